package com.yd.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sigmob.windad.WindAds;
import com.yd.saas.common.saas.bean.AdSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInitManager;
import org.milador.april.MgInterstitialManager;
import org.milador.april.MgRewardVideoManager;
import org.milador.april.MgSplashManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.MgNativePrepareInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Mediation;

import testutil.Flow;
import testutil.Recorder;

/**
 * The SDK's own network adapters, Sigmob (7) and Tanx (21), through each manager: the adv_id
 * sources of yd-slots.json, filled at the prices of stub-fill.properties (sigmob 220, tanx 180).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgInitManager.getInstance().initSDK(activity, "example-app", "example-key", true, true, true, true, true);
    }

    @After
    public void clearFill() {
        System.clearProperty("tanx.tanx-splash");
    }

    private View content() {
        return activity.findViewById(android.R.id.content);
    }

    private FrameLayout page() {
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        return page;
    }

    private List<String> rewardVideo(String key) {
        Recorder app = new Recorder(key);
        MgRewardVideoManager.getInstance().loadRewardVideo(activity, key, "user-1", "custom-1", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        app.rewardVideo.show(activity);
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(content(), "AD");
        Flow.click(content(), "Close");
        return app.events;
    }

    @Test
    public void rewardVideoLoadsAtTheNetworksPriceShowsRewardsAndCloses() {
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onPlayFinished", "onReward 220",
                "onVideoCheckReward custom-1", "onClose"), rewardVideo("sigmob-reward"));
        assertEquals(Arrays.asList("onLoad 180 true", "onShow", "onClick", "onPlayFinished", "onReward 180",
                "onVideoCheckReward custom-1", "onClose"), rewardVideo("tanx-reward"));
    }

    private List<String> interstitial(String key) {
        Recorder app = new Recorder(key);
        MgInterstitialManager.getInstance().loadInterstitial(activity, key, app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        MgInterstitialManager.getInstance().mgInterstitialShow();
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(content(), "AD");
        Flow.click(content(), "Close");
        return app.events;
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onClose"), interstitial("sigmob-interstitial"));
        // Its source does not bid client-side ("c2s": false): the source's price counts, not the network's.
        assertEquals(Arrays.asList("onLoad 150 true", "onShow", "onClick", "onClose"), interstitial("tanx-interstitial"));
    }

    private Recorder splash(String key) {
        Recorder app = new Recorder(key);
        MgSplashManager.getInstance().loadSplash(activity, key, app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = page();
        app.splash.show(container);
        Flow.await("onShow", () -> app.has("onShow"));
        Flow.click(container, "AD");
        Flow.click(container, "Close");
        return app;
    }

    @Test
    public void splashShowsInTheAppsContainer() {
        assertEquals(Arrays.asList("onLoad 220 true", "onShow", "onClick", "onClose"), splash("sigmob-splash").events);
        assertEquals(Arrays.asList("onLoad 180 true", "onShow", "onClick", "onClose"), splash("tanx-splash").events);
    }

    @Test
    public void aNetworkWithoutFillGivesWayToTheKeysNextSource() {
        System.setProperty("tanx.tanx-splash", "");
        Recorder app = new Recorder("app");
        MgSplashManager.getInstance().loadSplash(activity, "tanx-splash", app);
        Flow.await("onLoad", () -> app.has("onLoad"));
        FrameLayout container = page();
        app.splash.show(container);

        assertEquals(Arrays.asList("onLoad 220 true"), app.events);
        assertNotNull(Flow.find(container, "sigmob sigmob-splash"));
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
        assertEquals(Arrays.asList("onNativeLoaded 220 false", "onAdImpressed", "onAdClicked", "onAdClose"), feed("sigmob-native"));
        // The image ad's wrapped view is put back in its place, where it is seen.
        assertEquals(Arrays.asList("onNativeLoaded 180 false", "onAdImpressed", "onAdClicked", "onAdClose"), feed("tanx-native"));
        assertEquals(Arrays.asList("onNativeLoaded 180 true", "onAdImpressed", "onAdClicked", "onAdClose"), feed("tanx-express"));
    }

    @Test
    public void sigmobsBidTokenReachesItsSourceBeforeItLoads() {
        AdSource source = Mediation.adSource(Mediation.sources("sigmob-reward").get(0));
        Mediation.bid(activity, source);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(source.buyer_id);
        assertEquals(WindAds.sharedAds().getSDKToken(), source.buyer_id);
    }
}
