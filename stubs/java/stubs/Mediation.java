/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK; only the members the project calls.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.config.exception.YdError;

/** The mediation stand-in's shared parts: the main thread, and the error of a key it cannot serve. */
public final class Mediation {

    public static final int NO_SOURCE = 1001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Mediation() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static YdError noSource(String key) {
        return new YdError(NO_SOURCE, "no source is configured for key " + key);
    }
}
