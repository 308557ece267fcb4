/*
 * Registers a native ad adapter for advertiser id 21, keyed on ITanxFeedAd, and hands all loading
 * to a new TanxMixNativeHandler on each call.
 */
package com.yd.saas.tanx;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.tanx.mixNative.TanxMixNativeHandler;

@Advertiser(value = 21, keyClass = ITanxFeedAd.class)
public class TanxNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new TanxMixNativeHandler();
    }
}
