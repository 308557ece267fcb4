/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import android.view.ViewGroup;

import stubs.StubAd;

public class SplashAd {

    private final AdRequest request;
    private final SplashAdListener listener;
    private int bidPrice;
    private boolean ready;

    public SplashAd(AdRequest request, SplashAdListener listener, long timeoutMs) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            ready = true;
            listener.onAdLoadSuccess();
        }, listener::onSplashAdLoadFail);
    }

    public boolean isReady() {
        return ready;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    /** "Close" skips, before the count-down ends. */
    public void showAd(ViewGroup container) {
        ready = false;
        StubAd.showIn(container, "szyd", request.codeId, listener::onSplashAdShow,
                listener::onSplashAdClick, () -> listener.onSplashAdClose(false));
    }
}
