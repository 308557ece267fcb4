/*
 * Wraps one ad slot of the SAAllianceAd SDK as a bid source. loadADFun records the bid callback
 * and request metadata, initializes the SDK through MGHXInitManager, then loads an express feed ad
 * whose load and interaction listeners report back. Only the first returned ad is kept and
 * rendered. A successful render builds the MGHXNativeAd wrapper, parses its eCPM and reports it as
 * the bid price, while load or render failures report an error when a callback is set. The
 * callback, adChip, hxNativeAd and adEventCallback fields are read by the listeners when each
 * event fires, not when the listeners are created.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.DisplayUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.expressfeed.SAExpressFeedAd;
import com.obverex.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.obverex.api.expressfeed.SAExpressFeedAdLoadListener;

import java.util.List;

public final class MGHXNativeBidSource implements AllBidSource {
    /**
     * Also returned by getAdName, so the log tag doubles as the source's name.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;

    /**
     * Built in loadADFun before SDK init, so adInfoBean() returns null only before the first load.
     */
    AdInfoBean adInfoBean;
    /**
     * Created only in onRenderSuccess, so adChip() returns null until a render succeeds.
     */
    MGHXNativeAd hxNativeAd;
    SAAllianceAd saAllianceAd;
    /**
     * Written inside the render callback; volatile makes that write visible to other threads that
     * read it.
     */
    private volatile View adView;
    /**
     * The first ad of the latest load; isReady tests it and destroy clears it.
     */
    private SAExpressFeedAd adChip;
    private AdEventCallback adEventCallback;
    /**
     * The listeners read this field, so a second loadADFun redirects every later result to the new
     * caller.
     */
    private AdBidManager.AdBidCallback callback;
    /**
     * Zero until a render succeeds with a numeric eCPM.
     */
    private double price;

    public MGHXNativeBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }


    @Override
    public Object adChip() {
        return hxNativeAd;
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
        // Set first, because the listeners read this field rather than a captured parameter.
        this.callback = callback;
        // Request metadata is built synchronously, so it is available even if SDK init or the load
        // later fails.
        adInfoBean = new AdInfoBean(
                slotId,
                AdChannel.yt,
                appId,
                SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));
        // The lambda runs once MGHXInitManager has initialized the SDK; this method does not wait
        // for it, so the result always arrives through the listener.
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            // The context passed to loadADFun must be an Activity, because it is cast to one when
            // the ad object is created below.
            SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();

            saAllianceAdParams.setPosId(slotId);


            saAllianceAdParams.setMute(true);
            //Express信息流模板
            saAllianceAdParams.setImageAcceptedWidth(DisplayUtils.getScreenWidthDp(context));
            saAllianceAdParams.setImageAcceptedHeight(0); //0 自适应

            //创建对象
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);

            //加载模板信息流广告
            saAllianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, saExpressFeedAdLoadListener);
        });

    }

    /**
     * Created once with the object, not per load, so every load on this instance shares it.
     */
    SAExpressFeedAdLoadListener saExpressFeedAdLoadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onError(int code, String msg) {
            SDKLogUtil.e(TAG, "load error，code = " + code + ", message = " + msg);
            // Failures reach the caller only when loadADFun has set a callback; otherwise they are
            // just logged.
            if (callback != null)
                callback.onError(new RuntimeException("YT native load failed " + code + ": " + msg));
        }

        @Override
        public void onResourceLoad() {
            SDKLogUtil.d(TAG, "onResourceLoad: ");
        }

        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
            // A null or empty list ends the bid with an error, and adChip keeps whatever value it
            // had.
            if (list == null || list.isEmpty()) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null)
                    callback.onError(new RuntimeException("YT native returned no ad"));
                return;
            }
            SDKLogUtil.d(TAG, "onExpressFeedAdLoad: ");
            // Only the first ad is used; any others in the list are ignored.
            adChip = list.get(0);
            // The interaction listener must be set before render(), since render success and
            // failure arrive through it.
            adChip.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onAdClick() {
                    SDKLogUtil.d(TAG, "广告点击");
                    // Each event goes first to the wrapper, if a render has created one, then to
                    // the outside event callback.
                    if (hxNativeAd != null) hxNativeAd.ytClick();
                    if (adEventCallback != null) {
                        adEventCallback.onClick();
                    }
                }

                @Override
                public void onAdShow() {
                    SDKLogUtil.d(TAG, "广告成功展示");
                    if (hxNativeAd != null) hxNativeAd.ytShow();
                    if (adEventCallback != null) adEventCallback.onShow();
                }

                @Override
                public void onAdClose() {
                    SDKLogUtil.d(TAG, "广告关闭");
                    if (hxNativeAd != null) hxNativeAd.ytDismiss();
                    if (adEventCallback != null) {
                        adEventCallback.onDismiss();
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    // adChip is null here if destroy ran after render() was called.
                    if (adChip == null) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: adChip is null, skip");
                        if (callback != null)
                            callback.onError(new NullPointerException(TAG + " adChip is null"));
                        return;
                    }
                    // Without a callback there is no bid to report, so the wrapper is not built
                    // and adView keeps its earlier value.
                    if (callback == null) {
                        SDKLogUtil.d(TAG, "onRenderSuccess: callback is null, skip");
                        return;
                    }
                    adView = view;
                    hxNativeAd = new MGHXNativeAd(adChip, adView, saAllianceAd);
                    // The SDK gives eCPM as text, e.g. "12.5" becomes 12.5. A null or non-numeric
                    // value ends the bid with an error.
                    try {
                        price = Double.parseDouble(adChip.getECPM());
                    } catch (NumberFormatException | NullPointerException e) {
                        callback.onError(e);
                        return;
                    }
                    // The wrapper is built before this call, so adChip() is non-null when
                    // onSuccess runs.
                    callback.onSuccess(price);
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    SDKLogUtil.e(TAG, "广告渲染失败，code = " + code + ", msg = " + msg);
                    if (callback != null)
                        callback.onError(new RuntimeException("YT native render failed " + code + ": " + msg));
                }
            });

            // Nothing reaches the callback until onRenderSuccess or onRenderFail fires.
            adChip.render();

        }
    };

    @Override
    public void show(Activity context, ViewGroup container) {

    }

    @Override
    public boolean isReady() {
        // True as soon as an ad is loaded, before its render finishes or its price is known.
        return adChip != null;
    }

    @Override
    public void destroy() {
        // Destroys the SDK ad and drops its reference, so isReady turns false and a later render
        // success is reported as an error. hxNativeAd is kept.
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
}
