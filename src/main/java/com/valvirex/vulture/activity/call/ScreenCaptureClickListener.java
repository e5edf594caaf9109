/*
 * Handles a tap on the screen-capture button. It posts a statistic tagged for observer or talking
 * mode, reports action 7 to the toolbar callback, then plays the toolbar's camera click sound.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class ScreenCaptureClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    ScreenCaptureClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        RxBus.get()
                .post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_screen_capture" : "talking_screen_capture"));
        toolbar.callback.onUserAction(7, null);
        toolbar.playCameraClickSound();
    }
}
