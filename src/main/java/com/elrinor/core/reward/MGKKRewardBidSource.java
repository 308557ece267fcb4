/*
 * Wraps one ad network's rewarded video as a bid source for the bidding manager. loadADFun stores
 * the bid callback and records ad info, then waits for SDK init before it creates and loads the
 * ad. The shared listener reports the ad's eCPM to the bid callback when the load succeeds, or an
 * error when it fails. After the host sets an event callback and calls show, the same listener
 * forwards playback, reward, click and close events. The ad object, both callbacks and the price
 * are fields shared by these paths, so isReady should be checked before show.
 */
package com.elrinor.core.reward;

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
import com.mango.tkex.sdk.api.format.MANGORewardVideoListener;
import com.mango.tkex.sdk.api.format.MANGORewardedVideoAd;

public class MGKKRewardBidSource implements AllBidSource {

    /**
     * The simple class name is used both as the log tag and as the getAdName result, so logs and
     * bid results name the same source.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private final String key;

    public MGKKRewardBidSource(String appId, String slotId, String key) {
        this.appId = appId;
        this.slotId = slotId;
        this.key = key;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    /**
     * This stays null until the init callback runs, and destroy sets it back to null; isReady
     * relies on both.
     */
    MANGORewardedVideoAd rewardedVideoAd;
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // The callback is stored before init because the listener reports to it later. A second
        // load replaces it, so results from the first ad then go to the new callback.
        this.callback = callback;

        // This is built before the SDK finishes init, so adInfoBean() already returns slot,
        // channel, SDK version and device ids while the load is pending.
        adInfoBean = new AdInfoBean(slotId, AdChannel.ky, appId, MANGOSDKAdtpInit.getInstance().getSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGKKInitManager.getInstance().initSDK(context, appId, key, () -> {
            rewardedVideoAd = new MANGORewardedVideoAd(context, slotId);
            // The listener is attached before load(), so the load result cannot arrive unobserved.
            rewardedVideoAd.setListener(rewardVideoListener);
            rewardedVideoAd.load();
        });
    }

    private MANGORewardVideoListener rewardVideoListener = new MANGORewardVideoListener() {
        @Override
        public void onAdLoaded() {
            SDKLogUtil.d(TAG, "onAdLoaded: ");
            // The price is the loaded ad's eCPM in the RMB_CENT unit. It is stored before
            // onSuccess so that getPrice() returns the same value the bid reported.
            price = rewardedVideoAd.getMANGOAd().getEcpmInfo().getEcpm(MANGOAdConst.CURRENCY.RMB_CENT);
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onAdLoadFail(AdError adError) {
            SDKLogUtil.d(TAG, "onAdLoadFail: code: " + adError.getCode() + " msg " + adError.getMessage());
            if (callback != null) {
                // Only the message is passed on as a RuntimeException; the error code goes to the
                // log and nowhere else.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onAdReward() {
            SDKLogUtil.d(TAG, "onAdReward: ");
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        @Override
        public void onAdPlayStart() {
            SDKLogUtil.d(TAG, "onAdPlayStart: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardVideoPlayStart();
            }
        }

        @Override
        public void onAdPlayEnd() {
            SDKLogUtil.d(TAG, "onAdPlayEnd: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onAdPlayFailed(AdError adError) {
            SDKLogUtil.d(TAG, "onAdPlayFailed: code: " + adError.getCode() + " msg " + adError.getMessage());
        }

        @Override
        public void onAdClick() {
            SDKLogUtil.d(TAG, "onAdClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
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
        public void onDeeplinkCallback(boolean success) {

        }
    };

    @Override
    public boolean isReady() {
        // This is false before the init callback has created the ad, after destroy, and while the
        // SDK reports the ad as not ready.
        return rewardedVideoAd != null && rewardedVideoAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // There is no null check here, so the caller must get true from isReady() first.
        rewardedVideoAd.show(activity);
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            // Setting the field to null makes isReady return false until a new load creates a
            // fresh ad.
            rewardedVideoAd = null;
        }
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    private AdBidManager.AdBidCallback callback;

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    private AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;
    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    /**
     * This is 0 until a load succeeds.
     */
    private double price;

    @Override
    public double getPrice() {
        return price;
    }
}
