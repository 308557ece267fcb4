/*
 * Stand-in for the uu network SDK (com.mgmobiy): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobiy.sdk.core;

public class AdParams {

    private final String adId;

    private AdParams(String adId) {
        this.adId = adId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAdId() {
        return adId;
    }

    public static class Builder {
        private String adId;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdParams build() {
            return new AdParams(adId);
        }
    }
}
