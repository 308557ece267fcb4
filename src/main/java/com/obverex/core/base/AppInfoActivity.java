/*
 * Shows a dimmed, full-window app detail page for a downloadable ad, rendered from a template, and
 * keeps its call-to-action button in step with the download and install state. onCreate reads the
 * ad data copy and initiator request id from the Intent, looks up the shared download controller
 * for that id, renders a portrait or landscape template and binds the ad's info and style. Raw
 * template events are parsed and handed to an ActionDispatcher whose listener is this activity.
 * Button clicks then open, pause, install or start a download, chosen from PackageInstallChecker
 * and InstallStateTracker state. refreshActionButton reapplies that state at creation and after
 * returning from an install.
 */
package com.obverex.core.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.RenderSDK;
import com.gameley.templatesdk.ad.api.content.TextContent;
import com.gameley.templatesdk.re.layout.DpUtils;
import com.obverex.util.StringArrays;
import com.obverex.bean.Material;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.impl.AdDownloadController;
import com.obverex.core.impl.AdDownloadControllerFactory;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKDeviceInfoManager;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.ErrorLog;
import com.obverex.core.log.LogManager;
import com.obverex.core.template.ActionDispatcher;
import com.obverex.core.template.TemplateAction;
import com.obverex.core.template.TemplateActionParser;
import com.obverex.core.template.TemplateManager;
import com.obverex.core.template.listener.TemplateActionListener;
import com.obverex.core.webview.WebViewActivity;
import com.obverex.callback.DownloadCallback;
import com.obverex.install.PackageInstallChecker;
import com.obverex.download.InstallStateTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * App 详情落地页
 */
public class AppInfoActivity extends Activity implements TemplateActionListener {

    /**
     * Shared controller from AdDownloadControllerFactory for the initiator request id. Its
     * adDetails carries the download status that this page reads and updates.
     */
    private AdDownloadController adController;

    /**
     * View holder returned by the renderer. Past onCreate's try block it is always non-null, so
     * the later methods use it without checks.
     */
    private BaseAdViewHolder adViewHolder;

    private final ActionDispatcher actionDispatcher = new ActionDispatcher();

    /**
     * Key used to ask InstallStateTracker whether this ad's file is downloading or downloaded. It
     * is set only when a controller was found.
     */
    private String downloadKey;

    /**
     * Passed with the material's package name to PackageInstallChecker to decide whether the app
     * counts as installed.
     */
    private String launchUrl;

    /**
     * Set to true once a pause requested from the button has completed.
     */
    private boolean paused;

    /**
     * Request id of the ad that opened this page; it selects the download controller.
     */
    private String initiatorRequestId;

    // 点击安装后置为 true，返回页面时刷新按钮
    private boolean pendingResume = false;

    /**
     * Time in milliseconds of the last progress update that was drawn. Starting at 0 lets the
     * first update through.
     */
    private long lastProgressTime = 0;
    /**
     * Minimum gap between drawn progress updates, except for the final one.
     */
    private static final long PROGRESS_THROTTLE_MS = 200;

    /**
     * Ad data copy passed in the Intent; its material supplies the package name and the web page
     * URLs.
     */
    private SAAllianceAdData adData;

    /**
     * URL list read from the Intent extra app_info_install_start_urls.
     */
    private ArrayList<String> installStartUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Semi-transparent window background, so the page shows as an overlay over the previous
        // screen.
        getWindow()
            .setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#75000000")));
        FrameLayout frameLayout = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        setContentView(frameLayout);
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Without ad data or its material there is nothing to show, so the page closes right away.
        adData = intent.getParcelableExtra("app_info_ad_data_copy");

        Material appInfo = adData == null ? null : adData.getMaterial();

        if (appInfo == null) {
            finish();
            return;
        }
        installStartUrls = intent
            .getStringArrayListExtra("app_info_install_start_urls");

        initiatorRequestId = intent.getStringExtra("initiator_ad_request_id");
        // The controller lookup happens only when StringArrays.allNotEmpty accepts the id;
        // otherwise adController stays null.
        if (StringArrays.allNotEmpty(new String[]{initiatorRequestId})) {
            adController = AdDownloadControllerFactory.getInstance().get(initiatorRequestId);
        }
        Map<String, String> extraFields = new HashMap<>();
        // 传入 CTA 文字图标样式
        if (adController != null) {
            // The resolved text-icon style for the ad's style id is passed to the template under
            // the key __ad_text_icon_style__.
            String styleId = adController.adDetails.styleConfig.getStyleId();
            String contentStyle = AdViewBinder.resolveStyle("ad_text_icon_style", styleId);
            extraFields.put("__ad_text_icon_style__", contentStyle);
        }

        // 创建对应的视图
        int height = 500;
        // In portrait the width is the screen width converted by DpUtils.pxToDp and the height
        // stays 500. For example, if pxToDp gives 360 for the screen width, the template renders
        // 360 by 500.
        int width = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance()
            .getDeviceInfoUtil()
            .getScreenMetrics(this).widthPixels);

        String jsonStr = null;
        String templateStyle = "template_app_info_style_0";
        // 横竖屏
        if (SDKApplicationUtils.isLandscape(this)) {
            // In landscape the second template style is used, and both sides come from the screen
            // metrics, so the template fills the screen.
            templateStyle = "template_app_info_style_1";
            width = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil()
                .getScreenMetrics(this).widthPixels);
            height = DpUtils.pxToDp(this, SDKDeviceInfoManager.getInstance()
                .getDeviceInfoUtil()
                .getScreenMetrics(this).heightPixels);
        }
        try {

            // Any exception from fetching or rendering the template is logged with the template
            // style and closes the page, so adViewHolder is set whenever execution gets past this
            // block.
            jsonStr = TemplateManager.getInstance().getTemplate("app_info",
                    templateStyle, adController.adDetails.styleConfig.getStyleId(), extraFields);


            adViewHolder = RenderSDK.getViewRenderer().render(jsonStr, this, width, height, null);
        } catch (Exception e) {
            ErrorLog errorLog = ErrorLog.fromException(e, "AppInfo", templateStyle);
            LogManager.getInstance().report(errorLog);

            finish();
            return;
        }

        frameLayout.addView(adViewHolder.getRootView());

        adViewHolder.setActionListener(true,
                this, 1, (templateId, actionType, extPayload) -> {
                    TemplateAction action = TemplateActionParser.parse(templateId, actionType, extPayload);
                    this.actionDispatcher.dispatch(action);
                });
        // The dispatcher's listener is this activity, whose TemplateActionListener callbacks below
        // handle clicks, closing, cancelling and web pages.
        actionDispatcher.listener = this;

        if (adController != null) {
            AdDetails details = adController.adDetails;
            // Info and style are bound first; downloadKey and launchUrl, which the button logic
            // needs, are read from the same details.
            AdViewBinder.bindAdInfo(adViewHolder, details);
            AdViewBinder.bindAdStyle(adViewHolder, details);
            downloadKey = details.getDownloadKey();
            launchUrl = details.getLaunchUrl();
        }
        // Sets the button's first state, which can also resume progress tracking for a download
        // already running.
        refreshActionButton();

    }

    /**
     * 根据下载及安装状态刷新按钮
     */
    private void refreshActionButton() {
        // A template without a call-to-action view has no button to update.
        View cta = adViewHolder.getCallToActionView();
        if (null == cta)
            return;

        // 检查是否正在下载或已下载完成
        InstallStateTracker.getInstance();
        // Downloading is checked first. A running download reattaches progress tracking so the bar
        // keeps moving on this page.
        boolean isDownloadedButNotInstalled = InstallStateTracker.isDownloaded(downloadKey);
        if (InstallStateTracker.getInstance().isDownloading(downloadKey)) {
            startDownloadTracking();
        } else if (isDownloadedButNotInstalled) {
            // Only a TextContent button gets its label changed to open or install.
            if (cta instanceof TextContent) {
                // 已下载完成：已安装显示打开，否则显示安装
                TextContent faceTextView = (TextContent) cta;
                PackageInstallChecker.getInstance();
                boolean installed = PackageInstallChecker.isInstalled(adData.getMaterial().getPackagename(), launchUrl);

                if (installed) {
                    faceTextView.update("打开");
                } else {
                    faceTextView.update("安装");
                }
            }
        } else {
            // 未在下载且未下载完成时，若状态为暂停则显示暂停
            if (adController.adDetails.downloadStatus == DownloadStatus.PAUSE) {
                // When the file is neither downloading nor downloaded, only a PAUSE status on the
                // shared details is redrawn, with zero progress. Any other status keeps the
                // template's default look.
                AdViewBinder.updateDownloadState(adViewHolder, DownloadStatus.PAUSE, 0, 0);
            }

        }

    }

    /**
     * 启动下载进度跟踪
     */
    private void startDownloadTracking() {
        // With no controller or details there is nowhere to start the download or record its
        // status.
        if (adController == null || adController.adDetails == null)
            return;

        // 监听下载结果与进度
        adController.adDetails.startDownload(new DownloadCallback() {
            @Override
            public void onSuccess(Object data) {
                // 下载成功后刷新按钮
                SDKThreadDispatcher.getInstance().runOnUiThread(AppInfoActivity.this::refreshActionButton);
                // 更新 ad 状态：FINISH
                if (adController != null) {
                    adController.adDetails.updateStatus(DownloadStatus.FINISH, -1, 0, 0);
                }
            }

            // A failed download stops as a paused one does: the button offers to go on, which
            // downloads again.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                    AdViewBinder.updateDownloadState(adViewHolder, DownloadStatus.PAUSE, 0, 0);
                    adController.adDetails.updateStatus(DownloadStatus.PAUSE, -1, 0, 0);
                });
            }
        }, (progress, totalSize, eventId) -> {
            // 进度回调：节流刷新 UI
            SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                // Updates closer together than 200 ms are dropped unless progress equals
                // totalSize. For example, callbacks at 0, 150 and 210 ms draw at 0 and 210 only.
                long now = System.currentTimeMillis();
                if (now - lastProgressTime < PROGRESS_THROTTLE_MS && progress != totalSize)
                    return;

                adController.adDetails.updateStatus(DownloadStatus.DOING, -1, progress, totalSize);
                AdViewBinder.updateDownloadState(adViewHolder, DownloadStatus.DOING, progress, totalSize);
                // The timestamp moves only when an update is drawn, so the 200 ms gap is measured
                // from the last drawn one.
                lastProgressTime = now;
            });
        });
    }

    /**
     * App详情页按钮点击
     */
    @Override
    public void onTemplateAction(String componentId, Point cursorDownPos, Point cursorUpPos, Bundle bundle) {
        // Touch-down events are ignored; the button acts only on other touch types.
        if (Objects.equals(bundle.get("touchType"), "touch_down")) {
            return;
        }
        // 已安装的话直接触发跳转
        PackageInstallChecker.getInstance();
        // Actions are checked in order: an installed app opens, a running download pauses, a
        // downloaded file installs, and otherwise a new download starts.
        boolean installed = PackageInstallChecker.isInstalled(adData.getMaterial().getPackagename(), launchUrl);

        if (installed) {
            adController.adDetails.openOrInstall();
            return;
        }

        InstallStateTracker.getInstance();
        boolean isDownloadedButNotInstalled = InstallStateTracker.isDownloaded(downloadKey);

        // 如果当前正在下载，那么点击区域为暂停下载
        if (InstallStateTracker.getInstance().isDownloading(downloadKey)) {
            // The pause completes asynchronously. Its callback posts to the UI thread to show
            // PAUSE and record it on the shared details.
            InstallStateTracker.getInstance().pause(downloadKey, () -> {
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                    paused = true;
                    AdViewBinder.updateDownloadState(adViewHolder, DownloadStatus.PAUSE, 0, 0);
                    adController.adDetails.updateStatus(DownloadStatus.PAUSE, -1, 0, 0);

                });
            });

            return;
        }
        // 如果点击区域为安装
        if (isDownloadedButNotInstalled) {
            // The installer runs outside this page, so onResume refreshes the button once the user
            // comes back.
            pendingResume = true;
            adController.adDetails.openOrInstall();
            return;
        }
        // 点击区域为开始下载
        adController.adDetails.updateStatus(DownloadStatus.START, -1, 0, 0);
        // The status is marked START before the download begins, so the shared details reflect the
        // click before any progress arrives.
        startDownloadTracking();

    }

    @Override
    public void onClose(Bundle bundle) {
        // Closing and cancelling both just finish the page.
        finish();
    }

    @Override
    public void onCancel(Bundle bundle) {
        finish();
    }

    @Override
    public void openWebPage(String page) {
        // Each page key selects a URL from the material: privacy, permission or app intro.
        String loadUrl = null;
        Material material = adData.getMaterial();
        // A null page throws NullPointerException in a string switch. Unknown keys open nothing.
        switch (page) {
            case "privacy":
                loadUrl = material.getPrivacyUrl();
                break;
            case "permission":
                loadUrl = material.getPermissionUrl();
                break;
            case "foundation":
                loadUrl = material.getAppIntro();
                break;
        }
        if (loadUrl != null) {
            // The web view page gets the URL plus the ad data's close-access, close-cache,
            // replace-tag-code and tag-code settings.
            Intent intent = new Intent(SDKApplicationUtils.getInstance().getContext(), WebViewActivity.class);
            intent.putExtra("adn_sdk_webView_url", loadUrl);
            intent.putExtra("adn_sdk_webView_closeAccess", adData.getWebViewCloseAccess());
            intent.putExtra("adn_sdk_webView_closeCache", adData.getWebViewCloseCache());
            intent.putExtra("adn_sdk_webView_replaceCode",
                    adData.getWebViewReplaceTagCode());
            intent.putExtra("adn_sdk_webView_tagCode", adData.getTagCode());
            startActivity(intent);
        }
    }

    /**
     * Template readiness and visibility changes take no action on this page.
     */
    @Override
    public void onReady() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放视图
        if (adViewHolder != null) {
            // The render holder is released when the page is destroyed.
            adViewHolder.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 点击安装后返回页面时刷新按钮状态
        if (pendingResume) {
            // Refreshes only on the first resume after an install click. Clearing the flag means
            // ordinary resumes leave the button alone.
            refreshActionButton();

            pendingResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
