/*
 * Singleton that sends each ErrorLog to logcat at error level under the fixed tag "obverex".
 */
package com.obverex.core.log;

import android.util.Log;

public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** Writes the error to the log. */
    public void report(ErrorLog errorLog) {
        // Passing the exception as the throwable adds its stack trace to the entry.
        Log.e("obverex", errorLog.toString(), errorLog.exception);
    }
}
