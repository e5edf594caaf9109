/*
 * Receives the result of an account-merge request for UpgradeAccountActivity. A failure reopens
 * the login dialog. A success sets a quiet logout, starts the bound service and opens the success
 * screen with the old and new phone numbers.
 */
package com.valvirex.vulture.activity.account_upgrade;

import android.os.RemoteException;

import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.stat.StatUtil;

final class MergeAccountCallback implements IUpgradeDuerCallBack {

    final UpgradeAccountActivity activity;

    MergeAccountCallback(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestFailed() {
        activity.showLoginDialog();
    }

    @Override
    public void requestSucc(Object data) {
        try {
            // These steps share one try, so a RemoteException from startService skips the success
            // screen and the stat.
            UpgradeDuerControler.getIns().setLogoutQuietlyNow(true);
            activity.getAIDLService().startService();
            activity.goUpgradeAccountSuccess(activity.phoneNumber, activity.userProfile.getCellPhone());
            StatUtil.statError("UPGRADE_APP_FINISH_MERGE_ACCOUNT_PAGE_OK");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
