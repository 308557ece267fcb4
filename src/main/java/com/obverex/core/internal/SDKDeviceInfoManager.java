/*
 * Eager singleton that owns one DeviceInfoUtil and hands it out; the helper has no state and reads
 * display metrics from whatever context it is given.
 */
package com.obverex.core.internal;

import android.content.Context;
import android.util.DisplayMetrics;

public final class SDKDeviceInfoManager {

    private static final SDKDeviceInfoManager INSTANCE = new SDKDeviceInfoManager();

    private final DeviceInfoUtil deviceInfoUtil = new DeviceInfoUtil();

    private SDKDeviceInfoManager() {
    }

    public static SDKDeviceInfoManager getInstance() {
        return INSTANCE;
    }

    public DeviceInfoUtil getDeviceInfoUtil() {
        return deviceInfoUtil;
    }

    public static final class DeviceInfoUtil {

        /** The screen's size in pixels, as the context's resources see it. */
        public DisplayMetrics getScreenMetrics(Context context) {
            // The metrics follow the context's current configuration, so width and height swap
            // when the orientation changes.
            return context.getResources().getDisplayMetrics();
        }
    }
}
