/*
 * Loads a reward video template through DMAdSdk after DmAdManagerHolder reports a successful init.
 * Render success, not load success, marks the ad as loaded. The ad is held in mRewardAd, and
 * showRewardVideo attaches the playback listener just before showing it in a valid activity. Show,
 * click, close, completion and valid-reward callbacks become the base adapter's events, while
 * bidding results and destroy are forwarded to the stored ad.
 */
package com.yd.saas.dm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.dm.config.DmAdManagerHolder;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DMVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    /**
     * Assigned in onRenderSuccess, possibly to null; showRewardVideo, biddingResult and destroy
     * all skip when it is null.
     */
    private DMTemplateAd mRewardAd;

    @Override
    public void handle(Activity activity) {
        // Any init result other than TRUE, null included, ends the load with an error.
        DmAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "dm init fail"));
                return;
            }
            // A fixed reward time of 15 is passed through; the third-party user id comes from the
            // video builder, or is empty when the builder has none.
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setRequestId(getAdSource().req_id)
                    .setCodeId(getPosId())
                    .setRewardTime(15)
                    .setThirdUserId(getBuilderFieldOptional(InnerVideoBuilder::getUserId).orElse(""));
            DMAdSdk.getInstance().loadRewardVideoAdTemplate(activity, dmAdConfig, new DMRewardAdListener() {
                @Override
                public void onLoadSuccess(DMTemplateAd rewardAd) {
                    Log.d(TAG, "onLoadSuccess");
                }

                @Override
                public void onLoadFail(int code, String message) {
                    disposeError(YdError.create(20412, code, message));
                }

                @Override
                public void onRenderFail(int code, String message) {
                    disposeError(YdError.create(20412, code, message));
                }

                @Override
                public void onRenderSuccess(DMTemplateAd rewardAd) {
                    Log.d(TAG, "onRenderSuccess");
                    // Assigned before the null check, so a null render result also clears any
                    // earlier ad.
                    mRewardAd = rewardAd;
                    if (mRewardAd == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    // A failure while reading the bid price is only logged, so onLoadedEvent still
                    // fires.
                    try {
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) mRewardAd.getBidPrice());
                        }
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                    }

                    onLoadedEvent();
                }
            });
        });
    }

    @Override
    protected void showRewardVideo() {
        // Without a loaded ad or a valid activity the call returns quietly, with no error event.
        Activity activity = getActivityValid().orElse(null);
        if (mRewardAd == null || activity == null) {
            return;
        }
        // Attached at show time, just before showRewardVideoAd, so playback callbacks map to the
        // base events. Video errors and skips are only logged.
        mRewardAd.setRewardAdListener(new DMTemplateAd.RewardAdListener() {
            /**
             * 视频广告展示
             */
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                onShowEvent();
            }

            /**
             * 视频广告点击
             */
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                onClickedEvent();
            }

            /**
             * 视频广告关闭
             */
            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                onClosedEvent();
            }

            /**
             * 激励视频广告播放出错
             */
            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");

            }

            /**
             * 激励视频广告播放完成
             */
            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                onVideoCompletedEvent();
            }

            /**
             * 激励视频时间满足，达到奖励条件
             */
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extra) {
                Log.d(TAG, "onRewardArrived");
                // Only a reward the SDK marks valid triggers the reward event; the type and extras
                // are not read.
                if (isRewardValid) {
                    onRewardEvent();
                }
            }

            /**
             * 激励视频点击跳过
             */
            @Override
            public void onSkipVideo() {
                Log.d(TAG, "onSkipVideo");
            }
        });
        mRewardAd.showRewardVideoAd(activity);

    }

    @Override
    public void biddingResult(boolean isWin, int winPrice, int highestLossPrice, int winnerAdnId) {
        if (mRewardAd != null) {
            if (isWin) {
                mRewardAd.biddingSuccess(winPrice);
            } else {
                mRewardAd.biddingFailed(winPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad stays alive; an uncached one is destroyed and the reference cleared.
        if (!isCache() && mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
    }

    private static final String TAG = CommConstant.getClassTag("DM", DMVideoAdapter.class);
}
