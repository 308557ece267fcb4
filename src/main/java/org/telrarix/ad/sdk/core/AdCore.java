/*
 * Builds the SDK's core configuration in two stages and hands it to the SSP layer. initialize()
 * creates the security, cloud and device configs. It then has loadAppConfig() post an app
 * description to the cloud config endpoint. The response may switch on the private config and
 * app-list reading. Afterwards the device config is rebuilt, the core is marked running,
 * SspFactory is initialized and the caller's callback runs. Other code reaches the configs only
 * through the proxyExecution callbacks.
 */
package org.telrarix.ad.sdk.core;

import android.content.Context;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.callback.ConfigCallback;
import org.telrarix.ad.sdk.callback.ConfigPrivateCallback;
import org.telrarix.ad.sdk.callback.VoidCallback;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.config.DeviceConfig;
import org.telrarix.ad.sdk.config.PrivateConfig;
import org.telrarix.ad.sdk.config.SecurityConfig;
import org.telrarix.ad.sdk.core.ssp.DeviceChip;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.utils.ConfigUtils;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AppInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.ApplicationConfigDTO;
import org.telrarix.ad.sdk.vo.mgo.RequestAppDTO;
import org.telrarix.ad.sdk.vo.mgo.ResultMgoApp;

/**
 * 封装SDK核心服务 将sdk核心服务封闭隐藏在core层
 */
public class AdCore {

  private static final String TAG = "AdCore";
  private MobiConfig mobiConfig;
  private SecurityConfig securityConfig;
  private CloudConfig cloudConfig;
  private DeviceConfig deviceConfig;

  /**
   * Becomes true only inside the config-load callback, so it stays false until a response has been
   * handled.
   */
  private boolean isRun = false;

  public void initialize(Context context, MobiConfig mobiConfig, VoidCallback voidCallback) {
    LogUtils.d(TAG, "初始化AdCore对象");
    this.mobiConfig = mobiConfig;
    // 初始化第一层
    this.securityConfig = new SecurityConfig();
    this.cloudConfig = new CloudConfig(); // 第 1 层，不依赖其他层
    // Created before loadAppConfig() because the request reads the package name from it.
    this.deviceConfig = new DeviceChip(context, this); // 第 1 层，但涉及设备交互
    // 初始化第二层
    LogUtils.d(TAG, "初始化AppConfig对象");
    // The caller's callback runs only from inside this response handler, after SspFactory has been
    // initialized.
    loadAppConfig(() -> {
      // 刷新初始化
      isRun = true;
      // Rebuilt after the response, when isRun is already true and mobiConfig.readAppList may have
      // changed.
      this.deviceConfig = new DeviceChip(context, this); // 第 1 层，加载配置后重新创建
      LogUtils.d(TAG, "初始化SspFactory对象");
      SspFactory.INSTANCE.init(
          this.mobiConfig,
          this.securityConfig,
          this.cloudConfig,
          this.deviceConfig
      );
      LogUtils.d(TAG, "初始化SspFactory成功");
      // 代理回调入口
      voidCallback.exec();
    });
  }

  public boolean isRun() {
    LogUtils.d(TAG, "AdCore状态isRun:" + isRun);
    return isRun;
  }

  /**
   * Hands the four current configs to the callback synchronously; before initialize() all four are
   * null.
   */
  public void proxyExecution(ConfigCallback configCallback) {
    configCallback.exec(mobiConfig, securityConfig, cloudConfig, deviceConfig);
  }

  /**
   * 不直接暴露的私有配置
   */
  private PrivateConfig privateConfig;

  /**
   * The callback is skipped unless a response enabled the decipher flag, so it may never run.
   */
  public void proxyExecutionPrivateConfig(ConfigPrivateCallback configPrivateCallback) {
    if (privateConfig != null) {
      // 初始化第三层
      configPrivateCallback.exec(privateConfig);
    }
  }

  private void loadAppConfig(VoidCallback voidCallback) {
    RequestAppDTO app = new RequestAppDTO();
    // One timestamp feeds both the sent time and the token, so the two values match.
    long timeStamp = System.currentTimeMillis();
    app.setPublicKey(securityConfig.getPubKey());
    app.setTimeStamp(String.valueOf(timeStamp));
    app.setApiToken(securityConfig.apiToken(timeStamp));
    app.setSdkVersion(mobiConfig.appVersion);
    AppInfoDTO appInfo = new AppInfoDTO();
    appInfo.setAppId(mobiConfig.appId);
    appInfo.setName(mobiConfig.appName);
    appInfo.setVersion(mobiConfig.appVersion);
    appInfo.setVersionCode(mobiConfig.appVersionCode);
    appInfo.setPackageName(deviceConfig.getPackageApp());
    app.setAppInfo(appInfo);
    String requestApp = JsonUtils.gson.toJson(app);
    HttpUtil.post(cloudConfig.getHttpsAggregationCloudAppConfig(), requestApp, (response) -> {
      ResultMgoApp appConfig = JsonUtils.gson.fromJson(response, ResultMgoApp.class);
      // No answer (null) or an empty one reads as a result without a code.
      if (appConfig == null) {
        appConfig = new ResultMgoApp();
      }
      // Comparing through Integer.valueOf(200).equals treats a null code as failure without
      // unboxing it.
      Integer code = appConfig.getCode();
      // 请求成功判断
      if (Integer.valueOf(200).equals(code)) {
        if (appConfig.getData() != null) {
          ApplicationConfigDTO data = appConfig.getData();
          // 数据脱敏 1开启脱敏
          if (data.getDecipher() != null && data.getDecipher() == 1) {
            // Assigned before ConfigUtils.initCore(this), so proxyExecutionPrivateConfig already
            // passes it on if that call reaches it.
            privateConfig = new PrivateConfig(true);
            // 脱敏覆盖
            ConfigUtils.initCore(this);
          }
          // 名单读取开关 1开启
          if (data.getTakeAppList() != null && Integer.valueOf(1).equals(data.getTakeAppList())) {
            // Only ever switched on here; a response without the flag leaves the current value as
            // it was.
            mobiConfig.readAppList = true;
          }
        } else {
          LogUtils.d(TAG, "Config data is null");
        }
      } else {
        LogUtils.d(TAG, code + appConfig.getMsg());
      }
      System.out.println(appConfig);
      LogUtils.d(TAG, "初始化AppConfig成功");
      // This is reached for any response, whatever its code, and without one, so initialization
      // continues without the server config.
      voidCallback.exec();
    });

  }


}
