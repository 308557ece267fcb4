/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** An ad mark: the text in white on a grey ground. */
    public static Bitmap textToAdLogo(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        paint.setColor(Color.WHITE);
        Bitmap logo = Bitmap.createBitmap((int) paint.measureText(text) + 8, 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(logo);
        canvas.drawColor(Color.GRAY);
        canvas.drawText(text, 4, 24, paint);
        return logo;
    }
}
