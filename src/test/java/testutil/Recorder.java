/*
 * Implements every listener interface the managers take. Each callback becomes a string of its
 * name followed by its arguments, which is appended to a synchronized list and printed with the
 * recorder's name. Load callbacks also keep the ad they delivered in a public field, which Ads
 * then shows. has matches an event by exact string or by name prefix. An anonymous subclass can
 * extend a callback as long as it calls super, so the event is still recorded.
 */
package testutil;

import android.view.View;

import org.milador.april.interfaces.MgNativeEventListener;
import org.milador.april.interfaces.MgNativeInfo;
import org.milador.april.interfaces.OnBannerAdListener;
import org.milador.april.interfaces.OnInterstitialAdListener;
import org.milador.april.interfaces.OnNativeLoadAdListener;
import org.milador.april.interfaces.OnRewardVideoListener;
import org.milador.april.interfaces.OnSplashAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An app's listener of every Mg*Manager: it prints and records each callback with its arguments,
 * and keeps the loaded ad.
 */
public class Recorder implements OnRewardVideoListener, OnSplashAdListener, OnBannerAdListener,
        OnInterstitialAdListener, OnNativeLoadAdListener, MgNativeEventListener {

    /**
     * Written from callback threads and read from the test thread, hence the synchronized wrapper.
     * Iterating over it must hold its lock, as has does.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final String name;

    /**
     * Each of these is set only by its onLoad, onReceived or onNativeLoaded and stays null until
     * then.
     */
    public MgRewardVideo rewardVideo;
    public MgSplash splash;
    public MgInterstitialAd interstitial;
    public View banner;
    public MgNativeInfo nativeInfo;

    public Recorder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    private void record(String event) {
        events.add(event);
        // The name prefix tells apart interleaved output from several recorders.
        System.out.println("[" + name + "] " + event);
    }

    /** Whether a callback of that name (and arguments, if given) came. */
    public boolean has(String event) {
        synchronized (events) {
            // The space after the name keeps a short name from matching a longer one:
            // has("onShow") matches "onShow" and "onShow 120" but not "onShowX".
            return events.stream().anyMatch(e -> e.equals(event) || e.startsWith(event + " "));
        }
    }

    @Override
    public void onLoad(MgRewardVideo ad) {
        rewardVideo = ad;
        // Recorded as name, eCPM and readiness, for example "onLoad 15 true"; the same format is
        // used for all three ad kinds.
        record("onLoad " + ad.getEcpm() + " " + ad.isAdReady());
    }

    @Override
    public void onLoad(MgSplash ad) {
        splash = ad;
        record("onLoad " + ad.getEcpm() + " " + ad.isAdReady());
    }

    @Override
    public void onLoad(MgInterstitialAd ad) {
        interstitial = ad;
        record("onLoad " + ad.getEcpm() + " " + ad.isAdReady());
    }

    @Override
    public void onReceived(View adView) {
        banner = adView;
        record("onReceived");
    }

    @Override
    public void onNativeLoaded(MgNativeInfo info) {
        nativeInfo = info;
        // The express flag shows whether Ads.feed prepared the ad with the app's own buttons.
        record("onNativeLoaded " + info.getEcpm() + " " + info.isNativeExpress());
    }

    @Override
    public void onShow() {
        record("onShow");
    }

    /**
     * Both show overloads record under the name onShow, so has("onShow") matches either one.
     */
    @Override
    public void onShow(int ecpm) {
        record("onShow " + ecpm);
    }

    @Override
    public void onClick() {
        record("onClick");
    }

    @Override
    public void onClose() {
        record("onClose");
    }

    @Override
    public void onError(String msg) {
        record("onError " + msg);
    }

    @Override
    public void onReward(int amount) {
        record("onReward " + amount);
    }

    @Override
    public void onPlayFinished() {
        record("onPlayFinished");
    }

    @Override
    public void onVideoCheckReward(String customData) {
        record("onVideoCheckReward " + customData);
    }

    @Override
    public void onLeftApplication() {
        record("onLeftApplication");
    }

    @Override
    public void onNativeAdFail(String msg) {
        record("onNativeAdFail " + msg);
    }

    @Override
    public void onAdImpressed() {
        record("onAdImpressed");
    }

    @Override
    public void onAdClicked() {
        record("onAdClicked");
    }

    @Override
    public void onAdClose() {
        record("onAdClose");
    }

    @Override
    public void onAdFailed(String errorMsg) {
        record("onAdFailed " + errorMsg);
    }

    @Override
    public void onAdVideoStart() {
        record("onAdVideoStart");
    }

    @Override
    public void onAdVideoProgress() {
        record("onAdVideoProgress");
    }

    @Override
    public void onAdVideoEnd() {
        record("onAdVideoEnd");
    }
}
