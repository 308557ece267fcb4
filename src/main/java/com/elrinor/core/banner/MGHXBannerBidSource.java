/*
 * Bids a banner slot through an SDK's express-feed ads. loadADFun stores the callback and an
 * AdInfoBean, and once MGHXInitManager reports the SDK ready it builds muted request params with
 * the screen width in dp and loads through an SAAllianceAd. The load listener keeps the first
 * returned ad and renders it; only a successful render, with ad and callback still set, stores the
 * view, wraps ad, view and SAAllianceAd in an MGHXNativeAd and reports the parsed eCPM. Clicks,
 * shows and closes are forwarded both to that MGHXNativeAd and to the AdEventCallback.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGHXNativeAd;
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

public final class MGHXBannerBidSource implements AllBidSource
{
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    /**
     * Left at 0 until a render succeeds and the eCPM text parses.
     */
    private double price;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    private SAExpressFeedAd adChip;
    /**
     * Written from the render callback and read by getBannerView; volatile makes the write visible
     * to a reader on another thread.
     */
    private volatile View adView;
    /**
     * Created only on successful render; until then the event handlers skip it.
     */
    MGHXNativeAd hxNativeAd;
    SAAllianceAd saAllianceAd;
    private final String appId;
    private final String slotId;
    AdInfoBean adInfoBean;

    public MGHXBannerBidSource(String appId, String slotId){
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public String getAdName()
    {
        return TAG;
    }

    @Override
    public String getSlotId()
    {
        return slotId;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback){
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.yt,
                appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
            saAllianceAdParams.setPosId(slotId);
            saAllianceAdParams.setMute(true);
            saAllianceAdParams.setImageAcceptedWidth(DisplayUtils.getScreenWidthDp(context));
            saAllianceAdParams.setImageAcceptedHeight(0);
            // The cast needs the load context to be an Activity; any other Context throws
            // ClassCastException here, inside the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            saAllianceAd.loadSAExpressFeedAd(saAllianceAdParams, null, saExpressFeedAdLoadListener);
        });
    }

    @Override
    public void show(Activity act, ViewGroup layout){

    }

    @Override
    public boolean isReady(){
        // True as soon as an ad arrives from the load list, even before its render finishes or if
        // it fails.
        return adChip != null;
    }

    @Override
    public void destroy(){
        if(adChip!=null){
            // Only the reference is dropped; adView and hxNativeAd keep their values, so
            // getBannerView still returns the last rendered view.
            adChip = null;
        }
    }

    @Override
    public View getBannerView(){
        return adView;
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback)
    {
        adEventCallback = callback;
    }

    @Override
    public AdInfoBean adInfoBean(){
        return adInfoBean;
    }

    @Override
    public double getPrice(){
        return price;
    }

    /**
     * Built with the object, so it exists before any load; it reads the fields at event time, not
     * at creation.
     */
    SAExpressFeedAdLoadListener saExpressFeedAdLoadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
            if (list != null && !list.isEmpty()) {
                SDKLogUtil.d(TAG, "onExpressFeedAdLoad: ");
                // Only the first ad is used; any further entries in the list are ignored.
                adChip = list.get(0);
                adChip.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        // 广告点击时回调
                        SDKLogUtil.d(TAG, "广告点击");
                        // The MGHXNativeAd wrapper hears the event first, then the outside
                        // AdEventCallback.
                        if(hxNativeAd!=null){
                            hxNativeAd.ytClick();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onClick();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // 广告成功展示时回调
                        SDKLogUtil.d(TAG, "广告成功展示");
                        if(hxNativeAd!=null){
                            hxNativeAd.ytShow();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onShow();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // 广告关闭时回调
                        SDKLogUtil.d(TAG, "广告关闭");
                        if(hxNativeAd!=null){
                            hxNativeAd.ytDismiss();
                        }
                        if (adEventCallback != null) {
                            adEventCallback.onDismiss();
                        }
                    }

                    @Override
                    public void onRenderFail(int code, String msg) {
                        // 广告渲染失败时回调
                        SDKLogUtil.e(TAG, "广告渲染失败，code = " + code + ", msg = " + msg);
                        if (callback != null) {
                            // A render failure ends the bid with an error, since the price is only
                            // reported from onRenderSuccess.
                            callback.onError(new RuntimeException("YT banner render failed " + code + ": " + msg));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                        // 广告成功渲染时回调
                        if (adChip == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: " +"adChip is null, skip");
                            return;
                        }
                        if (callback == null) {
                            SDKLogUtil.d(TAG, "onRenderSuccess: " +"callback is null, skip");
                            return;
                        }
                        adView = view;
                        // The wrapper gets the ad, its rendered view and the SAAllianceAd that
                        // loaded it.
                        hxNativeAd = new MGHXNativeAd(adChip,adView,saAllianceAd);
                        // The eCPM arrives as a string. Null or non-numeric text ends the bid
                        // with an error.
                        try {
                            price = Double.parseDouble(adChip.getECPM());
                        } catch (NumberFormatException | NullPointerException e) {
                            callback.onError(e);
                            return;
                        }
                        // Reached only after a clean parse, for example "12.5" gives a bid of
                        // 12.5.
                        callback.onSuccess(price);
                    }
                });

                // The bid outcome now depends on this render: onRenderSuccess reports the price,
                // onRenderFail reports an error.
                adChip.render();

            } else {
                // 广告获取失败时回调
                SDKLogUtil.e(TAG, "load error");
                if(callback!=null){
                    // A null or empty list is treated as a failed load so the bidder still gets an
                    // answer.
                    callback.onError(new RuntimeException("YT banner returned no ad"));
                }
            }
        }

        @Override
        public void onResourceLoad() {
            // 广告资源加载时回调
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // 广告加载失败时回调
            SDKLogUtil.e(TAG, "load error，code = " + errCode + ", message = " + errMsg);
            if(callback!=null){
                // The SDK code and message are kept in the exception text for the bidder.
                callback.onError(new RuntimeException("YT banner load failed " + errCode + ": " + errMsg));
            }
        }
    };
}
