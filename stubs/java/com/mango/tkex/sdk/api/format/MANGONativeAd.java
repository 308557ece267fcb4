/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;
import android.view.View;

import com.mango.tkex.sdk.api.MANGOAd;

import java.util.List;

import stubs.StubAd;

/** A loaded native ad: its media view is the panel. */
public class MANGONativeAd {

    private final String placementId;
    private final MANGOAd ad;
    private MANGONativeAdListener listener;

    MANGONativeAd(String placementId, MANGOAd ad) {
        this.placementId = placementId;
        this.ad = ad;
    }

    public void setListener(MANGONativeAdListener listener) {
        this.listener = listener;
    }

    public View getMediaView(Context context, MANGONativeAdMediaViewListener mediaViewListener) {
        return StubAd.panel(context, MANGOAd.NETWORK, placementId, () -> listener.onAdShow(),
                () -> listener.onAdClick(), () -> listener.onAdClosed());
    }

    public void registerAdView(View adView, List<View> clickViews, List<View> creativeViews, View closeView, View downloadView) {
        StubAd.log(MANGOAd.NETWORK, "register " + placementId);
    }

    public MANGOAd getMANGOAd() {
        return ad;
    }

    public void notifyWin(MANGOWinInfo info) {
        StubAd.log(MANGOAd.NETWORK, "win " + placementId + " at " + info);
    }

    public void notifyLoss(MANGOLossInfo info) {
        StubAd.log(MANGOAd.NETWORK, "loss " + placementId + ": " + info);
    }

    public void destroy() {
    }
}
