/*
 * Stand-in for the Tanx SDK (com.alimm.tanx): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("tanx.<pid>") and ads show as placeholder panels (stubs.StubAd).
 */
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.RewardParam;

/** A request: the placement (pid) and how many ads; the stand-in plays no video, so the rest is kept out. */
public class TanxAdSlot {

    private final String pid;
    private final int adCount;

    private TanxAdSlot(Builder builder) {
        pid = builder.pid;
        adCount = builder.adCount;
    }

    public String getPid() {
        return pid;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String pid;
        private int adCount = 1;

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setFeedBackDialog(boolean show) {
            return this;
        }

        public Builder setLoadType(TanxAdLoadType type) {
            return this;
        }

        public Builder setMediaUid(String uid) {
            return this;
        }

        public Builder setRewardParam(RewardParam param) {
            return this;
        }

        public Builder setCacheUnderWifi(boolean on) {
            return this;
        }

        public Builder setPlayUnderWifi(boolean on) {
            return this;
        }

        public Builder setNotAutoPlay(boolean on) {
            return this;
        }

        public Builder setVideoParam(VideoParam param) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width) {
            return this;
        }

        public TanxAdSlot build() {
            return new TanxAdSlot(this);
        }
    }
}
