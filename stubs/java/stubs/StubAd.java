/*
 * Shared helper of the ad network stand-ins (not any network's code): the fill table and the
 * placeholder panel that stands for a network's ad.
 *
 * Fill: stub-fill.properties (on the class path, from stubs/resources) has lines
 * <network>.<slot id>=<price in fen>; a system property of the same name overrides the file, and an
 * empty value means no fill. A slot without a line does not fill.
 * Show: a plain panel (the network and slot id, an "AD" area and a "Close" button). Full-screen ads
 * put it over the Activity's content; splash, banner and native ads are the panel as a View.
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds one fill table, read once when the class is first used: a missing resource leaves it
 * empty, so no slot fills unless a system property names it, and a read error makes the class fail
 * to initialize. fill gives null for a blank value and throws NumberFormatException for a value
 * that is not an integer. Each panel reports its show only once, even if it is detached and
 * attached again, and Close removes the panel from its parent before onClose runs.
 */
public final class StubAd {

    /** The error code of a load that finds no fill. */
    public static final int NO_FILL = 20001;

    private static final Properties FILL = new Properties();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static {
        try (InputStream in = StubAd.class.getResourceAsStream("/stub-fill.properties")) {
            if (in != null) {
                FILL.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StubAd() {
    }

    /** The price in fen that the network's slot fills with, or null when it does not fill. */
    public static Integer fill(String network, String slotId) {
        String key = network + "." + slotId;
        String value = System.getProperty(key, FILL.getProperty(key));
        return value == null || value.trim().isEmpty() ? null : Integer.valueOf(value.trim());
    }

    /** Runs the task on the main thread after the current call returns, as an SDK's callbacks arrive. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void log(String network, String message) {
        System.out.println("[" + network + "] " + message);
    }

    /**
     * The placeholder of one ad: its "AD" area clicks, its "Close" button closes. onShow runs, posted,
     * once the panel first reaches the screen.
     */
    public static View panel(Context context, String network, String slotId,
                             Runnable onShow, Runnable onClick, Runnable onClose) {
        LinearLayout panel = new LinearLayout(context) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown) {
                    shown = true;
                    log(network, "show " + slotId);
                    post(onShow);
                }
            }
        };
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        panel.setClickable(true);

        TextView label = new TextView(context);
        label.setText(network + " " + slotId);
        label.setTextColor(Color.WHITE);
        panel.addView(label);

        Button ad = new Button(context);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        ad.setOnClickListener(v -> {
            log(network, "click " + slotId);
            onClick.run();
        });
        panel.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button close = new Button(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
        close.setOnClickListener(v -> {
            log(network, "close " + slotId);
            if (panel.getParent() instanceof ViewGroup) {
                ((ViewGroup) panel.getParent()).removeView(panel);
            }
            onClose.run();
        });
        panel.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        return panel;
    }

    /** Shows the panel over the Activity's content. */
    public static void showFullScreen(Activity activity, String network, String slotId,
                                      Runnable onShow, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(panel(activity, network, slotId, onShow, onClick, onClose),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the panel in the app's container. */
    public static void showIn(ViewGroup container, String network, String slotId,
                              Runnable onShow, Runnable onClick, Runnable onClose) {
        container.addView(panel(container.getContext(), network, slotId, onShow, onClick, onClose),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
