/*
 * Ties each download ad's pages to InstallStateTracker. The package URL is hashed into a key that
 * names both the running download and the finished file, and openOrInstall chooses between
 * launching the installed app, opening the installer on the downloaded file, or doing nothing.
 * downloadStatus is volatile so a status written on one thread is seen on another.
 */
package com.obverex.core.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obverex.bean.Material;
import com.obverex.callback.DownloadCallback;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.download.InstallStateTracker;
import com.obverex.install.PackageInstallChecker;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A download ad as its pages use it: the app, where its package is downloaded from, the URL that
 * opens it once installed, its style, and the status of its download.
 */
public class AdDetails {

    public StyleConfig styleConfig;

    public volatile DownloadStatus downloadStatus;

    /**
     * Package-private so that AdViewBinder, in the same package, reads it directly.
     */
    Material material;

    private String downloadUrl;

    private String launchUrl;

    /** The key of the app's download, the same for each ad of one package URL. */
    public String getDownloadKey() {
        // nameUUIDFromBytes gives an MD5-based type 3 UUID, so the same URL always yields the same
        // key and two ads with one URL share a download and a file; a null downloadUrl throws
        // here.
        return UUID.nameUUIDFromBytes(downloadUrl.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    /** Starts the app's download, or follows the one running; both callbacks come on its thread. */
    public void startDownload(DownloadCallback callback, InstallStateTracker.ProgressListener listener) {
        // If a download for the key is already running, it keeps its own URL and only adds these
        // callbacks.
        InstallStateTracker.getInstance().download(getDownloadKey(), downloadUrl, callback, listener);
    }

    /** Keeps the download's status; the event code, progress and size tell of that moment. */
    public void updateStatus(DownloadStatus status, int eventCode, long progress, long totalSize) {
        downloadStatus = status;
    }

    /** Opens the installed app (its launch URL, else its launcher), or installs the downloaded one. */
    public void openOrInstall() {
        Context context = SDKApplicationUtils.getInstance().getContext();
        String packageName = material.getPackagename();
        Intent intent;
        // Installed wins over downloaded: once the app is present, the cached file is not offered
        // again.
        if (PackageInstallChecker.isInstalled(packageName, launchUrl)) {
            // A non-empty launch URL opens as a VIEW intent; otherwise the package's launcher
            // intent is used, which is null when the app has no launcher activity.
            intent = launchUrl != null && !launchUrl.isEmpty()
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl))
                    : context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else if (InstallStateTracker.isDownloaded(getDownloadKey())) {
            // The authority is the host package plus ".obverex.files" and must match a
            // FileProvider in the manifest whose paths cover the cache's obverex folder, or
            // getUriForFile throws IllegalArgumentException.
            Uri apk = FileProvider.getUriForFile(context, context.getPackageName() + ".obverex.files",
                    InstallStateTracker.file(getDownloadKey()));
            // The read grant lets the installer open the content URI.
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Neither installed nor downloaded: nothing opens, and starting the download is left
            // to startDownload.
            return;
        }
        // Null only when no launcher intent was found.
        if (intent != null) {
            // NEW_TASK is required because the context is the application's, not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The ad's look: its style id and the call-to-action's text. */
    public static class StyleConfig {

        private String styleId;

        private String buttonText;

        public String getStyleId() {
            return styleId;
        }

        public String getButtonText() {
            return buttonText;
        }
    }
}
