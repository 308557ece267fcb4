/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.function.Function;

/**
 * A network's native ads. The SDK calls setup(), init(), then the handler's @MixNativeLoad method of
 * the style asked; each ad, or the error, comes back through the handler to the SDK.
 */
public abstract class MixNativeHandler implements NativeLoadListener {

    private Context context;
    private AdSource adSource;
    private AdParams adParams;
    private NativeLoadListener listener;

    public void setup(Context context, AdSource adSource, AdParams adParams, NativeLoadListener listener) {
        this.context = context;
        this.adSource = adSource;
        this.adParams = adParams;
        this.listener = listener;
    }

    /** Starts the network's SDK. */
    public void init() {
    }

    public void destroy() {
    }

    public boolean isCache() {
        return adSource.isCacheAd;
    }

    public Context getContext() {
        return context;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public String getAppKey() {
        return adSource.app_key;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener.onAdFailed(error);
    }

    /** Wraps the network's ad with the factory and hands it on. */
    public <T> void handleAd(T ad, Function<T, BaseNativeAd<T>> factory) {
        factory.apply(ad).deliver(ad, this);
    }
}
