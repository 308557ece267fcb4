/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.reward;

/** A reward video ad, as its listener names it. */
public interface ITanxRewardVideoAd {
}
