/*
 * Static helpers that write a download ad's text into views of a rendered template, found by view
 * name on the holder. Only views that are TextContent receive text, and a null text leaves a view
 * as it was.
 */
package com.obverex.core.base;

import android.view.View;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.content.TextContent;
import com.obverex.bean.Material;
import com.obverex.core.base.type.DownloadStatus;

/**
 * Shows a download ad in a rendered template: its app in the views "app_name", "app_version" and
 * "developer", its state on the call-to-action.
 */
public final class AdViewBinder {

    private AdViewBinder() {
    }

    /**
     * A named style's value for a style id. The one style, ad_text_icon_style, is the colour of the
     * call-to-action: orange for style "1", blue for the others.
     */
    public static String resolveStyle(String name, String styleId) {
        // name is not read; the colour depends on styleId alone, so resolveStyle(any, "1") gives
        // "#FB8C00" while "2" or null give "#1E88E5".
        return "1".equals(styleId) ? "#FB8C00" : "#1E88E5";
    }

    public static void bindAdInfo(BaseAdViewHolder holder, AdDetails details) {
        // Reads the package-private material of AdDetails; a null material throws here.
        Material material = details.material;
        update(holder.getView("app_name"), material.getAppName());
        // The prefixes are fixed Chinese labels; a null version or developer still shows the label
        // followed by "null".
        update(holder.getView("app_version"), "版本：" + material.getVersionName());
        update(holder.getView("developer"), "开发者：" + material.getDeveloper());
    }

    /** Gives the call-to-action the ad's own text. */
    public static void bindAdStyle(BaseAdViewHolder holder, AdDetails details) {
        update(holder.getCallToActionView(), details.styleConfig.getButtonText());
    }

    /** Shows on the call-to-action that the download is paused, or how far it is. */
    public static void updateDownloadState(BaseAdViewHolder holder, DownloadStatus status, long progress, long totalSize) {
        // Integer math with progress multiplied first: 512 of 2048 bytes gives 512*100/2048 = 25;
        // with totalSize unknown (-1) or 0 only the label shows, which also avoids dividing by
        // zero.
        update(holder.getCallToActionView(), status == DownloadStatus.PAUSE ? "继续下载"
                : totalSize > 0 ? "下载中 " + progress * 100 / totalSize + "%" : "下载中");
    }

    private static void update(View view, String text) {
        // instanceof is false for null, so a view the template lacks is skipped.
        if (view instanceof TextContent && text != null) {
            ((TextContent) view).update(text);
        }
    }
}
