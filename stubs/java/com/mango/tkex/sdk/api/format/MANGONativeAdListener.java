/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.AdError;

public interface MANGONativeAdListener {

    void onAdShow();

    void onAdClick();

    void onDeeplinkCallback(boolean success);

    void onAdClosed();

    void onShowFailed(AdError error);
}
