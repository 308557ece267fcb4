/*
 * Wraps one native ad slot from request to teardown. load() asks SspFactory for ads on slotId and
 * keeps the first AdInfoDTO. It then builds a SuperAdListener that reports impressions, clicks,
 * closes and skips to the client's NativeAdListener, and reports success or an error through
 * AdListener. show() or getView() builds a NativeAdView in the chosen style, and destroy()
 * detaches it and clears the loaded ad. initAd and setSlotId or loadSlotIdAdCore are meant to run
 * before load(): without a context, the listener built on success falls back to
 * SuperAdListener.INSTANCE.
 */
package org.telrarix.ad.sdk.core.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public class NativeAdChip implements BaseAd {
    /**
     * Main-thread handler on which the close and skip callbacks queue destroy() instead of running
     * it inline.
     */
    private final Handler chipHandler = new Handler(Looper.getMainLooper());
    Context chipContext;
    ViewGroup chipContainer;
    /**
     * These three listeners start as the shared INSTANCE objects, so calls made before initAd or a
     * successful load go to them rather than to null.
     */
    AdListener adListener = AdListener.INSTANCE;
    NativeAdListener nativeAdListener = NativeAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    private String slotId;
    private AdCore adCore;
    private AdInfoDTO adInfoDTO;
    private AdsDTO adsDTO;
    private NativeAdView nativeAdView;
    /**
     * Style.A (301) is the default template when setStyleView is never called.
     */
    private int styleView = Style.A;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public AdInfoDTO getAdInfoDTO() {
        return adInfoDTO;
    }

    private static final String TAG = "NativeAdChip"; // 日志标签

    /**
     * Forwards to the current superAdListener, which stays SuperAdListener.INSTANCE until a load
     * succeeds with a context set.
     */
    public void click() {
        if (superAdListener != null) {
            superAdListener.clicks();
        }
    }

    /**
     * NativeAdView compares styleView with these codes by equality to choose which layout class to
     * build.
     */
    public static class Style {
        /**
         * 默认模板
         */
        public static int A = 301;
        /**
         * 左侧信息
         */
        public static int B = 302;

        /**
         * 右侧信息
         */
        public static int C = 303;
        /**
         * 单图
         */
        public static int D = 304;
    }

    public void setStyleView(int styleView) {
        this.styleView = styleView;
    }

    public void setNativeAdListener(NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * adCore is later passed to BaseAdListener, ActionChip and StatisticsChip, so it must be set
     * before load() and the bid reports.
     */
    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    /**
     * Must run before load(): the success callback builds the click and impression listener from
     * chipContext, and isReady() needs the context and both listeners.
     */
    public void initAd(Context context, ViewGroup container, AdListener adListener, NativeAdListener nativeAdListener) {
        this.chipContext = context;
        this.chipContainer = container;
        this.adListener = adListener;
        this.nativeAdListener = nativeAdListener;
    }

    @Override
    public boolean load() {
        // The first lambda handles a response and the second a failure; either may run after
        // load() has already returned.
        SspFactory.INSTANCE.load(slotId, adsDTO -> {
            LogUtils.d(TAG, slotId);
            // adsDTO is stored even when it carries no usable ad.
            this.adsDTO = adsDTO;
            // 判断是否返回了广告列表
            if (adsDTO.getAdInfo() != null) {
                // 查看ads广告中是否存在要的广告dto
                if (!adsDTO.getAdInfo().isEmpty()) {
                    // 取第一个广告对象
                    adInfoDTO = adsDTO.getAdInfo().get(0);
                    // 进行监听client事件通知
                    superAdListener = buildSuperAdListener();
                    // 加载成功执行 client 回调
                    adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
                } else {
                    // An empty ad list reports 502, while a null list (below) reports 501.
                    adListener.onError(502, "加载对象不存!");
                }
            } else {
                adListener.onError(501, "加载失败!");
            }
        }, (code, msg) -> {
            // Failure code and message are passed to the client unchanged.
            adListener.onError(code, msg);
        });
        // Returns true as soon as the request is issued; the real outcome arrives only through
        // adListener.
        return true;
    }
    @Override
    public boolean isReady() {
        // The container is not required here, so getView() can work without one while show()
        // checks it separately.
        return adInfoDTO != null && chipContext != null && adListener != null && nativeAdListener != null;
    }

    public RelativeLayout getView() {
        // Reports the impression before the view is built and, unlike show(), does not check
        // isReady(); before a successful load requireNonNull throws.
        superAdListener.shows();
        return Objects.requireNonNull(buildNativeAdView()).currently();
    }

    @Override
    public boolean show() {
        if (!isReady()) {
            return false;
        }
        if (chipContainer == null) {
            return false;
        }

        // Removes the previous view, stops its shake sensor and clears the cache; without the
        // reset, buildNativeAdView would return the old instance instead of a fresh one.
        if (nativeAdView != null) {
            chipContainer.removeView(nativeAdView.currently());
            nativeAdView.release();
            nativeAdView = null;
        }

        nativeAdView = buildNativeAdView();
        if (nativeAdView == null) {
            return false;
        } else {
            chipContainer.addView(nativeAdView.currently());
            LogUtils.d(chipContext, "Show native ad.");
            // Impression is reported only after the view is attached; the listener's shows() also
            // calls nativeAdListener.onAdShow().
            superAdListener.shows();
            return true;
        }
    }

    /**
     * Returns the cached nativeAdView when there is one, so repeated getView() calls hand out the
     * same layout; only show() and destroy() clear the cache.
     */
    private NativeAdView buildNativeAdView() {
        if (!isReady()) {
            return null;
        }
        if (nativeAdView == null) {
            nativeAdView = new NativeAdView(chipContext, superAdListener, adInfoDTO,styleView);
        }
        return nativeAdView;
    }

    @Override
    public void destroy() {
        // 停止并释放资源
        if (chipContainer != null && nativeAdView != null) {
            chipContainer.removeView(nativeAdView.currently());
        }
        if (nativeAdView != null) {
            nativeAdView.release();
        }
        // With adInfoDTO cleared, isReady() is false, so show() returns false until load() succeeds
        // again.
        nativeAdView = null;
        adsDTO = null;
        adInfoDTO = null;
    }

    @Override
    public void postBidWin(long ecpm, long secondEcpm) {
        // Reports the win for the currently loaded ad and adCore.
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidLoss(long ecpm, String reason) {
        // The loss reason is only logged; the report itself carries the ad and adCore.
        LogUtils.d(TAG, reason);
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }

    /**
     * Runs the ad's action through ActionChip; this does nothing when no ad is loaded.
     */
    private void clickAd() {
        if (adInfoDTO == null || superAdListener == null) {
            return;
        }
        // 创建广告动作实体
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
    }

    private SuperAdListener buildSuperAdListener() {
        if (chipContext == null) {
            return SuperAdListener.INSTANCE;
        }
        if (adInfoDTO == null) {
            return SuperAdListener.INSTANCE;
        }
        // Each override calls super for the base reporting and then notifies the client's
        // nativeAdListener.
        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void shows() {
                super.shows();
                NativeAdChip.this.nativeAdListener.onAdShow();
            }

            @Override
            public void clicks() {
                // The base click report runs only on the first click, but clickAd() runs on every
                // click, and onAdClick fires unless getAdBaseInfoCallClick returns 1.
                if (!isClicked()) {
                    super.clicks();
                }
                NativeAdChip.this.clickAd();
                if (AdInfoUtils.getAdBaseInfoCallClick(NativeAdChip.this.adInfoDTO) != 1) {
                    NativeAdChip.this.nativeAdListener.onAdClick();
                }
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // Posting defers destroy(), so when this runs on the main thread, onAdClose
                // reaches the client before the view is detached and the ad cleared.
                chipHandler.post(() -> {
                    NativeAdChip.this.destroy();
                });
                NativeAdChip.this.nativeAdListener.onAdClose();
            }

            @Override
            public void skipped() {
                super.skipped();
                // Same deferral as closeAd: onAdSkipped is delivered before destroy() runs.
                chipHandler.post(() -> {
                    NativeAdChip.this.destroy();
                });
                NativeAdChip.this.nativeAdListener.onAdSkipped();
            }
        };
    }
}
