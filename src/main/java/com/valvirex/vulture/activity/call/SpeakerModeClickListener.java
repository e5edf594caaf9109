/*
 * Click listener that flips toolbar.speakerMode, updates the icon to match and reports action 26
 * with the new value in a Bundle. switchSpeakerLayout is disabled first, so later taps are ignored
 * until it is enabled again.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;
import android.view.View;

final class SpeakerModeClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    SpeakerModeClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        if (toolbar.switchSpeakerLayout.isEnabled()) {
            toolbar.switchSpeakerLayout.setEnabled(false);
            toolbar.speakerMode = !toolbar.speakerMode;
            toolbar.updateSpeakerIcon(toolbar.speakerMode);
            Bundle data = new Bundle();
            data.putBoolean("key_call_speaker_mode_flag", toolbar.speakerMode);
            toolbar.callback.onUserAction(26, data);
        }
    }
}
