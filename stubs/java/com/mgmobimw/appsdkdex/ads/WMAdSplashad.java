/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.appsdkdex.ads;

import android.view.ViewGroup;

import com.mgmobimw.common.Ilistener.XAdSplashListener;
import com.mgmobimw.common.bean.WMAdSlot;

import stubs.StubAd;

public class WMAdSplashad {

    private WMAdSlot slot;
    private XAdSplashListener listener;
    private int ecpm;

    public void load(WMAdSlot slot, XAdSplashListener listener) {
        this.slot = slot;
        this.listener = listener;
        slot.load(price -> {
            ecpm = price;
            listener.onAdRequest();
        }, listener::onNoAd);
    }

    public int getECPM() {
        return ecpm;
    }

    public void show(ViewGroup container) {
        StubAd.showIn(container, "wm", slot.getSlotId(), listener::onExposure, listener::onClick, listener::onAdDismissed);
    }
}
