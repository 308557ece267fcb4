/*
 * Drives one native feed from load to close through MgFlowManager, then checks what the app hears
 * and what the cloud receives. setUp inits MgInitManager on a fresh activity before each test.
 * feed() loads into a container, waits for the impression, taps AD then Close, and waits for the
 * click's tracking before it returns the feed recorder's events followed by the app recorder's.
 * hit polls the cloud's request log for a prefix. The two sends helpers count exact requests while
 * they advance the main looper, so the time between retries can be measured on the looper clock.
 * UploadServer's click coordinates are static and shared by every test, so clearClick blanks them
 * after each test.
 */
package com.yd.saas.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.lanmelor.UploadServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.april.MgFlowManager;
import org.milador.april.MgInitManager;
import org.milador.april.interfaces.MgNativeInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.CloudRule;
import testutil.Flow;
import testutil.Recorder;

/**
 * The MG network (38) through the LanmeLor SDK: its template feed through MgFlowManager, at the
 * fill price of stub-fill.properties (lanmelor 140), and the SDK's upload of its tracking URLs
 * (tracking.json beside the SDK stand-in's LanmeLorFeedAd) to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MGNetworkTest {

    /**
     * Each test gets a cloud whose requests() log holds every request it received as a "METHOD
     * /path?query" string; hit and sends search that log.
     */
    @Rule
    public CloudRule cloud = new CloudRule();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MgInitManager.getInstance().initSDK(activity, "example-app", "example-key", true, true, true, true, true);
    }

    @After
    public void clearClick() {
        // These fields are static, so coordinates set by one test would otherwise reach the click
        // macros of the next; blanking them after each test puts every test back on the same
        // default.
        UploadServer.clickUpX1 = "";
        UploadServer.clickUpY1 = "";
    }

    /** The feed on screen: the user taps its "AD", then its "Close". */
    private List<String> feed() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Recorder app = new Recorder("mg38-native");
        // The feed recorder logs only the load; on load it hands the ad's express listener to app,
        // so the impression, click and close land in the second recorder.
        Recorder feed = new Recorder("feed") {
            @Override
            public void onNativeLoaded(MgNativeInfo info) {
                super.onNativeLoaded(info);
                info.setOnNativeExpressAdListener(app);
            }
        };
        MgFlowManager.getInstance().loadFlow(activity, "mg38-native", container, null, feed);
        // The taps need the rendered ad's views, so the test first waits for the impression.
        Flow.await("onAdImpressed", () -> app.has("onAdImpressed"));
        Flow.click(container, "AD");
        Flow.click(container, "Close");
        // The click's tracking goes out on a worker: it reaches the cloud before the next test starts.
        hit("GET /lanmelor/click");
        // Feed's events go first and app's after them, which gives onNativeLoaded, then
        // impression, click and close: the order the first test asserts.
        List<String> events = new ArrayList<>(feed.events);
        events.addAll(app.events);
        return events;
    }

    private String hit(String prefix) {
        // Flow.await polls until some request starts with the prefix. The second pass then returns
        // the first such request in the log, so when a URL was sent more than once the earliest
        // entry comes back.
        Flow.await(prefix, () -> cloud.cloud.requests().stream().anyMatch(r -> r.startsWith(prefix)));
        return cloud.cloud.requests().stream().filter(r -> r.startsWith(prefix)).findFirst().get();
    }

    @Test
    public void feedLoadsAtItsPriceShowsAndPassesItsEvents() {
        assertEquals(Arrays.asList("onNativeLoaded 140 true", "onAdImpressed", "onAdClicked", "onAdClose"), feed());
    }

    @Test
    public void showClickAndWinSendTheirTrackingUrlsWithTheMacrosFilled() {
        // The SDK keeps the touch's place for the click's macros.
        UploadServer.clickUpX1 = "12";
        UploadServer.clickUpY1 = "34";
        feed();

        // The device has no OAID: its MD5 is that of "".
        assertTrue(hit("GET /lanmelor/show").matches(
                "GET /lanmelor/show\\?req=[0-9a-f]{32}&ts=\\d{13}&oaid=d41d8cd98f00b204e9800998ecf8427e"));
        // x and y carry exactly the 12 and 34 set before the feed was shown.
        assertTrue(hit("GET /lanmelor/click").matches("GET /lanmelor/click\\?req=[0-9a-f]{32}&ts=\\d{13}&x=12&y=34"));
        // The win URL carries the fill price 140 and a ten-digit ts, where show and click carry
        // thirteen digits.
        assertTrue(hit("GET /lanmelor/win").matches("GET /lanmelor/win\\?price=140&ts=\\d{10}"));
    }

    /** Runs the main looper, its clock ten times faster than real time, until the pixel has had n sends; the clock then. */
    private long sends(String pixel, int n) throws InterruptedException {
        // Each pass idles the main looper 100 ms and sleeps 10 ms of real time, so the looper
        // clock runs ten times faster. The 3000 passes cap the wait at 300 s of looper time (about
        // 30 s real); the assert then fails with the count actually seen.
        for (int i = 0; i < 3000 && sends(pixel) < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(n, sends(pixel));
        // Returns the looper clock at which the n-th send was first seen, accurate to one 100 ms
        // step, so the difference between two calls measures the retry gap.
        return SystemClock.uptimeMillis();
    }

    private long sends(String pixel) {
        // Counts exact matches only, so a request with extra query parameters is not counted as a
        // send of this pixel.
        return cloud.cloud.requests().stream().filter(pixel::equals).count();
    }

    @Test
    public void aFailedSendIsRetriedTwice5sApartThenGivenUp() throws InterruptedException {
        // The show's pixel is missing at the cloud (404).
        feed();
        // The regex keeps the word characters after req= in the show URL, so the pixel watched is
        // the one for this very show.
        String pixel = "GET /media/lanmelor-pixel.gif?req=" + hit("GET /lanmelor/show").replaceAll(".*req=(\\w+).*", "$1");
        long first = sends(pixel, 1);
        long second = sends(pixel, 2);
        long third = sends(pixel, 3);
        // Each retry comes at least 4500 ms of looper time after the previous send.
        assertTrue(second - first >= 4_500);
        assertTrue(third - second >= 4_500);

        // After the third send, 30 s more of looper time, with real sleeps before and after, gives
        // any worker room to send again; a count still at 3 shows no fourth attempt.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(1000);
        assertEquals(3, sends(pixel));
    }
}
