/*
 * Loads a banner ad through the SDK once the shared init step succeeds, wraps the SDK banner view
 * in a FrameLayout sized from getWidth() and getHeight(), and forwards SDK callbacks to the base
 * adapter's load, show, click, close and error events. handle builds and loads the ad, and destroy
 * releases it unless the adapter is cached. The bannerAd and frameLayout fields are shared between
 * these two methods.
 */
package com.yd.saas.xf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shu.priory.IFLYBannerAd;
import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYAdListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;

@Advertiser(value = 31, keyClass = IFLYBannerAd.class)
public class XFBannerAdapter extends AdViewBannerAdapter {

    private static final String TAG = CommConstant.getClassTag("XF", XFBannerAdapter.class);
    private IFLYBannerAd bannerAd;
    private FrameLayout frameLayout;

    @Override
    public void handle(Activity activity) {
        // Ad creation waits for the SDK init callback; only Boolean.TRUE continues, and false or
        // null fails the load.
        XFAdManagerHolder.init(getContext(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "xf init fail"));
                return;
            }
            bannerAd = IFLYBannerAd.createBannerAd(activity, getPosId());
            bannerAd.setParameter("oaid", OaidUtils.getOaid());
            bannerAd.setParameter("download_alert", true);
            bannerAd.setParameter("debug_mode", LogcatUtil.isDebug);
            // For C2S bid sources settle_type is "1" and a bid_floor is also sent. A bidfloor of 0
            // or less falls back to 0.01, while a bidfloor of 5 is sent as 5.0.
            bannerAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                bannerAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01d);
            }

            // The container is built only when absent, so later handle calls reuse it until
            // destroy sets it back to null.
            if (frameLayout == null) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
                frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(layoutParams);
            }
            frameLayout.addView(bannerAd);

            bannerAd.loadAd(new IFLYAdListener() {
                @Override
                public void onAdReceive() {
                    LogcatUtil.d(TAG, "onAdReceive");
                    if (getAdSource().isC2SBidAd) {
                        // The price is scaled by 100 and truncated, so 1.237 becomes 123. It is
                        // set before onLoadedEvent, so the price is recorded before the load is
                        // reported.
                        setECPM((int) (100 * bannerAd.getPrice()));
                    }
                    onLoadedEvent(frameLayout);
                }

                @Override
                public void onAdFailed(final AdError adError) {
                    disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdExposure() {
                    LogcatUtil.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                // Download confirm, cancel and progress callbacks are only logged and raise no
                // base event.
                @Override
                public void onConfirm() {
                    LogcatUtil.d(TAG, "onConfirm");
                }

                @Override
                public void onCancel() {
                    LogcatUtil.d(TAG, "onCancel");
                }

                @Override
                public void onDownloading() {
                    LogcatUtil.d(TAG, "onDownloading");
                }
            });

        });
    }


    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the SDK banner and its container are left alive. Otherwise the
        // banner is destroyed and both fields are cleared, so a later handle builds a fresh
        // container.
        if (bannerAd != null && !isCache()) {
            bannerAd.destroy();
            bannerAd = null;
            frameLayout = null;
        }
    }


}
