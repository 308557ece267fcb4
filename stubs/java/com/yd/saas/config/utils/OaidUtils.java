/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.config.utils;

/** The device's OAID; the app hands none to this SDK, so a network reads its own. */
public final class OaidUtils {

    private OaidUtils() {
    }

    public static String getOaid() {
        return "";
    }

    public static boolean isIsCanUseOAID() {
        return true;
    }
}
