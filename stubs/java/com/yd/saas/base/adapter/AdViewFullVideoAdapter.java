/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

/** A full-screen video adapter: the SDK shows it as it shows a reward video, where a network has no reward video. */
public abstract class AdViewFullVideoAdapter extends AdViewVideoAdapter {

    /** The adapter's own show; the SDK has nothing to add before it. */
    @Override
    protected void showRewardVideo() {
    }
}
