/*
 * Stand-in for the jt network SDK (com.mgmobijt): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobijt.sdk;

public class AdLoadParams {

    private final String sposId;

    private AdLoadParams(String sposId) {
        this.sposId = sposId;
    }

    public String getSposId() {
        return sposId;
    }

    public static class Builder {
        private String sposId;

        public Builder setSposId(String sposId) {
            this.sposId = sposId;
            return this;
        }

        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setShakeButton(boolean shakeButton) {
            return this;
        }

        public Builder setLoadTimeOut(int timeoutMs) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public AdLoadParams build() {
            return new AdLoadParams(sposId);
        }
    }
}
