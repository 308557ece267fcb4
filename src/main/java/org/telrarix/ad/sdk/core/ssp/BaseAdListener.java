package org.telrarix.ad.sdk.core.ssp;

import android.content.Context;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 广告监听,统一处理数据上传\点击处理\等
 * 如果设置广告监听需要继承此类以确保数据及行为顺利执行
 *
 */
public class BaseAdListener implements SuperAdListener {

    private Context chipContext;

    private AdCore adCore;

    private AdInfoDTO adInfoDTO;

    /**
     * 防止 clicks() 被多次调用
     */
    private boolean hasClicked = false;

    /**
     * 防止 deeplinkClick() 被多次调用
     */
    private boolean hasDeeplinkClicked = false;

    public BaseAdListener(final Context chipContext, final AdCore adCore, final AdInfoDTO adInfoDTO) {
        this.chipContext = chipContext;
        this.adCore = adCore;
        this.adInfoDTO = adInfoDTO;
    }

    /**
     * Lets subclasses see whether clicks() has already reported for this listener instance.
     */
    protected boolean isClicked() {
        return hasClicked;
    }

    /**
     * This is sent with the next click report only. clicks() sets it to null after upload, so a
     * later value must be set again before any reuse.
     */
    private StatisticsChip.ClickData clickData;

    public void setClickData(StatisticsChip.ClickData clickData) {
        this.clickData = clickData;
    }


    /**
     * Unlike clicks() and deeplinkClick(), this and the other reporting callbacks upload on every
     * call with no duplicate guard.
     */
    @Override
    public void stopPlay() {
        LogUtils.d("BaseAdListener", "stopPlay");
        StatisticsChip.INSTANCE.upStopPlay(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void deeplinkClick() {
        // Only the first deep-link click is uploaded. Later calls on the same instance only log.
        if (hasDeeplinkClicked) {
            LogUtils.d("BaseAdListener", "deeplinkClick already reported, skip");
            return;
        }
        hasDeeplinkClicked = true;
        LogUtils.d("BaseAdListener", "deeplinkClick");
        StatisticsChip.INSTANCE.upDeeplinkClick(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void continueDown() {
        LogUtils.d("BaseAdListener", "continueDown");
        StatisticsChip.INSTANCE.upContinueDownload(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void startPlay() {
        LogUtils.d("BaseAdListener", "startPlay");
        StatisticsChip.INSTANCE.upStartPlay(chipContext, adCore, adInfoDTO);
    }

    /**
     * 广告成功展示时的回调方法
     */
    @Override
    public void shows() {
        LogUtils.d("BaseAdListener", "shows");
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void startDown() {
        LogUtils.d("BaseAdListener", "startDown");
        StatisticsChip.INSTANCE.upStartDownload(chipContext, adCore, adInfoDTO);
    }

    /**
     * This callback only logs, and the same holds for activation, skipped and reward; no statistic
     * is uploaded for them.
     */
    @Override
    public void callLinkClick() {
        LogUtils.d("BaseAdListener", "callLinkClick");
    }

    @Override
    public void stopDown() {
        LogUtils.d("BaseAdListener", "stopDown");
        StatisticsChip.INSTANCE.upStopDownload(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void deleteDown() {
        LogUtils.d("BaseAdListener", "deleteDown");
        StatisticsChip.INSTANCE.upDeleteDownload(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void failNoticeArray() {
        LogUtils.d("BaseAdListener", "failNoticeArray");
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }


    @Override
    public void clicks() {
        // Only the first call reports a click. hasClicked is never reset, so each listener
        // instance uploads at most one click.
        if (hasClicked) {
            LogUtils.d("BaseAdListener", "clicks already reported, skip");
            return;
        }
        hasClicked = true;
        LogUtils.d("BaseAdListener", "clicks");
        StatisticsChip.INSTANCE.upClick(chipContext, adCore, adInfoDTO, clickData);
        clickData = null;
    }

    @Override
    public void endDown() {
        LogUtils.d("BaseAdListener", "endDown");
        StatisticsChip.INSTANCE.upEndDownload(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void activation() {
        LogUtils.d("BaseAdListener", "activation");
    }

    @Override
    public void startInstall() {
        LogUtils.d("BaseAdListener", "startInstall");
        StatisticsChip.INSTANCE.upStartInstall(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void endInstall() {
        LogUtils.d("BaseAdListener", "endInstall");
        StatisticsChip.INSTANCE.upEndInstall(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void closeAd() {
        LogUtils.d("BaseAdListener", "closeAd");
        StatisticsChip.INSTANCE.upCloseAd(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void endPlay() {
        LogUtils.d("BaseAdListener", "endPlay");
        StatisticsChip.INSTANCE.upEndPlay(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void winNoticeArray() {
        LogUtils.d("BaseAdListener", "winNoticeArray");
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void skipped() {
        LogUtils.d("BaseAdListener", "skipped");
    }

    @Override
    public void reward() {
        LogUtils.d("BaseAdListener", "reward");
    }


}
