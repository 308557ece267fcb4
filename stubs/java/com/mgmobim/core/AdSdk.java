/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core;

import android.content.Context;

import com.mgmobim.base.a;

import stubs.StubAd;

public final class AdSdk {

    private AdSdk() {
    }

    public static void init(Context context, String appId) {
        StubAd.log("ms", "init " + appId);
        a.context = context.getApplicationContext();
    }

    public static String getVersionName() {
        return "stub-1.0";
    }
}
