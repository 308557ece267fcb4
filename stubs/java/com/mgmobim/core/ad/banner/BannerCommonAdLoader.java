/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad.banner;

public abstract class BannerCommonAdLoader {

    public abstract void loadAd();

    public abstract void destroy();
}
