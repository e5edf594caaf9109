/*
 * Negative button of the dialog built in showClearDialog; calls hideClearConfirm only, so the
 * board is not refreshed.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class CancelClearDialogClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    CancelClearDialogClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.hideClearConfirm();
    }
}
