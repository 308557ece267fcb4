/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.reward;

import android.app.Activity;

import com.mgmobim.core.ad.AdData;

import java.util.HashMap;

import stubs.StubAd;

public class RewardVideoAd {

    private final AdData data;
    private RewardInteractionListener listener;
    private boolean valid = true;

    RewardVideoAd(AdData data) {
        this.data = data;
    }

    public AdData getData() {
        return data;
    }

    public void setInteractionListener(RewardInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdValid() {
        return valid;
    }

    /** "Close" rewards, then closes. */
    public void showAd(Activity activity) {
        valid = false;
        StubAd.showFullScreen(activity, "ms", data.getPid(), () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> {
                    listener.onReward(new HashMap<>());
                    listener.onAdClosed();
                });
    }
}
