/*
 * On click, reports the welcome operation as consumed and cancels the pending skipWelcomeTask so
 * it cannot also run. It then opens the web page for the clicked view.
 */
package com.valvirex.vulture.activity;

import android.view.View;

/**
 * 启动Splash跳过点击监听器
 */
final class SplashSkipClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportWelcomeEvent("consumed", activity.welcomeOperation.getOperationId());
        activity.handler.removeCallbacks(activity.skipWelcomeTask);
        activity.openWebPage(v);
    }
}
