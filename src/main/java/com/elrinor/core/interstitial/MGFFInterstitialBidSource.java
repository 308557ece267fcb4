/*
 * Wraps one interstitial slot of an ad SDK as an AllBidSource so AdBidManager can bid it against
 * other sources. loadADFun stores the bid callback and builds the AdInfoBean. Once MGFFInitManager
 * reports the SDK ready, it requests an express interstitial sized to the full screen in dp. The
 * load listener stores the returned ad and its eCPM in shared fields, then reports that price.
 * show must follow a successful load, and destroy releases the ad and clears the field.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgInteractionAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFInterstitialBidSource implements AllBidSource {

    /**
     * The tag is also the source name returned by getAdName, so each adapter is identified by its
     * simple class name after the "MgSDK_BID " prefix.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String key;
    private final String slotId;
    private PtgInteractionAd ptgInteractionAd;
    /**
     * Written only in onInteractionAdLoad from the ad's eCPM, so it stays 0.0 until a load
     * succeeds.
     */
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    public MGFFInterstitialBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // Stored before loading because the result arrives later in the listener from
        // buildInteractionAdListener, which reads this field.
        this.callback = callback;

        // Built before SDK init, so adInfoBean() returns slot, channel, app id, SDK version and
        // device ids even when the load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId,  PtgAdSdk.getConfig().getSdkVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // The screen size is read in pixels and converted below, because the express slot size is
        // given in dp.
        float adWidth = ScreenUtils.getScreenRealWidth(context);
        float adHeight = ScreenUtils.getScreenRealHeight(context);

        adWidth = ScreenUtils.px2dp( adWidth );
        adHeight = ScreenUtils.px2dp( adHeight );

        // These copies exist because the lambda can capture only effectively final locals, and
        // adWidth/adHeight are reassigned above.
        float finalAdWidth = adWidth;
        float finalAdHeight = adHeight;

        // The slot is built and the request made only inside the init callback, so nothing is
        // loaded before the SDK finishes initializing.
        MGFFInitManager.getInstance().initSDK(context,appId, key, () -> {
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    // 全屏尺寸（dp）
                    .setExpressViewAcceptedDpSize(finalAdWidth, finalAdHeight)
                    .build();
            PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, buildInteractionAdListener());
        });
    }

    @Override
    public boolean isReady() {
        // Needs both an ad stored by onInteractionAdLoad and the SDK's own readiness; after
        // destroy the field is null, so this returns false.
        return ptgInteractionAd != null && ptgInteractionAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup containerView) {

        // The listener is attached at show time. Each forwarded event reads adEventCallback when
        // it fires and is skipped while none is set.
        ptgInteractionAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {

            @Override
            public void onAdShow() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onRenderError(AdError adError) {

            }

            @Override
            public void onAdDismiss() {

                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }
        });

        ptgInteractionAd.showInteractionAd(activity);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void destroy() {
        if (ptgInteractionAd != null) {
            ptgInteractionAd.destroy();
            // Clearing the reference makes isReady false and stops a second destroy from touching
            // the released ad.
            ptgInteractionAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    private PtgAdNative.InteractionExpressAdListener buildInteractionAdListener() {
        return new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onInteractionAdLoad(PtgInteractionAd ptgInteractionAd) {
                SDKLogUtil.d(TAG, "onInteractionAdLoad: ");

                // Qualified with the outer class because the parameter shadows the field of the
                // same name.
                MGFFInterstitialBidSource.this.ptgInteractionAd = ptgInteractionAd;

                MGFFInterstitialBidSource.this.price = ptgInteractionAd.getEcpm();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

            @Override
            public void onError(AdError adError) {
                SDKLogUtil.e(TAG, "onError: " + adError.getMessage());
                if (callback != null) {
                    // The SDK error becomes the exception message through its string form.
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }
        };
    }

}
