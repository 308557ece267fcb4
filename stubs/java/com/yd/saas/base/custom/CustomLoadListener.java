/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom;

/** How a custom adapter answers its load. */
public interface CustomLoadListener {

    void onAdDataLoaded();

    void onAdLoadError(String code, String msg);
}
