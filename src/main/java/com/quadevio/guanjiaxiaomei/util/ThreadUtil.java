/*
 * Holds one shared cached thread pool that start() creates on demand. close() interrupts running
 * tasks through shutdownNow and drops the pool, so the next submit or executeMore builds a fresh
 * one. A cached pool reuses idle threads and adds new ones as needed.
 */
package com.quadevio.guanjiaxiaomei.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadUtil {
    private static volatile ExecutorService moreExecutorService;

    public static Future<Boolean> submit(Callable<Boolean> task) {
        start();
        Future<Boolean> submit = null;
        // Returns null instead of a Future when task is null or the pool has been shut down.
        if (!moreExecutorService.isTerminated() && !moreExecutorService.isShutdown() && task != null) {
            submit = moreExecutorService.submit(task);
        }
        return submit;
    }

    public static void executeMore(Runnable runnable) {
        start();
        if (moreExecutorService != null && !moreExecutorService.isTerminated() && !moreExecutorService.isShutdown() && runnable != null) {
            moreExecutorService.execute(runnable);
        }
    }

    public static void close() {
        if (moreExecutorService != null) {
            moreExecutorService.shutdownNow();
            moreExecutorService = null;
        }
    }

    public static void start() {
        if (moreExecutorService == null) {
            moreExecutorService = Executors.newCachedThreadPool();
        }
    }
}
