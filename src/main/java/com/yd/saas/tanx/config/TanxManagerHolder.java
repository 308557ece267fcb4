/*
 * Initialises the Tanx SDK with an app id and key, and remembers success in a static flag. init
 * decides through ConfigHelper.canThreadInit(21) whether the work runs as a ThreadPoolManager task
 * or on the calling thread. initCommonAdSdk builds the TanxConfig and registers a callback, and
 * that callback's success branch is the only place the flag is set.
 */
package com.yd.saas.tanx.config;

import android.app.Application;
import android.text.TextUtils;

import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.Locale;

public class TanxManagerHolder {
    private static final String TAG = CommConstant.getClassTag("Tanx", TanxManagerHolder.class);
    private static boolean isInit;

    /**
     * Returns the flag as it stands when this method returns, so it tells only whether an earlier
     * initialisation already succeeded. Once it is true, later calls do nothing.
     */
    public static boolean init(String appId, String appKey) {
        if (!isInit) {
            if (ConfigHelper.getInstance().canThreadInit(21)) {
                LogcatUtil.d(TAG, "init in sub thread");
                ThreadPoolManager.getInstance().addTask(() -> initCommonAdSdk(appId, appKey));
            } else {
                LogcatUtil.d(TAG, "init in main thread");
                initCommonAdSdk(appId, appKey);
            }
        }
        return isInit;
    }

    private static void initCommonAdSdk(String appId, String appKey) {
        Application application = DeviceUtil.getApplication();
        // Without an Application the SDK is not started and the flag stays false, so a later init
        // call tries again.
        if (application == null) {
            return;
        }
        String oaid = OaidUtils.getOaid();
        TanxConfig.Builder builder = new TanxConfig.Builder()
				.appName(DeviceUtil.getAppName()) // 三方应用app名称
                .appId(appId)
                .appKey(appKey)
                .oaidSwitch(true)
                .imeiSwitch(true)
                .idAllSwitch(true)
                .netDebug(false)
                .debug(LogcatUtil.isDebug);
		// A null or empty oaid is left off the config.
		if (!TextUtils.isEmpty(oaid)) {
			builder.oaid(oaid);
		}
        TanxSdk.init(application, builder.build(), new TanxInitListener() {
            @Override
            public void succ() {
                LogcatUtil.d(TAG, "init succ");
                isInit = true;
            }

            // This callback only logs, and the flag stays false, so the next init call starts the
            // SDK again.
            @Override
            public void error(int errorCode, String msg) {
				String message = String.format(Locale.getDefault(), "init error, code:%d, msg:%s", errorCode, msg);
                LogcatUtil.e(TAG, message);
            }
        });
    }

}
