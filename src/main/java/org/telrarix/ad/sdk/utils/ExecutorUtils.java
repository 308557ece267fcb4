/*
 * Holds three process-wide executors, all created when the class first loads. Two are identically
 * sized bounded pools, kept separate by purpose. The third is a single-thread executor for work
 * that must run in order. Nothing here ever shuts them down, so their core threads live as long as
 * the process.
 */
package org.telrarix.ad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池工具类
 * 提供统一的线程管理入口，避免重复创建线程池导致的资源浪费
 * 建议在应用生命周期内全局使用，而非在短生命周期对象中频繁创建
 */
public class ExecutorUtils {

    /**
     * 私有构造方法，防止外部实例化
     */
    private ExecutorUtils() {
    }

    // ================= 核心线程池创建逻辑 =================
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is twice the CPU count, with a floor of 2. For example, 4 cores give 8 core
     * threads and a maximum of 16.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, CPU_COUNT * 2);
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
    /**
     * Threads above the core size exit after 30 idle seconds; core threads never time out, because
     * core timeout is not enabled.
     */
    private static final long KEEP_ALIVE_SECONDS = 30;
    /**
     * ThreadPoolExecutor starts threads beyond the core size only after this 64-slot queue is
     * full. Once all threads up to the maximum are busy and the queue is full, CallerRunsPolicy
     * runs the task on the submitting thread, which may be the main thread.
     */
    private static final int QUEUE_CAPACITY = 64;

    // ================= 预定义线程池（全局唯一实例） =================
    /**
     * 磁盘IO线程池（适合日志写入、文件操作等）
     */
    public static final ExecutorService DISK_IO =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                    new ThreadPoolExecutor.CallerRunsPolicy()
            );

    /**
     * 网络IO线程池（适合HTTP请求、数据库操作等）
     */
    public static final ExecutorService NETWORK_IO =
            new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                    new ThreadPoolExecutor.CallerRunsPolicy() // 任务过多时调用者线程执行任务
            );

    /**
     * 单线程执行器（适合顺序执行的任务）
     */
    public static final ExecutorService SINGLE =
            Executors.newSingleThreadExecutor(runnable -> {
                // Tasks run one at a time, in submission order, on this single thread; its queue
                // from newSingleThreadExecutor is unbounded.
                Thread thread = new Thread(runnable, "SingleThread");
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            });
}
