/*
 * Adapts an interstitial slot of another ad SDK to AllBidSource. loadADFun records the callback
 * and AdInfoBean, and after MGHXInitManager finishes init it builds muted request params. It then
 * loads through an ad manager object created from the context. The load listener keeps the
 * returned SAInterstitialAd and parses its string eCPM into price before calling onSuccess. show
 * needs both objects from a load: the event listener goes on the interstitial ad, while display
 * goes through saAllianceAd.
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
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.interstitial.SAInterstitialAd;
import com.obverex.api.interstitial.SAInterstitialAdInteractionListener;
import com.obverex.api.interstitial.SAInterstitialAdLoadListener;

public class MGHXInterstitialBidSource implements AllBidSource {
    /**
     * Also returned by getAdName as this source's name.
     */
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String key;
    private final String slotCode;
    /**
     * Set by onInterstitialAdLoad. isReady checks only that it is non-null, with no readiness
     * query to the SDK.
     */
    private SAInterstitialAd saInterstitialAd;
    /**
     * Created inside the init callback and used by show to display the ad; destroy leaves it in
     * place.
     */
    private SAAllianceAd saAllianceAd;
    private double price;

    AdInfoBean adInfoBean;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;

    public MGHXInterstitialBidSource(String appId, String slotCode, String key) {
        this.appId = appId;
        this.slotCode = slotCode;
        this.key = key;
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public String getSlotId() {
        return slotCode;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;

        // Recorded before init, so adInfoBean() is filled even when init or loading fails.
        adInfoBean = new AdInfoBean(slotCode, AdChannel.yt, appId,  SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context),
                ConfigUtils.getAndroidId(context));

        // Everything inside the lambda runs only after the init manager reports that init is done.
        MGHXInitManager.getInstance().initSDK(context,appId, () -> {

            //实例化广告请求参数对象
            SAAllianceAdParams mSAAllianceAdParams = new SAAllianceAdParams();
            //设置广告位id
            mSAAllianceAdParams.setPosId(slotCode);

            mSAAllianceAdParams.setMute(true);
            //实例化优推广告
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);

            //加载广告，并设置结果回调监听
            saAllianceAd.loadSAInterstitialAd(mSAAllianceAdParams, saInterstitialAdLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        return saInterstitialAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup containerView) {

        // Attached at show time. Show, click and dismiss are forwarded to adEventCallback when one
        // is set, while skipped video and display errors are only logged and reach no callback.
        saInterstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "广告成功展示");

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
            public void onAdDismiss() {

                SDKLogUtil.d(TAG, "广告关闭");

                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onSkippedVideo() {
                SDKLogUtil.d(TAG, "广告跳过");
            }

            @Override
            public void onAdError(int code, String message) {
                SDKLogUtil.e(TAG, "广告展示失败，code = " + code + ", message = " + message);
            }
        });


        // Display goes through the manager object rather than saInterstitialAd, so both must have
        // been set by a load for show to work.
        saAllianceAd.showInterstitial(activity);
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfoBean;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void destroy() {
        // Only the interstitial ad is released and cleared; afterwards isReady returns false.
        if (saInterstitialAd != null) {
            saInterstitialAd.destroy();
            saInterstitialAd = null;
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * loadADFun call hands it to the SDK.
     */
    private SAInterstitialAdLoadListener saInterstitialAdLoadListener = new SAInterstitialAdLoadListener() {
        @Override
        public void onError(int errCode, String errMsg) {
            SDKLogUtil.e(TAG, "load error，code = " + errCode + ", msg = " + errMsg);

            if (callback != null) {
                // Only the message text goes into the exception; the error code is logged above
                // and dropped.
                callback.onError(new RuntimeException(errMsg));
            }
        }

        @Override
        public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
            // A null ad ends the bid with an error.
            if (saInterstitialAd == null) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("YT interstitial returned no ad"));
                }
            } else {
                MGHXInterstitialBidSource.this.saInterstitialAd = saInterstitialAd;

                if (callback != null) {
                    // getECPM returns a string, e.g. "12.5" becomes 12.5. A null or non-numeric
                    // value ends the bid with an error. The price is stored only when a callback
                    // is set; otherwise getPrice() keeps its previous value.
                    try {
                        MGHXInterstitialBidSource.this.price = Double.parseDouble(saInterstitialAd.getECPM());
                    } catch (NumberFormatException | NullPointerException e) {
                        callback.onError(e);
                        return;
                    }
                    // Reached only after a successful parse, so the callback gets exactly the
                    // stored price.
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onResourceLoad() {
            // Logged only; resource readiness is reported to neither callback.
            SDKLogUtil.d(TAG, "\u5E7F\u544A\u7D20\u6750\u52A0\u8F7D\u6210\u529F");
        }
    };
}
