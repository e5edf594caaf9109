/*
 * Cancel button of the in-layout clear confirmation view; it only hides that view and leaves the
 * board content untouched.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class CancelClearClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    CancelClearClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.hideClearConfirm();
    }
}
