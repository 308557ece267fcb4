/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

import com.mango.tkex.sdk.api.MANGOAd;
import com.mango.tkex.sdk.api.MANGOAdRequest;

import stubs.StubAd;

/** The banner: once loaded, it holds the ad's panel. */
public class MANGOBannerView extends FrameLayout {

    private String placementId;
    private MANGOBannerListener listener;
    private MANGOAd ad;

    public MANGOBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setListener(MANGOBannerListener listener) {
        this.listener = listener;
    }

    public void load(MANGOAdRequest request) {
        MANGOAd.load(placementId, listener::onAdLoadFail, loaded -> {
            ad = loaded;
            removeAllViews();
            addView(StubAd.panel(getContext(), MANGOAd.NETWORK, placementId, listener::onAdShow, listener::onAdClick, listener::onAdClose));
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ad != null;
    }

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public void destroy() {
        ad = null;
        removeAllViews();
    }
}
