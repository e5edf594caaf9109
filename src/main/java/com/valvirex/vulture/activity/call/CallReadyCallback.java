/*
 * Receives countdown events for CallActivity. Each tick's text is posted on the RxBus
 * "call_delay_toast" topic; on finish, the activity either places the call or disconnects with the
 * call_not_ready message.
 */
package com.valvirex.vulture.activity.call;

import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

/**
 * 呼叫延迟倒计时的回调
 */
final class CallReadyCallback implements DelayCallback {

    final CallActivity activity;

    CallReadyCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelayTick(String message, int delay) {
        RxBus.get().post("call_delay_toast", message);
    }

    @Override
    public void onDelayFinished(boolean canCall) {
        if (canCall) {
            activity.makeCall(false);
        } else {
            activity.disconnectCall(activity.getString(R.string.call_not_ready),
                    "result_is_null");
        }
    }
}
