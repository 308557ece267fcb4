/*
 * Adapts a DM feed template ad to the mix-native pipeline and also acts as the SDK's load
 * listener. onSuccess attaches show/click/render and dislike listeners, then starts rendering.
 * Only render success hands the ad to handleAd, and load or render failures go to onLoadFailed.
 * The bidding methods read the ad through getNativeAd and do nothing, or return 0, while it is
 * null. createNativeMaterial exposes the template view as the media view, with no title,
 * description or video length.
 */
package com.yd.saas.dm.mixNative;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class DMExpress extends BaseLoadNativeAd<DMTemplateAd> implements C2SBiddingECPM, DMLoadTemplateAdListener, BiddingResult {
    private static final String TAG = CommConstant.getClassTag("DM", DMExpress.class);

    public DMExpress(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    protected void init(DMTemplateAd ad) {

    }

    @Override
    protected void render(DMTemplateAd ad, NativePrepareInfo prepareInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void onSuccess(DMTemplateAd dmTemplateAd) {
        Log.d(TAG, "onSuccess");
        // A null ad reports 20407 instead of starting a render.
        if (dmTemplateAd == null) {
            onLoadFailed(YdError.create(20407, "ad is null"));
            return;
        }
        dmTemplateAd.setTemplateAdListener(new DMTemplateAd.AdListener() {

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                onAdClickedEvent();
            }

            // Render success is the only point where the ad reaches the base through handleAd.
            @Override
            public void onRenderSuccess() {
                Log.d(TAG, "onRenderSuccess");
                if (dmTemplateAd != null) {
                    handleAd(dmTemplateAd);
                }
            }

            @Override
            public void onRenderFail(int code, String message) {
                Log.d(TAG, "onRenderFail");
                // Here the SDK code itself becomes the error code, with no 20412 wrapper as in the
                // splash adapter.
                onLoadFailed(YdError.create(code, message));
            }
        });


        // Only picking a dislike reason closes the ad through onAdCloseEvent; showing or closing
        // the dislike UI has no effect.
        dmTemplateAd.setDislikeAdListener(new DMTemplateAd.DislikeAdListener() {

            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onItemClick(int position, String reason) {
                Log.d(TAG, "onItemClick");
                onAdCloseEvent();
            }
        });

        // The returned view is discarded; createNativeMaterial fetches it again through
        // getTemplateView.
        dmTemplateAd.getTemplateView();
        dmTemplateAd.startRender();
    }

    @Override
    public void onFailed(int code, String message) {
        LogcatUtil.d(TAG, "onError");
        onLoadFailed(YdError.create(code, message));

    }

    @Override
    public int getC2SBiddingECPM() {
        // Any exception or missing ad yields 0, and the SDK price is narrowed to int by a cast.
        try {
            if (getNativeAd() != null) {
                return (int) getNativeAd().getBidPrice();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return 0;
    }

    @Override
    public void biddingResult(boolean isWin, int winEcpm, int secondECPM, int winnerAdnId) {
        // A win reports winEcpm, and a loss reports winEcpm with BUY_THROUGH_OTHER_CHANNEL.
        // secondECPM and winnerAdnId are not used, and results that arrive before the ad is set
        // are dropped.
        if (getNativeAd() != null) {
            if (isWin) {
                getNativeAd().biddingSuccess(winEcpm);
            } else {
                getNativeAd().biddingFailed(winEcpm, DMAdBiddingCode.BUY_THROUGH_OTHER_CHANNEL);
            }
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(DMTemplateAd ad) {
        // The material reports type 0, reads the template view from the ad on each call, returns
        // null text fields and gives a duration of 0.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                return ad.getTemplateView();
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }
}
