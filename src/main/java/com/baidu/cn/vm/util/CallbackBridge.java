/*
 * Runs on the fetching thread and forwards each result to UpdateClient's handler as a Message:
 * what 0 with the body, what 1 with the error code.
 */
package com.baidu.cn.vm.util;

import android.os.Message;

class CallbackBridge implements DownloadCallback {
    final FetchTask task;

    CallbackBridge(FetchTask task) {
        this.task = task;
    }

    @Override public void onSuccess(String response) {
        Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        // arg1 holds the thread id cut to int, the key ResultDispatcher uses to drop the finished
        // thread entry.
        msg.arg1 = (int) Thread.currentThread().getId();
        task.owner.handler.sendMessage(msg);
    }

    @Override public void onError(int error) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = (int) Thread.currentThread().getId();
        msg.obj = error;
        task.owner.handler.sendMessage(msg);
    }
}
