/*
 * Callback for an outgoing-call alert. The right button records stat 11810 and starts CallActivity
 * with the out-call action, the given extras plus call_type "2", and KEY_OUTGOING_QUERY_RESULT set
 * to false. The left button only records stat 11811.
 */
package com.valvirex.android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.activity.call.CallActivity;
import com.hwangjr.rxbus.RxBus;

final class OutgoingCallCallback implements AlertDialogCallback {
    final GlobalDialogManager host;
    final Activity activity;
    final Bundle extras;

    OutgoingCallCallback(GlobalDialogManager __host, Activity __activity, Bundle __extras) {
        host = __host;
        activity = __activity;
        extras = __extras;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog __dialog, boolean __isLeft) {
        if(!__isLeft) {
            RxBus.get().post(new StatIncrease("11810"));
            Intent intent = new Intent(activity, CallActivity.class);
            intent.setAction("com.eldeza.xiaodu.intent.action.call.out_call");
            // putString writes into the Bundle that was passed in, so the caller's Bundle also
            // carries call_type afterwards.
            extras.putString("call_type", "2");
            intent.putExtras(extras);
            intent.putExtra("KEY_OUTGOING_QUERY_RESULT", false);
            activity.startActivity(intent);
        } else {
            RxBus.get().post(new StatIncrease("11811"));
        }
    }
}
