package org.telrarix.ad.sdk.vo.mgo;

import lombok.Data;

@Data
public class AdBaseInfoDTO {
    /**
     * 出价（分），也是竞价的价格
     */
    private Integer price;
    private String adTitle;
    private String adDescription;
    private String appName;
    private String appVersion;
    private String corporationName;
    private String appIconUrl;
    /**
     * 1: a click is not passed on to the app's onAdClick
     */
    private Integer callClick;
    /**
     * 1: the splash counts down in a circle, else in text
     */
    private Integer countDownStyle;
    /**
     * 1: the ad closes itself when its countdown ends
     */
    private Integer isJustClick;
    /**
     * 1: shaking the phone clicks the ad; shakeGrade raises the force it needs
     */
    private Integer shake;
    private Integer shakeGrade;
    /**
     * Click targets, tried in this order: an app's deep link (when an app takes it), a download,
     * a landing page.
     */
    private String deeplinkUrl;
    private String downloadUrl;
    private String landingPageUrl;
    /**
     * The downloaded app's package, whose arrival ends its install
     */
    private String packageName;
    private ConvUrlDTO convUrl;
}
