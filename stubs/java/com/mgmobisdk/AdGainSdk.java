/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk;

import android.content.Context;

import stubs.StubAd;

public final class AdGainSdk {

    private static Context context;

    private AdGainSdk() {
    }

    public static void init(Context context, String appId) {
        StubAd.log("szyd", "init " + appId);
        AdGainSdk.context = context.getApplicationContext();
    }

    /** The application Context that the SDK's views are built with. */
    public static Context getContext() {
        return context;
    }

    public static String getVersionName() {
        return "stub-1.0";
    }
}
