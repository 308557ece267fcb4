/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api.expressfeed;

import android.view.View;

public interface SAExpressFeedAdInteractionListener {

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onRenderFail(int code, String message);

    void onRenderSuccess(View view);
}
