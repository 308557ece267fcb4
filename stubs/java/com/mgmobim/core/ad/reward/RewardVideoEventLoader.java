/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.reward;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

public class RewardVideoEventLoader {

    private final MgmsAdSlot slot;
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MgmsAdSlot slot, RewardAdLoadListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        slot.load(data -> {
            RewardVideoAd ad = new RewardVideoAd(data);
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }
}
