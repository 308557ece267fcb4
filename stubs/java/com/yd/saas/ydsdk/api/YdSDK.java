/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk.api;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;

import stubs.Mediation;

public final class YdSDK {

    private YdSDK() {
    }

    /** Loads a native ad, template or self-render, for the params' key. */
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        CustomNativeAd[] loaded = new CustomNativeAd[1];
        Mediation.load(params.getKey(), (source, attempt) -> {
            CustomMixNativeHandler handler = Mediation.newAdapter(source);
            handler.mLoadedListener = ad -> {
                loaded[0] = ad;
                attempt.loaded();
            };
            float width = context.getResources().getDisplayMetrics().widthPixels;
            handler.loadExpress(context, source, width, params.isExpressAutoHeight() ? -2 : width);
        }, () -> listener.onNativeAdLoaded(loaded[0]), listener::onAdFailed);
    }
}
