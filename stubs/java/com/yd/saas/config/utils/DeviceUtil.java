/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.config.utils;

import android.app.Application;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.yd.saas.ydsdk.manager.YdConfig;
import com.yd.saas.ydsdk.manager.YdParamConfig;

/**
 * The device as the networks may see it: the app's flags and ids that YdConfig.init keeps, which
 * init() copies here.
 */
public final class DeviceUtil {

    public static boolean personalizedState = true;
    public static boolean isCanUseLocation;
    public static boolean isCanUseIMEI;
    public static boolean isCanUseIMSI;
    public static boolean isCanUseAndroid;
    public static boolean isCanUseMac;
    public static boolean enableCollectAppInstallStatus;
    public static boolean isInitializeCSJ;
    public static boolean deviceHasAccelerometerSensor;
    /** A location the app gives in place of the device's; none is given here. */
    public static LatLng customLocation;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DeviceUtil() {
    }

    /** Takes the flags that YdConfig keeps. */
    public static void init(YdConfig config) {
        YdParamConfig params = config.getParamConfig();
        personalizedState = config.isPersonalizedState();
        enableCollectAppInstallStatus = config.isEnableCollectAppInstallStatus();
        isCanUseAndroid = params.isCanUseAndroid();
        isCanUseIMEI = params.isCanUseIMEI();
        isCanUseLocation = params.isCanUseLocation();
        SensorManager sensors = (SensorManager) config.getContext().getSystemService(Application.SENSOR_SERVICE);
        deviceHasAccelerometerSensor = sensors != null && sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /** The app, once YdConfig.init has run; null before. */
    public static Application getApplication() {
        return (Application) YdConfig.getInstance().getContext();
    }

    /** The app hands no IMEI to this SDK. */
    public static String getImei() {
        return "";
    }

    /** The android id, when the app allows it; else "". */
    public static String getAndroidID() {
        Application app = getApplication();
        if (!isCanUseAndroid || app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app hands no MAC address to this SDK. */
    public static String getMacAddress() {
        return "";
    }

    public static String getAppName() {
        Application app = getApplication();
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }

    public static void postUI(Runnable task) {
        MAIN.post(task);
    }

    public static void postUIDelayed(long delayMs, Runnable task) {
        MAIN.postDelayed(task, delayMs);
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A latitude and longitude. */
    public static final class LatLng {
        private final double lat;
        private final double lng;

        public LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
