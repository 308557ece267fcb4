/*
 * Every initSDK call goes through the one InitOnce held by this eager singleton, which is handed
 * both the WMAdSdk.init step, with its app id and key, and the caller's callback.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mgmobimw.appsdkdex.WMAdSdk;

/**
 * Starts the wm network's SDK once, then runs each caller's load.
 */
public final class MGWWInitManager {

    private static final MGWWInitManager INSTANCE = new MGWWInitManager();

    private final InitOnce once = new InitOnce();

    private MGWWInitManager() {
    }

    public static MGWWInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, VoidCallback callback) {
        once.run(done -> {
            WMAdSdk.init(context, appId, appKey);
            // done.exec runs straight after WMAdSdk.init returns, so the step counts as finished
            // without waiting on the SDK.
            done.exec();
        }, callback);
    }
}
