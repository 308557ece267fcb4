/*
 * Reads device ids for report records without blocking. The OAID is cached from a lookup that
 * answers through a callback. The android id is read from the secure settings, and any failure
 * becomes an empty string.
 */
package com.elrinor.core.utils;

import android.content.Context;
import android.provider.Settings;

import org.telrarix.ad.sdk.utils.AndroidOAIDUtils;

/**
 * Device ids for the report records. Both are read on the auction thread, so neither may block
 * or throw.
 */
public final class ConfigUtils {

    /**
     * Volatile, so a value written by the lookup's callback is seen on the auction thread.
     */
    private static volatile String oaid;

    private ConfigUtils() {
    }

    /**
     * The OAID once known, else "": the first call starts the device's OAID lookup.
     */
    public static String getOAID(Context context) {
        if (oaid == null) {
            // Set to "" before the lookup starts, so later calls don't start another one; callers
            // get "" until the callback stores the value.
            oaid = "";
            AndroidOAIDUtils.get(context, value -> oaid = value == null ? "" : value);
        }
        return oaid;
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
