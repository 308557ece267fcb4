/*
 * Adapts a Tanx self-rendered feed ad to the base native-ad pipeline. As the request listener it
 * keeps the first non-null ad and passes it to handleAd, or it reports a YdError.
 * createNativeMaterial reads the ad's creative item into a field. render wraps the app's ad view
 * in a TanxAdView, binds clicks, close and dislike to the base events, and fetches a video player
 * view into another field. The material's getters read both fields at call time, and the request
 * loader is kept for reporting bidding outcomes until destroy drops it.
 */
package com.yd.saas.tanx.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TanxNative extends BaseLoadNativeAd<ITanxFeedAd> implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>, BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("TANX", TanxNative.class);
    /**
     * Nulled by destroy, which also turns biddingResult into a no-op.
     */
    private ITanxRequestLoader iTanxRequestLoader;
    /**
     * Filled by createNativeMaterial. It stays null if the bid info cannot be read, and each
     * getter that reads it then returns null.
     */
    private CreativeItem creativeItem;
    private ITanxFeedAd feedAd;
    /**
     * Set in render only when the ad offers a video player.
     */
    private View videoView;

    public TanxNative(Context context, ITanxRequestLoader iTanxRequestLoader, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
        this.iTanxRequestLoader = iTanxRequestLoader;
    }

    @Override
    public void onSuccess(List<ITanxFeedAd> tanxFeedAds) {
        // Nulls in the list are skipped, so an empty or all-null list becomes a load failure with
        // code 20407.
        this.feedAd = Check.findFirstNonNull(tanxFeedAds);
        if (feedAd == null) {
            LogcatUtil.d(TAG, "Tanx Spread is onLoaded, but ad list is empty");
            onLoadFailed(YdError.create(20407, "Tanx Spread is onLoaded, but ad list is empty"));
            return;
        }
        handleAd(feedAd);
    }

    @Override
    public void onTimeOut() {
        // Only logs; no failure reaches onLoadFailed on this path.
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
        return false;
    }

    /**
     * Empty because the callbacks are attached in render, through bindFeedAdView and the video
     * listener.
     */
    @Override
    protected void init(ITanxFeedAd ad) {

    }

    @Override
    protected void render(ITanxFeedAd tanxFeedAd, NativePrepareInfo info) {
        NativeAdView nativeAdView = getNativeAdView();
        TanxAdView adView = new TanxAdView(this.getContext());
        // Wrap the native ad view (or the self render view) in a TanxAdView
        ViewParent selfRenderParent;
        // An Android view can have only one parent, so the chosen view is detached before it goes
        // into the TanxAdView, and selfRenderParent records where it came from. The native ad view
        // is used when it sits in a ViewGroup. Otherwise the self-render view is tried, and if it
        // is missing or its parent is no ViewGroup, the TanxAdView stays empty and is never
        // attached.
        if (nativeAdView.getParent() instanceof ViewGroup) {
            selfRenderParent = nativeAdView.getParent();
            ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            adView.addView(nativeAdView, ViewHelper.getWrapParent());
        } else {
            View selfRenderView = getSelfRenderView();
            if (selfRenderView == null) {
                selfRenderParent = null;
            } else {
                selfRenderParent = selfRenderView.getParent();
                if (selfRenderParent instanceof ViewGroup) {
                    ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
                    adView.addView(selfRenderView, ViewHelper.getWrapParent());
                }
            }
        }
        // The click views and close view from info are handed to the SDK along with the wrapper.
        // In the listener, dislike and close both end as the base close event, and the two
        // commit-success callbacks do nothing.
        tanxFeedAd.bindFeedAdView(adView, info.getAllClickViews(), info.getCloseView(), new ITanxFeedInteractionListener() {

            @Override
            public void onAdClicked(TanxAdView view, ITanxFeedAd tanxFeedAd) {
                LogcatUtil.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdDislike() {
                LogcatUtil.d(TAG, "onAdDislike");
                onAdCloseEvent();
            }

            @Override
            public void onAdShow(ITanxFeedAd tanxFeedAd) {
                LogcatUtil.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onExposureCommitSuccess(ITanxFeedAd tanxFeedAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxFeedAd tanxFeedAd) {

            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            }
        });

        // A null player means videoView keeps its value (null on the first render), and
        // getAdMediaView returns that value.
        ITanxFeedVideoPlayer iTanxFeedVideoPlayer = tanxFeedAd.getITanxVideoView(getContext());
        if (iTanxFeedVideoPlayer != null) {
            // Only start and complete reach the base class, as the video start and end events.
            // Load, pause, progress and both error callbacks only log.
            videoView = iTanxFeedVideoPlayer.getVideoAdView(new ITanxFeedVideoAdListener<ITanxFeedAd>() {
                @Override
                public void onVideoLoad(ITanxFeedAd video) {
                    LogcatUtil.d(TAG, "onVideoLoad");
                }

                @Override
                public void onVideoError(TanxPlayerError error) {
                    String message = String.format(Locale.getDefault(), "onVideoError, errorCode:%d,msg:%s", error.getCode(), error.getMessage());
                    LogcatUtil.d(TAG, message);
                }

                @Override
                public void onVideoAdStartPlay(ITanxFeedAd video) {
                    LogcatUtil.d(TAG, "onVideoAdStartPlay");
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoAdPaused(ITanxFeedAd video) {
                    LogcatUtil.d(TAG, "onVideoAdPaused");
                }

                @Override
                public void onVideoComplete() {
                    LogcatUtil.d(TAG, "onVideoComplete");
                    onAdVideoEndEvent();
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    LogcatUtil.d(TAG, "onProgressUpdate");
                }

                @Override
                public void onError(TanxError error) {
                    String message = String.format(Locale.getDefault(), "onError, errorCode:%d,msg:%s", error.getCode(), error.getMessage());
                    LogcatUtil.d(TAG, message);
                }

                @Override
                public View onCustomLoadingIcon() {
                    return null;
                }

                @Override
                public View onCustomPlayIcon() {
                    return null;
                }
            });
        }
        // Puts the wrapper where the wrapped view was, for image and video ads alike.
        // selfRenderParent is null or not a ViewGroup when nothing was wrapped, so nothing is added.
        if (selfRenderParent instanceof ViewGroup) {
            ((ViewGroup) selfRenderParent).addView(adView);
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(final ITanxFeedAd nativeAd) {
        try {
            // A null bid info throws here. The throwable is logged, and creativeItem keeps its
            // earlier value, which is null if it was never set.
            creativeItem = nativeAd.getBidInfo().getCreativeItem();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return new NativeMaterial() {

            @Override
            public Size getSize() {
                // No size is taken from the creative, so it is always 0 by 0.
                return new Size(0, 0);
            }

            @Override
            public int getAdType() {
                // Maps the SDK's type code into the base numbering: 10 or 12 give 1, 11 or 13 give
                // 3, and any other code, such as 14, gives 0.
                switch (nativeAd.getAdType()) {
                    case 10:
                    case 12:
                        return 1;
                    case 11:
                    case 13:
                        return 3;
                    default:
                        return 0;
                }
            }

            @Override
            public String getMainImageUrl() {
                if (creativeItem != null) {
                    return creativeItem.getImageUrl();
                }
                return null;
            }

            // Returns a new one-element list holding the main image URL, or null rather than an
            // empty list when there is none.
            @Override
            public List<String> getImageUrlList() {
                if (creativeItem != null && creativeItem.getImageUrl() != null) {
                    List<String> list = new ArrayList<>();
                    list.add(creativeItem.getImageUrl());
                    return list;
                }
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }


            @Override
            public String getTitle() {
                if (creativeItem != null) {
                    return creativeItem.getTitle();
                }
                return null;
            }

            @Override
            public String getDescription() {
                if (creativeItem != null) {
                    return creativeItem.getDescription();
                }
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Read at call time, so it is null until render has obtained a player view, and it
                // stays null for ads without one.
                return videoView;
            }

            // Both logo methods draw the text Tanx through ImageUtils on every call.
            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("Tanx");
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return ImageUtils.textToAdLogo("Tanx");
            }

            // Unlike the drawn logos, this is the advertiser logo URL from the creative item, and
            // it is null when that item was not read.
            @Override
            public String getAdLogoUrl() {
                if (creativeItem != null) {
                    return creativeItem.getAdvLogo();
                }
                return null;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cleared after base cleanup, so a later biddingResult returns without reporting.
        iTanxRequestLoader = null;
    }

    /**
     * Runs only while the base class holds an ad with bidding info and the loader is still set. It
     * records win or loss and the winning price, then wraps the ad in a one-element list because
     * the loader takes a list. The reply only logs.
     */
    @Override
    public void biddingResult(boolean isSuccess, int winnerPrice, int secondPrice, int winnerAdnId) {
        getNativeAdOpt().ifPresent(tanxFeedAd -> {
            TanxBiddingInfo biddingInfo = tanxFeedAd.getBiddingInfo();
            if (biddingInfo == null || iTanxRequestLoader == null) {
                return;
            }
            biddingInfo.setBidResult(isSuccess);
            biddingInfo.setWinPrice(winnerPrice);
            tanxFeedAd.setBiddingResult(biddingInfo);
            List<ITanxFeedAd> ads = new ArrayList<>();
            ads.add(tanxFeedAd);
            iTanxRequestLoader.biddingResult(ads, listitem -> LogcatUtil.d(TAG, "biddingResult,onResult"));
        });
    }

    /**
     * Narrows the bid price to int, so a price beyond int range keeps only its low 32 bits. With
     * no ad, or if reading the bid info throws, it returns 0.
     */
    @Override
    public int getC2SBiddingECPM() {
        try {
            if (feedAd != null) {
                return Long.valueOf(feedAd.getBidInfo().getBidPrice()).intValue();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return 0;
    }
}
