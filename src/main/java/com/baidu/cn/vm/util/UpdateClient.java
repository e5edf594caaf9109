package com.baidu.cn.vm.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs update checks on their own threads and hands each result to the callback on the main
 * thread.
 */
public class UpdateClient {
    private static UpdateClient instance;

    final Handler handler = new Handler(Looper.getMainLooper(), new ResultDispatcher(this));
    final SparseArray<Thread> threads = new SparseArray<>();
    volatile boolean cancelled;
    DownloadCallback callback;

    public static synchronized UpdateClient getInstance() {
        if (instance == null) {
            instance = new UpdateClient();
        }
        return instance;
    }

    public void execute(String url, DownloadCallback callback) {
        this.callback = callback;
        this.cancelled = false;
        Thread thread = new Thread(new FetchTask(this, url));
        threads.put((int) thread.getId(), thread);
        thread.start();
    }

    /** Results that arrive after this are dropped. */
    public void cancel() {
        cancelled = true;
    }
}
