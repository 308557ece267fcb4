/*
 * Each test drives an ad manager through testutil.Ads, which loads and shows an ad for a slot key
 * and returns the listener's events as strings such as "onLoad 220 true". setUp builds an activity
 * and starts the SDK before every test. clearFill removes the properties that some tests set to an
 * empty value to take a network's fill away. The last test bids a source directly through
 * stubs.Mediation and checks the token handed to it.
 */
package com.yd.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.sigmob.windad.WindAds;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.sigmob.config.SBAdManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgInitManager;
import org.milador.april.MgSplashManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.Mediation;

import testutil.Ads;
import testutil.Flow;
import testutil.Recorder;

/**
 * The SDK's own network adapters, Sigmob (7) and Tanx (21), through each manager: the adv_id
 * sources of yd-slots.json, filled at the prices of stub-fill.properties (sigmob 220, tanx 180).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    private Activity activity;
    private Ads ads;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new Ads(activity);
        // initSDK runs in every setUp, before any manager call of the test.
        MgInitManager.getInstance().initSDK(activity, "example-app", "example-key", true, true, true, true, true);
    }

    @After
    public void clearFill() {
        System.clearProperty("tanx.tanx-splash");
        System.clearProperty("sigmob.sigmob-reward");
    }

    @Test
    public void rewardVideoLoadsAtTheNetworksPriceShowsRewardsAndCloses() {
        // Events run from load to close; onReward carries the network's price, and
        // onVideoCheckReward carries the custom data "custom-1".
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onPlayFinished", "onReward 220",
                "onVideoCheckReward custom-1", "onClose"), ads.reward("sigmob-reward"));
        assertEquals(Arrays.asList("onLoad 180 true", "onShow", "onClick", "onPlayFinished", "onReward 180",
                "onVideoCheckReward custom-1", "onClose"), ads.reward("tanx-reward"));
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onClose"), ads.interstitial("sigmob-interstitial"));
        // Its source does not bid client-side ("c2s": false): the source's price counts, not the network's.
        assertEquals(Arrays.asList("onLoad 150 true", "onShow", "onClick", "onClose"), ads.interstitial("tanx-interstitial"));
    }

    @Test
    public void splashShowsInTheAppsContainer() {
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onClose"), ads.splash("sigmob-splash"));
        assertEquals(Arrays.asList("onLoad 180 true", "onShow", "onClick", "onClose"), ads.splash("tanx-splash"));
    }

    @Test
    public void aNetworkWithoutFillGivesWayToTheKeysNextSource() {
        // The empty value takes away tanx's fill for tanx-splash, so that key's next source,
        // sigmob, fills at 220.
        System.setProperty("tanx.tanx-splash", "");
        Recorder app = new Recorder("app");
        MgSplashManager.getInstance().loadSplash(activity, "tanx-splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = ads.page();
        app.splash.show(container);

        // The app hears a single onLoad, at sigmob's price; the failed tanx attempt reaches it as
        // no event at all.
        assertEquals(Arrays.asList("onLoad 220 true"), app.events);
        assertNotNull(Flow.find(container, "sigmob sigmob-splash"));
    }

    @Test
    public void aSigmobLoadThatFailsTellsTheAppAtOnce() {
        // Its SDK cannot start (the source has no app id), then the placement has no fill: the app
        // hears the network's reason, not the load's timeout.
        SBAdManagerHolder.isInit = false;
        // Resetting isInit makes the sigmob-no-app load go through the SDK's start again, where it
        // fails.
        assertEquals(Arrays.asList("onError sigmob init fail"), ads.reward("sigmob-no-app"));
        // With sigmob-reward's fill emptied, the load ends in the network's own no-fill reason.
        System.setProperty("sigmob.sigmob-reward", "");
        assertEquals(Arrays.asList("onError no fill for sigmob-reward"), ads.reward("sigmob-reward"));
    }

    @Test
    public void aSigmobSplashThatCannotShowTellsTheApp() {
        Recorder app = new Recorder("sigmob-splash");
        MgSplashManager.getInstance().loadSplash(activity, "sigmob-splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.splash.show(ads.page());
        // Shown already, the SDK cannot show it a second time.
        app.splash.show(ads.page());
        // The error from the second show arrives later, so the test waits for it before comparing.
        Flow.await("onError", () -> app.has("onError"));

        // Only the first show counts, and the second one surfaces as onError with the SDK's
        // reason.
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onError not ready to show"), app.events);
    }

    @Test
    public void nativeFeedShowsAndPassesItsEvents() {
        // The boolean of onNativeLoaded is false for sigmob-native and tanx-native and true for
        // tanx-express, as the three assertions fix it.
        assertEquals(Arrays.asList("onNativeLoaded 220 false", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("sigmob-native"));
        // The image ad's wrapped view is put back in its place, where it is seen.
        assertEquals(Arrays.asList("onNativeLoaded 180 false", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("tanx-native"));
        assertEquals(Arrays.asList("onNativeLoaded 180 true", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("tanx-express"));
    }

    @Test
    public void sigmobsBidTokenReachesItsSourceBeforeItLoads() {
        // Takes the first source of the sigmob-reward key from the slot list and maps it to an
        // AdSource.
        AdSource source = Mediation.adSource(Mediation.sources("sigmob-reward").get(0));
        Mediation.bid(activity, source);
        // Idling the main looper runs the work the bid posted there, so buyer_id is set before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(source.buyer_id);
        // buyer_id must equal the token that WindAds reports at this moment.
        assertEquals(WindAds.sharedAds().getSDKToken(), source.buyer_id);
    }
}
