/*
 * Confirm handler for the exit-whiteboard dialog. It flips isWhiteboard through the owning
 * listener's toolbar and reports action 32 with no data.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class WhiteboardExitConfirmListener implements View.OnClickListener {
    final WhiteboardClickListener whiteboardListener;

    WhiteboardExitConfirmListener(WhiteboardClickListener whiteboardListener) {
        this.whiteboardListener = whiteboardListener;
    }

    @Override
    public void onClick(View view) {
        // The flag is true whenever this dialog is shown, so the toggle turns it off.
        whiteboardListener.toolbar.isWhiteboard = !whiteboardListener.toolbar.isWhiteboard;
        whiteboardListener.toolbar.callback.onUserAction(32, null);
    }
}
