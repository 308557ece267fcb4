/*
 * Loads a Huawei banner once the Huawei ad SDK has initialized, and passes the SDK's banner
 * callbacks on to the base adapter's load, show, click, close and error events. The whole load
 * path runs inside the init callback: build the BannerView, choose its size, build the request
 * params, attach the listener, then load. The view is kept in a field so that onAdLoaded can read
 * its bidding info and destroy can release it.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.banner.BannerView;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = BannerView.class, value = 13)
public class HwBannerAdapter extends AdViewBannerAdapter {

    /**
     * Created inside the init callback, so it stays null when init fails; destroy resets it to
     * null.
     */
    private BannerView banner;

    @Override
    public void handle(final Activity activity) {
        HwAdManagerHolder.init(getContext(), success -> {
            // Only Boolean.TRUE from init continues; false, null or any other value fails the load.
            if (success != Boolean.TRUE) {
                disposeError(new YdError(20412, "huawei init fail"));
                return;
            }
            banner = new BannerView(activity);
            banner.setAdId(getAdSource().tagid);
            // A fixed size is used only when both dimensions are positive; for example, 320 by 0
            // falls back to the smart size.
            if (getWidth() > 0 && getHeight() > 0) {
                banner.setBannerAdSize(new BannerAdSize(getWidth(), getHeight()));
            } else {
                banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
            }
            AdParam.Builder builder = new AdParam.Builder();
            // For client-side bidding, the request gets a bidding entry keyed by the position id,
            // while the ad id set above is the source's tagid.
            if (getAdSource().isC2SBidAd) {
                builder.addBiddingParamMap(getPosId(), new BiddingParam());
            }
            builder.setTMax(500);
            AdParam adParam = builder.build();
            banner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdLoaded");
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = banner.getBiddingInfo();
                        if (biddingInfo != null) {
                            Float price = biddingInfo.getPrice();
                            if (price != null) {
                                // The float price is multiplied by 100 and truncated toward zero,
                                // so 1.239 becomes 123; a null bidding info or price leaves the
                                // eCPM unset here.
                                setECPM((int) (price * 100));
                            }
                        }
                    }
                    // Loaded is reported even for a bidding ad with no price, and the view itself
                    // is handed to the base adapter.
                    onLoadedEvent(banner);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeave() {
                }

                @Override
                public void onAdFailed(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Banner", "onAdFailed code:" + errorCode);
                    disposeError(new YdError(errorCode, "onAdFailed"));
                }

                @Override
                public void onAdImpression() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADExposure");
                    onShowEvent();
                }

                @Override
                public void onAdClicked() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClicked");
                    onClickedEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d("YdSDK-HW-Banner", "onADClosed");
                    onClosedEvent();
                }
            });
            // Loading starts only after the listener is attached, so every callback for this
            // request goes to it.
            banner.loadAd(adParam);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Guarded because destroy can run before init succeeded, when no view was ever created.
        if (null != banner) {
            banner.destroy();
            banner = null;
        }
    }


}
