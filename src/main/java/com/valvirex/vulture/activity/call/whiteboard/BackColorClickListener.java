/*
 * Leaves color selection without picking a color: clearing colorSelecting before
 * showWhiteboardToolBar(true) swaps the color toolbar back to the drawing toolbar.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class BackColorClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    BackColorClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelecting = false;
        cell.showWhiteboardToolBar(true);
    }
}
