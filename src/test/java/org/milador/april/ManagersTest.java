package org.milador.april;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.milador.april.interfaces.MgNativeInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubs.Mediation;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * Each manager through the mediation SDK, its custom adapter and the auction, won by channel fw
 * at the fill price of stub-fill.properties.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private Activity activity;
    private final Recorder app = new Recorder("app");

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The channels whose stand-ins answer from the fill table. */
    private static final String[] CHANNELS = {"fw", "ky", "uu", "yt", "ms", "szyd", "jt", "wm"};

    @After
    public void clearFill() {
        for (String channel : CHANNELS) {
            System.clearProperty(channel + "." + channel + "-interstitial");
        }
        System.clearProperty("mg.10002");
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", "user-1", "custom-1", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.rewardVideo.show(activity);
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(content(), "AD");
        Flow.click(content(), "Close");

        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onReward 300",
                "onVideoCheckReward custom-1", "onClose"), app.events);
        Flow.await("the show's report at the cloud", () -> cloud.cloud.requests().stream()
                .anyMatch(r -> r.startsWith("POST /web/statistic") && r.contains("\"action\":\"D_SHOW\"")));
    }

    @Test
    public void splashLoadsAndShowsInTheAppsContainer() {
        MgSplashManager.getInstance().loadSplash(activity, "splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        app.splash.show(container);
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(container, "AD");
        Flow.click(container, "Close");

        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onClose"), app.events);
    }

    @Test
    public void bannerHandsItsViewAndReportsItsExposure() {
        MgBannerManager.getInstance().loadBanner(activity, "banner", app);
        Flow.await("onReceived", () -> app.has("onReceived"));
        activity.setContentView(app.banner);
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(app.banner, "AD");
        Flow.click(app.banner, "Close");

        assertEquals(Arrays.asList("onReceived", "onShow 300", "onClick", "onClose"), app.events);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        MgInterstitialManager.getInstance().mgInterstitialShow();
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(content(), "AD");
        Flow.click(content(), "Close");

        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onClose"), app.events);
        assertTrue(!app.interstitial.isAdReady());
    }

    @Test
    public void nativeFeedRendersItsTemplateAndPassesItsEvents() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MgFlowManager.getInstance().loadFlow(activity, "native", container, new View(activity), new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(app);
            }
        });
        Flow.await("onAdImpressed", () -> app.has("onAdImpressed"));
        Flow.click(container, "AD");
        Flow.click(container, "Close");

        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked", "onAdClose"), app.events);
    }

    @Test
    public void aSlotWithoutFillEndsInTheErrorCallback() {
        for (String channel : CHANNELS) {
            System.setProperty(channel + "." + channel + "-interstitial", "");
        }
        // mg's ad comes from the cloud: at price 0 it does not win either.
        System.setProperty("mg.10002", "0");
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        Flow.await("onError", () -> app.has("onError"));

        assertEquals(Arrays.asList("onError result.index"), app.events);
    }

    @Test
    public void aLoadThatDoesNotAnswerTimesOut() {
        // No cloud at that address and no kept config: the adapter stays silent.
        System.setProperty("sspapi.domain", "http://127.0.0.1:9");
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Mediation.LOAD_TIMEOUT_MS));

        assertEquals(Arrays.asList("onError load of key reward timed out"), app.events);
    }

    @Test
    public void anUnknownKeyFails() {
        MgBannerManager.getInstance().loadBanner(activity, "no-such-key", app);
        Flow.await("onError", () -> app.has("onError"));

        assertEquals(Arrays.asList("onError no source is configured for key no-such-key"), app.events);
    }
}
