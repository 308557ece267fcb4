/*
 * Registers the Tanx adapter under advertiser id 21 and starts the two mix-native load styles.
 * NATIVE builds a TanxCoreSdk request loader whose results go to TanxNative, and EXPRESS builds a
 * TanxSdk ad loader whose results go to TanxExpress. Each load creates its own loader and hands it
 * to that listener, which keeps it for bidding and cleanup.
 */
package com.yd.saas.tanx.mixNative;

import android.app.Activity;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.tanx.config.TanxManagerHolder;

@Advertiser(value = 21, keyClass = {
        ITanxFeedExpressAd.class,
        ITanxFeedAd.class
})
public class TanxMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("TANX", TanxMixNativeHandler.class);

    // Passes this slot's app id and key to TanxManagerHolder, which skips the work once an
    // initialisation has succeeded.
    @Override
    public void init() {
        TanxManagerHolder.init(getAppId(), getAppKey());
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        ITanxRequestLoader iTanxRequestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(getContext());
        // adCount(1) matches the listeners, which use only the first non-null ad of the result.
        TanxAdSlot slot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPosId())
                .setCacheUnderWifi(false)            //视频缓存策略,使用wifi时是否预缓存
                .setPlayUnderWifi(false)             //视频播放策略,使用wifi时是否自动播放
                .setNotAutoPlay(false)               //非自动播放下，视频卡片点击是否自动播放
                .setVideoParam(new VideoParam(true, false)) //视频播放策略
                .setFeedBackDialog(true).build();       //反馈弹层展示样式
        iTanxRequestLoader.request(slot, new TanxNative(getContext(), iTanxRequestLoader, this));
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {
        ITanxAdLoader iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(getContext());
        // The express view's accepted size comes from the image width requested in the ad params.
        TanxAdSlot slot = new TanxAdSlot.Builder().adCount(1)
                .pid(getPosId())
                .setExpressViewAcceptedSize(getAdParams().getImageAcceptedWidth())
                .build();
        iTanxAdLoader.loadFeedAd(slot, new TanxExpress(getContext(), iTanxAdLoader, this));
    }

}
