/*
 * Connects bid sources to the auction: it fills a source list from platform configs, wraps each
 * source as an AdBidManager request, and appends report records to a shared AdInfoBean list. A
 * source's position in the list links these stages, because buildRequests keeps that order and
 * appendResultReport reads the auction's index and price map by the same position. Every append
 * locks the record list itself, so code on other threads that reads or drains the list should hold
 * that same lock. A static config set through setConfig controls the timeout and time stamping.
 */
package com.elrinor.core;

import android.content.Context;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.model.AdConfig;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 竞价适配器系统通用助手类。
 *
 * <p>作用：
 * <ul>
 *   <li>{@link #addAvailableBidSources} / {@link #addBidSource} —— 按
 *       {@code config.getIsBid() == 1} 过滤，把竞价源挂入列表。</li>
 *   <li>{@link #buildRequests} —— 每个源一份 {@link AdBidManager.AdRequest}；
 *       加载后把 REQUEST 事件写入 {@code adInfoBeanList}（按配置带当前时间）。</li>
 *   <li>{@link #appendResultReport} —— 根据竞价结果按 index/价格写入 RESPONSE /
 *       WIN_NOTICE / FAIL_NOTICE。</li>
 *   <li>{@link #appendShowAndConsume} —— 下发 SHOW+CONSUMER，并做去重。</li>
 *   <li>{@link #appendClick} —— 下发 CLICK。</li>
 * </ul>
 */
public final class  BidAdapterHelper {

    private static final String TAG = "MgSDK_BID ";

    /**
     * Public and mutable. It starts at 2000 and is replaced only by setConfig with a positive
     * timeout, so a config with timeout 0 leaves it unchanged.
     */
    public static int TIMEOUT = 2000;
    private static BidAdapterConfig sConfig;

    private BidAdapterHelper() {
    }

    public static void setConfig(BidAdapterConfig config) {
        // sConfig is stored even when null, and a null config later means REQUEST records get a
        // time stamp.
        sConfig = config;
        if (config != null && config.getTimeout() > 0)
            TIMEOUT = config.getTimeout();
    }

    // ── 源注册 ──────────────────────────────────────────────────

    /** 单源挂入（检查 isBid==1）。 */
    public static <T extends AllBidSource> void addBidSource(
            List<AllBidSource> list,
            AdConfig config,
            AllBidSource.AllSourceFactory<T> factory) {
        // A source is created only when the config exists and isBid equals 1. A null returned by
        // the factory is skipped without any log.
        if (config == null || config.getIsBid() != 1)
            return;
        T source = factory.create();
        if (source != null)
            list.add(source);
    }

    /**
     * 按 {@link AdPlatform} 的已配置 channel 批量挂入竞价源。
     */
    public static void addAvailableBidSources(
            List<AllBidSource> list,
            AdPlatform platform,
            BidSourceFactory.AdType adType,
            SourceDecorator decorator) {
        if (platform == null)
            return;
        // Channels are walked in AdChannel declaration order, so the list order, and therefore the
        // request indices, follow that order.
        for (AdChannel channel : AdChannel.values()) {
            AdConfig cfg = platform.getConfig(channel);
            if (cfg == null || cfg.getIsBid() != 1)
                continue;
            AllBidSource source = BidSourceFactory.create(adType, channel, cfg);
            if (source != null) {
                // The decorator may wrap or replace the source, or return null to drop it.
                if (decorator != null) {
                    source = decorator.decorate(source);
                }
                if (source != null) {
                    list.add(source);
                }
            }
        }
    }

    public interface SourceDecorator {
        AllBidSource decorate(AllBidSource source);
    }

    // ── 请求构造 ─────────────────────────────────────────────────

    public static List<AdBidManager.AdRequest> buildRequests(
            Context context,
            List<AllBidSource> list,
            List<AdInfoBean> adInfoBeanList) {
        return buildRequests(context, list, adInfoBeanList, 0);
    }

    public static List<AdBidManager.AdRequest> buildRequests(
            Context context,
            List<AllBidSource> list,
            List<AdInfoBean> adInfoBeanList,
            int mineCPMFen) {
        List<AdBidManager.AdRequest> requests = new ArrayList<>();
        for (AllBidSource source : list) {
            // Requests are added one per source in list order, so request index i always stands
            // for list.get(i).
            requests.add(new AdBidManager.AdRequest() {
                @Override
                public void load(AdBidManager.AdBidCallback callback) {
                    source.loadADFun(context, new AdBidManager.AdBidCallback() {
                        @Override
                        public void onSuccess(double price) {
                            // 入口价格门槛：低于 mineCPMFen 的出价丢弃
                            if (mineCPMFen > 0 && price < mineCPMFen) {
                                SDKLogUtil.d(TAG, "onSuccess below mineCPM, drop, price=" + price + ", mineCPM=" + mineCPMFen);
                                callback.onError(new Throwable("price below mineCPM"));
                                return;
                            }
                            callback.onSuccess(price);
                        }

                        @Override
                        public void onError(Throwable error) {
                            callback.onError(error);
                        }
                    });

                    // The REQUEST record is appended only after loadADFun returns, and it is also
                    // appended when loading later reports an error. If loadADFun throws, no record
                    // is written.
                    AdInfoBean bean = new AdInfoBean(source.adInfoBean());
                    bean.setAction(ActionEnum.D_REQUEST);
                    bean.setValue(1);
                    boolean setTime = (sConfig == null) || sConfig.isSetCurrentTimeOnRequest();
                    if (setTime) bean.setCurrentTime(System.currentTimeMillis());
                    synchronized (adInfoBeanList) {
                        adInfoBeanList.add(bean);
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling a losing request destroys its source.
                    source.destroy();
                }
            });
        }
        return requests;
    }

    // ── 结果上报：RESPONSE / WIN_NOTICE / FAIL_NOTICE ─────────────

    /**
     * 根据竞价结果写入 RESPONSE / WIN_NOTICE / FAIL_NOTICE。
     *
     * @param list            {@link #addAvailableBidSources(List, AdPlatform, BidSourceFactory.AdType, SourceDecorator)} 挂入的
     *                        竞价源列表（顺序必须和 {@link #buildRequests} 一致）
     * @param result          竞价结果（内含 index / price / priceMap / successIndexSet）
     */
    public static void appendResultReport(List<AllBidSource> list,
                                           AdBidManager.BidResult result,
                                           List<AdInfoBean> adInfoBeanList) {
        // An invalid result writes nothing, not even RESPONSE records for sources that did answer.
        if (result == null || !result.isValid()) return;
        synchronized (adInfoBeanList) {
            for (int i = 0; i < list.size(); i++) {
                AllBidSource src = list.get(i);
                AdInfoBean base = src.adInfoBean();

                Double cpm = (result.priceMap != null) ? result.priceMap.get(i) : null;

                //RESPONSE：成功才上报
                if (result.successIndexSet != null && result.successIndexSet.contains(i)) {
                    AdInfoBean resp = new AdInfoBean(base);
                    resp.setAction(ActionEnum.D_RESPONSE);
                    resp.setValue(1);
                    resp.setCurrentTime(System.currentTimeMillis());
                    adInfoBeanList.add(resp);
                }

                // WIN：胜出源上报；FAIL：其余有出价的源上报；value 为该源单价
                int value = (cpm != null) ? DoubleToInt.doubleToInt(cpm) : 0;
                if (i == result.index) {
                    AdInfoBean win = new AdInfoBean(base);
                    win.setAction(ActionEnum.D_WIN_NOTICE);
                    win.setValue(value);
                    win.setCurrentTime(System.currentTimeMillis());
                    adInfoBeanList.add(win);
                } else if (cpm != null) {
                    AdInfoBean fail = new AdInfoBean(base);
                    fail.setAction(ActionEnum.D_FAIL_NOTICE);
                    fail.setValue(value);
                    fail.setCurrentTime(System.currentTimeMillis());
                    adInfoBeanList.add(fail);
                }
            }
        }
    }

    // ── SHOW / CONSUMER ───────────────────────────────────────────

    // 弱引用集合，记录已上报 SHOW 的源，避免重复上报。
    private static final Set<AllBidSource> REPORTED_SHOW_SOURCES =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Each source is reported once. The weak set keys on the source's equals and hashCode, and an
     * entry disappears once the source is no longer reachable elsewhere. The source is marked as
     * reported under a separate lock before its records are written, and consumerValue becomes the
     * CONSUMER record's value.
     */
    public static void appendShowAndConsume(AllBidSource source,
                                             List<AdInfoBean> adInfoBeanList,
                                             int consumerValue) {
        if(source == null)
            return;

        synchronized (REPORTED_SHOW_SOURCES) {
            if (!REPORTED_SHOW_SOURCES.add(source)) {
                SDKLogUtil.d(TAG, "skip duplicate show report");
                return;
            }
        }
        synchronized (adInfoBeanList) {
            AdInfoBean show = new AdInfoBean(source.adInfoBean());
            show.setAction(ActionEnum.D_SHOW);
            show.setValue(1);
            show.setCurrentTime(System.currentTimeMillis());
            adInfoBeanList.add(show);

            AdInfoBean consumer = new AdInfoBean(source.adInfoBean());
            consumer.setAction(ActionEnum.D_CONSUMER);
            consumer.setValue(consumerValue);
            consumer.setCurrentTime(System.currentTimeMillis());
            adInfoBeanList.add(consumer);
        }
    }

    // ── CLICK ─────────────────────────────────────────────────────

    public static void appendClick(AllBidSource source, List<AdInfoBean> adInfoBeanList) {
        // Clicks are not deduplicated, so each call adds a record. The source must be non-null,
        // because adInfoBean is called on it directly.
        AdInfoBean click = new AdInfoBean(source.adInfoBean());
        click.setAction(ActionEnum.D_CLICK);
        click.setValue(1);
        click.setCurrentTime(System.currentTimeMillis());
        synchronized (adInfoBeanList) {
            adInfoBeanList.add(click);
        }
    }
}
