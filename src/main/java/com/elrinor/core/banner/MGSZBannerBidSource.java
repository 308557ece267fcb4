/*
 * Bids for a banner slot through the imported SDK. loadADFun stores the bid callback and metadata,
 * and once MGSZInitManager reports initialisation it builds a BannerAd bound to the shared
 * listener field and loads it. That listener settles the bid: a load success reads the ad's bid
 * price and calls onSuccess, and a load error calls onError. Show, click and close are forwarded
 * to the event callback, while readiness and the view come from the SDK ad object itself.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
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
import com.mgmobisdk.api.BannerAd;
import com.mgmobisdk.api.BannerAdListener;

public final class MGSZBannerBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private BannerAd mBannerAd;
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AllBidSource.AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    /**
     * Created with the instance and reused by every BannerAd built here; it reads mBannerAd and
     * callback when it fires, not when it is created.
     */
    BannerAdListener listener = new BannerAdListener() {
        @Override
        public void onBannerAdLoadSuccess() {
            // mBannerAd is null here if destroy ran before the load finished, and that ends the
            // bid with an error instead of a price.
            if (mBannerAd == null) {
                if (callback != null) {
                    callback.onError(new IllegalStateException("SZ banner is null after load"));
                }
            } else {
                price = mBannerAd.getBidPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onBannerAdShow() {
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onBannerAdClick() {
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onBannerAdClosed() {
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onBannerAdLoadError(AdError adError) {
            SDKLogUtil.d(TAG, "onBannerAdLoadError: " + adError.getErrorCode() + " " + adError.getMessage());
            if (callback != null) {
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onBannerAdShowError(AdError adError) {
            // Show errors are only logged; neither the bid callback nor the event callback hears
            // of them.
            SDKLogUtil.e(TAG, "onBannerAdShowError: " + adError.getErrorCode() + " " + adError.getMessage());
        }
    };

    public MGSZBannerBidSource(String appId, String slotId) {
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.szyd,  appId, AdGainSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGSZInitManager.getInstance().initSDK(context, appId, ()->{
            AdRequest adRequest = new AdRequest.Builder().setCodeId(slotId).build();
            // Assigned before loadAd so that onBannerAdLoadSuccess finds the ad when it fires.
            mBannerAd = new BannerAd(adRequest, listener, true, true);
            mBannerAd.loadAd();
        });
    }

    @Override
    public boolean isReady() {
        // Defers to the SDK's own readiness once an ad exists, and is false after destroy.
        return mBannerAd != null && mBannerAd.isReady();
    }

    @Override
    public void destroy() {
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            // Cleared so that isReady turns false and a late load callback takes the null branch.
            mBannerAd = null;
        }
    }

    @Override
    public void show(Activity context, ViewGroup container) {
    }

    @Override
    public View getBannerView() {
        // Needs an ad created by loadADFun that destroy has not cleared.
        return mBannerAd.getBannerView();
    }

    @Override
    public void setAdEventCallback(AllBidSource.AdEventCallback adEventCallback) {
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
