/*
 * Receives the ads of a finished load.
 */
package org.telrarix.ad.sdk.callback;

import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public interface LoadCallback {
    void loadExec(AdsDTO adsDTO);
}
