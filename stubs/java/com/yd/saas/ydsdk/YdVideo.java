/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

import stubs.Mediation;

/** A reward video for one placement key. */
public class YdVideo {

    private final Builder builder;

    private YdVideo(Builder builder) {
        this.builder = builder;
    }

    private CustomRewardVideoAdapter adapter;
    private boolean loaded;
    private boolean showing;

    public void requestRewardVideo() {
        Mediation.load(builder.key, (source, attempt) -> {
            CustomRewardVideoAdapter candidate = Mediation.newAdapter(source);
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
        adapter = null;
        loaded = false;
        builder.videoListener = null;
        builder.checkListener = null;
    }

    /** Relays the adapter's events to the app's listeners, on the main thread. */
    private final class Relay implements CustomRewardVideoAdapter.ImpressionEventListener {
        private final CustomRewardVideoAdapter source;

        Relay(CustomRewardVideoAdapter source) {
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
        public void onRewardedVideoAdPlayStart() {
            // A source may report its start twice (show and play start): one show per show().
            relay(() -> {
                if (!showing) {
                    showing = true;
                    builder.videoListener.onAdShow();
                }
            });
        }

        @Override
        public void onRewardedVideoAdPlayClicked() {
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
        public void onRewardedVideoAdPlayEnd() {
            relay(() -> builder.videoListener.onVideoCompleted());
        }

        @Override
        public void onRewardedVideoAdClosed() {
            relay(() -> builder.videoListener.onAdClose());
        }
    }

    public static class Builder {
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
