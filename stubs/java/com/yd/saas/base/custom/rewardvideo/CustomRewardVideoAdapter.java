/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomLoadListener;

import java.util.Map;

/** An app's own reward video network, loaded by class name. */
public abstract class CustomRewardVideoAdapter {

    public CustomLoadListener mLoadListener;
    public ImpressionEventListener mImpressionEventListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void show(Activity activity);

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public interface ImpressionEventListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayClicked();

        void onReward();

        void onRewardedVideoAdPlayEnd();

        void onRewardedVideoAdClosed();
    }
}
