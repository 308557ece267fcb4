/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core.scene;

import android.os.Bundle;

public interface RewardInteractionListener {

    void onAdShowed();

    void onAdShowFail(int code, String message);

    void onAdClicked();

    void onAdClosed();

    void onVideoStart();

    void onVideoError(int code, String message);

    void onVideoComplete();

    void onVideoSkipped();

    void onRewardVerify(boolean rewardVerify, Bundle extra);
}
