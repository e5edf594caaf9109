/*
 * Handles a tap on the toolbar's hang-up view. It records a CallHangUp stat, disables the given
 * view so further taps deliver no clicks, then reports action 3 to the toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class HangUpClickListener implements View.OnClickListener {
    final Toolbar toolbar;
    final View hangUpView;

    HangUpClickListener(Toolbar toolbar, View hangUpView) {
        this.toolbar = toolbar;
        this.hangUpView = hangUpView;
    }

    @Override
    public void onClick(View view) {
        RtcStatSdk.statWithEvent("CallHangUp", 0);
        hangUpView.setEnabled(false);
        toolbar.callback.onUserAction(3, null);
    }
}
