/*
 * Loads and shows a Sigmob WindNewInterstitialAd in the full-screen video slot. handle initializes
 * the SDK through SBAdManagerHolder. In the init callback it builds the ad for the source's tagid,
 * routes the ad's listener to the base adapter's load, show, click, close and error events, and
 * starts the load. The ad is kept in iad, which showRewardVideo, biddingResult and destroy all
 * read and skip while it is null, so they act only once that callback has run.
 */
package com.yd.saas.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import java.util.HashMap;
import java.util.Map;

@Advertiser(keyClass={WindNewInterstitialAd.class},value=7)
public class SBFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {
    private final static String TAG = CommConstant.getClassTag("SB", SBFullVideoAdapter.class);

    // Assigned only inside the init callback, so it stays null when init fails or has not answered
    // yet; destroy resets it.
    private WindNewInterstitialAd iad;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ad; only a non-cached one releases it and clears the
        // field so later calls return early.
        if (!isCache() && iad != null) {
            iad.destroy();
            iad = null;
        }
    }

    @Override
    public void biddingResult(boolean isBiddingSuccess, int winBidPrice, int secondPrice, int failAdn) {
        // A bid result that arrives before the ad exists is dropped without notifying the SDK.
        if (iad == null) {
            return;
        }
        if (isBiddingSuccess) {
            Map<String, Object> options = new HashMap();
            options.put("AUCTION_PRICE", winBidPrice); // 出价
            options.put("HIGHEST_LOSS_PRICE", secondPrice); // 竞败出价

            // 币种默认"CNY"
            options.put("CURRENCY", "CNY");
            iad.sendWinNotificationWithInfo(options);

        } else {
            // The loss notice always gives low price as the reason and names the winner by a
            // string id derived from failAdn.
            Map<String, Object> options = new HashMap();
            options.put("AUCTION_PRICE", winBidPrice);
            options.put("CURRENCY", "CNY");
            options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            String adnId;
            // Translates the caller's network code into the id sent to the SDK: failAdn 7 sends
            // "1", 11 sends "6", and any unlisted code such as 0 or 4 falls through to "10001".
            switch (failAdn) {
                case 1:
                    adnId = "2";
                    break;
                case 2:
                    adnId = "3";
                    break;
                case 3:
                    adnId = "4";
                    break;
                case 6:
                    adnId = "5";
                    break;
                case 7:
                    adnId = "1";
                    break;
                case 11:
                    adnId = "6";
                    break;
                default:
                    adnId = "10001";
                    break;
            }
            options.put("ADN_ID", adnId);
            iad.sendLossNotificationWithInfo(options);
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, success -> {
            // Compared by reference against Boolean.TRUE, so a null result counts as a failed
            // init.
            if (success != Boolean.TRUE) {
                disposeError(new YdError(20412, "sigmob init fail"));
                return;
            }
            WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(getAdSource().tagid, "", null);
            iad = new WindNewInterstitialAd(request);
            iad.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
                @Override
                public void onInterstitialAdLoadSuccess(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdLoadSuccess");
                    if (getAdSource().isC2SBidAd && iad != null) {
                        try {
                            // The SDK's eCPM string is parsed as a double and truncated, so "12.9"
                            // becomes 12; a null or non-numeric value is only logged, leaving the
                            // price unset while the loaded event still fires.
                            setECPM((int) Double.parseDouble(iad.getEcpm()));
                        } catch (Throwable e) {
                            LogcatUtil.debug(e);
                        }
                    }
                    onLoadedEvent();
                }

                @Override
                public void onInterstitialAdPreLoadSuccess(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdPreLoadSuccess");
                }

                @Override
                public void onInterstitialAdPreLoadFail(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdPreLoadFail");
                }

                @Override
                public void onInterstitialAdShow(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdShow");
                    onShowEvent();
                }

                @Override
                public void onInterstitialAdClicked(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdClicked");
                    onClickedEvent();
                }

                @Override
                public void onInterstitialAdClosed(String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdClosed");
                    onClosedEvent();
                }

                @Override
                public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdLoadError");
                    // Load errors go to disposeError, while show errors below go to onAdFailed,
                    // keeping the two stages apart in the base adapter.
                    disposeError(new YdError(20412,windAdError.getErrorCode(),windAdError.getMessage()));
                }

                @Override
                public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
                    LogcatUtil.d(TAG, "onInterstitialAdShowError");
                    onAdFailed(new YdError(20412,windAdError.getErrorCode(),windAdError.getMessage()));
                }
            });
            if (getAdSource().isSDKBidAd) {
                iad.loadAd(getAdSource().token);
            } else {
                iad.loadAd();
            }
        });
    }

    @Override
    public void showRewardVideo() {
        // The base call always runs; if iad is null or not ready, nothing is shown and no error is
        // raised here.
        super.showRewardVideo();
        if (iad == null) {
            return;
        }
        if (iad.isReady()) {
            if (getAdSource().isC2SBidAd) {
                try {
                    // Hands the same truncated eCPM back to the SDK as the bid price right before
                    // showing.
                    iad.setBidEcpm((int) Double.parseDouble(iad.getEcpm()));
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
            }
            iad.show(null);
        }
    }
}
