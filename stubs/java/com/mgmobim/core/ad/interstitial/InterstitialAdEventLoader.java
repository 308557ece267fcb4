/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.interstitial;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAdSlot;

public class InterstitialAdEventLoader {

    private final MgmsAdSlot slot;
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MgmsAdSlot slot, InterstitialAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(data -> {
            InterstitialAd ad = new InterstitialAd(data);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }
}
