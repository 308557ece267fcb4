/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;

import java.util.List;

/** A self-render feed ad: the app draws it from its creative, in a TanxAdView bound to it. */
public interface ITanxFeedAd extends ITanxAd {

    /** 10 or 12 an image ad, 11 or 13 a video ad. */
    int getAdType();

    void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener);

    /** A video ad's player; null for an image ad. */
    ITanxFeedVideoPlayer getITanxVideoView(Context context);
}
