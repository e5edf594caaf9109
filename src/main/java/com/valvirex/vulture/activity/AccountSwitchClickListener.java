/*
 * Handles a tap on the account-switch control of the music login screen: it records a statistics
 * event with the user id, then asks the music manager to show its login dialog.
 */
package com.valvirex.vulture.activity;

import android.view.View;

import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.stat.StatUtil;

final class AccountSwitchClickListener implements View.OnClickListener {
    final QqMusicLoginMessageActivity activity;

    AccountSwitchClickListener(QqMusicLoginMessageActivity baseactivity) {
        activity = baseactivity;
    }

    public void onClick(View view) {
        StatUtil.statEventWithUserId(5129, "show", "QQ_MUSIC_LOGIN_ACCOUNT_SWITCH");
        MusicManager.getInstance().showMusicLoginDialog2(activity, 1);
    }
}
