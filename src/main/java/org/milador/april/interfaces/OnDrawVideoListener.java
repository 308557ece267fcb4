/*
 * Callbacks for a draw video ad, covering video playback events and ad events, with
 * onADRenderSuccess supplying the rendered view.
 */
package org.milador.april.interfaces;

import android.view.View;

public interface OnDrawVideoListener {

    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(String msg);

    void onADExposed();

    void onADClicked();

    void onADError();

    void onADRenderSuccess(View adView);



}
