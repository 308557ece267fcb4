/*
 * Every initSDK call goes through the one InitOnce held by this eager singleton, which is handed
 * both the AdSdk.init step and the caller's callback.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mgmobim.core.AdSdk;

/**
 * Starts the ms network's SDK once, then runs each caller's load.
 */
public final class MGMMInitManager {

    private static final MGMMInitManager INSTANCE = new MGMMInitManager();

    private final InitOnce once = new InitOnce();

    private MGMMInitManager() {
    }

    public static MGMMInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, VoidCallback callback) {
        once.run(done -> {
            AdSdk.init(context, appId);
            // done.exec runs straight after AdSdk.init returns, so the step counts as finished
            // without waiting on any callback from the SDK.
            done.exec();
        }, callback);
    }
}
