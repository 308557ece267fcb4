/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.newInterstitial;

import android.app.Activity;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.Map;

import stubs.StubAd;

/** An interstitial (also the full-screen video): shown over the resumed activity. */
public class WindNewInterstitialAd extends WindAd {

    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoad(WindAdError error) {
        if (error != null) {
            listener.onInterstitialAdLoadError(error, placementId);
            return;
        }
        listener.onInterstitialAdLoadSuccess(placementId);
        listener.onInterstitialAdPreLoadSuccess(placementId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        Activity activity = topActivity();
        if (!ready || activity == null) {
            StubAd.post(() -> listener.onInterstitialAdShowError(new WindAdError(600100, "not ready to show"), placementId));
            return;
        }
        ready = false;
        StubAd.showFullScreen(activity, NETWORK, placementId, () -> listener.onInterstitialAdShow(placementId),
                () -> listener.onInterstitialAdClicked(placementId), () -> listener.onInterstitialAdClosed(placementId));
    }
}
