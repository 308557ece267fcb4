/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.ad.template.rendering.feed;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;

/** A template feed ad: its view is all of it. */
public interface ITanxFeedExpressAd extends ITanxAd {

    View getAdView();

    void setOnFeedAdListener(OnFeedAdListener listener);

    interface OnFeedAdListener {
        void onAdClose(ITanxAd ad);

        void onClick(ITanxAd ad);

        void onAdShow(ITanxAd ad);

        void onError(String message);

        void onExposureCommitSuccess(ITanxAd ad);

        void onClickCommitSuccess(ITanxAd ad);
    }
}
