/*
 * Wraps one splash slot of PtgAdSdk as a bidding source. loadADFun records the bid callback and ad
 * info, starts SDK init through MGFFInitManager, and requests a full-screen splash ad only after
 * init completes. When an ad loads, the ad and its eCPM go into mAdModel and price, and the price
 * is reported to the bid callback. A load error is passed on as a RuntimeException. If this source
 * wins, show attaches a listener that forwards click, show and dismiss events to the
 * AdEventCallback, and destroy releases the ad so isReady turns false.
 */
package com.elrinor.core.splash;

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
import com.lanmelor.adsdk.lib.interf.PtgSplashAd;
import com.lanmelor.adsdk.lib.model.AdError;
import com.lanmelor.adsdk.lib.model.AdSlot;
import com.lanmelor.adsdk.lib.provider.PtgAdNative;
import com.lanmelor.adsdk.lib.utils.dev.ScreenUtils;

public class MGFFSplashBidSource implements AllBidSource {
    /**
     * Built from the runtime class name, so it reads "MgSDK_BID MGFFSplashBidSource" and is also
     * the name getAdName reports.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;
    private final String key;
    /**
     * Set only in onSplashAdLoad and cleared by destroy. Both show and isReady depend on it.
     */
    private PtgSplashAd mAdModel;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    /**
     * eCPM of the last loaded ad as the SDK reports it. It stays 0.0 until a load succeeds.
     */
    private double price;


    public MGFFSplashBidSource(String appId, String slotId, String key) {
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
    public void loadADFun(final Context context, AdBidManager.AdBidCallback callback) {
        // Kept in a field so the listener built later in buildSplashAdListener can report the bid
        // outcome to it.
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.fw, appId, PtgAdSdk.getConfig().getSdkVersionName(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // Real screen size in pixels, converted to dp because the slot's accepted express size is
        // given in dp, so the ad is requested at full-screen size.
        final float widthPx = ScreenUtils.getScreenRealWidth(context);
        final float heightPx = ScreenUtils.getScreenRealHeight(context);
        final float widthDp = ScreenUtils.px2dp(widthPx);
        final float heightDp =  ScreenUtils.px2dp(heightPx);

        // The slot is built and the ad requested only inside the init completion callback.
        MGFFInitManager.getInstance().initSDK(context, appId, key, () -> {
            final AdSlot slot = new AdSlot.Builder()
                    .setPtgSlotId(slotId)
                    .setExpressViewAcceptedDpSize(widthDp, heightDp)
                    .build();
            PtgAdSdk.get().loadSplashAd(context, slot, buildSplashAdListener());
        });
    }

    @Override
    public boolean isReady() {
        // False before a load succeeds and after destroy. Otherwise the SDK's own readiness check
        // decides.
        return mAdModel != null && mAdModel.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Requires a loaded ad, because mAdModel is null before onSplashAdLoad and after destroy.
        // The listener is attached before showAd so that events from the display reach it.
        mAdModel.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                SDKLogUtil.d(TAG, "onAdClicked: ");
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
            public void onAdSkip() {
                SDKLogUtil.d(TAG, "onAdSkip: ");
                if (adEventCallback != null) {
                    // Skip, countdown end and render failure all end the splash, so each one is
                    // reported to the host as a dismiss.
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdTimeOver() {
                SDKLogUtil.d(TAG, "onAdTimeOver: ");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onRenderSuccess() {
                // A render success is only logged. The show itself is reported through onAdShow.
                SDKLogUtil.d(TAG, "onRenderSuccess: ");
            }

            @Override
            public void onRenderError(AdError adError) {
                SDKLogUtil.d(TAG, "onRenderError: ");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }
        });
        mAdModel.showAd(viewGroup);
    }

    @Override
    public void destroy() {
        if (mAdModel != null) {
            mAdModel.destroy();
            mAdModel = null;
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

    private PtgAdNative.SplashAdListener buildSplashAdListener() {
        return new PtgAdNative.SplashAdListener() {
            @Override
            public void onTimeout() {
                // Logs only and does not notify the bid callback. The bid ends only through
                // onSplashAdLoad or onError.
                SDKLogUtil.d(TAG, "onTimeout: ");
            }

            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                mAdModel = ad;
                // The same eCPM becomes both the stored price and the bid value passed to
                // onSuccess.
                price = ad.getEcpm();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }

            @Override
            public void onError(AdError error) {
                SDKLogUtil.d(TAG, "onError: " + error.getErrorCode() + " msg: " + error.getMessage());
                callback.onError(new RuntimeException(error.getMessage()));
            }
        };
    }
}
