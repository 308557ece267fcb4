/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;
import com.yd.saas.base.interfaces.AdViewSpreadListener;

import stubs.Mediation;

/** A splash ad for one placement key. */
public class YdSpread {

    private final Builder builder;

    private YdSpread(Builder builder) {
        this.builder = builder;
    }

    private CustomSpreadAdapter adapter;

    public void requestSpread() {
        Activity activity = builder.context instanceof Activity ? (Activity) builder.context : null;
        Mediation.load(builder.key, (source, attempt) -> {
            CustomSpreadAdapter candidate = Mediation.newAdapter(source);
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
            candidate.mImpressionListener = new Relay(candidate);
            candidate.loadCustomNetworkAd(activity, source, source);
        }, () -> {
            CustomSpreadAdapter loaded = adapter;
            if (builder.loadListener != null && loaded != null) {
                builder.loadListener.onADLoaded(new SpreadAd() {
                    @Override
                    public int getEcpm() {
                        return loaded.getECPM();
                    }

                    @Override
                    public boolean isAdReady() {
                        return loaded.isAdReady();
                    }

                    @Override
                    public void show(ViewGroup container) {
                        loaded.show(container);
                    }
                });
            }
        }, error -> {
            if (builder.spreadListener != null) {
                builder.spreadListener.onAdFailed(error);
            }
        });
    }

    public void destroy() {
        adapter = null;
        builder.loadListener = null;
        builder.spreadListener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements CustomSpreadAdapter.ImpressionListener {
        private final CustomSpreadAdapter source;

        Relay(CustomSpreadAdapter source) {
            this.source = source;
        }

        private void relay(Runnable event) {
            Mediation.onMain(() -> {
                if (adapter == source && builder.spreadListener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void onSplashAdShow() {
            relay(() -> builder.spreadListener.onAdDisplay());
        }

        @Override
        public void onSplashAdClicked() {
            relay(() -> builder.spreadListener.onAdClick(builder.key));
        }

        @Override
        public void onSplashAdDismiss() {
            relay(() -> builder.spreadListener.onAdClose());
        }
    }

    /** Answers a loaded splash ad. */
    public interface SpreadLoadListener {
        void onADLoaded(SpreadAd spreadAd);
    }

    /** A loaded splash ad, shown in the app's container. */
    public interface SpreadAd {
        int getEcpm();

        boolean isAdReady();

        void show(ViewGroup container);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener spreadListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            this.spreadListener = spreadListener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
