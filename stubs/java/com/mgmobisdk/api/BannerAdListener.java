/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

public interface BannerAdListener {
    void onBannerAdLoadSuccess();

    void onBannerAdShow();

    void onBannerAdClick();

    void onBannerAdClosed();

    void onBannerAdLoadError(AdError error);

    void onBannerAdShowError(AdError error);
}
