/*
 * Bid source for an express native ad slot. loadADFun stores the callback, rebuilds ad info and
 * clears the previous ad. After SDK init with appId and key completes, it creates a
 * WMAdNativeExpress bound to the shared loadListener. That listener is the path for every result:
 * onRenderSuccess keeps the view, wraps it with the ad in MGWWNativeAd and reports the eCPM as the
 * price. onNoAd reports an error, and exposure, click and close reach the wrapper and then the
 * AdEventCallback. isReady and adChip() rely on state that only onRenderSuccess fills.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdNativeExpress;
import com.mgmobimw.common.Ilistener.XAdNativeExpressListener;
import com.mgmobimw.common.bean.WMAdSlot;

public final class MGWWNativeBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    private WMAdNativeExpress wmAdNativeExpress;
    private final String appId;
    private final String slotId;
    /**
     * Used only when calling the init manager.
     */
    private final String key;
    private AdBidManager.AdBidCallback callback;
    /**
     * Volatile, so a view stored by the listener callback is visible to isReady on another thread.
     */
    private volatile View adView;
    private double price;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    /**
     * Built only in onRenderSuccess.
     */
    MGWWNativeAd wwNativeAd;

    public MGWWNativeBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public Object adChip() {
        return wwNativeAd;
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
        adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Clears the previous ad, view and wrapper so isReady stays false and adChip() null until
        // this load renders.
        adView = null;
        wmAdNativeExpress = null;
        wwNativeAd = null;
        MGWWInitManager.getInstance().initSDK(context, appId, key, () -> {
            WMAdSlot adSlot = new WMAdSlot.Builder().setSlotId(slotId).builder();
            // The ad object exists only after init completes, so until then isReady is false.
            wmAdNativeExpress = new WMAdNativeExpress(adSlot, loadListener);
        });
    }

    @Override
    public boolean isReady() {
        // Unlike getAdEcpm in the wrapper, this does not ask the ad whether it is ready.
        return wmAdNativeExpress != null && adView != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {
        // Only drops references; the ad object itself is not called.
        wmAdNativeExpress = null;
        adView = null;
        wwNativeAd = null;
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

    XAdNativeExpressListener loadListener = new XAdNativeExpressListener() {

        @Override
        public void onAdRequest() {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadSuccess: ");
        }

        @Override
        public void onRenderSuccess(View view, final int width, final int height) {
            SDKLogUtil.d(TAG, "onRenderSuccess: ");
            // The view is stored first, but the wrapper and price are set only when both the ad
            // object and the callback exist.
            adView = view;
            if (wmAdNativeExpress != null && callback != null) {
                wwNativeAd = new MGWWNativeAd(wmAdNativeExpress, view);
                // The eCPM becomes the price as is, e.g. getECPM() of 150 gives price 150.0 for
                // onSuccess and getPrice.
                price = wmAdNativeExpress.getECPM();
                callback.onSuccess(price);
            }
        }

        @Override
        public void onExposure() {
            SDKLogUtil.d(TAG, "onExposure: ");
            if (wwNativeAd != null) {
                wwNativeAd.wmShow();
            }
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onADIsVideo(boolean isVideo) {

        }

        @Override
        public void onClick() {
            // The wrapper is told before the event callback, as for exposure and close.
            SDKLogUtil.d(TAG, "onClick: ");
            if (wwNativeAd != null) {
                wwNativeAd.wmClick();
            }
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdClose() {
            SDKLogUtil.d(TAG, "onAdClose: ");
            if (wwNativeAd != null) {
                wwNativeAd.wmDismiss();
            }
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onNoAd(String msg) {
            SDKLogUtil.d(TAG, "onNoAd: " + msg);
            if (callback != null) {
                callback.onError(new RuntimeException(msg));
            }
        }
    };

}
