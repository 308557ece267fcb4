/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGORewardVideoListener {

    void onAdLoaded();

    void onAdLoadFail(AdError error);

    void onAdReward();

    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdPlayFailed(AdError error);

    void onAdClick();

    void onAdClose();

    void onDeeplinkCallback(boolean success);
}
