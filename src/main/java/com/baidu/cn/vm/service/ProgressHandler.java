/*
 * Turns worker messages into listener calls on the thread that created the handler. STATE_PROGRESS
 * messages are thinned into steps 1 to 99. STATE_FINISHED sends 100 and then success, and it
 * resets the step counter. STATE_FAILED sends failure and resets the counter when a listener is
 * set.
 */
package com.baidu.cn.vm.service;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final DownloadTask task;

    ProgressHandler(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int downLoadPercent;
        switch (msg.what) {
            case DownloadConfig.STATE_PROGRESS:
                // The message object is compared with fractions of totalSize, so it has to be in
                // the same units as that total.
                downLoadPercent = (Integer) msg.obj;
                // The first message reports 1 at once; if its threshold is also met, 1 is reported
                // a second time below.
                if (task.nextStep == 1) {
                    task.listener.onProgress(1);
                }

                // report one step each time another 1/99 of the total size has arrived
                if (task.nextStep < 100 && downLoadPercent >= (task.totalSize / 99) * task.nextStep) {

                    if (task.listener != null) {
                        task.listener.onProgress(task.nextStep);
                    }
                    task.nextStep = task.nextStep + 1;
                }

                break;
            case DownloadConfig.STATE_FINISHED:
                task.nextStep = 1;
                if (task.listener != null) {
                    task.listener.onProgress(100);
                    task.listener.onSuccess();
                }
                break;
            case DownloadConfig.STATE_FAILED:
                if (task.listener != null) {
                    task.nextStep = 1;
                    task.listener.onFailure();
                }
                break;
            default:
                break;
        }
    }

}
