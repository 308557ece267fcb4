/*
 * A floating view for hongbao ads that sits on top of an activity's content. updateConfig should
 * come before show, so the icon URL and the listener are set. show attaches the view once and
 * loads the icon with Glide. Taps on the icon go to the listener's clicks; the close mark detaches
 * the view and then calls closeAd.
 */
package org.telrarix.ad.sdk.core.control;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.telrarix.ad.sdk.listener.SuperAdListener;

/**
 * The hongbao float: a small, half see-through red envelope at the right edge of the activity
 * with the ad's icon. A tap on it clicks the ad; its "×" closes it.
 */
public class SemiStealthView extends FrameLayout {

    private final Activity activity;
    private final ImageView iconView;
    /**
     * Starts as the no-op listener, so taps before updateConfig have no effect.
     */
    private SuperAdListener listener = SuperAdListener.INSTANCE;
    private String iconUrl;

    public SemiStealthView(Activity activity) {
        super(activity);
        this.activity = activity;
        // Converts 64 dp to pixels; at density 2.0 the icon is 128 by 128 pixels.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        setAlpha(0.8f);
        iconView = new ImageView(activity);
        iconView.setBackgroundColor(0xFFE53935);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setOnClickListener(v -> listener.clicks());
        addView(iconView, new LayoutParams(size, size));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            listener.closeAd();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void updateConfig(SuperAdListener listener, Handler handler, String iconUrl) {
        this.listener = listener;
        this.iconUrl = iconUrl;
    }

    /**
     * Puts the float over the activity's content, once, and loads the icon.
     */
    public void show() {
        // The parent check keeps repeated show calls from adding the view twice.
        if (getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
        // The icon is loaded again on every show, from whatever URL updateConfig last set.
        Glide.with(getContext()).load(iconUrl).into(iconView);
    }
}
