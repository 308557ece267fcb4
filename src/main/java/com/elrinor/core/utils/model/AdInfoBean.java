/*
 * Describes one ad event as a mutable bean: ad position, channel, user and app identifiers, device
 * id, an action, an integer value and a timestamp. Callers build it empty, from six identifying
 * fields, or as a copy of another bean, then fill action, value and time through setters. The app
 * id and the bid tag, version string and version code have no setters; they are fixed at
 * construction and only appear in toString.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.Config;

public class AdInfoBean {

    public AdInfoBean() {

    }

    /**
     * Sets only the identifying fields, so action stays null, and value and currentTime stay 0
     * until their setters run.
     */
    public AdInfoBean(String adPosId, AdChannel adChannel, String appUseId, String appVersion, String oid, String androidId) {
        this.adPosId = adPosId;
        this.adChannel = adChannel;
        this.appUseId = appUseId;
        this.appVersion = appVersion;
        this.oid = oid;
        this.androidId = androidId;
    }

    @Override
    public String toString() {
        return "AdInfoBean{" +
                "action=" + action +
                ", adPosId='" + adPosId + '\'' +
                ", adChannel=" + adChannel +
                ", appUseId='" + appUseId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", oid='" + oid + '\'' +
                ", value=" + value +
                ", androidId='" + androidId + '\'' +
                ", currentTime=" + currentTime +
                ", appId='" + appId + '\'' +
                ", bidTag='" + bidTag + '\'' +
                ", bidVersion='" + bidVersion + '\'' +
                ", bidVersionCode=" + bidVersionCode +
                '}';
    }

    /**
     * Copies the nine settable fields by reference, and bean must not be null or the first read
     * throws. appId and the bid fields are not copied; the new instance gets them from its own
     * field initializers.
     */
    public AdInfoBean(AdInfoBean bean) {
        this.action = bean.action;
        this.adPosId = bean.adPosId;
        this.adChannel = bean.adChannel;
        this.appUseId = bean.appUseId;
        this.appVersion = bean.appVersion;
        this.oid = bean.oid;
        this.value = bean.value;
        this.androidId = bean.androidId;
        this.currentTime = bean.currentTime;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    private String androidId;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    private long currentTime;
    private ActionEnum action;
    private String adPosId;
    private AdChannel adChannel;
    private String appUseId;
    private String appVersion;
    private String oid;
    private int value;
    /**
     * Read from Config each time an instance is created and never reassigned here, since no setter
     * exists.
     */
    private String appId = Config.APP_ID;

    /**
     * Final per-instance constants with no getters, so toString is the only place they surface.
     */
    private final String bidTag = "BidTag";
    private final String bidVersion = "1.1.3";
    private final int bidVersionCode = 113;

    public ActionEnum getAction() {
        return action;
    }

    public void setAction(ActionEnum action) {
        this.action = action;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public AdChannel getAdChannel() {
        return adChannel;
    }

    public void setAdChannel(AdChannel adChannel) {
        this.adChannel = adChannel;
    }

    public String getAppUseId() {
        return appUseId;
    }

    public void setAppUseId(String appUseId) {
        this.appUseId = appUseId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
