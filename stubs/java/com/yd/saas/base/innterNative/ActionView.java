/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

import android.view.View;

/** A native ad that adds its own action (a shake or tap hotspot) to the SDK's rendering of it. */
public interface ActionView {

    /** The view to add over the ad rendered as that type, or null. */
    View bindActionView(Type type);

    enum Type {
        Spread,
        Interstitial,
        Template,
        Banner
    }
}
