/*
 * Registers a template adapter for advertiser id 21, keyed on ITanxFeedExpressAd. Like the native
 * adapter, it delegates all work to a new TanxMixNativeHandler.
 */
package com.yd.saas.tanx;

import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.tanx.mixNative.TanxMixNativeHandler;

@Advertiser(value = 21, keyClass = ITanxFeedExpressAd.class)
public class TanxTemplateAdapter extends InnerNativeTemplateAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new TanxMixNativeHandler();
    }
}
