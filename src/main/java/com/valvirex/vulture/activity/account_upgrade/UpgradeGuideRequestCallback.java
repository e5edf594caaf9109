/*
 * Routes the guide screen's request result. Failure goes to the upgrade login screen, and success
 * goes on to checkBdussValid without reading the payload.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;

final class UpgradeGuideRequestCallback implements IUpgradeDuerCallBack {

    final UpgradeGuideActivity activity;

    UpgradeGuideRequestCallback(UpgradeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestFailed() {
        activity.goUpgradeLogin();
    }

    @Override
    public void requestSucc(Object obj) {
        activity.checkBdussValid();
    }
}
