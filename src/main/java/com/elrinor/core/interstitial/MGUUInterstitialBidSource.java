/*
 * Makes one interstitial slot of the com.mgmobiy YoMoreAd SDK take part in a price bid. loadADFun
 * keeps the bid callback, builds an AdInfoBean and requests ads through
 * YoMoreAd.loadInterstitialAd. interstitialLoadListener keeps the first ad returned and reports
 * its price, or reports an error. The interaction listener is attached in show, just before
 * display, and only if isCanShow allows it. A close, a skip, a show failure, and a missing or
 * unshowable ad each end in onDismiss.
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
import com.elrinor.core.utils.init.MGUUInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiy.sdk.core.AdParams;
import com.mgmobiy.sdk.core.YoMoreAd;
import com.mgmobiy.sdk.core.scene.InterstitialAd;
import com.mgmobiy.sdk.core.scene.InterstitialInteractionListener;
import com.mgmobiy.sdk.core.scene.InterstitialLoadListener;

import java.util.List;

public class MGUUInterstitialBidSource implements AllBidSource {
 private final String TAG = "MgSDK_BID "+getClass().getSimpleName();
    private  final String slotId;
    private  final String appId;
    private  final String key;

    /**
     * adInfoBean is null until loadADFun runs, and each load builds a new one.
     */
    AdInfoBean adInfoBean ;
    private  AdBidManager.AdBidCallback callback;
    private AdEventCallback  adEventCallback;
    /**
     * price is set only when onLoaded keeps an ad; until then getPrice returns 0.0.
     */
    private double price;
    /**
     * interstitialAd holds the first ad from the latest successful onLoaded, and isReady uses it
     * being non-null to mean ready.
     */
    private InterstitialAd interstitialAd;
    public MGUUInterstitialBidSource( String appId,String slotId,String key) {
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
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.uu,
                appId,
                YoMoreAd.getSdkVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );
        // Loading starts only after MGUUInitManager reports the SDK ready. The result arrives in
        // interstitialLoadListener.
        MGUUInitManager.getInstance().initSDK(context,appId,()->{
            AdParams adParams = AdParams.newBuilder()
                    .setAdId(slotId)
                    .build();
            // The context is passed on as given, without the Activity cast that show depends on.
            YoMoreAd.loadInterstitialAd(context, adParams, interstitialLoadListener);
        });
    }
    @Override
    public   boolean isReady(){
       // isReady does not check isCanShow, so a ready source can still end in onDismiss without
       // showing when show is called.
       return interstitialAd !=null;
    }
    @Override
    public void show(Activity activity, ViewGroup container) {
        // If no ad is held or it can no longer be shown, nothing is displayed and onDismiss is
        // forwarded, as for a show failure.
        if (interstitialAd != null && interstitialAd.isCanShow()) {
            // A new listener is attached on every show and replaces any earlier one. It reads
            // adEventCallback when each event fires.
            interstitialAd.setInteractionListener(new InterstitialInteractionListener() {
                @Override
                public void onAdShowed() {
                    if (adEventCallback != null) {
                        adEventCallback.onShow();
                    }
                    SDKLogUtil.d(TAG, "onAdShowed");
                }

                @Override
                public void onAdShowFail(int errorCode, String errorMessage) {
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                    SDKLogUtil.d(TAG, "onAdShowFail" + errorCode + "msg:" + errorMessage);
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
                    SDKLogUtil.d(TAG, "onVideoStart");
                }

                // A video error is only logged and is not forwarded as onDismiss.
                @Override
                public void onVideoError(int errorCode, String errorMessage) {
                    SDKLogUtil.d(TAG, "onVideoError" + errorCode + "msg:" + errorMessage);
                }

                @Override
                public void onVideoComplete() {
                    SDKLogUtil.d(TAG, "onVideoComplete");
                }

                @Override
                public void onVideoSkipped() {
                    // A skip is forwarded as onDismiss, the same as a close.
                    SDKLogUtil.d(TAG, "onVideoSkipped");
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }
            });
            // The ad is shown on the Activity given to show, not on the context used for loading.
            interstitialAd.show(activity);
        } else if (adEventCallback != null) {
            adEventCallback.onDismiss();
        }
    }


    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void destroy() {
        // After this, show takes its else branch and forwards onDismiss without displaying
        // anything.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }


    /*******************************广告接口调用回调**********************************/

    /**
     * 广告调用回调
     */
    private InterstitialLoadListener interstitialLoadListener = new InterstitialLoadListener() {

        @Override
        public void onFail(int errorCode, String errorMsg) {
            // The code only goes to the log; the bid callback gets errorMsg as the exception
            // message.
            SDKLogUtil.d(TAG, "onFail" + errorCode + "msg:" + errorMsg);
            if (callback != null) {
                callback.onError(new RuntimeException(errorMsg));
            }
        }

        /**
         * 加载完成回调
         * @param ads 加载完成的ad
         */
        @Override
        public void onLoaded(List<InterstitialAd> ads) {
            SDKLogUtil.d(TAG, "onLoaded");
            // A null list, an empty list or a null first element all end the bid with an error.
            // With three ads returned, only index 0 is kept and the others are ignored.
            if (ads != null && !ads.isEmpty() && ads.get(0) != null) {
                interstitialAd = ads.get(0);
                if(interstitialAd!=null){
                    // The price is the kept ad's getPrice, which is passed unchanged to onSuccess
                    // and returned later by getPrice.
                    price = interstitialAd.getPrice();
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }
            }else{
                if (callback != null) {
                    callback.onError(new RuntimeException("UU interstitial returned no ad"));
                }
            }
        }
    };
}
