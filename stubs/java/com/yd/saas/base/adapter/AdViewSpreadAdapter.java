/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

/** A splash adapter: its view, or its show action, goes into the app's container. */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {

    private View spreadView;
    private Consumer<ViewGroup> showAction;
    private boolean shown;

    protected void onSpreadLoadedEvent(View view) {
        onSpreadLoadedEvent(view, null);
    }

    protected void onSpreadLoadedEvent(View view, Consumer<ViewGroup> showAction) {
        this.spreadView = view;
        this.showAction = showAction;
        onLoadedEvent();
    }

    public boolean isAdReady() {
        return !shown;
    }

    public void show(ViewGroup container) {
        shown = true;
        if (spreadView != null) {
            if (spreadView.getParent() instanceof ViewGroup) {
                ((ViewGroup) spreadView.getParent()).removeView(spreadView);
            }
            container.addView(spreadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (showAction != null) {
            showAction.accept(container);
        }
    }

    /** The screen's size in dp, which a splash fills. */
    public int getWidthDP() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public int getHeightDP() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }
}
