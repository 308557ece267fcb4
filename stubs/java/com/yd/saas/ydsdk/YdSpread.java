/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.Map;

import stubs.Mediation;

/** A splash ad for one placement key. */
public class YdSpread {

    private final Builder builder;

    private YdSpread(Builder builder) {
        this.builder = builder;
    }

    private AdViewSpreadAdapter adapter;
    private boolean closed;

    public void requestSpread() {
        Mediation.<AdViewSpreadAdapter>load(builder.key, (source, attempt) -> {
            AdSource adSource = Mediation.adSource(source);
            AdViewSpreadAdapter candidate = Mediation.isNetwork(source) ? Mediation.network("Spread", adSource) : new CustomSource(source);
            candidate.start(builder.context, adSource, builder, attempt, new Relay(candidate));
        }, loaded -> {
            adapter = loaded;
            closed = false;
            if (builder.loadListener != null) {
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
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
        builder.loadListener = null;
        builder.spreadListener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements AdViewAdapter.Listener {
        private final AdViewAdapter source;

        Relay(AdViewAdapter source) {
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
        public void onShow() {
            relay(() -> builder.spreadListener.onAdDisplay());
        }

        @Override
        public void onClick() {
            relay(() -> builder.spreadListener.onAdClick(builder.key));
        }

        @Override
        public void onClose() {
            // A source may close on a click and again on its skip: one close per splash.
            relay(() -> {
                if (!closed) {
                    closed = true;
                    builder.spreadListener.onAdClose();
                }
            });
        }

        @Override
        public void onFailed(YdError error) {
            relay(() -> builder.spreadListener.onAdFailed(error));
        }
    }

    /** A custom source: the app's own adapter, created by class name and run as a network's adapter is. */
    private static final class CustomSource extends AdViewSpreadAdapter {
        private final Map<String, Object> extras;
        private final CustomSpreadAdapter custom;

        CustomSource(Map<String, Object> extras) throws ReflectiveOperationException {
            this.extras = extras;
            custom = Mediation.newAdapter(extras);
        }

        @Override
        protected void handle(Activity activity) {
            custom.mLoadListener = customLoad(custom::getECPM, () -> onSpreadLoadedEvent(null, custom::show));
            custom.mImpressionListener = new CustomSpreadAdapter.ImpressionListener() {
                @Override
                public void onSplashAdShow() {
                    onShowEvent();
                }

                @Override
                public void onSplashAdClicked() {
                    onClickedEvent();
                }

                @Override
                public void onSplashAdDismiss() {
                    onClosedEvent();
                }
            };
            custom.loadCustomNetworkAd(activity, extras, extras);
        }

        @Override
        public boolean isAdReady() {
            return super.isAdReady() && custom.isAdReady();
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
