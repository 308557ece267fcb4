/*
 * Drives AppInfoActivity against a stub cloud provided by CloudRule. The first test goes the whole
 * way: a yt reward video whose fill is set by the "yt.yt-reward" property, a click on its ad that
 * starts the page, and then the page's download, install and privacy actions. The second test
 * builds the page's intent by hand, with ad data whose download URL does not exist on the server.
 * To do that it first registers a download controller under the request id that the intent names.
 * clearPrice removes the property after each test so it cannot reach the next one.
 */
package com.obverex.core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.impl.AdDownloadController;
import com.obverex.core.impl.AdDownloadControllerFactory;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.webview.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgRewardVideoManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * The click on a yt download ad opens its app's detail page, which shows the app, downloads its
 * package from the cloud, hands it to the installer and opens its privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    @After
    public void clearPrice() {
        System.clearProperty("yt.yt-reward");
    }

    @Test
    public void downloadAdClickOpensDetailPage() {
        // Sets yt's fill for the yt-reward key before the load reads it.
        System.setProperty("yt.yt-reward", "900");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder reward = new Recorder("reward");
        // The Recorder collects the listener's events. onLoad arrives later, so Flow.await polls
        // for it.
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", "user-1", "custom-1", reward);
        Flow.await("reward onLoad", () -> reward.has("onLoad"));
        reward.rewardVideo.show(activity);
        View content = activity.findViewById(android.R.id.content);
        // Flow.find locates a view by its text, which here is the shown ad of yt's yt-reward
        // source.
        Flow.await("yt's ad on screen", () -> Flow.find(content, "yt yt-reward") != null);
        Flow.click(content, "AD");

        // The click must start AppInfoActivity. The page is then built from that very intent, so
        // it receives the extras that the click produced.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppInfoActivity.class, opened).setup().get();
        View root = page.findViewById(android.R.id.content);
        // These texts come from the ad's app data and must all appear on the page.
        for (String text : Arrays.asList("示例游戏", "版本：1.0.0", "开发者：示例开发者")) {
            assertNotNull(text, Flow.find(root, text));
        }

        // The download has ended once the page shows "安装", and the APK must have been fetched from
        // the stub at /media/yt-app.apk.
        Flow.click(root, "立即下载");
        Flow.await("the download's end", () -> Flow.find(root, "安装") != null);
        assertTrue(cloud.cloud.requests().contains("GET /media/yt-app.apk"));
        Flow.click(root, "安装");
        // Pressing install starts an intent typed as an Android package archive, which hands the
        // file to the installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(page).getNextStartedActivity().getType());

        Flow.click(root, "隐私政策");
        Intent privacy = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page opens in WebViewActivity, with the URL passed in the
        // "adn_sdk_webView_url" extra and built on the stub's address.
        assertEquals(cloud.cloud.address() + "/yt/privacy", privacy.getStringExtra("adn_sdk_webView_url"));
    }

    @Test
    public void failedDownloadOffersToGoOn() {
        // The same JSON feeds both the AdDetails of the controller and the SAAllianceAdData that
        // the page gets as an extra.
        String json = "{'material': {'appName': '示例游戏', 'packagename': 'com.example.game'}, 'downloadUrl': '"
                + cloud.cloud.address() + "/media/missing.apk', 'styleConfig': {'styleId': '0', 'buttonText': '立即下载'}}";
        Gson gson = new Gson();
        // The controller is registered under "missing", the same id that the intent passes as
        // "initiator_ad_request_id".
        AdDownloadControllerFactory.getInstance().register("missing", new AdDownloadController(gson.fromJson(json, AdDetails.class)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKApplicationUtils.getInstance().init(activity);
        Intent intent = new Intent(activity, AppInfoActivity.class)
                .putExtra("app_info_ad_data_copy", gson.fromJson(json, SAAllianceAdData.class))
                .putExtra("initiator_ad_request_id", "missing");
        // Only the content root is kept; the test works on the page through its views.
        View root = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get().findViewById(android.R.id.content);

        Flow.click(root, "立即下载");
        // missing.apk is not on the server, so the download fails and the page offers "继续下载".
        Flow.await("the failed download", () -> Flow.find(root, "继续下载") != null);
    }
}
