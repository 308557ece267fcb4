/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.config.exception.YdError;

/** An interstitial adapter. */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {

    private static final int ACTIVITY_GONE = 20405;

    protected abstract void showInterstitial(Activity activity);

    /** Whether show() first checks that the activity lives. */
    protected boolean requiresActivityDetection() {
        return true;
    }

    public void show(Activity activity) {
        setActivity(activity);
        if (requiresActivityDetection() && getActivityValid().orElse(null) == null) {
            onAdFailed(new YdError(ACTIVITY_GONE, "the activity to show the interstitial in is gone"));
            return;
        }
        showInterstitial(activity);
    }

    /** After a click, the SDK may load the placement again; this stand-in does not. */
    public void checkReRequest(Activity activity) {
    }
}
