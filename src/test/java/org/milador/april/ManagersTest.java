package org.milador.april;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubs.Mediation;

import testutil.Ads;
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
    private Ads ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new Ads(activity);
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

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onReward 300",
                "onVideoCheckReward custom-1", "onClose"), ads.reward("reward"));
        Flow.await("the show's report at the cloud", () -> cloud.cloud.requests().stream()
                .anyMatch(r -> r.startsWith("POST /web/statistic") && r.contains("\"action\":\"D_SHOW\"")));
    }

    @Test
    public void splashLoadsAndShowsInTheAppsContainer() {
        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onClose"), ads.splash("splash"));
    }

    @Test
    public void bannerHandsItsViewAndReportsItsExposure() {
        assertEquals(Arrays.asList("onReceived", "onShow 300", "onClick", "onClose"), ads.banner("banner"));
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        MgInterstitialManager.getInstance().mgInterstitialShow();
        Ads.tapThenClose(ads.content(), app);

        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onClose"), app.events);
        assertTrue(!app.interstitial.isAdReady());
    }

    @Test
    public void nativeFeedRendersItsTemplateAndPassesItsEvents() {
        assertEquals(Arrays.asList("onNativeLoaded 300 true", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("native"));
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
