/*
 * Runs the HW ads SDK init once per process and hands its result to every caller. init queues each
 * callback under the class lock and starts the work only for the first caller, either on a pool
 * thread or inline as ConfigHelper decides. disposeResult then calls every queued callback and
 * clears the start flag. Success leaves isInit set for later callers; failure leaves it clear, so
 * the next init tries again.
 */
package com.yd.saas.hw.config;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide one-time SDK init. Callers that arrive while init runs are queued, and all of them
 * are notified together.
 */
public class HwAdManagerHolder {
    /**
     * Set while an init is under way; disposeResult clears it whether the init succeeded or
     * failed.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    public static boolean isInit;
    /**
     * Created lazily on the first init call; holds the callbacks waiting for the init under way.
     */
    private static List<Consumer<Boolean>> callbacksList;

    public static synchronized void init(Context context, Consumer<Boolean> onInitCallBack) {
        try {
            // After a successful init, later callers get true at once and the queue is left alone.
            if (isInit) {
                onInitCallBack.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            // A second caller during a running init only joins the queue, so HwAds.init runs once
            // per attempt.
            if (isInitStart.get()) {
                if (onInitCallBack != null) {
                    callbacksList.add(onInitCallBack);
                }
                return;
            }
            isInitStart.set(true);
            if (onInitCallBack != null) {
                callbacksList.add(onInitCallBack);
            }
            // 13 is the same value HWMixNtiveHandler gives in its @Advertiser annotation.
            if (ConfigHelper.getInstance().canThreadInit(13)) {
                LogcatUtil.d("YdSDK-HW", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context);
                    } catch (Throwable t) {
                        LogcatUtil.debug(t);
                        disposeResult(false);
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-HW", "init in main thread");
                initSdk(context);
            }
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            disposeResult(false);
        }
    }

    private static void initSdk(Context context) {
        HwAds.init(context);
        isInit = true;
        // The callbacks run later on the UI thread, after isInit is already true, so a caller
        // arriving in between gets its answer directly instead of being queued.
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-HW", "init finish");
    }

    /**
     * Failure results come here on the calling or pool thread; success comes through the UI post.
     * Each queued callback is called once, and then the list is emptied.
     */
    public static synchronized void disposeResult(boolean result) {
        if (callbacksList == null) {
            return;
        }
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> callBack = callbacksList.get(i);
            if (callBack != null) {
                callBack.accept(result);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }
}
