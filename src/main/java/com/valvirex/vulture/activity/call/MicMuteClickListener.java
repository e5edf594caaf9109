/*
 * Logs a microphone-mute tap, resets the toolbar's pendingState to 0 and reports action 6 to the
 * toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class MicMuteClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    MicMuteClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        toolbar.logger.info("mMicMuteView.OnClick");
        toolbar.pendingState = 0;
        toolbar.callback.onUserAction(6, null);
    }
}
