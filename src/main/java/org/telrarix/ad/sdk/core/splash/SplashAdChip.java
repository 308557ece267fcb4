/*
 * Loads a splash ad for one slot through SspFactory, keeps the first AdInfoDTO of the result, and
 * shows it as a full-size SplashAdView inside a container the caller supplies. Callers set the
 * slot and AdCore with loadSlotIdAdCore, then the context and listeners with initAd, then call
 * load, and after onSuccess call show(context, container). The chip and its view share one
 * SuperAdListener, built after a successful load. Its close and skip hooks post destroy() to the
 * main-thread handler, which removes the view and clears the loaded ad, so show() fails until the
 * next load.
 */
package org.telrarix.ad.sdk.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * 开屏广告实现类
 */
public class SplashAdChip implements BaseAd {

    private static final String TAG = "SplashAdChip";
    private String slotId;
    ViewGroup chipContainer;
    private AdsDTO adsDTO;
    private AdCore adCore;
    private AdInfoDTO adInfoDTO;
    Context chipContext;

    /**
     * Non-null while an ad is on screen; show() returns false while it is set, so one chip shows
     * at most one view at a time.
     */
    private SplashAdView splashAdView;

    /**
     * These start as the shared INSTANCE objects, so they are non-null before initAd runs. initAd
     * can overwrite them with null, and isReady() then refuses to show.
     */
    AdListener adListener = AdListener.INSTANCE;
    SplashAdListener splashAdListener = SplashAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    /**
     * Bound to the main looper; close and skip post destroy() here, and the view posts its
     * material rendering to the same handler.
     */
    private Handler chipHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载slotid和adcore对象
     */
    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    /**
     * 加载Context上下文，AdListener对象，SplashAdListener对象
     */
    public void initAd(Context context, AdListener adListener, SplashAdListener splashAdListener) {
        this.chipContext = context;
        this.adListener = adListener;
        this.splashAdListener = splashAdListener;
    }

    /**
     * 请求广告，结果通过AdListener回调
     */
    @Override
    public boolean load() {
        LogUtils.d(TAG, "Load Splash");
        // The success callback keeps only the first entry of getAdInfo(): an empty list reports
        // 502 and a null list reports 501. The failure callback forwards the SSP's own code and
        // message.
        SspFactory.INSTANCE.load(slotId, adsDTO -> {
            LogUtils.d(TAG, slotId);
            this.adsDTO = adsDTO;
            if (adsDTO.getAdInfo() != null) {
                if (!this.adsDTO.getAdInfo().isEmpty()) {
                    this.adInfoDTO = this.adsDTO.getAdInfo().get(0);
                    // Built here, after adInfoDTO is set, because buildSuperAdListener needs both
                    // it and chipContext; if initAd has not run by now, the shared INSTANCE is
                    // used instead of the chip's own listener.
                    this.superAdListener = buildSuperAdListener();
                    adListener.onSuccess(AdInfoUtils.info(this.adInfoDTO));
                } else {
                    adListener.onError(502, "加载对象不存!");
                }
            } else {
                adListener.onError(501, "加载失败!");
            }
        }, (code, msg) -> {
            adListener.onError(code, msg);
        });
        // Always returns true; the real outcome arrives later through adListener.
        return true;
    }

    /**
     * 是否可以展示
     */
    @Override
    public boolean isReady() {
        // Needs a loaded ad plus the context and both listeners from initAd; the container is
        // checked separately in show().
        return adInfoDTO != null && chipContext != null && adListener != null && splashAdListener != null;
    }

    /**
     * 摧毁view
     */
    @Override
    public void destroy() {
        // Before any show there is no container, and no view to remove or release.
        if (splashAdView != null) {
            splashAdView.release();
            // chipContainer is always set when splashAdView is, because show() checks the
            // container before it creates the view.
            chipContainer.removeView(splashAdView);
        }
        // Clearing adInfoDTO makes isReady() false, so a closed or skipped ad cannot be shown
        // again without a new load.
        splashAdView = null;
        adsDTO = null;
        adInfoDTO = null;
    }

    /**
     * 在指定容器中展示开屏广告
     */
    public boolean show(Context context, ViewGroup container) {
        // Replaces the context given to initAd; the stored context is later used for clicks and
        // statistics as well.
        chipContext = context;
        chipContainer = container;
        return show();
    }

    @Override
    public boolean show() {
        if (!isReady()) {
            return false;
        }
        if (chipContainer == null) {
            return false;
        }
        if (splashAdView != null) {
            return false;
        }
        splashAdView = new SplashAdView(chipContext, superAdListener, adInfoDTO, chipHandler);
        chipContainer.removeView(splashAdView);
        chipContainer.addView(splashAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtils.d(chipContext, "Show splash ad.");
        // Show statistics and onAdShow are reported here, once per created view.
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO);
        splashAdListener.onAdShow();
        return true;
    }

    @Override
    public void postBidWin(long winPrice, long secondPrice) {
        // Both bid notices ignore the prices and report only the loaded ad.
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidLoss(long lossPrice, String reason) {
        LogUtils.d(TAG, reason);
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }

    /**
     * 执行广告点击动作
     */
    private void clickAd() {
        if (null == adInfoDTO || null == superAdListener) {
            return;
        }
        // Runs the ad's action with the chip's stored context and the same listener the view uses.
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
    }

    /**
     * 构建广告监听对象
     */
    private SuperAdListener buildSuperAdListener() {
        if (null == chipContext) {
            return SuperAdListener.INSTANCE;
        }
        if (null == adInfoDTO) {
            return SuperAdListener.INSTANCE;
        }
        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void shows() {
                super.shows();
                splashAdListener.onAdShow();
            }

            @Override
            public void clicks() {
                // isClicked limits the base click handling to the first click, but the action
                // below runs on every click.
                if (!isClicked()) {
                    super.clicks();
                }

                clickAd();
                // onAdClick is not reported when the ad's callClick value is 1.
                if (AdInfoUtils.getAdBaseInfoCallClick(SplashAdChip.this.adInfoDTO) != 1) {
                    splashAdListener.onAdClick();
                }
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // destroy is posted rather than called, so the view is removed only after this
                // callback, which can come from inside the view, has returned; onAdClose is
                // therefore reported before the view is gone.
                chipHandler.post(() -> SplashAdChip.this.destroy());
                splashAdListener.onAdClose();
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(() -> SplashAdChip.this.destroy());
                splashAdListener.onAdSkipped();
            }
        };
    }
}
