/*
 * Receives the service's ACTION_PROGRESS broadcasts and forwards them to the controller's
 * listener. When the download fails or reaches 100, it clears that listener, resets isDownloading
 * and unregisters itself.
 */
package com.baidu.cn.vm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProgressReceiver extends BroadcastReceiver {

    final DownloadController controller;

    ProgressReceiver(DownloadController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing STATE extra counts as progress. STATE_FINISHED also falls through to the else
        // branch, where its PROGRESS value of 100 ends the download.
        int state = intent.getIntExtra("STATE",
                DownloadConfig.STATE_PROGRESS);
        if (state == DownloadConfig.STATE_FAILED) {
            controller.listener.onFailure();
            controller.listener = null;
            DownloadController.isDownloading = false;
            try {
                // Unregistering is best effort, and any exception it throws is swallowed.
                ctx.unregisterReceiver(this);
            } catch (Exception e) {

            }
        } else {
            DownloadController.isDownloading = true;
            int downLoadPercent = intent.getIntExtra("PROGRESS", 0);
            controller.listener.onProgress(downLoadPercent);
            if (downLoadPercent == 100) {
                controller.listener.onSuccess();
                controller.listener = null;
                DownloadController.isDownloading = false;
                try {
                    ctx.unregisterReceiver(this);
                } catch (Exception e) {

                }
            }
        }
    }
}
