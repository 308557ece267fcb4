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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * Each channel on a network stand-in, at the highest fill price, wins the auction of every ad type
 * it has, shows its own ad, and its show, click and close reach the manager's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private Activity activity;
    private final List<String> prices = new ArrayList<>();
    private String channel;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearPrices() {
        prices.forEach(System::clearProperty);
    }

    @Test
    public void kyWinsEachAdType() {
        winsEachAdType("ky", true, true);
    }

    @Test
    public void uuWinsEachAdType() {
        winsEachAdType("uu", true, true);
    }

    @Test
    public void ytWinsEachAdType() {
        winsEachAdType("yt", true, true);
    }

    @Test
    public void msWinsEachAdType() {
        winsEachAdType("ms", false, true);
    }

    @Test
    public void szydWinsEachAdType() {
        winsEachAdType("szyd", true, true);
    }

    @Test
    public void jtWinsEachAdType() {
        winsEachAdType("jt", false, false);
    }

    @Test
    public void wmWinsEachAdType() {
        winsEachAdType("wm", true, false);
    }

    /** The channel's slots fill at 900, above every other; its ads are loaded, shown, tapped and closed. */
    private void winsEachAdType(String channel, boolean playEnd, boolean hasBanner) {
        this.channel = channel;
        for (String type : Arrays.asList("reward", "splash", "banner", "interstitial", "native")) {
            prices.add(channel + "." + channel + "-" + type);
            System.setProperty(channel + "." + channel + "-" + type, "900");
        }
        View content = activity.findViewById(android.R.id.content);

        Recorder reward = new Recorder("reward");
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, "reward", "user-1", "custom-1", reward);
        Flow.await("reward onLoad", () -> reward.has("onLoad"));
        reward.rewardVideo.show(activity);
        tapAndClose("reward", reward, content);
        List<String> rewardEvents = new ArrayList<>(Arrays.asList("onLoad 900 true", "onShow", "onClick"));
        if (playEnd) {
            rewardEvents.add("onPlayFinished");
        }
        rewardEvents.addAll(Arrays.asList("onReward 900", "onVideoCheckReward custom-1", "onClose"));
        assertEquals(rewardEvents, reward.events);

        Recorder interstitial = new Recorder("interstitial");
        MgInterstitialManager.getInstance().loadInterstitial(activity, "interstitial", interstitial);
        Flow.await("interstitial onLoad", () -> interstitial.has("onLoad"));
        interstitial.interstitial.show(activity);
        tapAndClose("interstitial", interstitial, content);
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), interstitial.events);

        Recorder splash = new Recorder("splash");
        MgSplashManager.getInstance().loadSplash(activity, "splash", splash);
        Flow.await("splash onLoad", () -> splash.has("onLoad"));
        FrameLayout page = page();
        splash.splash.show(page);
        tapAndClose("splash", splash, page);
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), splash.events);

        if (hasBanner) {
            Recorder banner = new Recorder("banner");
            MgBannerManager.getInstance().loadBanner(activity, "banner", banner);
            Flow.await("banner onReceived", () -> banner.has("onReceived"));
            page().addView(banner.banner);
            tapAndClose("banner", banner, banner.banner);
            assertEquals(Arrays.asList("onReceived", "onShow 900", "onClick", "onClose"), banner.events);
        }

        Recorder app = new Recorder("app");
        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(app);
            }
        };
        FrameLayout container = page();
        MgFlowManager.getInstance().loadFlow(activity, "native", container, new View(activity), feed);
        tapAndClose("native", app, container);
        assertEquals(Arrays.asList("onNativeLoaded 900 true"), feed.events);
        assertEquals(Arrays.asList("onAdImpressed", "onAdClicked", "onAdClose"), app.events);
    }

    private FrameLayout page() {
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        return page;
    }

    /** Waits for the channel's own ad of that type to show, then taps "AD" and "Close". */
    private void tapAndClose(String type, Recorder listener, View root) {
        Flow.await(channel + "'s " + type + " on screen", () -> Flow.find(root, channel + " " + channel + "-" + type) != null
                && (listener.has("onShow") || listener.has("onAdImpressed")));
        Flow.click(root, "AD");
        Flow.click(root, "Close");
    }
}
