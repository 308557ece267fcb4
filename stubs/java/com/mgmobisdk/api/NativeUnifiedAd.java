/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import java.util.Collections;

public class NativeUnifiedAd {

    private final AdRequest request;
    private final NativeAdLoadListener listener;

    public NativeUnifiedAd(AdRequest request, NativeAdLoadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        request.load(price -> listener.onAdLoad(Collections.singletonList(new NativeAdData(request.codeId, price))),
                listener::onAdError);
    }
}
