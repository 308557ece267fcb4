/*
 * Stand-in for the DM SDK (com.domob.sdk): not the real SDK; only the members the project calls.
 * Loads answer from the fill table ("dm.<code id>", prices in fen) and ads show as placeholder
 * panels (stubs.StubAd).
 */
package com.domob.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.platform.interfaces.ad.DMLoadTemplateAdListener;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;

import java.util.function.Consumer;

import stubs.StubAd;

/** The SDK: its start and its template ads' loads, answered posted. */
public final class DMAdSdk {

    private static final String NETWORK = "dm";
    private static final int NOT_INITIALIZED = 10001;
    private static final DMAdSdk INSTANCE = new DMAdSdk();
    private boolean initialized;

    private DMAdSdk() {
    }

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DMConfig config) {
        StubAd.log(NETWORK, "init");
        initialized = true;
    }

    public void loadBannerAdTemplate(Activity activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        load(activity, config, null, listener::onSuccess, listener::onFailed);
    }

    public void loadInteractionAdTemplate(Activity activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        load(activity, config, null, listener::onSuccess, listener::onFailed);
    }

    public void loadFeedAdTemplate(Activity activity, DMAdConfig config, DMLoadTemplateAdListener listener) {
        load(activity, config, null, listener::onSuccess, listener::onFailed);
    }

    /** A reward video's template renders as it loads. */
    public void loadRewardVideoAdTemplate(Activity activity, DMAdConfig config, DMRewardAdListener listener) {
        load(activity, config, null, ad -> {
            listener.onLoadSuccess(ad);
            listener.onRenderSuccess(ad);
        }, listener::onLoadFail);
    }

    /** A splash's template renders when the app starts it, answering to the load's listener. */
    public void loadSplashAdTemplate(Activity activity, DMAdConfig config, DMSplashAdListener listener) {
        load(activity, config, listener, listener::onLoadSuccess, listener::onLoadFail);
    }

    private void load(Activity activity, DMAdConfig config, DMSplashAdListener renderListener,
                      Consumer<DMTemplateAd> loaded, Failed failed) {
        String codeId = config.getCodeId();
        Integer price = StubAd.fill(NETWORK, codeId);
        StubAd.log(NETWORK, "load " + codeId);
        StubAd.post(() -> {
            if (!initialized) {
                failed.accept(NOT_INITIALIZED, "DMAdSdk is not initialised");
            } else if (price == null) {
                failed.accept(StubAd.NO_FILL, "no fill for " + codeId);
            } else {
                loaded.accept(new DMTemplateAd(activity, codeId, price, renderListener));
            }
        });
    }

    private interface Failed {
        void accept(int code, String message);
    }
}
