/*
 * Loads an interstitial template ad through DMAdSdk after DmAdManagerHolder reports a successful
 * init, then renders it. The loaded event is sent only after rendering succeeds. Failures go to
 * disposeError, and shows, clicks and closes become the base adapter's events. The ad is kept in
 * mInterstitial for showInterstitial, bidding results and destroy.
 */
package com.yd.saas.dm;

import android.app.Activity;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.dm.config.DmAdManagerHolder;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DmInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    /**
     * Set in onSuccess before rendering starts; every later use checks it for null.
     */
    private DMTemplateAd mInterstitial;

    @Override
    public void handle(Activity activity) {
        // Any init result other than TRUE, null included, ends the load with an error.
        DmAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "dm init fail"));
                return;
            }
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setRequestId(getAdSource().req_id)
                    .setCodeId(getPosId());

            DMAdSdk.getInstance().loadInteractionAdTemplate(activity, dmAdConfig, new DMLoadTemplateAdListener() {
                @Override
                public void onFailed(int code, String message) {
                    disposeError(YdError.create(20412, code, message));
                }

                @Override
                public void onSuccess(DMTemplateAd ad) {
                    LogcatUtil.d(TAG, "onSuccess");
                    if (ad == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    // Stored before rendering, so bidding results and destroy still reach an ad
                    // whose render fails.
                    mInterstitial = ad;

                    // The interaction listener also reports the close, which becomes
                    // onClosedEvent.
                    ad.setTemplateAdListener(new DMTemplateAd.AdInteractionListener() {
                        @Override
                        public void onAdClose() {
                            LogcatUtil.d(TAG, "onAdClose");
                            onClosedEvent();
                        }

                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();
                        }

                        @Override
                        public void onAdShow() {
                            LogcatUtil.d(TAG, "onAdShow");
                            onShowEvent();
                        }

                        @Override
                        public void onRenderFail(int code, String message) {
                            disposeError(YdError.create(20412, code, message));
                        }

                        @Override
                        public void onRenderSuccess() {
                            LogcatUtil.d(TAG, "onRenderSuccess");
                            // Only client-side bid sources report a price; the SDK bid price is
                            // narrowed to int by the cast.
                            if (getAdSource().isC2SBidAd) {
                                setECPM((int) ad.getBidPrice());
                            }
                            // No view is handed over, because showInterstitial presents the ad
                            // through the SDK.
                            onLoadedEvent();
                        }
                    });
                    // Rendering fires onRenderSuccess or onRenderFail; without this call the ad is
                    // never reported as loaded.
                    ad.startRender();
                }
            });

        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // An ad that is missing or not ready is simply not shown, with no error event.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.showInteractionAd(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad stays alive; an uncached one is destroyed and the reference cleared.
        if (mInterstitial != null && !isCache()) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int winPrice,int highestLossPrice, int winnerAdnId) {
        if (mInterstitial != null) {
            if (isWin) {
                mInterstitial.biddingSuccess(winPrice);
            } else {
                mInterstitial.biddingFailed(winPrice, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    private static final String TAG = CommConstant.getClassTag("DM", DmInterstitialAdapter.class);
}
