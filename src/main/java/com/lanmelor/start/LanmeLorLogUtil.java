/*
 * Static wrappers around android.util.Log that check the public enabled flag on every call; the
 * flag starts false, so nothing is written until it is set.
 */
package com.lanmelor.start;

import android.util.Log;

/** The SDK's log, written only while LanmeLorInit.setENABLE_LOGCAT has turned it on. */
public final class LanmeLorLogUtil {
    public static boolean enabled;

    private LanmeLorLogUtil() {
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
