/*
 * Stand-in for the szyd network SDK (com.mgmobisdk): not the real SDK; only the members the project
 * calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.mgmobisdk.api;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

import stubs.StubAd;

public class AdRequest {

    final String codeId;

    private AdRequest(String codeId) {
        this.codeId = codeId;
    }

    /** An ad's load: posted, the slot's fill price, or the error when it has none. */
    void load(IntConsumer onFill, Consumer<AdError> onNoFill) {
        Integer price = StubAd.fill("szyd", codeId);
        StubAd.post(() -> {
            if (price == null) {
                onNoFill.accept(new AdError(StubAd.NO_FILL, "no fill for " + codeId));
            } else {
                onFill.accept(price);
            }
        });
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(codeId);
        }
    }
}
