/*
 * Handles the messages CallbackBridge posts: passes the body or error code to UpdateClient's
 * callback, then removes the finished thread's entry.
 */
package com.baidu.cn.vm.util;

import android.os.Handler;
import android.os.Message;

class ResultDispatcher implements Handler.Callback {
    final UpdateClient owner;

    ResultDispatcher(UpdateClient owner) {
        this.owner = owner;
    }

    @Override public boolean handleMessage(Message msg) {
        // Once the client is cancelled, results are dropped and the thread entry is left in place.
        if (owner.cancelled) return true;

        switch (msg.what) {
            case 0:
                String body = (String) msg.obj;
                owner.callback.onSuccess(body);
                break;
            case 1:
                int code = (Integer) msg.obj;
                owner.callback.onError(code);
                break;
            default:
        }

        // 任务完成, 从任务队列中删除执行完的任务
        int id = msg.arg1;
        Thread thread = owner.threads.get(id);
        owner.threads.remove(id);
        return true;
    }
}
