/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main): not the real SDK; only the members the project
 * calls (see LanmeLorInit).
 */
package com.lanmelor.main;

import android.app.Activity;

import com.lanmelor.main.info.LanmeLorAD;
import com.lanmelor.main.info.LanmeLorFeedAd;

import java.util.Collections;
import java.util.List;

import stubs.StubAd;

public class LanmeLorNative {

    private static final String NETWORK = "lanmelor";

    /** Loads the code id's feed ad, answered posted: one ad at the fill's price, or no fill. */
    public void onCreateFeed(Activity activity, LanmeLorAD ad, LanmeLorFeedAdListener listener) {
        String codeId = ad.getCodeId();
        Integer price = StubAd.fill(NETWORK, codeId);
        StubAd.log(NETWORK, "load " + codeId);
        StubAd.post(() -> {
            if (price == null) {
                listener.onError(StubAd.NO_FILL, "no fill for " + codeId);
            } else {
                listener.onMgAdFeedLoad(Collections.singletonList(new LanmeLorFeedAd(activity, codeId, price)));
            }
        });
    }

    public interface LanmeLorInitCallBack {
        void onFinish();
    }

    public interface LanmeLorFeedAdListener {
        void onError(int code, String message);

        void onMgAdFeedLoad(List<LanmeLorFeedAd> ads);
    }
}
