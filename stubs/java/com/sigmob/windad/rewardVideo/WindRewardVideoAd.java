/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.Map;

import stubs.StubAd;

/** A reward video: shown over the resumed activity; "Close" ends the video, rewards, then closes. */
public class WindRewardVideoAd extends WindAd {

    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoad(WindAdError error) {
        if (error != null) {
            listener.onRewardAdLoadError(error, placementId);
            return;
        }
        listener.onRewardAdLoadSuccess(placementId);
        listener.onRewardAdPreLoadSuccess(placementId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Map<String, Object> options) {
        Activity activity = topActivity();
        if (!ready || activity == null) {
            StubAd.post(() -> listener.onRewardAdPlayError(new WindAdError(600100, "not ready to show"), placementId));
            return;
        }
        ready = false;
        StubAd.showFullScreen(activity, NETWORK, placementId, () -> listener.onRewardAdPlayStart(placementId),
                () -> listener.onRewardAdClicked(placementId), () -> {
                    listener.onRewardAdPlayEnd(placementId);
                    listener.onRewardAdRewarded(new WindRewardInfo(), placementId);
                    listener.onRewardAdClosed(placementId);
                });
    }
}
