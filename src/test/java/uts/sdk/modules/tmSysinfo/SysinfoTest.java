/*
 * Checks the system-info bridge's IMEI and Android ID getters under Robolectric. Each test starts
 * from a fresh Activity set as the uni activity, with a fixed IMEI on the shadow TelephonyManager.
 * Varying the SDK level and the READ_PHONE_STATE grant shows when that IMEI is returned: empty
 * from SDK 29 on even with the permission, and before 29 only once the permission is granted.
 */
package uts.sdk.modules.tmSysinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import io.dcloud.uts.UTSAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SysinfoTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UTSAndroid.setUniActivity(activity);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Every test sees this same IMEI, so an empty result can only come from the SDK level or
        // the permission check.
        shadowOf(telephony).setImei("861234567890123");
    }

    @Test
    public void imeiIsEmptyFromSdk29On() {
        // The permission is granted here, so the empty result rests on the running SDK level
        // alone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", IndexKt.getImeiByJs());
    }

    @Test
    public void imeiIsReadBeforeSdk29OnlyWithReadPhoneState() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final, so it is overwritten by reflection. The finally block restores
        // the saved value so later tests in the same JVM see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Before the grant, SDK 28 must still give an empty string; after it, the exact fixed
            // IMEI.
            assertEquals("", IndexKt.getImeiByJs());
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            assertEquals("861234567890123", IndexKt.getImeiByJs());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void androidIdIsReadFromSecureSettings() {
        // The value is written into Robolectric's secure settings, and the getter must return it
        // unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", IndexKt.getAndroidIdByJs());
    }
}
