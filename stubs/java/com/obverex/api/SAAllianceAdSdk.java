/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Loads answer from the fill table and ads show as placeholder panels (stubs.StubAd).
 */
package com.obverex.api;

import android.app.Activity;
import android.content.Context;

import com.gameley.templatesdk.ad.api.RenderSDK;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.webview.HtmlRendererFactory;

import stubs.StubAd;

public final class SAAllianceAdSdk {

    public static final String NETWORK = "yt";

    private static final Manager MANAGER = new Manager();

    private SAAllianceAdSdk() {
    }

    public static void init(Context context, String appId, InitCallback callback) {
        StubAd.log(NETWORK, "init " + appId);
        SDKApplicationUtils.getInstance().init(context);
        RenderSDK.register(new HtmlRendererFactory());
        StubAd.post(callback::onInitSuccess);
    }

    public static String getYouTuiADNSDKVersion() {
        return "stub-1.0";
    }

    public static Manager getSAAllianceAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void onInitSuccess();
    }

    public static final class Manager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }
}
