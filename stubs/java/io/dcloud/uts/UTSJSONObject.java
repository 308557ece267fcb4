/*
 * Stand-in for the uni-app host's UTSJSONObject (io.dcloud.uts): a JSON object backed by a map.
 */
package io.dcloud.uts;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTSJSONObject {

    private final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String key) {
        return map.get(key);
    }

    public void set(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
