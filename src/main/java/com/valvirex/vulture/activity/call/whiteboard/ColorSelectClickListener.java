/*
 * Opens color selection: setting colorSelecting before showWhiteboardToolBar(true) makes that call
 * hide the drawing toolbar and show the color toolbar.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

final class ColorSelectClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    ColorSelectClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelecting = true;
        cell.showWhiteboardToolBar(true);
    }
}
