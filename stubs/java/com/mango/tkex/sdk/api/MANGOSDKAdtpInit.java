/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api;

import android.content.Context;

import stubs.StubAd;

public final class MANGOSDKAdtpInit {

    private static final MANGOSDKAdtpInit INSTANCE = new MANGOSDKAdtpInit();

    private MANGOSDKAdtpInit() {
    }

    public static MANGOSDKAdtpInit getInstance() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stub-1.0";
    }

    public void init(Context context, String appId, String appKey, InitCallback callback) {
        StubAd.log(MANGOAd.NETWORK, "init " + appId);
        StubAd.post(callback::onSuccess);
    }

    public interface InitCallback {
        void onSuccess();
    }
}
