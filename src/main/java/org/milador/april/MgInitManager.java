/*
 * Initialises the ad SDK with the app credentials and caller-supplied flags through a lazily
 * created singleton. initSDK applies the personalization and install-status flags to YdConfig,
 * then calls init with the app id, key and a param config built from the three device-data flags.
 */
package org.milador.april;

import android.content.Context;

import com.yd.saas.ydsdk.manager.YdConfig;
import com.yd.saas.ydsdk.manager.YdParamConfig;

public class MgInitManager {

    private MgInitManager() {

    }

    private static final class SInstanceHolder {
        static final MgInitManager sInstance = new MgInitManager();
    }

    public static MgInitManager getInstance() {
        return MgInitManager.SInstanceHolder.sInstance;
    }

    public void initSDK(
            Context context,
            String appId,
            String appKey,
            boolean isPersonalized,
            boolean enableCollectAppInstallStatus,
            boolean canUseAndroid,
            boolean canUseIMEI,
            boolean canUseLocation
    ) {
        YdConfig.getInstance().setPersonalizedState(isPersonalized);
        YdConfig.getInstance().setEnableCollectAppInstallStatus(enableCollectAppInstallStatus);
        // The two setters run on the same YdConfig instance before init is called; the three
        // can-use flags travel in the YdParamConfig instead.
        YdConfig.getInstance().init(context, appId, appKey, new YdParamConfig.Builder()
                .setCanUseAndroid(canUseAndroid)
                .setCanUseIMEI(canUseIMEI)
                .setCanUseLocation(canUseLocation)
                .build(), true);
    }
}
