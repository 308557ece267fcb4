/*
 * Wraps one feed ad slot of an ad SDK as a bidding source. loadADFun records the bid callback and
 * ad info, runs SDK init through MGUUInitManager, then requests a feed ad. The load listener keeps
 * the first returned ad, attaches an interaction listener, builds its view and reports the ad's
 * price through onSuccess. A failed load, an empty list or a missing view goes to onError instead.
 * Show, click and close events reach the MGUUNativeAd wrapper first and then the registered
 * AdEventCallback, and destroy releases whichever of the wrapper or the raw ad exists.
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
import com.elrinor.core.utils.init.MGUUInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiy.sdk.core.AdParams;
import com.mgmobiy.sdk.core.YoMoreAd;
import com.mgmobiy.sdk.core.scene.FeedAd;
import com.mgmobiy.sdk.core.scene.FeedInteractionListener;
import com.mgmobiy.sdk.core.scene.FeedLoadListener;

import java.util.List;

public final class MGUUNativeBidSource implements AllBidSource {

    /**
     * TAG is also what getAdName returns, so log lines and the ad name share the "MgSDK_BID "
     * prefix plus the simple class name.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;

    /**
     * Set on each load and used for both the success and the error path; feedAd, adView and
     * uuNativeAd below are filled only by onLoaded.
     */
    private AdBidManager.AdBidCallback callback;
    private FeedAd feedAd;
    private View adView;
    /**
     * Stays 0 until a load reaches the end of onLoaded.
     */
    private double price;
    private MGUUNativeAd uuNativeAd;
    private AdEventCallback adEventCallback;
    private AdInfoBean adInfoBean;

    public MGUUNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public Object adChip() {
        // Null until onLoaded has built the wrapper, and null again after destroy.
        return uuNativeAd;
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
        // Ad info is rebuilt on every load before SDK init, so adInfoBean() has data even when the
        // load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The feed request is made only inside the init completion callback; if that callback does
        // not run, the bid callback hears nothing.
        MGUUInitManager.getInstance().initSDK(context, appId, () ->
                YoMoreAd.loadFeedAd(context, AdParams.newBuilder().setAdId(slotId).build(), createFeedLoadListener(context)));
    }

    @Override
    public boolean isReady() {
        // Needs a kept ad, a built view and the ad's own isCanShow; destroy nulls the first two,
        // so this is false afterwards.
        return feedAd != null && adView != null && feedAd.isCanShow();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
    }

    @Override
    public void destroy() {
        // The wrapper's destroy comes first; the raw ad is destroyed directly only when no wrapper
        // was built, e.g. onLoaded stopped because the view was null. All fields are then cleared,
        // so a second call does nothing.
        if (uuNativeAd != null) {
            uuNativeAd.destroy();
        } else if (feedAd != null) {
            feedAd.destroy();
        }
        uuNativeAd = null;
        feedAd = null;
        adView = null;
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

    private FeedLoadListener createFeedLoadListener(Context context) {
        return new FeedLoadListener() {
            @Override
            public void onFail(int code, String msg) {
                SDKLogUtil.e(TAG, "onFail: code=" + code + ", msg=" + msg);
                // Example: code 3 with msg "no fill" becomes "UU native load failed: 3, no fill".
                notifyLoadError(new RuntimeException("UU native load failed: " + code + ", " + msg));
            }

            @Override
            public void onAdReady(FeedAd ad) {
                // Only logs; whether the bid succeeds is decided in onLoaded.
                SDKLogUtil.d(TAG, "onAdReady");
            }

            @Override
            public void onAdPrepareFail(FeedAd ad, int code, String message) {
                // Only logged; nothing reaches the bid callback from here.
                SDKLogUtil.e(TAG, "onAdPrepareFail: code=" + code + ", msg=" + message);
            }

            @Override
            public void onLoaded(List<FeedAd> ads) {
                // Only the first ad is used; a null list, an empty list or a null first item ends
                // the bid with an error.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    SDKLogUtil.e(TAG, "onLoaded: ad list is empty");
                    notifyLoadError(new RuntimeException("UU native ad list is empty"));
                    return;
                }

                feedAd = ads.get(0);
                // Routes this ad's show, click and close events into createInteractionListener.
                feedAd.setInteractionListener(createInteractionListener());
                adView = feedAd.getAdView(context, null);
                // If the view is null, feedAd stays set without a wrapper, so isReady stays false
                // and destroy falls back to feedAd.destroy().
                if (adView == null) {
                    SDKLogUtil.e(TAG, "onLoaded: ad view is null");
                    notifyLoadError(new RuntimeException("UU native ad view is null"));
                    return;
                }

                uuNativeAd = new MGUUNativeAd(feedAd, adView);
                // The ad's price becomes both the value sent to onSuccess and what getPrice
                // returns; isRealPrice is only logged.
                price = feedAd.getPrice();
                SDKLogUtil.d(TAG, "onLoaded: price=" + price + ", isRealPrice=" + feedAd.isRealPrice());
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private FeedInteractionListener createInteractionListener() {
        return new FeedInteractionListener() {
            @Override
            public void onAdShowed() {
                SDKLogUtil.d(TAG, "onAdShowed");
                // The wrapper is told before the external callback; click and close keep the same
                // order.
                if (uuNativeAd != null) {
                    uuNativeAd.uuShow();
                }
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdShowFail(int code, String msg) {
                // Show failures are only logged; neither the wrapper nor the event callback is
                // told.
                SDKLogUtil.e(TAG, "onAdShowFail: code=" + code + ", msg=" + msg);
            }

            @Override
            public void onAdClicked() {
                SDKLogUtil.d(TAG, "onAdClicked");
                if (uuNativeAd != null) {
                    uuNativeAd.uuClick();
                }
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                SDKLogUtil.d(TAG, "onAdClosed");
                if (uuNativeAd != null) {
                    uuNativeAd.uuDismiss();
                }
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onVideoStart() {
                // The video events are only logged.
                SDKLogUtil.d(TAG, "onVideoStart");
            }

            @Override
            public void onVideoError(int code, String msg) {
                SDKLogUtil.e(TAG, "onVideoError: code=" + code + ", msg=" + msg);
            }

            @Override
            public void onVideoComplete() {
                SDKLogUtil.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoSkipped() {
                SDKLogUtil.d(TAG, "onVideoSkipped");
            }
        };
    }

    /**
     * Shared by every load error path; the error is dropped when no callback is set.
     */
    private void notifyLoadError(Throwable throwable) {
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
