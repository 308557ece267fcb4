/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util;

public final class CommConstant {

    private CommConstant() {
    }

    /** The log tag of a network's class, e.g. "YdSDK-SB-SBVideoAdapter". */
    public static String getClassTag(String network, Class<?> clazz) {
        return "YdSDK-" + network + "-" + clazz.getSimpleName();
    }
}
