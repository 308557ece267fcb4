/*
 * Tests MobiSDK on its own against a cloud fed from a temp directory. writeCloudData copies the
 * shared ads and media files, adds an app config with decipher 1, and adds answers with missing or
 * empty parts, each at a position whose load must fail with that position's number. init resets
 * the singleton, fixes the Android ID, waits for init's callback, and puts the run's
 * uncaught-exception handler back while keeping the SDK's in registered. load turns a reward
 * chip's callback into "price N" or "error N", and awaitRequest polls the cloud log while it
 * advances the main looper.
 */
package org.telrarix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrinor.dynamic.sdk.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telrarix.ad.sdk.core.control.SemiStealthView;
import org.telrarix.ad.sdk.core.crash.CrashHandler;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.NativeAdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.utils.ConfigUtils;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.MD5Util;
import org.telrarix.ad.sdk.vo.AdInfo;
import org.telrarix.ad.sdk.vo.mgo.DeviceInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.RequestAdsDTO;

import stubs.CloudServer;
import testutil.CloudRule;
import testutil.MobiSdks;

/**
 * The SDK against the cloud stand-in, whose app config asks for encrypted transport. MobiSDK is
 * one per process: each test starts it afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class MobiSDKTest {

    /**
     * Set once by writeCloudData. The rule field reads it as each test instance is built, which
     * happens after BeforeClass has run, so the rule always sees the directory.
     */
    private static Path dir;
    /**
     * The handler init registered, kept so the first test can compare it with CrashHandler's
     * instance while it stays out of the default slot.
     */
    private static Thread.UncaughtExceptionHandler registered;

    @Rule
    public CloudRule rule = new CloudRule(dir);

    @BeforeClass
    public static void writeCloudData() throws IOException {
        dir = Files.createTempDirectory("cloud");
        for (String part : new String[]{"ads", "media"}) {
            Files.createDirectories(dir.resolve(part));
            try (Stream<Path> files = Files.list(Paths.get("stubs/cloud", part))) {
                // Turns the stream into an Iterable so the copy can run in a plain loop, where
                // Files.copy's IOException can reach the method's throws clause.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, dir.resolve(part).resolve(file.getFileName()));
                }
            }
        }
        // decipher 1 is the config that sets ConfigUtils.CIPHER, as the first test asserts.
        Files.writeString(dir.resolve("app-config.json"), "{\"code\":200,\"msg\":\"ok\",\"data\":{\"decipher\":1}}");
        // 201 has no data, 202 has empty data, 501 has an entry without adInfo, and 502 has an
        // empty adInfo; each load of these positions ends in the error code equal to its number.
        Files.writeString(dir.resolve("ads/201.json"), "{\"code\":200,\"msg\":\"ok\"}");
        Files.writeString(dir.resolve("ads/202.json"), "{\"code\":200,\"msg\":\"ok\",\"data\":[]}");
        Files.writeString(dir.resolve("ads/501.json"), "{\"code\":200,\"msg\":\"ok\",\"data\":[{}]}");
        Files.writeString(dir.resolve("ads/502.json"), "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"adInfo\":[]}]}");
        // 503's title and company hold &, = and non-ASCII text, and its show URL puts them into ti
        // and n through macros, so the last test can check that they arrive whole in the query.
        Files.writeString(dir.resolve("ads/503.json"), "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"adInfo\":[{\"adBaseInfo\":"
                + "{\"price\":100,\"adTitle\":\"Tom & Jerry = 猫和老鼠\",\"corporationName\":\"A&B Ltd.\",\"convUrl\":"
                + "{\"show\":[\"${cloud}/t/show?pos=503&ti=__AD_TI__&n=__AD_N__\"]}}}]}]}");
    }

    @AfterClass
    public static void resetSdk() {
        // Leaves no MobiSDK state behind for other test classes in the same process.
        MobiSdks.reset();
    }

    /**
     * Inits the SDK afresh. The crash handler that init registers would end the JVM on any stray
     * exception, so the test run's own one goes back.
     */
    private static Context init() throws InterruptedException {
        MobiSdks.reset();
        Context app = RuntimeEnvironment.getApplication();
        // A fixed Android ID, which the request test expects as androidId and as the input of
        // androidIdMd5.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MobiConfig config = new MobiConfig();
        config.appId = "mg-app";
        config.appName = "Demo";
        config.appVersion = "1.1.3";
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CountDownLatch done = new CountDownLatch(1);
        MobiSDK.getInstance().init(app, config, done::countDown);
        // Only when init changed the default handler is that handler saved and the earlier one put
        // back; otherwise registered keeps the value from an earlier call.
        if (Thread.getDefaultUncaughtExceptionHandler() != before) {
            registered = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Waits at most ten seconds for init's callback; a timeout fails the test here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return app;
    }

    /**
     * Loads the position through a reward chip: "price N" or "error N".
     */
    private static String load(Context context, String posId) throws InterruptedException {
        BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        RewardAdChip chip = MobiSDK.getInstance().buildReward(posId);
        chip.initAd(context, new AdListener() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                outcome.add("price " + adInfo.getPrice());
            }

            @Override
            public void onError(int code, String msg) {
                outcome.add("error " + code);
            }
        }, RewardAdListener.INSTANCE);
        chip.load();
        // Returns null when neither callback comes within ten seconds, and the assert comparing
        // the result then fails.
        return outcome.poll(10, TimeUnit.SECONDS);
    }

    private String awaitRequest(Pattern pattern) throws InterruptedException {
        // Up to 100 rounds of 50 ms looper idle plus 50 ms real sleep, about 5 s in all. find
        // matches anywhere in a request, so patterns anchor with ^ where the start matters.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (String request : rule.cloud.requests()) {
                if (pattern.matcher(request).find()) {
                    return request;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the cloud never got " + pattern + ": " + rule.cloud.requests());
    }

    @Test
    public void initFetchesTheAppConfigWhoseDecipherEncryptsTheTrafficBothWays() throws Exception {
        init();

        assertTrue(MobiSDK.getInstance().isInit());
        // Init had registered CrashHandler's instance as the default handler before init() put the
        // earlier one back.
        assertSame(CrashHandler.getInstance(), registered);
        awaitRequest(Pattern.compile("^POST /aggregation/cloud/app/config .*\"appId\":\"mg-app\""));
        assertTrue(ConfigUtils.CIPHER);
        // The cloud reads the AES body and answers in AES, which the SDK reads back.
        BlockingQueue<Integer> price = new LinkedBlockingQueue<>();
        // Loads position 10003 straight through SspFactory; an error puts the negated code into
        // the queue, so an error can never read as the expected price.
        SspFactory.INSTANCE.load("10003",
                ads -> price.add(ads.getAdInfo().get(0).getAdBaseInfo().getPrice()), (code, msg) -> price.add(-code));
        assertEquals(Integer.valueOf(90), price.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void anAdRequestGetsTheAdWithItsPriceOrTheErrorCode() throws Exception {
        Context context = init();

        assertEquals("price 150", load(context, "10001"));
        List<String> errors = new ArrayList<>();
        for (String posId : new String[]{"201", "202", "501", "502", "999"}) {
            errors.add(load(context, posId));
        }
        // Each listed position fails with its own number, and 999, which has no answer written for
        // it, ends in CloudServer.NO_FILL.
        assertEquals(List.of("error 201", "error 202", "error 501", "error 502", "error " + CloudServer.NO_FILL), errors);
    }

    @Test
    public void theRequestCarriesTheDeviceInfo() throws Exception {
        Context context = init();
        load(context, "10002");

        String request = awaitRequest(Pattern.compile("^POST /ads/cloud/route .*\"posId\":10002"));
        // The JSON body starts at the first brace after the method and path.
        RequestAdsDTO ads = JsonUtils.gson.fromJson(request.substring(request.indexOf('{')), RequestAdsDTO.class);
        DeviceInfoDTO device = ads.getDeviceInfo();
        assertEquals(1, device.getOsType());
        assertEquals("a1b2c3d4", device.getAndroidId());
        assertEquals(MD5Util.encrypt("a1b2c3d4"), device.getAndroidIdMd5());
        assertEquals(Build.MODEL, device.getModel());
        assertEquals(context.getResources().getDisplayMetrics().widthPixels, device.getScreenWidth());
        assertEquals("中国", device.getCountry());
        assertNotNull(ads.getNetworkInfo());
        assertEquals(1, ads.getGeoInfo().getCoordinateType());
        assertEquals("mg-app", ads.getAppInfo().getAppId());
        // The api token is the MD5 of the public key followed by the timestamp, both taken from
        // the same request.
        assertEquals(MD5Util.encrypt(ads.getPublicKey() + ads.getTimeStamp()), ads.getApiToken());
    }

    @Test
    public void aShownNativeAdReportsToItsTrackingUrlWithTheMacrosFilledAndGlideLoadsItsCover() throws Exception {
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockingQueue<AdInfo> loaded = new LinkedBlockingQueue<>();
        List<String> events = new ArrayList<>();
        NativeAdChip chip = MobiSDK.getInstance().buildNative("10003");
        chip.initAd(activity, null, new AdListener() {
            @Override
            public void onSuccess(AdInfo adInfo) {
                loaded.add(adInfo);
            }
        }, new NativeAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }
        });
        chip.load();
        assertNotNull(loaded.poll(10, TimeUnit.SECONDS));

        // The show event fires once the chip's view is attached and the looper idles.
        activity.setContentView(chip.getView());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("show"), events);
        // The show URL arrives with its macros filled: a 13-digit ts, price 90 and a 36-character
        // req made of hex digits and dashes.
        awaitRequest(Pattern.compile("^GET /t/show\\?pos=10003&ts=\\d{13}&price=90&req=[0-9a-f-]{36}$"));
        ImageView cover = activity.findViewById(R.id.iv_mg_feed);
        // The cover image arrives later, so the test polls up to 100 rounds of 50 ms looper time
        // plus 20 ms sleep.
        for (int i = 0; i < 100 && cover.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull(cover.getDrawable());
    }

    @Test
    public void aCrashIsReportedToTheCloud() throws Exception {
        init();
        // handleException is private, so reflection makes it callable.
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Thread.class, Throwable.class);
        handle.setAccessible(true);

        IllegalStateException crash = new IllegalStateException("boom");
        crash.setStackTrace(new StackTraceElement[0]);

        // What the registered handler does with an uncaught exception, short of ending the process.
        assertEquals(true, handle.invoke(CrashHandler.getInstance(), Thread.currentThread(), crash));

        // The report is posted under the key cls-android-error, with an appName built from the app
        // id and the exception's class and message in its body.
        awaitRequest(Pattern.compile("^POST /web/statistic .*\"key\":\"cls-android-error\".*\"appName\":\"mg-app-getCrashHandler\".*IllegalStateException: boom"));
    }

    @Test
    public void withoutAnAnswerFromTheCloudInitStillEndsAndALoadFails() throws Exception {
        // Nothing answers at that address.
        System.setProperty("sspapi.domain", "http://127.0.0.1:9");
        try {
            Context context = init();

            // With no answer from the cloud, init still completes, and the load fails with error
            // 501.
            assertEquals("error 501", load(context, "10001"));
        } finally {
            // Puts the rule's address back even when an assert fails, so the class's later tests
            // reach the cloud again.
            System.setProperty("sspapi.domain", rule.cloud.address());
        }
    }

    @Test
    public void anAdWithoutAnIconShowsItsHongbaoAndItsTitleReachesTheTrackingUrlWhole() throws Exception {
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MobiSDK.getInstance().buildHongBao("503").show(activity);

        // Drops the method so Uri parses only the path and query; getQueryParameter decodes each
        // value, so the whole title shows that & and = were encoded rather than split on.
        Uri hit = Uri.parse(awaitRequest(Pattern.compile("^GET /t/show\\?pos=503&")).substring("GET ".length()));
        assertEquals("Tom & Jerry = 猫和老鼠", hit.getQueryParameter("ti"));
        assertEquals("A&B Ltd.", hit.getQueryParameter("n"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The hongbao float is the last child added to the activity's content.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SemiStealthView);
    }
}
