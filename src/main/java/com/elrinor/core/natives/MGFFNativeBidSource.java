/*
 * Runs one bidding load for an express native ad and wraps the result for the bidding manager.
 * loadADFun stores the callback, initialises the SDK with the app id and key, and requests an
 * express ad. When the ad loads, the listener keeps it in adChip, attaches an interaction listener
 * and starts rendering. Only a successful render wraps the ad in an MGFFNativeAd, records its eCPM
 * as the price and reports success, while load and render failures both reach the callback as
 * errors. Show, click and dismiss events go first to the wrapper and then to the event callback.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGFFInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.adsdk.lib.PtgAdSdk;
import com.lanmelor.adsdk.lib.interf.PtgNativeExpressAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.model.PtgAdLoadType;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;

public final class MGFFNativeBidSource implements AllBidSource {
    /**
     * Serves as both the ad name and the log tag.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String key;
    private final String appId;
    private final String slotId;

    /**
     * Set when the ad loads, before rendering, so isReady is true while rendering is pending or
     * after it fails.
     */
    private PtgNativeExpressAd adChip;
    /**
     * Created only when rendering succeeds, and adChip() hands out this wrapper rather than the
     * raw ad.
     */
    MGFFNativeAd ffNativeAd;
    AdInfoBean adInfoBean;

    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    /**
     * The eCPM taken from the loaded ad when rendering succeeds, and 0 until then.
     */
    private double price;

    public MGFFNativeBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public Object adChip() {
        return ffNativeAd;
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
        this.callback = callback;
        // Recorded before init, so adInfoBean returns metadata even when the load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            // Requests an SDK-rendered express ad with autoplay for this slot, not a self-rendered
            // one.
            AdSlot adSlot = new AdSlot.Builder().setIsAutoPlay(true)
                    .setPtgSlotId(slotId)
                    .setSelfRender(false)
                    .setAdLoadType(PtgAdLoadType.UNKNOWN)
                    .build();
            PtgAdSdk.get().loadNativeExpressAd(context, adSlot, nativeExpressAdListener());
        });
    }

    @Override
    public boolean isReady() {
        return adChip != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {
        // Releases the SDK ad before clearing both references, so isReady turns false and adChip()
        // returns null.
        if (adChip != null) {
            adChip.destroy();
        }
        adChip = null;
        ffNativeAd = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }

    PtgAdNative.NativeExpressAdListener nativeExpressAdListener() {
        return new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                SDKLogUtil.e(TAG, "onError: " + adError.getErrorCode() + " " + adError.getMessage());

                if (callback != null) {
                    callback.onError(new RuntimeException("加载错误： " + adError));
                }
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                // Stored before rendering so onRenderSuccess can check it; a destroy between load
                // and render leaves it null.
                adChip = ptgNativeExpressAd;
                ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdDismiss() {
                        SDKLogUtil.d(TAG, "onAdDismiss: ");
                        // The wrapper exists only after a successful render, so any event before
                        // that reaches the event callback alone.
                        if (ffNativeAd != null) {
                            ffNativeAd.fwDismiss();
                        }

                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        SDKLogUtil.d(TAG, "onAdClicked: ");

                        if (ffNativeAd != null) {
                            ffNativeAd.fwClick();
                        }

                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        SDKLogUtil.d(TAG, "onAdShow: ");

                        if (ffNativeAd != null) {
                            ffNativeAd.fwShow();
                        }

                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onRenderFail(AdError adError) {
                        SDKLogUtil.e(TAG, "onRenderFail: " + adError.getErrorCode() + " " + adError.getMessage());
                        if (callback != null) {
                            callback.onError(new RuntimeException("渲染失败： " + adError.getMessage()));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: ");

                        // Covers a destroy that cleared the ad after it loaded: the bid then fails
                        // instead of wrapping an ad that has been released.
                        if (adChip == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: adChip is null, skip");
                            if (callback != null) {
                                callback.onError(new NullPointerException(TAG + " adChip is null"));
                            }
                            return;
                        }

                        // Without a callback, no wrapper is built and no price is recorded.
                        if (callback == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: callback is null, skip");
                            return;
                        }

                        ffNativeAd = new MGFFNativeAd(adChip);

                        // Stored before onSuccess so getPrice already returns this value while the
                        // callback runs.
                        price = ptgNativeExpressAd.getEcpm();

                        callback.onSuccess(price);
                    }
                });

                // Rendering is what triggers onRenderSuccess or onRenderFail, so the bid result
                // waits on it.
                ptgNativeExpressAd.render();
            }
        };
    }
}
