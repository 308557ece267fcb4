/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The container that a self-render ad's views go in, for the SDK to watch. */
public class TanxAdView extends FrameLayout {

    public TanxAdView(Context context) {
        super(context);
    }
}
