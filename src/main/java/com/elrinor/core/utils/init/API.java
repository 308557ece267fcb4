/*
 * Talks to the cloud over OkHttp. initConfig fetches a slot's config, keeps its data object in
 * SharedPreferences under the caller's key and falls back to that copy when the request fails.
 * answer parses the data into an AdPlatform, sets the debug flag and hands the platform to the
 * ConfigInterface. reportInfo drains a shared list of records and posts them as one JSON array.
 * Both calls return at once, and their callbacks run on OkHttp's threads, not the caller's.
 */
package com.elrinor.core.utils.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.SDKLogUtil;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.telrarix.ad.sdk.config.CloudConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bidding core's link to the maker's cloud: each slot's bidding config, and the reports of
 * what the auctions did.
 */
public final class API {

    private static final String TAG = "MgSDK_BID API";
    private static final String SP_NAME = "elrinor_bid_config";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * A single instance, so one OkHttpClient and one Gson serve every call and the client's
     * connections are reused.
     */
    private static final API INSTANCE = new API();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private API() {
    }

    public static API getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the slot's bidding config and answers once: with the cloud's config (kept under
     * spKey), with the kept copy when the cloud cannot be reached, else with callError.
     */
    public void initConfig(Context context, String appId, String slotId, String spKey, ConfigInterface callback) {
        // Set before the request, whatever its outcome.
        Config.APP_ID = appId;
        // With a null context nothing is kept, and a failed request goes straight to callError.
        SharedPreferences sp = context == null ? null
                : context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String url = new CloudConfig().getHttpsDspCloudAnyJson() + "/" + slotId;
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The kept copy is used only when the request itself fails; refused or unreadable
                // responses below never fall back to it.
                String kept = sp == null ? null : sp.getString(spKey, null);
                if (kept != null) {
                    SDKLogUtil.d(TAG, "cloud unreachable, kept config of " + spKey + " used");
                    answer(kept, callback);
                } else {
                    callback.callError("slot config of " + slotId + " unavailable: " + e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String data;
                try {
                    JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonElement code = body.get("code");
                    // Only code 200 with an object under data is accepted. {"code":500} or
                    // {"code":200,"data":[]} goes to callError with the whole body. A code that is
                    // not a number throws, and the catch below reports it as unreadable.
                    if (code == null || code.getAsInt() != 200 || !body.has("data") || !body.get("data").isJsonObject()) {
                        callback.callError("slot config of " + slotId + " refused: " + body);
                        return;
                    }
                    // The data object is written back as JSON text, which is both what is kept and
                    // what answer parses.
                    data = body.get("data").toString();
                } catch (Exception e) {
                    callback.callError("slot config of " + slotId + " unreadable: " + e);
                    return;
                }
                if (sp != null) {
                    // apply writes in the background; only a response that passed the checks
                    // replaces the kept copy.
                    sp.edit().putString(spKey, data).apply();
                }
                answer(data, callback);
            }
        });
    }

    private void answer(String data, ConfigInterface callback) {
        AdPlatform platform = gson.fromJson(data, AdPlatform.class);
        // The debug flag follows each config that arrives, kept or fresh, before the callback sees
        // it.
        SDKLogUtil.setDebug(platform.getIsDebug() == 1);
        callback.callAdConfig(platform);
    }

    /**
     * Sends the records gathered so far, and empties the list, so that each is sent once.
     */
    public void reportInfo(List<AdInfoBean> list) {
        List<AdInfoBean> copy;
        // The copy and the clear happen under the list's lock, so each record is taken by one call
        // only. A failed send is logged and its records are not put back.
        synchronized (list) {
            copy = new ArrayList<>(list);
            list.clear();
        }
        if (copy.isEmpty()) {
            return;
        }
        Request request = new Request.Builder()
                .url(new CloudConfig().getHttpsWebStatistic())
                .post(RequestBody.create(JSON, gson.toJson(copy)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SDKLogUtil.e(TAG, "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is only closed, which frees its connection; its body is never read.
                response.close();
            }
        });
    }
}
