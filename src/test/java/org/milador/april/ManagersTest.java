/*
 * Runs each manager (reward, splash, banner, interstitial and flow) against the cloud and checks
 * the exact sequence of listener events. It then covers the failures: slots with no fill, a slot
 * config that cannot be fetched, and an unknown key. Two more tests check that an ad the app holds
 * keeps its own state after its manager loads again or is destroyed, and that a feed can load
 * twice into one container. Ads drives the common load, show, tap and close path, and Recorder
 * logs each event in order. clearFill removes every price property the no-fill test sets.
 */
package org.milador.april;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * The app's recorder: its events list and the ads it keeps (interstitial, nativeInfo) are what
     * most tests assert on.
     */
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
            System.clearProperty(channel + "." + channel + "-native");
        }
        // mg's prices are keyed by position rather than channel and slot, so they are cleared one
        // by one.
        System.clearProperty("mg.10002");
        System.clearProperty("mg.10003");
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() {
        assertEquals(Arrays.asList("onLoad 300 true", "onShow", "onClick", "onReward 300",
                "onVideoCheckReward custom-1", "onClose"), ads.reward("reward"));
        // The D_SHOW statistic can reach the cloud after the listener events, so the test polls
        // the request log instead of checking once.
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
        // After the close, the interstitial the recorder holds no longer reports itself ready.
        assertTrue(!app.interstitial.isAdReady());
    }

    @Test
    public void nativeFeedRendersItsTemplateAndPassesItsEvents() {
        assertEquals(Arrays.asList("onNativeLoaded 300 true", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("native"));
    }

    @Test
    public void aSlotWithoutFillEndsInTheErrorCallback() {
        for (String channel : CHANNELS) {
            // Empty values for both slots of every channel, together with price 0 for mg's two
            // positions, leave the auction without a winner.
            System.setProperty(channel + "." + channel + "-interstitial", "");
            System.setProperty(channel + "." + channel + "-native", "");
        }
        // mg's ads come from the cloud: at price 0 they do not win either.
        System.setProperty("mg.10002", "0");
        System.setProperty("mg.10003", "0");
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        Flow.await("onError", () -> app.has("onError"));

        // The interstitial reports the bare error text result.index; the flow manager wraps the
        // same text as onAdFailed with code 101.
        assertEquals(Arrays.asList("onError result.index"), app.events);
        assertEquals(Arrays.asList("onNativeAdFail load onAdFailed, code:101,msg:result.index"), ads.feed("native"));
    }

    @Test
    public void aSlotConfigThatCannotBeFetchedFailsTheLoad() {
        // No cloud at that address and no kept config.
        System.setProperty("sspapi.domain", "http://127.0.0.1:9");
        List<String> events = new ArrayList<>(ads.reward("reward"));
        events.addAll(ads.interstitial("interstitial"));
        events.addAll(ads.splash("splash"));
        events.addAll(ads.banner("banner"));
        events.addAll(ads.feed("native"));
        // Cuts the cause after "unavailable", whose text depends on how the connection failed, so
        // only the slot number is compared.
        events.replaceAll(event -> event.replaceAll(" unavailable: .*", " unavailable"));

        // Each ad type maps to its own slot: reward 1001, interstitial 1004, splash 1002, banner
        // 1003 and native 1005, listed in the order the loads ran.
        assertEquals(Arrays.asList("onError slot config of 1001 unavailable", "onError slot config of 1004 unavailable",
                "onError slot config of 1002 unavailable", "onError slot config of 1003 unavailable",
                "onNativeAdFail load onAdFailed, code:101,msg:slot config of 1005 unavailable"), events);
    }

    /** A loaded ad the app holds answers for itself after a newer load of its manager, or after destroy. */
    @Test
    public void aHeldAdAnswersForItself() {
        Recorder video = new Recorder("video");
        Recorder banner = new Recorder("banner");
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", video);
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", app);
        MgBannerManager.getInstance().loadBanner(activity, "banner", banner);
        Flow.await("the loads", () -> video.has("onLoad") && app.has("onLoad") && banner.has("onReceived"));
        // Newer loads through the reward and banner managers, with a key that fails, must leave
        // the ads already held untouched; the interstitial manager is destroyed instead.
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "no-such-key", new Recorder("next"));
        MgBannerManager.getInstance().loadBanner(activity, "no-such-key", new Recorder("next"));
        MgInterstitialManager.getInstance().onMgInterstitialDestroy();
        // The banner view is attached only now, so its onShow 300 comes after the managers
        // changed, which shows the held banner still reports for itself.
        ads.page().addView(banner.banner);
        Flow.await("onShow", () -> banner.has("onShow"));

        // The reward still reads price 300 and is ready; the interstitial reads 0 and not ready
        // after its manager's destroy.
        assertEquals("300 true", video.rewardVideo.getEcpm() + " " + video.rewardVideo.isAdReady());
        assertEquals("0 false", app.interstitial.getEcpm() + " " + app.interstitial.isAdReady());
        assertEquals(Arrays.asList("onReceived", "onShow 300"), banner.events);
    }

    /** A self-render feed loads again into the same place with the app's same view; an ad without app info has none. */
    @Test
    public void aFeedLoadsAgainIntoTheSamePlace() {
        FrameLayout page = ads.page();
        View card = new LinearLayout(activity);
        Recorder first = new Recorder("first");
        MgFlowManager.getInstance().loadFlow(activity, "sigmob-native", page, card, first);
        Flow.await("the first feed", () -> first.has("onNativeLoaded"));
        // The same page and the same card view are passed again; the second load's only event is
        // its own onNativeLoaded at 220.
        MgFlowManager.getInstance().loadFlow(activity, "sigmob-native", page, card, app);
        Flow.await("the second feed", () -> !app.events.isEmpty());
        assertEquals(Arrays.asList("onNativeLoaded 220 false"), app.events);

        // A template feed into the same page; the wait ends once a second event follows the
        // earlier load.
        MgFlowManager.getInstance().loadFlow(activity, "native", page, card, app);
        Flow.await("the template feed", () -> app.events.size() > 1);
        assertNull(app.nativeInfo.nativeAdAppInfo());
    }

    @Test
    public void anUnknownKeyFails() {
        MgBannerManager.getInstance().loadBanner(activity, "no-such-key", app);
        Flow.await("onError", () -> app.has("onError"));

        // The error text names the key that has no source.
        assertEquals(Arrays.asList("onError no source is configured for key no-such-key"), app.events);
    }
}
