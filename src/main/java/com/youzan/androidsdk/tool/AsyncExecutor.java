/*
 * Process-wide job runner: the nested holder class builds the single instance the first time
 * getInstance is called. post hands jobs to a cached thread pool, which starts threads on demand
 * and reuses idle ones.
 */
package com.youzan.androidsdk.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    private ExecutorService mJobExecutor;

    private AsyncExecutor() {
        mJobExecutor = Executors.newCachedThreadPool();
    }

    static class InstanceHolder {
        static AsyncExecutor instance = new AsyncExecutor();
    }

    public static AsyncExecutor getInstance() {
        return AsyncExecutor.InstanceHolder.instance;
    }

    public void post(Runnable job) {
        // Null jobs are dropped silently instead of reaching execute.
        if (job != null)
            mJobExecutor.execute(job);
    }

}
