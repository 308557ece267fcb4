/*
 * Eager singleton around one Handler on the main looper; runOnUiThread always posts, even when
 * called on the main thread, so the task never runs inline.
 */
package com.obverex.core.internal;

import android.os.Handler;
import android.os.Looper;

public final class SDKThreadDispatcher {

    private static final SDKThreadDispatcher INSTANCE = new SDKThreadDispatcher();

    private final Handler main = new Handler(Looper.getMainLooper());

    private SDKThreadDispatcher() {
    }

    public static SDKThreadDispatcher getInstance() {
        return INSTANCE;
    }

    /** Posts the task to the main thread, so it runs after the current one, in order. */
    public void runOnUiThread(Runnable task) {
        main.post(task);
    }
}
