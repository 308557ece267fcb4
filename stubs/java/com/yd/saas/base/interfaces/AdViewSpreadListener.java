/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

public interface AdViewSpreadListener {

    void onAdDisplay();

    void onAdClose();

    void onAdClick(String adId);

    void onAdFailed(YdError error);
}
