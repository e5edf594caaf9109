/*
 * On click, posts a stat event and asks the service to deleteNotification2 for the device. Any
 * exception from that call, including one from a null service, is swallowed so it never escapes
 * the click.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;

final class RemoteEndClickListener implements View.OnClickListener {
    final RemoteNewControllingActivity activity;

    RemoteEndClickListener(RemoteNewControllingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RxBus.get().post(new StatEvent("11808"));
        try {
            this.activity.getAIDLService().deleteNotification2(this.activity.deviceId);
        } catch (Exception ignored) {
        }
    }
}
