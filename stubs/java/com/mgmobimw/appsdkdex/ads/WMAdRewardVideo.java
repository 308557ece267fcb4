/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;

import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;

import stubs.StubAd;

public class WMAdRewardVideo {

    private final WMAdSlot slot;
    private final XAdRewardVideoListener listener;
    private int ecpm;
    private boolean ready;

    public WMAdRewardVideo(WMAdSlot slot, XAdRewardVideoListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        slot.load(price -> {
            ecpm = price;
            ready = true;
            listener.onAdRequest();
            listener.onAdLoad();
        }, listener::onNoAd);
    }

    public boolean isReady() {
        return ready;
    }

    public int getECPM() {
        return ecpm;
    }

    /** "Close" ends the video, rewards and closes. */
    public void show(Activity activity) {
        ready = false;
        StubAd.showFullScreen(activity, "wm", slot.getSlotId(), listener::onExposure, listener::onClick, () -> {
            listener.onVideoComplete();
            listener.onRewarded(true, new Bundle());
            listener.onAdClose();
        });
    }
}
