/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.splash;

import android.view.ViewGroup;

import com.mgmobim.core.ad.AdData;

public interface ISplashAd {
    AdData getData();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
