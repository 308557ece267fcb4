/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import android.view.View;

import com.mgmobisdk.AdGainSdk;

import stubs.StubAd;

public class BannerAd {

    private final AdRequest request;
    private final BannerAdListener listener;
    private int bidPrice;
    private View view;

    public BannerAd(AdRequest request, BannerAdListener listener, boolean autoRefresh, boolean showClose) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            view = StubAd.panel(AdGainSdk.getContext(), "szyd", request.codeId, listener::onBannerAdShow,
                    listener::onBannerAdClick, listener::onBannerAdClosed);
            listener.onBannerAdLoadSuccess();
        }, listener::onBannerAdLoadError);
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return view != null;
    }

    public View getBannerView() {
        return view;
    }

    public void destroyAd() {
        StubAd.log("szyd", "destroy " + request.codeId);
        view = null;
    }
}
