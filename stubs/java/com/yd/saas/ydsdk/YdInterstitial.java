/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;

import stubs.Mediation;

/** An interstitial for one placement key. */
public class YdInterstitial {

    private final Builder builder;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
    }

    private CustomInterstitialAdapter adapter;
    private boolean loaded;

    public void requestInterstitial() {
        Mediation.load(builder.key, (source, attempt) -> {
            CustomInterstitialAdapter candidate = Mediation.newAdapter(source);
            candidate.mLoadListener = new CustomLoadListener() {
                @Override
                public void onAdDataLoaded() {
                    adapter = candidate;
                    attempt.loaded();
                }

                @Override
                public void onAdLoadError(String code, String msg) {
                    attempt.failed(Mediation.loadError(code, msg));
                }
            };
            candidate.mImpressionEventListener = new Relay(candidate);
            candidate.loadCustomNetworkAd(builder.context, source, source);
        }, () -> {
            if (builder.listener != null) {
                loaded = true;
                builder.listener.onAdReady();
            }
        }, error -> {
            if (builder.listener != null) {
                builder.listener.onAdFailed(error);
            }
        });
    }

    public int getEcpm() {
        return adapter == null ? 0 : adapter.getECPM();
    }

    /** Loaded and not yet shown. */
    public boolean isReady() {
        return loaded && adapter != null;
    }

    public void show() {
        show((Activity) builder.context);
    }

    public void show(Activity activity) {
        if (isReady()) {
            loaded = false;
            adapter.show(activity);
        }
    }

    public void destroy() {
        adapter = null;
        loaded = false;
        builder.listener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements CustomInterstitialAdapter.ImpressionEventListener {
        private final CustomInterstitialAdapter source;

        Relay(CustomInterstitialAdapter source) {
            this.source = source;
        }

        private void relay(Runnable event) {
            Mediation.onMain(() -> {
                if (adapter == source && builder.listener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void onInterstitialAdShow() {
            relay(() -> builder.listener.onAdDisplay());
        }

        @Override
        public void onInterstitialAdClicked() {
            relay(() -> builder.listener.onAdClick(builder.key));
        }

        @Override
        public void onInterstitialAdClose() {
            relay(() -> builder.listener.onAdClosed());
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
