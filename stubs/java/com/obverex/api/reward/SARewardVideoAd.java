/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api.reward;

import android.app.Activity;

import com.obverex.api.DownloadAd;
import com.obverex.api.SAAllianceAdSdk;
import com.obverex.bean.RewardInfo;

import stubs.StubAd;

public class SARewardVideoAd {

    private final String posId;
    private final int price;
    private SARewardVideoAdInteractionListener listener;

    public SARewardVideoAd(String posId, int price) {
        this.posId = posId;
        this.price = price;
    }

    public String getECPM() {
        return String.valueOf(price);
    }

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad over the Activity (SAAllianceAd.showRewardAd). */
    public void show(Activity activity) {
        StubAd.showFullScreen(activity, SAAllianceAdSdk.NETWORK, posId, listener::onAdShow,
                () -> DownloadAd.click(activity, posId, listener::onAdClick), () -> {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardInfo());
            listener.onAdClose();
        });
    }

    public void destroy() {
    }
}
