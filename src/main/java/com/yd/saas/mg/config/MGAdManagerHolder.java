/*
 * Starts the LanmeLor SDK with at most one start in flight, and passes the outcome to every caller
 * that asked while it ran. init does one of three things: it answers onSuccess at once, queues the
 * callback behind a running start, or marks a start and runs initSdk on a pool thread or on the
 * calling thread. The SDK's onFinish sets isInitDone and drains the queue with onSuccess through
 * disposeCb. A throw drains it with onFail through disposeFail. Both clear isInitStart so that a
 * later call can start again.
 */
package com.yd.saas.mg.config;

import android.content.Context;

import com.lanmelor.main.LanmeLorInit;
import com.lanmelor.main.LanmeLorNative;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MGAdManagerHolder {
    /**
     * Set to true only by the SDK's finish callback, and reset when a start throws; while true,
     * init answers onSuccess without queueing.
     */
    private static boolean isInitDone;
    /**
     * True from launching a start until disposeCb or disposeFail drains the queue; while it is
     * true, callers are queued instead of starting twice.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Callers waiting on the running start; created on the first start, then emptied rather than
     * nulled after each outcome.
     */
    private static List<InitCallback> callbacksList;

    public interface InitCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public static synchronized void init(Context context, String sourceId, String appKey, InitCallback callback) {
        try {
            if (isInitDone) {
                LogcatUtil.d("YdSDK-MG-Manager", "Mango it's already initialized");
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
            if (isInitStart.get()) {
                if (callback != null && callbacksList != null) {
                    callbacksList.add(callback);
                }
                return;
            }
            if (null == callbacksList) {
                callbacksList = new ArrayList<>();
            }
            isInitStart.set(true);
            if (callback != null) {
                callbacksList.add(callback);
            }
            // 38 matches the advertiser value on MGMixNativeHandler; ConfigHelper decides whether
            // this start may run on a pool thread.
            if (ConfigHelper.getInstance().canThreadInit(38)) {
                LogcatUtil.d("YdSDK-MG", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, sourceId, appKey);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // A throw inside the pool task cannot reach the outer catch, so the task
                        // reports the failure to the queue itself.
                        disposeFail(e.getMessage());
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-MG", "init in main thread");
                initSdk(context, sourceId, appKey);
            }
        } catch (Throwable e) {
            // Every queued caller hears of the failure, and the next call starts init again.
            LogcatUtil.debug(e);
            isInitDone = false;
            disposeFail(e.getMessage());
        }

    }

    private static void initSdk(Context context, String sourceId, String appKey) {
        LanmeLorInit.getInstance().setENABLE_LOGCAT(LogcatUtil.isDebug);
        LanmeLorInit.getInstance().initSDK(context, sourceId, appKey, false, false, new LanmeLorNative.LanmeLorInitCallBack() {
            @Override
            public void onFinish() {
                isInitDone = true;
                LogcatUtil.d("YdSDK-MG", "init finish");
                // Queued callbacks are drained through DeviceUtil.postUI, not on the SDK's
                // callback thread.
                DeviceUtil.postUI(MGAdManagerHolder::disposeCb);
            }
        });
    }

    public static synchronized void disposeCb() {
        LogcatUtil.d("YdSDK-BD", "init finish dispose call back");
        if (callbacksList == null) {
            return;
        }
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            InitCallback callback = callbacksList.get(i);
            if (callback != null) {
                callback.onSuccess();
            }
        }
        callbacksList.clear();
        // Cleared only after the list is emptied, so a caller arriving mid-drain is queued and not
        // lost.
        isInitStart.set(false);
    }

    /** A failed init: each queued callback gets onFail once, and the list is emptied. */
    private static synchronized void disposeFail(String msg) {
        if (callbacksList != null) {
            int size = callbacksList.size();
            for (int i = 0; i < size; i++) {
                InitCallback callback = callbacksList.get(i);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
            callbacksList.clear();
        }
        isInitStart.set(false);
    }

}
