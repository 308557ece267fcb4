/*
 * Wraps one ad slot of the MANGO native SDK as a bid source. loadADFun builds request metadata,
 * and once MGKKInitManager has initialized the SDK with appId and key, it creates a MANGONative
 * loader and loads one ad. On load it attaches event listeners, builds and registers the media
 * view, wraps the ad and view in an MGKKNativeAd, and reports the eCPM in RMB cents as the bid
 * price; a load failure is reported as an error. The bid callback is captured by the load listener
 * rather than stored, so each load reports to its own caller. Show, click and close events go to
 * the outside event callback first, then to the wrapper.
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
import com.elrinor.core.utils.init.MGKKInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mango.tkex.sdk.api.AdError;
import com.mango.tkex.sdk.api.MANGOAdConst;
import com.mango.tkex.sdk.api.MANGOSDKAdtpInit;
import com.mango.tkex.sdk.api.format.MANGONative;
import com.mango.tkex.sdk.api.format.MANGONativeAd;
import com.mango.tkex.sdk.api.format.MANGONativeAdListener;
import com.mango.tkex.sdk.api.format.MANGONativeAdMediaViewListener;
import com.mango.tkex.sdk.api.format.MANGONativeLoadListener;

public final class MGKKNativeBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    /**
     * Passed only to SDK init, along with appId.
     */
    private final String key;
    private final String slotId;
    /**
     * Replaced on every load; the loader from an earlier load is not kept.
     */
    private MANGONative mangoNative;
    /**
     * The loaded SDK ad; isReady tests it, and destroy destroys and clears it while kkNativeAd is
     * left in place.
     */
    private MANGONativeAd mNativeAd;

    MGKKNativeAd kkNativeAd;

    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    /**
     * Kept as a double, so fractions of a cent survive here but not in MGKKNativeAd.getAdEcpm; for
     * example, 1234.6 stays 1234.6 here but becomes 1234 there.
     */
    private double price;

    public MGKKNativeBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public Object adChip() {
        return kkNativeAd;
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

        // Built synchronously, before init, so adInfoBean() returns it even when the load fails.
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.ky,
                appId,
                MANGOSDKAdtpInit.getInstance().getSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // Init and load run inside this lambda, and loadADFun returns before any result arrives.
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            // 实例化信息流广告对象
            mangoNative = new MANGONative(context, slotId);

            // 实现消息广告加载监听
            mangoNative.setListener(new MANGONativeLoadListener() {
                @Override
                public void onAdLoaded(MANGONativeAd mangoNativeAd) {

                    SDKLogUtil.d(TAG, "onNativeAdLoaded");
                    // These listeners are attached before the wrapper exists, so an event that
                    // comes before the wrapper is created reaches only adEventCallback.
                    mangoNativeAd.setListener(new MANGONativeAdListener() {
                        @Override
                        public void onAdShow() {
                            SDKLogUtil.d(TAG, "onAdShow: ");
                            // Here the outside callback is told before the wrapper, the reverse of
                            // the order used by the other two bid sources.
                            if (adEventCallback != null) {
                                adEventCallback.onShow();
                            }
                            if (kkNativeAd != null) kkNativeAd.kyShow();
                        }

                        @Override
                        public void onAdClick() {
                            SDKLogUtil.d(TAG, "onAdClick: ");
                            if (adEventCallback != null) {
                                adEventCallback.onClick();
                            }
                            if (kkNativeAd != null) kkNativeAd.kyClick();
                        }

                        @Override
                        public void onDeeplinkCallback(boolean success) {
                            SDKLogUtil.d(TAG, "onDeeplinkCallback: ");
                        }

                        @Override
                        public void onAdClosed() {
                            SDKLogUtil.d(TAG, "onAdClosed: ");
                            if (adEventCallback != null) {
                                adEventCallback.onDismiss();
                            }
                            if (kkNativeAd != null) kkNativeAd.kyDismiss();
                        }

                        @Override
                        public void onShowFailed(AdError adError) {
                            SDKLogUtil.e(TAG, "onShowFailed: " + adError.getErrorInfo());

                        }
                    });
                    // The media view is built from the context given to loadADFun and becomes the
                    // view the wrapper returns.
                    View adView = mangoNativeAd.getMediaView(context, new MANGONativeAdMediaViewListener() {
                        @Override
                        public void onVideoAdStartPlay(long duration) {
                            SDKLogUtil.d(TAG, "onVideoAdStartPlay: ");
                        }

                        @Override
                        public void onVideoAdComplete() {
                            SDKLogUtil.d(TAG, "onVideoAdComplete: ");

                        }

                        @Override
                        public void onVideoError(String errCode, String errorMsg) {
                            SDKLogUtil.d(TAG, "onVideoError: code: " + errCode + " msg: " + errorMsg);
                        }

                        @Override
                        public void onProgressUpdate(long progress, long duration) {
                            SDKLogUtil.d(TAG, "onProgressUpdate: ");
                        }
                    });
                    mangoNativeAd.registerAdView(adView, null, null, null, null);

                    // Stored before onSuccess, so isReady is already true when the caller hears of
                    // the bid.
                    mNativeAd = mangoNativeAd;
                    kkNativeAd = new MGKKNativeAd(mangoNativeAd,adView);

                    price = mangoNativeAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);


                    // callback is the loadADFun parameter captured by the lambda; if it is null,
                    // the result is dropped.
                    if (callback != null) {
                        callback.onSuccess(price);
                    }

                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    SDKLogUtil.d(TAG, "onNativeAdLoadFail, " + adError.getErrorInfo());

                    // Load failures carry the SDK's error text as the exception message.
                    if (callback != null)
                        callback.onError(new RuntimeException(adError.getErrorInfo()));
                }
            });

            // 广告加载
            mangoNative.load();
        });


    }


    @Override
    public void show(Activity context, ViewGroup container) {

    }

    @Override
    public boolean isReady() {
        // True once an ad has loaded, and false again after destroy.
        return mNativeAd != null;
    }

    @Override
    public void destroy() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = null;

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
