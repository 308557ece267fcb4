/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewInterstitialListener {

    void onAdReady();

    void onAdDisplay();

    void onAdClick(String adId);

    void onAdClosed();

    void onAdFailed(YdError error);
}
