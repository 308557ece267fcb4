/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api;

import java.util.function.Consumer;

import stubs.StubAd;

/** One loaded ad of a placement, with its price. */
public class MANGOAd {

    public static final String NETWORK = "ky";

    private final EcpmInfo ecpmInfo;

    private MANGOAd(int priceFen) {
        this.ecpmInfo = new EcpmInfo(priceFen);
    }

    /** Answers a load, posted: the placement's ad at its fill price, or the error when it does not fill. */
    public static void load(String placementId, Consumer<AdError> onFail, Consumer<MANGOAd> onLoaded) {
        Integer price = StubAd.fill(NETWORK, placementId);
        StubAd.post(() -> {
            if (price == null) {
                onFail.accept(new AdError(StubAd.NO_FILL, "no fill for " + placementId));
            } else {
                onLoaded.accept(new MANGOAd(price));
            }
        });
    }

    public EcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public static final class EcpmInfo {
        private final int fen;

        EcpmInfo(int fen) {
            this.fen = fen;
        }

        /** The price in the currency asked for; RMB cents (fen) is the only one. */
        public double getEcpm(MANGOAdConst.CURRENCY currency) {
            return fen;
        }
    }
}
