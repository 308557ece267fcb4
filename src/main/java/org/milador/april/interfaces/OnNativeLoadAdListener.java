/*
 * Receives the result of a native ad load: the ad, or a failure message.
 */
package org.milador.april.interfaces;

/**
 * Callback of MgFlowManager's loads: a loaded native ad, or the failure's message.
 */
public interface OnNativeLoadAdListener {

    void onNativeLoaded(MgNativeInfo nativeInfo);

    void onNativeAdFail(String msg);
}
