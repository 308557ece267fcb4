/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.utils;

import android.content.Context;
import android.view.View;

public final class b {

    private b() {
    }

    /** Whether the view is on screen, where an exposure counts. */
    public static boolean a(Context context, View view) {
        return view.isShown();
    }
}
