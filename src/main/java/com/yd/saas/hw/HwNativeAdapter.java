/*
 * Registers the Huawei native ad type and returns a new HWMixNtiveHandler on each call, which does
 * the native loading.
 */
package com.yd.saas.hw;

import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.hw.mixNative.HWMixNtiveHandler;

@Advertiser(keyClass = NativeAdLoader.class, value = 13)
public class HwNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new HWMixNtiveHandler();
    }

}
