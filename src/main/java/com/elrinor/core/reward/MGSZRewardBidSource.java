/*
 * Adapts a third network's rewarded video to the bid source contract. loadADFun records ad info,
 * then after SDK init builds a request keyed by the slot id and loads a RewardAd. On load success
 * the bid price is taken from the ad, and load errors go to the bid callback. Display-time events
 * such as show, playback, click, reward, skip and close are forwarded to the host's event
 * callback, and skip and show errors both end as onDismiss. destroy drops the ad and bid callback
 * references, so later results are not reported.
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
import com.elrinor.core.utils.init.MGSZInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobisdk.AdGainSdk;
import com.mgmobisdk.api.AdError;
import com.mgmobisdk.api.AdRequest;
import com.mgmobisdk.api.RewardAd;
import com.mgmobisdk.api.RewardAdListener;

public final class MGSZRewardBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;

    public MGSZRewardBidSource( String appId, String slotId) {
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
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    private AdEventCallback adEventCallback;
    private AdBidManager.AdBidCallback callback;
    AdInfoBean adInfoBean;

    /**
     * This is created inside the init callback, and the listener reads the bid price from it.
     */
    private RewardAd mRewardAd;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // The ad info is recorded before init, using this SDK's own version name.
        adInfoBean = new AdInfoBean(slotId, AdChannel.szyd, appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context, appId, () -> {
            // The slot id is the only field the request sets, as its code id.
            AdRequest adRequest = new AdRequest.Builder()
                    .setCodeId(slotId)
                    .build();
            // The listener is given to the constructor, so load results arrive through it after
            // loadAd().
            mRewardAd = new RewardAd(adRequest, listener);
            mRewardAd.loadAd();
        });
    }

    RewardAdListener listener = new RewardAdListener() {
        @Override
        public void onRewardAdLoadSuccess() {
            // The field can be null here if destroy ran between loadAd and this callback. In that
            // case the bid fails instead of reporting a price.
            if (mRewardAd != null) {
                // The bid price comes straight from the ad object as a double and is stored before
                // onSuccess, so getPrice() matches it.
                price = mRewardAd.getBidPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            } else if (callback != null) {
                callback.onError(new IllegalStateException("SZ reward is null after load"));
            }
        }

        @Override
        public void onRewardAdLoadCached() {
            // The cached event is only logged; the bid result is sent on load success.
            SDKLogUtil.d(TAG, "onRewardAdLoadCached: ");
        }

        @Override
        public void onRewardAdShow() {
            SDKLogUtil.d(TAG, "onRewardAdShow: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onRewardAdPlayStart() {
            SDKLogUtil.d(TAG, "onRewardAdPlayStart: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardVideoPlayStart();
            }
        }

        @Override
        public void onRewardAdPlayEnd() {
            SDKLogUtil.d(TAG, "onRewardAdPlayEnd: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onRewardAdClick() {
            SDKLogUtil.d(TAG, "onRewardAdClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onRewardAdClosed() {
            SDKLogUtil.d(TAG, "onRewardAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onRewardAdLoadError(AdError adError) {
            SDKLogUtil.d(TAG, "onRewardAdLoadError: ");
            if (callback != null) {
                // Only the error message is kept in the RuntimeException passed to the bid
                // callback.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        // A show error is forwarded as onDismiss, so the host does not wait for the ad to end.
        @Override
        public void onRewardAdShowError(AdError adError) {
            SDKLogUtil.d(TAG, "onRewardAdShowError: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onRewardVerify() {
            // Reward verification is what grants the reward to the host through onReward.
            SDKLogUtil.d(TAG, "onRewardVerify: ");
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        @Override
        public void onAdSkip() {
            SDKLogUtil.d(TAG, "onAdSkip: ");
            if (adEventCallback != null) {
                // A skip is reported as onDismiss, the same way as a close.
                adEventCallback.onDismiss();
            }
        }
    };


    @Override
    public boolean isReady() {
        // This is false before the init callback has run, after destroy, and while the SDK says
        // the ad is not ready.
        return mRewardAd != null && mRewardAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // There is no null check here, so the caller must get true from isReady() first.
        mRewardAd.showAd(activity);
    }

    @Override
    public void destroy() {
        mRewardAd = null;
        // The adEventCallback is left in place, so events from an ad that is already showing can
        // still reach the host.
        callback = null;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    /**
     * This is 0 until a load succeeds with the ad still present.
     */
    private double price;
    @Override
    public double getPrice() {
        return price;
    }
}
