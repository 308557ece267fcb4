/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.ydsdk.YdBanner;

/** A banner adapter: its view goes to the app. */
public abstract class AdViewBannerAdapter extends AdViewAdapter {

    private View bannerView;

    protected void onLoadedEvent(View view) {
        bannerView = view;
        onLoadedEvent();
    }

    public View getBannerView() {
        return bannerView;
    }

    /** The app's banner width in px. */
    public int getWidth() {
        return DeviceUtil.dip2px(((YdBanner.Builder) getBuilder()).getExpressWidth());
    }

    public int getHeight() {
        return DeviceUtil.dip2px(((YdBanner.Builder) getBuilder()).getExpressHeight());
    }
}
