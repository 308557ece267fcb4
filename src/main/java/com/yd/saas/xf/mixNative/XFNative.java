/*
 * Bridges one IFLY native ad response into the base native-ad flow. The SDK calls onAdLoaded or
 * onAdFailed, which pass the data or a YdError to the base class. render wires the prepared views:
 * it reports exposure once when the ad view becomes visible, and it sends clicks to the base click
 * event and to the SDK. createNativeMaterial exposes the response fields, and getC2SBiddingECPM
 * scales the price for client-side bidding. bindActionView builds shake or tips overlays from the
 * ad source's hotspot settings and records the type, which stops render from adding its own shake
 * tips.
 */
package com.yd.saas.xf.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.NativeDataRef;
import com.shu.priory.listener.IFLYBaseAdListener;
import com.shu.priory.utils.b;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.xf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 注意，非特殊情况下请不要改写此类
 */
@SuppressWarnings("all")
public class XFNative extends BaseLoadNativeAd<NativeDataRef> implements C2SBiddingECPM, ActionView, IFLYBaseAdListener<NativeDataRef> {
    private static final String TAG = CommConstant.getClassTag("XF", XFNative.class);

    /**
     * Set once the SDK accepts an exposure, so the impression event fires at most once for this
     * ad.
     */
    private boolean isReportExposure;
    /**
     * Ad source set by the handler; when it is null, both the render shake tips and every
     * bindActionView overlay are skipped.
     */
    private AdSource mAdSource;
    /**
     * Views that get the click handler; render takes them from the prepare info and may append the
     * shake tips view.
     */
    private List<View> clickViews;

    public XFNative(Context context, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);

    }

    public XFNative setAdSource(AdSource adSource) {
        mAdSource = adSource;
        return this;
    }

    @Override
    public int getC2SBiddingECPM() {
        // The price is scaled by 100 and truncated, so 12.345 becomes 1234. With no ad, or when
        // getPrice throws, the result is 0.
        if (getNativeAd() != null) {
            double sdkEcpm = 0;
            try {
                sdkEcpm = getNativeAd().getPrice();
            } catch (Throwable e) {
                LogcatUtil.debug(e);
                return 0;
            }
            return (int) (sdkEcpm * 100);
        }
        return 0;
    }

    @Override
    public void onAdLoaded(NativeDataRef nativeDataRef) {
        LogcatUtil.d(TAG, "onAdLoaded");
        handleAd(nativeDataRef);
    }

    @Override
    public void onAdFailed(AdError adError) {
        LogcatUtil.d(TAG, "onAdFailed");
        // The SDK's error code and description are wrapped unchanged into a YdError for the base
        // failure path.
        onLoadFailed(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
    }

    @Override
    public void onConfirm() {
        LogcatUtil.d(TAG, "onConfirm");
    }

    @Override
    public void onCancel() {
        LogcatUtil.d(TAG, "onCancel");
    }

    @Override
    public void onDownloading() {
        LogcatUtil.d(TAG, "onDownloading");
    }

    @Override
    protected void render(NativeDataRef nativeAd, NativePrepareInfo prepareInfo) {
        clickViews = prepareInfo.getAllClickViews();
        // Shake tips are added only while bindActionView has set no type, the ad source asks for
        // them and the device has an accelerometer, so they do not stack on an overlay bound
        // earlier.
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
            View view = getShakeTipsView();
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            // Adding the tips view before the loop below gives it the same click handling as the
            // host's click views.
            clickViews.add(view);
            ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
            shakeView.setCallback(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            getNativeAdView().addView(view, layoutParams);
        }

        if (getNativeAd() != null && getNativeAdView() != null) {
            // Exposure needs the view to be visible and the b.a check on the context and ad view
            // to pass. If onExposure returns false, the listener stays and a later visibility
            // change tries again. After a success the listener is removed.
            getNativeAdView().setOnVisibilityChanged(isVisible -> {
                if (!isReportExposure && isVisible && b.a(getContext(), getNativeAdView())) {
                    boolean exposureResult = getNativeAd().onExposure(getNativeAdView());
                    LogcatUtil.d(TAG, "exposureResult:" + exposureResult);
                    if (exposureResult) {
                        getNativeAdView().unOnVisibilityChanged();
                        isReportExposure = true;
                        onAdImpressedEvent();
                    }
                }
            });
        }

        if (clickViews != null) {
            for (View clickView : clickViews) {
                ViewHelper.onSingleClickListener(clickView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The base click event is reported before the SDK's own onClick, and any
                        // action type other than 3 shows the introduction.
                        onAdClickedEvent();
                        if (getNativeAd() != null) {
                            getNativeAd().onClick(v);
                            if (getNativeAd().getActionType() == 3) { //下载类的广告就调用下载
                                getNativeAd().downloadApp();
                            } else {
                                getNativeAd().showIntroduce();
                            }
                        }
                    }
                });
            }
        }
        // The close view is optional; without it, no close event is sent from here.
        if (prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            });
        }
    }

    @Override
    protected void init(NativeDataRef nativeAd) {

    }


    @Override
    protected NativeMaterial createNativeMaterial(final NativeDataRef nativeAd) {
        // Size is reported as 0 by 0, the video and logo URLs are empty, and there is no media
        // view or app info, so only the image URLs, texts and logo bitmap carry content.
        return new NativeMaterial() {
            // Logo bitmap is built from fixed text on the first request and then shared by
            // getAdLogo and getAdLogoBitmap.
            Bitmap adlogo;

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public String getMainImageUrl() {
                return nativeAd.getImgUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImgList();
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                if (adlogo == null) {
                    adlogo = ImageUtils.textToAdLogo("科大讯飞");
                }
                return adlogo;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                if (adlogo == null) {
                    adlogo = ImageUtils.textToAdLogo("科大讯飞");
                }
                return adlogo;
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getCtatext();
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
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
            public View getAdMediaView() {
                return null;
            }

            @Override
            public int getAdType() {
                return 1;
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isNativeExpress() {
        return false;  //非模板渲染
    }


    /**
     * Type from the last bindActionView call; render checks that it is still null before adding
     * shake tips.
     */
    private ActionView.Type mType;

    @Override
    public View bindActionView(ActionView.Type type) {
        mType = type;
        // Overlays are built only for hotspot ad sources; every other case, and any type not
        // matched below, returns null.
        if (mAdSource != null && mAdSource.isHotSpot()) {
            View view = null;
            // hotspot_type 2 gives a shake view whose layout depends on the placement type, and
            // only on devices with an accelerometer.
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                if (type == ActionView.Type.Spread) {
                    view = getSpreadShakesView();
                    if (view != null) {
                        // The spread shake view is 280 by 80 dp, centred at the bottom, with a
                        // bottom margin of three times dip2px(10).
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        view.setLayoutParams(layoutParams);
                    }
                } else if (type == Type.Interstitial) {
                    view = getInterstitalShakesView();
                } else if (type == Type.Template || type == Type.Banner) {
                    view = getTemplateShakesView();
                }

                if (view != null) {
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                    return view;
                }
            } else if (mAdSource.hotspot_type == 1 && type == Type.Spread) {
                // hotspot_type 1 on a spread returns the tips view for scale_type, with no
                // accelerometer check.
                return getTipsView(mAdSource.scale_type);
            } else if (mAdSource.hotspot_type == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                view = getAreaShakesView();
                // Area height is 150 dp by default, 300 dp for scale_type 1 and 450 dp for
                // scale_type 2; for example, scale_type 2 gives a full-width overlay 450 dp tall
                // at the bottom.
                int areaHeight = DeviceUtil.dip2px(150);
                if (mAdSource.scale_type == 1) {
                    areaHeight = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    areaHeight = DeviceUtil.dip2px(450);
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, areaHeight);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                if (view != null) {
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                    return view;
                }

            }
        }
        return null;
    }

}
