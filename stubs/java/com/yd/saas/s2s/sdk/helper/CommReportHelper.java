/*
 * Stand-in for the mediation SDK (com.yd.saas): its S2S engine (ads bought through its own
 * server-side bidding). Not the real SDK; only the members the project calls. Loads answer from
 * the fill table ("s2s.<tagid>", prices in fen) and ads show as placeholder panels (stubs.StubAd).
 */
package com.yd.saas.s2s.sdk.helper;

import stubs.StubAd;

/** Tells the server how its bids fared: logged here. */
public class CommReportHelper {

    private static final CommReportHelper INSTANCE = new CommReportHelper();

    public static CommReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportApiBidSuccess(AdInfoPoJo ad) {
        StubAd.log("s2s", "win " + ad.creative.cid + " at " + ad.price + ", second " + ad.second_price);
    }

    public void reportApiBidFail(AdInfoPoJo ad) {
        StubAd.log("s2s", "loss " + ad.creative.cid + " to " + ad.price + ", second " + ad.second_price);
    }
}
