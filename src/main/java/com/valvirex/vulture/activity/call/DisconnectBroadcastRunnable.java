/*
 * Posts the activity's callExtras on the RxBus "CA_CALL_DISCONNECT" topic; callExtras is read when
 * run executes, not when the runnable is created.
 */
package com.valvirex.vulture.activity.call;

import com.hwangjr.rxbus.RxBus;

/**
 * 发送通话断开事件
 */
final class DisconnectBroadcastRunnable implements Runnable {
    final CallActivity activity;

    DisconnectBroadcastRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RxBus.get().post("CA_CALL_DISCONNECT", activity.callExtras);
    }
}
