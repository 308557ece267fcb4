/*
 * Stand-in for the HW ads SDK (com.huawei.hms.ads): not the real SDK; only the members the project
 * calls. Loads answer from the fill table ("hw.<ad id>"; bidding prices in yuan here) and ads show
 * as placeholder panels (stubs.StubAd).
 */
package com.huawei.hms.ads;

/** A request's bid for one ad id. */
public class BiddingParam {
}
