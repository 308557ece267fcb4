/*
 * Tests the SDK's own screens: the reward and interstitial dialogs, the native styles, the banner,
 * the splash, the hongbao float, deep links, downloads, shake clicks and the two countdown views.
 * Some tests price an mg position at 900 through win, so it takes the auction behind a manager;
 * others init the SDK and build a chip directly through MobiSDK. Time moves only when pass idles
 * the main looper in 100 ms steps. tap asserts a view is visible and clicks it. awaitRequest polls
 * the cloud log. The chip listeners add to events, and prices is cleared after each test.
 */
package org.telrarix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.dynamic.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgBannerManager;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInterstitialManager;
import org.milador.april.MgRewardVideoManager;
import org.milador.april.MgSplashManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.core.control.SemiStealthView;
import org.telrarix.ad.sdk.core.hongbao.HongBaoChip;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * The mg SDK's screens, when mg wins the auction or the app calls MobiSDK: each opens from its
 * resources with the ad's texts and images, and the user's taps reach the app's listener, the
 * click actions and the cloud's tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public CloudRule rule = new CloudRule();

    private Activity activity;
    private final List<String> prices = new ArrayList<>();
    /**
     * Events from the chips' listeners, in arrival order; tests that load several ads clear it
     * between loads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearPrices() {
        prices.forEach(System::clearProperty);
    }

    /** mg's ad at that position outbids every other channel. */
    private void win(String posId) {
        prices.add("mg." + posId);
        System.setProperty("mg." + posId, "900");
    }

    /** Time passes on the main looper (countdowns tick, animations run), in steps as frames do. */
    private static void pass(long millis) {
        // Rounds up to whole 100 ms steps: pass(150) idles 200 ms, and pass(0) idles nothing.
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void tap(View root, int id) {
        View view = root.findViewById(id);
        // The view must be on screen, and performClick returns true only when a click listener
        // ran, so a view without one fails the tap.
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        // The extra 100 ms lets the work the click posted to the main looper run before the caller
        // asserts.
        pass(100);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void awaitRequest(String start) {
        awaitRequest(start, "");
    }

    private void awaitRequest(String start, String part) {
        // Matches a request that starts with start and also contains part; the one-argument form
        // checks only the prefix.
        Flow.await(start + " " + part, () -> rule.cloud.requests().stream().anyMatch(r -> r.startsWith(start) && r.contains(part)));
    }

    private static void awaitImage(View root, int id) {
        ImageView image = root.findViewById(id);
        // Images arrive after the screen opens, so this waits for a drawable instead of checking
        // once.
        Flow.await("the image in " + image, () -> image.getDrawable() != null);
    }

    /** The phone gets an accelerometer, whose readings reach the SDK's shake detectors. */
    private SensorManager accelerometer() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor the shadow manager has no accelerometer, and shake's
        // getDefaultSensor would find none.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    /** A reading of x m/s² sideways, the earth's 9.8 downwards. */
    private static void shake(SensorManager sensors, float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0f, 9.8f}).build());
    }

    /** The page the ad's click opened. */
    private static String opened() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next
        // activity started, and null once none is left.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private static View dialogScreen() {
        // The decor view of the latest dialog, where the reward and interstitial screens look up
        // their views.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void initSdk() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        MgInitManager.initSDK(RuntimeEnvironment.getApplication(), "mg-app", done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private AdListener loaded(CountDownLatch latch) {
        return new AdListener() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                latch.countDown();
            }
        };
    }

    /** A native ad of that position, loaded, with its events recorded. */
    private NativeAdChip loadNative(String posId, int style) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        NativeAdChip chip = MobiSDK.getInstance().buildNative(posId);
        chip.initAd(activity, null, loaded(latch), new NativeAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        chip.load();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        // The style is applied only once the ad has loaded.
        chip.setStyleView(style);
        return chip;
    }

    @Test
    public void theRewardDialogAsksBeforeAnEarlyCloseCountsDownToTheRewardAndCloses() {
        win("10001");
        Recorder app = new Recorder("reward");
        // user-1 and custom-1 go with the load; custom-1 comes back in onVideoCheckReward.
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", "user-1", "custom-1", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.rewardVideo.show(activity);
        Flow.await("onShow", () -> app.has("onShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialogScreen();
        assertEquals("Reward Demo", text(screen, R.id.tv_mg_reward_app_name));
        assertEquals("1.0.1", text(screen, R.id.tv_mg_reward_app_version));
        assertEquals("Reward Demo Ltd.", text(screen, R.id.tv_reward_adresss));
        awaitImage(screen, R.id.control_ad_image);
        awaitImage(screen, R.id.iv_reward_app_logo);

        // An early close asks first: its confirm dialog opens, and its negative button keeps the
        // reward dialog showing.
        tap(screen, R.id.iv_video_close);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(dialog.isShowing());

        tap(screen, R.id.rl_mg_reward_app_cta);
        // The call to action opens the landing page of position 10001 and brings the first
        // onClick.
        assertEquals(rule.cloud.address() + "/landing/10001", opened());

        // At 25 s left the accelerate page stops the countdown; its tap takes 19 s off.
        pass(8_000);
        assertTrue(screen.findViewById(R.id.rl_reward_acc_complete).isShown());
        tap(screen, R.id.rl_reward_acc_complete_info);
        pass(7_000);
        // The tap leaves 25 − 19 = 6 s, which run out within the 7 s passed, so the countdown text
        // shows the reward message.
        assertEquals("恭喜获得奖励", text(screen, R.id.tv_video_countdown_text));

        tap(screen, R.id.iv_video_close);
        assertFalse(dialog.isShowing());
        // Two clicks, one from the call to action and one from the accelerate tap, then the reward
        // at 900, custom-1, and the close last.
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClick", "onReward 900",
                "onVideoCheckReward custom-1", "onClose"), app.events);
        // The close tracking reaches the cloud after the dialog has gone, so it is awaited.
        awaitRequest("GET /t/close?pos=10001");
    }

    @Test
    public void aVideoPlaysInTheRewardDialogAndItsEndIsReported() throws Exception {
        initSdk();
        CountDownLatch latch = new CountDownLatch(1);
        RewardAdChip chip = MobiSDK.getInstance().buildReward("10005");
        chip.initAd(activity, loaded(latch), new RewardAdListener() {
            @Override
            public void onStartPlay() {
                events.add("start");
            }

            @Override
            public void onEndPlay() {
                events.add("end");
            }
        });
        chip.load();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        chip.show();
        pass(100);

        VideoView video = dialogScreen().findViewById(R.id.control_ad_video);
        assertTrue(video.isShown());
        // The reward position 10005 plays the video at /media/ad.mp4 of the cloud.
        assertEquals(rule.cloud.address() + "/media/ad.mp4", shadowOf(video).getVideoURIString());
        // The video, as the player finds it: 3 s long.
        String url = rule.cloud.address() + "/media/ad.mp4";
        // ShadowMediaPlayer needs info for the data source before prepare: a duration of 3000 ms
        // and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(url);
        player.prepare();
        // The VideoView's own listeners are called by hand with the prepared player: prepared
        // starts the video and completion ends it.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(video.isPlaying());
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        // 4 s of looper time lets the end's handling and its tracking calls run.
        pass(4_000);

        assertEquals(Arrays.asList("start", "end"), events);
        awaitRequest("GET /t/startPlay?pos=10005");
        awaitRequest("GET /t/endPlay?pos=10005");
    }
    @Test
    public void theInterstitialDialogShowsTheAdAndItsTapOpensTheLandingPageWhenNoAppTakesTheDeepLink() {
        win("10002");
        Recorder app = new Recorder("interstitial");
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.interstitial.show(activity);
        Flow.await("onShow", () -> app.has("onShow"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialogScreen();
        assertEquals("Interstitial Demo", text(screen, R.id.tv_interstitial_ad_name));
        assertEquals("1.0.2", text(screen, R.id.tv_interstitial_ad_version));
        assertEquals("Interstitial Demo Ltd.", text(screen, R.id.tv_text_address));
        awaitImage(screen, R.id.control_ad_image);
        awaitImage(screen, R.id.iv_interstitial_logo);

        tap(screen, R.id.rl_interstitial_cta);
        // No installed app takes the ad's deep link, so the tap opens the landing page of position
        // 10002.
        assertEquals(rule.cloud.address() + "/landing/10002", opened());
        // Its call to action pulses and, after 3 s, a ring turns behind its gift.
        pass(3_000);
        tap(screen, R.id.iv_interstitial_close);

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), app.events);
        awaitRequest("GET /t/click?pos=10002");
        // Closed, the pulse ends with its cycle and the ring stops.
        pass(3_000);
        View cta = screen.findViewById(R.id.rl_interstitial_cta);
        View ring = screen.findViewById(R.id.iv_test_ad_close_bg);
        float scale = cta.getScaleX();
        float angle = ring.getRotation();
        pass(1_000);
        // Scale and rotation read one second apart must match exactly, which shows that both
        // animations have stopped after the close.
        assertEquals(scale, cta.getScaleX(), 0f);
        assertEquals(angle, ring.getRotation(), 0f);
    }

    @Test
    public void theFeedsImpressionReachesTheAppAndEachNativeStyleShowsTheAd() throws InterruptedException {
        win("10003");
        Recorder app = new Recorder("app");
        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                // As in the flow tests, the feed recorder logs the load and passes the ad's
                // express listener to app, which records the impression and click.
                info.setOnNativeExpressAdListener(app);
            }
        };
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MgFlowManager.getInstance().loadFlow(activity, "native", container, new View(activity), feed);
        Flow.await("onAdImpressed", () -> app.has("onAdImpressed"));
        // mg's feed ad shows style B's layout, so its call to action is
        // left_image_ad_call_to_action.
        tap(container, R.id.left_image_ad_call_to_action);
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked"), app.events);

        // Each style: its views, their texts and images, and the part that clicks.
        int[][] styles = {
                {NativeAdChip.Style.A, R.id.tv_mg_feed_name, R.id.iv_mg_feed, R.id.rl_mg_feed_cta},
                {NativeAdChip.Style.B, R.id.left_image_ad_title, R.id.control_ad_image, R.id.left_image_ad_call_to_action},
                {NativeAdChip.Style.C, R.id.right_image_ad_title, R.id.control_ad_image, R.id.right_image_ad_container},
                {NativeAdChip.Style.D, 0, R.id.single_image_ad_image, R.id.single_image_ad_container}};
        for (int[] style : styles) {
            // Cleared for each style, so every run must show exactly one show and one click.
            events.clear();
            NativeAdChip chip = loadNative("10003", style[0]);
            activity.setContentView(chip.getView());
            View page = activity.findViewById(android.R.id.content);
            // Style D has no title view; its 0 skips the text check.
            if (style[1] != 0) {
                assertEquals("Native Demo", text(page, style[1]));
            }
            awaitImage(page, style[2]);
            tap(page, style[3]);
            assertEquals(Arrays.asList("show", "click"), events);
            // opened pops the intent it reads, so each style's click must open its own landing
            // page.
            assertEquals(rule.cloud.address() + "/landing/10003", opened());
        }
    }

    @Test
    public void theBannerIsMgsNativeViewWhoseImpressionReachesTheApp() {
        win("10003");
        Recorder banner = new Recorder("banner");
        MgBannerManager.getInstance().loadBanner(activity, "banner", banner);
        Flow.await("onShow", () -> banner.has("onShow"));
        activity.setContentView(banner.banner);
        // The banner shows the same style B layout as the feed, so its call to action has the same
        // id.
        tap(banner.banner, R.id.left_image_ad_call_to_action);

        assertEquals(Arrays.asList("onReceived", "onShow 900", "onClick"), banner.events);
    }

    @Test
    public void theSplashThroughItsManagerCountsDownInACircleClicksAndSkips() {
        win("10004");
        Recorder app = new Recorder("splash");
        MgSplashManager.getInstance().loadSplash(activity, "splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        app.splash.show(container);
        Flow.await("onShow", () -> app.has("onShow"));
        assertTrue(container.findViewById(R.id.countDownView).isShown());
        // Through its manager the splash uses the circle countdown and hides the text one; the
        // splash built directly in the shake test is the other way round.
        assertFalse(container.findViewById(R.id.adCountdown).isShown());
        awaitImage(container, R.id.control_ad_image);

        tap(container, R.id.control_btn_click_layout);
        assertEquals(rule.cloud.address() + "/landing/10004", opened());
        // Its countdown's end leaves it up (isJustClick 0): the user skips it.
        pass(7_000);
        // Tapping the circle skips: the splash leaves the container and onClose follows the click.
        tap(container, R.id.countDownView);

        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), app.events);
    }
    @Test
    public void theHongbaoFloatShowsTheAppsIconItsTapClicksAndItsCrossCloses() throws InterruptedException {
        initSdk();
        HongBaoChip chip = MobiSDK.getInstance().buildHongBao("10007");
        chip.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The float is added after show returns, so the test waits until the content's last child
        // is a SemiStealthView.
        Flow.await("the float", () -> content.getChildAt(content.getChildCount() - 1) instanceof SemiStealthView);
        SemiStealthView hongbao = (SemiStealthView) content.getChildAt(content.getChildCount() - 1);
        awaitRequest("GET /t/show?pos=10007");
        // The icon is the float's first child, and its tap sends both click and startDown.
        ImageView icon = (ImageView) hongbao.getChildAt(0);
        Flow.await("the icon", () -> icon.getDrawable() != null);

        icon.performClick();
        awaitRequest("GET /t/click?pos=10007");
        awaitRequest("GET /t/startDown?pos=10007");
        // Flow.click finds the cross by its text ×; the cross removes the float and sends close.
        Flow.click(hongbao, "×");

        assertNull(hongbao.getParent());
        awaitRequest("GET /t/close?pos=10007");

        // Shown again, it is the ad then loaded (now at 900) that shows and clicks.
        win("10007");
        chip.show(activity);
        // The second show and its click carry price=900 from the ad loaded after win.
        awaitRequest("GET /t/show?pos=10007", "&price=900&");
        icon.performClick();
        awaitRequest("GET /t/click?pos=10007", "&price=900&");
    }

    @Test
    public void aClickOpensTheDeepLinkWhenAnAppTakesItElseTheLandingPage() throws InterruptedException {
        initSdk();
        loadNative("10002", NativeAdChip.Style.A).click();
        // No app handles mgdemo links yet, so the click opens the landing page.
        assertEquals(rule.cloud.address() + "/landing/10002", opened());

        ComponentName app = new ComponentName("com.example.demo", "com.example.demo.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("mgdemo");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        // Registers an activity whose filter takes VIEW with the DEFAULT category and the mgdemo
        // scheme, so the ad's deep link now resolves.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, links);
        loadNative("10002", NativeAdChip.Style.A).click();
        assertEquals("mgdemo://app/10002", opened());
        awaitRequest("GET /t/deeplink?pos=10002");
    }

    @Test
    public void aDownloadClickDownloadsInstallsAndReportsEachStep() throws InterruptedException {
        initSdk();
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Position 10007's click queues a download of the apk from the cloud's /media/yt-app.apk
        // and sends startDown.
        loadNative("10007", NativeAdChip.Style.A).click();
        awaitRequest("GET /t/startDown?pos=10007");
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        assertEquals(rule.cloud.address() + "/media/yt-app.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // The system has downloaded it.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A successful status plus the DOWNLOAD_COMPLETE broadcast with this id imitates the
        // system finishing the download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        pass(100);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer intent carries the apk MIME type and the downloaded file's URI, and the
        // cloud gets endDown and startInstall.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(downloads.getUriForDownloadedFile(id), installer.getData());
        awaitRequest("GET /t/endDown?pos=10007");
        awaitRequest("GET /t/startInstall?pos=10007");

        // Another package is added first; endInstall is sent for com.example.game only, and the
        // count of exactly 1 shows the other one sent nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        pass(100);
        awaitRequest("GET /t/endInstall?pos=10007");
        assertEquals(1, rule.cloud.requests().stream().filter(r -> r.startsWith("GET /t/endInstall")).count());
    }

    @Test
    public void aShakeClicksTheSplashWhoseTextCountdownClosesItAtItsEnd() throws InterruptedException {
        initSdk();
        SensorManager sensors = accelerometer();
        CountDownLatch latch = new CountDownLatch(1);
        SplashAdChip chip = MobiSDK.getInstance().buildSplash("10006");
        chip.initAd(activity, loaded(latch), new SplashAdListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        chip.load();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        chip.show(activity, container);
        // The splash built directly shows the text countdown and hides both the circle and the
        // click button.
        assertTrue(container.findViewById(R.id.adCountdown).isShown());
        assertFalse(container.findViewById(R.id.countDownView).isShown());
        assertFalse(container.findViewById(R.id.control_btn_click_layout).isShown());

        // Grade 10 asks for more than 2.1 g: the phone at rest does not click, a shake does.
        shake(sensors, 0f);
        assertEquals(Collections.emptyList(), events);
        // 20 m/s² sideways and 9.8 down give a magnitude of about 22.3, above 2.1 × 9.8 ≈ 20.6, so
        // this reading clicks.
        shake(sensors, 20f);
        assertEquals(Arrays.asList("click"), events);
        assertEquals(rule.cloud.address() + "/landing/10006", opened());
        awaitRequest("GET /t/click?pos=10006&ts=");
        // The click URL ends with sld=2 and the reading in hundredths: 20, 0 and 9.8 become
        // ax=2000, ay=0 and az=980.
        assertTrue(rule.cloud.requests().stream().anyMatch(r -> r.startsWith("GET /t/click?pos=10006") && r.endsWith("&sld=2&ax=2000&ay=0&az=980")));

        // The text countdown ends within 7 s: it closes the splash, empties the container and
        // unregisters the sensor listener.
        pass(7_000);
        assertEquals(Arrays.asList("click", "close"), events);
        assertEquals(0, container.getChildCount());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void theCountdownsReportOnlyTheirEndAndATapActsOnceWhenItLifts() {
        List<String> heard = new ArrayList<>();
        CircleCountDownView circle = new CircleCountDownView(activity, Robolectric.buildAttributeSet().build());
        // A 1 s countdown, so 2 s of looper time is enough for it to end.
        circle.setCountdownTime(1);
        circle.setOnCountDownFinishListener(() -> heard.add("finish"));
        // Restarted, stopped or reset on its way, it has no end to report.
        circle.startCountDown();
        circle.startCountDown();
        circle.stopCountDown();
        circle.startCountDown();
        // Every restart, stop and reset cancels the pending end, and after the reset nothing is
        // running, so 2 s pass without a finish.
        circle.reset();
        pass(2_000);
        assertEquals(Collections.emptyList(), heard);
        circle.startCountDown();
        pass(2_000);
        assertEquals(Arrays.asList("finish"), heard);

        // The text countdown: a tap on its skip skips, one elsewhere clicks the ad.
        heard.clear();
        AdTextCountdownView text = new AdTextCountdownView(activity);
        text.setOnSkipClickListener(v -> heard.add("skip"));
        text.setOnAdClickListener(v -> heard.add("ad"));
        text.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 600, 300);
        float dp = activity.getResources().getDisplayMetrics().density;
        // The first point lies 44 dp from the right and 28 dp down, on the skip; the second, at
        // 100,200 px, is elsewhere. Each gets down, move and up, and each point acts exactly once.
        for (float[] at : new float[][]{{600 - 44 * dp, 28 * dp}, {100, 200}}) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
            }
        }
        assertEquals(Arrays.asList("skip", "ad"), heard);
    }

    @Test
    public void theAppsDestroyStopsTheShakeOfItsSplashAndFeedAds() throws InterruptedException {
        initSdk();
        SensorManager sensors = accelerometer();
        // Destroyed before any show, e.g. after a failed load: nothing to remove.
        MobiSDK.getInstance().buildSplash("10006").destroy();

        // A count of 2: the splash load and the feed load each count it down.
        CountDownLatch latch = new CountDownLatch(2);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdChip splash = MobiSDK.getInstance().buildSplash("10006");
        splash.initAd(activity, loaded(latch), new SplashAdListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        splash.load();
        NativeAdChip feed = MobiSDK.getInstance().buildNative("10006");
        feed.initAd(activity, container, loaded(latch), new NativeAdListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        feed.load();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        splash.show(activity, container);
        // Shown again, the feed ad's new view takes the place of its first.
        feed.show();
        feed.show();
        // Two listeners, one for the splash and one for the feed, even after the feed's second
        // show.
        assertEquals(2, shadowOf(sensors).getListeners().size());

        splash.destroy();
        feed.destroy();
        // Destroy unregisters both listeners; a shake afterwards reaches no listener and records
        // no click, and the container is left empty.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        shake(sensors, 20f);
        assertEquals(Collections.emptyList(), events);
        assertEquals(0, container.getChildCount());
    }
}
