/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads.splash;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;

/** A splash: loads, then shows in its splash view; "Close" dismisses it. */
public class SplashAd {

    private final Context context;
    private String adId;
    private AdParam param;
    private SplashListener listener;
    private SplashView view;
    private BiddingInfo biddingInfo;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void setAdParam(String adId, int orientation, AdParam param) {
        this.adId = adId;
        this.param = param;
    }

    public void setAudioFocusType(int type) {
    }

    public void setSplashListener(SplashListener listener) {
        this.listener = listener;
    }

    public void loadAd(SplashLoadListener loadListener) {
        HwAds.load(adId, param, info -> {
            biddingInfo = info;
            view = new SplashView(context);
            loadListener.onAdLoaded();
        }, loadListener::onAdFailed);
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    public SplashView getSplashView() {
        return view;
    }

    public boolean isLoaded() {
        return view != null && !view.shown;
    }

    public void showAd(boolean preload) {
        view.show(adId, listener);
    }
}
