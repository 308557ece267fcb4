package com.elrinor.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids for the report records. Both are read on the auction thread, so neither may block
 * or throw.
 */
public final class ConfigUtils {

    private static volatile String oaid;

    private ConfigUtils() {
    }

    /**
     * The OAID once known, else "".
     */
    public static String getOAID(Context context) {
        return oaid == null ? "" : oaid;
    }

    public static String getAndroidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
