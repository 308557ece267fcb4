/*
 * Callbacks for splash ads; onLoad hands over an MgSplash handle that shows the ad inside a
 * ViewGroup container the caller chooses.
 */
package org.milador.april.interfaces;

import android.view.ViewGroup;

public interface OnSplashAdListener {

    void onLoad(MgSplash spreadAd);

    void onShow();

    void onError(String msg);

    void onClick();

    void onClose();

    interface MgSplash {

        int getEcpm();

        boolean isAdReady();

        void show(ViewGroup container);
    }
}
