/*
 * Receives a result string, shows it as an alert and stores it in AutoTestManager.roomPassword,
 * which UploadLogCommand polls until it is set.
 */
package com.valvirex.vulture.autotest;

import com.valvirex.android.utils.AlertUtil;

final class StatusCallback implements android.utils.ResultCallback {

    final AutoTestManager autoTest;

    StatusCallback(AutoTestManager autoTest) {
        this.autoTest = autoTest;
    }

    @Override
    public void onResult(String nemoId) {
        AlertUtil.showMessage(nemoId);
        AutoTestManager.roomPassword = nemoId;
    }

}
