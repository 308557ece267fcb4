/*
 * Loads a Huawei interstitial once the Huawei ad SDK has initialized, maps its listener callbacks
 * onto the base adapter's events, and shows the ad on request. Inside the init callback, handle
 * builds the ad, attaches the listener, then loads it, adding bidding params when the source uses
 * client-side bidding; showInterstitial later displays the same instance. Here the show event
 * comes from the open callback rather than from impression, and a click also calls checkReRequest
 * with the activity captured in handle.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.InterstitialAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

/**
 * 华为插屏
 */
@Advertiser(keyClass = InterstitialAd.class, value = 13)
public class HwInterstitialAdapter extends AdViewInterstitialAdapter {

    /**
     * Set in the init callback and read by the listener for bidding info and by showInterstitial;
     * it is null before a successful init and after destroy.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        HwAdManagerHolder.init(getContext(), success -> {
            // Only Boolean.TRUE from init continues; any other value fails the load.
            if (success != Boolean.TRUE) {
                disposeError(new YdError(20412, "huawei init fail"));
                return;
            }
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdId(getAdSource().tagid);
            // 设置广告监听接口
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdLoaded");
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = mInterstitialAd.getBiddingInfo();
                        if (biddingInfo != null) {
                            Float price = biddingInfo.getPrice();
                            if (price != null) {
                                // Same scaling as the other adapters: a price of 0.5 gives 50, and
                                // a fraction below one hundredth is dropped.
                                setECPM((int) (price * 100));
                            }
                        }
                    }
                    onLoadedEvent();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdFailed errorCode:" + errorCode);
                    disposeError(new YdError(errorCode, "onAdFailed"));
                }

                @Override
                public void onAdOpened() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdOpened");
                    // For the interstitial, opening drives the show event; onAdImpression below
                    // only logs.
                    onShowEvent();
                }

                @Override
                public void onAdLeave() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdLeave");
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onAdImpression() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdImpression");
                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-HW-Interstitial", "onAdClicked");
                    onClickedEvent();
                    // After the click is recorded, checkReRequest gets the activity that was
                    // passed to handle.
                    checkReRequest(activity);
                }
            });

            // 创建广告请求参数AdParam
            AdParam.Builder builder = new AdParam.Builder();
            // The bidding key is the position id, not the tagid used as the ad id.
            if (getAdSource().isC2SBidAd) {
                builder.addBiddingParamMap(getPosId(), new BiddingParam());
            }
            builder.setTMax(500);

            // 加载广告
            mInterstitialAd.loadAd(builder.build());
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-HW-Interstitial", "showInterstitialAd activity");
        // When the ad is missing or not yet loaded, showing is skipped and no error event is
        // raised here.
        if (null != mInterstitialAd && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show(activity);
        }
    }
}
