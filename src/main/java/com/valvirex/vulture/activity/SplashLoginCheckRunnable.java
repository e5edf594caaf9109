/*
 * Asks the bound service whether the user is verified, and any exception counts as not verified. A
 * verified user only sets shouldOpenMain, while an unverified one is forwarded at once through
 * gotoWhere with startupReady.
 */
package com.valvirex.vulture.activity;

/**
 * 启动Splash登录检查任务
 */
final class SplashLoginCheckRunnable implements Runnable {

    final SplashActivity activity;

    SplashLoginCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean verified = false;
        try {
            verified = activity.getAIDLService().isVerified();
        } catch (Exception e) {

        }
        if (verified) {
            activity.shouldOpenMain = true;
        } else {
            SplashActivity.logger.info("START# forwardThread");
            activity.gotoWhere(activity.startupReady);
        }
    }
}
