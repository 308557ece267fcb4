/*
 * Holds the application context that the module's preferences use.
 */
package org.milador.april.utils;

import android.content.Context;

/**
 * Keeps the application context for the module's SharedPreferences.
 */
public class SPUtils {

    private static Context appContext;

    private SPUtils() {
    }

    public static void init(Context context) {
        // Storing the application context rather than the caller's keeps a static field from
        // holding an activity. init must run before any use.
        appContext = context.getApplicationContext();
    }
}
