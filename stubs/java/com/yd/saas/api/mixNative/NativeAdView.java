/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

/** The container a native ad is rendered into. */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
