/*
 * Loads a Huawei splash ad after the Huawei ad SDK has initialized and shows it in a container
 * supplied through the base adapter. handle configures a SplashAd with the position id, the
 * current screen orientation and the request params, sets a listener for show start, errors and
 * dismissal, then loads. On load it records any bidding price and calls onSpreadLoadedEvent with a
 * callback that receives the container. That callback fetches the SplashView, wires its display
 * events, adds it to the container and shows the ad if it is still loaded; the view is kept so
 * that destroy can release it.
 */
package com.yd.saas.hw;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

/**
 * 华为开屏
 */
@Advertiser(keyClass = SplashView.class, value = 13)
public class HwSpreadAdapter extends AdViewSpreadAdapter {

    private static final String TAG = CommConstant.getClassTag("HW", HwSpreadAdapter.class);
    /**
     * Created in the init callback for each handle call, and read by both the load listener and
     * the container callback.
     */
    private SplashAd splashAd;
    /**
     * Set only when the container callback runs, so destroy has nothing to release if that
     * callback never ran.
     */
    private SplashView splashView;

    @Override
    public void destroy() {
        super.destroy();
        if (null != splashView) {
            splashView.destroyView();
            splashView = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d("YdSDK-HW-Spread","handle");
        // Unlike the other adapters here, init receives the activity rather than getContext().
        HwAdManagerHolder.init(activity, success -> {
            if (success != Boolean.TRUE) {
                disposeError(new YdError(20412, "huawei init fail"));
                return;
            }
            splashAd = new SplashAd(activity);
            AdParam.Builder builder = new AdParam.Builder();
            int orientation = getScreenOrientation();
            String posId = getPosId();
            if (getAdSource().isC2SBidAd) {
                builder.addBiddingParamMap(posId, new BiddingParam());
            }
            builder.setTMax(500);
            // The position id serves as both the ad id and the bidding key, whereas the banner
            // uses tagid as its ad id.
            splashAd.setAdParam(posId, orientation,  builder.build());

            // 设置媒体音频的焦点加载类型
            splashAd.setAudioFocusType(1);

            // 设置广告展示和拉取监听
            splashAd.setSplashListener(new SplashListener() {

                @Override
                public void onAdShowStart() {
                    LogcatUtil.d(TAG, "onAdShowStart");
                }

                @Override
                public void onAdError(int errorCode) {
                    // Show-time errors keep the SDK code next to the adapter code 20412.
                    disposeError(new YdError(20412,errorCode, "huawei splash show Error"));
                }

                @Override
                public void onAdDismissed() {
                    LogcatUtil.d(TAG, "onAdDismissed");
                    onClosedEvent();
                }
            });

            // 开屏广告加载
            splashAd.loadAd(new SplashLoadListener() {

                @Override
                public void onAdLoaded() {
                    LogcatUtil.d(TAG, "onAdLoaded");
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = splashAd.getBiddingInfo();
                        if (biddingInfo != null) {
                            Float price = biddingInfo.getPrice();
                            if (price != null) {
                                // Price scaled by 100 and truncated, so 3.456 becomes 345; it is
                                // skipped when bidding info or price is null.
                                setECPM((int) (price * 100));
                            }
                        }
                    }
                    // No view is passed at load time; attaching and showing happen only when the
                    // lambda is run with a container.
                    onSpreadLoadedEvent(null, container -> {
                        splashView = splashAd.getSplashView();
                        splashView.setAdDisplayListener(new SplashAdDisplayListener() {

                            @Override
                            public void onAdShowed() {
                                super.onAdShowed();
                                LogcatUtil.d(TAG, "onAdShowed");
                                onShowEvent();
                            }

                            @Override
                            public void onAdClick() {
                                super.onAdClick();
                                LogcatUtil.d(TAG, "onAdClick");
                                onClickedEvent();
                                // The close event is posted to the main looper, so it runs after
                                // this click callback returns and always follows the click event.
                                new Handler(Looper.getMainLooper()).post(() -> {onClosedEvent();});
                            }
                        });
                        container.addView(splashView);
                        // Checked again because this runs later than the load callback; if the ad
                        // is no longer loaded, the view has already been added but the adapter
                        // fails with 20405 instead of showing.
                        if (null != splashAd && splashAd.isLoaded()) {
                            //展示开屏广告
                            splashAd.showAd(false);
                        } else {
                            HwSpreadAdapter.this.onAdFailed(new YdError(20405,"splashAd show Error"));
                        }
                    });
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogcatUtil.d(TAG, "onAdFailed");
                    // Load failures, init failure and show errors all use the adapter code 20412,
                    // and are told apart by the SDK code and the message.
                    disposeError(new YdError(20412,errorCode, "huawei splash load Error"));
                }
            });
        });
    }


    /**
     * Turns the Android configuration orientation into the value passed to setAdParam.
     */
    private int getScreenOrientation() {
        int screenOrientation;
        int orientation = getContext().getResources().getConfiguration().orientation;
        // Any orientation other than landscape, including an undefined one, maps to the portrait
        // value.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            screenOrientation = 0;
        } else {
            // 竖屏
            screenOrientation = 1;
        }
        return screenOrientation;
    }



}
