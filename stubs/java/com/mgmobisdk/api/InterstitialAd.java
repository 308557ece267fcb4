/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import android.app.Activity;

import stubs.StubAd;

public class InterstitialAd {

    private final AdRequest request;
    private final InterstitialAdListener listener;
    private int bidPrice;

    public InterstitialAd(AdRequest request, InterstitialAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            listener.onInterstitialAdLoadSuccess();
        }, listener::onInterstitialAdLoadError);
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void showAd(Activity activity) {
        StubAd.showFullScreen(activity, "szyd", request.codeId, listener::onInterstitialAdShow,
                listener::onInterstitialAdClick, listener::onInterstitialAdClosed);
    }
}
