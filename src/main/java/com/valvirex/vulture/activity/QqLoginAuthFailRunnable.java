/*
 * Posted to the login activity's handler after an authorization failure. It shows the login-failed
 * session message with the failure icon when loginType is 0 or 1; any other type shows nothing.
 */
package com.valvirex.vulture.activity;

import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

/**
 * qq登录授权失败任务
 */
final class QqLoginAuthFailRunnable implements Runnable {

    final QqMusicLoginListener listener;
    final int loginType;

    QqLoginAuthFailRunnable(QqMusicLoginListener listener, int loginType) {
        this.listener = listener;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        if (loginType == 0) {
            AlertUtil.showSessionMessageNow("登录失败", R.drawable.qqmusic_login_fail_icon);
        } else if (loginType == 1) {
            AlertUtil.showSessionMessageNow("登录失败", R.drawable.qqmusic_login_fail_icon);
        }
    }
}
