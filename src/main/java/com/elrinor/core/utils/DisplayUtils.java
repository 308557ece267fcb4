/*
 * Gives the screen width in dp as pixels divided by density, truncated: 1080 px at density 2.75
 * gives 392.
 */
package com.elrinor.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
