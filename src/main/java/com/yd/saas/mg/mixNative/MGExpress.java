/*
 * Adapts a LanmeLor feed ad to the express native ad flow. The handler passes it as the listener
 * of a feed request. On load it takes the first non-null ad, attaches an interaction listener and
 * asks the ad to render. Only a successful render hands the ad to handleAd, so load success waits
 * for rendering. SDK errors and render failures both go to onLoadFailed with code 20412. Clicks,
 * impressions and dislikes become the base class's click, impression and close events, and the bid
 * price is the ad's eCPM.
 */
package com.yd.saas.mg.mixNative;

import android.content.Context;
import android.view.View;

import com.lanmelor.main.LanmeLorNative;
import com.lanmelor.main.info.MgAdInteractionListener;
import com.lanmelor.main.info.LanmeLorFeedAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class MGExpress extends BaseLoadNativeAd<LanmeLorFeedAd> implements C2SBiddingECPM,
        LanmeLorNative.LanmeLorFeedAdListener {
    private static final String TAG = CommConstant.getClassTag("MG", MGExpress.class);

    public MGExpress(Context context, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
    }

    /**
     * Left empty, because listener wiring and rendering happen in onMgAdFeedLoad before the ad
     * reaches handleAd.
     */
    @Override
    protected void init(LanmeLorFeedAd ad) {

    }

    @Override
    protected void render(LanmeLorFeedAd ad, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    protected NativeMaterial createNativeMaterial(final LanmeLorFeedAd ad) {
        // Title, description, type and duration are not supplied (null or 0); the display content
        // is the SDK's own feed view.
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
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Returns null when the base class holds no ad.
                if (getNativeAd() != null) {
                    return getNativeAd().getFeedView(getContext());
                }
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getC2SBiddingECPM() {
        // Bids 0 when no ad is held.
        return getNativeAdOpt().map(LanmeLorFeedAd::getECPM).orElse(0);
    }

    @Override
    public void onError(int code, String message) {
        LogcatUtil.d(TAG, "onError");
        // Both failure paths use 20412; here the SDK's own code and message are passed along with
        // it.
        onLoadFailed(YdError.create(20412, code, message));
    }

    @Override
    public void onMgAdFeedLoad(List<LanmeLorFeedAd> list) {
        LogcatUtil.d(TAG, "onMgAdFeedLoad");
        // One ad is requested (setAdCount(1) in the handler), so the first non-null entry is used;
        // an empty or all-null list reports neither success nor failure.
        LanmeLorFeedAd feedAd = Check.findFirstNonNull(list);
        if (feedAd != null) {
            feedAd.setMgInteractionListener(new MgAdInteractionListener() {
                @Override
                public void onClicked() {
                    LogcatUtil.d(TAG, "onClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onAdShow() {
                    LogcatUtil.d(TAG, "onAdShow");
                    onAdImpressedEvent();
                }

                @Override
                public void onDislikeClicked() {
                    LogcatUtil.d(TAG, "onDislikeClicked");
                    // A dislike click is reported as the ad closing.
                    onAdCloseEvent();
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    LogcatUtil.d(TAG, "onDownloadTipsDialogShow");
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    LogcatUtil.d(TAG, "onDownloadTipsDialogDismiss");
                }

                @Override
                public void onRenderSuccess() {
                    LogcatUtil.d(TAG, "onRenderSuccess");
                    // Loading counts as done only here, so an ad that never renders is never
                    // handed over.
                    handleAd(feedAd);
                }

                @Override
                public void onRenderFail(String message) {
                    LogcatUtil.d(TAG, "onRenderFail");
                    // Render failures carry only the message, with no SDK code.
                    onLoadFailed(YdError.create(20412, message));
                }
            });
            // Called after the listener is set, so the render outcome reaches onRenderSuccess or
            // onRenderFail.
            feedAd.render();
        }
    }
}
