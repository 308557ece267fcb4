/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

/** Loads self-render native ads: their texts, for the app to draw. */
public class WindNativeUnifiedAd extends WindAd {

    private WindNativeAdLoadListener listener;
    private int count = 1;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        super(request);
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count) {
        loadAd(null, count);
    }

    public void loadAd(String token, int count) {
        this.count = count;
        loadAd(token);
    }

    @Override
    protected void onLoad(WindAdError error) {
        if (error != null) {
            listener.onAdError(error, placementId);
            return;
        }
        List<WindNativeAdData> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new WindNativeAdData(placementId));
        }
        listener.onAdLoad(ads, placementId);
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }
}
