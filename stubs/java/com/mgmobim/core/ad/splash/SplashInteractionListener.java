/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.splash;

import com.mgmobim.core.loader.InteractionListener;

public interface SplashInteractionListener extends InteractionListener {
    void onSkip();

    void onTick(long remainTimeInMill);

    void onTimeOver();
}
