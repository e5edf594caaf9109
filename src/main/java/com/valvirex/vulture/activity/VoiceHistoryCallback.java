/*
 * Handles the input dialog result for one voice history record, sending the entered text to the
 * AIDL service's updateRecord with the record id, list position and device id.
 */
package com.valvirex.vulture.activity;

import android.os.RemoteException;
import android.text.TextUtils;

import com.valvirex.android.dialog.InputDialog;
import com.valvirex.android.dialog.InputDialogListener;

final class VoiceHistoryCallback implements InputDialogListener {
    final long recordId;
    final int position;
    final VoiceHistoryActivity activity;

    VoiceHistoryCallback(VoiceHistoryActivity voicehistoryactivity, long l, int i) {
        activity = voicehistoryactivity;
        recordId = l;
        position = i;
    }

    public void onInputResult(InputDialog inputdialog, boolean flag, String s) {
        // pendingFeedback is raised on every result, including the early return, and cleared 500
        // ms later, so reaching the top row loads nothing in that window.
        activity.pendingFeedback = true;
        activity.handler.postDelayed(new ClearRequestFlagRunnable(this), 500L);
        if (flag) {
            return;
        }
        // Without the service or an adapter the text is dropped and only the pause applies.
        if (activity.getAIDLService() == null || activity.adapter == null) {
            return;
        }
        // Null or empty input is sent as an empty string.
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        try {
            activity.getAIDLService().updateRecord(recordId, position, s, activity.deviceId);
        } catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }
}
