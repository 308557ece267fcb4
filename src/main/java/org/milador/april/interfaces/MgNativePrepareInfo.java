/*
 * A mutable holder for the views and Activity that a native ad needs when MgNativeInfo.prepare is
 * called; it only stores values and performs no checks.
 */
package org.milador.april.interfaces;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class MgNativePrepareInfo {
    private boolean isSelfRenderShake;

    private View closeView;

    private View ctaViewList;

    private View clickViewList;

    private View imageViewList;

    /**
     * Held weakly so this object doesn't keep the Activity alive; get() returns null once the
     * Activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Leaves every view and activityRef null and isSelfRenderShake false until the setters fill
     * them.
     */
    public MgNativePrepareInfo(){

    }

    /**
     * Stores the arguments as given, including null.
     */
    public MgNativePrepareInfo(boolean isSelfRenderShake, View closeView, View ctaViewList, View clickViewList, View imageViewList, WeakReference<Activity> activityRef) {
        this.isSelfRenderShake = isSelfRenderShake;
        this.closeView = closeView;
        this.ctaViewList = ctaViewList;
        this.clickViewList = clickViewList;
        this.imageViewList = imageViewList;
        this.activityRef = activityRef;
    }

    public boolean isSelfRenderShake() {
        return isSelfRenderShake;
    }

    public void setSelfRenderShake(boolean selfRenderShake) {
        isSelfRenderShake = selfRenderShake;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCtaViewList() {
        return ctaViewList;
    }

    public void setCtaViewList(View ctaViewList) {
        this.ctaViewList = ctaViewList;
    }

    public View getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(View clickViewList) {
        this.clickViewList = clickViewList;
    }

    public View getImageViewList() {
        return imageViewList;
    }

    public void setImageViewList(View imageViewList) {
        this.imageViewList = imageViewList;
    }

    /**
     * Callers must check both the reference and its get() result for null, since either can be
     * null.
     */
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }
}
