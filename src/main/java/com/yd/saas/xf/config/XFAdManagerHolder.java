/*
 * Runs the IFLY ad SDK's one-time initialisation and passes its outcome to every caller waiting on
 * it. The first init call marks a start, queues its callback and runs initSdk either on a pool
 * thread or inline, as ConfigHelper decides. Calls that arrive meanwhile only queue their
 * callbacks. initSdk sets isInit and posts disposeResult(true), and any thrown error calls
 * disposeResult(false). disposeResult then invokes the queued callbacks, empties the list and
 * clears the start flag.
 */
package com.yd.saas.xf.config;

import android.content.Context;

import com.shu.priory.IFLYAdSDK;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK初始化
 */
public class XFAdManagerHolder {
    /**
     * True from the first real init call until disposeResult runs, so later callers wait in the
     * list instead of starting a second initialisation.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    private static List<Consumer<Boolean>> callbacksList;

    public static boolean isInit;

    public static synchronized void init(Context context, Consumer<Boolean> consumer) {
        try {
            if (isInit) {
                consumer.accept(true);
                return;
            }
            if (null == callbacksList)
                callbacksList = new ArrayList<>();

            // An initialisation is already running, so this callback is answered later by
            // disposeResult.
            if (isInitStart.get()) {
                if (consumer != null)
                    callbacksList.add(consumer);

                return;
            }
            isInitStart.set(true);
            if (consumer != null)
                callbacksList.add(consumer);

            if (ConfigHelper.getInstance().canThreadInit(31)) {
                LogcatUtil.d("YdSDK-XF", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        disposeResult(false);
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-XF", "init in main thread");
                initSdk(context);
            }

        } catch (Throwable e) {
            LogcatUtil.debug(e);
            disposeResult(false);
        }
    }

    private static void initSdk(Context context) {
        IFLYAdSDK.init(context);
        isInit = true;
        DeviceUtil.postUI(() -> {
            disposeResult(true);
        });
        LogcatUtil.d("YdSDK-XF", "init finish, oaid: " + OaidUtils.getOaid());
    }

    synchronized public static void disposeResult(boolean result) {
        if (null == callbacksList) {
            return;
        }
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if (null != callback) {
                callback.accept(result);
            }
        }
        callbacksList.clear();
        // Clearing the flag after a failure lets a later init call retry, because isInit is still
        // false.
        isInitStart.set(false);
    }
}
