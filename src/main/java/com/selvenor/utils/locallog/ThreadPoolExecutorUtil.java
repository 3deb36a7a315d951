/*
 * Owns one static ThreadPoolExecutor, created when the class loads, which runs LocalLog's file
 * writes. It keeps 3 core threads, grows to 5, and lets the extra threads idle for 1 second before
 * they end. The SynchronousQueue holds no tasks, so a task arriving while all 5 threads are busy
 * goes to RejectedExecution, which runs it on the submitting thread.
 */
package com.selvenor.utils.locallog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * desc   : 线程池
 */
public class ThreadPoolExecutorUtil {

    private final static SynchronousQueue<Runnable> synchronousQueue;

    private final static ThreadPoolExecutor executorService;

    static {
        synchronousQueue = new SynchronousQueue<>();
        executorService = new ThreadPoolExecutor(3,
                5,
                1,
                TimeUnit.SECONDS,
                synchronousQueue,
                new RejectedExecution());
    }

    public static void doTask(Runnable runnable) {
        executorService.execute(runnable);
    }

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        return executorService;
    }

    /**
     * Runs a rejected task on the caller's thread unless the pool is shut down. After shutdown the task is dropped
     * without notice.
     */
    public static class RejectedExecution implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            if (!e.isShutdown()) {
                e.getQueue().poll();
                r.run();
            }
        }
    }

}
