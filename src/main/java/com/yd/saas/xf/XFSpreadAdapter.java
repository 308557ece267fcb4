/*
 * Loads a splash ad through the SDK after the shared init step succeeds, and hands the base
 * adapter a callback that shows the ad in a container supplied later. SDK callbacks map to the
 * base show, click, close and error events. Skip, time-over and click each lead to a close. The
 * mSplashAd field links handle, the show callback and destroy.
 */
package com.yd.saas.xf;

import android.app.Activity;

import com.shu.priory.IFLYSplashAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;

@Advertiser(value = 31, keyClass = IFLYSplashAd.class)
public class XFSpreadAdapter extends AdViewSpreadAdapter {

    private static final String TAG = CommConstant.getClassTag("XF", XFSpreadAdapter.class);
    private IFLYSplashAd mSplashAd;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG,"handle");
        // Nothing is created until init reports Boolean.TRUE; false or null fails the load.
        XFAdManagerHolder.init(getContext(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "xf init fail"));
                return;
            }
            // The listener is given at construction, but the parameters are set afterwards and
            // loadAd is called last, so the request goes out with every parameter already in
            // place.
            mSplashAd = new IFLYSplashAd(activity, getPosId(), new IFLYSplashListener() {
                @Override
                public void onAdExposure() {
                    LogcatUtil.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdSkip() {
                    LogcatUtil.d(TAG, "onAdSkip");
                    onClosedEvent();
                }


                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                    // After the click is reported, a close is posted on the UI thread 1000 ms
                    // later, so a clicked splash also ends with a close event.
                    DeviceUtil.postUIDelayed(1000L, () -> onClosedEvent());
                }


                @Override
                public void onAdTimeOver() {
                    LogcatUtil.d(TAG, "onAdTimeOver");
                    onClosedEvent();
                }

                @Override
                public void onAdLoaded(SplashDataRef splashDataRef) {
                    LogcatUtil.d(TAG, "onAdLoaded");
                    if (getAdSource().isC2SBidAd) {
                        // ECPM is 100 times the price, truncated, so a price of 2.5 gives 250.
                        setECPM((int) (100 * splashDataRef.getPrice()));
                    }

                    // No view is passed at load time. The splash is shown only when the base
                    // adapter invokes this callback with its container.
                    onSpreadLoadedEvent(null, container -> {
                        mSplashAd.showAd(container);
                    });

                }

                @Override
                public void onAdFailed(AdError adError) {
                    disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
                }


                // Confirm, cancel and downloading callbacks are only logged.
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

            mSplashAd.setParameter("oaid", OaidUtils.getOaid());
            mSplashAd.setParameter("count_down", 5);
            mSplashAd.setParameter("download_alert", true);
            mSplashAd.setParameter("debug_mode", LogcatUtil.isDebug);
            // settle_type is "1" only for C2S bid sources. Those sources also send bid_floor,
            // which falls back to 0.01 when bidfloor is 0 or less.
            mSplashAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                mSplashAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01d);
            }
            mSplashAd.loadAd();
        });

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its splash. Otherwise the splash is destroyed and the field is
        // cleared.
        if (mSplashAd != null && !isCache()) {
            mSplashAd.destroy();
            mSplashAd = null;
        }

    }


}
