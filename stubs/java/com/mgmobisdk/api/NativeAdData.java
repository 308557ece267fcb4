/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import android.view.View;

import com.mgmobisdk.AdGainSdk;

import java.util.Map;

import stubs.StubAd;

/** One feed ad: its view is the placeholder panel. */
public class NativeAdData {

    private final String codeId;
    private final int price;
    private final View view;
    private NativeAdAllEventListener listener;

    NativeAdData(String codeId, int price) {
        this.codeId = codeId;
        this.price = price;
        view = StubAd.panel(AdGainSdk.getContext(), "szyd", codeId, () -> listener.onAdExposed(),
                () -> listener.onAdClicked(), () -> listener.onAdClose(getFeedView()));
    }

    public View getFeedView() {
        return view;
    }

    public int getPrice() {
        return price;
    }

    public void setNativeAdEventListener(NativeAdAllEventListener listener) {
        this.listener = listener;
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAd.log("szyd", "win " + codeId + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAd.log("szyd", "loss " + codeId + " " + info);
    }
}
