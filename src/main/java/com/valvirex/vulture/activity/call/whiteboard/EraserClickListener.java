/*
 * Selects the eraser: switches the board's draw tool to ERASER and unmutes only the eraser icon,
 * muting pencil and marker so just one tool icon reads as active.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import vulture.sharing.wb.view.DrawTool;

final class EraserClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    EraserClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.boardView.setDrawTool(DrawTool.ERASER);
        cell.eraserView.setMuted(false);
        cell.pencilView.setMuted(true);
        cell.markerView.setMuted(true);
    }
}
