/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.inner.nativead;

import android.app.Activity;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNative;
import com.yd.saas.base.innterNative.NativeStyle;

/** A native adapter built on a mix-native handler's self-render ads. */
public abstract class InnerNativeAdAdapter extends AdViewAdapter {

    private NativeAd nativeAd;

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        InnerNative.load(getContext(), getAdSource(), loadNativeHandler(), NativeStyle.NATIVE, ad -> {
            nativeAd = ad;
            setECPM(ad.getECPM());
            onLoadedEvent();
        }, this::disposeError);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
