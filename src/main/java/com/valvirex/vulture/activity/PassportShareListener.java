/*
 * Receives the account manager's share notification and only logs it, leaving the application it
 * holds unchanged.
 */
package com.valvirex.vulture.activity;

import com.baidu.sapi2.SapiAccountManager;

/**
 * 百度账号共享监听器
 */
final class PassportShareListener implements SapiAccountManager.ReceiveShareListener {

    final MobileApplication application;

    PassportShareListener(MobileApplication application) {
        this.application = application;
    }

    @Override
    public void onReceiveShare() {
        MobileApplication.logger.info("PassPort onReceiveShare ");
    }
}
