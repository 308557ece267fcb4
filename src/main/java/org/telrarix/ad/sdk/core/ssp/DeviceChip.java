package org.telrarix.ad.sdk.core.ssp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.config.DeviceConfig;
import org.telrarix.ad.sdk.config.SecurityConfig;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.utils.AndroidOAIDUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.MD5Util;
import org.telrarix.ad.sdk.utils.PhoneInfoExUtils;
import org.telrarix.ad.sdk.utils.PhoneInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.DeviceInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.GeoInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.NetworkInfoDTO;

/**
 * @Package org.telrarix.ad.sdk.core.ssp
 * @ClassName: DeviceChip
 * @Description: 设备芯片
 */
public class DeviceChip extends DeviceConfig {

    private static final String TAG = "DeviceChip";

    private AdCore adCore;

    /**
     * The steps run in order and share one catch. initDeviceInfo reads the width, height, Android
     * ID and OAID that initDevice stores, so initDevice must come first. Any exception skips every
     * later step, and the fields set before it keep their values.
     */
    public DeviceChip(Context context, AdCore adCore) {
        try {
            this.adCore = adCore;
            this.initDevice(context);
            this.initDeviceInfo(context);
            this.initNetworkInfo(context);
            this.initGeoInfoDTO(context);
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtils.e(TAG, exception.getMessage());
        }
    }

    private void initDevice(Context context) throws PackageManager.NameNotFoundException {
        // initDeviceInfo reads getAndroidOAID() right after this, so it only sees a value this
        // callback has already set by then.
        AndroidOAIDUtils.get(context, this::setAndroidOAID);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        setWidth(width);
        setHeight(height);
        setDensity(density);

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Sizes are in bytes as block size times block count, held in long. For example, 4096 ×
        // 1,000,000 = 4,096,000,000, which would overflow an int.
        long total = blockSize * totalBlocks;
        long avail = blockSize * availableBlocks;
        setTotal(total);
        setAvail(avail);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        long totalRam = memoryInfo.totalMem;
        long availRam = memoryInfo.availMem;
        setTotalRam(totalRam);
        setAvailRam(availRam);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        setAndroidId(androidId);
        // Looking up the app's own package can throw NameNotFoundException. The constructor then
        // skips all remaining init steps.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        setVersionName(versionName);
        setVersionCode(versionCode);
        String packageName = context.getPackageName();
        setPackageApp(packageName);

    }


    /**
     * 初始化网络信息
     *
     * @param context 上下文
     */
    private void initNetworkInfo(Context context) {
        // 初始化网络信息DTO对象
        NetworkInfoDTO networkInfoDTO = new NetworkInfoDTO();
        // 获取本地IP地址
        networkInfoDTO.setIp(PhoneInfoExUtils.getLocalIpAddress(context));
        // 获取本地IPv6地址
        networkInfoDTO.setIp6(PhoneInfoExUtils.getLocalIPv6Address());
        // 获取网络运营商类型
        networkInfoDTO.setOperatorType(Integer.valueOf(PhoneInfoExUtils.getProvidersName(context)));
        // 获取网络类型
        networkInfoDTO.setConnectionType(Integer.valueOf(PhoneInfoUtils.getNetType(context)));
        // 获取MAC地址
        networkInfoDTO.setMac(PhoneInfoExUtils.getMac(context));
        // 获取移动网络运营商名称
        networkInfoDTO.setMno(PhoneInfoUtils.getMno(context));
        // 获取当前连接的WiFi网络BSSID
        networkInfoDTO.setBssid(PhoneInfoUtils.getWifiName(context, false));
        // 获取当前连接的WiFi网络SSID
        networkInfoDTO.setSsid(PhoneInfoUtils.getWifiName(context, true));
        // 获取蜂窝网络LAC信息
        networkInfoDTO.setInfoLA(PhoneInfoUtils.getInfoLA(context, true));
        // 获取蜂窝网络CI信息
        networkInfoDTO.setInfoCI(PhoneInfoUtils.getInfoLA(context, false));
        // 设置网络信息DTO对象到设备配置中
        setNetworkInfo(networkInfoDTO);
    }


    /**
     * 初始化设备信息
     *
     * @param context 上下文
     */
    private void initDeviceInfo(Context context) {
        // 初始化设备信息DTO对象
        DeviceInfoDTO deviceInfoDTO = new DeviceInfoDTO();
        // 设置操作系统类型为1（Android系统）
        deviceInfoDTO.setOsType(1);
        // 获取Android OAID
        deviceInfoDTO.setOaid(getAndroidOAID());
        // 获取Android ID
        deviceInfoDTO.setAndroidId(getAndroidId());
        // 对Android ID进行MD5加密
        deviceInfoDTO.setAndroidIdMd5(MD5Util.encrypt(getAndroidId()));
        // 获取设备类型
        deviceInfoDTO.setDeviceType(Integer.parseInt(PhoneInfoExUtils.getIsTabletDevice(context)));
        // 获取屏幕宽度
        deviceInfoDTO.setScreenWidth(getWidth());
        // 获取屏幕高度
        deviceInfoDTO.setScreenHeight(getHeight());
        // 获取操作系统版本号
        deviceInfoDTO.setOsv(PhoneInfoUtils.getOsVer(context));
        // 获取屏幕方向
        deviceInfoDTO.setScreenType(PhoneInfoExUtils.getOrientation(context));
        // 获取设备型号
        deviceInfoDTO.setModel(Build.MODEL);
        // 获取屏幕DPI
        deviceInfoDTO.setDpi(String.valueOf(PhoneInfoUtils.getScreenDensity(context)));
        // 获取设备品牌
        deviceInfoDTO.setBrand(PhoneInfoExUtils.getBRAND(context));
        // 获取屏幕尺寸
        deviceInfoDTO.setScreenSize(PhoneInfoExUtils.getScreenSize(context));
        // 获取设备语言
        deviceInfoDTO.setLanguage(PhoneInfoExUtils.getLang());
        // 获取屏幕亮度
        deviceInfoDTO.setScreenBrightness(Integer.toString(PhoneInfoUtils.getBrightness(context)));
        // 获取硬件信息
        deviceInfoDTO.setHardware(PhoneInfoUtils.getMachineHardwareAddress());
        // 获取电池信息
        deviceInfoDTO.setBattery(String.valueOf(PhoneInfoUtils.getBatteryLevel(context)));
        // 获取开机标记
        deviceInfoDTO.setBootMark(PhoneInfoUtils.getBootMark());
        // 获取操作系统更新时间
        deviceInfoDTO.setOsUpdateTime(Build.TIME);
        // 获取操作系统出生时间
        deviceInfoDTO.setOsBirthTime(PhoneInfoUtils.getBootMark());
        // 获取AppGallery版本号
        deviceInfoDTO.setVerCodeOfAG(PhoneInfoUtils.getHuaweiAppGalleryVersion(context));
        // 获取Hms Core版本号
        deviceInfoDTO.setVerCodeOfHms(PhoneInfoUtils.getHmsCoreVersion(context));
        // 获取操作系统启动时间
        deviceInfoDTO.setOsBootTime(PhoneInfoUtils.getBootTime(context));
        // 设置国家信息为中国
        deviceInfoDTO.setCountry("中国");
        // 执行代理方法，根据readAppList的值来决定是否获取应用列表
        this.adCore.proxyExecution(((MobiConfig mobiConfig, SecurityConfig securityConfig, CloudConfig cloudConfig, DeviceConfig deviceConfig) -> {
            LogUtils.d(TAG, "readAppList:" + mobiConfig.readAppList);
            // The installed-app package list is read only when the app config enables readAppList.
            // Otherwise the field is left unset.
            if (mobiConfig.readAppList) {
                deviceInfoDTO.setAppPackageName(PhoneInfoExUtils.appPackageNameList(context));
            }
        }));
        // 设置设备信息DTO对象到设备配置中
        setDeviceInfo(deviceInfoDTO);
    }

    /**
     * Latitude and longitude are set only when the string splits into exactly two parts. For
     * example, "30.1~120.2" gives "30.1" and "120.2". An empty string or any other part count
     * leaves both unset, and the DTO is stored anyway.
     */
    private void initGeoInfoDTO(Context context) {
        // 初始化GeoInfoDTO对象
        GeoInfoDTO geoInfoDTO = new GeoInfoDTO();
        // 设置坐标系类型
        geoInfoDTO.setCoordinateType(1);
        // 坐标格式为 "纬度~经度"
        String coordinate = PhoneInfoExUtils.getCoordinate(context);
        // Both fields are still stored as strings, without numeric parsing.
        if (!coordinate.isEmpty()) {
            String[] parts = coordinate.split("~");
            if (parts.length == 2) {
                geoInfoDTO.setLatitude(parts[0]);
                geoInfoDTO.setLongitude(parts[1]);
            }
        }
        // 将GeoInfoDTO设置到设备配置中
        setGeoInfo(geoInfoDTO);
    }

}
