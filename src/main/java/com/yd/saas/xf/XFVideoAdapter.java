/*
 * Loads a rewarded video through the SDK after the shared init step succeeds, reports it as loaded
 * only once the video is cached, and shows it on request through showRewardVideo. Each completed
 * playback raises both the completed event and the reward event. handle, showRewardVideo and
 * destroy share the rewardVideoAd field, and showRewardVideo reports a failure whenever that field
 * is null.
 */
package com.yd.saas.xf;

import android.app.Activity;

import com.shu.priory.IFLYVideoAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;

@Advertiser(value = 31, keyClass = IFLYVideoAd.class)
public class XFVideoAdapter extends AdViewVideoAdapter {

    private static final String TAG = CommConstant.getClassTag("XF", XFVideoAdapter.class);
    private IFLYVideoAd rewardVideoAd;

    @Override
    public void handle(Activity activity) {
        // Loading waits for init and continues only on Boolean.TRUE; otherwise the load fails.
        XFAdManagerHolder.init(getContext(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "xf init fail"));
                return;
            }
            // The listener is attached at construction, the setParameter calls follow, and loadAd
            // comes last.
            rewardVideoAd = new IFLYVideoAd(activity, getPosId(), 1, new IFLYVideoListener() {
                @Override
                public void onVideoCached() {
                    LogcatUtil.d(TAG, "onVideoCached");
                    // Readiness is reported here from the cache callback rather than from
                    // onAdLoaded, so the base adapter learns of the ad only once its video is
                    // cached.
                    onLoadedEvent();
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                @Override
                public void onVideoStart() {
                    LogcatUtil.d(TAG, "onVideoStart");
                    onShowEvent();
                }

                @Override
                public void onVideoComplete() {
                    LogcatUtil.d(TAG, "onVideoComplete");
                    // Completion is reported before the reward, so each onVideoComplete callback
                    // yields both events.
                    onVideoCompletedEvent();
                    //播放完成(激励)
                    onRewardEvent();
                }

                @Override
                public void onVideoReplay() {
                    // Replays and play errors are only logged and raise no base event.
                    LogcatUtil.d(TAG, "onVideoReplay");
                }

                @Override
                public void onAdPlayError() {
                    LogcatUtil.d(TAG, "onAdPlayError");
                }

                @Override
                public void onAdLoaded(VideoDataRef videoDataRef) {
                    LogcatUtil.d(TAG, "onAdLoaded");
                    // This only sets the ECPM as 100 times the price, truncated, so 1.25 gives
                    // 125. Load success itself waits for onVideoCached.
                    if (getAdSource().isC2SBidAd) {
                        setECPM((int) (100 * videoDataRef.getPrice()));
                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
                }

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
            rewardVideoAd.setParameter("oaid", OaidUtils.getOaid());
            rewardVideoAd.setParameter("download_alert", true);
            rewardVideoAd.setParameter("debug_mode", LogcatUtil.isDebug);
            // C2S bid sources send settle_type "1" and a bid_floor, which falls back to 0.01 when
            // bidfloor is 0 or less.
            rewardVideoAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                rewardVideoAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01d);
            }
            rewardVideoAd.loadAd();
        });



    }

    @Override
    protected void showRewardVideo() {
        Activity activity = getActivityValid().orElse(null);
        // The ad is shown only when it exists and a valid activity is found. Otherwise a failure
        // with code 400 is reported instead of showing.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.showAd(1);
        } else {
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // Only the reference is cleared, and only when the adapter is not cached, so a cached ad
        // stays available to showRewardVideo.
        if (rewardVideoAd != null && !isCache()) {
            rewardVideoAd = null;
        }
    }
}
