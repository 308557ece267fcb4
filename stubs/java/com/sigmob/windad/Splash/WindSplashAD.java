/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import stubs.StubAd;

/** A splash: the placeholder panel in the app's container; "Close" closes it. */
public class WindSplashAD extends WindAd {

    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    @Override
    protected void onLoad(WindAdError error) {
        if (error != null) {
            listener.onSplashAdLoadFail(error, placementId);
        } else {
            listener.onSplashAdLoadSuccess(placementId);
        }
    }

    public void show(ViewGroup container) {
        if (!ready) {
            StubAd.post(() -> listener.onSplashAdShowError(new WindAdError(600100, "not ready to show"), placementId));
            return;
        }
        ready = false;
        StubAd.showIn(container, NETWORK, placementId, () -> listener.onSplashAdShow(placementId),
                () -> listener.onSplashAdClick(placementId), () -> listener.onSplashAdClose(placementId));
    }
}
