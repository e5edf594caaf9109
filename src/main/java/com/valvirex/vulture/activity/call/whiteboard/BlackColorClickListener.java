/*
 * Picks the black pen: matches the color button's background, clears colorSelecting so
 * showWhiteboardToolBar(true) restores the drawing toolbar, then sets the pen color.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import com.eldeza.xiaodu.R;

final class BlackColorClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    BlackColorClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelectButton.setBackgroundResource(R.drawable.whiteboard_black);
        cell.colorSelecting = false;
        cell.showWhiteboardToolBar(true);
        // Same value as WhiteBoardCell's BLACK_COLOR constant.
        cell.boardView.setPenColor(0x181818L);
    }
}
