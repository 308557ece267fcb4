/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

public interface RewardAdListener {
    void onRewardAdLoadSuccess();

    void onRewardAdLoadCached();

    void onRewardAdShow();

    void onRewardAdPlayStart();

    void onRewardAdPlayEnd();

    void onRewardAdClick();

    void onRewardAdClosed();

    void onRewardAdLoadError(AdError error);

    void onRewardAdShowError(AdError error);

    void onRewardVerify();

    void onAdSkip();
}
