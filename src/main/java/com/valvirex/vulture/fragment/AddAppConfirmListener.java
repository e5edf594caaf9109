/*
 * Dialog callback for PuzzleEducationFragment that, on a true action, opens AppInfoAddedActivity
 * with the owner's nemoId converted to a string and the flag true.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.vulture.activity.business.AppInfoAddedActivity;

/**
 * 添加App确认监听器
 *
 */
final class AddAppConfirmListener implements AlertDialogCallback {
    final PuzzleEducationFragment owner;

    AddAppConfirmListener(PuzzleEducationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog customAlertDialog, boolean action) {
        // A false action falls through and nothing happens.
        if (action) {
            AppInfoAddedActivity.startActivity(owner.getActivity(), String
                    .valueOf(owner.nemoId), true);
        }
    }
}
