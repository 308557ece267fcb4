package org.telrarix.ad.sdk.core.reward;

import android.os.CountDownTimer;

/**
 * Observable countdown manager for reward progress.
 */
public class RewardCountdownManager {

    public interface Callback {
        /**
         * Called on every tick while countdown is running and not paused.
         *
         * @param remainingMillis remaining countdown in milliseconds.
         */
        void onTick(long remainingMillis);

        /**
         * Called when countdown reaches zero, or at once for a non-positive duration.
         */
        void onFinish();
    }

    private final Callback callback;
    private CountDownTimer timer;
    private boolean paused;

    public RewardCountdownManager(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        this.callback = callback;
    }

    /**
     * Start or restart countdown with the provided duration.
     *
     * @param durationMillis total countdown duration in milliseconds.
     */
    public void start(long durationMillis) {
        // Cancels any running timer first, so only one timer ticks at a time.
        cancelTimer();
        paused = false;
        // A zero or negative duration finishes at once, on the calling thread, without a timer.
        if (durationMillis <= 0) {
            callback.onFinish();
            return;
        }

        // Ticks arrive about once per second. The first tick comes right after start().
        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused) {
                    return;
                }
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                paused = false;
                callback.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Pause countdown. Does nothing when timer is not running.
     */
    public void pause() {
        // pause() does not keep the remaining time. Callers must remember the last onTick value
        // and pass it to resume().
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        paused = true;
    }

    /**
     * Resume countdown with a new duration.
     *
     * @param resumeMillis remaining time to continue countdown.
     */
    public void resume(long resumeMillis) {
        // Resuming starts a new timer and clears paused. A non-positive value finishes at once.
        start(resumeMillis);
    }

    /**
     * Cancel countdown and reset the paused state.
     */
    public void cancel() {
        // onFinish is not called on cancel.
        cancelTimer();
        paused = false;
    }

    /**
     * @return true when countdown is paused.
     */
    public boolean isPaused() {
        return paused;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
