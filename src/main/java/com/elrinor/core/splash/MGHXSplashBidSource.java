/*
 * Wraps one splash slot of SAAllianceAdSdk as a bidding source. loadADFun records the callback and
 * ad info and starts SDK init through MGHXInitManager. After init completes, it creates an
 * SAAllianceAd for the Activity and requests a muted splash ad with BidAdapterHelper.TIMEOUT. The
 * shared saSplashAdLoadListener turns a loaded ad into a price parsed from its text eCPM. A null
 * ad, an unparsable eCPM or a load error becomes an error for the bid callback instead. show
 * attaches event forwarding to the loaded SASplashAd but displays through the SAAllianceAd, so
 * both objects must be kept from load until show.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.obverex.api.SAAllianceAd;
import com.obverex.api.SAAllianceAdParams;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.api.splash.SASplashAd;
import com.obverex.api.splash.SASplashAdInteractionListener;
import com.obverex.api.splash.SASplashAdLoadListener;

public class MGHXSplashBidSource implements AllBidSource {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final String appId;
    private final String slotId;
    private final String key;

    /**
     * Holds the loaded ad. Whether it is non-null is the whole readiness test in isReady.
     */
    private SASplashAd saSplashAd;
    /**
     * The loader created on each load. show displays the splash through this object, not through
     * saSplashAd.
     */
    private SAAllianceAd saAllianceAd;
    private AdBidManager.AdBidCallback callback;
    private AdEventCallback adEventCallback;
    AdInfoBean adInfoBean;
    private double price;

    /**
     * Created once per instance. It reads the callback and price fields when events arrive, so it
     * reports to the callback stored by the latest loadADFun.
     */
    SASplashAdLoadListener saSplashAdLoadListener = new SASplashAdLoadListener() {
        @Override
        public void onTimeOut() {
            // A timeout is only logged and does not end the bid here.
            SDKLogUtil.e(TAG, "广告加载超时");
        }

        @Override
        public void onSplashAdLoad(SASplashAd saSplashAd) {
            // A null ad ends the bid with an error.
            if (saSplashAd == null) {
                SDKLogUtil.e(TAG, "load error");
                if (callback != null) {
                    callback.onError(new RuntimeException("YT splash returned no ad"));
                }
                return;
            } else {
                // Stored before the price is parsed, so isReady is already true even when the eCPM
                // then fails to parse.
                MGHXSplashBidSource.this.saSplashAd = saSplashAd;
                // The eCPM arrives as text. Null or non-numeric text ends the bid with an error.
                try {
                    // For example, "150" gives a price of 150.0, while "n/a" throws
                    // NumberFormatException and the bid fails.
                    price = Double.parseDouble(saSplashAd.getECPM());
                } catch (NumberFormatException | NullPointerException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                    return;
                }
                if (callback!=null){
                    callback.onSuccess(price);
                }
            }
        }

        @Override
        public void onResourceLoad() {

        }

        @Override
        public void onError(int code, String message) {
            SDKLogUtil.e(TAG, "load error，code = " + code + ", msg = " + message);
            if (callback != null) {
                callback.onError(new RuntimeException("YT splash load failed " + code + ": " + message));
            }
        }
    };

    public MGHXSplashBidSource(String appId, String slotId, String key) {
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
    public void loadADFun(final Context context, AdBidManager.AdBidCallback callback) {
        this.callback = callback;
        adInfoBean = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // Init receives only appId. The ad is loaded inside the completion callback.
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams saAllianceAdParams = new SAAllianceAdParams();
            saAllianceAdParams.setPosId(slotId);
            saAllianceAdParams.setMute(true);

            // The cast requires context to be an Activity. Any other Context throws
            // ClassCastException here, inside the init callback.
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // Each load creates a fresh SAAllianceAd and replaces the previous one in the field.
            saAllianceAd.loadSASplashAd(saAllianceAdParams, null, BidAdapterHelper.TIMEOUT, saSplashAdLoadListener);
        });
    }

    @Override
    public boolean isReady() {
        return saSplashAd != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Requires a successful load: saSplashAd is null until onSplashAdLoad stores it, and
        // saAllianceAd must be the loader that produced that ad.
        saSplashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
            @Override
            public void onAdClick() {
                SDKLogUtil.d(TAG, "广告点击");
                if (adEventCallback != null) {
                    adEventCallback.onClick();
                }
            }

            @Override
            public void onAdShow() {
                SDKLogUtil.d(TAG, "广告成功展示");
                if (adEventCallback != null) {
                    adEventCallback.onShow();
                }
            }

            @Override
            public void onAdTimeOver() {
                SDKLogUtil.d(TAG, "广告倒计时结束");
                if (adEventCallback != null) {
                    // Countdown end and skip both close the splash, so both are reported as
                    // onDismiss.
                    adEventCallback.onDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                SDKLogUtil.d(TAG, "点击跳过");
                if (adEventCallback != null) {
                    adEventCallback.onDismiss();
                }
            }
        });
        saAllianceAd.showSplash(viewGroup);
    }

    @Override
    public void destroy() {
        // Only the splash ad is destroyed. The SAAllianceAd reference is dropped, and the next
        // load creates a new one.
        if (saSplashAd != null) {
            saSplashAd.destroy();
            saSplashAd = null;
        }
        if (saAllianceAd != null) {
            saAllianceAd = null;
        }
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
