/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.util.Map;

import stubs.Mediation;

/** A reward video for one placement key. */
public class YdVideo {

    private final Builder builder;

    private YdVideo(Builder builder) {
        this.builder = builder;
    }

    private AdViewVideoAdapter adapter;
    private boolean loaded;
    private boolean showing;

    public void requestRewardVideo() {
        Mediation.<AdViewVideoAdapter>load(builder.key, (source, attempt) -> {
            AdSource adSource = Mediation.adSource(source);
            // A network without reward videos gives its full-screen video.
            AdViewVideoAdapter candidate = !Mediation.isNetwork(source) ? new CustomSource(source)
                    : Mediation.network(Mediation.has("Video", adSource) ? "Video" : "FullVideo", adSource);
            candidate.start(builder.context, adSource, builder, attempt, new Relay(candidate));
        }, chosen -> {
            adapter = chosen;
            if (builder.videoListener != null) {
                loaded = true;
                builder.videoListener.onVideoPrepared();
            }
        }, error -> {
            if (builder.videoListener != null) {
                builder.videoListener.onAdFailed(error);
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
        if (isReady()) {
            loaded = false;
            showing = false;
            adapter.show((Activity) builder.context);
        }
    }

    public void destroy() {
        if (adapter != null) {
            adapter.destroy();
        }
        adapter = null;
        loaded = false;
        builder.videoListener = null;
        builder.checkListener = null;
    }

    /** Relays the adapter's events to the app's listeners, on the main thread. */
    private final class Relay implements AdViewAdapter.Listener {
        private final AdViewAdapter source;

        Relay(AdViewAdapter source) {
            this.source = source;
        }

        private void relay(Runnable event) {
            Mediation.onMain(() -> {
                if (adapter == source && builder.videoListener != null) {
                    event.run();
                }
            });
        }

        @Override
        public void onShow() {
            // A source may report its start twice (show and play start): one show per show().
            relay(() -> {
                if (!showing) {
                    showing = true;
                    builder.videoListener.onAdShow();
                }
            });
        }

        @Override
        public void onClick() {
            relay(() -> builder.videoListener.onAdClick(builder.key));
        }

        @Override
        public void onReward() {
            relay(() -> {
                builder.videoListener.onVideoReward(getEcpm());
                if (builder.checkListener != null) {
                    builder.checkListener.onVideoCheckReward(builder.customData);
                }
            });
        }

        @Override
        public void onVideoCompleted() {
            relay(() -> builder.videoListener.onVideoCompleted());
        }

        @Override
        public void onClose() {
            relay(() -> builder.videoListener.onAdClose());
        }

        @Override
        public void onFailed(YdError error) {
            relay(() -> builder.videoListener.onAdFailed(error));
        }
    }

    /** A custom source: the app's own adapter, created by class name and run as a network's adapter is. */
    private static final class CustomSource extends AdViewVideoAdapter {
        private final Map<String, Object> extras;
        private final CustomRewardVideoAdapter custom;

        CustomSource(Map<String, Object> extras) throws ReflectiveOperationException {
            this.extras = extras;
            custom = Mediation.newAdapter(extras);
        }

        @Override
        protected void handle(Activity activity) {
            custom.mLoadListener = customLoad(custom::getECPM, this::onLoadedEvent);
            custom.mImpressionEventListener = new CustomRewardVideoAdapter.ImpressionEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart() {
                    onShowEvent();
                }

                @Override
                public void onRewardedVideoAdPlayClicked() {
                    onClickedEvent();
                }

                @Override
                public void onReward() {
                    onRewardEvent();
                }

                @Override
                public void onRewardedVideoAdPlayEnd() {
                    onVideoCompletedEvent();
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    onClosedEvent();
                }
            };
            custom.loadCustomNetworkAd(getContext(), extras, extras);
        }

        @Override
        protected void showRewardVideo() {
            getActivityValid().ifPresent(custom::show);
        }
    }

    public static class Builder implements InnerVideoBuilder {
        private final Context context;
        private String key;
        private String userId;
        private String customData;
        private AdViewVideoCheckListener checkListener;
        private AdViewVideoListener videoListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener videoListener) {
            this.videoListener = videoListener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }
}
