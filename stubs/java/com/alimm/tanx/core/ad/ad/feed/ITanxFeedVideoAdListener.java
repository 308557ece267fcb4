/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

public interface ITanxFeedVideoAdListener<T> {
    void onVideoLoad(T ad);

    void onVideoError(TanxPlayerError error);

    void onVideoAdStartPlay(T ad);

    void onVideoAdPaused(T ad);

    void onVideoComplete();

    void onProgressUpdate(long current, long duration);

    void onError(TanxError error);

    View onCustomLoadingIcon();

    View onCustomPlayIcon();
}
