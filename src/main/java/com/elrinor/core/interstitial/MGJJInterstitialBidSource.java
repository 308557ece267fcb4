/*
 * Adapts an interstitial template ad to AllBidSource. loadADFun stores the callback and AdInfoBean
 * and initializes the SDK with the application context. It then loads with muted, shake-enabled
 * params carrying the shared BidAdapterHelper.TIMEOUT. A single AdListener handles both load
 * results and display events. onAdLoaded stores the TemplateAd and its eCPM and reports the price,
 * while exposure, click and close go to the AdEventCallback. isReady, show and destroy all act
 * through the template ad's controller proxy.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGJJInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobijt.mob.ad.TemplateAd;
import com.mgmobijt.mob.ad.listener.AdListener;
import com.mgmobijt.sdk.AdLoadParams;
import com.mgmobijt.sdk.AdvistaSdk;

public class MGJJInterstitialBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotCode;
    /**
     * Package-private and written by onAdLoaded; null until a load succeeds and again after
     * destroy.
     */
    TemplateAd templateAd;
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    public MGJJInterstitialBidSource(String appId, String slotCode) {
        this.appId = appId;
        this.slotCode = slotCode;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotCode;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;

        // Built before init, so the bid record exists even when loading fails.
        adInfoBean = new AdInfoBean(slotCode, AdChannel.jt, appId, AdvistaSdk.geVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // Init receives the application context, but the load below still uses the context passed
        // to loadADFun.
        MGJJInitManager.getInstance().initSDK(context.getApplicationContext(), appId, () -> {
            AdLoadParams mAdLoadParams = new AdLoadParams.Builder()
                    //设置广告位Id
                    .setSposId(slotCode)
                    //视频播放静音
                    .setMute(true)
                    //允许展示摇一摇
                    .setShakeButton(true)
                    //设置加载超时时间
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();

            AdvistaSdk.getInstance().loadInterstitialAd(context, mAdLoadParams, adListener);
        });

    }

    @Override
    public boolean isReady() {
        // Requires both a stored ad and the controller proxy's own readiness.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup containerView) {
        // No listener is attached here. Display events reach adEventCallback through the
        // adListener given at load time, so a callback set before an event fires still receives
        // it.
        templateAd.getAdControllerProxy().showAd(activity);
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
        if (templateAd != null) {
            templateAd.getAdControllerProxy().destroyAd();
            templateAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    /**
     * Created with the instance and passed to every load, so one object serves both load results
     * and display events.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onLoadError(int code, String msg) {
            SDKLogUtil.d(TAG, "onLoadError: " + code + " msg: " + msg);

            if (callback != null) {
                // Only the message goes into the exception; the code is just logged.
                callback.onError(new RuntimeException(msg));
            }
            //广告加载失败回调
        }

        @Override
        public void onShowError(int code, String msg) {
            // Display failures are logged only and reach neither callback.
            SDKLogUtil.e(TAG, "onShowError: " + code + " msg: " + msg);
            //广告展示失败回调
        }

        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            MGJJInterstitialBidSource.this.templateAd = templateAd;
            // The eCPM is taken from the proxy as a number, with no parsing, and is stored even
            // when no callback is set.
            MGJJInterstitialBidSource.this.price = templateAd.getAdControllerProxy().getECPM();

            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onResourceReady() {
            SDKLogUtil.d(TAG, "onResourceReady: ");
            //广告物料准备完成
        }

        @Override
        public void onAdExposure() {
            SDKLogUtil.d(TAG, "onAdExposure: ");
            //广告曝光回调
            if (adEventCallback != null) {
                // For this SDK, exposure is the event mapped to onShow.
                adEventCallback.onShow();
            }

        }

        @Override
        public void onAdExposureFailed(int code, String msg) {
            // Like show errors, exposure failures are logged only.
            SDKLogUtil.e(TAG, "onAdExposureFailed: " + code + " msg: " + msg);
            //广告曝光失败的回调
        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            //广告点击的回调
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdSkipped() {
            SDKLogUtil.d(TAG, "onAdSkipped: ");
            //广告跳过的回调
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            //广告关闭的回调
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }
    };
}
