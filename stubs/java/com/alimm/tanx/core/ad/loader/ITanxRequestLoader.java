/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

/** Loads self-render feed ads; answers come posted to the main thread. */
public interface ITanxRequestLoader {

    void request(TanxAdSlot slot, ITanxRequestListener<ITanxFeedAd> listener);

    <T extends ITanxAd> void biddingResult(List<T> ads, ITanxAdLoader.OnBiddingListener<T> listener);

    interface ITanxRequestListener<T> {
        void onSuccess(List<T> ads);

        void onTimeOut();

        void onError(TanxError error);
    }
}
