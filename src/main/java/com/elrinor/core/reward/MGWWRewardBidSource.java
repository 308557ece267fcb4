/*
 * Adapts a reward-video slot of the WM ad SDK to AllBidSource. loadADFun records an AdInfoBean,
 * initializes the SDK through MGWWInitManager with appId and key, and then creates and loads a
 * WMAdRewardVideo for the slot, with results coming back through listener. onAdRequest reports the
 * ad's eCPM as the bid price, while onNoAd and onVideoError send errors to the bid callback. The
 * remaining listener events are forwarded to the AdEventCallback while one is set.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdRewardVideo;
import com.mgmobimw.common.Ilistener.XAdRewardVideoListener;
import com.mgmobimw.common.bean.WMAdSlot;

public final class MGWWRewardBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();

    private final String appId;

    private final String slotId;

    /**
     * Rebuilt on each loadADFun call and returned unchanged by adInfoBean().
     */
    AdInfoBean adInfoBean;

    private final String key;

    private AdEventCallback adEventCallback;

    public MGWWRewardBidSource(String appId, String slotId, String key) {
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
     * Holds the bid callback of the latest load; destroy clears it, so any later listener event no
     * longer reaches the bidder.
     */
    private AdBidManager.AdBidCallback callback;

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    private WMAdRewardVideo wmAdRewardVideo;


    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.wm, appId, WMAdSdk.getSdkVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // key is passed on only to the init manager; the slot is built and loaded inside the
        // completion callback, so the request starts after init.
        MGWWInitManager.getInstance().initSDK(context, appId, key, () -> {
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)
                    .setOrientation(2)
                    .builder();
            // The field is assigned before load() because onAdRequest reads it to get the eCPM; if
            // it is null there, an error is reported instead of a price.
            wmAdRewardVideo = new WMAdRewardVideo(wmAdSlot, listener);
            wmAdRewardVideo.load();
        });
    }

    @Override
    public boolean isReady() {
        // Both conditions are needed: an instance must exist from a load, and the SDK must also
        // report it ready.
        return wmAdRewardVideo != null && wmAdRewardVideo.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // Uses the instance created by loadADFun; adContainer is not used for this ad type.
        wmAdRewardVideo.show(activity);
    }

    @Override
    public void destroy() {
        wmAdRewardVideo = null;
        callback = null;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    private double price;

    XAdRewardVideoListener listener = new XAdRewardVideoListener() {
        // The bid is settled here and not in onAdLoad: an eCPM of 35.0 is stored in price and sent
        // as onSuccess(35.0).
        @Override
        public void onAdRequest() {
            if (wmAdRewardVideo == null) {
                if (callback != null) {
                    callback.onError(new IllegalStateException("WM reward is null after request"));
                }
            } else {
                price = wmAdRewardVideo.getECPM();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onAdLoad() {
            SDKLogUtil.d(TAG, "onAdLoad: ");
        }

        @Override
        public void onExposure() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
            SDKLogUtil.d(TAG, "onExposure: ");
        }

        @Override
        public void onRewarded(boolean verified, Bundle bundle) {
            if (adEventCallback != null) {
                adEventCallback.onReward();
            }
        }

        @Override
        public void onClick() {
            SDKLogUtil.d(TAG, "onClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onVideoComplete() {
            SDKLogUtil.d(TAG, "onVideoComplete: ");
            if (adEventCallback != null) {
                adEventCallback.onRewardedVideoAdPlayEnd();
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
        public void onVideoError(String msg) {
            SDKLogUtil.d(TAG, "onVideoError: " + msg);
            if (callback != null) {
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onNoAd(String msg) {
            SDKLogUtil.d(TAG, "onNoAd: " + msg);
            if (callback != null) {
                callback.onError(new RuntimeException(msg));
            }
        }
    };

    @Override
    public double getPrice() {
        return price;
    }
}
