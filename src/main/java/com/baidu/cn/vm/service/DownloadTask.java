/*
 * Represents one download: it holds the URL, the listener and the byte total that its worker
 * thread and its progress handler share.
 */
package com.baidu.cn.vm.service;

import android.os.Handler;

public class DownloadTask {


    private Thread thread = null;

    Handler handler = null;

    /**
     * Written by DownloadRunnable from the content length and read by ProgressHandler to size each
     * step.
     */
    int totalSize = 0;

    /**
     * Next progress step to report; it counts up to 100 at most.
     */
    int nextStep = 1;

    String url = null;

    DownloadListener2 listener = null;

    private Runnable runnable = new DownloadRunnable(this);

    public DownloadTask(DownloadListener2 listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    /**
     * Must be called on a thread that has a Looper, because the handler binds to the looper of the
     * calling thread.
     */
    public void start() {
        // the handler must exist before the download thread can report to it
        handler = new ProgressHandler(this);
        thread = new Thread(runnable);
        thread.start();
    }
}
