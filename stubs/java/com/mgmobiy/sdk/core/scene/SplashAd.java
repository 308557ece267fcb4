/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core.scene;

import android.app.Activity;
import android.view.ViewGroup;

import com.mgmobiy.sdk.core.YoMoreAd;

import stubs.StubAd;

public class SplashAd {

    private final String adId;
    private final int price;
    private SplashInteractionListener listener;
    private boolean canShow = true;

    public SplashAd(String adId, int price) {
        this.adId = adId;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setInteractionListener(SplashInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, ViewGroup container) {
        canShow = false;
        StubAd.showIn(container, YoMoreAd.NETWORK, adId, listener::onAdShowed, listener::onAdClicked, listener::onAdClosed);
    }

    public void destroy() {
        canShow = false;
    }
}
