/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.mob.ad.listener;

public interface RewardAdListener extends AdListener {
    void onRewardVerify(RewardInfo info);
}
