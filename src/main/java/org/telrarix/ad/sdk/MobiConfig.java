/*
 * A plain holder of the app's identity and of whether its app list may be read. All of its fields
 * are public and mutable.
 */
package org.telrarix.ad.sdk;

/**
 * What the app tells the SDK about itself at init. readAppList is switched on by the cloud's app
 * config (takeAppList 1).
 */
public class MobiConfig {
    public String appId;
    public String appName;
    /**
     * Also sent as the SDK version.
     */
    public String appVersion;
    public int appVersionCode;
    public boolean readAppList;
}
