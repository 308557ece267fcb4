/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.banner;

import android.view.ViewGroup;

import com.mgmobim.core.ad.AdData;
import com.mgmobim.core.loader.InteractionListener;

public interface IBannerAd {
    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    AdData getData();

    boolean isAdValid();
}
