/*
 * Close-button listener for EnterRoomPwdDialog: it dismisses the dialog first, then notifies the
 * host's callback through onClose.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final EnterRoomPwdDialog host;

    CloseClickListener(EnterRoomPwdDialog __host) {
        host = __host;
    }

    @Override
    public void onClick(View view) {
        host.dismissDialog();
        host.callback.onClose();
    }
}
