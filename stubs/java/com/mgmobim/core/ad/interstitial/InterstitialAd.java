/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;

import com.mgmobim.core.ad.AdData;
import com.mgmobim.core.loader.InteractionListener;

import stubs.StubAd;

public class InterstitialAd {

    private final AdData data;
    private InteractionListener listener;

    InterstitialAd(AdData data) {
        this.data = data;
    }

    public AdData getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StubAd.showFullScreen(activity, "ms", data.getPid(), () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }
}
