/*
 * Runs one-time initialization of the WindAds SDK and passes the outcome to every caller waiting
 * on it. After an earlier success, init answers true at once. Otherwise it queues the callback and
 * either starts an attempt or, if one is already running, simply waits. An attempt runs initSdk on
 * the thread pool or on the calling thread, as ConfigHelper decides. initSdk sets privacy hooks
 * from DeviceUtil and OaidUtils, then calls SDK init followed by start. Every failure path and the
 * start success end in disposeResult, which calls and clears the queue. The state is static and
 * shared by all Sigmob ad types, and init and disposeResult synchronize on the class.
 */
package com.yd.saas.sigmob.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SBAdManagerHolder {
    private static final String TAG = CommConstant.getClassTag("SB", SBAdManagerHolder.class);

    /**
     * Set only after start succeeds and never reset, so later init calls answer true without
     * touching the SDK again.
     */
    public static boolean isInit = false;
    /**
     * Callbacks waiting on the current attempt; created lazily and emptied by disposeResult.
     */
    private static List<Consumer<Boolean>> callbacksList;
    /**
     * True from the start of an attempt until disposeResult runs, so concurrent callers join the
     * queue instead of starting a second init. It is also reset after a failure, which lets the
     * next init call retry.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    public static synchronized void init(final Context context, final String appId, final String appKey, Consumer<Boolean> callback) {
        try {
            if (isInit) {
                callback.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            if (isInitStart.get()) {
                if (callback != null) {
                    callbacksList.add(callback);
                }
                return;
            }
            isInitStart.set(true);
            if (callback != null) {
                callbacksList.add(callback);
            }
            // 7 is the same id the Sigmob handlers register under; the config decides whether init
            // may leave the calling thread.
            if (ConfigHelper.getInstance().canThreadInit(7)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> {
                    try {
                        initSdk(context, appId, appKey);
                    } catch (Throwable e) {
                        LogcatUtil.debug(e);
                        // Without this, an exception on the pool thread would leave isInitStart
                        // true and the queued callbacks would never run.
                        disposeResult(false);
                    }
                });
            } else {
                LogcatUtil.d(TAG, "init in main thread");
                initSdk(context, appId, appKey);
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            LogcatUtil.d(TAG, "init fail" + e.getMessage());
            // Any synchronous failure also drains the queue, so waiting callers always get an
            // answer.
            disposeResult(false);
        }
    }

    private static void initSdk(Context context, String appId, String appKey) {
        final WindAds windAds = WindAds.sharedAds();
        windAds.setDebugEnable(LogcatUtil.isDebug);
        // Personalized ads are only ever switched off here, so the SDK default applies when
        // personalizedState is true.
        if (!DeviceUtil.personalizedState) {
            windAds.setPersonalizedAdvertisingOn(false);
        }
        // The controller answers the SDK's privacy questions from DeviceUtil and OaidUtils flags.
        // Each value getter returns a host-supplied value when its permission flag is false, and
        // defers to the SDK default otherwise.
        windAds.init(context, new WindAdOptions(appId,appKey).setCustomController(new WindCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return DeviceUtil.isCanUseLocation;
            }

            @Override
            public Location getLocation() {
                // Example: with location use disallowed and a custom lat/lng set, the SDK gets a
                // GPS-provider Location at altitude 0, with accuracy 5 and the current time,
                // instead of reading the device.
                if (!DeviceUtil.isCanUseLocation && DeviceUtil.customLocation != null) {
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(DeviceUtil.customLocation.getLat());
                    location.setLongitude(DeviceUtil.customLocation.getLng());
                    location.setAltitude(0);
                    location.setAccuracy(5.0f);
                    location.setTime(System.currentTimeMillis());
                    return location;
                }
                return super.getLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return DeviceUtil.isCanUseIMEI;
            }

            @Override
            public String getDevImei() {
                if (!DeviceUtil.isCanUseIMEI) {
                    return DeviceUtil.getImei();
                }
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseOaid() {
                return OaidUtils.isIsCanUseOAID();
            }

            @Override
            public String getDevOaid() {
                if (!OaidUtils.isIsCanUseOAID()) {
                    return OaidUtils.getOaid();
                }
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return DeviceUtil.isCanUseAndroid;
            }

            @Override
            public String getAndroidId() {
                if (!DeviceUtil.isCanUseAndroid) {
                    return DeviceUtil.getAndroidID();
                }
                return super.getAndroidId();
            }

            @Override
            public boolean isCanUseAppList() {
                return DeviceUtil.enableCollectAppInstallStatus;
            }

            @Override
            public List<PackageInfo> getInstallPackageInfoList() {
                if (!DeviceUtil.enableCollectAppInstallStatus) {
                    // When app-list collection is disabled, returning null keeps the default
                    // package lookup from running.
                    return null;
                }
                return super.getInstallPackageInfoList();
            }
        }), new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                // Init success alone does not finish the attempt; isInit is set only after start
                // also succeeds.
                windAds.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        LogcatUtil.d(TAG,  "init success");
                        isInit = true;
                        // Success callbacks are posted to the UI thread, while the failure paths
                        // call disposeResult on whatever thread reported the failure.
                        DeviceUtil.postUI(() -> disposeResult(true));
                    }

                    @Override
                    public void onStartFail(String error) {
                        LogcatUtil.d(TAG, "init fail" + error);
                        disposeResult(false);
                    }
                });
            }

            @Override
            public void onInitializationFail(String error) {
                LogcatUtil.d(TAG, "init fail" + error);
                disposeResult(false);
            }
        });
        // Logged right after the init call returns; the listeners may report later.
        LogcatUtil.d("YdSDK-SB", "init finish");
    }


    /**
     * The size is read once and the callbacks run while the class lock is held; the list is
     * cleared only after all of them have run.
     */
    public static synchronized void disposeResult(boolean result) {

        if (callbacksList == null) {
            return;
        }
        for (int i = 0, size = callbacksList.size(); i < size; i++) {
            Consumer<Boolean> callback = callbacksList.get(i);
            if (callback != null) {
                callback.accept(result);
            }
        }
        callbacksList.clear();
        isInitStart.set(false);
    }
}
