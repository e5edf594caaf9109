/*
 * Worker body for a DownloadTask. It opens an HTTP connection to the task URL, records the content
 * length, and passes the stream to ApkFileManager.writeApk along with the task's handler.
 */
package com.baidu.cn.vm.service;

import com.baidu.cn.vm.util.ApkFileManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable {

    final DownloadTask task;


    DownloadRunnable(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {

        try {

            URL url = new URL(task.url);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.connect();

            // Stored before writing starts, because ProgressHandler derives its step thresholds
            // from it; getContentLength returns -1 when the length is unknown.
            task.totalSize = connection.getContentLength();
            InputStream inStream = connection.getInputStream();
            // Cleared for each new download, since stopDownload and DownloadService.onDestroy
            // leave it set to true.
            ApkFileManager.cancelled = false;
            ApkFileManager.writeApk(inStream, task.handler);
        } catch (Exception e) {
            // Any exception thrown in this block, including one from a malformed URL, becomes a
            // STATE_FAILED message for the handler.
            task.handler.sendEmptyMessage(DownloadConfig.STATE_FAILED);
        }

    }

}
