/*
 * A singleton whose one InitOnce wraps SAAllianceAdSdk.init with the application context and the
 * yt app id. The SDK's completion callback releases every queued load.
 */
package com.elrinor.core.utils.init;

import android.content.Context;

import com.elrinor.core.utils.VoidCallback;
import com.obverex.api.SAAllianceAdSdk;

/**
 * Starts the yt network's SDK once, then runs each caller's load.
 */
public final class MGHXInitManager {

    private static final MGHXInitManager INSTANCE = new MGHXInitManager();

    private final InitOnce once = new InitOnce();

    private MGHXInitManager() {
    }

    public static MGHXInitManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId, VoidCallback callback) {
        // Only the first call's appId reaches the SDK; later calls only wait for it.
        once.run(done -> SAAllianceAdSdk.init(context.getApplicationContext(), appId, done::exec), callback);
    }
}
