/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewBannerListener {

    void onReceived(android.view.View view);

    void onAdExposure();

    void onAdClick(String adId);

    void onClosed();

    void onAdFailed(YdError error);
}
