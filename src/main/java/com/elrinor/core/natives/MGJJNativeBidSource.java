/*
 * Wraps one ad slot of the AdvistaSdk native ad SDK as a bid source. loadADFun stores the bid
 * callback and builds request metadata, then loads a native ad through adListener once
 * MGJJInitManager has initialized the SDK. When an ad loads, the TemplateAd is kept and wrapped in
 * an MGJJNativeAd, and its eCPM is reported as the bid price; load errors are reported as
 * failures. Later exposure, click and close events go first to the wrapper and then to the outside
 * event callback. isReady and destroy act on the stored TemplateAd, not on the wrapper.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.DisplayUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

public final class MGJJNativeBidSource implements AllBidSource {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;

    /**
     * Set only in onAdLoaded and cleared by destroy; isReady depends on it.
     */
    TemplateAd templateAd;

    private final String slotId;

    AdInfoBean adInfoBean;

    private AdEventCallback adEventCallback;
    /**
     * Returned by adChip(); destroy does not clear it.
     */
    MGJJNativeAd jjNativeAd;

    private AdBidManager.AdBidCallback callback;
    /**
     * Holds the SDK's integer eCPM widened to double; zero until an ad loads.
     */
    private double price;

    public MGJJNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }


    @Override
    public Object adChip() {
        return jjNativeAd;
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

        // Stored as a field because adListener, created with the object, reads it when the SDK
        // calls back.
        this.callback = callback;

        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.jt,
                appId,
                AdvistaSdk.geVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));


        // Screen width in dp becomes the requested ad width, while WRAP_CONTENT leaves the height
        // to the ad.
        int screenWidthDp = DisplayUtils.getScreenWidthDp(context);
        // Init gets the application context, but the load below uses the context passed in, so the
        // lambda holds that object until it runs.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            //创建广告参数
            AdLoadParams previewParam = new AdLoadParams.Builder()
                    //广告位配置
                    .setSposId(slotId)
                    //广告素材是否静音
                    .setMute(true)
                    //Native类型广告时，是否支持摇一摇广告
                    .setShakeButton(true)
                    //设置广告接收的宽高
                    .setWidth(screenWidthDp)
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    //广告加载超时时间设置
                    .setLoadTimeOut(5000)
                    .build();

            //加载广告
            AdvistaSdk.getInstance().loadNativeAd(context, previewParam, adListener);
        });

    }

    /**
     * One listener per instance, shared by every load; it reads callback, jjNativeAd and
     * adEventCallback at event time.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onLoadError(int errorCode, String errorMsg) {
            SDKLogUtil.d(TAG, "onLoadError: code: " + errorCode + " msg: " + errorMsg);
            // Load errors reach the caller only if a callback was set; onShowError and
            // onAdExposureFailed are only logged.
            if (callback != null)
                callback.onError(new RuntimeException("JT native load failed " + errorCode + ": " + errorMsg));
        }

        @Override
        public void onShowError(int errorCode, String errorMsg) {
            SDKLogUtil.e(TAG, "onShowError: code: " + errorCode + " msg: " + errorMsg);
        }

        @Override
        public void onAdLoaded(TemplateAd adData) {

            templateAd = adData;

            SDKLogUtil.d(TAG, "onAdLoaded: ");

            jjNativeAd = new MGJJNativeAd(adData);

            // The price is reported without any check, so an ad with an eCPM of 0 still succeeds
            // with a price of 0.
            price = adData.getAdControllerProxy().getECPM();


            if (callback != null) {
                callback.onSuccess(price);
            }

        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");

        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            // The wrapper is told first, then the outside event callback; click and close keep the
            // same order.
            if (jjNativeAd != null) jjNativeAd.jtShow();

            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onAdExposureFailed(int code, String msg) {
            SDKLogUtil.d(TAG, "onAdExposureFailed: code: " + code + " msg: " + msg);

        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (jjNativeAd != null) jjNativeAd.jtClick();
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }

        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");

            if (jjNativeAd != null) jjNativeAd.jtDismiss();
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }


        }
    };




    @Override
    public void show(Activity context, ViewGroup adContainer) {

    }

    @Override
    public boolean isReady() {
        // Also asks the SDK proxy, so a loaded ad can still report not ready.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void destroy() {
        // Only the TemplateAd is destroyed and cleared; jjNativeAd and price keep their values.
        if (templateAd != null) {
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
        }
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
}
