/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.sdk.base.models;

/** One image of a native ad. */
public class SigImage {

    private final String imageUrl;

    public SigImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
