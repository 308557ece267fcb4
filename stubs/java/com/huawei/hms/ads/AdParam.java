/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

/** A request's parameters: the ad ids it bids for. */
public class AdParam {

    private final Map<String, BiddingParam> bidding;

    private AdParam(Map<String, BiddingParam> bidding) {
        this.bidding = bidding;
    }

    boolean bidsFor(String adId) {
        return bidding.containsKey(adId);
    }

    public static class Builder {
        private final Map<String, BiddingParam> bidding = new HashMap<>();

        public Builder addBiddingParamMap(String adId, BiddingParam param) {
            bidding.put(adId, param);
            return this;
        }

        /** The longest the request may take, in ms; the stand-in answers at once. */
        public Builder setTMax(int tMax) {
            return this;
        }

        public AdParam build() {
            return new AdParam(new HashMap<>(bidding));
        }
    }
}
