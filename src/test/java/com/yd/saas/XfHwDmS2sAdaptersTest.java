/*
 * Follows the same pattern as the network adapter tests. Each test loads and shows ads for several
 * networks' slot keys through testutil.Ads and compares the event lists, whose order and content
 * differ from network to network. setUp gives the shadow SensorManager an accelerometer before the
 * activity and the SDK start. The end of the file builds a small graph, Cache holding Manager
 * holding Children holding Bids, that CsjUtils.getBestPriceInCacheNew walks through its fields to
 * find the highest price.
 */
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
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.tt.config.CsjUtils;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.saas.xf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgInitManager;
import org.milador.april.MgSplashManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import testutil.Ads;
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
    private Ads ads;

    @Before
    public void setUp() {
        // The device has an accelerometer, so the SDK may show its shake views.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity and the SDK start.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new Ads(activity);
        MgInitManager.getInstance().initSDK(activity, "example-app", "example-key", true, true, true, true, true);
    }

    @Test
    public void rewardVideoLoadsAtItsPriceShowsAndRewards() {
        // XF's video has no close of its own: the reward comes with its end.
        assertEquals(Arrays.asList("onLoad 250 true", "onShow", "onClick", "onPlayFinished", "onReward 250",
                "onVideoCheckReward custom-1"), ads.reward("xf-reward"));
        // HW reports no click of a reward video, and its end on close.
        assertEquals(Arrays.asList("onLoad 175 true", "onShow", "onReward 175", "onVideoCheckReward custom-1",
                "onPlayFinished", "onClose"), ads.reward("hw-reward"));
        // DM's reward video reports every event, in order, ending with a close.
        assertEquals(Arrays.asList("onLoad 125 true", "onShow", "onClick", "onPlayFinished", "onReward 125",
                "onVideoCheckReward custom-1", "onClose"), ads.reward("dm-reward"));
        // S2S has a full-screen video, without a reward.
        assertEquals(Arrays.asList("onLoad 120 true", "onShow", "onClick", "onClose"), ads.reward("s2s-full-video"));
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        assertEquals(Arrays.asList("onLoad 250 true", "onShow", "onClick", "onClose"), ads.interstitial("xf-interstitial"));
        assertEquals(Arrays.asList("onLoad 175 true", "onShow", "onClick", "onClose"), ads.interstitial("hw-interstitial"));
        assertEquals(Arrays.asList("onLoad 125 true", "onShow", "onClick", "onClose"), ads.interstitial("dm-interstitial"));
    }

    @Test
    public void splashShowsInTheAppsContainerAndClosesOnce() {
        // HW's and XF's splashes close on a click too; the app hears one close.
        for (String key : new String[]{"xf-splash 250", "xf-native-splash 250", "hw-splash 175", "dm-splash 125"}) {
            // Each entry is "key price"; splitting it gives the slot key and the price that the
            // expected onLoad carries.
            String[] keyPrice = key.split(" ");
            List<String> events = ads.splash(keyPrice[0]);
            // Runs two seconds of the main looper's delayed work before the assertion. Because of
            // that, a second onClose that a splash posted late would already be in the list and
            // fail the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(key, Arrays.asList("onLoad " + keyPrice[1] + " true", "onShow", "onClick", "onClose"), events);
        }
    }

    @Test
    public void bannerHandsItsViewAndReportsItsEvents() {
        // The banner reports onReceived without a price; the price comes with onShow.
        assertEquals(Arrays.asList("onReceived", "onShow 250", "onClick", "onClose"), ads.banner("xf-banner"));
        assertEquals(Arrays.asList("onReceived", "onShow 175", "onClick", "onClose"), ads.banner("hw-banner"));
        assertEquals(Arrays.asList("onReceived", "onShow 125", "onClick", "onClose"), ads.banner("dm-banner"));
    }

    @Test
    public void nativeFeedShowsAndPassesItsEvents() {
        assertEquals(Arrays.asList("onNativeLoaded 250 false", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("xf-native"));
        assertEquals(Arrays.asList("onNativeLoaded 175 false", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("hw-native"));
        // dm-native loads with the flag true, while xf-native and hw-native load with it false.
        assertEquals(Arrays.asList("onNativeLoaded 125 true", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("dm-native"));
    }

    @Test
    public void xfsShakeSplashCarriesTheShakeViewFoundByItsId() {
        Recorder app = new Recorder("xf-native-splash");
        MgSplashManager.getInstance().loadSplash(activity, "xf-native-splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = ads.page();
        app.splash.show(container);

        // The shown splash must hold a ShakeView under the id yd_shake_view from the xf module's
        // resources.
        assertTrue(container.findViewById(R.id.yd_shake_view) instanceof ShakeView);
    }

    @Test
    public void ttStartsWithTheSdk() {
        // Only the SDK's pre-init pass at YdConfig.init (in setUp) starts TT.
        assertNotNull(TTAdManagerHolder.get());
    }

    /** A cached TT ad as CsjUtils reads it: a manager whose children hold their bids' JSON. */
    static class Bid implements Bridge {
        final String json;

        Bid(int price) {
            // For 300 the JSON is {"price":300,"price_unit":"fen"}.
            json = "{\"price\":" + price + ",\"price_unit\":\"fen\"}";
        }
    }

    static class Child {
        final Bid bid;

        Child(int price) {
            bid = new Bid(price);
        }
    }

    static class Manager {
        /**
         * high is declared before low, so the 300 bid is met first.
         */
        final Child high = new Child(300);
        final Child low = new Child(200);
    }

    static class Cache {
        /**
         * none stays null and is declared before manager, so the walk must get past a null field.
         */
        Object none;
        final Manager manager = new Manager();
    }

    @Test
    public void ttsBestPriceInItsCacheIsItsHighestBid() {
        // An empty field comes before the manager, the higher bid before the lower.
        assertEquals(300d, CsjUtils.getBestPriceInCacheNew(new Cache(), false), 0);
    }
}
