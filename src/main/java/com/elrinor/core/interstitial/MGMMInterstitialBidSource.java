/*
 * Makes one interstitial slot of the com.mgmobim SDK take part in a price bid and, if it wins, be
 * shown. loadADFun keeps the bid callback and builds an AdInfoBean. It then starts a load for one
 * ad inside the callback passed to MGMMInitManager.initSDK, and the results arrive in
 * adEventListener. A render success stores the ad, links its click, exposure and close events to
 * adEventCallback, and reports the parsed eCPM as the price. A load, render or parse failure
 * reports an error. isReady, show and destroy all act on the stored ad, so show depends on an
 * earlier render success.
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
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.interstitial.InterstitialAd;
import com.mgmobim.core.ad.interstitial.InterstitialAdEventLoader;
import com.mgmobim.core.ad.interstitial.InterstitialAdLoadListener;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

public class MGMMInterstitialBidSource implements AllBidSource {
 /**
  * TAG is also what getAdName returns, so logs and bid reports share one label; for this class it
  * reads "MgSDK_BID MGMMInterstitialBidSource".
  */
 private final String TAG = "MgSDK_BID "+getClass().getSimpleName();
    private  final String slotId;
    private  final String appId;
    /**
     * adInfoBean is null until loadADFun runs, and each call to loadADFun builds a new one.
     */
    AdInfoBean adInfoBean ;
    private  AdBidManager.AdBidCallback callback;
    private AllBidSource.AdEventCallback  adEventCallback;
    /**
     * price stays 0.0 until a render succeeds with a numeric eCPM, so getPrice before then returns
     * 0.0.
     */
    private double price;
    /**
     * interstitialAd is set only in onRenderSuccess, and isReady uses it being non-null to mean
     * the ad can be shown.
     */
    private com.mgmobim.core.ad.interstitial.InterstitialAd interstitialAd;
    public MGMMInterstitialBidSource( String appId,String slotId) {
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
     // The callback is stored before init starts because the listener reports to it later and from
     // another call path; a second loadADFun replaces it.
     this.callback = callback;
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.ms,
                appId,
                AdSdk.getVersionName(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );
        MGMMInitManager.getInstance().initSDK(context, appId, () -> {
           MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .setFetchCount(1)
                    .setIsHideSkipBtn(false).build();
            // The context is cast to Activity, so loadADFun must be given an Activity or this
            // throws ClassCastException. setFetchCount(1) asks for a single ad.
            new InterstitialAdEventLoader((Activity)context, adSlot, adEventListener).loadAd();
        });
    }
    @Override
    public   boolean isReady(){
       // Only a render success makes this true; onLoadSuccess alone leaves the source not ready.
       return interstitialAd !=null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Call this only after isReady is true, since interstitialAd is null before a render and
        // after destroy.
        interstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // destroy only drops the reference, so isReady becomes false and a later show would find
        // no ad.
        interstitialAd = null;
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

    private       final InterstitialAdLoadListener adEventListener = new InterstitialAdLoadListener() {
        @Override
        public void onLoadSuccess(InterstitialAd mInterstitialAd) {
            // A load success sends nothing to the bid callback; the bid result waits for
            // onRenderSuccess, where the price becomes known.
            SDKLogUtil.d(TAG, "onLoadSuccess: ");
        }

        @Override
        public void onLoadFail(AdError error) {
            SDKLogUtil.d(TAG, "onLoadFail: ");
            // A load failure, like a render failure (onAdFail), ends the bid with an error.
            if (callback != null) {
                callback.onError(new RuntimeException(String.valueOf(error)));
            }
        }

        @Override
        public void onRenderSuccess(InterstitialAd mInterstitialAd) {
            // The interaction listener reads adEventCallback when each event fires, so
            // setAdEventCallback may be called after the bid is won and still receive click, show
            // and close.
            mInterstitialAd.setInteractionListener(new InteractionListener() {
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
            });
            // The ad is stored before the price is parsed, so isReady is already true even if
            // parsing then fails and the bid ends with an error.
            interstitialAd =  mInterstitialAd;
            // getEcpm() returns a string, so "12.5" becomes a price of 12.5. A non-numeric or null
            // value ends the bid with an error.
            try {
                price = Double.parseDouble(interstitialAd.getData().getEcpm());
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
        public void onAdFail(InterstitialAd mInterstitialAd, AdError error, int code) {
            SDKLogUtil.e(TAG, "onAdFail: "+error.getMessage());
            if (callback != null) {
                callback.onError(new RuntimeException(String.valueOf(error)));
            }
        }
    };

}
