/*
 * Handles a tap on the end-call button. It first gives up the fragment's audio focus when the
 * ringing path created an AudioManager, then handles action 0 once through the fragment and posts
 * a statistics event.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class EndCallClickListener implements View.OnClickListener {
    final CallIncomingFragment fragment;

    EndCallClickListener(CallIncomingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.audioManager != null) {
            fragment.audioManager.abandonAudioFocus(fragment);
        }
        fragment.handleCall(0);
        RxBus.get().post(new StatIncrease("11964"));
    }
}
