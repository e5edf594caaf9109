/*
 * Negative-button handler of the update-available dialog. It reports CancelReason.UPDATE_CANCEL to
 * the dialog's callback when one is set, then dismisses. UpdateActionHandler.onCancel takes no
 * action for this reason.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;
import com.baidu.cn.vm.update.CancelReason;

/**
 *
 * 表征用户取消升级
 *
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateAvailableDialog updateDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (updateDialog.listener != null) {
            updateDialog.listener.onCancel(CancelReason.UPDATE_CANCEL);
        }
        dialogInterface.dismiss();
    }

    UpdateCancelListener(UpdateAvailableDialog updateDialog) {
        this.updateDialog = updateDialog;
    }
}
