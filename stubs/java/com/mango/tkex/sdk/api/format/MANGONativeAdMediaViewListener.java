/*
 * Stand-in for the ky network SDK (com.mango.tkex): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mango.tkex.sdk.api.format;

public interface MANGONativeAdMediaViewListener {

    void onVideoAdStartPlay(long duration);

    void onVideoAdComplete();

    void onVideoError(String code, String message);

    void onProgressUpdate(long progress, long duration);
}
