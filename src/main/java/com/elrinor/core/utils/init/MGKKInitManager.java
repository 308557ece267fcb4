/*
 * A singleton whose one InitOnce wraps MANGOSDKAdtpInit's init with the application context and
 * the ky app id and key. The SDK's completion callback releases every queued load.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;

/**
 * Starts the ky network's SDK once, then runs each caller's load.
 */
public final class MGKKInitManager {

    private static final MGKKInitManager INSTANCE = new MGKKInitManager();

    private final InitOnce once = new InitOnce();

    private MGKKInitManager() {
    }

    public static MGKKInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, VoidCallback callback) {
        // Only the first call's appId and appKey reach the SDK; later calls only wait for it.
        once.run(done -> MANGOSDKAdtpInit.getInstance().init(context.getApplicationContext(), appId, appKey, done::exec), callback);
    }
}
