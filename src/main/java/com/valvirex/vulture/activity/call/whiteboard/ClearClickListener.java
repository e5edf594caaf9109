/*
 * Clear button on the drawing toolbar; delegates to showClearDialog, which notifies the
 * WhiteBoardListener before showing the confirmation dialog.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    ClearClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.showClearDialog();
    }
}
