package com.valvirex.vulture.activity;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;

/**
 * A FishUI version answer for the current device offers the child user agreement; a failed
 * request changes nothing.
 */
final class DuerUpgradeCallback implements IUpgradeDuerCallBack {
    final Main2Activity activity;

    DuerUpgradeCallback(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void requestFailed() {
        activity.logger.info("getFishUIVersion requestFailed");
    }

    @Override
    public void requestSucc(Object fishUIVersion) {
        activity.logger.info("getFishUIVersion " + fishUIVersion);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showChildUserAgreement();
            }
        });
    }
}
