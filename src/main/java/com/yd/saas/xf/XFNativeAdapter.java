/*
 * Supplies the native adapter registered under the same advertiser value as its siblings, and
 * returns a new XFMixNativeHandler on every loadNativeHandler call, so handlers are never shared.
 */
package com.yd.saas.xf;

import com.shu.priory.IFLYNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.xf.mixNative.XFMixNativeHandler;

@Advertiser(value = 31, keyClass = IFLYNativeAd.class)
public class XFNativeAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new XFMixNativeHandler();
    }

}
