/*
 * Groups per-channel AdConfig entries with global integers for debug mode, timeout and a minimum
 * CPM in one bean. Each channel's config sits in its own field with a getter and setter, and
 * getConfig maps an AdChannel constant to the matching field so callers can look up credentials
 * without naming the field.
 */
package com.elrinor.core.utils.model;

import com.elrinor.core.utils.AdChannel;

public class AdPlatform {
    private int isDebug;
    private int timeOut;
    private AdConfig mg;
    private AdConfig ms;
    private AdConfig fw;
    private AdConfig szyd;
    private AdConfig wm;
    private AdConfig yt;
    private AdConfig jt;
    private AdConfig ky;
    /**
     * Plain int with no range check; an unset value reads as 0.
     */
    private int mineCPM;

    public AdConfig getUu() {
        return uu;
    }

    public void setUu(AdConfig uu) {
        this.uu = uu;
    }

    private AdConfig uu;

    public int getIsDebug() {
        return isDebug;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }

    public int getMineCPM() {
        return mineCPM;
    }

    public void setMineCPM(int mineCPM) {
        this.mineCPM = mineCPM;
    }

    @Override
    public String toString() {
        return "AdPlatform{" +
                "isDebug=" + isDebug +
                ", timeOut=" + timeOut +
                ", mg=" + mg +
                ", ms=" + ms +
                ", fw=" + fw +
                ", szyd=" + szyd +
                ", wm=" + wm +
                ", yt=" + yt +
                ", jt=" + jt +
                ", ky=" + ky +
                ", mineCPM=" + mineCPM +
                '}';
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public AdConfig getMg() {
        return mg;
    }

    public void setMg(AdConfig mg) {
        this.mg = mg;
    }

    public AdConfig getMs() {
        return ms;
    }

    public void setMs(AdConfig ms) {
        this.ms = ms;
    }

    public AdConfig getFw() {
        return fw;
    }

    public void setFw(AdConfig fw) {
        this.fw = fw;
    }

    public AdConfig getSzyd() {
        return szyd;
    }

    public void setSzyd(AdConfig szyd) {
        this.szyd = szyd;
    }

    public AdConfig getWm() {
        return wm;
    }

    public void setWm(AdConfig wm) {
        this.wm = wm;
    }

    public AdConfig getYt() {
        return yt;
    }

    public void setYt(AdConfig yt) {
        this.yt = yt;
    }

    public AdConfig getJt() {
        return jt;
    }

    public void setJt(AdConfig jt) {
        this.jt = jt;
    }

    public AdConfig getKy() {
        return ky;
    }

    public void setKy(AdConfig ky) {
        this.ky = ky;
    }

    /**
     * Returns the stored AdConfig for the channel, or null when the channel is null, its field was
     * never set, or the constant has no case below. For example, getConfig(AdChannel.wm) returns
     * whatever was last passed to setWm. The null check must come first because switching on a
     * null enum throws NullPointerException.
     */
    public AdConfig getConfig(AdChannel adChannel) {
        if (adChannel == null) {
            return null;
        }
        switch (adChannel) {
            case mg:
                return mg;
            case ms:
                return ms;
            case fw:
                return fw;
            case szyd:
                return szyd;
            case wm:
                return wm;
            case yt:
                return yt;
            case jt:
                return jt;
            case ky:
                return ky;
            case uu:
                return uu;
            // Reached by any AdChannel constant without a case above, which then yields null just
            // like a channel whose field was never set.
            default:
                return null;
        }
    }

}
