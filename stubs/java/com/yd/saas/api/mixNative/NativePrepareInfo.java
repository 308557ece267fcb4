/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The views of a self-rendered native ad that react to the user. */
public class NativePrepareInfo {

    private Activity activity;
    private View closeView;
    private final List<View> ctaViews = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private final List<View> clickViews = new ArrayList<>();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCtaView(View view) {
        set(ctaViews, view);
    }

    public void setImageView(View view) {
        set(imageViews, view);
    }

    public void setClickView(View view) {
        set(clickViews, view);
    }

    public List<View> getCtaViewList() {
        return ctaViews;
    }

    public List<View> getImageViewList() {
        return imageViews;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    /** The click and CTA views, in a new list that the caller may add to. */
    public List<View> getAllClickViews() {
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(ctaViews);
        return all;
    }

    private static void set(List<View> list, View view) {
        list.clear();
        if (view != null) {
            list.add(view);
        }
    }
}
