/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.sdk;

import android.content.Context;

import com.mgmobijt.mob.ad.AdControllerProxy;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.mob.ad.listener.RewardAdListener;

import stubs.StubAd;

public final class AdvistaSdk {

    private static final AdvistaSdk INSTANCE = new AdvistaSdk();

    private AdvistaSdk() {
    }

    public static AdvistaSdk getInstance() {
        return INSTANCE;
    }

    public static String geVersion() {
        return "stub-1.0";
    }

    public void init(Context context, String appId) {
        StubAd.log("jt", "init " + appId);
    }

    public void loadRewardVideoAd(Context context, AdLoadParams params, RewardAdListener listener) {
        load(context, params, listener);
    }

    public void loadInterstitialAd(Context context, AdLoadParams params, AdListener listener) {
        load(context, params, listener);
    }

    public void loadSplashAd(Context context, AdLoadParams params, AdListener listener) {
        load(context, params, listener);
    }

    public void loadNativeAd(Context context, AdLoadParams params, AdListener listener) {
        load(context, params, listener);
    }

    /** Posted: the slot's fill as a template ad whose events go to the load's listener, or the error. */
    private static void load(Context context, AdLoadParams params, AdListener listener) {
        String sposId = params.getSposId();
        Integer price = StubAd.fill("jt", sposId);
        StubAd.post(() -> {
            if (price == null) {
                listener.onLoadError(StubAd.NO_FILL, "no fill for " + sposId);
            } else {
                listener.onAdLoaded(new TemplateAd(new AdControllerProxy(context, sposId, price, listener)));
            }
        });
    }
}
