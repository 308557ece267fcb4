/*
 * Returns the SDK singleton to a just-created state by reflection: a new core, an empty waiting
 * list, the crash handler's context cleared and the static cipher flag off.
 */
package testutil;

import org.robolectric.util.ReflectionHelpers;
import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.crash.CrashHandler;
import org.telrarix.ad.sdk.utils.ConfigUtils;

import java.util.List;

/**
 * The mg SDK is one per process: a test that needs it to start afresh (against its own cloud
 * data) resets it, and resets it again after, so that later tests start it as an app would.
 */
public final class MobiSdks {

    private MobiSdks() {
    }

    public static void reset() {
        MobiSDK sdk = MobiSDK.getInstance();
        // Fields are looked up by name strings, so these must match the SDK's private fields
        // exactly or the call throws at runtime.
        ReflectionHelpers.setField(sdk, "adCore", new AdCore());
        ((List<?>) ReflectionHelpers.getField(sdk, "waiting")).clear();
        ReflectionHelpers.setField(CrashHandler.getInstance(), "mContext", null);
        ConfigUtils.CIPHER = false;
    }
}
