/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid): not the real SDK; only the members the project
 * calls. No device here has an OAID service, so InitSdk answers "device not supported".
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean log, boolean oaid, boolean vaid, boolean aaid,
                              IIdentifierListener listener) {
        // Every call returns the not-supported code and ignores its flags and listener, so
        // onSupport is never called and no IdSupplier reaches the app. The real SDK, on a device
        // that has the service, hands an IdSupplier to the listener's onSupport.
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
