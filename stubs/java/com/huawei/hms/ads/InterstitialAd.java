/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import stubs.StubAd;

/** An interstitial: loads, then shows over the activity. */
public class InterstitialAd {

    private String adId;
    private AdListener listener = new AdListener();
    private BiddingInfo biddingInfo;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        HwAds.load(adId, param, info -> {
            biddingInfo = info;
            loaded = true;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        StubAd.showFullScreen(activity, HwAds.NETWORK, adId, () -> {
            listener.onAdOpened();
            listener.onAdImpression();
        }, listener::onAdClicked, listener::onAdClosed);
    }
}
