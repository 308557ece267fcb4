/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.appsdkdex.ads;

import android.app.Activity;

import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

import stubs.StubAd;

public class WMAdInterstitial {

    private final WMAdSlot slot;
    private final XAdInterstitialListener listener;
    private int ecpm;

    public WMAdInterstitial(WMAdSlot slot, XAdInterstitialListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        slot.load(price -> {
            ecpm = price;
            listener.onAdRequest();
        }, listener::onNoAd);
    }

    public int getECPM() {
        return ecpm;
    }

    public void show(Activity activity) {
        StubAd.showFullScreen(activity, "wm", slot.getSlotId(), listener::onExposure, listener::onClick, listener::onAdClose);
    }
}
