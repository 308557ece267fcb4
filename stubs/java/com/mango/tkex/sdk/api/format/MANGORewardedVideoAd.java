/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import android.app.Activity;
import android.content.Context;

import com.mango.tkex.sdk.api.MANGOAd;

import stubs.StubAd;

public class MANGORewardedVideoAd {

    private final String placementId;
    private MANGORewardVideoListener listener;
    private MANGOAd ad;
    private boolean ready;

    public MANGORewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(MANGORewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        MANGOAd.load(placementId, listener::onAdLoadFail, loaded -> {
            ad = loaded;
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public void show(Activity activity) {
        ready = false;
        StubAd.showFullScreen(activity, MANGOAd.NETWORK, placementId, listener::onAdPlayStart, listener::onAdClick, () -> {
            listener.onAdPlayEnd();
            listener.onAdReward();
            listener.onAdClose();
        });
    }

    public void destroy() {
        ready = false;
    }
}
