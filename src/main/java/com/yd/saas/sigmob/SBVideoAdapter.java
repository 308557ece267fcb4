/*
 * Loads and shows a Sigmob rewarded video for the mediation layer and reports auction results back
 * to Sigmob. handle first initialises the Sigmob SDK through SBAdManagerHolder, and only inside a
 * successful init callback does it build the WindRewardVideoAd, attach a listener that turns each
 * SDK callback into the base adapter's load, show, click, close, reward and error events, and
 * start the load. showRewardVideo and biddingResult act on that same ad object: while it is null,
 * showing reports a failure and bidding sends nothing. destroy releases it only when the adapter
 * is not cached.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one WindRewardVideoAd per adapter instance and implements BiddingResult so the mediation
 * layer can tell it whether its bid won.
 */
@Advertiser(keyClass = WindRewardAdRequest.class, value = 7)
public class SBVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private final static String TAG = CommConstant.getClassTag("SB", SBVideoAdapter.class);
    /**
     * Created in the init callback, read by the listener, showRewardVideo and biddingResult, and
     * cleared in destroy; it stays null when init fails.
     */
    private WindRewardVideoAd windRewardedVideoAd;

    /**
     * The init is asynchronous and everything after it runs in the callback, so handle can return
     * before any ad object exists.
     */
    @Override
    public void handle(Activity activity) {
        SBAdManagerHolder.init(getContext(),
                getAdSource().app_id,
                getAdSource().app_key, success -> {
                    // A false or null init result fails the load. No ad object is created, so later
                    // show and bidding calls find windRewardedVideoAd null.
                    if (success != Boolean.TRUE) {
                        disposeError(new YdError(20412, "sigmob init fail"));
                        return;
                    }
                    WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(getAdSource().tagid, "", null);
                    windRewardedVideoAd = new WindRewardVideoAd(windRewardAdRequest);

                    // The listener is attached before loadAd below, so no load callback can arrive
                    // without a listener in place.
                    windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
                        @Override
                        public void onRewardAdLoadSuccess(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdPreLoadSuccess");
                            // For client-side bidding the SDK's eCPM string is parsed as a double
                            // and truncated to int, so "12.9" becomes 12; a null or malformed
                            // value is only logged, and the load still reports success without
                            // setting a new eCPM.
                            if (getAdSource().isC2SBidAd && windRewardedVideoAd != null) {
                                try {
                                    setECPM((int) Double.parseDouble(windRewardedVideoAd.getEcpm()));
                                } catch (Throwable e) {
                                    LogcatUtil.debug(e);
                                }
                            }
                            // onLoadedEvent comes after setECPM, so the price is already set when
                            // the load is announced.
                            onLoadedEvent();
                        }

                        @Override
                        public void onRewardAdPreLoadSuccess(String placementId) {
                            // A preload success is only logged; the load is announced by
                            // onRewardAdLoadSuccess.
                            LogcatUtil.d(TAG, "onVideoAdPreLoadSuccess");
                        }

                        @Override
                        public void onRewardAdPreLoadFail(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdPreLoadFail: " + placementId);
                            // A preload failure fails the whole load, with code 400.
                            disposeError(new YdError(400,  "onVideoAdPreLoadFail: " + placementId));
                        }

                        @Override
                        public void onRewardAdPlayStart(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdPlayStart: " + placementId);
                            onShowEvent();
                        }

                        @Override
                        public void onRewardAdPlayEnd(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdPlayEnd: " + placementId);

                            // Play end marks the video completed; the reward is reported
                            // separately by onRewardAdRewarded.
                            onVideoCompletedEvent();
                        }

                        @Override
                        public void onRewardAdClicked(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdClicked: " + placementId);
                            onClickedEvent();
                        }

                        @Override
                        public void onRewardAdClosed(String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdClosed: " + placementId);
                            onClosedEvent();
                        }

                        @Override
                        public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                            LogcatUtil.d(TAG, "onRewardAdRewarded: " + placementId);
                            onRewardEvent();
                        }

                        @Override
                        public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                            LogcatUtil.d(TAG, "onVideoAdLoadError: " + placementId + ", error: " + (windAdError == null ? "" : windAdError.getMessage()));
                            // Uses the SDK's message when an error object is given, otherwise a
                            // message built from the placement id.
                            disposeError(new YdError(20412, windAdError == null ? "onVideoAdLoadError: " + placementId : windAdError.getMessage()));
                        }

                        @Override
                        public void onRewardAdPlayError(WindAdError windAdError, String adsourceID) {
                            // Play errors go to onAdFailed, the same path showRewardVideo uses for
                            // an unready ad, while load failures go to disposeError.
                            onAdFailed(new YdError(20412, "sigmob onRewardAdPlayError:" + adsourceID));
                        }

                    });

                    // Sources marked for SDK bidding load with the ad source's token; all others
                    // load without one.
                    if (getAdSource().isSDKBidAd) {
                        windRewardedVideoAd.loadAd(getAdSource().token);
                    } else {
                        windRewardedVideoAd.loadAd();
                    }
                    LogcatUtil.d(TAG, "load");
        });
    }

    @Override
    protected void showRewardVideo() {
        try {
            // Nothing runs when getActivityValid yields no activity, and in that case no failure
            // event is sent.
            getActivityValid().ifPresent(activity -> {
                if (windRewardedVideoAd != null && windRewardedVideoAd.isReady()) {
                    // For client-side bidding the parsed eCPM is handed to setBidEcpm before show;
                    // a parse failure is logged and the show still proceeds.
                    if (getAdSource().isC2SBidAd) {
                        try {
                            windRewardedVideoAd.setBidEcpm((int) Double.parseDouble(windRewardedVideoAd.getEcpm()));
                        } catch (Throwable e) {
                            LogcatUtil.debug(e);
                        }
                    }
                    windRewardedVideoAd.show(null);
                } else {
                    // An ad that was never created or is not ready fails the show with code 20407
                    // instead of calling show.
                    onAdFailed(new YdError(20407, "激励视频广告展示异常，请再次请求广告后进行广告展示！"));
                }
            });
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here; it is logged and no failure event
            // follows.
            LogcatUtil.debug(e);
            LogcatUtil.d(TAG, "showRewardVideo: " + e.getMessage());
        }
    }

    @Override
    public void biddingResult(boolean win, int adPrice, int lostBid, int winAdnId) {
        // Both notices carry AUCTION_PRICE from adPrice and CURRENCY CNY. A win adds
        // HIGHEST_LOSS_PRICE from lostBid, and a loss adds a reason and an ADN_ID. Nothing is sent
        // once the ad is null.
        if (windRewardedVideoAd != null) {
            if (win) {
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("AUCTION_PRICE", adPrice);
                infoMap.put("HIGHEST_LOSS_PRICE", lostBid);
                infoMap.put("CURRENCY", "CNY");
                windRewardedVideoAd.sendWinNotificationWithInfo(infoMap);
            } else {
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("AUCTION_PRICE", adPrice);
                infoMap.put("CURRENCY", "CNY");
                // The loss reason is set to low price for every loss, whatever the winner bid.
                infoMap.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                String supplierCode;
                // Maps the winner's id to the string sent as ADN_ID: 1 to "2", 2 to "3", 3 to "4",
                // 6 to "5", 7 to "1" and 11 to "6"; any other id, for example 4, becomes "10001".
                switch (winAdnId) {
                    case 1:
                        supplierCode = "2";
                        break;
                    case 2:
                        supplierCode = "3";
                        break;
                    case 3:
                        supplierCode = "4";
                        break;
                    case 6:
                        supplierCode = "5";
                        break;
                    case 7:
                        supplierCode = "1";
                        break;
                    case 11:
                        supplierCode = "6";
                        break;
                    default:
                        supplierCode = "10001"; // other supplier
                        break;
                }
                infoMap.put("ADN_ID", supplierCode);
                windRewardedVideoAd.sendLossNotificationWithInfo(infoMap);
            }
        }
    }

    @Override
    public void destroy() {
        // The Sigmob ad is destroyed and nulled only for a non-cached adapter, so a cached adapter
        // keeps its loaded ad for a later show.
        super.destroy();
        if (!isCache()) {
            if (windRewardedVideoAd != null) {
                windRewardedVideoAd.destroy();
                windRewardedVideoAd = null;
            }
        }
    }
}
