/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK. Its core: the slot table
 * (yd-slots.json on the class path, from stubs/resources) and the loading of a placement key's
 * sources in order until one loads.
 *
 * yd-slots.json maps a placement key to its ordered sources, each either
 * {"custom": "<adapter class>", "app_id": ..., "slot_id": ...} (an app's own adapter, loaded by
 * class name) or {"adv_id": <network id>, ...} (a network adapter of the SDK).
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.saas.config.exception.YdError;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class Mediation {

    public static final int NO_SOURCE = 1001;
    public static final int NO_FILL = 1002;
    public static final int TIMEOUT = 1003;

    /** How long one source may take to load: the auction's 2 s, the config fetch and some slack. */
    public static final long LOAD_TIMEOUT_MS = 6000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Map<String, List<Map<String, Object>>> slots;

    private Mediation() {
    }

    /** Runs r on the main thread: now when already there, else posted. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static YdError noSource(String key) {
        return new YdError(NO_SOURCE, "no source is configured for key " + key);
    }

    /** The key's sources, in order; none for an unknown key. */
    public static synchronized List<Map<String, Object>> sources(String key) {
        if (slots == null) {
            try (Reader in = new InputStreamReader(Mediation.class.getResourceAsStream("/yd-slots.json"), StandardCharsets.UTF_8)) {
                slots = new Gson().fromJson(in, new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() {
                }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("yd-slots.json unreadable", e);
            }
        }
        List<Map<String, Object>> sources = slots.get(key);
        return sources == null ? Collections.emptyList() : sources;
    }

    /** Loads one source; it answers through the attempt, from any thread. */
    public interface SourceLoader {
        void load(Map<String, Object> source, Attempt attempt) throws Exception;
    }

    /** One source's load: it answers once, the first answer or the timeout wins. */
    public static final class Attempt {
        private final AtomicBoolean answered = new AtomicBoolean();
        private final Runnable onLoaded;
        private final Consumer<YdError> onFailed;

        private Attempt(Runnable onLoaded, Consumer<YdError> onFailed) {
            this.onLoaded = onLoaded;
            this.onFailed = onFailed;
        }

        public void loaded() {
            if (answered.compareAndSet(false, true)) {
                onMain(onLoaded);
            }
        }

        public void failed(YdError error) {
            if (answered.compareAndSet(false, true)) {
                onMain(() -> onFailed.accept(error));
            }
        }
    }

    /**
     * Tries the key's sources in order until one loads: then onLoaded, on the main thread. When
     * none does, failed gets the last source's error, or a no-source error for an unknown key.
     */
    public static void load(String key, SourceLoader loader, Runnable onLoaded, Consumer<YdError> failed) {
        List<Map<String, Object>> sources = sources(key);
        if (sources.isEmpty()) {
            post(() -> failed.accept(noSource(key)));
            return;
        }
        next(key, sources, 0, loader, onLoaded, failed);
    }

    private static void next(String key, List<Map<String, Object>> sources, int index, SourceLoader loader,
                             Runnable onLoaded, Consumer<YdError> failed) {
        Map<String, Object> source = sources.get(index);
        Attempt attempt = new Attempt(onLoaded, error -> {
            if (index + 1 < sources.size()) {
                next(key, sources, index + 1, loader, onLoaded, failed);
            } else {
                failed.accept(error);
            }
        });
        MAIN.postDelayed(() -> attempt.failed(new YdError(TIMEOUT, "load of key " + key + " timed out")), LOAD_TIMEOUT_MS);
        try {
            loader.load(new LinkedHashMap<>(source), attempt);
        } catch (Exception e) {
            attempt.failed(new YdError(NO_FILL, "source " + source + " of key " + key + " failed: " + e));
        }
    }

    /** Creates a custom source's adapter by its class name. */
    @SuppressWarnings("unchecked")
    public static <T> T newAdapter(Map<String, Object> source) throws ReflectiveOperationException {
        return (T) Class.forName(String.valueOf(source.get("custom"))).getDeclaredConstructor().newInstance();
    }

    /** The error of an adapter's onAdLoadError. */
    public static YdError loadError(String code, String msg) {
        int value;
        try {
            value = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            value = NO_FILL;
        }
        return new YdError(value, msg);
    }
}
