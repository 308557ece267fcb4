/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.Map;

import stubs.Mediation;

/** An interstitial for one placement key. */
public class YdInterstitial {

    private final Builder builder;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
    }

    private AdViewInterstitialAdapter adapter;
    private boolean loaded;

    public void requestInterstitial() {
        Mediation.<AdViewInterstitialAdapter>load(builder.key, (source, attempt) -> {
            AdSource adSource = Mediation.adSource(source);
            AdViewInterstitialAdapter candidate = Mediation.isNetwork(source)
                    ? Mediation.network("Interstitial", adSource) : new CustomSource(source);
            candidate.start(builder.context, adSource, builder, attempt, new Relay(candidate));
        }, chosen -> {
            adapter = chosen;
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
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
        loaded = false;
        builder.listener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements AdViewAdapter.Listener {
        private final AdViewAdapter source;

        Relay(AdViewAdapter source) {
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
        public void onShow() {
            relay(() -> builder.listener.onAdDisplay());
        }

        @Override
        public void onClick() {
            relay(() -> builder.listener.onAdClick(builder.key));
        }

        @Override
        public void onClose() {
            relay(() -> builder.listener.onAdClosed());
        }

        @Override
        public void onFailed(YdError error) {
            relay(() -> builder.listener.onAdFailed(error));
        }
    }

    /** A custom source: the app's own adapter, created by class name and run as a network's adapter is. */
    private static final class CustomSource extends AdViewInterstitialAdapter {
        private final Map<String, Object> extras;
        private final CustomInterstitialAdapter custom;

        CustomSource(Map<String, Object> extras) throws ReflectiveOperationException {
            this.extras = extras;
            custom = Mediation.newAdapter(extras);
        }

        @Override
        protected void handle(Activity activity) {
            custom.mLoadListener = customLoad(custom::getECPM, this::onLoadedEvent);
            custom.mImpressionEventListener = new CustomInterstitialAdapter.ImpressionEventListener() {
                @Override
                public void onInterstitialAdShow() {
                    onShowEvent();
                }

                @Override
                public void onInterstitialAdClicked() {
                    onClickedEvent();
                }

                @Override
                public void onInterstitialAdClose() {
                    onClosedEvent();
                }
            };
            custom.loadCustomNetworkAd(getContext(), extras, extras);
        }

        @Override
        protected void showInterstitial(Activity activity) {
            custom.show(activity);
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
