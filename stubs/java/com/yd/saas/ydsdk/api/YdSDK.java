/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk.api;

import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;

import stubs.Mediation;

public final class YdSDK {

    private YdSDK() {
    }

    /** Loads a native ad, template or self-render, for the params' key. */
    public static void loadMixNative(Context context, AdParams params, NativeLoadListener listener) {
        Mediation.post(() -> listener.onAdFailed(Mediation.noSource(params.getKey())));
    }
}
