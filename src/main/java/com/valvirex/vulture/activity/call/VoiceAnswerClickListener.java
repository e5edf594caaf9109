/*
 * Handles a tap on the voice-answer button. The fragment's handleCall runs once with action 35,
 * which silences ringing, and then a statistics event is posted.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class VoiceAnswerClickListener implements View.OnClickListener {
    final CallIncomingFragment fragment;

    VoiceAnswerClickListener(CallIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleCall(35);
        RxBus.get().post(new StatIncrease("11966"));
    }
}
