/*
 * Carries one device's identifiers and hardware, system and network attributes as a plain mutable
 * bean with no logic of its own. Several identifiers appear twice, once as the raw value and once
 * as its lowercase MD5 form, so a caller can fill either or both. The string fields stay null
 * until set, while the primitive int and long fields start at 0. A newly built instance therefore
 * reads as osType unknown, screenType phone and deviceType phone, with osUpdateTime, memory and
 * disk size at zero, until real values are written.
 */
package org.telrarix.ad.sdk.vo.mgo;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class DeviceInfoDTO {
    /**
     * IDFA 广告主id
     */
    private String idfa;

    /**
     * MD5 加密后的IDFA,32位md5转小写
     */
    private String idfaMd5;

    /**
     * IDFV 开发者 id 可用来做http的DCID
     */
    private String idfv;

    /**
     * CAID 中国应用匿名设备标识符
     */
    private String caid;

    /**
     * CAID 版本号，例如 1.0
     */
    private String caidVer;

    /**
     * 多个caid
     */
    private List<String> caids;

    /**
     * 传入imei明文，添加参数IMEI
     */
    private String imei;

    /**
     * 华为开放匿名标识符
     */
    private String oaid;

    /**
     * MD5 加密后小写的IMEI
     */
    private String imeiMd5;

    /**
     * MD5 加密后小写的OAID
     */
    private String oaidMd5;

    /**
     * 0  未知 1 android 2 ios
     */
    private int osType;

    /**
     * 手机操作系统版本信息
     */
    private String osv;

    /**
     * 设备出生时间，格式： 2020-04-03 15:00:00
     */
    private String osBirthTime;

    /**
     * 设备开机启动时间，格式： 2020-04-03 15:00:00
     */
    private String osBootTime;

    /**
     * 设备系统上次更新时间，时间戳格式，精确到秒
     */
    private long osUpdateTime;

    /**
     * 运营商
     */
    private String osc;

    /**
     * 获取屏幕类型，0 手机 1 平板
     */
    private int screenType;

    /**
     * 手机dpi
     */
    private String dpi;

    /**
     * 手机dip
     */
    private String dip;

    /**
     * 手机唯一识别
     */
    private String serialno;

    /**
     * 手机生产商
     */
    private String manufacture;

    /**
     * 手机型号
     */
    private String model;

    /**
     * 手机品牌
     */
    private String brand;

    /**
     * 设备类型：0 手机 1 盒子 2 电视 3 路由器 4 app内托管设备
     */
    private int deviceType;

    /**
     * 屏幕尺寸，格式：高*宽
     */
    private String screenSize;

    /**
     * iMSI移动用户识别码
     */
    private String imsi;

    /**
     * 手机语言
     */
    private String language;

    /**
     * 应用包名
     */
    private List<AppPackageName> appPackageName;

    /**
     * 安装包列表，应用上报此字段时需要申请此权限，应用安装包包名json列表，json格式如 {"com.example.puppy":"1.0.0.168"}
     */
    private String epkgs;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 安卓ID
     */
    private String androidId;

    /**
     * MD5 加密后小写的androidId
     */
    private String androidIdMd5;

    /**
     *系统版本
     */
    private String incremental;

    /**
     *SIM唯一标识
     */
    private String iccid;

    /**
     *屏幕亮度 0 - 255
     */
    private String screenBrightness;

    /**
     *旋转角度描述 0横向 90竖向
     */
    private String angle;

    /**
     *硬件信息
     */
    private String hardware;

    /**
     *电池电量 0 - 100
     */
    private String battery;

    /**
     *应用商店版本号
     */
    private String appStoreVersion;

    /**
     *rom信息
     */
    private String romVersion;

    /**
     *开机标志，0 表示未开机，1 表示开机
     */
    private String bootMark;

    /**
     *修改标志，0 表示未修改，1 表示修改。
     */
    private String updateMark;

    /**
     *AAID 广告主id
     */
    private String aaid;

    /**
     *PAID
     */
    private String paid;

    /**
     *MD5 加密后的机型名称，全大写，例如 iphone 6s 为 MODEL=IPHONE 8,4
     */
    private String deviceNameMd5;

    /**
     *物理内存信息，单位kb
     */
    private long physicalMemoryKBytes;

    /**
     *硬盘空间大小信息，单位kb
     */
    private int hardDiskSizeKBytes;

    /**
     * ISO 3166-1 alpha-3国家代码
     */
    private String country;

    /**
     *设备时区
     */
    private Date timeZone;

    /**
     * openudid  - 为老的上报字段，不建议优先采用
     */
    private String openudid;

    /**
     * openudid md5
     */
    private String openudidMd5;

    /**
     * AG版本码  当osc非华为时，也可以采取此版本码
     */
    private String verCodeOfAG;

    /**
     * 华为渠道 HMS版本码
     */
    private String verCodeOfHms;

}
