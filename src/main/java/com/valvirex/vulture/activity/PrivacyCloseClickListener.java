/*
 * Click handler that finishes the privacy activity it holds, closing that screen and doing nothing
 * else.
 */
package com.valvirex.vulture.activity;

import android.view.View;

/**
 * 隐私关闭按钮点击监听
 */
final class PrivacyCloseClickListener implements View.OnClickListener {

    final PrivacyActivity activity;

    PrivacyCloseClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
