/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.base.builder;

/** What a reward video request carries to its adapter. */
public interface InnerVideoBuilder {
    String getUserId();
}
