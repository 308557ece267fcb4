/*
 * Makes one interstitial slot of the com.mgmobisdk SDK take part in a price bid. loadADFun keeps
 * the bid callback and builds an AdInfoBean. Inside the callback passed to
 * MGSZInitManager.initSDK, it creates the ad object with listener and starts the load. The ad is
 * stored before loading, so isReady is true once loading starts, not only after it succeeds. A
 * load success reports getBidPrice to the bid callback and a load error reports its message. Show,
 * click, close and show-error events go to adEventCallback.
 */
package com.elrinor.core.interstitial;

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
import com.mgmobisdk.api.InterstitialAd;
import com.mgmobisdk.api.InterstitialAdListener;

public class MGSZInterstitialBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID "+getClass().getSimpleName();
    private  final String slotId;
    private  final String appId;
    AdInfoBean adInfoBean ;
    private  AdBidManager.AdBidCallback callback;
    private AdEventCallback  adEventCallback;
    /**
     * mInterstitialAd is assigned when the load begins, not when it succeeds, and destroy sets it
     * back to null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * price stays 0.0 unless onInterstitialAdLoadSuccess finds a stored ad.
     */
    private double price;
    public MGSZInterstitialBidSource( String appId,String slotId) {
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
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.szyd,
                appId,
                AdGainSdk.getVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );

        MGSZInitManager.getInstance().initSDK(context,appId,()->{
            AdRequest adRequest=new AdRequest.Builder()
                    .setCodeId(slotId)
                    .build();
            // The same listener field serves every load, and it reads callback and adEventCallback
            // when each event fires.
            mInterstitialAd = new InterstitialAd(adRequest, listener);
            mInterstitialAd.loadAd();
        });
    }
    @Override
    public   boolean isReady(){
       // This is true from the moment a load is started, even before the outcome is known or after
       // the load has failed.
       return mInterstitialAd !=null;
    }
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Call this only while mInterstitialAd is non-null, meaning after loadADFun has run and
        // before destroy.
        mInterstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // After destroy, a late load success finds a null ad and reports an error instead of a
        // price.
        mInterstitialAd = null;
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

    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadError(AdError adError) {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadError: "+adError.getErrorCode()+" msg: "+adError.getMessage());
            if (callback != null) {
                // Only the message reaches the bid callback; the error code appears only in the
                // log.
                callback.onError(new RuntimeException(adError.getMessage()));
            }
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            SDKLogUtil.d(TAG, "onInterstitialAdLoadSuccess: ");
            // The ad is null here only if destroy ran between starting the load and this success.
            if (mInterstitialAd == null) {
                if (callback != null) {
                    callback.onError(new IllegalStateException("SZ interstitial is null after load"));
                }
            } else {
                // The price is read only after the load succeeds, so a bid value of, for example,
                // 8.0 becomes the price passed to onSuccess.
                price = mInterstitialAd.getBidPrice();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onInterstitialAdLoadCached() {
            // A cached load is only logged; the bid result comes from onInterstitialAdLoadSuccess.
            SDKLogUtil.d(TAG, "onInterstitialAdLoadCached: ");
        }

        @Override
        public void onInterstitialAdShow() {
            SDKLogUtil.d(TAG, "onInterstitialAdShow: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
            }
        }

        @Override
        public void onInterstitialAdPlayEnd() {
            // The end of playback is only logged; the host hears of dismissal through
            // onInterstitialAdClosed or a show error.
            SDKLogUtil.d(TAG, "onInterstitialAdPlayEnd: ");
        }

        @Override
        public void onInterstitialAdClick() {
            SDKLogUtil.d(TAG, "onInterstitialAdClick: ");
            if (adEventCallback != null) {
                adEventCallback.onClick();
            }
        }

        @Override
        public void onInterstitialAdClosed() {
            SDKLogUtil.d(TAG, "onInterstitialAdClosed: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onInterstitialAdShowError(AdError error) {
            SDKLogUtil.e(TAG, "onInterstitialAdShowError: "+error.getMessage());
            // Forwarded as onDismiss, so the host does not wait for the ad to end.
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }
    };
}
