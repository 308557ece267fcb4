/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.ui;

import android.app.Application;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;

import stubs.StubAd;

/** The SDK's entry: init, and the loaders of its SDK-rendered ads. */
public final class TanxSdk {

    private TanxSdk() {
    }

    public static void init(Application application, TanxConfig config, TanxInitListener listener) {
        StubAd.log("tanx", "init " + config);
        listener.succ();
    }

    public static TanxCoreSdk.SdkManager getSDKManager() {
        return TanxCoreSdk.getSDKManager();
    }
}
