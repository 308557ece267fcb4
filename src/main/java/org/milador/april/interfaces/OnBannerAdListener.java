/*
 * Callbacks for banner ad events; onReceived delivers the ad view and onShow its ecpm.
 */
package org.milador.april.interfaces;

import android.view.View;

public interface OnBannerAdListener {

    void onClick();

    void onError(String msg);

    void onClose();

    void onReceived(View adView);

    void onLeftApplication();

    void onShow(int ecpm);
}
