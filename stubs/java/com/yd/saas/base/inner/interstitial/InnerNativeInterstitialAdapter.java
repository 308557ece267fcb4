/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.inner.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNative;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.NativeStyle;

/** An interstitial made by the SDK from a mix-native handler's self-render ad, over the activity. */
public abstract class InnerNativeInterstitialAdapter extends AdViewInterstitialAdapter {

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

    @Override
    protected void showInterstitial(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(InnerNative.card(activity, nativeAd, ActionView.Type.Interstitial,
                this::onShowEvent, this::onClickedEvent, this::onClosedEvent, this::onAdFailed));
    }
}
