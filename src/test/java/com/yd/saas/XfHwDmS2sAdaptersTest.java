package com.yd.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.saas.xf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgBannerManager;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInitManager;
import org.milador.april.MgInterstitialManager;
import org.milador.april.MgRewardVideoManager;
import org.milador.april.MgSplashManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.MgNativePrepareInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.Flow;
import testutil.Recorder;

/**
 * The SDK's network adapters XF (31; custom 531 splash and 631 interstitial), HW (13), DM (37) and
 * S2S (5), through each manager, filled at the prices of stub-fill.properties (xf 250, hw 175,
 * dm 125; the s2s source does not bid client-side, so its price is the source's 120); TT's start.
 */
@RunWith(RobolectricTestRunner.class)
public class XfHwDmS2sAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The device has an accelerometer, so the SDK may show its shake views.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgInitManager.getInstance().initSDK(activity, "example-app", "example-key", true, true, true, true, true);
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    private FrameLayout page() {
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        return page;
    }

    /** The ad on screen: the user taps its "AD", then its "Close". */
    private List<String> tapThenClose(View root, Recorder app) {
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(root, "AD");
        Flow.click(root, "Close");
        return app.events;
    }

    private List<String> rewardVideo(String key) {
        Recorder app = new Recorder(key);
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, key, "user-1", "custom-1", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.rewardVideo.show(activity);
        return tapThenClose(content(), app);
    }

    @Test
    public void rewardVideoLoadsAtItsPriceShowsAndRewards() {
        // XF's video has no close of its own: the reward comes with its end.
        assertEquals(Arrays.asList("onLoad 250 true", "onShow", "onClick", "onPlayFinished", "onReward 250",
                "onVideoCheckReward custom-1"), rewardVideo("xf-reward"));
        // HW reports no click of a reward video, and its end on close.
        assertEquals(Arrays.asList("onLoad 175 true", "onShow", "onReward 175", "onVideoCheckReward custom-1",
                "onPlayFinished", "onClose"), rewardVideo("hw-reward"));
        assertEquals(Arrays.asList("onLoad 125 true", "onShow", "onClick", "onPlayFinished", "onReward 125",
                "onVideoCheckReward custom-1", "onClose"), rewardVideo("dm-reward"));
        // S2S has a full-screen video, without a reward.
        assertEquals(Arrays.asList("onLoad 120 true", "onShow", "onClick", "onClose"), rewardVideo("s2s-full-video"));
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        for (String key : new String[]{"xf-interstitial 250", "hw-interstitial 175", "dm-interstitial 125"}) {
            String[] keyPrice = key.split(" ");
            Recorder app = new Recorder(keyPrice[0]);
            MgInterstitialManager.getInstance().loadInterstitial(activity, keyPrice[0], app);
            Flow.await("onLoad", () -> app.has("onLoad"));
            MgInterstitialManager.getInstance().mgInterstitialShow();

            assertEquals(key, Arrays.asList("onLoad " + keyPrice[1] + " true", "onShow", "onClick", "onClose"),
                    tapThenClose(content(), app));
        }
    }

    private Recorder splash(String key) {
        Recorder app = new Recorder(key);
        MgSplashManager.getInstance().loadSplash(activity, key, app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = page();
        app.splash.show(container);
        tapThenClose(container, app);
        return app;
    }

    @Test
    public void splashShowsInTheAppsContainerAndClosesOnce() {
        // HW's and XF's splashes close on a click too; the app hears one close.
        for (String key : new String[]{"xf-splash 250", "xf-native-splash 250", "hw-splash 175", "dm-splash 125"}) {
            String[] keyPrice = key.split(" ");
            Recorder app = splash(keyPrice[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(key, Arrays.asList("onLoad " + keyPrice[1] + " true", "onShow", "onClick", "onClose"), app.events);
        }
    }

    @Test
    public void bannerHandsItsViewAndReportsItsEvents() {
        for (String key : new String[]{"xf-banner 250", "hw-banner 175", "dm-banner 125"}) {
            String[] keyPrice = key.split(" ");
            Recorder app = new Recorder(keyPrice[0]);
            MgBannerManager.getInstance().loadBanner(activity, keyPrice[0], app);
            Flow.await("onReceived", () -> app.has("onReceived"));
            activity.setContentView(app.banner);

            assertEquals(key, Arrays.asList("onReceived", "onShow " + keyPrice[1], "onClick", "onClose"),
                    tapThenClose(app.banner, app));
        }
    }

    /** A native feed; a self-render ad is drawn by the app: its "AD" to tap and its "Close". */
    private List<String> feed(String key) {
        FrameLayout container = page();
        LinearLayout card = new LinearLayout(activity);
        Button tap = new Button(activity);
        tap.setText("AD");
        Button close = new Button(activity);
        close.setText("Close");
        card.addView(tap);
        card.addView(close);
        Recorder app = new Recorder(key);
        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(app);
                if (!info.isNativeExpress()) {
                    info.prepare(new MgNativePrepareInfo(false, close, null, tap, null, new WeakReference<>(activity)));
                }
            }
        };
        MgFlowManager.getInstance().loadFlow(activity, key, container, card, feed);
        Flow.await("onAdImpressed", () -> app.has("onAdImpressed"));
        Flow.click(container, "AD");
        Flow.click(container, "Close");
        List<String> events = new ArrayList<>(feed.events);
        events.addAll(app.events);
        return events;
    }

    @Test
    public void nativeFeedShowsAndPassesItsEvents() {
        assertEquals(Arrays.asList("onNativeLoaded 250 false", "onAdImpressed", "onAdClicked", "onAdClose"), feed("xf-native"));
        assertEquals(Arrays.asList("onNativeLoaded 175 false", "onAdImpressed", "onAdClicked", "onAdClose"), feed("hw-native"));
        assertEquals(Arrays.asList("onNativeLoaded 125 true", "onAdImpressed", "onAdClicked", "onAdClose"), feed("dm-native"));
    }

    @Test
    public void xfsShakeSplashCarriesTheShakeViewFoundByItsId() {
        Recorder app = new Recorder("xf-native-splash");
        MgSplashManager.getInstance().loadSplash(activity, "xf-native-splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = page();
        app.splash.show(container);

        assertTrue(container.findViewById(R.id.yd_shake_view) instanceof ShakeView);
    }

    @Test
    public void ttStartsWithTheSdk() {
        // Only the SDK's pre-init pass at YdConfig.init (in setUp) starts TT.
        assertNotNull(TTAdManagerHolder.get());
    }
}
