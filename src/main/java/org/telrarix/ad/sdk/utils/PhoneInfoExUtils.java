package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.telrarix.ad.sdk.vo.mgo.AppPackageName;

/**
 * More device facts for the ad request and the crash report; "" when Android does not tell them.
 */
public class PhoneInfoExUtils {

    private static final String TAG = "PhoneInfoExUtils";

    /**
     * The device's IPv4 address on its network.
     */
    public static String getLocalIpAddress(Context context) {
        InetAddress address = address(false);
        return address != null ? address.getHostAddress() : "";
    }

    /**
     * The device's global IPv6 address.
     */
    public static String getLocalIPv6Address() {
        InetAddress address = address(true);
        if (address == null) {
            return "";
        }
        String host = address.getHostAddress();
        int scope = host.indexOf('%');
        return scope < 0 ? host : host.substring(0, scope);
    }

    private static InetAddress address(boolean v6) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
                        continue;
                    }
                    if (v6 ? address instanceof Inet6Address : address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "ip: " + e);
        }
        return null;
    }

    /**
     * The SIM's operator as a number: "1" China Mobile, "2" China Unicom, "3" China Telecom,
     * "0" other or none.
     */
    public static String getProvidersName(Context context) {
        switch (PhoneInfoUtils.getMno(context)) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    /**
     * The Wi-Fi MAC address Android gives apps.
     */
    @SuppressWarnings("deprecation")
    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac != null ? mac : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "1" for a tablet (a large screen), else "0".
     */
    public static String getIsTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "1" : "0";
    }

    /**
     * 0 portrait, 1 landscape.
     */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static String getBRAND(Context context) {
        return Build.BRAND;
    }

    /**
     * The screen in pixels as "height*width".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The last known location as "latitude~longitude", or "" without one (or without the
     * location permission).
     */
    public static String getCoordinate(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "~" + location.getLongitude();
                }
            }
        } catch (Exception e) {
            LogUtils.w(TAG, "location: " + e);
        }
        return "";
    }

    /**
     * The apps installed on the device.
     */
    public static List<AppPackageName> appPackageNameList(Context context) {
        List<AppPackageName> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            AppPackageName app = new AppPackageName();
            app.setPackageName(info.packageName);
            app.setAppName(info.applicationInfo != null ? String.valueOf(pm.getApplicationLabel(info.applicationInfo)) : "");
            app.setVersionName(info.versionName);
            apps.add(app);
        }
        return apps;
    }
}
