/*
 * Loads a Tanx table-screen express ad and shows it as an interstitial for advertiser id 21.
 * handle initializes the SDK and builds a slot from the position id. It then requests an ad, keeps
 * the first non-null result in expressAd, binds its listener and tells the host it loaded.
 * showInterstitial, biddingResult and destroy all read the expressAd and iTanxAdLoader fields that
 * handle fills in, and each guards against null, so before a load finishes they skip their SDK
 * calls.
 */
package com.yd.saas.tanx;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.config.TanxManagerHolder;

import java.util.ArrayList;
import java.util.List;

@Advertiser(value = 21, keyClass = ITanxTableScreenExpressAd.class)
public class TanxInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxInterstitialAdapter.class);
    /**
     * Assigned only inside the load callback. An empty load leaves it null, and the show and
     * bidding paths check for that.
     */
    private ITanxTableScreenExpressAd expressAd;
    /**
     * A new loader is created on every handle call. The same instance later reports bidding
     * results and is released in destroy.
     */
    private ITanxAdLoader iTanxAdLoader;

    @Override
    protected void showInterstitial(Activity activity) {
        if (expressAd != null) {
            expressAd.showAd(activity);
        }
    }

    @Override
    protected void handle(Activity activity) {
        // 初始化 TanxSdk SDK
        TanxManagerHolder.init(getAppId(), getAdSource().app_key);
        // The slot carries only the position id. Unlike the splash adapter, no ad count or load
        // type is set here.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .pid(getPosId())
                .build();

        // 创建广告处理器
        iTanxAdLoader = TanxSdk.getSDKManager().createAdLoader(activity);
        // 请求广告
        iTanxAdLoader.loadTableScreenAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd>() {
            @Override
            public void onLoaded(List<ITanxTableScreenExpressAd> list) {
                LogcatUtil.d(TAG, "onLoaded:" + list.size());
                // A null result from Check.findFirstNonNull counts as an empty load. It is
                // reported through disposeError with code 20407, so no listener is bound and no
                // loaded event is raised.
                expressAd = Check.findFirstNonNull(list);
                if (expressAd == null) {
                    LogcatUtil.d(TAG, "Tanx Interstitial is onLoaded, but ad list is empty");
                    disposeError(YdError.create(20407, "Tanx Interstitial is onLoaded, but ad list is empty"));
                    return;
                }
                // For client-side bid sources the SDK bid price becomes the eCPM, narrowed to int
                // through Long. For example, a bid price of 350 gives an eCPM of 350.
                if (getAdSource().isC2SBidAd) {
                    setECPM(Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue());
                }
                // The listener is attached before onLoadedEvent, so show, click and close
                // callbacks are already routed if the host shows the ad at once.
                bindEvent(expressAd, activity);
                onLoadedEvent();
            }

            @Override
            public void onTimeOut() {
                LogcatUtil.d(TAG, "Tanx Spread is onTimeOut");
                disposeError(YdError.create(20412, "Tanx Spread is onTimeOut"));
            }

            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                // Load failures pass the SDK's own code and message through unchanged.
                disposeError(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }
        });
    }

    private void bindEvent(ITanxTableScreenExpressAd ad, Activity activity) {
        ad.setOnTableScreenAdListener(new ITanxTableScreenExpressAd.OnTableScreenAdListener() {
            @Override
            public void onError(TanxError tanxError) {
                LogcatUtil.e(TAG, "onError: " + tanxError);
                // Errors after a successful load go to onAdFailed rather than disposeError, which
                // keeps display failures apart from load failures.
                onAdFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdShake() {
                LogcatUtil.d(TAG, "onAdShake");
            }

            @Override
            public void onAdClicked(TanxAdView view, ITanxAd tanxAd) {
                LogcatUtil.d(TAG, "onAdClicked");
                onClickedEvent();
                // After the click event is raised, the activity captured in handle is handed to
                // checkReRequest.
                checkReRequest(activity);
            }

            @Override
            public void onAdShow(ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdShow");

                onShowEvent();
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
        // Does nothing when no ad has loaded; isWin is passed as the bid result and winPrice as the
        // win price.
        if (expressAd != null && iTanxAdLoader != null) {
            // The ad's own bidding info object is updated with the outcome and set back on the ad
            // before the loader is told.
            TanxBiddingInfo tanxBiddingInfo = expressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(isWin);
            tanxBiddingInfo.setWinPrice(winPrice);
            expressAd.setBiddingResult(tanxBiddingInfo);
            // The loader's bidding call takes a list, so the single ad is wrapped in one. Its
            // result callback only logs.
            List<ITanxTableScreenExpressAd> ads = new ArrayList<>();
            ads.add(expressAd);
            iTanxAdLoader.biddingResult(ads, iTanxBiddingResult -> LogcatUtil.d(TAG, "biddingResult,onResult"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is left alive when isCache() returns true.
        if (!isCache() && iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }
}
