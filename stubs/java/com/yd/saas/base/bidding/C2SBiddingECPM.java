/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.bidding;

/** A client-side bidder's price, in fen. */
public interface C2SBiddingECPM {
    int getC2SBiddingECPM();
}
