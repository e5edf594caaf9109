/*
 * Shows the upload limit message when the grid adapter reports the limit;
 * ChooseImageActivity.initGrid registers it.
 */
package com.valvirex.vulture.activity.common;

import com.valvirex.android.utils.AlertUtil;
import com.eldeza.xiaodu.R;

/**
 * Shows a message when the upload limit is reached
 */
final class UploadLimitListener implements MaxLimitListener {
    final ChooseImageActivity activity;

    UploadLimitListener(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLimitReached(int reached) {
        // The reported value, not the activity's field, fills the upload_max_limitation format
        // string.
        AlertUtil.showDelayedMessage(String.format(activity.getString(R.string.upload_max_limitation), reached), 3000);
    }
}
