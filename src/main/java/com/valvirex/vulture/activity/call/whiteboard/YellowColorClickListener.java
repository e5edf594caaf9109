/*
 * Picks the yellow pen: matches the color button's background, clears colorSelecting so
 * showWhiteboardToolBar(true) restores the drawing toolbar, then sets the pen color.
 */
package com.valvirex.vulture.activity.call.whiteboard;

import android.view.View;

import com.eldeza.xiaodu.R;

final class YellowColorClickListener implements View.OnClickListener {
    final WhiteBoardCell cell;

    YellowColorClickListener(WhiteBoardCell WhiteBoardCell) {
        this.cell = WhiteBoardCell;
    }

    @Override
    public void onClick(View v) {
        cell.colorSelectButton.setBackgroundResource(R.drawable.whiteboard_yellow);
        cell.colorSelecting = false;
        cell.showWhiteboardToolBar(true);
        // Same value as WhiteBoardCell's YELLOW_COLOR constant.
        cell.boardView.setPenColor(0xffc766L);
    }
}
