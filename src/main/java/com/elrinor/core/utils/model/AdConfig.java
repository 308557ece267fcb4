/*
 * Holds one set of ad credentials, namely app id, slot id and app key as strings plus an integer
 * isBid value, as a mutable bean read and written only through getters and setters, with toString
 * rendering every field for logging.
 */
package com.elrinor.core.utils.model;

public class AdConfig {
    @Override
    public String toString() {
        return "AdConfig{" +
                "appId='" + appId + '\'' +
                ", slotId='" + slotId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", isBid=" + isBid +
                '}';
    }

    public int getIsBid() {
        return isBid;
    }

    public void setIsBid(int isBid) {
        this.isBid = isBid;
    }

    /**
     * Kept as an int rather than a wrapper, so an instance whose setter was never called reads 0,
     * not null.
     */
    private int isBid;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private String appId;
    private String slotId;
    private String appKey;
}
