/*
 * Eager singleton holding one volatile application context, set by init and read by AdDetails and
 * InstallStateTracker; isLandscape is a stateless helper that uses whatever context it is given.
 */
package com.obverex.core.internal;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Keeps the app's context, which the SDK is given when it starts and when it opens a page.
 */
public final class SDKApplicationUtils {

    private static final SDKApplicationUtils INSTANCE = new SDKApplicationUtils();

    private volatile Context context;

    private SDKApplicationUtils() {
    }

    public static SDKApplicationUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so a passed Activity is not retained; volatile
        // makes the write visible to download and UI threads.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Null until init has run, and callers such as InstallStateTracker.file then throw
        // NullPointerException.
        return context;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
