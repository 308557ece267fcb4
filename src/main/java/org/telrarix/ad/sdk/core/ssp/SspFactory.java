package org.telrarix.ad.sdk.core.ssp;

import java.util.Arrays;
import java.util.Objects;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.callback.ErrorCallback;
import org.telrarix.ad.sdk.callback.LoadCallback;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.config.DeviceConfig;
import org.telrarix.ad.sdk.config.SecurityConfig;
import org.telrarix.ad.sdk.utils.HttpUtil;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AppInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.ImpInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.RequestAdsDTO;
import org.telrarix.ad.sdk.vo.mgo.ResultMgoAds;

/**
 * @Package org.telrarix.ad.sdk.core.ssp
 * @ClassName: SspFactory
 * @Description: 统一组装广告请求所需的共享数据并发起请求
 */
public class SspFactory {

    private static final String TAG = "SspFactory";

    /**
     * Shared instance. init must supply all four configs before load does anything.
     */
    public static SspFactory INSTANCE = new SspFactory();

    private MobiConfig mobiConfig;

    private SecurityConfig securityConfig;

    private CloudConfig cloudConfig;

    private DeviceConfig deviceConfig;

    public void init(MobiConfig mobiConfig,
                     SecurityConfig securityConfig,
                     CloudConfig cloudConfig,
                     DeviceConfig deviceConfig) {
        this.mobiConfig = mobiConfig;
        this.securityConfig = securityConfig;
        this.cloudConfig = cloudConfig;
        this.deviceConfig = deviceConfig;
    }


    private boolean check() {
        return Objects.nonNull(this.securityConfig)
                && Objects.nonNull(this.mobiConfig)
                && Objects.nonNull(this.cloudConfig)
                && Objects.nonNull(this.deviceConfig);
    }


    /**
     * 广告主动加载
     */
    public void load(String posId,
                     LoadCallback loadCallback,
                     ErrorCallback errorCallback) {

        // Until init has set every config, load returns without sending a request and without
        // calling either callback.
        if (!check()) return;

        // 生成时间戳
        long time = System.currentTimeMillis();
        // The same timestamp goes into timeStamp and into apiToken, so the two stay consistent for
        // one request.
        RequestAdsDTO requestAdsDTO = new RequestAdsDTO();
        // 公钥
        requestAdsDTO.setPublicKey(this.securityConfig.getPubKey());
        // 当前时间
        requestAdsDTO.setTimeStamp(String.valueOf(time));
        // 鉴权密钥Token
        requestAdsDTO.setApiToken(this.securityConfig.apiToken(time));
        // 广告位对象
        ImpInfoDTO impInfoDTO = new ImpInfoDTO();
        // 广告位ID
        impInfoDTO.setPosId(Integer.valueOf(posId));
        // 出价
        impInfoDTO.setBidPrice("1");
        // 广告数
        impInfoDTO.setAdNum(1);
        // Each request asks for one ad on one placement at a fixed bid of "1". Integer.valueOf
        // above throws on a non-numeric posId before anything is sent.
        requestAdsDTO.setImpInfo(Arrays.asList(impInfoDTO));
        // 接入SDK版本
        requestAdsDTO.setSdkVersion(this.mobiConfig.appVersion);
        // App对象
        AppInfoDTO appInfoDTO = new AppInfoDTO();
        appInfoDTO.setAppId(mobiConfig.appId);
        appInfoDTO.setName(mobiConfig.appName);
        appInfoDTO.setVersion(mobiConfig.appVersion);
        appInfoDTO.setVersionCode(mobiConfig.appVersionCode);
        // The package name comes from DeviceChip's own context, not from the app config.
        appInfoDTO.setPackageName(deviceConfig.getPackageApp());
        requestAdsDTO.setAppInfo(appInfoDTO);
        // 网络信息
        requestAdsDTO.setNetworkInfo(this.deviceConfig.getNetworkInfo());
        // 地理信息
        requestAdsDTO.setGeoInfo(this.deviceConfig.getGeoInfo());
        // 设备信息
        requestAdsDTO.setDeviceInfo(this.deviceConfig.getDeviceInfo());

        String route = this.cloudConfig.getHttpsAdsCloudRoute();

        String json = JsonUtils.gson.toJson(requestAdsDTO);

        HttpUtil.post(route, json, response -> {
            LogUtils.d(TAG, route);
            LogUtils.d(TAG, json);
            LogUtils.d(TAG, response);
            ResultMgoAds resultMgoAds = JsonUtils.gson.fromJson(response, ResultMgoAds.class);
            // A code of 200 with a non-empty array passes only data[0] to loadCallback. An empty
            // array reports 202 and a null array reports 201. No answer, or one without a code,
            // reports 501. Any other code is forwarded with the server's message.
            if (resultMgoAds == null || resultMgoAds.getCode() == null) {
                errorCallback.exec(501, "加载失败!");
            } else if (resultMgoAds.getCode().intValue() == 200) {
                if (Objects.nonNull(resultMgoAds.getData())) {
                    if (resultMgoAds.getData().length > 0) {
                        loadCallback.loadExec(resultMgoAds.getData()[0]);
                    } else {
                        errorCallback.exec(202, "Ads data many");
                    }
                } else {
                    errorCallback.exec(201, "Ads data is null");
                }
            } else {
                errorCallback.exec(resultMgoAds.getCode(), resultMgoAds.getMsg());
            }
        });

    }


}
