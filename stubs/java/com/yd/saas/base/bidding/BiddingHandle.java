/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

/** Prepares a network's source for bidding before it loads. */
public interface BiddingHandle {
    void handleBiddingSource(Context context, AdSource source);
}
