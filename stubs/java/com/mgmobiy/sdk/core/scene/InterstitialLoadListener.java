/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core.scene;

import java.util.List;

public interface InterstitialLoadListener {

    void onFail(int code, String message);

    void onLoaded(List<InterstitialAd> ads);
}
