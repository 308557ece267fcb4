/*
 * Stand-in for the fw network SDK (com.lanmelor.adsdk.lib): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.lanmelor.adsdk.lib.model;

public class AdSlot {

    private final String ptgSlotId;

    private AdSlot(String ptgSlotId) {
        this.ptgSlotId = ptgSlotId;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private String ptgSlotId;

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(ptgSlotId);
        }
    }
}
