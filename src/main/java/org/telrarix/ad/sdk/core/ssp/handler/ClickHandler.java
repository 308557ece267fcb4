package org.telrarix.ad.sdk.core.ssp.handler;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.StringUtils;
import org.telrarix.ad.sdk.vo.mgo.AdBaseInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Carries out an ad's click: opens its deep link when an installed app takes it, else starts its
 * download, else opens its landing page, and reports which on the listener.
 */
public class ClickHandler {

    private static final String TAG = "ClickHandler";

    public static final ClickHandler INSTANCE = new ClickHandler();

    public void execute(Context context, AdCore adCore, AdInfoDTO adInfoDTO, SuperAdListener listener) {
        AdBaseInfoDTO ad = adInfoDTO.getAdBaseInfo() != null ? adInfoDTO.getAdBaseInfo() : new AdBaseInfoDTO();
        try {
            if (StringUtils.isNotEmpty(ad.getDeeplinkUrl())) {
                Intent intent = view(ad.getDeeplinkUrl());
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    listener.deeplinkClick();
                    return;
                }
            }
            if (StringUtils.isNotEmpty(ad.getDownloadUrl())) {
                DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downloads.enqueue(new DownloadManager.Request(Uri.parse(ad.getDownloadUrl()))
                        .setTitle(ad.getAppName())
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
                listener.startDown();
            } else if (StringUtils.isNotEmpty(ad.getLandingPageUrl())) {
                context.startActivity(view(ad.getLandingPageUrl()));
                listener.callLinkClick();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "click: " + e);
        }
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
