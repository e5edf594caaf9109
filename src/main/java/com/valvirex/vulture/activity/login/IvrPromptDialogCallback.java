/*
 * Handles the answer to the IVR dialog opened by IvrPromptClickListener, reaching ResetPwdActivity
 * through that listener's activity field.
 */
package com.valvirex.vulture.activity.login;

import android.os.RemoteException;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class IvrPromptDialogCallback implements AlertDialogCallback {

    final IvrPromptClickListener owner;


    IvrPromptDialogCallback(IvrPromptClickListener o) {
        this.owner = o;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean cancelBtnOnClick) {

        // Only the non-cancel button sends the "ivr" command, with the activity's phone number and
        // the static deviceId, through the activity's AIDL service; cancel does nothing.
        if (!cancelBtnOnClick) {
            try {
                owner.activity.getAIDLService().sendCommandTo(owner.activity.phoneNumber,
                        ResetPwdActivity.deviceId, "ivr");
            } catch (RemoteException re) {
            }
        }
    }
}
