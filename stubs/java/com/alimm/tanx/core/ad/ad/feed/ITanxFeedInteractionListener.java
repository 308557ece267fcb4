/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.view.TanxAdView;

public interface ITanxFeedInteractionListener {
    void onAdClicked(TanxAdView view, ITanxFeedAd ad);

    void onAdDislike();

    void onAdShow(ITanxFeedAd ad);

    void onExposureCommitSuccess(ITanxFeedAd ad);

    void onClickCommitSuccess(ITanxFeedAd ad);

    void onAdClose();
}
