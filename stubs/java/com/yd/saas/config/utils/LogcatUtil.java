/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.config.utils;

import android.util.Log;

/** The SDK's log; YdConfig.init's isDebug turns it on. */
public final class LogcatUtil {

    public static boolean isDebug;

    private LogcatUtil() {
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(Throwable e) {
        if (isDebug) {
            Log.w("YdSDK", e);
        }
    }
}
