/*
 * Makes one interstitial slot of the com.mgmobimw SDK take part in a price bid. loadADFun keeps
 * the bid callback and builds an AdInfoBean. Inside the callback passed to
 * MGWWInitManager.initSDK, which also receives key, it builds a muted slot, creates the ad with
 * listener and calls load. The ad object is stored before load, so isReady is true from then until
 * destroy. The listener treats onAdRequest as the bid result with getECPM as the price and onNoAd
 * as an error. It forwards exposure, click and close to adEventCallback.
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
import com.elrinor.core.utils.init.MGWWInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobimw.appsdkdex.WMAdSdk;
import com.mgmobimw.appsdkdex.ads.WMAdInterstitial;
import com.mgmobimw.common.Ilistener.XAdInterstitialListener;
import com.mgmobimw.common.bean.WMAdSlot;

public class MGWWInterstitialBidSource implements AllBidSource {
 private final String TAG = "MgSDK_BID "+getClass().getSimpleName();
    private  final String slotId;
    private  final String appId;
    /**
     * key is used only as an extra argument to MGWWInitManager.initSDK.
     */
    private  final String key;

    AdInfoBean adInfoBean ;
    private  AdBidManager.AdBidCallback callback;
    private AdEventCallback  adEventCallback;
    /**
     * wmAdInterstitial is assigned when loading starts, and destroy sets it back to null.
     */
    private WMAdInterstitial wmAdInterstitial;
    private double price;
    public MGWWInterstitialBidSource( String appId,String slotId,String key) {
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
                AdChannel.wm,
                appId,
                WMAdSdk.getSdkVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context)
        );
        MGWWInitManager.getInstance().initSDK(context,appId,key,()->{
            WMAdSlot wmAdSlot = new WMAdSlot.Builder()
                    .setSlotId(slotId)//广告位Id
                    .setMuted(true)//默认静音
                    .builder();
            // listener is a field created with the object, so each load reuses it and it reads
            // callback and adEventCallback when each event fires.
            wmAdInterstitial = new WMAdInterstitial(wmAdSlot, listener);
            wmAdInterstitial.load();
        });

    }
    @Override
    public   boolean isReady(){
       // This is true once a load has been started, whatever its outcome, until destroy.
       return wmAdInterstitial !=null;
    }
    @Override
    public void show(Activity activity, ViewGroup container) {
        // Call this only while wmAdInterstitial is non-null, meaning after loadADFun has run and
        // before destroy.
        wmAdInterstitial.show(activity);
    }

    @Override
    public void destroy() {
        wmAdInterstitial = null;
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


    XAdInterstitialListener listener = new XAdInterstitialListener() {

        @Override
        public void onAdRequest() {
            SDKLogUtil.d(TAG, "onAdRequest: ");
            // The ad is null here only if destroy ran between starting the load and this event.
            if (wmAdInterstitial == null) {
                if (callback != null) {
                    callback.onError(new IllegalStateException("WM interstitial is null after request"));
                }
            } else {
                // getECPM is read when onAdRequest fires and is reported unchanged; for example,
                // 15.0 becomes the price passed to onSuccess.
                price = wmAdInterstitial.getECPM();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onExposure() {
            SDKLogUtil.d(TAG, "onExposure: ");
            if (adEventCallback != null) {
                adEventCallback.onShow();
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
        public void onAdClose() {
            SDKLogUtil.d(TAG, "onAdClose: ");
            if (adEventCallback != null) {
                adEventCallback.onDismiss();
            }
        }

        @Override
        public void onNoAd(String msg) {
            // The message from onNoAd becomes the exception message given to the bid callback.
            SDKLogUtil.d(TAG, "onNoAd: "+msg);
            if (callback != null) {
                callback.onError(new RuntimeException(msg));
            }
        }
    };

}
