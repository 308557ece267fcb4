/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.lanmelor.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd {

    boolean isReady();

    long getEcpm();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void destroy();

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRenderError(AdError error);

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRewardVerify(boolean rewardVerify, Bundle extra);

        void onSkippedVideo();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoProgressUpdate(long current, long duration);
    }
}
