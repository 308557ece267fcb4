/*
 * Plugs the SDK's native template ads into InnerNativeTemplateAdapter by returning a new
 * DMMixNativeHandler from each loadNativeHandler call.
 */
package com.yd.saas.dm;

import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.dm.mixNative.DMMixNativeHandler;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DMTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new DMMixNativeHandler();
    }
}
