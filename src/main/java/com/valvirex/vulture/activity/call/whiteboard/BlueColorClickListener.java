/*
 * Picks the blue pen: matches the color button's background, clears colorSelecting so
 * showWhiteboardToolBar(true) restores the drawing toolbar, then sets the pen color.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import com.eldeza.xiaodu.R;

final class BlueColorClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    BlueColorClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelectButton.setBackgroundResource(R.drawable.whiteboard_blue);
        cell.colorSelecting = false;
        cell.showWhiteboardToolBar(true);
        // Same value as BLUE_COLOR, which initViews also applies as the starting pen color.
        cell.boardView.setPenColor(0x2081bfL);
    }
}
