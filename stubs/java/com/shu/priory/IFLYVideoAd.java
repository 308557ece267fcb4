/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory;

import android.app.Activity;

import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;

import java.util.HashMap;
import java.util.Map;

import stubs.StubAd;

/** A reward video: loads and caches, then plays over the activity; "Close" ends the video. */
public class IFLYVideoAd {

    private final Activity activity;
    private final String adUnitId;
    private final IFLYVideoListener listener;
    private final Map<String, Object> params = new HashMap<>();
    private boolean cached;

    public IFLYVideoAd(Activity activity, String adUnitId, int adType, IFLYVideoListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
        params.put(key, value);
    }

    public void loadAd() {
        IFLYAdSDK.load(adUnitId, params, price -> {
            listener.onAdLoaded(new VideoDataRef(price));
            cached = true;
            listener.onVideoCached();
        }, listener::onAdFailed);
    }

    public void showAd(int orientation) {
        if (!cached) {
            StubAd.post(listener::onAdPlayError);
            return;
        }
        cached = false;
        StubAd.showFullScreen(activity, IFLYAdSDK.NETWORK, adUnitId, listener::onVideoStart, listener::onAdClick, listener::onVideoComplete);
    }
}
