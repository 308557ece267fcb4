/*
 * Stand-in for the mediation SDK (com.yd.saas): its S2S engine (ads bought through its own
 * server-side bidding). Not the real SDK; only the members the project calls. Loads answer from
 * the fill table ("s2s.<tagid>", prices in fen) and ads show as placeholder panels (stubs.StubAd).
 */
package com.yd.saas.s2s.sdk.ad.video.fullscreen;

import com.yd.saas.config.exception.YdError;

public interface OnS2SFullVideoADListener {
    void onLoad(S2SFullVideoADManager manager);

    void onFullVideoAdFailed(YdError error);

    void onClick(String clickUrl);

    void onClose();

    /** The video ended after playTime seconds. */
    void onComplete(double playTime);

    void onError(YdError error);
}
