/*
 * Initializes the TTAdSdk SDK at most once per process and exposes its manager and bidding
 * helpers. init works only in the main process. It keeps the app id in static state backed by
 * SPUtil under the key "tId". It then either returns early or calls doInit, which builds a
 * TTAdConfig with privacy switches from DeviceUtil, starts the SDK and pushes the personalization
 * setting. isInit, isChange and the cached tAppId and tDNType are static and shared by all
 * instances. Static helpers read a bid price from a map, report a win or loss to a
 * TTClientBidding, and wrap ad material text taken from CsjUtils.
 */
package com.yd.saas.tt.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.openliveplugin.process.LiveProcessUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.yd.saas.base.adapter.AdapterPreInitialize;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.SPUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTAdManagerHolder implements AdapterPreInitialize {

    /**
     * The cached app id, empty until loaded from "tId" or set by init. The tAppId parameter of
     * init and doInit shadows it, so the class-qualified name is needed there.
     */
    private static String tAppId = "";
    /**
     * Set to true before the SDK calls in doInit and reset to false if they throw. get() returns
     * null while it is false.
     */
    private static boolean isInit;
    /**
     * Once a different non-empty id replaces a non-empty cached one, this becomes true. Nothing
     * here sets it back to false, so every later init that reaches the change check returns false.
     */
    private static boolean isChange;
    /**
     * init always passes this sentinel to setDownloadNetworkType, which ignores it, so init never
     * alters the stored tDNType.
     */
    private final String NODOWNLOADNETWORKTYPE = "NODOWNLOADNETWORKTYPE";
    /**
     * Loaded lazily from SPUtil key "tDNType"; null means it has not been loaded yet.
     */
    private static String tDNType;

    /**
     * updateData sets this to 0 when personalization is off, and nothing in this class sets it
     * back to 1.
     */
    private static int personalTypeValue = 1;

    public TTAdManagerHolder() {
    }

    public static TTAdManagerHolder newInstance() {
        return new TTAdManagerHolder();
    }

    /**
     * @return 已初始化时返回TTAdManager，否则返回null
     */
    public static TTAdManager get() {
        if (!isInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    @Override
    public void preInit(Context context) {
        // The id passed is empty, so only an id stored by an earlier run can drive initialization.
        init(context, "");
    }

    /**
     * 初始化SDK
     *
     * @param context context
     * @param tAppId  appId
     */
    public boolean init(Context context, String tAppId) {
        if (!LiveProcessUtils.isMainProcess(context)) {
            return false;
        }
        log("init appid:" + tAppId + ",downloadType:" + NODOWNLOADNETWORKTYPE);
        setDownloadNetworkType(NODOWNLOADNETWORKTYPE);

        // Loading the stored id first lets a call with an empty argument still use the id saved by
        // an earlier run.
        if (TextUtils.isEmpty(TTAdManagerHolder.tAppId)) {
            TTAdManagerHolder.tAppId = SPUtil.getInstance().getString("tId", "");
            log("cacheId:" + TTAdManagerHolder.tAppId);
        }

        // Example: cached "A" and argument "B" stores B, sets isChange true and caches B. Cached
        // empty and argument "B" stores B with isChange false.
        if (!TextUtils.isEmpty(tAppId) && !TextUtils.equals(tAppId, TTAdManagerHolder.tAppId)) {
            SPUtil.getInstance().putString("tId", tAppId);
            isChange = !TextUtils.isEmpty(TTAdManagerHolder.tAppId);
            TTAdManagerHolder.tAppId = tAppId;
        }

        // With the isInitializeCSJ switch off, the class is marked initialized and true is
        // returned without calling TTAdSdk.init.
        if (!DeviceUtil.isInitializeCSJ) {
            if (!TextUtils.isEmpty(tAppId)) {
                SPUtil.getInstance().putString("tId", tAppId);
            }
            isInit = true;
            LogcatUtil.d("YdSDK-TT-Manager", "isInitializeCSJ:" + DeviceUtil.isInitializeCSJ);
            return true;
        }

        //广告聚合中某个广告TTAppId变化
        if (isChange || TextUtils.isEmpty(TTAdManagerHolder.tAppId)) {
            if (isChange) {
                log("tAppId is change:" + TTAdManagerHolder.tAppId);
            } else {
                log("tAppId is empty:" + TTAdManagerHolder.tAppId);
            }
            return false;
        }

        // After a successful doInit, repeated calls return here and do not run SDK init again.
        if (isInit) {
            log("inited");
            return true;
        }

        log("init start");
        return doInit(context, TTAdManagerHolder.tAppId);
    }

    /**
     * isInit is set to true before TTAdSdk.init runs. A throw from init, start, updateData or
     * SPUtil resets it so a later call can retry. The result reflects only whether those calls
     * threw, not the outcome reported to start's callback, which only logs.
     */
    private boolean doInit(Context context, String tAppId) {
        try {
            //如未初始化成功，则尝试初始化
            if (!isInit) {
                isInit = true;
                TTAdSdk.init(context, buildConfig(tAppId));
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        log("success");
                    }

                    @Override
                    public void fail(int code, String message) {
                        log("fail:code:" + code + ",msg:" + message);
                    }
                });
                updateData();
                SPUtil.getInstance().putString("tId", tAppId);
                log("init finish, appId:" + tAppId);
            } else {
                updateData();
            }
        } catch (Throwable e) {
            isInit = false;
            LogcatUtil.debug(e);
        }
        return isInit;
    }

    private void updateData() {
        if (!DeviceUtil.personalizedState) {
            personalTypeValue = 0;
        }
        // Runs after TTAdSdk.init and start inside doInit.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(getData(personalTypeValue)).build());
    }

    /**
     * personalizedType 传递给穿山甲 0:关闭个性化 ； 1:开启个性化
     */
    private String getData(int personalizedType) {
        // For 0 this builds [{"name":"personal_ads_type","value":"0"}], with the value sent as a
        // string. It returns an empty string if building the JSON throws.
        try {
            JSONArray dataArray = new JSONArray();
            JSONObject dataOne = new JSONObject();
            dataOne.put("name", "personal_ads_type");
            dataOne.put("value", personalizedType + "");
            dataArray.put(dataOne);
            return dataArray.toString();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return "";
    }

    private TTAdConfig buildConfig(String tAppId) {
        // Each isCanUse method returns false when its DeviceUtil switch is off and otherwise
        // defers to the TTCustomController default.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                //appid 唯一标识
                .appId(tAppId)
                //app name
                .appName(DeviceUtil.getAppName())
                //标题栏主题
                .titleBarTheme(1)
                //是否允许sdk展示通知栏提示
                .allowShowNotify(true)
                //穿山甲日志
                .debug(LogcatUtil.isDebug)
                //允许直接下载的网络状态集合
                .directDownloadNetworkType(getDownloadNetworkType())
                .customController(new TTCustomController() {
                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("mcod", "0");
                        return map;
                    }

                    //是否允许sdk主动获取地理位置信息
                    @Override
                    public boolean isCanUseLocation() {
                        if (!DeviceUtil.isCanUseLocation) {
                            return false;
                        }
                        return super.isCanUseLocation();
                    }

                    //是否允许获取应用安装列表
                    @Override
                    public boolean alist() {
                        return DeviceUtil.enableCollectAppInstallStatus;
                    }

                    //是否允许sdk主动使用手机硬件参数，如：imei
                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone state is allowed only when both the IMEI and the IMSI switches are
                        // on.
                        if ((!DeviceUtil.isCanUseIMEI) || (!DeviceUtil.isCanUseIMSI)) {
                            return false;
                        }
                        return super.isCanUsePhoneState();
                    }

                    //是否允许sdk主动获取Android ID
                    @Override
                    public boolean isCanUseAndroidId() {
                        if (!DeviceUtil.isCanUseAndroid) {
                            return false;
                        }
                        return super.isCanUseAndroidId();
                    }

                    @Override
                    public String getDevImei() {
                        // When the IMEI switch is off, the value from DeviceUtil.getImei is handed
                        // over instead of the default. getAndroidId and getMacAddress follow the
                        // same pattern with their own switches.
                        if (!DeviceUtil.isCanUseIMEI) {
                            return DeviceUtil.getImei();
                        }
                        return super.getDevImei();
                    }

                    @Override
                    public String getAndroidId() {
                        if (!DeviceUtil.isCanUseAndroid) {
                            return DeviceUtil.getAndroidID();
                        }
                        return super.getAndroidId();
                    }

                    //是否允许sdk主动使用WIFI信息
                    @Override
                    public boolean isCanUseWifiState() {
                        if (!DeviceUtil.isCanUseMac) {
                            return false;
                        }
                        return super.isCanUseWifiState();
                    }

                    //MAC地址信息
                    @Override
                    public String getMacAddress() {
                        if (!DeviceUtil.isCanUseMac) {
                            return DeviceUtil.getMacAddress();
                        }
                        return super.getMacAddress();
                    }

                    //是否允许sdk主动使用WRITE_EXTERNAL_STORAGE权限
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return super.isCanUseWriteExternal();
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }
                });
        // Because useMediation is called by name through ReflectUtils, the builder needs no
        // compile-time method of that name.
        ReflectUtils.callMethodByName(builder, "useMediation", true);
        return builder.build();
    }

    /**
     * A new value is saved under "tDNType" only when it differs from the cached one. null is
     * treated as empty, and the NODOWNLOADNETWORKTYPE sentinel returns without any change.
     */
    private void setDownloadNetworkType(String strDownloadSt) {
        if (strDownloadSt == null) {
            strDownloadSt = "";
        }

        if (TextUtils.equals(NODOWNLOADNETWORKTYPE, strDownloadSt)) {
            return;
        }
        if (tDNType == null) {
            tDNType = SPUtil.getInstance().getString("tDNType", "");
        }
        if (TextUtils.equals(strDownloadSt, tDNType)) {
            return;
        }

        tDNType = strDownloadSt;
        SPUtil.getInstance().putString("tDNType", tDNType);
    }

    private void log(String msg) {
        LogcatUtil.d("YdSDK-TT-Manager", msg);
    }

    public int[] getDownloadNetworkType() {
        if (tDNType == null) {
            tDNType = SPUtil.getInstance().getString("tDNType", "");
        }

        HashSet<String> set = new HashSet<>();
        if (!TextUtils.isEmpty(tDNType)) {
            // Collects each single digit directly followed by ';' into a set, so order and
            // duplicates are lost and only the last digit before each ';' counts. Example:
            // "14;5;5;" yields {4, 5}, returned as a two-element array in HashSet order. Any 0 in
            // the set returns null at once. An empty or unmatched value falls through to the
            // default {4, 5, 6}.
            Pattern pat = Pattern.compile("\\d(?=;)");
            Matcher mat = pat.matcher(tDNType);
            while (mat.find()) {
                set.add(mat.group());
            }

            if (!set.isEmpty()) {
                int[] intArray = new int[set.size()];
                int index = 0;
                for (String tag : set) {
                    int tagValue = Integer.parseInt(tag);
                    if (tagValue == 0) {
                        return null;
                    }

                    if (index < set.size()) {
                        intArray[index] = tagValue;
                    }
                    index++;
                }
                return intArray;
            }
        }

        return new int[]{4, 5, 6};
    }

    /**
     * 穿山甲Bidding价格
     */
    public static Integer getTTC2SBidECPM(Map<String, Object> extra) {
        // Casts the price entry of extra to Integer, falling back to 0 through orElse. A Long or
        // Double value throws ClassCastException.
        return (Integer) Optional.ofNullable(extra).map(m -> m.get("price")).orElse(0);
    }

    public static BiddingResult bindTTbiddingResult(TTClientBidding bidding) {
        // The callback sets the price first. It then reports a win with winPrice, or a loss with
        // price, the code "102" and the name from getBidAdvName. A null bidding makes it do
        // nothing.
        return (isWin, price, winPrice, advIndex) -> {
            if (bidding == null) return;
            final double bPrice = price;
            bidding.setPrice(bPrice);
            if (isWin) {
                bidding.win((double) winPrice);
            } else {
                bidding.loss(bPrice, "102", getBidAdvName(advIndex));
            }
        };
    }

    public static String getBidAdvName(int adId) {
        // Only indices 2, 3 and 6 have their own names; any other index gives "other".
        if (adId == 2) {
            return "ylh";
        } else if (adId == 3) {
            return "kuai";
        } else if (adId == 6) {
            return "bqt";
        }
        return "other";
    }

    public static AdMaterial.AdMaterialData parseAdMaterialData(Object cacheObj) {
        // adData is empty when getAdMaterial finds no match. The type 1 and the version string are
        // passed as fixed values.
        final String adData = CsjUtils.getAdMaterial(cacheObj);
        return AdMaterial.AdMaterialData.create(1, "7.6.1.1", adData);
    }
}
