/*
 * Loads a Huawei rewarded video after the Huawei ad SDK has initialized, and plays it later
 * through showRewardVideo. handle creates the RewardAd with the source's tagid and loads it with a
 * listener that records any bidding price and reports load success or failure. showRewardVideo
 * then plays the stored instance with a status listener that reports open, reward, completion,
 * close and show failure. The two methods share only the rewardVideoAD field, so showing depends
 * on an earlier successful load.
 */
package com.yd.saas.hw;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hw.config.HwAdManagerHolder;

@Advertiser(keyClass = RewardAd.class, value = 13)
public class HwVideoAdapter extends AdViewVideoAdapter {

    /**
     * Null until init succeeds; showRewardVideo treats null or not-yet-loaded as a 20407 failure.
     */
    private RewardAd rewardVideoAD;

    @Override
    public void handle(final Activity activity) {
        HwAdManagerHolder.init(getContext(), success -> {
            // Only Boolean.TRUE continues; any other init result fails the load.
            if (success != Boolean.TRUE) {
                disposeError(new YdError(20412, "huawei init fail"));
                return;
            }
            // The ad id goes to the constructor here, while the bidding key below is still the
            // position id.
            rewardVideoAD = new RewardAd(activity, getAdSource().tagid);
            AdParam.Builder builder = new AdParam.Builder();
            if (getAdSource().isC2SBidAd) {
                builder.addBiddingParamMap(getPosId(), new BiddingParam());
            }
            builder.setTMax(500);
            rewardVideoAD.loadAd(builder.build(), new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    LogcatUtil.d("YdSDK-HW-Video", "onADLoad");
                    if (getAdSource().isC2SBidAd) {
                        BiddingInfo biddingInfo = rewardVideoAD.getBiddingInfo();
                        if (biddingInfo != null) {
                            Float price = biddingInfo.getPrice();
                            if (price != null) {
                                // A price of 2.5 becomes 250; fractions below one hundredth are
                                // truncated away.
                                setECPM((int) (price * 100));
                            }
                        }
                    }
                    onLoadedEvent();
                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    LogcatUtil.d("YdSDK-HW-Video", "onAdFailed code:" + errorCode);
                    disposeError(new YdError(errorCode, "onRewardAdFailedToLoad"));
                }
            });
        });
        // Written right after init is requested, whether or not the ad load has begun.
        LogcatUtil.d("YdSDK-HW-Video","load");
    }

    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-HW-Video","showRewardVideo");
        // When no valid activity is present, nothing is shown and no event is sent.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null && rewardVideoAD.isLoaded()) {
                rewardVideoAD.show(activity, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdClosed() {
                        LogcatUtil.d("YdSDK-HW-Video", "onVideoComplete");
                        LogcatUtil.d("YdSDK-HW-Video", "onADClose");
                        // Completion is reported at close, just before the close event, rather
                        // than by a separate completion callback.
                        onVideoCompletedEvent();
                        onClosedEvent();
                    }

                    @Override
                    public void onRewardAdFailedToShow(int errorCode) {
                        // The listener's default handling runs first, then the failure is reported
                        // with the SDK error code.
                        super.onRewardAdFailedToShow(errorCode);
                        onAdFailed(new YdError(errorCode, "onRewardAdFailedToShow"));
                    }

                    @Override
                    public void onRewardAdOpened() {
                        LogcatUtil.d("YdSDK-HW-Video", "onADShow");
                        onShowEvent();
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        // The Reward argument is not read; only the reward event is reported.
                        onRewardEvent();
                    }
                });
            } else {
                onAdFailed(new YdError(20407, "成功加载广告后再进行广告展示！"));
            }
        });
    }

}
