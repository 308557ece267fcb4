/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {

    private static final long REPEAT_MS = 500;

    private ViewHelper() {
    }

    /** Layout params that fill the parent. */
    public static ViewGroup.LayoutParams getWrapParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A click listener that ignores a repeat within half a second. */
    public static void onSingleClickListener(View view, View.OnClickListener listener) {
        long[] last = {-REPEAT_MS};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= REPEAT_MS) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
