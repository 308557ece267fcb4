/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.reward;

import com.mgmobim.core.loader.InteractionListener;

import java.util.Map;

public interface RewardInteractionListener extends InteractionListener {
    void onReward(Map<String, Object> info);
}
