/*
 * Runnable posted to the QqMusicLoginDialog handler when loginBaiduFail is reported. For login
 * type 0 or 1 it shows the session failure message with the failure icon.
 */
package com.valvirex.android.dialog;

import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

final class BaiduLoginFailRunnable implements Runnable {
    final QqMusicLoginCallback owner;
    final int loginType;

    BaiduLoginFailRunnable(QqMusicLoginCallback __owner, int __loginType) {
        owner = __owner;
        loginType = __loginType;
    }

    @Override
    public void run() {
        // Any loginType other than 0 or 1 shows nothing.
        if(loginType == 0) {
            AlertUtil.showSessionMessageNow("登录失败", R.drawable.qqmusic_login_fail_icon);
        } else if(loginType == 1) {
            AlertUtil.showSessionMessageNow("登录失败", R.drawable.qqmusic_login_fail_icon);
        }
    }
}
