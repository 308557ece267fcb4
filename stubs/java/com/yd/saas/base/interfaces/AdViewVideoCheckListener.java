/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

public interface AdViewVideoCheckListener {

    void onVideoCheckReward(String customData);
}
