/*
 * Positive-button handler of the forced update dialog. It calls the dialog's callback onDismiss,
 * which UpdateActionHandler uses to start the download service, then dismisses the dialog.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;

/**
 * 强制升级，用户点击更新
 *
 */
class ForceUpdateClickListener implements DialogInterface.OnClickListener {

    final ForcedUpdateDialog forcedDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (forcedDialog.listener != null) {
            forcedDialog.listener.onDismiss();
        }
        dialogInterface.dismiss();
    }

    ForceUpdateClickListener(ForcedUpdateDialog forcedDialog) {
        this.forcedDialog = forcedDialog;
    }
}
