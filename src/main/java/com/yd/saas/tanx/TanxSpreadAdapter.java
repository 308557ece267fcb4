/*
 * Loads a single Tanx splash express ad for advertiser id 21 and hands its view to the host.
 * handle initializes the SDK with the app id and app key, then builds a one-ad slot that preloads
 * video and enables the feedback dialog. The load callback keeps the first non-null ad and binds
 * its splash listener. It then passes the ad's view to onSpreadLoadedEvent. Later, the listener
 * maps SDK show, click and close callbacks onto host events. biddingResult and destroy depend on
 * the expressAd and iTanxAdLoader fields that handle sets.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.config.TanxManagerHolder;

import java.util.ArrayList;
import java.util.List;

@Advertiser(value = 21, keyClass = ITanxSplashExpressAd.class)
public class TanxSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxSpreadAdapter.class);
    /**
     * Set by the load callback, and null after an empty load. biddingResult checks it before use.
     */
    private ITanxSplashExpressAd expressAd;
    /**
     * Replaced on each handle call and kept for bidding reports and destroy.
     */
    private ITanxAdLoader iTanxAdLoader;

    @Override
    protected void handle(Activity activity) {
        // The app key comes from the current ad source and is paired with getAppId() for SDK
        // initialization.
        String appKey = getAdSource().app_key;
        // 初始化 TanxSdk SDK
        TanxManagerHolder.init(getAppId(), appKey);
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPosId())
                //是否需要开启负反馈优化
                .setFeedBackDialog(true)
                // 是否提前下载视频
                .setLoadType(TanxAdLoadType.PRELOAD)
                .build();

            // 创建广告处理器
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        // 请求广告
        iTanxAdLoader.loadSplashAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {
            @Override
            public void onLoaded(List<ITanxSplashExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                // When Check.findFirstNonNull yields null, the load counts as empty and is
                // reported with code 20407. No listener is bound and no view is handed over.
                expressAd = Check.findFirstNonNull(list);
                if (expressAd == null) {
                    LogcatUtil.d(TAG, "Tanx Spread is onLoaded, but ad list is empty");
                    disposeError(YdError.create(20407, "Tanx Spread is onLoaded, but ad list is empty"));
                    return;
                }
                // Only client-side bid sources take their eCPM from the ad. For example, a bid
                // price of 800 is narrowed to the int 800.
                if (getAdSource().isC2SBidAd) {
                    setECPM(Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue());
                }
                // Binding comes before onSpreadLoadedEvent, so callbacks from the view the host
                // receives are already routed.
                bindEvent(expressAd);
                // The splash is delivered as the ad's view rather than shown by the adapter.
                onSpreadLoadedEvent(expressAd.getAdView());
            }

            @Override
            public void onTimeOut() {
                LogcatUtil.d(TAG, "Tanx Spread is onTimeOut");
                disposeError(YdError.create(20412, "Tanx Spread is onTimeOut"));
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                // Load-phase errors keep the SDK code and message.
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }
        });

    }

    private void bindEvent(ITanxSplashExpressAd ad) {
        ad.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {
            @Override
            public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
                // Render completion is only logged. The loaded event has already been raised with
                // the view.
                LogcatUtil.d(TAG, "onAdRender");
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
            }

            @Override
            public void onAdShake() {
                LogcatUtil.d(TAG, "onAdShake");
            }

            @Override
            public void onAdShow() {
                LogcatUtil.d(TAG, "onAdShow");

                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d(TAG, "onAdClosed");
                // Both a close and a finish from the SDK end in the host's closed event.
                onClosedEvent();
            }

            @Override
            public void onAdFinish() {
                LogcatUtil.d(TAG, "onAdFinish");
                onClosedEvent();
            }

            @Override
            public void onShowError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onShowError: " + tanxError);
                // Display failures go to onAdFailed, not disposeError, because the ad has already
                // loaded.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {

            }

            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {

            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int winnerAdnId) {
        // Does nothing until both the loader and a loaded ad exist; isWin is the bid result and
        // winPrice the win price.
        if (expressAd != null && iTanxAdLoader != null) {
            // The outcome is written into the ad's own bidding info, which is then set back on the
            // ad.
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            expressAd.setBiddingResult(tanxBiddingInfo);
            // Wraps the one ad in a list for the loader's bidding call, whose callback only logs.
            List<ITanxSplashExpressAd> ads = new ArrayList<>();
            ads.add(expressAd);
            iTanxAdLoader.biddingResult(ads, iTanxBiddingResult -> LogcatUtil.d(TAG, "biddingResult,onResult"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Destruction of the loader is skipped when isCache() returns true.
        if (!isCache() && iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }
}
