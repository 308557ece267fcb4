/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad;

/** The app's ids; the stand-in reads no device ids, so the app's controller of them is not consulted. */
public class WindAdOptions {

    final String appId;

    /**
     * The app key is dropped here, unlike the SDK, which takes the app id and app key together to
     * init; init only checks the app id.
     */
    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }

    public WindAdOptions setCustomController(WindCustomController controller) {
        return this;
    }
}
