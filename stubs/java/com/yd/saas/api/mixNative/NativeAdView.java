/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The container a native ad is rendered into. */
public class NativeAdView extends FrameLayout {

    private OnVisibilityChanged onVisibilityChanged;

    public NativeAdView(Context context) {
        super(context);
    }

    /** The listener hears whether the view is shown, each time that may have changed. */
    public void setOnVisibilityChanged(OnVisibilityChanged listener) {
        onVisibilityChanged = listener;
        changed();
    }

    public void unOnVisibilityChanged() {
        onVisibilityChanged = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        changed();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        changed();
    }

    private void changed() {
        if (onVisibilityChanged != null) {
            onVisibilityChanged.onVisibilityChanged(isShown() && isAttachedToWindow());
        }
    }

    public interface OnVisibilityChanged {
        void onVisibilityChanged(boolean visible);
    }
}
