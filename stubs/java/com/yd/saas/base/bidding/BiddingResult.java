/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.bidding;

/** Told whether the adapter's ad was chosen: the winner's price, the second price, the winner's network id. */
@FunctionalInterface
public interface BiddingResult {
    void biddingResult(boolean isWin, int winPrice, int secondPrice, int winnerAdnId);
}
