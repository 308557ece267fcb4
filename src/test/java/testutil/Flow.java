/*
 * Helpers for tests that must wait on other threads. await advances the paused main looper in
 * small steps while also sleeping in real time, so work posted from background threads can land.
 * click finds a view by its text, clicks it, and runs the looper briefly so the work that click
 * posts follows.
 */
package testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives a flow whose parts answer on other threads (auctions, the cloud) and on the main looper.
 */
public final class Flow {

    private Flow() {
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until the condition holds.
     * Frames run as the clock passes them; they move it no further (an endless animation would).
     */
    public static void await(String what, BooleanSupplier condition) {
        // The pause is never lifted here, so it stays in force for later code too.
        ShadowChoreographer.setPaused(true);
        // The limit is 15 seconds of wall-clock time, and fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Each pass runs 20 ms of looper time and then sleeps 20 ms of real time, so both
            // clocks advance at about the same rate.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view under root that shows the text, as a user would, and lets a frame pass. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static View find(View root, String text) {
        // contentEquals compares by CharSequence, so styled text matches too. The search is
        // depth-first in child order and returns the first match, or null if none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
