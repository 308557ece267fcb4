/*
 * Wraps an interstitial ad from the network's SDK as a bid source for the bidding manager.
 * loadADFun stores the callback and ad metadata, then waits on SDK initialisation before it
 * builds, initialises and loads an ad chip. The load listener reports the price or an error to the
 * bid callback, and the interstitial listener forwards show, click and close events to the event
 * callback that was set. isReady, show and destroy all act on the shared adChip field, so show
 * must follow a load that has assigned it.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public class MgInterstitialBidSource implements AllBidSource {

    /**
     * Serves as both the name returned by getAdName and the tag for every log line.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    /**
     * Assigned inside the init callback before load() runs, so isReady turns true as soon as the
     * chip exists, not when the load succeeds.
     */
    InterstitialAdChip adChip;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    @Override
    public String getAdName() {
        return TAG;
    }

    /**
     * Holds the last price reported by onSuccess and stays 0 until a load succeeds.
     */
    private double price;

    public MgInterstitialBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // Stored before init because the listeners read this field when events arrive, so they
        // reach the callback of the latest load call.
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        // The ad is built only inside the callback handed to the init manager, so building and
        // loading wait on initialisation.
        MgInitManager.initSDK(context, appId, () -> {
            InterstitialAdChip ad = MobiSDK.getInstance().buildInterstitial(slotId);
            adChip = ad;
            ad.initAd(context, buildAdListener(), buildInterstitialAdListener());
            ad.load();
        });
    }

    @Override
    public boolean isReady() {
        return adChip != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Requires a chip built by loadADFun and not yet cleared by destroy.
        adChip.show();
    }

    @Override
    public void destroy() {
        // Clearing the reference makes isReady return false again.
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
                    callback.onError(new RuntimeException("MG error " + code + ": " + msg));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                SDKLogUtil.d(TAG, "广告加载成功");
                // The price is cut to whole units before it is stored as a double, so 12.7 from
                // the SDK is bid as 12.0.
                price = adInfo.getPrice().intValue();
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private InterstitialAdListener buildInterstitialAdListener() {
        return new InterstitialAdListener() {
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

            // Completion and skip are only logged, and neither reaches adEventCallback.
            @Override
            public void onAdComplete() {
                SDKLogUtil.d(TAG, "广告完成");
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "广告跳过");
            }
        };
    }
}
