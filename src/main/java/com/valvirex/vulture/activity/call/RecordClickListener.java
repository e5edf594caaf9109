/*
 * Starts or stops recording from the toolbar. While recording, it asks the toolbar to stop.
 * Otherwise it posts a statistics tag chosen by observer mode and reports action 4. If isRecording
 * is still true afterwards, the record layout is disabled.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class RecordClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    RecordClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    private void requestRecord() {
        toolbar.callback.onUserAction(4, null);
    }

    @Override
    public void onClick(View view) {
        if (toolbar.isRecording) {
            toolbar.stopRecording();
        } else {
            RxBus.get().post(new StatIncrease(CallSourceType.OBSERVER.equals(toolbar.layoutStatus) ? "observing_record" : "talking_record"));
            requestRecord();
        }
        if (toolbar.isRecording) {
            toolbar.recordingBtnLayout.setEnabled(false);
        }
    }
}
