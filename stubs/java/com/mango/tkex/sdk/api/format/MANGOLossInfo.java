/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

import com.mango.tkex.sdk.api.MANGOAdConst;

public class MANGOLossInfo {

    private final LOSS_REASON reason;
    private final int price;
    private final MANGOAdConst.CURRENCY currency;

    public MANGOLossInfo(LOSS_REASON reason, int price, MANGOAdConst.CURRENCY currency) {
        this.reason = reason;
        this.price = price;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return reason + " " + price + " " + currency;
    }

    public enum LOSS_REASON {
        LOSS_TO_AUCTION_FLOOR
    }
}
