/*
 * Debug logging follows a flag that API sets from each slot config's isDebug; error logging always
 * goes to android.util.Log.
 */
package com.elrinor.core.utils;

import android.util.Log;

/**
 * Logging of the bidding core. Debug lines are written only while the slot config asks for them
 * (isDebug=1); errors always are.
 */
public final class SDKLogUtil {

    /**
     * Volatile, because it is set on a network callback thread and read on any thread.
     */
    private static volatile boolean debug;

    private SDKLogUtil() {
    }

    public static void setDebug(boolean debug) {
        SDKLogUtil.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf makes a null message log as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
