/*
 * Stand-in for the LanmeLor SDK (com.lanmelor.main): not the real SDK; only the members the project
 * calls (see LanmeLorInit). An ad's tracking URLs are tracking.json beside this class ("${cloud}"
 * there becomes the sspapi.domain setting, where the cloud stand-in logs each hit). The show's
 * second URL is a pixel that the cloud stand-in does not have (it answers 404): a send that fails,
 * is retried and given up.
 */
package com.lanmelor.main.info;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.lanmelor.infos.AdInfoDTO;
import com.lanmelor.infos.DataDTO;
import com.lanmelor.main.LanmeLorDispatcher;

import org.telrarix.ad.sdk.vo.mgo.AdBaseInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.ConvUrlDTO;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubs.StubAd;

/**
 * One feed ad, rendered by the SDK as its view. Its events go to the app's listener and, with the
 * ad's answer (DataDTO), to the SDK's upload tags: show and win notice when the view shows, click,
 * and a fail notice when the ad cannot render.
 */
public class LanmeLorFeedAd {

    private static final String NETWORK = "lanmelor";
    private final Activity activity;
    private final String codeId;
    private final int price;
    private final DataDTO data;
    private MgAdInteractionListener listener;
    private View feedView;

    public LanmeLorFeedAd(Activity activity, String codeId, int price) {
        this.activity = activity;
        this.codeId = codeId;
        this.price = price;
        this.data = answer(price);
    }

    /** The ad as the SDK's server answers it: its price and its tracking URLs. */
    private static DataDTO answer(int price) {
        String json;
        try (InputStream in = LanmeLorFeedAd.class.getResourceAsStream("tracking.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AdBaseInfoDTO base = new AdBaseInfoDTO();
        base.setPrice(price);
        base.setConvUrl(new Gson().fromJson(json.replace("${cloud}",
                System.getProperty("sspapi.domain", "https://sspapi.example")), ConvUrlDTO.class));
        AdInfoDTO info = new AdInfoDTO();
        info.setAdBaseInfo(base);
        DataDTO data = new DataDTO();
        data.setAdInfo(Collections.singletonList(info));
        return data;
    }

    public void setMgInteractionListener(MgAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Renders the ad, posted; an Activity that is finishing cannot show it, so the ad lost. */
    public void render() {
        StubAd.post(() -> {
            if (activity.isFinishing()) {
                LanmeLorDispatcher.dispatcher("uploadFailNotice", new Object[]{data, String.valueOf(price)});
                listener.onRenderFail("the activity is finishing");
            } else {
                listener.onRenderSuccess();
            }
        });
    }

    /** The rendered view: the placeholder panel, whose "Close" is the dislike choice. */
    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = StubAd.panel(context, NETWORK, codeId, () -> {
                listener.onAdShow();
                LanmeLorDispatcher.dispatcher("uploadShow", data);
                LanmeLorDispatcher.dispatcher("uploadWinNotice", new Object[]{data, String.valueOf(price)});
            }, () -> {
                listener.onClicked();
                LanmeLorDispatcher.dispatcher("uploadClick", data);
            }, () -> listener.onDislikeClicked());
        }
        return feedView;
    }

    /** The price in fen. */
    public Integer getECPM() {
        return price;
    }
}
