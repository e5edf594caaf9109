/*
 * Same as the other login button but calls qqmusicLogin, so both entry points report to the
 * activity's single musicLoginListener.
 */
package com.valvirex.vulture.activity;

import android.view.View;

import com.valvirex.vulture.qqmusic.MusicLoginManager;

/**
 * QQ音乐点击监听
 */
final class QqMusicLoginClickListener implements View.OnClickListener {

    final QqMusicLoginActivity activity;

    QqMusicLoginClickListener(QqMusicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MusicLoginManager.getInstance().qqmusicLogin(activity, activity.musicLoginListener);
    }
}
