/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

/** An old native list adapter: its ads go to the app as YdNativePojo. */
public abstract class AdViewNativeAdapter extends AdViewAdapter {

    private List<YdNativePojo> ads;

    protected void onLoadedEvent(List<YdNativePojo> ads) {
        this.ads = ads;
        onLoadedEvent();
    }

    public List<YdNativePojo> getAds() {
        return ads;
    }

    protected void onShowEvent(int position) {
        onShowEvent();
    }

    protected void onClickedEvent(int position) {
        onClickedEvent();
    }

    public int getAdCount() {
        return 1;
    }

    public boolean isShowLogo() {
        return true;
    }
}
