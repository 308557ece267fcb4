/*
 * Wraps the mg channel's splash as a bid source. loadADFun builds the report record, starts the mg
 * SDK through MgInitManager and, once it is up, builds and loads a SplashAdChip. The chip's
 * AdListener answers the bid callback with a price or an error. Its SplashAdListener turns show,
 * click and close into AdEventCallback calls, and drops each one while no callback is set. adChip
 * is set as soon as the chip is built, before the load answers, and destroy clears it.
 */
package com.elrinor.core.splash;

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
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

/**
 * Bid source for the MobiSDK splash. It loads one ad per loadADFun call, forwards the load result
 * to the bid callback, shows the splash view in the given container and forwards its display
 * events to the event callback.
 */
public class MgSplashBidSource implements AllBidSource {

    /**
     * Also serves as getAdName, e.g. "MgSDK_BID MgSplashBidSource" for this class.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    SplashAdChip adChip;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    private double price;

    public MgSplashBidSource(String appId, String slotId) {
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
        // Built before the SDK start, so adInfoBean() is non-null as soon as loadADFun returns,
        // even when the load later fails.
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The lambda runs once the mg SDK is up, which is at once if it has started already.
        MgInitManager.initSDK(context, appId, () -> {
            SplashAdChip ad = MobiSDK.getInstance().buildSplash(slotId);
            // Assigned before load, so isReady turns true here, before onSuccess arrives.
            adChip = ad;
            ad.initAd(context, buildAdListener(), buildSplashAdListener());
            ad.load();
        });
    }

    @Override
    public boolean isReady() {
        return adChip != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // The splash adapter hands no activity: the container's context shows the view.
        adChip.show(viewGroup.getContext(), viewGroup);
    }

    @Override
    public void destroy() {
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

    @Override
    public double getPrice() {
        return price;
    }

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String msg) {
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, msg));
                if (callback != null) {
                    // The channel's code and message travel in the exception text, since the
                    // callback takes only a Throwable.
                    callback.onError(new RuntimeException("MG error " + code + ": " + msg));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                SDKLogUtil.d(TAG, "广告加载成功");
                // intValue keeps only the whole part of the reported price, so the bid is always a
                // whole number.
                price = adInfo.getPrice().intValue();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private SplashAdListener buildSplashAdListener() {
        return new SplashAdListener() {
            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "广告展示");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                SDKLogUtil.d(TAG, "广告关闭");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            // A skip also closes the splash, which reports the dismissal once.
            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "广告跳过");
            }
        };
    }
}
