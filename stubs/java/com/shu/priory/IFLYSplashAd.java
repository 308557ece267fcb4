/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory;

import android.app.Activity;
import android.view.ViewGroup;

import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;

import java.util.HashMap;
import java.util.Map;

import stubs.StubAd;

/** A splash: loads, then shows in the app's container; "Close" skips it. */
public class IFLYSplashAd {

    private final String adUnitId;
    private final IFLYSplashListener listener;
    private final Map<String, Object> params = new HashMap<>();

    public IFLYSplashAd(Activity activity, String adUnitId, IFLYSplashListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        params.put(key, value);
    }

    public void loadAd() {
        IFLYAdSDK.load(adUnitId, params, price -> listener.onAdLoaded(new SplashDataRef(price)), listener::onAdFailed);
    }

    public void showAd(ViewGroup container) {
        StubAd.showIn(container, IFLYAdSDK.NETWORK, adUnitId, listener::onAdExposure, listener::onAdClick, listener::onAdSkip);
    }

    public void destroy() {
    }
}
