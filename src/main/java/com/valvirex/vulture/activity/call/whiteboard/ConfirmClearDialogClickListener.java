/*
 * Positive button of the dialog built in showClearDialog: runs boardView.refresh() and then
 * hideClearConfirm(), the same steps as WhiteBoardCell.refresh().
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class ConfirmClearDialogClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    ConfirmClearDialogClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.boardView.refresh();
        cell.hideClearConfirm();
    }
}
