/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

import stubs.Mediation;

/** A reward video for one placement key. */
public class YdVideo {

    private final Builder builder;

    private YdVideo(Builder builder) {
        this.builder = builder;
    }

    public void requestRewardVideo() {
        Mediation.post(() -> builder.videoListener.onAdFailed(Mediation.noSource(builder.key)));
    }

    public int getEcpm() {
        return 0;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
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
