/*
 * Loads a splash ad from the DM SDK for advertiser 37 and maps its callbacks onto the base spread
 * adapter's events. handle waits for the shared SDK init through DmAdManagerHolder, then builds a
 * request config and loads a splash template. When the load succeeds it starts rendering, and the
 * ad counts as loaded only once render succeeds. Render success stores the ad in splashAd, wires
 * show/click/close events, sets the eCPM for client-side bidding and passes a show action to
 * onSpreadLoadedEvent. biddingResult and destroy act on the ad only once splashAd has been set.
 */
package com.yd.saas.dm;

import android.app.Activity;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.dm.config.DmAdManagerHolder;

@Advertiser(value = 37, keyClass = DMTemplateAd.class)
public class DmSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("DM", DmSpreadAdapter.class);

    /**
     * Set only in onRenderSuccess; it stays null after a load or render failure, and destroy
     * clears it when the adapter is not cached.
     */
    private DMTemplateAd splashAd;
    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        // Loading waits for SDK init. Any result other than Boolean.TRUE, null included, fails the
        // request.
        DmAdManagerHolder.init(getContext(), getAppId(), success -> {
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "dm init fail"));
                return;
            }
            String posId = getPosId();
            // The request id comes from the ad source, the template size from the slot's width and
            // height in dp, and the code id from the position id.
            DMAdConfig dmAdConfig = new DMAdConfig()
                    .setRequestId(getAdSource().req_id)//渠道下发的广告请求 id
                    .setTemplateViewSize( getWidthDP(), getHeightDP()) //广告需要的宽高，单位 dp
                    .setCodeId(posId);//广告位ID
            // Loading is two-stage: onLoadSuccess only starts rendering, and the adapter reports
            // loaded from onRenderSuccess.
            DMAdSdk.getInstance().loadSplashAdTemplate(activity, dmAdConfig, new DMSplashAdListener() {
                @Override
                public void onLoadSuccess(DMTemplateAd dmTemplateAd) {
                    LogcatUtil.d(TAG, "onLoadSuccess");
                    // A null ad at load time reports 20407 rather than the 20412 used for SDK load
                    // and render failures.
                    if (dmTemplateAd == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    dmTemplateAd.startRender();
                }

                @Override
                public void onRenderSuccess(DMTemplateAd dmTemplateAd) {
                    LogcatUtil.d(TAG, "onRenderSuccess");
                    // A null ad at this stage ends the callback without reporting loaded or an
                    // error.
                    if (dmTemplateAd == null) {
                        return;
                    }
                    splashAd = dmTemplateAd;
                    // Show, click and close are forwarded to the base adapter's events; the close
                    // type argument is not used.
                    dmTemplateAd.setSplashAdListener(new DMTemplateAd.SplashAdListener() {
                        @Override
                        public void onAdShow() {
                            LogcatUtil.d(TAG, "onAdShow");
                            onShowEvent();

                        }

                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();

                        }

                        @Override
                        public void onAdClose(int type) {
                            LogcatUtil.d(TAG, "onAdClose");
                            onClosedEvent();
                        }

                    });
                    // Only client-side bid ads set an eCPM; the SDK bid price is narrowed to int
                    // by a cast.
                    if(getAdSource().isC2SBidAd) {
                        setECPM((int) dmTemplateAd.getBidPrice());
                    }

                    // The first argument is null, and the method reference is the action that
                    // later displays the splash through the SDK.
                    onSpreadLoadedEvent(null, dmTemplateAd::showSplashAd);
                }

                @Override
                public void onLoadFail(int code, String msg) {
                    // Load failures keep the SDK code and message inside a 20412 error.
                    disposeError(YdError.create(20412, code, msg));
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    // Render failures use the same 20412 wrapper as load failures.
                    disposeError(YdError.create(20412, code, msg));
                }
            });

        });
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad alive here. Clearing the field also turns later
        // biddingResult calls into no-ops.
        if (splashAd != null && !isCache()) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondECPM, int winnerAdnId) {
        // Results that arrive before render success are dropped. A loss reports winEcpm with
        // BUY_THROUGH_OTHER_CHANNEL. secondECPM and winnerAdnId are not used.
        if (splashAd != null) {
            if (isWin) {
                // A win reports the winning eCPM back to the SDK.
                splashAd.biddingSuccess(winEcpm);
            } else {
                splashAd.biddingFailed(winEcpm, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }
}
