/*
 * Handles an IVR dialog answer like IvrPromptDialogCallback, but holds ResetPwdActivity directly
 * instead of going through a click listener.
 */
package com.valvirex.vulture.activity.login;

import android.os.RemoteException;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class IvrRequestDialogCallback implements AlertDialogCallback {

    final ResetPwdActivity activity;

    IvrRequestDialogCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean cancelBtnOnClick) {
        // Cancel does nothing; the other button sends "ivr" with the phone number and the static
        // deviceId through the activity's AIDL service.
        if (!cancelBtnOnClick) {
            try {
                activity.getAIDLService().sendCommandTo(activity.phoneNumber,
                        ResetPwdActivity.deviceId, "ivr");
            } catch (RemoteException re) {
            }
        }
    }
}
