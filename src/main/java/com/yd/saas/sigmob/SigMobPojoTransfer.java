/*
 * Wraps one Sigmob native ad as a YdNativePojo. sbToYd copies the title, description, icon, button
 * text and given eCPM into an anonymous pojo; for pattern type 1 it also creates a media layout,
 * binds the SDK video to it and forwards video events to the pojo's video listener. bindViewGroup
 * and bindClickViews only store views in this object's fields, and render hands whatever those
 * fields hold to the SDK, so they must be called before render. Exposure and clicks are reported
 * to the adapter with the ad's index, and calling sbToYd again on the same instance replaces all
 * this state.
 */
package com.yd.saas.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class SigMobPojoTransfer {

    private static final String TAG = "YdSDK-SigmobPojoTransfer";
    /**
     * Set by the pojo's bind methods and read by render; null until those are called.
     */
    private ViewGroup mAdContainer;
    private List<View> clickViewList;
    private FrameLayout mMediaViewLayout;
    private Activity activity;
    /**
     * Read by the media listener, which is bound before this field is assigned; the null checks
     * there cover video callbacks that arrive earlier.
     */
    YdNativePojo ydNativePojo;
    private SBNativeAdapter adapter;

    /**
     * activity is set only when context is an Activity, and index is the value later passed in
     * exposure and click reports.
     */
    YdNativePojo sbToYd(Context context, int index, WindNativeAdData ad, boolean isShowLogo, SBNativeAdapter adapter, int ecpm) {
        this.adapter = adapter;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        FrameLayout frameLayout = new FrameLayout(context);

        int patternType = ad.getAdPatternType();
        // Only pattern type 1 gets a media view; for other types getAdView returns null and no
        // video events are forwarded.
        if (patternType == 1) {
            mMediaViewLayout = new FrameLayout(context);
            // The media layout goes in at position 0 and fills the wrapper frame.
            frameLayout.addView(mMediaViewLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ad.bindMediaView(mMediaViewLayout, new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    //视频加载完成
                }

                @Override
                public void onVideoStart() {
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoStart(ydNativePojo);
                    }
                }

                @Override
                public void onVideoPause() {
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoPaused(ydNativePojo);
                    }
                }

                @Override
                public void onVideoResume() {
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoResumed(ydNativePojo);
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoComplete(ydNativePojo);
                    }
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoError(ydNativePojo);
                    }
                }
            });
        }
        ydNativePojo = new YdNativePojo() {
            @Override
            public View getAdView() {
                // The pattern type is checked again at call time, so the wrapper frame is returned
                // only for a video ad.
                if (ad.getAdPatternType() == 1) return frameLayout;
                return null;
            }

            @Override
            public void bindViewGroup(ViewGroup adContainer) {
                mAdContainer = adContainer;
            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                clickViewList = clickViews;
            }

            @Override
            public void render() {
                // The same click list is passed for both click-view arguments, and a null
                // container or list is passed as is if the bind methods were skipped.
                ad.bindViewForInteraction(mAdContainer, clickViewList, clickViewList, null, new NativeADEventListener() {
                    @Override
                    public void onAdError(WindAdError error) {
                    }

                    @Override
                    public void onAdExposed() {
                        LogcatUtil.d(TAG, "onADExposed: ");
                        // Exposure is reported with the index given to sbToYd, so the adapter can
                        // tell which loaded ad was shown.
                        adapter.reportExposure(index);
                    }

                    @Override
                    public void onAdClicked() {
                        if (adapter != null) {
                            adapter.reportClick(index);
                        }
                    }

                    @Override
                    public void onAdDetailShow() {

                    }

                    @Override
                    public void onAdDetailDismiss() {

                    }
                });

            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }
        };
        // Duration is fixed at 0 and the image list at null, and the main image URL takes the icon
        // URL.
        ydNativePojo.setVideoDuration(0);
        ydNativePojo.setTitle(ad.getTitle());
        ydNativePojo.setDesc(ad.getDesc());
        ydNativePojo.setIconUrl(ad.getIconUrl());
        ydNativePojo.setImgUrl(ad.getIconUrl());
        ydNativePojo.setImgList(null);
        ydNativePojo.setBtnText(getADButtonText(ad));
        ydNativePojo.setECPM(ecpm);
        return ydNativePojo;
    }

    /**
     * Returns a placeholder for a null ad, a fixed default when the call-to-action text is null or
     * empty, and the SDK's text otherwise.
     */
    private String getADButtonText(WindNativeAdData ad) {
        if (ad == null) {
            return "……";
        }
        if (TextUtils.isEmpty(ad.getCTAText())) {
            return "浏览";
        }
        return ad.getCTAText();
    }

}
