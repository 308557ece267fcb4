/*
 * Bids for a banner slot through MobiSDK's native ad chip. loadADFun stores the callback and
 * metadata, and once MgInitManager has initialised, it builds a chip for the slot, attaches one
 * listener for load results and one for display events, loads the chip and sets style B. A load
 * success records the price, marks the source as loaded and reports onSuccess; a load error
 * reports onError. The view comes from the chip itself, and show, click and close events are
 * forwarded to the event callback.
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
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

public final class MgBannerBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final String appId;
    private final String slotId;
    private NativeAdChip adChip;
    private double price;
    /**
     * Set only by AdListener.onSuccess and reset at the start of each load, so it reflects the
     * latest request.
     */
    private boolean loaded;
    private AdBidManager.AdBidCallback callback;
    private AllBidSource.AdEventCallback adEventCallback;

    AdInfoBean adInfoBean;

    public MgBannerBidSource(String appId, String slotId) {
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
        adInfoBean = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        MgInitManager.initSDK(context, appId, ()->{
            // The chip is assigned before load; isReady waits for this load's onSuccess.
            loaded = false;
            adChip = MobiSDK.getInstance().buildNative(slotId);
            adChip.initAd(context, null, buildAdListener(), buildNativeAdListener());
            adChip.load();
            adChip.setStyleView(NativeAdChip.Style.B);
        });
    }

    @Override
    public boolean isReady() {
        // True once the load has succeeded, until destroy.
        return adChip != null && loaded;
    }

    @Override
    public void destroy() {
        // Dropping the chip is enough to make isReady false, even though loaded stays true.
        adChip = null;
    }

    @Override
    public void show(Activity context, ViewGroup container) {
    }

    @Override
    public View getBannerView() {
        // Requires a chip built by loadADFun that destroy has not cleared.
        return adChip.getView();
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

    private AdListener buildAdListener() {
        return new AdListener() {
            @Override
            public void onError(int code, String msg) {
                // The %n in the format adds a line separator to the log message; the exception
                // carries only msg.
                SDKLogUtil.d(TAG, String.format("ERROR[%d]: %s%n", code, msg));
                if (callback != null) {
                    callback.onError(new RuntimeException(msg));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                // intValue keeps only the whole part before the value is widened back to double; a
                // reported 12.7, for example, becomes 12.0.
                price = adInfo.getPrice().intValue();
                // Set before the caller is notified, so a caller that checks isReady inside
                // onSuccess sees true.
                loaded = true;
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

            // Completion and skip are only logged; neither reaches the event callback.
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
