/*
 * Adapts a further interstitial SDK to AllBidSource. loadADFun records the callback and
 * AdInfoBean. After MGKKInitManager init, it creates a MANGOInterstitialAd for the slot, attaches
 * the shared listener and starts loading. That listener reports the load result with the eCPM in
 * RMB cents and forwards click, show and close to the AdEventCallback, so show sets no listener.
 * isReady, show and destroy act on the ad object created by the latest load.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGOInterstitialAd;
import com.mango.tkex.sdk.api.format.MANGOInterstitialListener;

public class MGKKInterstitialBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String key;
    private final String slotCode;
    /**
     * Replaced by a new instance on each load inside the init callback; null before the first init
     * callback runs and after destroy.
     */
    MANGOInterstitialAd interstitialAd;
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    public MGKKInterstitialBidSource(String appId, String slotCode, String key) {
        this.appId = appId;
        this.slotCode = slotCode;
        this.key = key;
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

        adInfoBean = new AdInfoBean(slotCode, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            // The listener is set before load, so the load result cannot arrive before a listener
            // is in place.
            interstitialAd = new MANGOInterstitialAd(context, slotCode);
            interstitialAd.setListener(interstitialListener);
            interstitialAd.load();
        });
    }

    @Override
    public boolean isReady() {
        // Needs both an ad object and the SDK's own readiness; after destroy the field is null and
        // this returns false.
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup containerView) {
        interstitialAd.show(activity);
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
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before loadADFun
     * first uses it.
     */
    private MANGOInterstitialListener interstitialListener = new MANGOInterstitialListener() {
        @Override
        public void onAdLoaded() {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            // The eCPM is read from the ad object this load created and requested in the RMB_CENT
            // unit, so a value of 150 stands for 150 cents.
            price = interstitialAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);

            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());

            if (callback != null) {
                // Only the message text is passed on; the code is logged above.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }


        @Override
        public void onAdClick() {
            SDKLogUtil.d(TAG, "onAdClick: ");

            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onAdShow() {
            SDKLogUtil.d(TAG, "onAdShow: ");

            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }


        @Override
        public void onAdClose() {
            SDKLogUtil.d(TAG, "onAdClose: ");

            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }


        @Override
        public void onAdVideoStart() {
            SDKLogUtil.d(TAG, "onAdVideoStart: ");
        }

        @Override
        public void onAdVideoEnd() {
            SDKLogUtil.d(TAG, "onAdVideoEnd: ");
        }

        // Deeplink results reach neither callback.
        @Override
        public void onDeeplinkCallback(boolean success) {

        }

        @Override
        public void onAdShowFail(AdError adError) {
            // Display failures are logged only and reach neither callback.
            SDKLogUtil.d(TAG, "onAdShowFail: code: " + adError.getCode() + " msg " + adError.getMessage());
        }
    };

}
