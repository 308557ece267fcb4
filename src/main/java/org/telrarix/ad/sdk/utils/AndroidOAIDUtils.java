/*
 * Looks up the device OAID and hands it to a StringCallback, choosing a source by which library
 * classes the class loader can find. get tries the MSA SDK first, and only when all three of its
 * classes are present. An empty answer from MsaAllianceUtils falls through to the gzuliyujiang
 * path, which reads ThirdOAIDUtils synchronously. When no library class loads, the callback gets
 * an empty string, so each path ends in a callback call; on the MSA path that call comes from
 * MsaAllianceUtils' listener.
 */
package org.telrarix.ad.sdk.utils;

import android.content.Context;

import org.telrarix.ad.sdk.callback.StringCallback;

public class AndroidOAIDUtils {

    private static final String TAG = "AndroidOAIDUtils";

    // OAID（开放匿名设备标识符）服务类名
    private static final String MSA_SDK_HELPER_OAID_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";              // 移动安全联盟核心帮助类
    private static final String MSA_SDK_IDENTIFIER_LISTENER_CLASS = "com.bun.miitmdid.interfaces.IIdentifierListener";  // 移动安全联盟标识符监听器接口
    private static final String MSA_SDK_ID_SUPPLIER_CLASS = "com.bun.miitmdid.pojo.IdSupplierImpl";          // 移动安全联盟标识符供应商实现类
    private static final String GzuLiYuJiang_OAID_CLASS = "com.github.gzuliyujiang.oaid.DeviceIdentifier";    // 第三方OAID库(gzuliyujiang)

    /**
     * 核心入口方法：获取OAID
     * 优先使用移动安全联盟(MSA)官方SDK，失败时降级使用第三方库
     *
     * @param context 上下文对象
     * @param callback OAID获取结果回调
     */
    public static void get(Context context, StringCallback callback) {
        // 优先使用 移动安全联盟
        if (isOAIDLibAvailable(MSA_SDK_HELPER_OAID_CLASS) && isOAIDLibAvailable(MSA_SDK_IDENTIFIER_LISTENER_CLASS) && isOAIDLibAvailable(MSA_SDK_ID_SUPPLIER_CLASS)) {
            // All three MSA classes must load. If any one is missing, the MSA path is skipped and
            // only the gzuliyujiang class is checked.
            msaSchemeOAID(context, callback);
            // Without this return the fallback below would also run, and the callback could fire
            // twice.
            return;
        }
        // 其次使用 GzuLiYuJiang oaid
        if (isOAIDLibAvailable(GzuLiYuJiang_OAID_CLASS)) {
            gzuLiYuJiangOAID(context, callback);
        } else {
            // Neither library: no OAID, as ThirdOAIDUtils answers without its library.
            callback.exec("");
        }
    }

    /**
     * 检查OAID相关的类是否可用
     *
     * @param className 要检查的类名
     * @return 类是否可用
     */
    private static boolean isOAIDLibAvailable(String className) {
        try {
            // Passing false loads the class without running its static initialiser, so the probe
            // only tests presence. Only ClassNotFoundException maps to false; a LinkageError
            // raised while loading would propagate out of get.
            Class.forName(className, false, AndroidOAIDUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 通过移动安全联盟(MSA)官方SDK获取OAID
     *
     * @param context 上下文对象
     * @param callback OAID获取结果回调
     */
    private static void msaSchemeOAID(Context context, StringCallback callback) {
        // The answer arrives through MsaAllianceUtils' listener, on whatever thread it uses. A
        // non-empty OAID ends the chain. An empty one retries through gzuLiYuJiangOAID, which is
        // called here without checking that its class is present.
        MsaAllianceUtils.INSTANCE.getOAID(context, (OAID -> {
            LogUtils.i(TAG, "OAID_1: " + OAID);
            if (StringUtils.isNotEmpty(OAID)) {
                callback.exec(OAID);
                return;
            }
            // 如果 OAID 为空，使用第三方库尝试获取
            gzuLiYuJiangOAID(context, callback);
        }));
    }

    /**
     * 通过第三方gzuliyujiang OAID库获取OAID
     *
     * @param context 上下文对象
     * @param callback OAID获取结果回调
     */
    private static void gzuLiYuJiangOAID(Context context, StringCallback callback) {
        // Runs on the caller's thread, and whatever ThirdOAIDUtils returns, empty included, is
        // passed on unchanged.
        String OAID = ThirdOAIDUtils.getGzuLiYuJiangOAID(context);
        LogUtils.i(TAG, "OAID_2: " + OAID);
        callback.exec(OAID);
    }
}
