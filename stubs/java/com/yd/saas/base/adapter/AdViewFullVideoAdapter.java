/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

/** A full-screen video adapter. */
public abstract class AdViewFullVideoAdapter extends AdViewAdapter {

    /** The adapter's own show; the SDK has nothing to add before it. */
    protected void showRewardVideo() {
    }

    public void show(Activity activity) {
        setActivity(activity);
        showRewardVideo();
    }
}
