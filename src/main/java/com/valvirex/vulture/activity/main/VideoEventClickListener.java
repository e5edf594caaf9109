package com.valvirex.vulture.activity.main;

import android.view.View;

/**
 * Tap on the auto-record entry of {@link VideoEventView}: opens the newest event or the help page.
 */
final class VideoEventClickListener implements View.OnClickListener {
    final VideoEventView owner;

    VideoEventClickListener(VideoEventView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onEntryClick();
    }
}
