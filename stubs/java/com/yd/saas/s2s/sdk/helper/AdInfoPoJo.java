/*
 * Stand-in for the mediation SDK (com.yd.saas): its S2S engine (ads bought through its own
 * server-side bidding). Not the real SDK; only the members the project calls. Loads answer from
 * the fill table ("s2s.<tagid>", prices in fen) and ads show as placeholder panels (stubs.StubAd).
 */
package com.yd.saas.s2s.sdk.helper;

/** The server's ad: its bid, creative and the source's report fields. Prices in fen. */
public class AdInfoPoJo {

    public int price;
    public int second_price;
    public Creative creative = new Creative();
    public String trackId;
    public String adPool;
    public String place_id;
    public String global_group_id;
    public String global_place_id;
    public String global_test_id;

    public static class Creative {
        public String cid;
    }
}
