/*
 * Interstitial adapter whose only behaviour is to give the base interstitial class a new
 * XFMixNativeHandler, so the ad loads and renders through the IFLY native path.
 */
package com.yd.saas.xf.customNative;

import com.shu.priory.IFLYNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.xf.mixNative.XFMixNativeHandler;

@SuppressWarnings("all")
@Advertiser(custom = 631, keyClass = IFLYNativeAd.class, value = -1)
public class XFInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new XFMixNativeHandler();
    }
}
