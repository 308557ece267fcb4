/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.ViewGroup;

import com.mango.tkex.sdk.api.MANGOAd;
import com.mango.tkex.sdk.api.MANGOAdRequest;

import stubs.StubAd;

public class MANGOSplashAd {

    private final String placementId;
    private MANGOSplashListener listener;
    private MANGOAd ad;
    private boolean ready;

    public MANGOSplashAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(MANGOSplashListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        MANGOAd.load(placementId, listener::onAdLoadFail, loaded -> {
            ad = loaded;
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public void show(ViewGroup container) {
        ready = false;
        StubAd.showIn(container, MANGOAd.NETWORK, placementId, listener::onAdShow, listener::onAdClick,
                () -> listener.onAdClose(new MANGOSplashAdExtraInfo()));
    }

    public void destroy() {
        ready = false;
    }
}
