/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom.mixnative;

import android.content.Context;

import com.yd.saas.config.exception.YdError;

import java.util.Map;

/** An app's own native network, loaded by class name; it hands each loaded ad, or its error, to the SDK. */
public abstract class CustomMixNativeHandler {

    public LoadedListener mLoadedListener;

    public void loadNative(Context context, Map<String, Object> serverExtras) {
    }

    public void loadExpress(Context context, Map<String, Object> serverExtras, float width, float height) {
    }

    protected void onNativeAdLoaded(CustomNativeAd ad) {
        if (mLoadedListener != null) {
            mLoadedListener.onNativeAdLoaded(ad);
        }
    }

    protected void onAdFailed(YdError error) {
        if (mLoadedListener != null) {
            mLoadedListener.onAdFailed(error);
        }
    }

    public interface LoadedListener {
        void onNativeAdLoaded(CustomNativeAd ad);

        void onAdFailed(YdError error);
    }
}
