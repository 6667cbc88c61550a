/*
 * Stand-in for the remote-business SDK's com.taobao.tao.remotebusiness.RBThreadPoolExecutor: the
 * SDK's worker threads, for tasks and for delayed tasks.
 */
package com.taobao.tao.remotebusiness;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RBThreadPoolExecutor {

    private static final ThreadFactory FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RBThreadPool-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService DEFAULT = Executors.newCachedThreadPool(FACTORY);
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(1, FACTORY);

    public static ExecutorService getDefaultThreadPoolExecutor() {
        return DEFAULT;
    }

    public static ScheduledExecutorService getScheduledThreadPoolExecutor() {
        return SCHEDULED;
    }
}
