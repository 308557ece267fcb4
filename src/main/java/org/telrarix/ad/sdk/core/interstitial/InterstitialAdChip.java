/*
 * Wraps one interstitial ad slot. load() asks SspFactory for the slot's ads, keeps the first
 * AdInfoDTO, builds the event listener and reports success to the AdListener. show() then creates
 * an InterstitialAdView on the top activity and reports the impression. Set the slot and AdCore
 * and call initAd before load, and let load succeed before show. The listener from
 * buildSuperAdListener routes dialog events back here: clicks run ActionChip, and close or skip
 * post destroy to the main-thread handler.
 */
package org.telrarix.ad.sdk.core.interstitial;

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
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.TopActivityManager;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * 插屏广告组件
 */
public class InterstitialAdChip implements BaseAd {

    private static final String TAG = "InterstitialAdChip";
    private AdsDTO adsDTO;
    private AdInfoDTO adInfoDTO;
    private InterstitialAdView interstitialAdView;
    private Handler chipHandler;
    Context chipContext;
    private String slotId;
    /**
     * The INSTANCE defaults give every callback a listener object to call even before initAd
     * replaces them.
     */
    AdListener adListener = AdListener.INSTANCE;
    InterstitialAdListener interstitialAdListener = InterstitialAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    private AdCore adCore;

    // 主线程的 Handler
    public InterstitialAdChip() {
        // Handler on the main looper: the dialog posts its UI work here, and destroy is posted
        // here after a close or skip.
        this.chipHandler = new Handler(Looper.getMainLooper());
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
    /**
     * adCore is passed to StatisticsChip, BaseAdListener and ActionChip; with setSlotId alone it
     * stays null.
     */
    public void loadSlotIdAdCore(String slotId, AdCore core){
        this.slotId = slotId;
       this.adCore = core;
    }
    /**
     * 初始化广告实例
     *
     * @param context 上下文
     */
    public void initAd(Context context, AdListener adListener, InterstitialAdListener interstitialAdListener) {
        // Passing a null listener here makes isReady false, so show refuses to run.
        this.chipContext = context;
        this.adListener = adListener;
        this.interstitialAdListener = interstitialAdListener;
    }

    /**
     * 加载广告
     *
     * @return 总是返回 true
     */
    @Override
    public boolean load() {
        // load returns true whatever the outcome; the result arrives only through adListener. A
        // null ad list reports 501 and an empty one reports 502, and in both cases the listener is
        // not rebuilt.
        SspFactory.INSTANCE.load(slotId, (adData)->{
            LogUtils.d(TAG, slotId);
            this.adsDTO = adData;
            if(adData.getAdInfo() != null) {
                if(!adData.getAdInfo().isEmpty()) {
                    this.adInfoDTO = adsDTO.getAdInfo().get(0);
                }else{
                    adListener.onError(502, "加载对象不存!");
                    return;
                }
            }else{
                adListener.onError(501, "加载失败!");
                return;
            }

            // The listener is rebuilt after adInfoDTO is set, because buildSuperAdListener
            // captures it. It falls back to INSTANCE when chipContext is still null, so initAd
            // must come before load.
            this.superAdListener = buildSuperAdListener();
            this.adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
        }, (code, message)-> adListener.onError(code, message));
        return true;
    }

    @Override
    public boolean isReady() {
        return adInfoDTO !=null && chipContext != null && adListener != null && interstitialAdListener != null;
    }

    /**
     * 销毁广告和资源
     */
    @Override
    public void destroy() {
        // Clearing adInfoDTO makes isReady false until the next successful load; superAdListener
        // is kept.
        this.interstitialAdView = null;
        this.adsDTO = null;
        this.adInfoDTO = null;
    }

    @Override
    public boolean show() {
        if (!isReady()) {
            return false;
        }
        // Only one view per load: a second show returns false until destroy clears the view.
        if(interstitialAdView != null) return false;

        // chipContext is overwritten with the top activity, so later statistics and click actions
        // use it too.
        chipContext = TopActivityManager.getTopActivityOrFallback(chipContext);
        interstitialAdView = new InterstitialAdView(chipContext, superAdListener, adInfoDTO, chipHandler);
        interstitialAdView.show();

        LogUtils.d(chipContext, "Show interstitial ad.");
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO); // 上报展示
        interstitialAdListener.onAdShow();
        return true;
    }

    /**
     * POST通知胜利结果
     * @param winPrice     赢价格
     * @param secondPrice  第二名价格
     */
    @Override
    public void postBidWin(long winPrice, long secondPrice) {

        // The prices are not used; the report uses whatever adInfoDTO holds now, which is null
        // before load or after destroy.
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO); // 上报胜利
    }

    /**
     * POST通知失败结果
     * @param winPrice     赢价格
     * @param lossReason   丢失原因
     */
    @Override
    public void postBidLoss(long winPrice, String lossReason) {
        LogUtils.d(TAG, lossReason);
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO); // 上报失败
    }

    // ==============================================
    /**
     * 点击广告，执行点击动作
     *
     * @param adInfoDTO 广告信息
     */
    private void clickAd(AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null || superAdListener == null) {
            return;
        }
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);

    }


    private SuperAdListener buildSuperAdListener() {
        if(chipContext == null) return SuperAdListener.INSTANCE;
        // capturedAdInfo fixes the ad that clicks act on, even after destroy nulls the field.
        final AdInfoDTO capturedAdInfo = this.adInfoDTO;
        if(capturedAdInfo == null) return SuperAdListener.INSTANCE;
        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void shows() {
                super.shows();
                InterstitialAdChip.this.interstitialAdListener.onAdShow();
            }

            @Override
            public void clicks() {
                // The base click handling runs only for the first click, but clickAd and onAdClick
                // below run on every click.
                if(!isClicked()){
                    super.clicks();
                }

                InterstitialAdChip.this.clickAd(capturedAdInfo);
                // When getAdBaseInfoCallClick returns 1, the click action still runs but onAdClick
                // is not forwarded.
                if(AdInfoUtils.getAdBaseInfoCallClick(capturedAdInfo) == 1) {
                    return;
                }
                InterstitialAdChip.this.interstitialAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // destroy is posted, so onAdClose is called first and cleanup runs on a later
                // main-loop turn.
                InterstitialAdChip.this.chipHandler.post(() -> InterstitialAdChip.this.destroy());
                InterstitialAdChip.this.interstitialAdListener.onAdClose();
            }

            @Override
            public void skipped() {
                super.skipped();
                InterstitialAdChip.this.chipHandler.post(() -> InterstitialAdChip.this.destroy());
                InterstitialAdChip.this.interstitialAdListener.onAdSkipped();
            }
        };
    }

}
