/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.appsdkdex;

import android.content.Context;

import stubs.StubAd;

public final class WMAdSdk {

    private static Context context;

    private WMAdSdk() {
    }

    public static void init(Context context, String appId, String appKey) {
        StubAd.log("wm", "init " + appId);
        WMAdSdk.context = context.getApplicationContext();
    }

    /** The application Context that the SDK's views are built with. */
    public static Context getContext() {
        return context;
    }

    public static String getSdkVersion() {
        return "stub-1.0";
    }
}
