/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.reward;

import com.mgmobim.core.utils.AdError;

public interface RewardAdLoadListener {
    void onLoadSuccess(RewardVideoAd ad);

    void onLoadFail(AdError error);

    void onRenderSuccess(RewardVideoAd ad);

    void onAdFail(RewardVideoAd ad, AdError error, int renderType);
}
