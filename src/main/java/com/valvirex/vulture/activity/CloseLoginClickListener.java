/*
 * Click handler that finishes the login activity it holds, closing that screen and doing nothing
 * else.
 */
package com.valvirex.vulture.activity;

import android.view.View;

/**
 * 关闭登录点击监听
 */
final class CloseLoginClickListener implements View.OnClickListener {

    final QqMusicLoginActivity activity;

    CloseLoginClickListener(QqMusicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
