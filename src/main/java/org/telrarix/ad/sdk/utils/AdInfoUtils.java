package org.telrarix.ad.sdk.utils;

import java.util.List;

import org.telrarix.ad.sdk.vo.AdInfo;
import org.telrarix.ad.sdk.vo.mgo.AdBaseInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.ConvUrlDTO;
import org.telrarix.ad.sdk.vo.mgo.MaterialFeatureDTO;

/**
 * Reads an ad. A part the cloud left out reads as null (a flag as 0), so callers need no checks.
 */
public class AdInfoUtils {

    private static AdBaseInfoDTO base(AdInfoDTO ad) {
        return ad != null && ad.getAdBaseInfo() != null ? ad.getAdBaseInfo() : new AdBaseInfoDTO();
    }

    private static MaterialFeatureDTO material(AdInfoDTO ad) {
        List<MaterialFeatureDTO> materials = ad != null ? ad.getMaterialFeature() : null;
        return materials != null && !materials.isEmpty() ? materials.get(0) : new MaterialFeatureDTO();
    }

    private static ConvUrlDTO conv(AdInfoDTO ad) {
        ConvUrlDTO convUrl = base(ad).getConvUrl();
        return convUrl != null ? convUrl : new ConvUrlDTO();
    }

    private static int flag(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * What the app is told of a loaded ad.
     */
    public static AdInfo info(AdInfoDTO ad) {
        AdInfo info = new AdInfo();
        info.setPrice(getAdPrice(ad));
        info.setFeatureType(getFeatureType(ad));
        info.setMaterialUrl(getMaterialUrl(ad));
        info.setAppIconUrl(getAppIconUrl(ad));
        info.setAdTitle(getAdTitle(ad));
        info.setAdDescription(getAdDescription(ad));
        return info;
    }

    public static Integer getAdPrice(AdInfoDTO ad) {
        return base(ad).getPrice();
    }

    public static String getAdTitle(AdInfoDTO ad) {
        return base(ad).getAdTitle();
    }

    public static String getAdDescription(AdInfoDTO ad) {
        return base(ad).getAdDescription();
    }

    public static String adDescription(AdInfoDTO ad) {
        return getAdDescription(ad);
    }

    public static String appName(AdInfoDTO ad) {
        return base(ad).getAppName();
    }

    public static String appVersion(AdInfoDTO ad) {
        return base(ad).getAppVersion();
    }

    public static String corporationName(AdInfoDTO ad) {
        return base(ad).getCorporationName();
    }

    public static String getAppIconUrl(AdInfoDTO ad) {
        return base(ad).getAppIconUrl();
    }

    /**
     * 1 = video, 2 = image.
     */
    public static Integer getFeatureType(AdInfoDTO ad) {
        return material(ad).getFeatureType();
    }

    public static String getMaterialUrl(AdInfoDTO ad) {
        return material(ad).getMaterialUrl();
    }

    public static String getCoverUrl(AdInfoDTO ad) {
        return material(ad).getCoverUrl();
    }

    public static int getAdBaseInfoCallClick(AdInfoDTO ad) {
        return flag(base(ad).getCallClick());
    }

    public static int getAdBaseInfoCountDownStyle(AdInfoDTO ad) {
        return flag(base(ad).getCountDownStyle());
    }

    public static int getAdBaseInfoIsJustClick(AdInfoDTO ad) {
        return flag(base(ad).getIsJustClick());
    }

    public static int getAdBaseInfoShake(AdInfoDTO ad) {
        return flag(base(ad).getShake());
    }

    public static int getAdBaseInfoShakeGrade(AdInfoDTO ad) {
        return flag(base(ad).getShakeGrade());
    }

    // The tracking URLs of each event (ConvUrlDTO).

    public static List<String> getAdBaseInfoCoverUrlShow(AdInfoDTO ad) {
        return conv(ad).getShow();
    }

    public static List<String> getAdBaseInfoCoverUrlClick(AdInfoDTO ad) {
        return conv(ad).getClick();
    }

    public static List<String> getAdBaseInfoCoverUrlStartDown(AdInfoDTO ad) {
        return conv(ad).getStartDown();
    }

    public static List<String> getAdBaseInfoCoverUrlEndDown(AdInfoDTO ad) {
        return conv(ad).getEndDown();
    }

    public static List<String> getAdBaseInfoCoverUrlStopDown(AdInfoDTO ad) {
        return conv(ad).getStopDown();
    }

    public static List<String> getAdBaseInfoCoverUrlContinueDown(AdInfoDTO ad) {
        return conv(ad).getContinueDown();
    }

    public static List<String> getAdBaseInfoCoverUrlDeleteDown(AdInfoDTO ad) {
        return conv(ad).getDeleteDown();
    }

    public static List<String> getAdBaseInfoCoverUrlStartInstall(AdInfoDTO ad) {
        return conv(ad).getStartInstall();
    }

    public static List<String> getAdBaseInfoCoverUrlEndInstall(AdInfoDTO ad) {
        return conv(ad).getEndInstall();
    }

    public static List<String> getAdBaseInfoCoverUrlStartPlay(AdInfoDTO ad) {
        return conv(ad).getStartPlay();
    }

    public static List<String> getAdBaseInfoCoverUrlEndPlay(AdInfoDTO ad) {
        return conv(ad).getEndPlay();
    }

    public static List<String> getAdBaseInfoCoverUrlStopPlay(AdInfoDTO ad) {
        return conv(ad).getStopPlay();
    }

    public static List<String> getAdBaseInfoCoverUrlCloseAd(AdInfoDTO ad) {
        return conv(ad).getCloseAd();
    }

    public static List<String> getAdBaseInfoCoverUrlDeeplinkClick(AdInfoDTO ad) {
        return conv(ad).getDeeplinkClick();
    }

    public static List<String> getAdBaseInfoCoverUrlWinNotice(AdInfoDTO ad) {
        return conv(ad).getWinNoticeArray();
    }

    public static List<String> getAdBaseInfoCoverUrlFailNotice(AdInfoDTO ad) {
        return conv(ad).getFailNoticeArray();
    }
}
