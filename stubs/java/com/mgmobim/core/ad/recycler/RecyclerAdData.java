/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mgmobim.core.ad.AdData;

import java.util.Map;

import stubs.StubAd;

/** One rendered feed ad: its view is the placeholder panel. */
public class RecyclerAdData {

    private final AdData data;
    private final View view;
    private FeedExpressAdInteractionListener listener;

    RecyclerAdData(Context context, AdData data) {
        this.data = data;
        view = StubAd.panel(context, "ms", data.getPid(), () -> listener.onAdExposure(),
                () -> listener.onAdClicked(), () -> listener.onAdClosed());
    }

    public AdData getData() {
        return data;
    }

    public View getAdView() {
        return view;
    }

    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render(Activity activity) {
        StubAd.post(() -> listener.onRenderSuccess());
    }

    public void sendWinNotification(Map<String, Object> info) {
        StubAd.log("ms", "win " + data.getPid() + " " + info);
    }

    public void sendLossNotification(Map<String, Object> info) {
        StubAd.log("ms", "loss " + data.getPid() + " " + info);
    }

    public void destroy() {
        StubAd.log("ms", "destroy " + data.getPid());
    }
}
