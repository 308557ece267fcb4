/*
 * Bid source for a native ad slot. After MgInitManager init, loadADFun builds a NativeAdChip for
 * the slot, initializes it with two listeners, loads it and sets style B. The AdListener settles
 * the bid: onSuccess wraps the chip with the reported price in MGNativeAd and passes that price to
 * the bid callback, while onError passes a RuntimeException. The NativeAdListener sends show,
 * click and close to the wrapper and then to the AdEventCallback. isReady needs both the chip and
 * the wrapper, so it turns true only after a successful load.
 */
package com.elrinor.core.natives;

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
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public final class MgNativeBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + this.getClass().getSimpleName();
    /**
     * Replaced on each load inside the init callback; destroy nulls it.
     */
    private NativeAdChip adChip;
    private final String appId;
    private final String slotId;
    private AdBidManager.AdBidCallback callback;
    /**
     * Built only in the AdListener's onSuccess. destroy leaves it set, but isReady still turns
     * false because adChip is null.
     */
    MGNativeAd mgNativeAd;
    private double price;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;

    public MgNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public Object adChip() {
        return mgNativeAd;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    // 不同的竞价源填充广告数据的逻辑
    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        // The SDK version comes from MgInitManager rather than the SDK class.
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MgInitManager.initSDK(context, appId, () -> {
            // The chip is built only after init completes, so isReady is false until then.
            adChip = MobiSDK.getInstance().buildNative(slotId);
            // The AdListener receives the load result and the NativeAdListener receives display
            // events; the second argument is passed as null.
            adChip.initAd(context, null, buildAdListener(), buildNativeAdListener());
            adChip.load();
            // The style is set after load() is called, in that order.
            adChip.setStyleView(NativeAdChip.Style.B);
        });
    }

    @Override
    public boolean isReady() {
        // True once the load has succeeded (mgNativeAd is built in onSuccess), until destroy.
        return adChip != null && mgNativeAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {

    }

    @Override
    public void destroy() {
        // Destroys the ad and drops the reference.
        if (adChip != null) {
            adChip.destroy();
        }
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
            public void onError(int code, String message) {
                // %n appends a line break to the logged text.
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, message));
                if (callback != null) {
                    // Example: code 2 with message "timeout" becomes "MG error 2: timeout".
                    callback.onError(new RuntimeException("MG error " + code + ": " + message));
                }
            }

            @Override
            public void onSuccess(AdInfo vo) {
                // The price is cut to a whole number before storage, e.g. 12.8 becomes 12 and is
                // kept as 12.0.
                price = vo.getPrice().intValue();
                // The wrapper takes the chip held at callback time plus the truncated price.
                mgNativeAd = new MGNativeAd(adChip, price);
                if (callback != null) {
                    callback.onSuccess(price);
                }
            }
        };
    }

    private NativeAdListener buildNativeAdListener() {
        return new NativeAdListener() {

            @Override
            public void onAdShow() {
                // The wrapper is told before logging and before the event callback; click follows
                // the same order.
                if (mgNativeAd != null) {
                    mgNativeAd.mgShow();
                }
                SDKLogUtil.d(TAG, "onAdShow: ");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mgNativeAd != null) {
                    mgNativeAd.mgClick();
                }
                SDKLogUtil.d(TAG, "onAdClick: ");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdClose() {
                // On close, the wrapper and callback are told first and the log line comes last.
                if (mgNativeAd != null) {
                    mgNativeAd.mgDismiss();
                }
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
                SDKLogUtil.d(TAG, "onAdClose: ");
            }

            @Override
            public void onAdComplete() {
                SDKLogUtil.d(TAG, "onAdComplete: ");
            }

            @Override
            public void onAdSkipped() {
                SDKLogUtil.d(TAG, "onAdSkipped: ");
            }
        };
    }
}
