/*
 * Runs DM SDK initialization once per process and hands the result to every caller that asked
 * while it was pending. Once init has succeeded, init answers true at once. Otherwise it queues
 * the callback, and only the caller that finds no attempt in progress starts initSdk, on a pool
 * thread or on the calling thread as ConfigHelper allows for advertiser 37. Success sets isInit
 * and posts disposeResult(true), while a thrown error calls disposeResult(false). disposeResult
 * runs and clears the queue and resets isInitStart, so after a failure the next init starts a new
 * attempt.
 */
package com.yd.saas.dm.config;

import android.content.Context;

import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.common.config.PermissionConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DmAdManagerHolder {
    /**
     * True from the start of an attempt until disposeResult, so concurrent callers queue instead
     * of starting a second init.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Set only after the SDK init call returns without throwing; it never goes back to false.
     */
    public static boolean isInit;
    /**
     * Created lazily; it holds the callbacks waiting on the current attempt.
     */
    private static List<Consumer<Boolean>> callbacksList;

    public static synchronized void init(Context context, String appId, Consumer<Boolean> onInitCallBack) {
        try {
            // Callbacks on this fast path run synchronously on the caller's thread, not through
            // postUI.
            if (isInit) {
                onInitCallBack.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            // While an attempt is running, new callers are only queued, and null callbacks are not
            // queued at all.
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
            // Without thread permission, initSdk runs inside this synchronized method and so holds
            // the class lock for the whole SDK init.
            if (ConfigHelper.getInstance().canThreadInit(37)) {
                LogcatUtil.d("YdSDK-DM", "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId);
                    } catch (Throwable t) {
                        LogcatUtil.debug(t);
                        disposeResult(false);
                    }
                });
            } else {
                LogcatUtil.d("YdSDK-DM", "init in main thread");
                initSdk(context, appId);
            }
        } catch (Throwable t) {
            // This catch covers the setup steps and the main-thread initSdk path; queued callbacks
            // get false.
            LogcatUtil.debug(t);
            disposeResult(false);
        }

    }

    private static void initSdk(Context context, String appId) {
        // The permission getters read the DeviceUtil flags each time the SDK calls them, so later
        // changes to those flags are seen. getOAID supplies a value although isCanGetOAID returns
        // false.
        DMAdSdk.getInstance().init(context, new DMConfig()
                        .setPermission(new PermissionConfig() {
                            @Override
                            public boolean isCanGetLocation() {
                                return DeviceUtil.isCanUseLocation;
                            }

                            @Override
                            public boolean isCanGetAppList() {
                                return DeviceUtil.enableCollectAppInstallStatus;
                            }

                            @Override
                            public boolean isCanGetAndroidId() {
                                return DeviceUtil.isCanUseAndroid;
                            }

                            @Override
                            public String getOAID() {
                                return OaidUtils.getOaid();
                            }

                            @Override
                            public boolean isCanGetOAID() {
                                return false;
                            }
                        }));
        // Set before the callbacks run, so init calls arriving in the meantime get true at once
        // instead of queueing.
        isInit = true;
        DeviceUtil.postUI(() -> disposeResult(true));
        LogcatUtil.d("YdSDK-DM", "init finish");
    }

    public static synchronized void disposeResult(boolean result) {
        if (callbacksList == null) {
            return;
        }
        // The loop runs callbacks up to the size read at entry, then clears the whole list.
        int size = callbacksList.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> callBack = callbacksList.get(i);
            if (callBack != null) {
                callBack.accept(result);
            }
        }
        callbacksList.clear();
        // Resetting here lets a later init call retry after a failed attempt.
        isInitStart.set(false);
    }
}
