/*
 * Prices every slot of one channel at 900 through system properties, so that channel is the ad
 * each manager loads for reward, interstitial, splash, banner and native. Each load must then
 * report 900, followed by show, click and close in order. The prices list remembers every property
 * a test sets, and clearPrices removes them afterwards, so later tests are back on the default
 * fill. A separate test calls two native bid sources directly and checks that a load which found
 * no ad leaves the source not ready.
 */
package org.milador.april;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGSZNativeBidSource;
import com.elrinor.core.natives.MgNativeBidSource;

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

/**
 * Each channel on a network stand-in, at the highest fill price, wins the auction of every ad type
 * it has, shows its own ad, and its show, click and close reach the manager's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Rule
    public CloudRule cloud = new CloudRule();

    private Activity activity;
    private Ads ads;
    /**
     * Names of the system properties set in this test; clearPrices clears every one of them.
     */
    private final List<String> prices = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new Ads(activity);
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
        // The two flags say whether the reward run includes onPlayFinished and whether the banner
        // is checked at all; ms has no play-end event.
        winsEachAdType("ms", false, true);
    }

    @Test
    public void szydWinsEachAdType() {
        winsEachAdType("szyd", true, true);
    }

    @Test
    public void jtWinsEachAdType() {
        // jt is checked with neither a play-end event nor a banner.
        winsEachAdType("jt", false, false);
    }

    @Test
    public void wmWinsEachAdType() {
        winsEachAdType("wm", true, false);
    }

    /** A native source whose request was made but found no ad is not ready. */
    @Test
    public void aNativeSourceWithoutAnAdIsNotReady() {
        prices.add("szyd.szyd-native");
        // The price for szyd-native is set to the empty value, which this test expects to end in
        // no fill, just as mg's position 10099 has none.
        System.setProperty("szyd.szyd-native", "");
        // mg's cloud has no ad for position 10099.
        for (AllBidSource source : Arrays.asList(new MGSZNativeBidSource("szyd-app", "szyd-native"), new MgNativeBidSource("mg-app", "10099"))) {
            List<Throwable> errors = new ArrayList<>();
            source.loadADFun(activity, new AdBidManager.AdBidCallback() {
                public void onSuccess(double price) {
                }

                public void onError(Throwable error) {
                    errors.add(error);
                }
            });
            // Only onError ends this wait; onSuccess records nothing, so a source that did fill
            // never satisfies it.
            Flow.await(source.getAdName() + " no fill", () -> !errors.isEmpty());
            // The ad name is the assert message, so a failure names the source that claimed to be
            // ready.
            assertFalse(source.getAdName(), source.isReady());
        }
    }

    /** The channel's slots fill at 900, above every other; its ads are loaded, shown, tapped and closed. */
    private void winsEachAdType(String channel, boolean playEnd, boolean hasBanner) {
        for (String type : Arrays.asList("reward", "splash", "banner", "interstitial", "native")) {
            // Property names take the form channel.channel-type, for example ky.ky-reward, one for
            // each of the five ad types.
            prices.add(channel + "." + channel + "-" + type);
            System.setProperty(channel + "." + channel + "-" + type, "900");
        }

        // Built as: load at 900, show, click, then onPlayFinished only when playEnd is set, then
        // the reward at 900, the custom data custom-1 coming back, and close.
        List<String> reward = new ArrayList<>(Arrays.asList("onLoad 900 true", "onShow", "onClick"));
        if (playEnd) {
            reward.add("onPlayFinished");
        }
        reward.addAll(Arrays.asList("onReward 900", "onVideoCheckReward custom-1", "onClose"));
        assertEquals(reward, ads.reward("reward"));
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), ads.interstitial("interstitial"));
        assertEquals(Arrays.asList("onLoad 900 true", "onShow", "onClick", "onClose"), ads.splash("splash"));
        if (hasBanner) {
            assertEquals(Arrays.asList("onReceived", "onShow 900", "onClick", "onClose"), ads.banner("banner"));
        }
        assertEquals(Arrays.asList("onNativeLoaded 900 true", "onAdImpressed", "onAdClicked", "onAdClose"), ads.feed("native"));
    }
}
