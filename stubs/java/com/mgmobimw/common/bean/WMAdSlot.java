/*
 * Stand-in for the wm network SDK (com.mgmobimw): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobimw.common.bean;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import stubs.StubAd;

public class WMAdSlot {

    private final String slotId;

    private WMAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    /** An ad's load: posted, the slot's fill price, or the no-ad message when it has none. */
    public void load(IntConsumer onFill, Consumer<String> onNoAd) {
        Integer price = StubAd.fill("wm", slotId);
        StubAd.post(() -> {
            if (price == null) {
                onNoAd.accept("no fill for " + slotId);
            } else {
                onFill.accept(price);
            }
        });
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public WMAdSlot builder() {
            return new WMAdSlot(slotId);
        }
    }
}
