package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

/**
 * connectionType and operatorType are primitive ints, so an unset one reads as 0, while unset
 * String fields stay null. Lombok names accessors after fields, e.g. getReffer.
 */
@Data
public class NetworkInfoDTO {
    /**
     * 用户手机的IPv4地址
     */
    private String ip;
    /**
     * 用户手机的IPv6地址
     */
    private String ip6;
    /**
     * 用户手机的MAC地址
     */
    private String mac;
    /**
     * mac地址的MD5
     */
    private String macMd5;
    /**
     * 网络连接类型
     */
    private int connectionType;
    /**
     * 移动运营商
     */
    private int operatorType;
    /**
     * 移动网络运营商：mobile country code/mobile national code，移动国家代码/移动网号列表
     */
    private String mno;
    /**
     * 网卡的MAC地址（basic service set identification）即基本服务（设备）标识
     */
    private String bssid;
    /**
     * 基本服务集标识，即wifi名称
     */
    private String ssid;
    /**
     * 移动网络的基站位置信息
     */
    private String infoLA;
    /**
     * 移动网络的基站小区ID
     */
    private String infoCI;
    /**
     * 浏览器信息（http User-Agent）
     */
    private String userAgent;
    /**
     * 来源，一般是referer
     */
    private String reffer;
}
