/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom.spread;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.base.custom.CustomLoadListener;

import java.util.Map;

/** An app's own splash network, loaded by class name. */
public abstract class CustomSpreadAdapter {

    public CustomLoadListener mLoadListener;
    public ImpressionListener mImpressionListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Activity activity, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract void show(ViewGroup container);

    public boolean isAdReady() {
        return true;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public interface ImpressionListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }
}
