/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.appsdkdex.ads;

import android.view.View;
import android.view.ViewGroup;

import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

import java.util.Map;

import stubs.StubAd;

/** An express feed ad: it loads and renders (the placeholder panel) as soon as it is made. */
public class WMAdNativeExpress {

    private final String slotId;
    private int ecpm;
    private boolean ready;

    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        slotId = slot.getSlotId();
        slot.load(price -> {
            ecpm = price;
            ready = true;
            View view = StubAd.panel(WMAdSdk.getContext(), "wm", slotId, listener::onExposure,
                    listener::onClick, listener::onAdClose);
            listener.onAdRequest();
            listener.onRenderSuccess(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }, listener::onNoAd);
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isReady() {
        return ready;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        StubAd.log("wm", "win " + slotId);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        StubAd.log("wm", "loss " + slotId);
    }
}
