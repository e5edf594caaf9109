/*
 * Handles a tap on the switch-camera control, acting only while switchCameraLayout is enabled. It
 * disables that layout before reporting action 8, so taps are ignored until the layout is enabled
 * again. It also records a CallSwitchCamera stat and posts talking_switch_camera.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class SwitchCameraClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    SwitchCameraClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.switchCameraLayout.isEnabled()) {
            RtcStatSdk.statWithEvent("CallSwitchCamera", 0);
            toolbar.switchCameraLayout.setEnabled(false);
            RxBus.get().post(new StatIncrease("talking_switch_camera"));
            toolbar.callback.onUserAction(8, null);
        }
    }
}
