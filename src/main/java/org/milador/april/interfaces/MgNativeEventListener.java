/*
 * Callbacks for native ad display, click, close, failure text and video playback progress.
 */
package org.milador.april.interfaces;

public interface MgNativeEventListener {
    void onAdImpressed();
    void onAdClicked();
    void onAdClose();
    void onAdFailed(String errorMsg);
    void onAdVideoStart();
    void onAdVideoProgress();
    void onAdVideoEnd();
}
