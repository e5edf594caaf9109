/*
 * Click listener for the whiteboard button. When the mode is off, it turns isWhiteboard on and
 * reports action 31 with the flag. When it is on, it asks for confirmation in a dialog that cannot
 * be cancelled, handled by WhiteboardExitConfirmListener and WhiteboardExitCancelListener.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

import com.valvirex.android.dialog.AlertDialogHelper;
import com.eldeza.xiaodu.R;

final class WhiteboardClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    WhiteboardClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (!toolbar.isWhiteboard) {
            // The flag is false here, so the toggle always sets it to true.
            toolbar.isWhiteboard = !toolbar.isWhiteboard;
            Bundle data = new Bundle();
            data.putBoolean("key_call_whiteboard_flag", toolbar.isWhiteboard);
            toolbar.callback.onUserAction(31, data);
        } else {
            // The flag is not changed here; only the confirm handler leaves whiteboard mode.
            new AlertDialogHelper(toolbar.getContext()).build().setTitle(toolbar.getContext().getString(R.string.exit_white_board_title)).setMessage(toolbar.getContext().getString(R.string.exit_white_board_content)).setPositiveButton(toolbar.getContext().getString(R.string.sure), new WhiteboardExitConfirmListener(this)).setNegativeButton(toolbar.getContext().getString(R.string.cancel), new WhiteboardExitCancelListener(this)).setCancelable(false).show();
        }

    }
}
