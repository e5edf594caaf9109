/*
 * Caches the child views of one voice history row, found once when the row is inflated, along with
 * the owning adapter. The clicked and plain "incorrect" texts come in pairs that feedbackFlag
 * toggles against each other.
 */
package com.valvirex.vulture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.vulture.view.DeviceAvatarView;

public class VoiceHistoryHolder  {
    final VoiceHistoryAdapter adapter;
    TextView timeText;
    DeviceAvatarView avatar;
    View voiceLayout;
    TextView voiceTime;
    ImageView voiceImage;
    TextView understandText;
    TextView incorrectClicked;
    TextView headIncorrectText;
    TextView incorrectText;
    TextView headIncorrectClicked;

    public VoiceHistoryHolder(VoiceHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
