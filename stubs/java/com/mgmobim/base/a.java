/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.base;

import android.content.Context;

/** The SDK's holder of the application Context, set by AdSdk.init. */
public final class a {

    public static Context context;

    private a() {
    }
}
