/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.custom.mixnative;

import android.content.Context;
import android.view.View;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;

import java.util.function.Consumer;

import stubs.Mediation;

/** A native ad of an app's own network, seen by the app as a NativeAd. */
public abstract class CustomNativeAd implements NativeAd {

    public EventListener mEventListener;
    private final Context context;
    private final Object ad;
    private NativeMaterial material;
    private NativeAdView container;
    private NativeEventListener nativeEventListener;

    public CustomNativeAd(Context context, Object ad) {
        this.context = context;
        this.ad = ad;
        mEventListener = new EventListener() {
            @Override
            public void onNativeAdShow() {
                relay(l -> l.onAdImpressed(container));
            }

            @Override
            public void onNativeAdClicked() {
                relay(l -> l.onAdClicked(container));
            }

            @Override
            public void onNativeAdClose() {
                relay(l -> l.onAdClose(container));
            }
        };
        init(ad);
    }

    /**
     * Passes an event on to the app's listener, posted to the main thread: an impression of the
     * view that the app is still putting on screen reaches the listener it sets once it has the ad.
     */
    private void relay(Consumer<NativeEventListener> event) {
        Mediation.post(() -> {
            if (nativeEventListener != null) {
                event.accept(nativeEventListener);
            }
        });
    }

    protected abstract void init(Object ad);

    protected abstract void render(Object ad, NativePrepareInfo info);

    protected abstract NativeMaterial createNativeMaterial(Object ad);

    public abstract void biddingResult(boolean isWin, int winPrice, int secondPrice, int winnerAdnId);

    public abstract int getC2SBiddingECPM();

    public Context getContext() {
        return context;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public NativeMaterial getAdMaterial() {
        if (material == null) {
            material = createNativeMaterial(ad);
        }
        return material;
    }

    @Override
    public void renderAdContainer(NativeAdView container, View clickView) {
        this.container = container;
    }

    @Override
    public int getECPM() {
        return getC2SBiddingECPM();
    }

    @Override
    public void prepare(NativePrepareInfo info) {
        render(ad, info);
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.nativeEventListener = listener;
    }

    @Override
    public void release() {
        destroy();
    }

    public void destroy() {
        nativeEventListener = null;
    }

    public interface EventListener {
        void onNativeAdShow();

        void onNativeAdClicked();

        void onNativeAdClose();
    }
}
