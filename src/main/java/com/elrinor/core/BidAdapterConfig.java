/*
 * Holds the bid timeout and whether REQUEST reports carry the current time, with setters that
 * return this so the preset profiles can chain them.
 */
package com.elrinor.core;

/**
 * 竞价服务的一些基础配置信息
 */
public class BidAdapterConfig {
    /**
     * Starts at 0. BidAdapterHelper.setConfig only adopts a timeout above 0, so an unset value
     * keeps the helper's current TIMEOUT.
     */
    private int timeout;
    /**
     * Defaults to true, and BidAdapterHelper also stamps the time when no config is set, so only
     * an explicit false turns the stamp off.
     */
    private boolean setCurrentTimeOnRequest = true;

    public int getTimeout() {
        return timeout;
    }

    public BidAdapterConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean isSetCurrentTimeOnRequest() {
        return setCurrentTimeOnRequest;
    }

    public BidAdapterConfig setCurrentTimeOnRequest(boolean setCurrentTimeOnRequest) {
        this.setCurrentTimeOnRequest = setCurrentTimeOnRequest;
        return this;
    }





    // ── 预置 profile ────────────────────────────────────────────

    /** GroMore 媒体：timeout 3000ms，REQUEST 上报不带 currentTime */
    public static BidAdapterConfig forGroMore() {
        return new BidAdapterConfig()
                .setTimeout(3000)
                .setCurrentTimeOnRequest(false);
    }

    /** Yd：timeout 2000ms，REQUEST 上报带 currentTime */
    public static BidAdapterConfig forYd() {
        return new BidAdapterConfig()
                .setTimeout(2000)
                .setCurrentTimeOnRequest(true);
    }

    /** Taku：timeout 2000ms，REQUEST 上报带 currentTime */
    public static BidAdapterConfig forTaku() {
        return new BidAdapterConfig()
                .setTimeout(2000)
                .setCurrentTimeOnRequest(true);
    }

    /** Mg：timeout 2000ms，REQUEST 上报带 currentTime */
    public static BidAdapterConfig forMg() {
        return new BidAdapterConfig()
                .setTimeout(2000)
                .setCurrentTimeOnRequest(true);
    }

}
