/*
 * Builds a MobiConfig from the app's id, label and package version, then passes it with the
 * caller's callback to MobiSDK's singleton init. The class has no instance: both methods are
 * static, and getNetworkSDKVersion returns a fixed string.
 */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.elrinor.core.utils.VoidCallback;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.MobiSDK;

/**
 * Starts the maker's own SDK (channel mg) for the app, then runs each caller's load; MobiSDK
 * itself starts once and queues the calls made meanwhile.
 */
public final class MgInitManager {

    private static final String SDK_VERSION = "1.1.3";

    private MgInitManager() {
    }

    public static void initSDK(Context context, String appId, VoidCallback callback) {
        // The application context is used for the label, the package lookup and the init, so all
        // of them refer to the app and not to whatever component was passed in.
        Context app = context.getApplicationContext();
        MobiConfig config = new MobiConfig();
        config.appId = appId;
        config.appName = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        // The app's own package is always installed, but if the lookup throws, appVersion becomes
        // "" and appVersionCode keeps whatever MobiConfig starts it with.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            config.appVersion = info.versionName;
            config.appVersionCode = info.versionCode;
        } catch (Exception e) {
            config.appVersion = "";
        }
        MobiSDK.getInstance().init(app, config, callback::exec);
    }

    public static String getNetworkSDKVersion() {
        return SDK_VERSION;
    }
}
