/*
 * Gathers device, network, location, app and hardware details in one Lombok data object. The
 * brand, model, SDK level and other Build fields are read from android.os.Build when an instance
 * is constructed, and each instance creates its own three DTOs. Screen, storage and memory figures
 * start at zero and identifiers start as empty strings until set, while versionName and packageApp
 * start as null.
 */
package org.telrarix.ad.sdk.config;

import lombok.Data;

import org.telrarix.ad.sdk.vo.mgo.DeviceInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.GeoInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.NetworkInfoDTO;

@Data
public class DeviceConfig {
    /**
     * 设备信息
     */
    private DeviceInfoDTO deviceInfo = new DeviceInfoDTO();
    /**
     * 网络信息
     */
    private NetworkInfoDTO networkInfo = new NetworkInfoDTO();
    /**
     * 地理位置信息
     */
    private GeoInfoDTO geoInfo = new GeoInfoDTO();
    /**
     * 品牌
     */
    private String brand = android.os.Build.BRAND;
    /**
     * 型号
     */
    private String model = android.os.Build.MODEL;
    /**
     * 制造商
     */
    private String manufacturer = android.os.Build.MANUFACTURER;
    /**
     * 产品
     */
    private String product = android.os.Build.PRODUCT;
    /**
     * 硬件
     */
    private String hardware = android.os.Build.HARDWARE;
    /**
     * 设备
     */
    private String device = android.os.Build.DEVICE;
    /**
     * 指纹
     */
    private String fingerprint = android.os.Build.FINGERPRINT;
    /**
     * Android版本
     */
    private String release = android.os.Build.VERSION.RELEASE;
    /**
     * API 级别
     */
    private int sdkInt = android.os.Build.VERSION.SDK_INT;
    /**
     * 屏幕宽度
     */
    int width = 0;
    /**
     * 屏幕高度
     */
    int height = 0;
    /**
     * 屏幕密度
     */
    float density = 0.0f;
    /**
     * 内置闪存总量
     */
    long total = 0;
    /**
     * 内置闪存可用容量
     */
    long avail = 0;
    /**
     * 设备系统内存总量
     */
    long totalRam = 0;
    /**
     * 设备系统可用容量
     */
    long availRam = 0;
    /**
     * ANDROID ID
     */
    String androidId = "";
    /**
     * ANDROID OAID
     */
    private String androidOAID = "";
    /**
     * 版本名称
     */
    String versionName;
    /**
     * 版本号
     */
    int versionCode;
    /**
     * 应用包名
     */
    String packageApp;
    /**
     * 国际移动设备标识
     */
    String imei = "";
    /**
     * 手机号码
     */
    String line1 = "";
    /**
     * 网络类型
     */
    int netType=0;
    /**
     * SIM卡状态
     */
    int simState=0;
}
