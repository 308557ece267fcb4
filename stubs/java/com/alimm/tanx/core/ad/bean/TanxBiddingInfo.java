/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.bean;

/** The auction's outcome for an ad, as the app tells it. */
public class TanxBiddingInfo {

    private boolean bidResult;
    private int winPrice;

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    @Override
    public String toString() {
        return bidResult ? "win at " + winPrice : "loss to " + winPrice;
    }
}
