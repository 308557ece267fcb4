/*
 * A singleton whose one InitOnce wraps AdvistaSdk's init for the jt network. The start is treated
 * as complete as soon as init returns.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mgmobijt.sdk.AdvistaSdk;

/**
 * Starts the jt network's SDK once, then runs each caller's load.
 */
public final class MGJJInitManager {

    private static final MGJJInitManager INSTANCE = new MGJJInitManager();

    private final InitOnce once = new InitOnce();

    private MGJJInitManager() {
    }

    public static MGJJInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, VoidCallback callback) {
        // done runs right after init returns, so the first caller's load runs before initSDK
        // returns. Here the given context is passed as it is, and only the first appId is used.
        once.run(done -> {
            AdvistaSdk.getInstance().init(context, appId);
            done.exec();
        }, callback);
    }
}
