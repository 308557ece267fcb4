/*
 * Stand-in for the ms network SDK (com.mgmobim): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobim.core.ad;

import com.mgmobim.core.utils.AdError;

import java.util.function.Consumer;

import stubs.StubAd;

public class MgmsAdSlot {

    private final String pid;

    private MgmsAdSlot(String pid) {
        this.pid = pid;
    }

    /** A loader's request: posted, the slot's fill as the ad's data, or the error when it has none. */
    public void load(Consumer<AdData> onLoad, Consumer<AdError> onFail) {
        Integer price = StubAd.fill("ms", pid);
        StubAd.post(() -> {
            if (price == null) {
                onFail.accept(new AdError(StubAd.NO_FILL, "no fill for " + pid));
            } else {
                onLoad.accept(new AdData(pid, price));
            }
        });
    }

    public static class Builder {
        private String pid;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            return this;
        }

        public Builder setIsHideSkipBtn(boolean hide) {
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            return this;
        }

        public MgmsAdSlot build() {
            return new MgmsAdSlot(pid);
        }
    }
}
