/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api.expressfeed;

import android.content.Context;
import android.view.View;

import com.obverex.api.DownloadAd;
import com.obverex.api.SAAllianceAdSdk;

import stubs.StubAd;

public class SAExpressFeedAd {

    private final Context context;
    private final String posId;
    private final int price;
    private SAExpressFeedAdInteractionListener listener;

    public SAExpressFeedAd(Context context, String posId, int price) {
        this.context = context;
        this.posId = posId;
        this.price = price;
    }

    public String getECPM() {
        return String.valueOf(price);
    }

    public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Renders the ad's view (the panel), answered through onRenderSuccess. */
    public void render() {
        View view = StubAd.panel(context, SAAllianceAdSdk.NETWORK, posId, () -> listener.onAdShow(),
                () -> DownloadAd.click(context, posId, listener::onAdClick), () -> listener.onAdClose());
        StubAd.post(() -> listener.onRenderSuccess(view));
    }

    public void destroy() {
    }
}
