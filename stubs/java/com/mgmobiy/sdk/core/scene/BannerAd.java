/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mgmobiy.sdk.core.YoMoreAd;

import stubs.StubAd;

public class BannerAd {

    private final String adId;
    private final int price;
    private BannerInteractionListener listener;

    public BannerAd(String adId, int price) {
        this.adId = adId;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setInteractionListener(BannerInteractionListener listener) {
        this.listener = listener;
    }

    public View getAdView(Context context, ViewGroup parent) {
        return StubAd.panel(context, YoMoreAd.NETWORK, adId, () -> listener.onAdShowed(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
