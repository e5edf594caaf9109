/*
 * Handles the reject button of an incoming-call dialog. It calls setLanguage with the dialog index
 * and an empty string, then dismisses the dialog and removes its entry from incomingDialogs.
 */
package com.valvirex.vulture.activity.call;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.valvirex.vulture.activity.StaticValueHolder;

/*
  拒绝来电
 */
final class RejectCallClickListener implements DialogInterface.OnClickListener {

    final CallActivity activity;
    final int index;

    RejectCallClickListener(CallActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            StaticValueHolder.getValue().setLanguage(index, "");
        } catch (RemoteException e) {
            // Silently ignore
        }
        // These steps still run when the call throws RemoteException.
        dialog.dismiss();
        activity.incomingDialogs.delete(index);
    }
}
