/*
 * Picks the red pen: matches the color button's background, clears colorSelecting so
 * showWhiteboardToolBar(true) restores the drawing toolbar, then sets the pen color.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import com.eldeza.xiaodu.R;

final class RedColorClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    RedColorClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelectButton.setBackgroundResource(R.drawable.whiteboard_red);
        cell.colorSelecting = false;
        cell.showWhiteboardToolBar(true);
        // Same value as WhiteBoardCell's RED_COLOR constant.
        cell.boardView.setPenColor(0xff6666L);
    }
}
