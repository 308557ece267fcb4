/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.common.saas.bean.AdSource;

/** A cached ad reused for another placement takes that placement's source data. */
public interface AdChangeCacheData {
    void setCacheData(String adnId, AdSource source);
}
