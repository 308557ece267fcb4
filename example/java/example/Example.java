package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import io.dcloud.uts.UTSAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uts.sdk.modules.adMangolm.InitSDKOptionsJSONObject;

/**
 * The start: plays the uni-app host, and an app, around the SDK and prints every callback.
 * Run it with {@code mvn -Pexample test}; system properties choose the keys, e.g.
 * {@code -Dexample.appId=...}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static String prop(String name, String def) {
        return System.getProperty("example." + name, def);
    }

    private static void print(String what, Object... args) {
        StringBuilder line = new StringBuilder("[example] ").append(what);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    @Test
    public void run() {
        // The host's part: its Activity, handed to the uni-app runtime.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setUniActivity(activity);
        // Robolectric's device has no android id of its own: give it one, as a real device has.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, prop("androidId", "9774d56d682e549c"));

        // As JS would: initSDKByJs({appId, channel, flags..., success}).
        InitSDKOptionsJSONObject init = new InitSDKOptionsJSONObject();
        init.setAppId(prop("appId", "example-app"));
        init.setChannel(prop("channel", "example-channel"));
        init.setPersonalizedState(true);
        init.setAppInstallStatus(true);
        init.setCanUseAndroid(true);
        init.setCanUseIMEI(true);
        init.setCanUseLocation(true);
        init.setSuccess(args -> {
            print("initSDK success");
            return null;
        });
        uts.sdk.modules.adMangolm.IndexKt.initSDKByJs(init);
        shadowOf(Looper.getMainLooper()).idle();

        print("getImei", "\"" + uts.sdk.modules.tmSysinfo.IndexKt.getImeiByJs() + "\"");
        print("getAndroidId", "\"" + uts.sdk.modules.tmSysinfo.IndexKt.getAndroidIdByJs() + "\"");
    }
}
