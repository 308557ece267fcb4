/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdShow(String placementId);

    void onSplashAdLoadSuccess(String placementId);

    void onSplashAdClick(String placementId);

    void onSplashAdClose(String placementId);

    void onSplashAdSkip(String placementId);

    void onSplashAdLoadFail(WindAdError error, String placementId);

    void onSplashAdShowError(WindAdError error, String placementId);
}
