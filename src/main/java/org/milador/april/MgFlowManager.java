/*
 * Loads a mixed native ad for a strategy key, lays it out in the caller's ViewGroup and hands the
 * caller an MgNativeInfo adapter over it. The public loadFlow overloads fill in defaults and meet
 * in the private one, whose load callback clears the target ViewGroup and takes one of two
 * layouts: template ads put the SDK media view into a NativeAdView, while self-render ads put it
 * into the caller's own container and place clickView inside the NativeAdView. toMgNativeInfo then
 * exposes the ad's material, prepare, event forwarding and release through the package's own
 * interfaces. findFirstNonNull is a standalone list helper.
 */
package org.milador.april;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;

import java.util.List;
import java.util.Locale;

import org.milador.april.interfaces.MgNativeEventListener;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.MgNativePrepareInfo;
import org.milador.april.interfaces.OnNativeLoadAdListener;

public class MgFlowManager {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, when the JVM initializes
     * this class.
     */
    private static final class Holder {
        static final MgFlowManager INSTANCE = new MgFlowManager();
    }

    private MgFlowManager() {

    }

    public static MgFlowManager getInstance() {
        return Holder.INSTANCE;
    }


    public void loadFlow(Context context, String strategyKey, ViewGroup viewGroup, View clickView, OnNativeLoadAdListener nativeLoadListener) {
        // Defaults to no self-render container and -1 for width and height; -1 equals
        // ViewGroup.LayoutParams.MATCH_PARENT, so the later layout params fill their parent.
        loadFlow(context, strategyKey, viewGroup, clickView, null, -1, -1, nativeLoadListener);
    }

    public void loadFlow(Context context, String strategyKey, ViewGroup viewGroup, View clickView, ViewGroup selfRenderContainer, OnNativeLoadAdListener nativeLoadListener) {
        loadFlow(context, strategyKey, viewGroup, clickView, selfRenderContainer, -1, -1, nativeLoadListener);
    }

    /**
     * Sized variant: width and height size the media view for template ads and clickView for
     * self-render ads; with no self-render container the SDK media view is left unbound.
     */
    public void loadFlow(Context context, String strategyKey, ViewGroup viewGroup, View clickView, int width, int height, OnNativeLoadAdListener nativeLoadListener) {
        loadFlow(context, strategyKey, viewGroup, clickView, null, width, height, nativeLoadListener);
    }

    /**
     * Every public overload ends here. Only the strategy key and auto height go into AdParams;
     * width and height are applied to layout params after the load, not sent with the request.
     */
    private void loadFlow(Context context, String strategyKey, ViewGroup viewGroup, View clickView, ViewGroup selfRenderContainer, int width, int height, OnNativeLoadAdListener nativeLoadListener) {

        AdParams adParam = new AdParams.Builder(strategyKey)

                /**
                 * 高度自适应广告容器
                 */
                .setExpressAutoHeight()
                .build();

        YdSDK.loadMixNative(context, adParam, new NativeLoadListener() {

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // Clears earlier content first, so each load replaces whatever a previous ad put
                // into viewGroup.
                viewGroup.removeAllViews();

                // isNativeExpress picks the layout: true for template ads, false for self-render.
                boolean isTemplate = ad.isNativeExpress();

                if (isTemplate) {
                    // 模板广告 - 使用 SDK 提供的 NativeAdView 容器
                    NativeAdView nativeAdView = new NativeAdView(context);
                    // For template ads, width and height size the SDK media view.
                    View mediaView = ad.getAdMaterial().getAdMediaView();
                    // With the defaults -1 and -1 this is MATCH_PARENT by MATCH_PARENT; a call
                    // with 300 and 200 gives the media view 300 by 200 pixels inside the
                    // NativeAdView.
                    nativeAdView.addView(mediaView, new FrameLayout.LayoutParams(width, height));
                    viewGroup.addView(nativeAdView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The template path renders with no click view; clickView goes on to the info
                    // only, where prepare can fall back to it.
                    ad.renderAdContainer(nativeAdView, null);
                    MgNativeInfo nativeInfo = toMgNativeInfo(ad, nativeAdView, clickView, null);
                    nativeLoadListener.onNativeLoaded(nativeInfo);
                } else {
                    // 自渲染广告 - 媒体视图放入调用方提供的容器
                    NativeAdView nativeAdView = new NativeAdView(context);
                    View videoView = ad.getAdMaterial().getAdMediaView();

                    // The media view goes to the caller's container only when both exist; it is
                    // first detached from any old parent, since a view with a parent cannot be
                    // added elsewhere, and the container is emptied so only this ad's view
                    // remains.
                    if (videoView != null && selfRenderContainer != null) {
                        if (videoView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                        }
                        selfRenderContainer.removeAllViews();
                        selfRenderContainer.addView(videoView, new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    } else if (videoView != null) {
                        // A media view with no container to hold it is only logged; the load still
                        // succeeds and getVideoView returns this unattached view.
                        android.util.Log.w("MgFlowManager", "Self-render MediaView was not bound: mediaContainer is null");
                    }

                    // The NativeAdView spans the parent's width and wraps its content's height,
                    // the same as in the template path.
                    viewGroup.addView(nativeAdView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // clickView leaves the container of an earlier load first, or addView would
                    // throw IllegalStateException. For self-render ads, width and height size
                    // this view.
                    if (clickView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) clickView.getParent()).removeView(clickView);
                    }
                    nativeAdView.addView(clickView, new FrameLayout.LayoutParams(width, height));

                    // Rendered with clickView as the click target, now that clickView sits inside
                    // nativeAdView.
                    ad.renderAdContainer(nativeAdView, clickView);
                    MgNativeInfo nativeInfo = toMgNativeInfo(ad, nativeAdView, clickView, videoView);
                    nativeLoadListener.onNativeLoaded(nativeInfo);
                }
            }

            // 加载失败：回调
            @Override
            public void onAdFailed(YdError error) {
                // Locale.getDefault governs the %d formatting; code 3 with message "x" yields
                // "load onAdFailed, code:3,msg:x", which is also what the listener receives.
                String log = String.format(Locale.getDefault(), "load onAdFailed, code:%d,msg:%s", error.getCode(), error.getMsg());
                Log.d("TAG", "onAdFailed: " + log);
                nativeLoadListener.onNativeAdFail(log);
            }
        });
    }

    /**
     * Builds the caller-facing view of a loaded ad. Material and app info are read once here and
     * captured, so the getters below all read the same objects; clickView and selfRenderMediaView
     * are the views laid out by loadFlow.
     */
    private MgNativeInfo toMgNativeInfo(NativeAd nativeAd, NativeAdView nativeAdView, View clickView, View selfRenderMediaView) {
        NativeMaterial nativeMaterial = nativeAd.getAdMaterial();
        NativeAdAppInfo nativeAdAppInfo = nativeAd.getAdMaterial().getAdAppInfo();

        return new MgNativeInfo() {
            @Override
            public boolean isNativeExpress() {
                return nativeAd.isNativeExpress();
            }

            @Override
            public String getMainImageUrl() {
                // Each material getter delegates to the captured material, with no caching or
                // conversion of its own.
                return nativeMaterial.getMainImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeMaterial.getImageUrlList();
            }

            @Override
            public String getTitle() {
                return nativeMaterial.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeMaterial.getDescription();
            }

            @Override
            public String getCallToAction() {
                return nativeMaterial.getCallToAction();
            }

            @Override
            public String getIconUrl() {
                return nativeMaterial.getIconUrl();
            }

            @Override
            public View getAdMediaView() {
                // Returns the NativeAdView container that loadFlow added to viewGroup, not the
                // SDK's own media view.
                return nativeAdView;
            }

            @Override
            public View getVideoView() {
                // For template ads, return null as they handle rendering internally
                if (nativeAd.isNativeExpress()) {
                    return null;
                }
                // For self-render ads, return the SDK's video view
                return selfRenderMediaView;
            }

            @Override
            public String getVideoUrl() {
                return nativeMaterial.getVideoUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeMaterial.getAdLogo();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return nativeMaterial.getAdLogoBitmap();
            }

            @Override
            public String getAdLogoUrl() {
                return nativeMaterial.getAdLogoUrl();
            }

            @Override
            public org.milador.april.interfaces.NativeAdAppInfo nativeAdAppInfo() {
                // Null when the ad has no app info.
                return nativeAdAppInfo == null ? null : new org.milador.april.interfaces.NativeAdAppInfo() {
                    @Override
                    public String getAppName() {
                        return nativeAdAppInfo.getAppName();
                    }

                    @Override
                    public String getPublisher() {
                        return nativeAdAppInfo.getPublisher();
                    }

                    @Override
                    public String getAppVersion() {
                        return nativeAdAppInfo.getAppVersion();
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return nativeAdAppInfo.getAppPrivacyUrl();
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        return nativeAdAppInfo.getAppPermissionUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return nativeAdAppInfo.getFunctionUrl();
                    }

                    @Override
                    public org.milador.april.interfaces.NativeAdAppInfo.ClickEvent getPrivacyClick() {
                        // The SDK's click object is not of this package's type: it is wrapped,
                        // not cast. Null when the SDK has none.
                        return nativeAdAppInfo.getPrivacyClick() == null ? null
                                : new org.milador.april.interfaces.NativeAdAppInfo.ClickEvent() {
                        };
                    }

                    @Override
                    public org.milador.april.interfaces.NativeAdAppInfo.ClickEvent getFunctionClick() {
                        return nativeAdAppInfo.getFunctionClick() == null ? null
                                : new org.milador.april.interfaces.NativeAdAppInfo.ClickEvent() {
                        };
                    }
                };
            }

            @Override
            public int getEcpm() {
                return nativeAd.getECPM();
            }

            @Override
            public void prepare(MgNativePrepareInfo prepareInfo) {
                NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
                // The activity is read from the caller's reference at the moment prepare runs.
                nativePrepareInfo.setActivity(prepareInfo.getActivityRef().get());
                nativePrepareInfo.setCloseView(prepareInfo.getCloseView());
                nativePrepareInfo.setCtaView(prepareInfo.getCtaViewList());
                nativePrepareInfo.setImageView(prepareInfo.getImageViewList());
                // Only a null list triggers the fallback to the clickView given to loadFlow; an
                // empty list is passed to the SDK unchanged.
                if (prepareInfo.getClickViewList() == null){
                    Log.d("prepareInfo", "prepare: prepareInfo.getClickViewList() == null");
                    nativePrepareInfo.setClickView(clickView);
                }else{
                    Log.d("prepareInfo", "prepare: prepareInfo.getClickViewList() != null");
                    nativePrepareInfo.setClickView(prepareInfo.getClickViewList());
                }
                nativeAd.prepare(nativePrepareInfo);
            }

            @Override
            public void setOnNativeExpressAdListener(MgNativeEventListener mgNativeEventListener) {
                // Installs an adapter that drops the NativeAdView argument from each event and
                // reduces a failure to its message.
                nativeAd.setNativeEventListener(new NativeEventListener() {
                    @Override
                    public void onAdImpressed(NativeAdView nativeAdView) {
                        mgNativeEventListener.onAdImpressed();
                    }

                    @Override
                    public void onAdClicked(NativeAdView nativeAdView) {
                        mgNativeEventListener.onAdClicked();
                    }

                    @Override
                    public void onAdClose(NativeAdView nativeAdView) {
                        mgNativeEventListener.onAdClose();
                    }

                    @Override
                    public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                        mgNativeEventListener.onAdFailed(ydError.getMsg());
                    }

                    @Override
                    public void onAdVideoStart(NativeAdView nativeAdView) {
                        //视频起播，仅视频广告存在
                        mgNativeEventListener.onAdVideoStart();
                    }

                    // Progress updates are not forwarded; the Mg listener only hears start and
                    // end.
                    @Override
                    public void onAdVideoProgress(NativeAdView nativeAdView, long progress) {
                        //视频播放中，仅视频广告存在
                    }

                    @Override
                    public void onAdVideoEnd(NativeAdView nativeAdView) {
                        //视频播放结束，仅视频广告存在
                        mgNativeEventListener.onAdVideoEnd();
                    }
                });
            }

            @Override
            public void release() {
                // This wrapper removes no views itself; it only calls the SDK ad's release.
                nativeAd.release();
            }

            @Override
            public int getAdType() {
                // A fixed 0 for every ad, template or self-render.
                return 0;
            }
        };
    }


    /**
     * Returns the first non-null element, or null for a null list, an empty list or one holding
     * only nulls; [null, "a", "b"] gives "a".
     */
    public static <T> T findFirstNonNull(List<T> list) {
        if (list == null) return null;
        for (T item : list) {
            if (item != null) return item;
        }
        return null;
    }


}
