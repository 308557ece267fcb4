/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGOInterstitialListener {

    void onAdLoaded();

    void onAdLoadFail(AdError error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onDeeplinkCallback(boolean success);

    void onAdShowFail(AdError error);
}
