/*
 * Shares a one-time start among many callers. The flags and the waiting list are guarded by the
 * instance lock, while the start and every callback run outside it. Before the start completes,
 * callbacks queue and the first caller also triggers the start. When the start's completion fires,
 * the queue runs in arrival order; later callers run their callback at once on their own thread.
 */
package com.elrinor.core.utils.init;

import com.elrinor.core.utils.VoidCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Starts a channel's SDK once: the first call starts it, calls made meanwhile wait, and each
 * callback runs once the SDK is up.
 */
final class InitOnce {

    /**
     * Never reset, so a start that never calls its completion leaves every queued and later caller
     * waiting.
     */
    private boolean started;
    private boolean done;
    private final List<VoidCallback> waiting = new ArrayList<>();

    /**
     * start is given the callback that the SDK's own start must call when it is up.
     */
    void run(Consumer<VoidCallback> start, VoidCallback callback) {
        boolean runNow;
        boolean startNow = false;
        synchronized (this) {
            // Trace: A calls and is queued and starts the SDK; B calls before the completion and
            // is only queued; the completion runs A, then B; C calls afterwards and runs at once.
            runNow = done;
            if (!done) {
                waiting.add(callback);
                startNow = !started;
                started = true;
            }
        }
        if (runNow) {
            callback.exec();
        }
        if (!startNow) {
            return;
        }
        // The waiters run on whatever thread calls the completion. If start calls it
        // synchronously, the first caller's callback runs before run returns.
        start.accept(() -> {
            List<VoidCallback> ready;
            synchronized (this) {
                done = true;
                ready = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (VoidCallback waiter : ready) {
                waiter.exec();
            }
        });
    }
}
