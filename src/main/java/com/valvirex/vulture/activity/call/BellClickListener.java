/*
 * Handles the bell button in the call toolbar. The statistics tag depends on whether the layout
 * status is OBSERVER. With the buzzer muted, the tap reports action 17. Otherwise it shows the
 * second toolbar, reports action 204 and, 50 ms later, redraws the volume slider and icon from
 * remoteVolume.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class BellClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    BellClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.buzzerMuted) {
            RxBus.get().post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_shake_bell" : "talking_shake_bell"));
            toolbar.callback.onUserAction(17, null);
        } else {
            RxBus.get().post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_reminder" : "talking_reminder"));
            toolbar.showSecondToolbar(true);
            toolbar.callback.onUserAction(204, null);
            toolbar.getHandler().postDelayed(new VolumeRestoreRunnable(this), 50L);
        }
    }
}
