/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.banner.CustomBannerAdapter;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.config.exception.YdError;

import stubs.Mediation;

/** A banner for one placement key. */
public class YdBanner {

    private final Builder builder;

    private YdBanner(Builder builder) {
        this.builder = builder;
    }

    private CustomBannerAdapter adapter;

    public void requestBanner() {
        Mediation.load(builder.key, (source, attempt) -> {
            CustomBannerAdapter candidate = Mediation.newAdapter(source);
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
            if (builder.listener == null) {
                return;
            }
            View view = adapter.getBannerView();
            if (view != null) {
                builder.listener.onReceived(view);
            } else {
                builder.listener.onAdFailed(new YdError(Mediation.NO_FILL, "banner of key " + builder.key + " has no view"));
            }
        }, error -> {
            if (builder.listener != null) {
                builder.listener.onAdFailed(error);
            }
        });
    }

    public int getECPM() {
        return adapter == null ? 0 : adapter.getECPM();
    }

    public void destroy() {
        adapter = null;
        builder.listener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements CustomBannerAdapter.ImpressionEventListener {
        private final CustomBannerAdapter source;

        Relay(CustomBannerAdapter source) {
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
        public void onBannerAdShow() {
            relay(() -> builder.listener.onAdExposure());
        }

        @Override
        public void onBannerAdClicked() {
            relay(() -> builder.listener.onAdClick(builder.key));
        }

        @Override
        public void onBannerAdClose() {
            relay(() -> builder.listener.onClosed());
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private int expressWidth;
        private int expressHeight;
        private AdViewBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }
}
