/*
 * Loads one Sigmob unified native ad for a placement, hands it to the mixed-native pipeline as an
 * SBNative, and reports bidding outcomes back to the SDK. loadNative builds the request and
 * registers a listener that forwards either the error or the first returned ad. It then loads by
 * bidding token or with a plain request. init only warms up the shared SDK. The unified ad kept in
 * nativeUnifiedAd is later read by biddingResult and getC2SBiddingECPM, and released by destroy.
 */
package com.yd.saas.sigmob.mixNative;

import android.app.Activity;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Advertiser(keyClass = {WindNativeAdData.class}, value = 7)
public class SBMixNativeManager extends MixNativeHandler implements C2SBiddingECPM, BiddingResult {

    private static final String TAG = CommConstant.getClassTag("SB", SBMixNativeManager.class);
    private WindNativeUnifiedAd nativeUnifiedAd;

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(getPosId(), "", null);
        nativeUnifiedAd = new WindNativeUnifiedAd(windNativeAdRequest);
        nativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String placementId) {
                LogcatUtil.d(TAG, "onAdError:" + placementId);
                onAdFailed(new YdError(windAdError.getErrorCode(), windAdError.getMessage()));
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> adList, String placementId) {
                LogcatUtil.d(TAG, "onAdLoad");
                // A missing or empty list, or a unified ad already cleared by destroy, is reported
                // as load error 20407.
                if (nativeUnifiedAd == null || adList == null  || adList.isEmpty()) {
                    onAdFailed(new YdError(20407, "sigmob native load error"));
                    return;
                }
                // Only the first ad is wrapped, matching the count of 1 requested below.
                WindNativeAdData adData = adList.get(0);
                handleAd(adData, ad -> new SBNative(getContext(), ad));
            }
        });

        // Bid-based sources load with the token carried by the ad source; others do a plain load.
        // Both ask for a single ad.
        if (getAdSource().isSDKBidAd) {
            nativeUnifiedAd.loadAd(getAdSource().token, 1);
        } else {
            nativeUnifiedAd.loadAd(1);
        }
    }

    @Override
    public void init() {
        // The result is ignored, and loading does not wait for initialization to finish.
        SBAdManagerHolder.init(getContext(), getAdSource().app_id, getAdSource().app_key, result -> {
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached ads skip this release and keep their unified ad.
        if (!isCache() && nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int winnerPrice, int secondPrice, int winnerAdnId) {
        // Does nothing once destroy has cleared the ad.
        if (nativeUnifiedAd != null) {
            if (isWin) {
                // The win notice carries the winning price and the second price in CNY.
                Map<String, Object> winInfo = new HashMap<>();
                winInfo.put("AUCTION_PRICE", winnerPrice);
                winInfo.put("HIGHEST_LOSS_PRICE", secondPrice);
                winInfo.put("CURRENCY", "CNY");
                nativeUnifiedAd.sendWinNotificationWithInfo(winInfo);
            } else {
                // Maps winnerAdnId to the ADN_ID code sent to the SDK. For example, 6 becomes "5"
                // and 7 becomes "1"; any id not listed falls back to "10001".
                String adnId = "10001";
                switch (winnerAdnId) {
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
                }
                Map<String, Object> lossInfo = new HashMap<>();
                lossInfo.put("AUCTION_PRICE", winnerPrice);
                lossInfo.put("CURRENCY", "CNY");
                // Every loss is reported with the low-price reason.
                lossInfo.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                lossInfo.put("ADN_ID", adnId);
                nativeUnifiedAd.sendLossNotificationWithInfo(lossInfo);
            }
        }
    }

    @Override
    public int getC2SBiddingECPM() {
        if (nativeUnifiedAd != null) {
            try {
                // The SDK gives eCPM as a string, which is parsed and truncated, so "12.8" yields
                // 12. A null or unparseable value is caught and yields 0.
                return (int) Double.parseDouble(nativeUnifiedAd.getEcpm());
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }
        return 0;
    }

}
