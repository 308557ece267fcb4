/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk.api;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;
import com.yd.saas.config.exception.YdError;

import stubs.Mediation;

public final class YdSDK {

    private YdSDK() {
    }

    /** Loads a native ad, template or self-render, for the params' key: a custom source's or a network's. */
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        Mediation.<NativeAd>load(params.getKey(), (source, attempt) -> {
            if (Mediation.isNetwork(source)) {
                Mediation.loadMixNative(context, params, source, attempt);
                return;
            }
            CustomMixNativeHandler handler = Mediation.newAdapter(source);
            handler.mLoadedListener = new CustomMixNativeHandler.LoadedListener() {
                @Override
                public void onNativeAdLoaded(CustomNativeAd ad) {
                    // The custom ad is the one chosen: it hears of its win at its own price.
                    ad.biddingResult(true, ad.getC2SBiddingECPM(), 0, 0);
                    attempt.loaded(ad);
                }

                @Override
                public void onAdFailed(YdError error) {
                    attempt.failed(error);
                }
            };
            float width = context.getResources().getDisplayMetrics().widthPixels;
            handler.loadExpress(context, source, width, params.isExpressAutoHeight() ? -2 : width);
        }, listener::onNativeAdLoaded, listener::onAdFailed);
    }
}
