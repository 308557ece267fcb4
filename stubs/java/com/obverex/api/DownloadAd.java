/*
 * Stand-in for the yt network SDK (com.obverex public API): not the real SDK; only the members the
 * project calls. Which positions carry a download ad, and its app, is in the table
 * download-ads.json beside this class ("${cloud}" there becomes the sspapi.domain setting, where
 * the cloud stand-in serves the app's package from stubs/cloud/media).
 */
package com.obverex.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.base.AdDetails;
import com.obverex.core.base.AppInfoActivity;
import com.obverex.core.impl.AdDownloadController;
import com.obverex.core.impl.AdDownloadControllerFactory;
import com.obverex.core.internal.SDKApplicationUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import stubs.StubAd;

public final class DownloadAd {

    private static final Gson GSON = new Gson();
    private static final JsonObject TABLE = load();

    private DownloadAd() {
    }

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(DownloadAd.class.getResourceAsStream("download-ads.json"), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A click on the position's ad: the app hears it, then a download ad opens its app's detail page
     * with the ad's data and a download controller registered for a new request id.
     */
    public static void click(Context context, String posId, Runnable onClick) {
        onClick.run();
        if (!TABLE.has(posId)) {
            return;
        }
        String json = TABLE.get(posId).toString().replace("${cloud}", System.getProperty("sspapi.domain", "https://sspapi.example"));
        String requestId = UUID.randomUUID().toString();
        AdDownloadControllerFactory.getInstance().register(requestId, new AdDownloadController(GSON.fromJson(json, AdDetails.class)));
        SDKApplicationUtils.getInstance().init(context);
        Intent intent = new Intent(context, AppInfoActivity.class)
                .putExtra("app_info_ad_data_copy", GSON.fromJson(json, SAAllianceAdData.class))
                .putStringArrayListExtra("app_info_install_start_urls", new ArrayList<>())
                .putExtra("initiator_ad_request_id", requestId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        StubAd.log(SAAllianceAdSdk.NETWORK, "download ad " + posId + ": app detail page");
        context.startActivity(intent);
    }
}
