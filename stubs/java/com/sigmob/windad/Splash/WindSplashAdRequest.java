/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

/** A splash request; the stand-in's splash stays until it is closed, and its load answers at once. */
public class WindSplashAdRequest extends WindAdRequest {

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
