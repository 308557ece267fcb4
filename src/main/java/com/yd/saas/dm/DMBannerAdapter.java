/*
 * Loads a banner template ad through DMAdSdk once DmAdManagerHolder reports a successful init,
 * then renders it. The base adapter is told of the ready view only after rendering succeeds. Load,
 * render and init failures all go to disposeError, while shows, clicks and dislike choices become
 * the base show, click and close events. The ad is kept in mBanner so that bidding results and
 * destroy can reach it later.
 */
package com.yd.saas.dm;

import android.app.Activity;
import android.util.Log;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.dm.config.DmAdManagerHolder;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DMBannerAdapter extends AdViewBannerAdapter implements BiddingResult {

    /**
     * Set in onSuccess before rendering starts; while it is still null, biddingResult and destroy
     * do nothing.
     */
    private DMTemplateAd mBanner;

    @Override
    public void handle(Activity activity) {
        // The SDK must be initialised before loading. Any callback value other than TRUE,
        // including null, fails the load.
        DmAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "dm init fail"));
                return;
            }
            // The mediation request id and the position id go into the SDK request so that the
            // load matches this ad source.
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setRequestId(getAdSource().req_id)
                    .setCodeId(getPosId());
            DMAdSdk.getInstance().loadBannerAdTemplate(activity, dmAdConfig, new DMLoadTemplateAdListener() {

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
                    mBanner = ad;
                    // Choosing a dislike reason closes the banner through onClosedEvent; the
                    // dialog's own close and show callbacks do nothing.
                    ad.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {
                        @Override
                        public void onItemClick(int position, String reason) {
                            Log.d(TAG, "onItemClick");
                            onClosedEvent();
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    ad.setTemplateAdListener(new DMTemplateAd.AdListener() {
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
                            onLoadedEvent(ad.getTemplateView());
                        }
                    });
                    // Rendering is what fires onRenderSuccess or onRenderFail; without this call
                    // onLoadedEvent is never reached.
                    ad.startRender();
                }
            });
        });
    }


    @Override
    public void biddingResult(boolean isWin, int winPrice,int highestLossPrice, int winnerAdnId) {
        if (mBanner != null) {
            if (isWin) {
                mBanner.biddingSuccess(winPrice);
            } else {
                mBanner.biddingFailed(winPrice,DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad is left alive; only an uncached one is destroyed, and clearing the reference
        // makes later bidding calls no-ops.
        if (!isCache() && mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    private static final String TAG = CommConstant.getClassTag("DM", DMBannerAdapter.class);
}
