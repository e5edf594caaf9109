/*
 * Selects the marker: switches the board's draw tool to TRANSLUCENT and unmutes only the marker
 * icon, muting pencil and eraser so just one tool icon reads as active.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import vulture.sharing.wb.view.DrawTool;

final class MarkerClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    MarkerClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.boardView.setDrawTool(DrawTool.TRANSLUCENT);
        cell.markerView.setMuted(false);
        cell.pencilView.setMuted(true);
        cell.eraserView.setMuted(true);
    }
}
