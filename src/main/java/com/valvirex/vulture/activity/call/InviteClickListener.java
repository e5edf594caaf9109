/*
 * Handles a tap on the toolbar's invite button. It records a CallConversation stat through
 * RtcStatSdk, posts the talking_invitation statistic on RxBus, then reports action 19 to the
 * toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class InviteClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    InviteClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        RtcStatSdk.statWithEvent("CallConversation", 0);
        RxBus.get().post(new StatIncrease("talking_invitation"));
        toolbar.callback.onUserAction(19, null);
    }
}
