/*
 * Adapts a second network's rewarded video to the bid source contract. After SDK init, loadADFun
 * builds a one-ad slot request and starts an event loader. onLoadSuccess keeps the delivered ad
 * and parses its eCPM string into the bid price. Click, exposure, close and reward events are
 * wired only when the SDK reports a successful render, so the host sees them only for rendered
 * ads. destroy clears references only, which cuts off later bid results.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.reward.RewardAdLoadListener;
import com.mgmobim.core.ad.reward.RewardInteractionListener;
import com.mgmobim.core.ad.reward.RewardVideoAd;
import com.mgmobim.core.ad.reward.RewardVideoEventLoader;
import com.mgmobim.core.utils.AdError;

import java.util.Map;

public final class MGMMRewardBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;

    public MGMMRewardBidSource( String appId, String slotId) {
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
    /**
     * This is never created here. The SDK hands it over in onLoadSuccess, so it stays null until a
     * load succeeds.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * destroy sets this to null, so load results that arrive afterwards are dropped silently.
     */
    private AdBidManager.AdBidCallback callback;
    AdInfoBean adInfoBean;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // The ad info is recorded before init, with the version taken from this SDK's own version
        // name.
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
            // The slot asks for one ad (fetch count 1) and keeps the skip button visible.
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false)
                    .build();
            // The loader object is not kept; its results come back only through adEventListener.
            new RewardVideoEventLoader(context, adSlot, adEventListener).loadAd();
        });
    }

    private final RewardAdLoadListener adEventListener = new RewardAdLoadListener() {

        @Override
        public void onLoadSuccess(RewardVideoAd rewardVideoAd) {
            // The ad is stored before the price is parsed, so it is kept even when the price
            // string cannot be parsed.
            MGMMRewardBidSource.this.rewardVideoAd = rewardVideoAd;
            // getEcpm() returns a string, so "12.5" becomes 12.5. A null or non-numeric string
            // ends the bid with an error.
            try {
                price = Double.parseDouble(rewardVideoAd.getData().getEcpm());
            } catch (NumberFormatException | NullPointerException e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(price);
            }
        }

        @Override
        public void onLoadFail(AdError adError) {
            SDKLogUtil.e(TAG, "onLoadFail: " + adError.getMessage());
            if (callback != null) {
                // The exception text is the whole AdError turned into a string, not only its
                // message as in the log line.
                callback.onError(new RuntimeException(String.valueOf(adError)));
            }
        }

        @Override
        public void onRenderSuccess(RewardVideoAd rewardVideoAd) {
            // Interaction events are attached to the rendered ad passed in, not to the stored
            // field. Without a render success, click, exposure, close and reward never reach
            // adEventCallback.
            rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onAdClicked() {
                    SDKLogUtil.d(TAG, "onAdClicked: ");
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdExposure() {
                    SDKLogUtil.d(TAG, "onAdExposure: ");
                    if (adEventCallback != null) {
                        // SDK exposure is reported to the host as onShow.
                        adEventCallback.onShow();
                    }
                }

                @Override
                public void onAdClosed() {
                    SDKLogUtil.d(TAG, "onAdClosed: ");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    SDKLogUtil.d(TAG, "onReward: ");
                    if (adEventCallback != null) {
                        adEventCallback.onReward();
                    }
                }
            });
        }

        @Override
        public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int renderType) {
            SDKLogUtil.e(TAG, "onAdFail: " + adError.getMessage());
            // A failure reported with a render type also ends the bid through onError, in the same
            // way as a load failure.
            if (callback != null) {
                callback.onError(new RuntimeException(String.valueOf(adError)));
            }
        }
    };

    @Override
    public boolean isReady() {
        // This is true only after onLoadSuccess has stored an ad and the SDK still reports it as
        // valid.
        return rewardVideoAd != null && rewardVideoAd.isAdValid();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // There is no null check here, so the caller must get true from isReady() first.
        rewardVideoAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // The adEventCallback is kept, so events from an ad that is already showing still reach
        // the host.
        rewardVideoAd = null;
        callback = null;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    /**
     * This is 0 until an eCPM string parses; a parse failure leaves the previous value in place.
     */
    private double price;
    @Override
    public double getPrice() {
        return price;
    }
}
