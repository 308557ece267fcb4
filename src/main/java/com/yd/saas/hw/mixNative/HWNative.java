/*
 * Wraps one HW native ad for the SDK's self-render flow. The loader calls onNativeAdLoaded or the
 * failure listener, which hand the ad to the base class. The base class later calls
 * createNativeMaterial for the content the app draws and render to wire up the views. The same
 * NativeAd also supplies the bidding price and is destroyed along with this wrapper.
 */
package com.yd.saas.hw.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One self-rendered HW native ad: it listens to its own load, counts its impression once its
 * container is shown, and reports the app's clicks and close.
 */
public class HWNative extends BaseLoadNativeAd<NativeAd> implements NativeAd.NativeAdLoadedListener, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("HW", HWNative.class);

    public HWNative(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        LogcatUtil.d(TAG, "onNativeAdLoaded");
        // Passes the ad to the base class, which stores it for getNativeAd and the later render
        // calls.
        handleAd(nativeAd);
    }

    AdListener getAdListener() {
        return new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                LogcatUtil.d(TAG, "onAdFailed code:" + errorCode);
                onLoadFailed(new YdError(errorCode, "onAdFailed"));
            }
        };
    }

    /** The bidding price in yuan, times 100. */
    @Override
    public int getC2SBiddingECPM() {
        // No loaded ad, no bidding info, or no price each give 0.
        BiddingInfo info = getNativeAd() == null ? null : getNativeAd().getBiddingInfo();
        // The cast truncates: a price of 1.234 becomes 123.4 and then 123.
        return info == null || info.getPrice() == null ? 0 : (int) (info.getPrice() * 100);
    }

    /**
     * Left empty; render does all the setup.
     */
    @Override
    protected void init(NativeAd nativeAd) {
    }

    @Override
    protected void render(NativeAd nativeAd, NativePrepareInfo prepareInfo) {
        if (getNativeAdView() != null) {
            // The impression is counted at most once. Only when recordImpressionEvent returns true
            // is the visibility listener removed and the impression reported, so a refused record
            // is tried again on the next visible change.
            getNativeAdView().setOnVisibilityChanged(isVisible -> {
                if (isVisible && nativeAd.recordImpressionEvent(null)) {
                    getNativeAdView().unOnVisibilityChanged();
                    onAdImpressedEvent();
                }
            });
        }
        // Each of the app's click views reports the click to the SDK first and then passes it to
        // the ad.
        for (View clickView : prepareInfo.getAllClickViews()) {
            ViewHelper.onSingleClickListener(clickView, v -> {
                onAdClickedEvent();
                nativeAd.triggerClick(null);
            });
        }
        // The close view is optional; with none, no close event is ever sent.
        if (prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> onAdCloseEvent());
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(NativeAd nativeAd) {
        // Image URLs are collected once, when the material is built, and shared by both image
        // getters.
        List<String> images = new ArrayList<>();
        for (Image image : nativeAd.getImages()) {
            images.add(String.valueOf(image.getUri()));
        }
        // An image ad that opens a page: no video, app info or media view, and no size reported.
        return new NativeMaterial() {
            private Bitmap adLogo;

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public int getAdType() {
                return 1;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getMainImageUrl() {
                // The first image counts as the main one; with no images this is null.
                return images.isEmpty() ? null : images.get(0);
            }

            @Override
            public List<String> getImageUrlList() {
                return images;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIcon() == null ? null : String.valueOf(nativeAd.getIcon().getUri());
            }

            @Override
            public View getAdMediaView() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                // The text logo is made on first use and cached, so getAdLogo and getAdLogoBitmap
                // return the same bitmap.
                if (adLogo == null) {
                    adLogo = ImageUtils.textToAdLogo("HUAWEI");
                }
                return adLogo;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getCallToAction();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }
        };
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class is cleaned up first; the NativeAd is destroyed only if one was loaded.
        getNativeAdOpt().ifPresent(NativeAd::destroy);
    }
}
