/*
 * Checks that initSDKByJs copies the options into the YdConfig singleton and reports success
 * exactly once. The channel comes back as the app key. Collecting install status and using the
 * IMEI stay off, since the options never set them.
 */
package uts.sdk.modules.adMangolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.yd.saas.ydsdk.manager.YdConfig;

import io.dcloud.uts.UTSAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InitSdkTest {

    @Test
    public void initSdkByJsHandsIdsAndFlagsToTheMediationSdkThenCallsSuccess() {
        // setup() takes the Activity through create, start and resume, and the result is installed
        // as the uni activity before the module is called.
        UTSAndroid.setUniActivity(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger success = new AtomicInteger();
        InitSDKOptionsJSONObject options = new InitSDKOptionsJSONObject();
        options.setAppId("app-1");
        options.setChannel("channel-1");
        options.setPersonalizedState(true);
        options.setCanUseAndroid(true);
        options.setCanUseLocation(true);
        // The count lives in an AtomicInteger because a lambda can capture only an effectively
        // final local, not a changing int.
        options.setSuccess(args -> success.incrementAndGet());

        IndexKt.initSDKByJs(options);
        // Draining the main looper first means a success callback posted there has already run
        // when the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        YdConfig config = YdConfig.getInstance();
        assertEquals(1, success.get());
        assertEquals("app-1", config.getAppId());
        assertEquals("channel-1", config.getAppKey());
        assertTrue(config.isPersonalizedState());
        assertFalse(config.isEnableCollectAppInstallStatus());
        assertTrue(config.getParamConfig().isCanUseAndroid());
        assertFalse(config.getParamConfig().isCanUseIMEI());
        assertTrue(config.getParamConfig().isCanUseLocation());
    }
}
