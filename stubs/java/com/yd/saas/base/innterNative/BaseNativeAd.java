/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.xf.R;

import java.util.function.Consumer;

import stubs.Mediation;

/** A network's native ad, seen by the app as a NativeAd; its events reach the app on the main thread. */
public abstract class BaseNativeAd<T> implements NativeAd {

    private final Context context;
    private T nativeAd;
    private NativeLoadListener loadListener;
    private NativeMaterial material;
    private NativeAdView nativeAdView;
    private View selfRenderView;
    private NativeEventListener eventListener;
    private int ecpm;

    public BaseNativeAd(Context context, T nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
    }

    protected abstract void init(T ad);

    protected abstract void render(T ad, NativePrepareInfo info);

    protected abstract NativeMaterial createNativeMaterial(T ad);

    @Override
    public abstract boolean isNativeExpress();

    /** The network's ad has come: it is set up, its material made, and its loader hears of it. */
    public void deliver(T ad, NativeLoadListener listener) {
        nativeAd = ad;
        loadListener = listener;
        init(ad);
        material = createNativeMaterial(ad);
        listener.onNativeAdLoaded(this);
    }

    public Context getContext() {
        return context;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public View getSelfRenderView() {
        return selfRenderView;
    }

    @Override
    public NativeMaterial getAdMaterial() {
        return material;
    }

    @Override
    public void renderAdContainer(NativeAdView container, View selfRenderView) {
        this.nativeAdView = container;
        this.selfRenderView = selfRenderView;
    }

    @Override
    public void prepare(NativePrepareInfo info) {
        render(nativeAd, info);
    }

    /** The price the SDK chose the ad at, in fen. */
    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.eventListener = listener;
    }

    /** The app is done with the ad: it goes, and so does the handler that loaded it. */
    @Override
    public void release() {
        destroy();
        if (loadListener instanceof MixNativeHandler) {
            ((MixNativeHandler) loadListener).destroy();
        }
    }

    public void destroy() {
        eventListener = null;
    }

    private void relay(Consumer<NativeEventListener> event) {
        Mediation.onMain(() -> {
            if (eventListener != null) {
                event.accept(eventListener);
            }
        });
    }

    protected void onAdImpressedEvent() {
        relay(l -> l.onAdImpressed(nativeAdView));
    }

    protected void onAdClickedEvent() {
        relay(l -> l.onAdClicked(nativeAdView));
    }

    protected void onAdCloseEvent() {
        relay(l -> l.onAdClose(nativeAdView));
    }

    protected void onAdVideoStartEvent() {
        relay(l -> l.onAdVideoStart(nativeAdView));
    }

    protected void onAdVideoEndEvent() {
        relay(l -> l.onAdVideoEnd(nativeAdView));
    }

    protected void onAdFailedEvent(YdError error) {
        relay(l -> l.onAdFailed(nativeAdView, error));
    }

    /** A tip and the shake view (id yd_shake_view) that a shake clicks. */
    private View shakes(String tip) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.addView(tipsView(tip));
        ShakeView shake = new ShakeView(context);
        shake.setId(R.id.yd_shake_view);
        view.addView(shake);
        return view;
    }

    private TextView tipsView(String tip) {
        TextView text = new TextView(context);
        text.setText(tip);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        return text;
    }

    protected View getShakeTipsView() {
        return shakes("Shake to learn more");
    }

    protected View getSpreadShakesView() {
        return shakes("Shake for the details");
    }

    protected View getInterstitalShakesView() {
        return shakes("Shake for the details");
    }

    protected View getTemplateShakesView() {
        return shakes("Shake for the details");
    }

    protected View getAreaShakesView() {
        return shakes("Shake or tap here");
    }

    /** The tap tip of a splash; scaleType 2 makes it larger. */
    protected View getTipsView(int scaleType) {
        TextView tip = tipsView("Tap to learn more");
        tip.setTextSize(scaleType == 2 ? 20 : 14);
        return tip;
    }
}
