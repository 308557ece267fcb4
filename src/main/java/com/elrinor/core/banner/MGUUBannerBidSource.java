/*
 * Bids for a banner slot through YoMoreAd. loadADFun keeps the callback, context and metadata,
 * then, after MGUUInitManager finishes initialising, asks the SDK to load banners with the shared
 * bannerLoadListener field. When banners arrive, the first one is kept, its interaction events are
 * mapped onto the event callback, its view is built from the stored context and its price is
 * reported through onSuccess. An empty result or a failure reports onError instead. isReady,
 * getBannerView and getPrice then read the fields the listener filled in.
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
import com.elrinor.core.utils.init.MGUUInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiy.sdk.core.AdParams;
import com.mgmobiy.sdk.core.YoMoreAd;
import com.mgmobiy.sdk.core.scene.BannerAd;
import com.mgmobiy.sdk.core.scene.BannerInteractionListener;
import com.mgmobiy.sdk.core.scene.BannerLoadListener;

import java.util.List;

public final class MGUUBannerBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private BannerAd bannerAd;
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AllBidSource.AdEventCallback adEventCallback;

    /**
     * Kept from loadADFun because the listener needs it later to build the ad view.
     */
    Context context;
    AdInfoBean adInfoBean;
    /**
     * Built once per loaded ad in onLoaded and returned unchanged by getBannerView.
     */
    View bannerView;

    public MGUUBannerBidSource(String appId, String slotId) {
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
        this.context = context;
        adInfoBean = new AdInfoBean(slotId, AdChannel.uu,  appId, YoMoreAd.getSdkVersionName(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        MGUUInitManager.getInstance().initSDK(context, appId, ()->{
            YoMoreAd.loadBannerAd(context, AdParams.newBuilder()
                    .setAdId(slotId)
                    .build(), bannerLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        // Ready as soon as onLoaded has kept an ad, until destroy clears it.
        if (bannerAd != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void destroy() {
        // Only the ad reference is dropped; bannerView and price keep their last values.
        if (bannerAd != null) {
            bannerAd = null;
        }
    }

    @Override
    public void show(Activity context, ViewGroup container) {
    }

    @Override
    public View getBannerView() {
        return bannerView;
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
     * Field initializer, so the same listener serves every load made by this instance.
     */
    private BannerLoadListener bannerLoadListener = new BannerLoadListener() {
        @Override
        public void onFail(int code, String msg) {
            SDKLogUtil.d(TAG, "onFail"+code+"msg:"+msg);
            if (callback != null) {
                callback.onError(new RuntimeException(msg));
            }
        }

        @Override
        public void onLoaded(List<BannerAd> list) {
            SDKLogUtil.d(TAG, "onLoaded");
            // Guards against a null list, an empty list and a null first entry; a list of two ads
            // keeps only index 0, and the rest are ignored.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                bannerAd = list.get(0);
                bannerAd.setInteractionListener(new BannerInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                        SDKLogUtil.d(TAG, "onAdShowed");
                    }

                    // A failed show is reported to the event callback as a dismissal, the same as
                    // a close.
                    @Override
                    public void onAdShowFail(int code, String msg) {
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                        SDKLogUtil.d(TAG, "onAdShowFail"+code+"msg:"+msg);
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

                    @Override
                    public void onVideoError(int code, String msg) {
                        SDKLogUtil.d(TAG, "onVideoError"+code+"msg:"+msg);
                    }

                    @Override
                    public void onVideoComplete() {
                        SDKLogUtil.d(TAG, "onVideoComplete");
                    }

                    // A skipped video also counts as a dismissal; the other video events are only
                    // logged.
                    @Override
                    public void onVideoSkipped() {
                        SDKLogUtil.d(TAG, "onVideoSkipped");
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }
                });

                // Uses the context stored by loadADFun; the view exists before the price is
                // reported, so a caller handling onSuccess can already fetch it.
                bannerView = bannerAd.getAdView(context, null);

                if (bannerAd != null) {
                    price = bannerAd.getPrice();
                    if (callback != null) {
                        callback.onSuccess(price);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(new RuntimeException("UU banner returned no ad"));
                }
            }
        }
    };

}
