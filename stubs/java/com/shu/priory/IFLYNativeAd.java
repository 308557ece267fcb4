/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory;

import android.content.Context;

import com.shu.priory.conn.NativeDataRef;
import com.shu.priory.listener.IFLYBaseAdListener;

import java.util.HashMap;
import java.util.Map;

/** A self-render ad's load: the app draws the ad from its data. */
public class IFLYNativeAd {

    private final String adUnitId;
    private final IFLYBaseAdListener<NativeDataRef> listener;
    private final Map<String, Object> params = new HashMap<>();

    public IFLYNativeAd(Context context, String adUnitId, IFLYBaseAdListener<NativeDataRef> listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        params.put(key, value);
    }

    public void loadAd() {
        IFLYAdSDK.load(adUnitId, params, price -> listener.onAdLoaded(new NativeDataRef(adUnitId, price)), listener::onAdFailed);
    }
}
