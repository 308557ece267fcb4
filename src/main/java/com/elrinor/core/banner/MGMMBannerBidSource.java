/*
 * Runs one bid for a banner slot through the imported banner SDK. loadADFun records the bid
 * callback and the ad metadata, waits for MGMMInitManager to finish initialising, then builds a
 * slot and starts BannerAdEventLoader with the listener below. The bid ends only in that listener:
 * a load or render failure reports onError, while a rendered ad is shown in a fresh
 * RelativeLayout, its eCPM is parsed into price and onSuccess is called. Afterwards isReady,
 * getBannerView and getPrice expose the result, and the callback passed to setAdEventCallback
 * receives click, exposure and close events.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGMMInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobim.base.a;
import com.mgmobim.core.AdSdk;
import com.mgmobim.core.ad.MgmsAdSlot;
import com.mgmobim.core.ad.banner.BannerAdEventLoader;
import com.mgmobim.core.ad.banner.BannerAdLoadListener;
import com.mgmobim.core.ad.banner.BannerCommonAdLoader;
import com.mgmobim.core.ad.banner.IBannerAd;
import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

public final class MGMMBannerBidSource implements AllBidSource {
    /**
     * Also returned as the ad name, e.g. "MgSDK_BID MGMMBannerBidSource".
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private BannerCommonAdLoader bannerAdLoader;
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AllBidSource.AdEventCallback adEventCallback;
    private IBannerAd iBannerAd;
    /**
     * Container the rendered ad draws into; null until onRenderSuccess runs and again after
     * destroy.
     */
    private RelativeLayout mBannerView;

    /**
     * Metadata for this bid, rebuilt on each loadADFun and null before the first call.
     */
    AdInfoBean adInfoBean;

    public MGMMBannerBidSource(String appId, String slotId) {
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
        // Stored before init starts because the listener, which runs later, reports through this
        // field.
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.ms, appId, AdSdk.getVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The loader is created only inside the init callback, so no request goes out before
        // initialisation reports completion.
        MGMMInitManager.getInstance().initSDK(context, appId, ()->{
            MgmsAdSlot adSlot = new MgmsAdSlot.Builder()
                    .setPid(slotId)
                    .build();

            // The cast requires the context passed to loadADFun to be an Activity; any other
            // Context throws ClassCastException here.
            bannerAdLoader = new BannerAdEventLoader((Activity)context, adSlot, bannerAdLoadListener());
            bannerAdLoader.loadAd();
        });
    }

    @Override
    public boolean isReady() {
        // Ready only after a render succeeded and while the SDK still reports the ad as valid.
        return iBannerAd != null && iBannerAd.isAdValid();
    }

    @Override
    public void destroy() {
        // The view reference is dropped in every case; the loader is destroyed and the ad cleared
        // only if a load was started.
        mBannerView = null;
        if (bannerAdLoader != null) {
            bannerAdLoader.destroy();
            iBannerAd = null;
        }
    }

    @Override
    public void show(Activity context, ViewGroup container) {
    }

    @Override
    public View getBannerView() {
        return mBannerView;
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

    /**
     * 广告请求回调
     */
    private BannerAdLoadListener bannerAdLoadListener() {
        return new BannerAdLoadListener() {
            @Override
            public void onLoadSuccess(IBannerAd iBannerAd) {
                // Loading alone settles nothing; the bid succeeds only in onRenderSuccess, where
                // the price is read.
                SDKLogUtil.d(TAG, "onLoadSuccess: ");
            }

            @Override
            public void onLoadFail(AdError adError) {
                SDKLogUtil.d(TAG, "onLoadFail: ");
                if (callback != null) {
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }

            @Override
            public void onRenderSuccess(IBannerAd iBannerAd) {
                // Events are wired before the ad is stored and shown, so events raised during
                // showAd reach adEventCallback once one is set.
                iBannerAd.setInteractionListener(new InteractionListener() {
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
                MGMMBannerBidSource.this.iBannerAd = iBannerAd;
                // A new container is made for each render, and getBannerView hands this one to the
                // caller.
                mBannerView = new RelativeLayout(a.context);
                iBannerAd.showAd(mBannerView);

                // The eCPM arrives as a string, so "12.5" becomes 12.5. A null or non-numeric value
                // ends the bid with an error.
                try {
                    price = Double.parseDouble(iBannerAd.getData().getEcpm());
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
            public void onAdFail(IBannerAd iBannerAd, AdError adError, int renderType) {
                // A render failure also ends the bid with an error, so a caller may get onError
                // after a load that was logged as a success.
                SDKLogUtil.d(TAG, "onAdFail: " + adError);
                if (callback != null) {
                    callback.onError(new RuntimeException(String.valueOf(adError)));
                }
            }
        };
    }
}
