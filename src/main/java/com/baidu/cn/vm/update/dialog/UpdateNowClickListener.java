/*
 * Positive-button handler of the update-available dialog. It calls the callback's onDismiss, which
 * UpdateActionHandler uses to start the download service, then dismisses the dialog.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;

/**
 * 用户点击立即更新。马上更新
 *
 */
class UpdateNowClickListener implements DialogInterface.OnClickListener {

    final UpdateAvailableDialog updateDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (updateDialog.listener != null) {
            updateDialog.listener.onDismiss();
        }
        dialogInterface.dismiss();
    }

    UpdateNowClickListener(UpdateAvailableDialog updateDialog) {
        this.updateDialog = updateDialog;
    }
}
