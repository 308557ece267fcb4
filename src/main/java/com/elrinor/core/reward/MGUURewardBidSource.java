/*
 * Wraps one reward-video slot of the UU ad SDK as an AllBidSource that can take part in a bid.
 * loadADFun records an AdInfoBean, waits for MGUUInitManager to finish initializing the SDK, and
 * then requests an ad whose result arrives in rewardLoadListener. On success the first returned ad
 * is kept, and its price is stored and passed to the bid callback; a failure or an empty result
 * goes to the bid callback's onError instead. show attaches an interaction listener that maps the
 * SDK's playback events onto the AdEventCallback given through setAdEventCallback. That listener
 * reads the field when each event fires, so events are forwarded only while a callback is set.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.mgmobiy.sdk.core.scene.RewardInteractionListener;
import com.mgmobiy.sdk.core.scene.RewardLoadListener;
import com.mgmobiy.sdk.core.scene.RewardVideoAd;

import java.util.List;

public class MGUURewardBidSource implements AllBidSource {
    /**
     * TAG doubles as the name returned by getAdName: "MgSDK_BID " plus the runtime simple class
     * name, e.g. "MgSDK_BID MGUURewardBidSource".
     */
    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();

    private final String appId;

    private final String slotId;
    private final String key;

    /**
     * Rebuilt on every loadADFun call; adInfoBean() returns null until the first load has started.
     */
    AdInfoBean adInfoBean;

    private AdEventCallback adEventCallback;

    public MGUURewardBidSource(String appId, String slotId, String key) {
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

    /**
     * Holds the bid callback of the latest loadADFun call; rewardLoadListener reports to whatever
     * this field holds when the SDK answers, not to the callback that was current when the request
     * started.
     */
    private AdBidManager.AdBidCallback callback;

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // Built before SDK init, so the bean describing this request exists even when init or the
        // load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.uu, appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The ad request runs only in the init completion callback, so no load is issued before
        // the SDK is initialized; rewardLoadListener is a field created with the instance, so it
        // is already set here.
        MGUUInitManager.getInstance().initSDK(context, appId, () -> YoMoreAd.loadRewardVideoAd(context, AdParams.newBuilder().setAdId(slotId).build(), rewardLoadListener));
    }

    private RewardVideoAd rewardVideoAd;

    @Override
    public boolean isReady() {
        // True as soon as onLoaded stores an ad. show() also checks isCanShow(), so a ready source
        // may still show nothing; it then forwards onDismiss.
        return rewardVideoAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // If there is no ad, or it cannot show, this forwards onDismiss, as a show failure does.
        if (rewardVideoAd != null && rewardVideoAd.isCanShow()) {
            // The listener is attached just before show(activity) so that every event of this
            // showing is routed to adEventCallback.
            rewardVideoAd.setInteractionListener(new RewardInteractionListener() {
                @Override
                public void onRewardVerify(boolean rewardVerify, Bundle rewardBundle) {
                    if (adEventCallback != null) {
                        adEventCallback.onReward();
                    }
                    SDKLogUtil.d(TAG, "onRewardVerify" + rewardVerify + "bundle:" + rewardBundle);
                }

                @Override
                public void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                    SDKLogUtil.d(TAG, "onAdShowed");
                }

                @Override
                public void onAdShowFail(int status, String msg) {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdShowFail" + status + "msg:" + msg);
                }

                @Override
                public void onAdClicked() {
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                    SDKLogUtil.d(TAG, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdClosed");
                }

                @Override
                public void onVideoStart() {
                    if (adEventCallback != null) {
                        adEventCallback.onRewardVideoPlayStart();
                    }
                    SDKLogUtil.d(TAG, "onVideoStart");
                }

                @Override
                public void onVideoError(int status, String msg) {
                    SDKLogUtil.d(TAG, "onVideoError" + status + "msg:" + msg);
                }

                @Override
                public void onVideoComplete() {
                    if (adEventCallback != null) {
                        adEventCallback.onRewardedVideoAdPlayEnd();
                    }
                    SDKLogUtil.d(TAG, "onVideoComplete");
                }

                @Override
                public void onVideoSkipped() {
                    SDKLogUtil.d(TAG, "onVideoSkipped");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }
            });
            rewardVideoAd.show(activity);
        } else if (adEventCallback != null) {
            adEventCallback.onDismiss();
        }
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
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

    /**
     * Stays 0.0 until an ad loads and keeps the last loaded ad's price, because a later failed
     * load does not reset it.
     */
    private double price;

    private RewardLoadListener rewardLoadListener = new RewardLoadListener() {
        @Override
        public void onFail(int status, String msg) {
            // The status and message are carried in the exception text, e.g. status 3 with
            // "timeout" gives "UU reward load failed 3: timeout".
            if (callback != null) {
                callback.onError(new RuntimeException("UU reward load failed " + status + ": " + msg));
            }
        }

        @Override
        public void onLoaded(List<RewardVideoAd> list) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Only the first ad is used: a list of three ads keeps element 0 and ignores the rest.
            // A null list, an empty list or a null first element all fall to the "returned no ad"
            // error.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                rewardVideoAd = list.get(0);
                if (rewardVideoAd != null) {
                    // The SDK's price for this ad is the bid value sent to onSuccess and later
                    // returned by getPrice.
                    price = rewardVideoAd.getPrice();
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onError(new RuntimeException("UU reward returned no ad"));
                }
            }
        }

        @Override
        public void onAdReady(RewardVideoAd rewardVideoAd) {
            SDKLogUtil.d(TAG, "onAdReady");
        }

        @Override
        public void onAdPrepareFail(RewardVideoAd rewardVideoAd, int code, String msg) {
            SDKLogUtil.d(TAG, "onAdPrepareFail" + code + "msg:" + msg);
        }

    };

    @Override
    public double getPrice() {
        return price;
    }
}
