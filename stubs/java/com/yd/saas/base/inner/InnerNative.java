/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.inner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.function.Consumer;

import stubs.Mediation;

/** What the adapters built on a mix-native handler share: the load, and the SDK's own rendering. */
public final class InnerNative {

    private InnerNative() {
    }

    /** Loads one ad of the style through the handler; the ad keeps its price (getECPM). */
    public static void load(Context context, AdSource source, MixNativeHandler handler, NativeStyle style,
                            Consumer<NativeAd> loaded, Consumer<YdError> failed) {
        try {
            Mediation.runHandler(handler, context, source, new AdParams.Builder(source.tagid).build(), style, new NativeLoadListener() {
                @Override
                public void onNativeAdLoaded(NativeAd ad) {
                    Mediation.price(ad, handler, source);
                    loaded.accept(ad);
                }

                @Override
                public void onAdFailed(YdError error) {
                    failed.accept(error);
                }
            });
        } catch (ReflectiveOperationException e) {
            failed.accept(new YdError(Mediation.NO_FILL, "native handler failed: " + e));
        }
    }

    /**
     * The ad rendered by the SDK as the type: its title and media, an "AD" area to tap, a "Close"
     * button, and the ad's action view; shows, clicks and closes reach the given runnables.
     */
    public static View card(Context context, NativeAd ad, ActionView.Type type,
                            Runnable show, Runnable click, Runnable close, Consumer<YdError> failed) {
        NativeMaterial material = ad.getAdMaterial();
        NativeAdView view = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        TextView title = new TextView(context);
        title.setText(material.getTitle());
        title.setTextColor(Color.WHITE);
        column.addView(title);
        if (material.getAdMediaView() != null) {
            column.addView(material.getAdMediaView());
        }
        Button tap = new Button(context);
        tap.setText("AD");
        column.addView(tap);
        Button closeButton = new Button(context);
        closeButton.setText("Close");
        column.addView(closeButton);
        view.addView(column);
        View action = ad instanceof ActionView ? ((ActionView) ad).bindActionView(type) : null;
        if (action != null) {
            view.addView(action);
        }
        ad.renderAdContainer(view, column);
        ad.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdImpressed(NativeAdView v) {
                show.run();
            }

            @Override
            public void onAdClicked(NativeAdView v) {
                click.run();
            }

            @Override
            public void onAdClose(NativeAdView v) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                close.run();
            }

            @Override
            public void onAdFailed(NativeAdView v, YdError error) {
                failed.accept(error);
            }

            @Override
            public void onAdVideoStart(NativeAdView v) {
            }

            @Override
            public void onAdVideoProgress(NativeAdView v, long progress) {
            }

            @Override
            public void onAdVideoEnd(NativeAdView v) {
            }
        });
        NativePrepareInfo info = new NativePrepareInfo();
        info.setCloseView(closeButton);
        info.setClickView(tap);
        ad.prepare(info);
        return view;
    }
}
