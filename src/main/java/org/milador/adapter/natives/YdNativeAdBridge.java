/*
 * Adapts a core BaseNativeAd to the host SDK's CustomNativeAd so the mixed-native pipeline can
 * display and track it. The constructor hands the wrapped ad object to the superclass and keeps
 * the core ad for delegation. The bidding result, express flag, eCPM, destroy, view and video URL
 * all come from the core ad. The material returned to the SDK carries only the ad view and the
 * video URL; its other fields are fixed empty strings, nulls, zeros or an empty list.
 * AllNativeAdapter calls the notify methods when the core source reports show, click or close, and
 * they relay these to the inherited mEventListener.
 */
package org.milador.adapter.natives;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.SDKLogUtil;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;
import com.yd.saas.common.util.feature.Size;

import java.util.Collections;
import java.util.List;

public class YdNativeAdBridge extends CustomNativeAd {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    protected final BaseNativeAd<?> coreNativeAd;

    public YdNativeAdBridge(final Context context,
                            final BaseNativeAd<?> coreNativeAd) {
        // coreNativeAd must be non-null, since getAd() is called on it before the field is
        // assigned.
        super(context, coreNativeAd.getAd());
        this.coreNativeAd = coreNativeAd;
    }

    /**
     * Empty: nothing is initialized from the ad object here, and values are read from coreNativeAd
     * when asked for.
     */
    @Override
    protected void init(Object ad) {

    }

    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int loseAdnId) {
        // Passes the host auction outcome straight through to the core ad.
        coreNativeAd.biddingResult(isWin, winPrice, secondPrice, loseAdnId);
    }

    @Override
    protected void render(Object rootView, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public boolean isNativeExpress() {
        return coreNativeAd.isNativeExpress();
    }

    @Override
    public void destroy() {
        // The superclass is torn down first, then the core ad.
        super.destroy();
        coreNativeAd.destroy();
    }

    @Override
    public int getC2SBiddingECPM() {
        // The eCPM reported for client-side bidding is the core ad's own eCPM.
        return coreNativeAd.getAdEcpm();
    }


    @Override
    protected NativeMaterial createNativeMaterial(Object ad) {
        return new NativeMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public Size getSize() {
                return null;
            }

            @Override
            public String getMainImageUrl() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return Collections.emptyList();
            }

            @Override
            public View getAdMediaView() {
                // The only visual content supplied is the core ad's view, fetched on each call
                // through getAdView.
                return getAdView();
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return "";
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return coreNativeAd.getVideoUrl();
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getIconUrl() {
                return "";
            }
        };
    }

    protected View getAdView() {
        return coreNativeAd.getAdView();
    }

    public void notifyClick() {
        SDKLogUtil.d(TAG, "notifyClick: ");
        // Skipped without error when no event listener has been set.
        if (mEventListener != null) mEventListener.onNativeAdClicked();
    }

    public void notifyShow() {
        SDKLogUtil.d(TAG, "notifyShow: ");
        if (mEventListener != null) mEventListener.onNativeAdShow();
    }

    public void notifyDismiss() {
        SDKLogUtil.d(TAG, "notifyDismiss: ");
        if (mEventListener != null) mEventListener.onNativeAdClose();
    }

}
