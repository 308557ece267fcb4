/*
 * Every initSDK call goes through the one InitOnce held by this eager singleton, which is handed
 * both the AdGainSdk.init step and the caller's callback.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mgmobisdk.AdGainSdk;

/**
 * Starts the szyd network's SDK once, then runs each caller's load.
 */
public final class MGSZInitManager {

    private static final MGSZInitManager INSTANCE = new MGSZInitManager();

    private final InitOnce once = new InitOnce();

    private MGSZInitManager() {
    }

    public static MGSZInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, VoidCallback callback) {
        once.run(done -> {
            AdGainSdk.init(context, appId);
            // done.exec runs straight after AdGainSdk.init returns, so the step counts as finished
            // without waiting on any callback from the SDK.
            done.exec();
        }, callback);
    }
}
