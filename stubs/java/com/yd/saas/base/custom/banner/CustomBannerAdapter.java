/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom.banner;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.custom.CustomLoadListener;

import java.util.Map;

/** An app's own banner network, loaded by class name. */
public abstract class CustomBannerAdapter {

    public CustomLoadListener mLoadListener;
    public ImpressionEventListener mImpressionEventListener;
    private int ecpm;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    public abstract View getBannerView();

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public interface ImpressionEventListener {
        void onBannerAdShow();

        void onBannerAdClicked();

        void onBannerAdClose();
    }
}
