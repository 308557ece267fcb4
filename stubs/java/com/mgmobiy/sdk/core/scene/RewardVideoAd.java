/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core.scene;

import android.app.Activity;
import android.os.Bundle;

import com.mgmobiy.sdk.core.YoMoreAd;

import stubs.StubAd;

public class RewardVideoAd {

    private final String adId;
    private final int price;
    private RewardInteractionListener listener;
    private boolean canShow = true;

    public RewardVideoAd(String adId, int price) {
        this.adId = adId;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        canShow = false;
        StubAd.showFullScreen(activity, YoMoreAd.NETWORK, adId, () -> {
            listener.onAdShowed();
            listener.onVideoStart();
        }, listener::onAdClicked, () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true, new Bundle());
            listener.onAdClosed();
        });
    }
}
