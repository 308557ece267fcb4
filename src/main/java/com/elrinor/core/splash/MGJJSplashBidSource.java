/*
 * Wraps one splash slot of AdvistaSdk as a bidding source. loadADFun records the callback and ad
 * info and starts SDK init through MGJJInitManager with the application context. It then requests
 * a muted splash with a shake button and BidAdapterHelper.TIMEOUT. A single AdListener field
 * handles both load and interaction events. onAdLoaded stores the TemplateAd and its eCPM and
 * reports the price, while exposure, click and close are forwarded to the AdEventCallback. show
 * and destroy act through the ad's controller proxy, so both need a loaded ad.
 */
package com.elrinor.core.splash;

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

public class MGJJSplashBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    private AdBidManager.AdBidCallback callback;

    // 加载成功 才有的
    TemplateAd templateAd;
    // 加载成功时 的价格
    private double price;
    /**
     * Optional. Every forward checks it for null, and it can be set at any time before the events
     * occur.
     */
    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    public MGJJSplashBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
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
    public void loadADFun(final Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.jt, appId, AdvistaSdk.geVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // Init receives the application context, but the load below still uses the original
        // context.
        final Context applicationContext = context.getApplicationContext();
        MGJJInitManager.getInstance().initSDK(applicationContext, appId, () -> {
            AdLoadParams adLoadParams = new AdLoadParams.Builder()
                    .setSposId(slotId)
                    .setMute(true)
                    .setShakeButton(true)
                    .setLoadTimeOut(BidAdapterHelper.TIMEOUT)
                    .build();
            // adListener is a field initialiser, so it already exists when this runs even though
            // it is declared further down.
            AdvistaSdk.getInstance().loadSplashAd(context, adLoadParams, adListener);
        });
    }

    @Override
    public boolean isReady() {
        // False before a load and after destroy. Otherwise the controller proxy decides.
        return templateAd != null && templateAd.getAdControllerProxy().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Display goes through the controller proxy. Interaction events arrive through the
        // adListener passed at load time, not through a listener attached here.
        templateAd.getAdControllerProxy().showAd(viewGroup);
    }

    @Override
    public void destroy() {
        if (templateAd != null) {
            // Destroys the ad through the proxy and clears the field so isReady turns false.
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

    AdListener adListener = new AdListener() {
        @Override
        public void onLoadError(int code, String message) {
            SDKLogUtil.e(TAG, "onLoadError: code : " + code + " msg: " + message);
            if (callback != null) {
                // Only the message is passed on. The code is logged but not given to the bid
                // callback.
                callback.onError(new RuntimeException(message));
            }
        }

        @Override
        public void onShowError(int code, String message) {
            // Show errors are logged only, and neither callback hears of them.
            SDKLogUtil.e(TAG, "onShowError: code : " + code + " msg: " + message);
        }

        @Override
        public void onAdLoaded(TemplateAd templateAd) {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            MGJJSplashBidSource.this.templateAd = templateAd;
            // The controller's eCPM is both stored and reported as the bid.
            price = templateAd.getAdControllerProxy().getECPM();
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
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onAdExposureFailed(int code, String message) {
            SDKLogUtil.d(TAG, "onAdExposureFailed: code : " + code + " msg: " + message);
        }

        @Override
        public void onAdClicked() {
            SDKLogUtil.d(TAG, "onAdClicked: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdSkipped() {
            // A skip is only logged. The dismiss is reported from onAdClosed.
            SDKLogUtil.d(TAG, "onAdSkipped: ");
        }

        @Override
        public void onAdClosed() {
            SDKLogUtil.d(TAG, "onAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }
    };
}
