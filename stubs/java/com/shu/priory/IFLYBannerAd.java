/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory;

import android.app.Activity;
import android.widget.FrameLayout;

import com.shu.priory.listener.IFLYAdListener;

import java.util.HashMap;
import java.util.Map;

import stubs.StubAd;

/** A banner: the view that holds the ad once it has loaded. */
public class IFLYBannerAd extends FrameLayout {

    private final String adUnitId;
    private final Map<String, Object> params = new HashMap<>();
    private double price;

    private IFLYBannerAd(Activity activity, String adUnitId) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public static IFLYBannerAd createBannerAd(Activity activity, String adUnitId) {
        return new IFLYBannerAd(activity, adUnitId);
    }

    public void setParameter(String key, Object value) {
        params.put(key, value);
    }

    public void loadAd(IFLYAdListener listener) {
        IFLYAdSDK.load(adUnitId, params, loaded -> {
            price = loaded;
            removeAllViews();
            addView(StubAd.panel(getContext(), IFLYAdSDK.NETWORK, adUnitId,
                    listener::onAdExposure, listener::onAdClick, listener::onAdClose));
            listener.onAdReceive();
        }, listener::onAdFailed);
    }

    /** The price in yuan. */
    public double getPrice() {
        return price;
    }

    public void destroy() {
        removeAllViews();
    }
}
