/*
 * Closes the music login message screen on click by calling finish, with no result set and no
 * stats event.
 */
package com.valvirex.vulture.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{
    final QqMusicLoginMessageActivity activity;

    FinishClickListener(QqMusicLoginMessageActivity qqmusicloginmessageactivity) {
        activity = qqmusicloginmessageactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
