/*
 * Cancel handler for the exit-whiteboard dialog. Its click does nothing, so whiteboard mode stays
 * on.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class WhiteboardExitCancelListener implements View.OnClickListener {
    final WhiteboardClickListener whiteboardListener;

    WhiteboardExitCancelListener(WhiteboardClickListener whiteboardListener) {
        this.whiteboardListener = whiteboardListener;
    }

    @Override
    public void onClick(View view) {
    }
}
