/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api.interstitial;

import android.app.Activity;

import com.obverex.api.DownloadAd;
import com.obverex.api.SAAllianceAdSdk;

import stubs.StubAd;

public class SAInterstitialAd {

    private final String posId;
    private final int price;
    private SAInterstitialAdInteractionListener listener;

    public SAInterstitialAd(String posId, int price) {
        this.posId = posId;
        this.price = price;
    }

    public String getECPM() {
        return String.valueOf(price);
    }

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad over the Activity (SAAllianceAd.showInterstitial). */
    public void show(Activity activity) {
        StubAd.showFullScreen(activity, SAAllianceAdSdk.NETWORK, posId, listener::onAdShow,
                () -> DownloadAd.click(activity, posId, listener::onAdClick), listener::onAdDismiss);
    }

    public void destroy() {
    }
}
