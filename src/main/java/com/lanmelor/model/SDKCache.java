/*
 * A process-wide string map held by an eager singleton; ConcurrentHashMap lets any thread read and
 * write it. A null key throws NullPointerException in both methods.
 */
package com.lanmelor.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the SDK keeps for its lifetime, such as the device's "oaid". */
public final class SDKCache {
    private static final SDKCache INSTANCE = new SDKCache();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private SDKCache() {
    }

    public static SDKCache getInstance() {
        return INSTANCE;
    }

    /** The value, or "" when none is kept. */
    public String getValue(String key) {
        // Callers cannot tell a missing key from one stored as null or as "".
        return values.getOrDefault(key, "");
    }

    public void setValue(String key, String value) {
        // ConcurrentHashMap refuses null values, so null is stored as "".
        values.put(key, value == null ? "" : value);
    }
}
