/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.StubAd;

/** What every ad object does: load from the fill table, report its price and the auction's notices. */
public abstract class WindAd {

    protected static final String NETWORK = WindAds.NETWORK;

    protected final String placementId;
    protected boolean ready;
    private String ecpm;

    protected WindAd(WindAdRequest request) {
        placementId = request.placementId;
    }

    /** The load's answer, posted: error is null when the placement filled. */
    protected abstract void onLoad(WindAdError error);

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String token) {
        Integer price = StubAd.fill(NETWORK, placementId);
        WindAdError error = !WindAds.sharedAds().isStarted() ? new WindAdError(600000, "WindAds has not started")
                : price == null ? new WindAdError(StubAd.NO_FILL, "no fill for " + placementId) : null;
        StubAd.log(NETWORK, "load " + placementId + (token == null ? "" : " with token " + token));
        StubAd.post(() -> {
            if (error == null) {
                ecpm = String.valueOf(price);
                ready = true;
            }
            onLoad(error);
        });
    }

    /** The price in fen, as a string; null before a fill. */
    public String getEcpm() {
        return ecpm;
    }

    public void setBidEcpm(int ecpm) {
        StubAd.log(NETWORK, "bid " + ecpm + " for " + placementId);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        StubAd.log(NETWORK, "win " + placementId + " " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        StubAd.log(NETWORK, "loss " + placementId + " " + info);
    }

    public void destroy() {
        ready = false;
    }

    /** The resumed activity, which a full-screen ad covers: the SDK finds it as the platform keeps it. */
    protected static Activity topActivity() {
        Activity found = null;
        try {
            Class<?> thread = Class.forName("android.app.ActivityThread");
            Field records = thread.getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread.getMethod("currentActivityThread").invoke(null))).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                Field paused = record.getClass().getDeclaredField("paused");
                activity.setAccessible(true);
                paused.setAccessible(true);
                Activity candidate = (Activity) activity.get(record);
                if (candidate != null && !candidate.isFinishing() && !candidate.isDestroyed() && (found == null || !paused.getBoolean(record))) {
                    found = candidate;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            StubAd.log(NETWORK, "no activity to show in: " + e);
        }
        return found;
    }
}
