/*
 * Selects the pencil: switches the board's draw tool to OPAQUE and unmutes only the pencil icon,
 * muting marker and eraser so just one tool icon reads as active.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import vulture.sharing.wb.view.DrawTool;

final class PencilClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    PencilClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.boardView.setDrawTool(DrawTool.OPAQUE);
        cell.pencilView.setMuted(false);
        cell.markerView.setMuted(true);
        cell.eraserView.setMuted(true);
    }
}
