/*
 * A singleton whose one InitOnce wraps PtgAdSdk.init with the application context and the fw app
 * id and key. The SDK's completion callback releases every queued load.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.lanmelor.adsdk.lib.PtgAdSdk;

/**
 * Starts the fw network's SDK once, then runs each caller's load.
 */
public final class MGFFInitManager {

    private static final MGFFInitManager INSTANCE = new MGFFInitManager();

    private final InitOnce once = new InitOnce();

    private MGFFInitManager() {
    }

    public static MGFFInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, String appKey, VoidCallback callback) {
        // Only the first call's appId and appKey reach the SDK; later calls only wait for it.
        once.run(done -> PtgAdSdk.init(context.getApplicationContext(), appId, appKey, done::exec), callback);
    }
}
