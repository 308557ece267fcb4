/*
 * Fetches the device OAID through the MSA identifier library and caches it on a shared singleton.
 * getOAID either answers from the cache or stores the callback and starts getDeviceIds, which
 * registers this object as the library's listener. onSupport then caches the OAID and passes it to
 * the stored callback. Only one pending callback is kept, so a second request made before a result
 * arrives replaces the first.
 */
package org.telrarix.ad.sdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import org.telrarix.ad.sdk.callback.StringCallback;

public class MsaAllianceUtils implements IIdentifierListener {
    public static MsaAllianceUtils INSTANCE = new MsaAllianceUtils();
    private static final String TAG = "MsaAllianceUtils";
    /**
     * Stays null whenever onSupport gets a null OAID, so later getOAID calls go back to the
     * library instead of using the cache.
     */
    private String OAID = null;
    public boolean isSDKLogUtilsOn = true;
    private StringCallback callback;

    public void getOAID(Context context, StringCallback callback) {
        if (OAID == null) {
            this.callback = callback;
            getDeviceIds(context);
        } else {
            callback.exec(OAID);
        }
    }

    public void getDeviceIds(Context context) {
        // If InitSdk throws an Error, the call failed: it takes the sdk-call-error code, so the
        // waiting callback still fires below.
        int code = 0;
        try {
            // Passes this instance as the listener, so the library reports identifiers through
            // onSupport.
            code = MdidSdkHelper.InitSdk(context, isSDKLogUtilsOn, true, false, false, this);
        } catch (Error e) {
            e.printStackTrace();
            code = 1008615;
        } finally {
            // Logs the current wall-clock time, not an elapsed duration.
            LogUtils.d(TAG, "Time Consume:" + System.currentTimeMillis());
        }
        /**
         * code has the following values：
         *
         * 1008611：不支持的厂商
         * 1008612：不支持的设备厂商
         * 1008613：加载配置文件出错
         * 1008614：获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
         * 1008615：反射调用出错
         * 1008616：初始化错误：应用未初始化或者证书信息没通过
         * 1008610：获取成功，直接返回结果
         */
        IdSupplierImpl supplier = new IdSupplierImpl();
        // Each failure code calls onSupport with a fresh IdSupplierImpl, so the stored callback
        // still receives whatever that empty supplier reports rather than never being called.
        if (code == 1008616) {
            LogUtils.w(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else if (code == 1008612) {
            LogUtils.w(TAG, "device not supported");
            onSupport(supplier);
        } else if (code == 1008613) {
            LogUtils.w(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (code == 1008611) {
            LogUtils.w(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (code == 1008615) {
            LogUtils.w(TAG, "sdk call error");
            onSupport(supplier);
        } else if (code == 1008614) {
            // Nothing calls onSupport here; the stored callback fires only when the library
            // invokes the listener.
            LogUtils.i(TAG, "result delay (async)");
        } else if (code == 1008610) {
            LogUtils.i(TAG, "result ok (sync)");
        } else {
            LogUtils.w(TAG, "getDeviceIds: unknown code: " + code);
        }
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier delivers null to the callback and leaves the cached OAID unchanged.
        if (idSupplier == null) {
            LogUtils.w(TAG, "onSupport: supplier is null");
            callback.exec(null);
            return;
        }

        boolean isSupported = idSupplier.isSupported();
        boolean isLimit = idSupplier.isLimited();
        String OAID = idSupplier.getOAID();
        String VAID = idSupplier.getVAID();
        String AAID = idSupplier.getAAID();

        LogUtils.d(TAG, "onSupport: ids: \n" +
                "support: " + (isSupported ? "true" : "false") + "\n" +
                "limit: " + (isLimit ? "true" : "false") + "\n" +
                "OAID: " + OAID + "\n" +
                "VAID: " + VAID + "\n" +
                "AAID: " + AAID + "\n");
        this.OAID = OAID;
        callback.exec(OAID);
    }

}
