/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api.splash;

import android.view.ViewGroup;

import com.obverex.api.DownloadAd;
import com.obverex.api.SAAllianceAdSdk;

import stubs.StubAd;

public class SASplashAd {

    private final String posId;
    private final int price;
    private SASplashAdInteractionListener listener;

    public SASplashAd(String posId, int price) {
        this.posId = posId;
        this.price = price;
    }

    public String getECPM() {
        return String.valueOf(price);
    }

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad in the app's container (SAAllianceAd.showSplash); "Close" skips it. */
    public void show(ViewGroup container) {
        StubAd.showIn(container, SAAllianceAdSdk.NETWORK, posId, listener::onAdShow,
                () -> DownloadAd.click(container.getContext(), posId, listener::onAdClick), listener::onAdSkip);
    }

    public void destroy() {
    }
}
