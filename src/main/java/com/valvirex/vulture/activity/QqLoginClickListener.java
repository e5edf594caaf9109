/*
 * Starts login through MusicLoginManager.qqLogin, passing the activity and its musicLoginListener.
 * That listener then receives the authorization and sign-in results.
 */
package com.valvirex.vulture.activity;

import android.view.View;

import com.valvirex.vulture.qqmusic.MusicLoginManager;

/**
 * QQ登录按钮点击监听
 */
final class QqLoginClickListener implements View.OnClickListener {

    final QqMusicLoginActivity activity;

    QqLoginClickListener(QqMusicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MusicLoginManager.getInstance().qqLogin(activity, activity.musicLoginListener);
    }
}
