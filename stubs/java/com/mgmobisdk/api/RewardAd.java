/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import android.app.Activity;

import stubs.StubAd;

public class RewardAd {

    private final AdRequest request;
    private final RewardAdListener listener;
    private int bidPrice;
    private boolean ready;

    public RewardAd(AdRequest request, RewardAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> {
            bidPrice = price;
            ready = true;
            listener.onRewardAdLoadSuccess();
        }, listener::onRewardAdLoadError);
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public boolean isReady() {
        return ready;
    }

    /** The video plays from the show; "Close" ends it, rewards and closes. */
    public void showAd(Activity activity) {
        ready = false;
        StubAd.showFullScreen(activity, "szyd", request.codeId, () -> {
            listener.onRewardAdShow();
            listener.onRewardAdPlayStart();
        }, listener::onRewardAdClick, () -> {
            listener.onRewardAdPlayEnd();
            listener.onRewardVerify();
            listener.onRewardAdClosed();
        });
    }
}
