/*
 * Forwards each task unchanged to the shared ExecutorUtils.NETWORK_IO executor; the singleton
 * holds no state of its own.
 */
package com.lanmelor;

import org.telrarix.ad.sdk.utils.ExecutorUtils;

/** Runs the SDK's network work off the caller's thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ExecutorUtils.NETWORK_IO.execute(task);
    }
}
