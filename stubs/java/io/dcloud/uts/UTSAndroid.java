/*
 * Stand-in for the uni-app host runtime (io.dcloud.uts): not the real host. The host sets the
 * current Activity; the plug-in reads it and the application context.
 */
package io.dcloud.uts;

import android.app.Activity;
import android.content.Context;

public final class UTSAndroid {

    private static Activity uniActivity;

    private UTSAndroid() {
    }

    /** Called by the host when its Activity is ready. */
    public static void setUniActivity(Activity activity) {
        uniActivity = activity;
    }

    public static Activity getUniActivity() {
        return uniActivity;
    }

    public static Context getAppContext() {
        return uniActivity == null ? null : uniActivity.getApplicationContext();
    }
}
