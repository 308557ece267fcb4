/*
 * Runs API.getInstance() against a CloudServer stub that serves slot configs from a temporary
 * folder and records every request it receives. startCloud writes the config for slot 777, starts
 * the server and points the "sspapi.domain" system property at it; stopCloud undoes both after
 * each test. initConfig turns the callback interface into a blocking call that returns either an
 * AdPlatform or an error string. The tests cover a config fetch, a fallback to a kept copy when
 * the server is gone, and the upload of report beans.
 */
package com.elrinor.core.utils.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elrinor.core.utils.ActionEnum;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer cloud;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startCloud() throws Exception {
        // Only 777.json exists, so a request for any other slot id finds no config on the server.
        Path slots = folder.newFolder("slots").toPath();
        Files.write(slots.resolve("777.json"), "{\"isDebug\":1,\"fw\":{\"appId\":\"fw-app\",\"slotId\":\"fw-slot\",\"isBid\":1}}"
                .getBytes(StandardCharsets.UTF_8));
        // The test reads the server's address back from address() instead of fixing a port, and
        // later stops the server on purpose to exercise the fallback.
        cloud = CloudServer.start(0, folder.getRoot().toPath());
        // The property is set before any API call, so all requests reach the stub.
        System.setProperty("sspapi.domain", cloud.address());
    }

    @After
    public void stopCloud() {
        cloud.stop();
        System.clearProperty("sspapi.domain");
    }

    /** The answer of one initConfig: an AdPlatform or the error's message. */
    private Object initConfig(String slotId, String spKey) throws Exception {
        // Whichever callback fires first completes the future; a later completion is ignored by
        // CompletableFuture.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        API.getInstance().initConfig(context, "media-app", slotId, spKey, new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                answer.complete(adPlatform);
            }

            @Override
            public void callError(String msg) {
                answer.complete(msg);
            }
        });
        // Waits at most five seconds, so a missing callback fails the test with a TimeoutException
        // rather than hanging it.
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void slotConfigComesFromTheCloudThenFromTheKeptCopy() throws Exception {
        AdPlatform fromCloud = (AdPlatform) initConfig("777", "sp_ad_REWARD_config");
        assertEquals("fw-slot", fromCloud.getFw().getSlotId());
        assertEquals(1, fromCloud.getFw().getIsBid());
        assertNull(fromCloud.getMg());
        assertTrue(cloud.requests().contains("GET /dsp/cloud/any/json/777"));
        // Slot 778 has no file on the server, so the answer is an error message, not an
        // AdPlatform.
        assertTrue(initConfig("778", "sp_ad_banner_config") instanceof String);

        // With the server stopped, slot 777 under the same key "sp_ad_REWARD_config" still answers
        // from the copy kept by the first call. Under "sp_ad_splash_config" no copy exists, so the
        // answer is an error, which shows that kept copies are found by that key.
        cloud.stop();
        AdPlatform kept = (AdPlatform) initConfig("777", "sp_ad_REWARD_config");
        assertEquals("fw-app", kept.getFw().getAppId());
        assertTrue(initConfig("777", "sp_ad_splash_config") instanceof String);
    }

    @Test
    public void aReportEmptiesTheListAndReachesTheCloud() throws Exception {
        // The uploaded report must carry "media-app", the app id passed to initConfig, so a config
        // call comes first.
        initConfig("777", "sp_ad_NATIVE_config");
        List<AdInfoBean> beans = new ArrayList<>();
        AdInfoBean win = new AdInfoBean("fw-slot", AdChannel.fw, "fw-app", "1.0", "", "android-id");
        win.setAction(ActionEnum.D_WIN_NOTICE);
        win.setValue(300);
        beans.add(win);

        // reportInfo empties the passed list before returning, so the second call hands over an
        // empty list, which must send nothing.
        API.getInstance().reportInfo(beans);
        assertTrue(beans.isEmpty());
        API.getInstance().reportInfo(beans);

        String report = null;
        // The upload happens off the test thread. The loop polls every 100 ms, at most 50 times
        // (about five seconds), for the first statistic POST.
        for (int i = 0; i < 50 && report == null; i++) {
            Thread.sleep(100);
            report = cloud.requests().stream().filter(r -> r.startsWith("POST /web/statistic")).findFirst().orElse(null);
        }
        assertNotNull(report);
        assertTrue(report, report.contains("\"action\":\"D_WIN_NOTICE\"") && report.contains("\"adChannel\":\"fw\"")
                && report.contains("\"value\":300") && report.contains("\"appId\":\"media-app\""));
        // Waits another 300 ms so that a second POST, coming from the empty list, would have time
        // to arrive before the count.
        Thread.sleep(300);
        assertEquals("an empty list sends nothing", 1,
                cloud.requests().stream().filter(r -> r.startsWith("POST /web/statistic")).count());
    }
}
