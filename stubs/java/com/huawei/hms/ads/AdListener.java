/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

/** An ad's events; each does nothing unless overridden. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeave() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
