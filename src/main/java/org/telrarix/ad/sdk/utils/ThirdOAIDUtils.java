package org.telrarix.ad.sdk.utils;

import android.content.Context;

/**
 * The OAID from the app's copy of the gzuliyujiang OAID library, reached by name because the SDK
 * does not ship it.
 */
public class ThirdOAIDUtils {

    private static final String TAG = "ThirdOAIDUtils";

    /**
     * DeviceIdentifier.getOAID(context), or "" when the library is absent or has none.
     */
    public static String getGzuLiYuJiangOAID(Context context) {
        try {
            Object oaid = Class.forName("com.github.gzuliyujiang.oaid.DeviceIdentifier")
                    .getMethod("getOAID", Context.class)
                    .invoke(null, context);
            return oaid != null ? oaid.toString() : "";
        } catch (Exception e) {
            LogUtils.w(TAG, "no OAID: " + e);
            return "";
        }
    }
}
