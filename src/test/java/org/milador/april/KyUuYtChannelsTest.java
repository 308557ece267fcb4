package org.milador.april;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.interfaces.MgNativeInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * Channels ky, uu and yt: each wins the auction of every ad type it has with the highest fill
 * price, shows, and passes its events on to the manager's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class KyUuYtChannelsTest {

    private static final List<String> TYPES = Arrays.asList("reward", "interstitial", "splash", "banner", "native");

    @Rule
    public CloudRule cloud = new CloudRule();

    private Activity activity;
    private String channel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearFill() {
        TYPES.forEach(type -> System.clearProperty(channel + "." + channel + "-" + type));
    }

    @Test
    public void kyWinsEachAdTypeAndPassesItsEvents() {
        winsEachAdType("ky");
    }

    @Test
    public void uuWinsEachAdTypeAndPassesItsEvents() {
        winsEachAdType("uu");
    }

    @Test
    public void ytWinsEachAdTypeAndPassesItsEvents() {
        winsEachAdType("yt");
    }

    private void winsEachAdType(String channel) {
        this.channel = channel;
        TYPES.forEach(type -> System.setProperty(channel + "." + channel + "-" + type, "900"));

        Recorder reward = new Recorder("reward");
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", "user-1", "custom-1", reward);
        Flow.await("onLoad", () -> reward.has("onLoad"));
        reward.rewardVideo.show(activity);
        tapAdThenClose("reward", reward, activity.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onPlayFinished", "onReward 900",
                "onVideoCheckReward custom-1", "onClose"), reward.events);

        Recorder interstitial = new Recorder("interstitial");
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", interstitial);
        Flow.await("onLoad", () -> interstitial.has("onLoad"));
        interstitial.interstitial.show(activity);
        tapAdThenClose("interstitial", interstitial, activity.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), interstitial.events);

        Recorder splash = new Recorder("splash");
        MgSplashManager.getInstance().loadSplash(activity, "splash", splash);
        Flow.await("onLoad", () -> splash.has("onLoad"));
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        splash.splash.show(page);
        tapAdThenClose("splash", splash, page);
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), splash.events);

        Recorder banner = new Recorder("banner");
        MgBannerManager.getInstance().loadBanner(activity, "banner", banner);
        Flow.await("onReceived", () -> banner.has("onReceived"));
        activity.setContentView(banner.banner);
        tapAdThenClose("banner", banner, banner.banner);
        assertEquals(Arrays.asList("onReceived", "onShow 900", "onClick", "onClose"), banner.events);

        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(this);
            }
        };
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MgFlowManager.getInstance().loadFlow(activity, "native", container, new View(activity), feed);
        tapAdThenClose("native", feed, container);
        assertEquals(Arrays.asList("onNativeLoaded 900 true", "onAdImpressed", "onAdClicked", "onAdClose"), feed.events);
    }

    /** Waits for the channel's ad of that type to show, then taps "AD" and "Close". */
    private void tapAdThenClose(String type, Recorder app, View root) {
        Flow.await(channel + "'s " + type + " on screen", () -> Flow.find(root, channel + " " + channel + "-" + type) != null
                && (app.has("onShow") || app.has("onAdImpressed")));
        Flow.click(root, "AD");
        Flow.click(root, "Close");
    }
}
