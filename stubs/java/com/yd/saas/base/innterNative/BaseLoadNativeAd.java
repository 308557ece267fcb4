/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

/** A native ad that listens to its own load: it hands the loaded ad, or the error, to its listener. */
public abstract class BaseLoadNativeAd<T> extends BaseNativeAd<T> {

    private final NativeLoadListener listener;

    public BaseLoadNativeAd(Context context, NativeLoadListener listener) {
        super(context, null);
        this.listener = listener;
    }

    protected void handleAd(T ad) {
        deliver(ad, listener);
    }

    protected void onLoadFailed(YdError error) {
        listener.onAdFailed(error);
    }
}
