/*
 * Carries out an ad's click, one action per click. It uses the deep link if an installed activity
 * can take it; otherwise it downloads the ad's app through DownloadManager and opens the installer
 * when the file is ready; otherwise it opens the landing page. Dynamically registered receivers
 * move the flow from download to install to install finished, and each step is reported on the
 * SuperAdListener.
 */
package org.telrarix.ad.sdk.core.ssp.handler;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.StringUtils;
import org.telrarix.ad.sdk.vo.mgo.AdBaseInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * Carries out an ad's click: opens its deep link when an installed app takes it, else downloads
 * and installs its app, else opens its landing page, and reports each step on the listener.
 */
public class ClickHandler {

    private static final String TAG = "ClickHandler";

    private static final String APK = "application/vnd.android.package-archive";

    public static final ClickHandler INSTANCE = new ClickHandler();

    public void execute(Context context, AdCore adCore, AdInfoDTO adInfoDTO, SuperAdListener listener) {
        // A missing base info becomes an empty DTO, so every URL check fails and the click does
        // nothing.
        AdBaseInfoDTO ad = adInfoDTO.getAdBaseInfo() != null ? adInfoDTO.getAdBaseInfo() : new AdBaseInfoDTO();
        try {
            if (StringUtils.isNotEmpty(ad.getDeeplinkUrl())) {
                Intent intent = view(ad.getDeeplinkUrl());
                // A deep link no activity can handle falls through to the download or landing-page
                // step.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    listener.deeplinkClick();
                    return;
                }
            }
            if (StringUtils.isNotEmpty(ad.getDownloadUrl())) {
                // The application context is passed on so the receivers and the installer launch
                // do not depend on the clicked activity staying alive.
                download(context.getApplicationContext(), ad, listener);
            } else if (StringUtils.isNotEmpty(ad.getLandingPageUrl())) {
                context.startActivity(view(ad.getLandingPageUrl()));
                listener.callLinkClick();
            }
        } catch (Exception e) {
            // Failures such as a landing page that no activity can open are logged and dropped; no
            // listener event follows.
            LogUtils.e(TAG, "click: " + e);
        }
    }

    /**
     * Downloads the app through DownloadManager (startDown); once it is there (endDown) hands it
     * to the installer.
     */
    private void download(Context app, AdBaseInfoDTO ad, SuperAdListener listener) {
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(ad.getDownloadUrl()))
                .setTitle(ad.getAppName())
                .setMimeType(APK)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        listener.startDown();
        register(app, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Download-complete broadcasts come for every download, so only this enqueue's id
                // is handled.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // Unregistering on the first matching broadcast means a failed download ends the
                // flow without endDown.
                app.unregisterReceiver(this);
                // Null unless the download succeeded.
                Uri apk = downloads.getUriForDownloadedFile(id);
                if (apk != null) {
                    listener.endDown();
                    install(app, apk, ad, listener);
                }
            }
        });
    }

    /**
     * Opens the installer on the downloaded app (startInstall) and reports endInstall when its
     * package (any package, if the ad names none) is added.
     */
    private void install(Context app, Uri apk, AdBaseInfoDTO ad, SuperAdListener listener) {
        try {
            // NEW_TASK is needed to start an activity from an application context; the read grant
            // lets the installer open the download's URI.
            app.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
            LogUtils.e(TAG, "install: " + e);
            // If the installer cannot be started, startInstall is not sent and no package receiver
            // is registered.
            return;
        }
        listener.startInstall();
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        added.addDataScheme("package");
        register(app, added, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A package-added broadcast carries a package: URI whose scheme-specific part is
                // the package name.
                String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
                // Broadcasts for other packages are ignored, and the receiver stays registered
                // until a match arrives.
                if (ad.getPackageName() == null || ad.getPackageName().equals(packageName)) {
                    app.unregisterReceiver(this);
                    listener.endInstall();
                }
            }
        });
    }

    private static void register(Context app, IntentFilter filter, BroadcastReceiver receiver) {
        // From API 33, receivers registered at runtime must declare whether they are exported.
        // These receivers listen for system broadcasts, so they are marked exported.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private static Intent view(String url) {
        // NEW_TASK lets this intent start from a context that is not an activity.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
