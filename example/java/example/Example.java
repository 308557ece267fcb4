package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrinor.core.utils.init.MgInitManager;
import com.obverex.core.base.AppInfoActivity;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgBannerManager;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInterstitialManager;
import org.milador.april.MgRewardVideoManager;
import org.milador.april.MgSplashManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.MgNativePrepareInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telrarix.ad.sdk.MobiSDK;

import java.lang.ref.WeakReference;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.CloudServer;
import testutil.Flow;
import testutil.Recorder;
import uts.sdk.modules.adMangolm.InitSDKOptionsJSONObject;
import uts.sdk.modules.adMangolm.LoadRewardVideoOptionsJSONObject;

/**
 * The start: plays the uni-app host, and an app, around the SDK and prints every callback.
 * Run it with {@code mvn -Pexample test}; system properties choose what it uses, e.g.
 * {@code -Dexample.appId=... -Dexample.rewardKey=...}, the fill prices ({@code -Dfw.fw-reward=500})
 * and the cloud ({@code -Dsspapi.domain=http://127.0.0.1:8765}; without it the example starts the
 * cloud stand-in itself).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The host Activity built in run; every later step shows ads in it or reads its content view,
     * so it must be set before the ad steps.
     */
    private Activity activity;

    /**
     * Reads the property example.<name>: prop("rewardKey", "reward") reads -Dexample.rewardKey and
     * falls back to "reward" when it is absent.
     */
    private static String prop(String name, String def) {
        return System.getProperty("example." + name, def);
    }

    /**
     * Puts each argument after a single space: print("getImei", "\"x\"") prints [example] getImei
     * "x".
     */
    private static void print(String what, Object... args) {
        StringBuilder line = new StringBuilder("[example] ").append(what);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    /**
     * Stands in for a JS callback: it logs the callback's name and arguments and returns null as
     * the callback's result.
     */
    private static UTSCallback js(String name) {
        return args -> {
            print("js " + name, args);
            return null;
        };
    }

    @Test
    public void run() throws Exception {
        if (System.getProperty("sspapi.domain") == null) {
            CloudServer cloud = CloudServer.start(0, Paths.get("stubs/cloud"));
            System.setProperty("sspapi.domain", cloud.address());
            print("cloud stand-in started at", cloud.address());
        }

        // The host's part: its Activity, handed to the uni-app runtime.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any UTS call below, so the runtime has the host's Activity when init runs.
        UTSAndroid.setUniActivity(activity);
        // Robolectric's device has no android id of its own: give it one, as a real device has.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, prop("androidId", "9774d56d682e549c"));

        // As JS would: initSDKByJs({appId, channel, flags..., success}).
        InitSDKOptionsJSONObject init = new InitSDKOptionsJSONObject();
        init.setAppId(prop("appId", "example-app"));
        init.setChannel(prop("channel", "example-channel"));
        init.setPersonalizedState(true);
        init.setAppInstallStatus(true);
        init.setCanUseAndroid(true);
        init.setCanUseIMEI(true);
        init.setCanUseLocation(true);
        init.setSuccess(js("initSDK success"));
        uts.sdk.modules.adMangolm.IndexKt.initSDKByJs(init);
        // Runs the work that init posted to the main looper, so its callbacks have fired before
        // the ad steps begin.
        shadowOf(Looper.getMainLooper()).idle();

        // The quotes make an empty id visible in the output.
        print("getImei", "\"" + uts.sdk.modules.tmSysinfo.IndexKt.getImeiByJs() + "\"");
        print("getAndroidId", "\"" + uts.sdk.modules.tmSysinfo.IndexKt.getAndroidIdByJs() + "\"");

        // laterWork comes last so that the delayed work of every earlier step gets its time.
        utsRewardVideo();
        managers();
        mgHongbao();
        laterWork();
    }

    /** As an app would: mg's SDK started (its app id of the slot configs), its hongbao float shown. */
    private void mgHongbao() {
        MgInitManager.initSDK(activity, "mg-app",
                () -> MobiSDK.getInstance().buildHongBao(prop("hongbaoPosId", "10007")).show(activity));
        MgScreens.hongbao(activity.findViewById(android.R.id.content));
    }

    /** As JS would: loadRewardVideoByJs, showRewardVideoByJs, the user's taps, destroyRewardVideoByJs. */
    private void utsRewardVideo() {
        // A three-state box: null while the load is pending, true after onLoad and false after
        // onError; the await below ends on either answer.
        Boolean[] loaded = new Boolean[1];
        LoadRewardVideoOptionsJSONObject options = new LoadRewardVideoOptionsJSONObject();
        options.setPosId(prop("rewardKey", "reward"));
        options.setUserId(prop("userId", "user-1"));
        options.setCustomData(prop("customData", "custom-1"));
        options.setOnLoad(args -> {
            loaded[0] = true;
            return js("onLoad").invoke(args);
        });
        options.setOnShow(js("onShow"));
        options.setOnClick(js("onClick"));
        options.setOnPlayFinished(js("onPlayFinished"));
        options.setOnVideoCheckReward(js("onVideoCheckReward"));
        options.setOnReward(js("onReward"));
        options.setOnClose(js("onClose"));
        options.setOnError(args -> {
            loaded[0] = false;
            return js("onError").invoke(args);
        });
        uts.sdk.modules.adMangolm.IndexKt.loadRewardVideoByJs(options);
        Flow.await("the UTS reward video", () -> loaded[0] != null);
        // The ad is shown only after a successful load, but destroy runs either way.
        if (loaded[0]) {
            uts.sdk.modules.adMangolm.IndexKt.showRewardVideoByJs();
            tapAdThenClose(content());
        }
        uts.sdk.modules.adMangolm.IndexKt.destroyRewardVideoByJs();
    }

    /** As an app would: each Mg*Manager, its ad shown, tapped and closed. */
    private void managers() {
        // Each Recorder collects its callbacks as event strings; loaded() waits for the first one
        // and decides from it whether to show the ad.
        Recorder reward = new Recorder("reward");
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, prop("rewardKey", "reward"), "user-1", "custom-1", reward);
        if (loaded(reward)) {
            reward.rewardVideo.show(activity);
            tapAdThenClose(content());
        }

        Recorder interstitial = new Recorder("interstitial");
        MgInterstitialManager.getInstance().loadInterstitial(activity, prop("interstitialKey", "interstitial"), interstitial);
        if (loaded(interstitial)) {
            interstitial.interstitial.show(activity);
            tapAdThenClose(content());
        }

        Recorder splash = new Recorder("splash");
        MgSplashManager.getInstance().loadSplash(activity, prop("splashKey", "splash"), splash);
        if (loaded(splash)) {
            // A splash needs a container: showPage puts a fresh page in as the content view, and
            // the tap looks inside that page.
            FrameLayout container = showPage();
            splash.splash.show(container);
            tapAdThenClose(container);
        }

        Recorder banner = new Recorder("banner");
        MgBannerManager.getInstance().loadBanner(activity, prop("bannerKey", "banner"), banner);
        if (loaded(banner)) {
            // The banner's view goes on a fresh page, and the tap looks within the banner view
            // itself.
            showPage().addView(banner.banner);
            tapAdThenClose(banner.banner);
        }

        FrameLayout container = showPage();
        // The app's own views of a self-render ad: its title, the "AD" to tap and a "Close".
        LinearLayout card = new LinearLayout(activity);
        TextView title = new TextView(activity);
        Button tap = new Button(activity);
        tap.setText("AD");
        Button close = new Button(activity);
        close.setText("Close");
        card.addView(title);
        card.addView(tap);
        card.addView(close);
        // After recording the load, the recorder registers itself for the native ad's events. For
        // a non-express ad it fills the app's title and passes the app's Close and AD buttons and
        // the activity to prepare.
        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(this);
                if (!info.isNativeExpress()) {
                    title.setText(info.getTitle());
                    info.prepare(new MgNativePrepareInfo(false, close, null, tap, null, new WeakReference<>(activity)));
                }
            }
        };
        MgFlowManager.getInstance().loadFlow(activity, prop("nativeKey", "native"), container, card, feed);
        // The feed's views are in the container, so the tap looks there.
        if (loaded(feed)) {
            tapAdThenClose(container);
        }
    }

    /**
     * The first recorded event decides the result: an event starting with onError or
     * onNativeAdFail means failure, and any other first event counts as loaded. For example,
     * ["onLoad"] gives true and ["onError 3 ..."] gives false.
     */
    private boolean loaded(Recorder app) {
        Flow.await("a load", () -> !app.events.isEmpty());
        return !app.events.get(0).startsWith("onError") && !app.events.get(0).startsWith("onNativeAdFail");
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    /** A fresh page of the app, for an ad in a container. */
    private FrameLayout showPage() {
        // setContentView replaces whatever page was shown before, so each ad gets its own page.
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        return page;
    }

    /** The user taps the ad, then closes it. */
    private void tapAdThenClose(View root) {
        // Waits until either an "AD" label or one of mg's screens is under root. If MgScreens
        // handled that screen, the label clicks below are skipped.
        Flow.await("the ad on screen", () -> Flow.find(root, "AD") != null || MgScreens.find(root) != null);
        if (MgScreens.tapThenClose(root)) {
            return;
        }
        // Runs the pending posts before clicking, so the ad's views have their listeners in place.
        shadowOf(Looper.getMainLooper()).idle();
        Flow.click(root, "AD");
        // Checked between the tap and the close, because a download ad's tap starts the detail
        // page.
        appDetailPage();
        Flow.click(root, "Close");
    }

    /** A download ad's tap opened its app's detail page: the user downloads the app, then closes it. */
    private void appDetailPage() {
        // Takes the next intent the activity started, and removes it from the list. The method
        // returns when there is none or when it aims at something other than AppInfoActivity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        if (opened == null || !new ComponentName(activity, AppInfoActivity.class).equals(opened.getComponent())) {
            return;
        }
        // Builds the detail activity with the intent it was started with, so the page gets the
        // same extras as a real launch.
        View page = Robolectric.buildActivity(AppInfoActivity.class, opened).setup().get().findViewById(android.R.id.content);
        print("app detail page opened");
        // The download button is clicked only if it shows. The method then waits for the label
        // that marks the download as done.
        if (Flow.find(page, "立即下载") != null) {
            Flow.click(page, "立即下载");
        }
        Flow.await("the app's download", () -> Flow.find(page, "安装") != null);
        print("app detail page: the app is downloaded, its button reads 安装");
        Flow.click(page, "关闭");
    }

    /**
     * Lets 15 s pass on the main looper's clock, at five times the real time, for the SDKs' delayed
     * work: the LanmeLor SDK (network 38) sends a failed tracking URL again 5 s later, twice.
     */
    private void laterWork() throws InterruptedException {
        // 150 steps of 100 ms give 15 s of looper time, and 150 real sleeps of 20 ms give 3 s, a
        // ratio of five. The sleep gives background threads time to deliver results between steps.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
