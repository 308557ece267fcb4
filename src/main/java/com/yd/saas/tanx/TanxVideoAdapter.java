/*
 * Loads and shows a Tanx reward express video for advertiser id 21. handle initializes the SDK and
 * builds a slot with the position id, a media user id and a default RewardParam. It then requests
 * a reward ad, keeping the first non-null ad and binding its listener before raising the loaded
 * event. showRewardVideo later plays that stored ad muted, in a valid activity. The listener turns
 * close, completion, valid reward, click and show callbacks into host events. biddingResult and
 * destroy use the same ad and loader fields.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.RewardParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.config.TanxManagerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Advertiser(value = 21, keyClass = ITanxRewardExpressAd.class)
public class TanxVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxVideoAdapter.class);
    /**
     * Written by the load callback. It stays null after an empty load, which makes showRewardVideo
     * and biddingResult do nothing.
     */
    private ITanxRewardExpressAd expressAd;
    /**
     * A new loader is made per handle call and kept for bidding reports and destroy.
     */
    private ITanxAdLoader iTanxAdLoader;

    @Override
    public void handle(Activity activity) {
        TanxManagerHolder.init(getAppId(), getAdSource().app_key);
        // Unlike the splash slot, no ad count or load type is given.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .pid(getPosId())
                .setMediaUid(getBuilderFieldOptional(InnerVideoBuilder::getUserId).orElse(""))
                .setRewardParam(new RewardParam())
                .build();

        // 创建广告处理器
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        // 请求广告
        iTanxAdLoader.loadRewardAd(adSlot, new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {
            @Override
            public void onLoaded(List<ITanxRewardExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                // A null pick from Check.findFirstNonNull is reported with code 20407. Nothing is
                // bound and no loaded event is raised.
                expressAd = Check.findFirstNonNull(list);
                if (expressAd == null) {
                    LogcatUtil.d(TAG, "Tanx Spread is onLoaded, but ad list is empty");
                    disposeError(YdError.create(20407, "Tanx Spread is onLoaded, but ad list is empty"));
                    return;
                }
                // For client-side bid sources the eCPM is the ad's bid price narrowed to int. For
                // example, 1200 becomes 1200.
                if (getAdSource().isC2SBidAd) {
                    setECPM(Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue());
                }
                // Binding first means reward and close callbacks are routed before the host can
                // call showRewardVideo.
                bindEvent(expressAd);
                onLoadedEvent();
            }

            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd iTanxRewardVideoAd) {
                // Caching is only logged. The loaded event was already raised in onLoaded.
                LogcatUtil.d(TAG, "onRewardVideoCached");
            }

            @Override
            public void onTimeOut() {
                // A timeout here is only logged.
                LogcatUtil.d(TAG, "onTimeOut");
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                // Load failures keep the SDK's own code and message.
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }
        });
    }

    private void bindEvent(ITanxRewardExpressAd ad) {
        ad.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onVideoComplete() {
                LogcatUtil.d(TAG, "onVideoComplete");
                // Completion is reported separately from close, so a video can complete and then
                // close as two events.
                onVideoCompletedEvent();
            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                // Player errors are only logged and do not reach onAdFailed.
                LogcatUtil.d(TAG, "onVideoError");
            }

            // A reward arrival raises the reward event only when isRewardValid is true; amount and
            // extra are not passed on.
            @Override
            public void onRewardArrived(boolean isRewardValid, int amount, Map<String, Object> extra) {
                LogcatUtil.d(TAG, "onRewardArrived");
                if (isRewardValid) {
                    onRewardEvent();
                }
            }

            @Override
            public void onSkippedVideo() {
                // Skipping is only logged, so a skipped video raises no completion event.
                LogcatUtil.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.d(TAG, "onError");
                // Errors reported by the ad after loading go to onAdFailed rather than
                // disposeError.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onAdClicked(TanxAdView view, ITanxRewardVideoAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
            }

            @Override
            public void onAdShow(ITanxRewardVideoAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdShow");
                onShowEvent();
            }

            @Override
            public void onClickCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }

            @Override
            public void onExposureCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }
        });
    }

    @Override
    protected void showRewardVideo() {
        // Without a valid activity, or before an ad has loaded, the call does nothing.
        Activity activity = getActivityValid().orElse(null);
        if (expressAd != null && activity != null) {
            VideoParam videoParam = new VideoParam();
            // The video always starts muted.
            videoParam.mute = true;
            expressAd.showAd(activity, videoParam);
        }
    }

    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int winnerAdnId) {
        // Only acts once an ad has loaded; isWin becomes the bid result and winPrice the win price.
        if (expressAd != null && iTanxAdLoader != null) {
            // The ad's bidding info is updated in place and set back on the ad before the loader
            // is notified.
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            expressAd.setBiddingResult(tanxBiddingInfo);
            // The loader's bidding API takes a list, so the one ad is wrapped. The result callback
            // only logs.
            List<ITanxRewardExpressAd> ads = new ArrayList<>();
            ads.add(expressAd);
            iTanxAdLoader.biddingResult(ads, iTanxBiddingResult -> LogcatUtil.d(TAG, "biddingResult,onResult"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // While isCache() is true, the loader is not destroyed.
        if (!isCache() && iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }
}
