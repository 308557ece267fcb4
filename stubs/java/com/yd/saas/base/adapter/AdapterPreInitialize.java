/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.content.Context;

/** A network started early, when the SDK starts. */
public interface AdapterPreInitialize {
    void preInit(Context context);
}
