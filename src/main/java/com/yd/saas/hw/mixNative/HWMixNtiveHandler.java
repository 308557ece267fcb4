/*
 * Loads one self-rendered HW native ad for a mixed-native slot. init only makes sure the shared HW
 * SDK init has started. loadNative builds an HWNative and passes it to the SDK's loader, both as
 * the loaded listener and, through getAdListener, as the failure listener.
 */
package com.yd.saas.hw.mixNative;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(value = 13, keyClass = NativeAdLoader.class)
public class HWMixNtiveHandler extends MixNativeHandler {

    @Override
    public void init() {
        // The result is ignored here; loading does not wait for init to finish.
        HwAdManagerHolder.init(getContext(), success -> {
        });
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        HWNative hwNative = new HWNative(getContext(), this);
        AdParam.Builder builder = new AdParam.Builder();
        // Only bidding sources add a BiddingParam, keyed by this slot's position id.
        if (getAdSource().isC2SBidAd) {
            builder.addBiddingParamMap(getPosId(), new BiddingParam());
        }
        // TMax is set to 500 on every request, whether it bids or not.
        builder.setTMax(500);
        new NativeAdLoader.Builder(getContext(), getPosId())
                .setNativeAdLoadedListener(hwNative)
                .setAdListener(hwNative.getAdListener())
                .build()
                .loadAd(builder.build());
    }
}
