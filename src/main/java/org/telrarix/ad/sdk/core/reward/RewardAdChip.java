/*
 * Loads one reward ad for a slot through SspFactory, keeps the first AdInfoDTO of the response and
 * shows it in a RewardAdView. A successful load builds a SuperAdListener on top of BaseAdListener,
 * which forwards show, click, close, skip, play and reward events to the RewardAdListener. initAd
 * should come before load: without a context the load falls back to SuperAdListener.INSTANCE and
 * isReady stays false. Closing or skipping closes the view and posts destroy on the main-thread
 * handler, so each load allows one show. Show, win and loss notices go to StatisticsChip together
 * with the adCore.
 */
package org.telrarix.ad.sdk.core.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.TopActivityManager;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public class RewardAdChip implements BaseAd {
    private static final String TAG = "RewardAdChip";
    private String slotId;
    private AdsDTO adsDTO;
    private AdInfoDTO adInfoDTO;
    /**
     * These are the shared INSTANCE defaults until initAd supplies the caller's listeners.
     */
    AdListener adListener = AdListener.INSTANCE;
    RewardAdListener rewardAdListener = RewardAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    Context chipContext;

    private RewardAdView rewardAdView;
    private AdCore adCore;
    /**
     * This handler is bound to the main looper; close and skip post destroy on it, and the view
     * receives it.
     */
    private Handler chipHandler = new Handler(Looper.getMainLooper());

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    /**
     * The adCore is later passed to StatisticsChip, ActionChip and BaseAdListener for reporting
     * and click actions.
     */
    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    public void initAd(Context chipContext, AdListener adListener, RewardAdListener rewardAdListener) {
        this.chipContext = chipContext;
        this.adListener = adListener;
        this.rewardAdListener = rewardAdListener;
    }

    @Override
    public boolean load() {
        // In the result callback, a null adInfo list reports 501 and an empty list reports 502.
        // Otherwise only the first entry is used. A failure forwards its code and message to
        // adListener unchanged.
        SspFactory.INSTANCE.load(slotId, ads -> {
            LogUtils.d(TAG, slotId);
            adsDTO = ads;
            if (adsDTO.getAdInfo() != null) {
                if (!adsDTO.getAdInfo().isEmpty()) {
                    adInfoDTO = adsDTO.getAdInfo().get(0);
                    // This must follow the assignment of adInfoDTO, because buildSuperAdListener
                    // returns the plain INSTANCE when adInfoDTO or chipContext is null.
                    superAdListener = buildSuperAdListener();
                    adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
                } else {
                    adListener.onError(502, "加载对象不存!");
                }
            } else {
                adListener.onError(501, "加载失败!");
            }
        }, (code, message) -> adListener.onError(code, message));
        // This returns true at once whatever happens; the real outcome arrives later through
        // adListener.
        return Boolean.TRUE;
    }


    @Override
    public boolean isReady() {
        // Ready means a load has succeeded and initAd has supplied a context and both listeners.
        return adInfoDTO != null && chipContext != null && adListener != null && rewardAdListener != null;
    }

    /**
     * After this, isReady() is false, so show() needs a new load(). superAdListener is not reset
     * here.
     */
    @Override
    public void destroy() {
        rewardAdView = null;
        adsDTO = null;
        adInfoDTO = null;
    }

    @Override
    public boolean show() {
        if (!isReady()) {
            return false;
        }
        // A non-null view means an ad is already on screen. It is cleared only by destroy, so a
        // second show on the same load returns false.
        if (rewardAdView != null) {
            return false;
        }
        // The current top activity is preferred so the dialog attaches to a visible screen; the
        // stored context is the fallback.
        chipContext = TopActivityManager.getTopActivityOrFallback(chipContext);
        rewardAdView = new RewardAdView(chipContext, superAdListener, adInfoDTO, chipHandler);
        rewardAdView.show();
        LogUtils.d(chipContext, "Show reward ad.");
        // 曝光
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO);
        rewardAdListener.onAdShow();
        return true;
    }

    @Override
    public void postBidWin(long winPrice, long secondPrice) {
        // The prices are not used; only the win notice is reported.
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidLoss(long lossPrice, String reason) {
        LogUtils.d(TAG, reason);
        // The reason is only logged; the loss notice carries no prices.
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }

    private void clickAd() {
        if (adInfoDTO == null || superAdListener == null) {
            return;
        }

        // A new ActionChip runs on every call, so each click executes the ad's action again.
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
    }

    private SuperAdListener buildSuperAdListener() {
        if (chipContext == null) {
            return SuperAdListener.INSTANCE;
        }

        if (adInfoDTO == null) {
            return SuperAdListener.INSTANCE;
        }

        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void shows() {
                super.shows();
                rewardAdListener.onAdShow();
            }

            @Override
            public void clicks() {
                // Base click handling runs only on the first click, while clickAd runs on every
                // click.
                if (!isClicked()) {
                    super.clicks();
                }
                clickAd();
                // onAdClick is suppressed when the ad's call-click flag equals 1.
                if (AdInfoUtils.getAdBaseInfoCallClick(RewardAdChip.this.adInfoDTO) != 1) {
                    rewardAdListener.onAdClick();
                }
            }

            @Override
            public void closeAd() {
                super.closeAd();
                rewardAdView.closeView();
                // destroy is queued on the main thread instead of running inside this callback;
                // once it runs, show() needs a new load().
                chipHandler.post(() -> RewardAdChip.this.destroy());
                rewardAdListener.onAdClose();
            }

            @Override
            public void skipped() {
                super.skipped();
                rewardAdView.closeView();
                chipHandler.post(() -> RewardAdChip.this.destroy());
                rewardAdListener.onAdSkipped();
            }

            @Override
            public void startPlay() {
                super.startPlay();
                rewardAdListener.onStartPlay();
            }

            @Override
            public void endPlay() {
                super.endPlay();
                rewardAdListener.onEndPlay();
            }

            @Override
            public void reward() {
                super.reward();
                // The reward amount reported is always 1.
                rewardAdListener.onRewardArrived(1);
            }
        };

    }

}
