/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.listener.SplashListener;

import stubs.StubAd;

/** The view a splash shows in. */
public class SplashView extends FrameLayout {

    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();
    boolean shown;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    void show(String adId, SplashListener listener) {
        shown = true;
        addView(StubAd.panel(getContext(), HwAds.NETWORK, adId, () -> {
            listener.onAdShowStart();
            displayListener.onAdShowed();
        }, () -> displayListener.onAdClick(), listener::onAdDismissed));
    }

    public void destroyView() {
        removeAllViews();
    }
}
