/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import android.content.Context;

import com.mango.tkex.sdk.api.MANGOAd;

public class MANGONative {

    private final String placementId;
    private MANGONativeLoadListener listener;

    public MANGONative(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(MANGONativeLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        MANGOAd.load(placementId, listener::onAdLoadFail, ad -> listener.onAdLoaded(new MANGONativeAd(placementId, ad)));
    }
}
