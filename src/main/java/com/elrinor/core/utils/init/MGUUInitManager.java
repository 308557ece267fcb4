/*
 * Every initSDK call goes through the one InitOnce held by this eager singleton, which is handed
 * both the YoMoreAd.init step and the caller's callback.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mgmobiy.sdk.core.YoMoreAd;

/**
 * Starts the uu network's SDK once, then runs each caller's load.
 */
public final class MGUUInitManager {

    private static final MGUUInitManager INSTANCE = new MGUUInitManager();

    private final InitOnce once = new InitOnce();

    private MGUUInitManager() {
    }

    public static MGUUInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, VoidCallback callback) {
        // done::exec is given to YoMoreAd.init as its callback rather than called after it, so the
        // step ends only when the SDK calls back; the application context is passed instead of the
        // one given.
        once.run(done -> YoMoreAd.init(context.getApplicationContext(), appId, done::exec), callback);
    }
}
