package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and network facts for the ad request. Each answers "" (or 0) when Android does not tell
 * it, for want of a permission or a service.
 */
public class PhoneInfoUtils {

    private static final String TAG = "PhoneInfoUtils";

    /**
     * The connection: "0" none or unknown, "1" Wi-Fi, "2" 2G, "3" 3G, "4" 4G, "5" 5G.
     */
    public static String getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "0";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "1";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2";
                default:
                    return info.getType() == ConnectivityManager.TYPE_MOBILE ? "3" : "0";
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "net type: " + e);
            return "0";
        }
    }

    /**
     * The SIM's operator as MCC and MNC, e.g. "46000".
     */
    public static String getMno(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getSimOperator();
            return operator != null ? operator : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Wi-Fi network's SSID (ssid true) or BSSID.
     */
    public static String getWifiName(Context context, boolean ssid) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String name = ssid ? info.getSSID() : info.getBSSID();
            return name != null ? name.replace("\"", "") : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The serving cell's location area code (la true) or cell id; needs the location permission.
     */
    @SuppressWarnings("deprecation")
    public static String getInfoLA(Context context, boolean la) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation cell = (GsmCellLocation) tm.getCellLocation();
                return String.valueOf(la ? cell.getLac() : cell.getCid());
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "cell: " + e);
        }
        return "";
    }

    public static String getOsVer(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 0 - 255.
     */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static String getMachineHardwareAddress() {
        return Build.HARDWARE;
    }

    /**
     * The battery's charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, 0) : 0;
        return scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    /**
     * The kernel's boot id, new at each boot.
     */
    public static String getBootMark() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String id = reader.readLine();
            return id != null ? id.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHuaweiAppGalleryVersion(Context context) {
        return versionCode(context, "com.huawei.appmarket");
    }

    public static String getHmsCoreVersion(Context context) {
        return versionCode(context, "com.huawei.hwid");
    }

    /**
     * When the device booted, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getBootTime(Context context) {
        long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(bootTime));
    }

    @SuppressWarnings("deprecation")
    private static String versionCode(Context context, String packageName) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
