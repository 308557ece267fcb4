/*
 * Stand-in for the XF SDK (com.shu.priory): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("xf.<ad unit id>", prices in yuan here) and ads show as
 * placeholder panels (stubs.StubAd).
 */
package com.shu.priory.listener;

import com.shu.priory.conn.VideoDataRef;

public interface IFLYVideoListener extends IFLYBaseAdListener<VideoDataRef> {
    void onVideoCached();

    void onAdClick();

    void onVideoStart();

    void onVideoComplete();

    void onVideoReplay();

    void onAdPlayError();
}
