/*
 * Wraps one WindNativeAdData for the shared native-ad base class. It binds the video media view,
 * turns clicks, exposure, close and errors into base events, and exposes the ad's material through
 * NativeMaterial. When the pattern type is 1, init binds a FrameLayout to the SDK, and
 * getAdMediaView returns that same mMediaViewLayout. render attaches the optional close view and
 * registers the interaction listener. createNativeMaterial returns a view over the ad data that
 * builds the image list and app info lazily.
 */
package com.yd.saas.sigmob.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class SBNative extends BaseNativeAd<WindNativeAdData> {

    private static final String TAG = CommConstant.getClassTag("SB", SBNative.class);
    /**
     * Created by whichever of init or getAdMediaView needs it first, so the layout bound to the
     * SDK is the one handed out for display.
     */
    private FrameLayout mMediaViewLayout;

    public SBNative(Context context, WindNativeAdData nativeAd) {
        super(context, nativeAd);
    }

    @Override
    protected void init(WindNativeAdData nativeAd) {
        // pattern type 1: video material rendered into a media view
        if (nativeAd.getAdPatternType() == 1) {
            if (mMediaViewLayout == null) {
                mMediaViewLayout = new FrameLayout(getContext());
            }
            // Only video start and completion reach the base class; load, error, pause and resume
            // are just logged.
            nativeAd.bindMediaView(mMediaViewLayout, new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    LogcatUtil.d(TAG, "onVideoLoad");
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    LogcatUtil.d(TAG, "onVideoError");
                }

                @Override
                public void onVideoStart() {
                    LogcatUtil.d(TAG, "onVideoStart");
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoPause() {
                    LogcatUtil.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogcatUtil.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.d(TAG, "onVideoCompleted");
                    onAdVideoEndEvent();
                }
            });
        }
    }

    @Override
    protected void render(WindNativeAdData nativeAd, NativePrepareInfo nativePrepareInfo) {
        // The close view is optional. When present, its clicks raise the close event directly
        // rather than through the SDK.
        if (nativePrepareInfo.getCloseView() != null) {
            nativePrepareInfo.getCloseView().setOnClickListener(v -> {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            });
        }
        // Registers the whole ad view with the SDK, together with the click and call-to-action
        // view lists. Exposure, click and error callbacks become base events, while detail show
        // and dismiss are only logged.
        nativeAd.bindViewForInteraction(getNativeAdView(), nativePrepareInfo.getClickViewList(), nativePrepareInfo.getCtaViewList(), null, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                LogcatUtil.d(TAG, "onAdExposed");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onAdClicked");
                SBNative.this.onAdClickedEvent();
            }

            @Override
            public void onAdDetailShow() {
                LogcatUtil.d(TAG, "onAdDetailShow");
            }

            @Override
            public void onAdDetailDismiss() {
                LogcatUtil.d(TAG, "onAdDetailDismiss");
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                LogcatUtil.d(TAG, "onAdError");
                onAdFailedEvent(YdError.create(windAdError.getErrorCode(), windAdError.getMessage()));
            }
        });
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    protected NativeMaterial createNativeMaterial(final WindNativeAdData nativeAd) {
        return new NativeMaterial() {
            private NativeAdAppInfo mAdAppInfo;
            private List<String> imgUrls;


            @Override
            public Size getSize() {
                // No dimensions are reported; the size is always 0 by 0.
                return new Size(0, 0);
            }

            @Override
            public int getAdType() {
                // Pattern type 1 maps to ad type 3, and every other pattern maps to 1.
                return nativeAd.getAdPatternType() == 1 ? 3 : 1;
            }

            @Override
            public boolean isNativeAppAd() {
                // Interaction type 1 marks the ad as an app ad.
                return nativeAd.getInteractionType() == 1;
            }

            @Override
            public String getMainImageUrl() {
                List<String> imageUrlList = getImageUrlList();
                // With no images the result is an empty string, not null.
                if (imageUrlList == null || imageUrlList.isEmpty()) {
                    return "";
                }
                // The list holds only non-empty URLs, so the first entry is returned. For example,
                // images with URLs "" and "a.jpg" give the list ["a.jpg"] and the main URL
                // "a.jpg".
                for (String url : imageUrlList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // Cached after the first non-null result. When no image has a URL the result is
                // null, never an empty list, and it is rebuilt on every call.
                if (imgUrls == null) {
                    imgUrls = Optional.ofNullable(nativeAd.getImageList()).map(images -> {
                        List<String> urls = null;
                        for (SigImage image : images) {
                            if (!TextUtils.isEmpty(image.getImageUrl())) {
                                if (urls == null) {
                                    urls = new ArrayList<>();
                                }
                                urls.add(image.getImageUrl());
                            }
                        }
                        return urls;
                    }).orElse(null);
                }
                return imgUrls;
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
            public View getAdMediaView() {
                // Ads of any pattern type other than 1 have no media view.
                if (nativeAd.getAdPatternType() == 1) {
                    if (mMediaViewLayout == null) {
                        mMediaViewLayout = new FrameLayout(getContext());
                    }
                    return mMediaViewLayout;
                } else {
                    return null;
                }
            }

            @Override
            public Bitmap getAdLogo() {
                // Both logo getters return the same SDK bitmap; no logo URL is given.
                return nativeAd.getAdLogo();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return nativeAd.getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getCTAText();
            }

            @Override
            public double getVideoDuration() {
                // Neither a duration nor a URL is exposed; video comes only through the media
                // view.
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // A null app info is checked again on each call. Once it is non-null, the wrapper
                // is built once and keeps the first AdAppInfo it saw.
                AdAppInfo info = nativeAd.getAdAppInfo();
                if (info == null) {
                    return null;
                }
                if (mAdAppInfo == null) {
                    mAdAppInfo = new com.yd.saas.base.innterNative.AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return info.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            // The publisher is taken from the author name.
                            return info.getAuthorName();
                        }

                        @Override
                        public String getAppVersion() {
                            return info.getVersionName();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return info.getPrivacyAgreementUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return info.getPermissionsUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            // The function URL is taken from the description URL.
                            return info.getDescriptionUrl();
                        }
                    };
                }
                return mAdAppInfo;
            }
        };

    }
}
