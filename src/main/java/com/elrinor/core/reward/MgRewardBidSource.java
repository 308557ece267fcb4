/*
 * Adapts a reward slot of the MobiSDK network to AllBidSource. loadADFun records an AdInfoBean,
 * waits for MgInitManager to initialize the SDK, and then builds a RewardAdChip for the slot,
 * registers two listeners on it and loads it. The listener from buildAdListener settles the bid:
 * its onSuccess stores the price and passes it on, and its onError reports the failure. The
 * listener from rewardAdListener forwards playback events to the AdEventCallback. The chip field
 * is shared by load, isReady, show and destroy.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public class MgRewardBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();

    /**
     * Created in the init callback of each load; null before the first load completes init and
     * again after destroy.
     */
    RewardAdChip adChip;

    private final String appId, slotId;

    AdInfoBean adInfoBean;

    private AdEventCallback adEventCallback;

    public MgRewardBidSource(String appId, String slotId) {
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

    /**
     * Holds the bid callback of the latest loadADFun call; both error and success paths in
     * buildAdListener report to it if it is set.
     */
    private AdBidManager.AdBidCallback callback;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The chip is built only after init completes, so isReady stays false until then.
        MgInitManager.initSDK(context, appId, () -> {
            adChip = MobiSDK.getInstance().buildReward(slotId);
            // Both listeners are registered before load(), so the load outcome and later playback
            // events all have a receiver.
            adChip.initAd(context, buildAdListener(), rewardAdListener());
            adChip.load();
        });
    }

    @Override
    public boolean isReady() {
        // Readiness is delegated to the chip's isReady().
        return adChip != null && adChip.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // Neither activity nor adContainer is passed on; the chip shows itself using the context
        // given to initAd.
        adChip.show();
    }

    @Override
    public void destroy() {
        // Only the chip is dropped, which makes isReady false; the callbacks stay set.
        adChip = null;
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    /**
     * Stays 0.0 until a load succeeds and keeps the last successful price after later failures.
     */
    private double price;

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String msg) {
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, msg));
                if (callback != null) {
                    callback.onError(new RuntimeException("MG error " + code + ": " + msg));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                // intValue() drops any fraction before widening back to double, e.g. a reported
                // 12.7 is stored and bid as 12.0.
                price = adInfo.getPrice().intValue();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private RewardAdListener rewardAdListener() {
        return new RewardAdListener() {
            @Override
            public void onAdShow() {
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
                SDKLogUtil.d(TAG, "onAdShow: ");
            }

            @Override
            public void onAdClick() {
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
                SDKLogUtil.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdClose() {
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "onAdSkipped: ");
            }

            @Override
            public void onRewardArrived(int amount) {
                SDKLogUtil.d(TAG, "onRewardArrived: ");
                if (adEventCallback != null) {
                    adEventCallback.onReward();
                }
            }

            @Override
            public void onStartPlay() {
                SDKLogUtil.d(TAG, "onStartPlay: ");
                if (adEventCallback != null) {
                    adEventCallback.onRewardVideoPlayStart();
                }
            }

            @Override
            public void onEndPlay() {
                SDKLogUtil.d(TAG, "onEndPlay: ");
                if (adEventCallback != null) {
                    adEventCallback.onRewardedVideoAdPlayEnd();
                }
            }
        };
    }

    @Override
    public double getPrice() {
        return price;
    }
}
