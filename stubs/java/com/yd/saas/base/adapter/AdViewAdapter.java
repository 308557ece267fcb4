/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

import java.lang.ref.WeakReference;
import java.util.function.IntSupplier;

import stubs.Mediation;

/**
 * A source's adapter, as the SDK drives it: start() gives it its context, source, request and
 * listener and calls handle(); it answers with a loaded event (its price is its setECPM, or the
 * source's price) or disposeError, then its events while shown, until destroy().
 */
public abstract class AdViewAdapter {

    private Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private AdSource adSource;
    private Object builder;
    private Mediation.Attempt attempt;
    private Listener listener;
    private Integer ecpm;

    /** How a shown ad's events reach the SDK. */
    public interface Listener {
        void onShow();

        void onClick();

        void onClose();

        void onFailed(YdError error);

        default void onVideoCompleted() {
        }

        default void onReward() {
        }
    }

    /** Starts the load: a network's bidding handle first, then handle(). */
    public void start(Context context, AdSource adSource, Object builder, Mediation.Attempt attempt, Listener listener) {
        this.context = context;
        this.adSource = adSource;
        this.builder = builder;
        this.attempt = attempt;
        this.listener = listener;
        if (context instanceof Activity) {
            activity = new WeakReference<>((Activity) context);
        }
        Mediation.bid(context, adSource);
        handle(activity.get());
    }

    protected abstract void handle(Activity activity);

    public void destroy() {
        activity.clear();
    }

    public Context getContext() {
        return context;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public boolean isCache() {
        return adSource.isCacheAd;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm != null ? ecpm : adSource.price;
    }

    protected Object getBuilder() {
        return builder;
    }

    /** The activity to show in, while it lives. */
    public Optional<Activity> getActivityValid() {
        Activity current = activity.get();
        return Optional.ofNullable(current == null || current.isFinishing() || current.isDestroyed() ? null : current);
    }

    protected void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** Loaded: chosen when the load still counts (the adapter hears of it), else told it lost and destroyed. */
    protected void onLoadedEvent() {
        boolean won = attempt.claim();
        Mediation.chosen(this, won, getECPM(), adSource);
        if (won) {
            attempt.deliver(this);
        } else {
            destroy();
        }
    }

    /** The load failed: the next source is tried. */
    /** A custom adapter's load answers, for a source that hosts one: its price then loaded, or the error. */
    protected CustomLoadListener customLoad(IntSupplier ecpm, Runnable loaded) {
        return new CustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
                setECPM(ecpm.getAsInt());
                loaded.run();
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                disposeError(Mediation.loadError(code, msg));
            }
        };
    }

    protected void disposeError(YdError error) {
        attempt.failed(error);
    }

    /** The ad could not show. */
    protected void onAdFailed(YdError error) {
        listener.onFailed(error);
    }

    protected void onShowEvent() {
        listener.onShow();
    }

    protected void onClickedEvent() {
        listener.onClick();
    }

    protected void onClosedEvent() {
        listener.onClose();
    }

    protected void onVideoCompletedEvent() {
        listener.onVideoCompleted();
    }

    protected void onRewardEvent() {
        listener.onReward();
    }
}
