/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

import android.view.View;

/** A loaded native ad: a template (express) view or material for self-render. */
public interface NativeAd {

    boolean isNativeExpress();

    NativeMaterial getAdMaterial();

    void renderAdContainer(NativeAdView container, View clickView);

    int getECPM();

    void prepare(NativePrepareInfo info);

    void setNativeEventListener(NativeEventListener listener);

    void release();
}
