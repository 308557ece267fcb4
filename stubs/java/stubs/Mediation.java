/*
 * Stand-in for the mediation SDK (com.yd.saas): not the real SDK. Its core: the slot table
 * (yd-slots.json on the class path, from stubs/resources), the loading of a placement key's
 * sources in order until one loads, and the registry of the SDK's network adapters.
 *
 * yd-slots.json maps a placement key to its ordered sources, each either
 * {"custom": "<adapter class>", "app_id": ..., "slot_id": ...} (an app's own adapter, loaded by
 * class name) or {"adv_id": <network id>, "app_id": ..., "app_key": ..., "tagid": ..., "price": ...,
 * "c2s": true|false} (a network adapter of the SDK, read into an AdSource with Yson; a mix-native
 * source may add "style": "express" for template ads).
 */
package stubs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.AdapterPreInitialize;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.json.Yson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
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

    /**
     * The SDK's network adapters by ad type and network id (or custom id), by class name: a network
     * whose files are not in the build cannot load.
     */
    private static final Map<String, String> REGISTRY = new HashMap<>();

    static {
        for (String line : new String[]{
                "Video 7 sigmob.SBVideoAdapter", "Video 13 hw.HwVideoAdapter", "Video 21 tanx.TanxVideoAdapter",
                "Video 31 xf.XFVideoAdapter", "Video 37 dm.DMVideoAdapter",
                "FullVideo 5 s2s.S2SFullVideoAdapter", "FullVideo 7 sigmob.SBFullVideoAdapter",
                "Interstitial 7 sigmob.SBInterstitialAdapter", "Interstitial 13 hw.HwInterstitialAdapter",
                "Interstitial 21 tanx.TanxInterstitialAdapter", "Interstitial 37 dm.DmInterstitialAdapter",
                "Interstitial 631 xf.customNative.XFInterstitialCustomAdapter",
                "Spread 7 sigmob.SBSpreadAdapter", "Spread 13 hw.HwSpreadAdapter", "Spread 21 tanx.TanxSpreadAdapter",
                "Spread 31 xf.XFSpreadAdapter", "Spread 37 dm.DmSpreadAdapter",
                "Spread 531 xf.customNative.XFSpreadCustomAdapter",
                "Banner 13 hw.HwBannerAdapter", "Banner 31 xf.XFBannerAdapter", "Banner 37 dm.DMBannerAdapter",
                "Native 7 sigmob.SBNativeAdapter", "Native 13 hw.HwNativeAdapter", "Native 21 tanx.TanxNativeAdapter",
                "Native 31 xf.XFNativeAdapter",
                "Template 21 tanx.TanxTemplateAdapter", "Template 37 dm.DMTemplateAdapter",
                "MixNative 7 sigmob.mixNative.SBMixNativeManager", "MixNative 13 hw.mixNative.HWMixNtiveHandler",
                "MixNative 21 tanx.mixNative.TanxMixNativeHandler", "MixNative 31 xf.mixNative.XFMixNativeHandler",
                "MixNative 37 dm.mixNative.DMMixNativeHandler", "MixNative 38 mg.mixNative.MGMixNativeHandler",
                "Bidding 7 sigmob.bidding.SBBiddingHandle",
                "PreInit 1 tt.config.TTAdManagerHolder"}) {
            int last = line.lastIndexOf(' ');
            REGISTRY.put(line.substring(0, last), "com.yd.saas." + line.substring(last + 1));
        }
    }

    private Mediation() {
    }

    /** Runs the task on the main thread: now when already there, else posted. */
    public static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void post(Runnable task) {
        MAIN.post(task);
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
        private final Consumer<Object> onLoaded;
        private final Consumer<YdError> onFailed;

        private Attempt(Consumer<Object> onLoaded, Consumer<YdError> onFailed) {
            this.onLoaded = onLoaded;
            this.onFailed = onFailed;
        }

        /** Takes the answer for a load: false when a timeout or an error has answered already. */
        public boolean claim() {
            return answered.compareAndSet(false, true);
        }

        /** Hands a claimed load on, on the main thread. */
        public void deliver(Object loaded) {
            onMain(() -> onLoaded.accept(loaded));
        }

        public void loaded(Object loaded) {
            if (claim()) {
                deliver(loaded);
            }
        }

        public void failed(YdError error) {
            if (answered.compareAndSet(false, true)) {
                onMain(() -> onFailed.accept(error));
            }
        }
    }

    /**
     * Tries the key's sources in order until one loads: then onLoaded gets what it loaded, on the
     * main thread. When none does, failed gets the last source's error, or a no-source error for an
     * unknown key.
     */
    @SuppressWarnings("unchecked")
    public static <T> void load(String key, SourceLoader loader, Consumer<T> onLoaded, Consumer<YdError> failed) {
        List<Map<String, Object>> sources = sources(key);
        if (sources.isEmpty()) {
            post(() -> failed.accept(noSource(key)));
            return;
        }
        next(key, sources, 0, loader, (Consumer<Object>) onLoaded, failed);
    }

    private static void next(String key, List<Map<String, Object>> sources, int index, SourceLoader loader,
                             Consumer<Object> onLoaded, Consumer<YdError> failed) {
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

    /** Whether the source is a network's (an adv_id), not an app's custom adapter. */
    public static boolean isNetwork(Map<String, Object> source) {
        return source.containsKey("adv_id");
    }

    /** The source as the SDK's adapters see it, read with Yson. */
    public static AdSource adSource(Map<String, Object> source) {
        return new Yson().fromJson(AdSource.class, new Gson().toJson(source));
    }

    private static Class<?> registered(String key) {
        String name = REGISTRY.get(key);
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static <T> T create(Class<?> type) {
        try {
            @SuppressWarnings("unchecked")
            T created = (T) type.getDeclaredConstructor().newInstance();
            return created;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the source's network has an adapter of that ad type. */
    public static boolean has(String type, AdSource source) {
        return REGISTRY.containsKey(type + " " + source.adv_id);
    }

    /** Creates the adapter of that ad type (Video, Spread, MixNative, ...) for the source's network. */
    public static <T> T network(String type, AdSource source) throws ClassNotFoundException {
        Class<?> adapter = registered(type + " " + source.adv_id);
        if (adapter == null) {
            throw new ClassNotFoundException("no " + type + " adapter of network " + source.adv_id + " in the build");
        }
        Advertiser advertiser = adapter.getAnnotation(Advertiser.class);
        if (advertiser != null) {
            // Reading the key classes fails (TypeNotPresentException) when the network's SDK is absent.
            advertiser.keyClass();
        }
        return create(adapter);
    }

    /** Runs the bidding handle of the source's network before it loads, where it has one (Sigmob's sets buyer_id). */
    public static void bid(Context context, AdSource source) {
        Class<?> handle = registered("Bidding " + source.adv_id);
        if (handle != null) {
            Mediation.<BiddingHandle>create(handle).handleBiddingSource(context, source);
        }
    }

    /**
     * Tells a bidder whether its load was chosen: a winner at its price over the source's floor; a
     * load that came after its source's timeout lost, to a winner the SDK does not name.
     */
    public static void chosen(Object bidder, boolean won, int price, AdSource source) {
        if (bidder instanceof BiddingResult) {
            if (won) {
                ((BiddingResult) bidder).biddingResult(true, price, source.bidfloor, source.adv_id);
            } else {
                ((BiddingResult) bidder).biddingResult(false, 0, 0, 0);
            }
        }
    }

    /** The SDK's start: each pre-initialising network that is in the build starts. */
    public static void preInit(Context context) {
        for (String key : REGISTRY.keySet()) {
            Class<?> type = key.startsWith("PreInit ") ? registered(key) : null;
            if (type != null) {
                Mediation.<AdapterPreInitialize>create(type).preInit(context);
            }
        }
    }

    /**
     * Loads a network source's native ad through its mix-native handler, in the source's style. Its
     * price is the network's when the source bids client-side, else the source's.
     */
    public static void loadMixNative(Context context, AdParams params, Map<String, Object> sourceMap, Attempt attempt)
            throws ReflectiveOperationException {
        AdSource source = adSource(sourceMap);
        MixNativeHandler handler = network("MixNative", source);
        bid(context, source);
        NativeStyle style = "express".equalsIgnoreCase(source.style) ? NativeStyle.EXPRESS : NativeStyle.NATIVE;
        runHandler(handler, context, source, params, style, new NativeLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                int price = price(ad, handler, source);
                boolean won = attempt.claim();
                chosen(ad instanceof BiddingResult ? ad : handler, won, price, source);
                if (won) {
                    attempt.deliver(ad);
                } else {
                    ad.release();
                }
            }

            @Override
            public void onAdFailed(YdError error) {
                attempt.failed(error);
            }
        });
    }

    /**
     * Prices a handler's native ad: the network's price (the ad's, else the handler's) when the
     * source bids client-side, else the source's. The ad keeps it.
     */
    public static int price(NativeAd ad, MixNativeHandler handler, AdSource source) {
        Object pricer = ad instanceof C2SBiddingECPM ? ad : handler;
        int price = source.isC2SBidAd && pricer instanceof C2SBiddingECPM
                ? ((C2SBiddingECPM) pricer).getC2SBiddingECPM() : source.price;
        ((BaseNativeAd<?>) ad).setECPM(price);
        return price;
    }

    /**
     * Runs a mix-native handler: setup, init, then its @MixNativeLoad method of the style (or its
     * only one), given the Activity and the AdSource it takes.
     */
    public static void runHandler(MixNativeHandler handler, Context context, AdSource source, AdParams params,
                                  NativeStyle style, NativeLoadListener listener) throws ReflectiveOperationException {
        handler.setup(context, source, params, listener);
        handler.init();
        Method load = null;
        for (Method method : handler.getClass().getDeclaredMethods()) {
            MixNativeLoad mark = method.getAnnotation(MixNativeLoad.class);
            if (mark != null && (load == null || mark.style() == style)) {
                load = method;
            }
        }
        if (load == null) {
            throw new NoSuchMethodException(handler.getClass().getName() + " has no @MixNativeLoad method");
        }
        Class<?>[] types = load.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == AdSource.class ? source : context instanceof Activity ? context : null;
        }
        load.setAccessible(true);
        load.invoke(handler, args);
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
