/*
 * Checks whether an app is on the device: first by its package name, then by whether its launch
 * URL resolves to an activity. Both checks use the package manager of the context held by
 * SDKApplicationUtils. The singleton instance holds no state, and isInstalled is static, so either
 * can be used.
 */
package com.obverex.install;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obverex.core.internal.SDKApplicationUtils;

public final class PackageInstallChecker {

    private static final PackageInstallChecker INSTANCE = new PackageInstallChecker();

    private PackageInstallChecker() {
    }

    public static PackageInstallChecker getInstance() {
        return INSTANCE;
    }

    /** Whether the app is on the device: its package is known, or its launch URL opens an app. */
    public static boolean isInstalled(String packageName, String launchUrl) {
        PackageManager packageManager = SDKApplicationUtils.getInstance().getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, which
            // sends control to the URL check.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A null or empty launch URL counts as not installed; otherwise some activity must
            // accept ACTION_VIEW for the URL.
            return launchUrl != null && !launchUrl.isEmpty()
                    && new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl)).resolveActivity(packageManager) != null;
        }
    }
}
