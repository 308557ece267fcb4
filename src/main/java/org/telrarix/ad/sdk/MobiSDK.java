/*
 * The SDK's entry point and only instance. init starts the shared AdCore exactly once: the first
 * caller starts crash reporting, top-activity tracking and the core, and callers who arrive before
 * the core runs wait in a list that is released when initialize calls back. The build methods then
 * bind new ad chips to that core by slot id.
 */
package org.telrarix.ad.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.telrarix.ad.sdk.callback.VoidCallback;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.crash.CrashHandler;
import org.telrarix.ad.sdk.core.hongbao.HongBaoChip;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.utils.TopActivityManager;

/**
 * The SDK's entry: init once against the cloud, then build the ad slots on its core.
 */
public class MobiSDK {

    private static final MobiSDK INSTANCE = new MobiSDK();

    /**
     * The one core shared by init, isInit and every chip built here.
     */
    private final AdCore adCore = new AdCore();
    /**
     * The callbacks of the init calls made before the cloud answered; empty when no init runs.
     */
    private final List<VoidCallback> waiting = new ArrayList<>();

    private MobiSDK() {
    }

    public static MobiSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Inits the core with the cloud's app config and calls back when it runs: at once if it already
     * does, else when the init under way (begun by the first call) ends. The first call also
     * starts the crash reports and the tracking of the top activity.
     */
    public void init(Context context, MobiConfig mobiConfig, VoidCallback callback) {
        boolean running;
        // The running check and the enqueue happen under one lock, so exactly one caller sees the
        // list grow to 1 and goes on to start the init.
        synchronized (waiting) {
            running = adCore.isRun();
            if (!running) {
                waiting.add(callback);
                // Later callers just wait; the first caller's initialize will run their callbacks.
                if (waiting.size() > 1) {
                    return;
                }
            }
        }
        if (running) {
            // Called outside the lock, so a callback that calls back into the SDK cannot block
            // other callers.
            callback.exec();
            return;
        }
        CrashHandler.getInstance().init(context, mobiConfig);
        TopActivityManager.tryInit(context);
        adCore.initialize(context, mobiConfig, () -> {
            List<VoidCallback> ready;
            synchronized (waiting) {
                // Copying and clearing under the lock, then running the callbacks outside it, lets
                // a callback call init again without changing the list being walked.
                ready = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (VoidCallback each : ready) {
                each.exec();
            }
        });
    }

    public boolean isInit() {
        return adCore.isRun();
    }

    /**
     * Each build call returns a new chip bound to the slot id and the shared core; it does not
     * check whether init has finished.
     */
    public RewardAdChip buildReward(String slotId) {
        RewardAdChip chip = new RewardAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public InterstitialAdChip buildInterstitial(String slotId) {
        InterstitialAdChip chip = new InterstitialAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public NativeAdChip buildNative(String slotId) {
        NativeAdChip chip = new NativeAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public SplashAdChip buildSplash(String slotId) {
        SplashAdChip chip = new SplashAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public HongBaoChip buildHongBao(String slotId) {
        HongBaoChip chip = new HongBaoChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }
}
