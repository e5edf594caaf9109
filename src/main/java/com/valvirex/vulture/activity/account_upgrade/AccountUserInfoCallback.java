/*
 * Fills the avatar and display name on UpgradeAccountActivity from the user-info result and logs
 * any failure. Start, finish and expired-session events do nothing.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;

final class AccountUserInfoCallback extends GetUserInfoCallback {

    final UpgradeAccountActivity activity;

    AccountUserInfoCallback(UpgradeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(GetUserInfoResult getUserInfoResult) {
        activity.logger.info("getUserInfo#onSuccess#getUserInfoResult:"+getUserInfoResult.toString());
        // portrait goes to the avatar loader and displayname goes to the name text, both read
        // directly from the result.
        activity.avatarView.loadAvatar(getUserInfoResult.portrait);
        activity.nameView.setText(getUserInfoResult.displayname);
    }

    @Override
    public void onFailure(GetUserInfoResult getUserInfoResult) {
        // On failure only a log entry is written, and the avatar and name views keep what they
        // showed before.
        activity.logger.severe("getUserInfo#onFailure#getUserInfoResult:"+getUserInfoResult);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
    }
}
