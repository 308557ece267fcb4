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

public class FeedAd {

    private final String adId;
    private final int price;
    private FeedInteractionListener listener;
    private boolean canShow = true;

    public FeedAd(String adId, int price) {
        this.adId = adId;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    /** Whether getPrice is the ad's real bid price. */
    public boolean isRealPrice() {
        return true;
    }

    public boolean isCanShow() {
        return canShow;
    }

    public void setInteractionListener(FeedInteractionListener listener) {
        this.listener = listener;
    }

    public View getAdView(Context context, ViewGroup parent) {
        return StubAd.panel(context, YoMoreAd.NETWORK, adId, () -> listener.onAdShowed(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }

    public void bidWin(String winner, int price) {
        StubAd.log(YoMoreAd.NETWORK, "win " + adId + " at " + price);
    }

    public void bidLoss(int reason, String winner, int winPrice) {
        StubAd.log(YoMoreAd.NETWORK, "loss " + adId + ": reason " + reason + ", lost to " + winner + " at " + winPrice);
    }

    public void destroy() {
        canShow = false;
    }
}
