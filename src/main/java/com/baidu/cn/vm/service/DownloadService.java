/*
 * Background service that runs one download at a time. onStartCommand reads the URL extra and
 * starts a DownloadTask whose listener is a ServiceProgressListener. That listener turns progress,
 * success and failure into ACTION_PROGRESS broadcasts, and at the end it clears the downloading
 * flag and stops the service.
 */
package com.baidu.cn.vm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.cn.vm.util.ApkFileManager;

public class DownloadService extends Service {

    /**
     * Action used by all three ServiceProgressListener broadcasts; DownloadController registers
     * its receiver for this action.
     */
    public static final String ACTION_PROGRESS = "com.cn.vm.service.progress";

    private DownloadTask task = null;

    boolean downloading = false;

    DownloadListener2 listener;

    public DownloadService() {
        super();

        listener = new ServiceProgressListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Raises the shared cancel flag whenever the service is destroyed, including when
        // stopDownload stops it.
        ApkFileManager.cancelled = true;
        downloading = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Commands that arrive while a download is running are ignored, and so is a null intent.
        if (!downloading && intent != null && listener != null) {

            downloading = true;

            String url = intent.getStringExtra("URL");
            if (TextUtils.isEmpty(url)) {
                // A missing or empty URL fails at once, which broadcasts the failure and stops the
                // service.
                listener.onFailure();
            } else {
                task = new DownloadTask(listener, url);
                task.start();
            }
        }
        // Asks the system to restart the service and redeliver the last intent if its process is
        // killed.
        return START_REDELIVER_INTENT;
    }
}
