/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.custom.banner.CustomBannerAdapter;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.Map;

import stubs.Mediation;

/** A banner for one placement key. */
public class YdBanner {

    private final Builder builder;

    private YdBanner(Builder builder) {
        this.builder = builder;
    }

    private AdViewBannerAdapter adapter;

    public void requestBanner() {
        Mediation.<AdViewBannerAdapter>load(builder.key, (source, attempt) -> {
            AdSource adSource = Mediation.adSource(source);
            AdViewBannerAdapter candidate = Mediation.isNetwork(source) ? Mediation.network("Banner", adSource) : new CustomSource(source);
            candidate.start(builder.context, adSource, builder, attempt, new Relay(candidate));
        }, chosen -> {
            adapter = chosen;
            if (builder.listener == null) {
                return;
            }
            View view = chosen.getBannerView();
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
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
        builder.listener = null;
    }

    /** Relays the adapter's events to the app's listener, on the main thread. */
    private final class Relay implements AdViewAdapter.Listener {
        private final AdViewAdapter source;

        Relay(AdViewAdapter source) {
            this.source = source;
        }

        /** Posted: an impression raised while the view is made reaches the app after its onReceived. */
        private void relay(Runnable event) {
            Mediation.post(() -> {
                if (adapter == source && builder.listener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void onShow() {
            relay(() -> builder.listener.onAdExposure());
        }

        @Override
        public void onClick() {
            relay(() -> builder.listener.onAdClick(builder.key));
        }

        @Override
        public void onClose() {
            relay(() -> builder.listener.onClosed());
        }

        @Override
        public void onFailed(YdError error) {
            relay(() -> builder.listener.onAdFailed(error));
        }
    }

    /** A custom source: the app's own adapter, created by class name and run as a network's adapter is. */
    private static final class CustomSource extends AdViewBannerAdapter {
        private final Map<String, Object> extras;
        private final CustomBannerAdapter custom;

        CustomSource(Map<String, Object> extras) throws ReflectiveOperationException {
            this.extras = extras;
            custom = Mediation.newAdapter(extras);
        }

        @Override
        protected void handle(Activity activity) {
            custom.mLoadListener = customLoad(custom::getECPM, this::onLoadedEvent);
            custom.mImpressionEventListener = new CustomBannerAdapter.ImpressionEventListener() {
                @Override
                public void onBannerAdShow() {
                    onShowEvent();
                }

                @Override
                public void onBannerAdClicked() {
                    onClickedEvent();
                }

                @Override
                public void onBannerAdClose() {
                    onClosedEvent();
                }
            };
            custom.loadCustomNetworkAd(getContext(), extras, extras);
        }

        /** The custom adapter makes its view when the app receives it, on the main thread. */
        @Override
        public View getBannerView() {
            return custom.getBannerView();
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

        public int getExpressWidth() {
            return expressWidth;
        }

        public int getExpressHeight() {
            return expressHeight;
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
