/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.inner.spread;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.InnerNative;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.NativeStyle;

/** A splash made by the SDK from a mix-native handler's self-render ad. */
public abstract class InnerNativeSpreadAdapter extends AdViewSpreadAdapter {

    public abstract MixNativeHandler loadNativeHandler();

    @Override
    protected void handle(Activity activity) {
        InnerNative.load(getContext(), getAdSource(), loadNativeHandler(), NativeStyle.NATIVE,
                ad -> {
                    setECPM(ad.getECPM());
                    onSpreadLoadedEvent(InnerNative.card(getContext(), ad, ActionView.Type.Spread,
                            this::onShowEvent, this::onClickedEvent, this::onClosedEvent, this::onAdFailed));
                },
                this::disposeError);
    }
}
