/*
 * Spread adapter that returns a new XFMixNativeHandler, so the base spread class loads and renders
 * its ad through the IFLY native path.
 */
package com.yd.saas.xf.customNative;

import com.shu.priory.IFLYNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.xf.mixNative.XFMixNativeHandler;

@SuppressWarnings("all")
@Advertiser(custom = 531, keyClass = IFLYNativeAd.class, value = -1)
public class XFSpreadCustomAdapter extends InnerNativeSpreadAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new XFMixNativeHandler();
    }
}
