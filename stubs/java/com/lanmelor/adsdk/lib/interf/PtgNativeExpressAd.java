/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib.interf;

import android.view.View;

import com.lanmelor.adsdk.lib.model.AdBidLossReason;
import com.lanmelor.adsdk.lib.model.AdError;

public interface PtgNativeExpressAd {

    boolean isReady();

    long getEcpm();

    void setExpressInteractionListener(AdInteractionListener listener);

    /** Renders the ad's view, answered through onRenderSuccess. */
    void render();

    View getExpressAdView();

    void notifyBidWin(int winPrice, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();

    interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked();

        void onAdShow();

        void onRenderFail(AdError error);

        void onRenderSuccess(View view);
    }
}
