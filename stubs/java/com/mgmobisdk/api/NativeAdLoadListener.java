/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import java.util.List;

public interface NativeAdLoadListener {
    void onAdError(AdError error);

    void onAdLoad(List<NativeAdData> list);
}
