/*
 * Runs downloads either directly or through DownloadService. startTask starts a DownloadTask that
 * reports straight to the caller's listener. startService stores the listener and context,
 * registers a ProgressReceiver on the application context for ACTION_PROGRESS broadcasts, and
 * starts the service with the URL in the "URL" extra. The receiver forwards broadcasts to the
 * stored listener and maintains the static isDownloading flag, which startService checks before
 * starting another service download. stopDownload can reach the service only if startService ran
 * earlier, because it needs the stored context.
 */
package com.baidu.cn.vm.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.baidu.cn.vm.util.ApkFileManager;

import java.io.File;

public class DownloadController implements AppState {

    /**
     * Static so ProgressReceiver can set it: it becomes true after any non-failure broadcast, and
     * false after a failure or after progress reaches 100.
     */
    static boolean isDownloading = false;

    private DownloadTask task = null;

    DownloadListener2 listener = null;

    private Context context = null;

    BroadcastReceiver progressReceiver = new ProgressReceiver(this);

    @Override
    public void startTask(String url, DownloadListener2 listenerParam) {
        task = new DownloadTask(listenerParam, url);
        task.start();
    }

    @Override
    public void startService(Context ctx, String url, DownloadListener2 listenerParam) {
        listener = listenerParam;
        context = ctx;
        if (!isDownloading) {
            try {
                try {
                    // Removes any earlier registration so repeated calls do not register the
                    // receiver twice; the exception thrown when it was not registered is ignored.
                    ctx.getApplicationContext().unregisterReceiver(progressReceiver);
                } catch (Exception e) {

                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(DownloadService.ACTION_PROGRESS);
                ctx.getApplicationContext().registerReceiver(progressReceiver,
                        filter);
            } catch (Exception e) {

            }

            Intent service = new Intent(ctx, DownloadService.class);
            service.putExtra("URL", url);
            ctx.startService(service);
        }
    }

    @Override
    public void installApk(Activity context) {
        File apkFile = new File(DownloadConfig.filePath,DownloadConfig.fileName);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public void stopDownload() {
        // Raised before the service is stopped; DownloadRunnable resets this shared flag to false
        // before each new write.
        ApkFileManager.cancelled = true;
        if (null != context) {
            Intent service = new Intent(context, DownloadService.class);
            context.stopService(service);
        }
    }
}
