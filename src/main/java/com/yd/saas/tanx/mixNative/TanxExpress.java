/*
 * Adapts a Tanx feed express ad to the base native-ad pipeline. As the listener given to
 * ITanxAdLoader.loadFeedAd, it keeps the first non-null ad and passes it to the base handleAd, or
 * reports a YdError through onLoadFailed. Its init hook maps the ad's show, click and close
 * callbacks to the base impression, click and close events, and the material exposes the SDK-drawn
 * view as the media view. The kept ad and loader also serve client-side bidding: getC2SBiddingECPM
 * reads the bid price, and biddingResult sends the outcome back through the same loader.
 */
package com.yd.saas.tanx.mixNative;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TanxExpress extends BaseLoadNativeAd<ITanxFeedExpressAd> implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd>, BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("TANX", TanxExpress.class);
    /**
     * Kept so that bidding outcomes go back through the loader that produced the ad, and so that
     * destroy can release it.
     */
    private ITanxAdLoader iTanxAdLoader;
    //展示推出模板广告
    private ITanxFeedExpressAd expressAd;

    public TanxExpress(Context context, ITanxAdLoader iTanxAdLoader, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
        this.iTanxAdLoader = iTanxAdLoader;
    }

    @Override
    public void onLoaded(List<ITanxFeedExpressAd> tanxFeedExpressAds) {
        // Nulls in the list are skipped, so an empty list, or one holding only nulls, becomes a
        // load failure with code 20407.
        this.expressAd = Check.findFirstNonNull(tanxFeedExpressAds);
        if (expressAd == null) {
            LogcatUtil.d(TAG, "Tanx Spread is onLoaded, but ad list is empty");
            onLoadFailed(YdError.create(20407, "Tanx Spread is onLoaded, but ad list is empty"));
            return;
        }
        handleAd(expressAd);
    }

    @Override
    public void onTimeOut() {
        // Only logs; nothing is passed to onLoadFailed on this path.
        LogcatUtil.d(TAG, "onTimeOut");
    }

    @Override
    public void onError(TanxError tanxError) {
        String message = String.format(Locale.getDefault(), "onAdFailed, errorCode:%d,msg:%s", tanxError.getCode(), tanxError.getMessage());
        LogcatUtil.d(TAG, message);
        onLoadFailed(YdError.create(tanxError.getCode(), tanxError.getMessage()));
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    /**
     * Both commit-success callbacks are empty and the listener's onError only logs, so neither
     * reaches the base class.
     */
    @Override
    protected void init(ITanxFeedExpressAd ad) {
        ad.setOnFeedAdListener(new ITanxFeedExpressAd.OnFeedAdListener() {
            @Override
            public void onAdClose(ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            }

            @Override
            public void onClick(ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onClick");
                onAdClickedEvent();
            }

            @Override
            public void onAdShow(ITanxAd iTanxAd) {
                LogcatUtil.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onError(String message) {
                LogcatUtil.d(TAG, message);
            }

            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {

            }
        });
    }


    /**
     * Nothing to bind, because the express ad draws its own view, which createNativeMaterial
     * returns as the media view.
     */
    @Override
    protected void render(ITanxFeedExpressAd expressAd, NativePrepareInfo info) {

    }

    /**
     * Title and description are null, and duration and ad type are 0, so only the media view
     * carries content.
     */
    @Override
    protected NativeMaterial createNativeMaterial(ITanxFeedExpressAd nativeAd) {
        return new NativeExpressMaterial() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getAdView();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                return 0;
            }

        };
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the loader created for this load is destroyed.
        super.destroy();
        if (iTanxAdLoader != null) {
            iTanxAdLoader.destroy();
        }
    }

    /**
     * Runs only when the base class holds an ad that has bidding info. It records win or loss and
     * the winning price on the ad, then wraps the ad in a one-element list, because the loader's
     * biddingResult takes a list. The reply only logs.
     */
    @Override
    public void biddingResult(boolean isSuccess, int winnerPrice, int secondPrice, int winnerAdnId) {
        getNativeAdOpt().ifPresent(tanxFeedExpressAd -> {
            TanxBiddingInfo biddingInfo = tanxFeedExpressAd.getBiddingInfo();
            if (biddingInfo == null || iTanxAdLoader == null) {
                return;
            }
            biddingInfo.setBidResult(isSuccess);
            biddingInfo.setWinPrice(winnerPrice);
            tanxFeedExpressAd.setBiddingResult(biddingInfo);
            List<ITanxFeedExpressAd> ads = new ArrayList<>();
            ads.add(tanxFeedExpressAd);
            iTanxAdLoader.biddingResult(ads, listitem -> LogcatUtil.d(TAG, "biddingResult,onResult"));
        });
    }

    /**
     * Narrows the bid price to int, so a price beyond int range keeps only its low 32 bits. With
     * no ad, or if reading the bid info throws (a null bid info, for example), it returns 0.
     */
    @Override
    public int getC2SBiddingECPM() {
        try {
            if (expressAd != null) {
                return Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return 0;
    }

}
