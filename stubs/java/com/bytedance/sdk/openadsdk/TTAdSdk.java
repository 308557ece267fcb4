/*
 * Stand-in for the TT (CSJ) SDK (com.bytedance, com.bykv): not the real SDK; only the members the
 * project calls.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.StubAd;

/** The SDK's start: init with its config, then start, which answers posted. */
public final class TTAdSdk {

    private static final String NETWORK = "tt";
    private static final TTAdManager MANAGER = new TTAdManager() {
    };
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        StubAd.log(NETWORK, "init " + adConfig.getAppId());
    }

    public static void start(Callback callback) {
        StubAd.post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init has not run");
            } else {
                StubAd.log(NETWORK, "started");
                callback.success();
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        StubAd.log(NETWORK, "config data " + adConfig.getData());
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
