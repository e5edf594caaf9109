/*
 * Handles a tap on the answer button. It stamps the shared call-record report with the scene and
 * the tap time, asks the fragment to handle action 37, then posts a statistics event.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.cdr.CallRecordReport;

final class AnswerClickListener implements View.OnClickListener {
    final CallIncomingFragment fragment;

    AnswerClickListener(CallIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CallRecordReport.CALL_PROPERTY.scene = "income_accept";
        CallRecordReport.CALL_PROPERTY.trigger = System.currentTimeMillis();
        fragment.handleCall(37);
        RxBus.get().post(new StatIncrease("11963"));
    }
}
