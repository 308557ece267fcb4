/*
 * Stand-in for the mediation SDK (com.yd.saas): its S2S engine (ads bought through its own
 * server-side bidding). Not the real SDK; only the members the project calls. Loads answer from
 * the fill table ("s2s.<tagid>", prices in fen) and ads show as placeholder panels (stubs.StubAd).
 */
package com.yd.saas.s2s.sdk.ad.video.fullscreen;

import android.app.Activity;

import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;

import stubs.StubAd;

/**
 * A loaded full-screen video: shown once over the activity (the adapter reports its show); "Close"
 * completes it, then closes. Its ads have no click URL.
 */
public class S2SFullVideoADManager {

    private final OnS2SFullVideoADListener listener;
    private final String tagId;
    private final AdInfoPoJo adInfo;
    private boolean ready = true;

    S2SFullVideoADManager(OnS2SFullVideoADListener listener, String tagId, AdInfoPoJo adInfo) {
        this.listener = listener;
        this.tagId = tagId;
        this.adInfo = adInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        long start = System.currentTimeMillis();
        StubAd.showFullScreen(activity, S2SFullVideoAD.NETWORK, tagId, () -> {
        }, () -> listener.onClick(null), () -> {
            listener.onComplete((System.currentTimeMillis() - start) / 1000.0);
            listener.onClose();
        });
    }

    public AdInfoPoJo getAdInfoPoJo() {
        return adInfo;
    }
}
