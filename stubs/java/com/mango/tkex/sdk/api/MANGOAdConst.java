/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api;

public final class MANGOAdConst {

    private MANGOAdConst() {
    }

    public enum CURRENCY {
        RMB_CENT
    }
}
