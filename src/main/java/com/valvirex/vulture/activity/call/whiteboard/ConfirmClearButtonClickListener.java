/*
 * Confirm button of the in-layout clear confirmation view: refreshes the board and then hides the
 * view, the same two steps as WhiteBoardCell.refresh().
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class ConfirmClearButtonClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    ConfirmClearButtonClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.boardView.refresh();
        cell.hideClearConfirm();
    }
}
