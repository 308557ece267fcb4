/*
 * Stand-in for the Sigmob SDK (com.sigmob): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("sigmob.<placement id>") and ads show as placeholder panels
 * (stubs.StubAd).
 */
package com.sigmob.windad;

import android.content.Context;

import java.util.UUID;

import stubs.StubAd;

/** The SDK: init with the app's ids, then start; ads load only once it has started. */
public class WindAds {

    static final String NETWORK = "sigmob";
    private static final WindAds INSTANCE = new WindAds();

    private WindAdOptions options;
    private boolean started;
    private boolean personalized = true;
    private String token;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /** Logs always go through StubAd.log here. */
    public void setDebugEnable(boolean debug) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        if (options.appId == null || options.appId.isEmpty()) {
            listener.onInitializationFail("no app id");
            return;
        }
        this.options = options;
        StubAd.log(NETWORK, "init " + options.appId + (personalized ? "" : ", not personalized"));
        listener.onInitializationSuccess();
    }

    public void start(OnStartListener listener) {
        if (options == null) {
            listener.onStartFail("init has not succeeded");
            return;
        }
        started = true;
        token = UUID.randomUUID().toString();
        listener.onStartSuccess();
    }

    boolean isStarted() {
        return started;
    }

    /** The bid token of this start, that the app's server sends with its bid request; null before. */
    public String getSDKToken() {
        return token;
    }
}
