/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk.manager;

import android.content.Context;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import stubs.Mediation;

/** The SDK's start: keeps the app's ids and flags for the rest of the SDK (DeviceUtil takes the flags). */
public class YdConfig {

    private static final YdConfig INSTANCE = new YdConfig();

    private Context context;
    private String appId;
    private String appKey;
    private YdParamConfig paramConfig = new YdParamConfig.Builder().build();
    private boolean personalizedState;
    private boolean enableCollectAppInstallStatus;

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void setPersonalizedState(boolean personalizedState) {
        this.personalizedState = personalizedState;
    }

    public void setEnableCollectAppInstallStatus(boolean enable) {
        this.enableCollectAppInstallStatus = enable;
    }

    public void init(Context context, String appId, String appKey, YdParamConfig paramConfig, boolean isDebug) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.paramConfig = paramConfig;
        LogcatUtil.isDebug = isDebug;
        DeviceUtil.init(this);
        Mediation.preInit(this.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YdParamConfig getParamConfig() {
        return paramConfig;
    }

    public boolean isPersonalizedState() {
        return personalizedState;
    }

    public boolean isEnableCollectAppInstallStatus() {
        return enableCollectAppInstallStatus;
    }
}
