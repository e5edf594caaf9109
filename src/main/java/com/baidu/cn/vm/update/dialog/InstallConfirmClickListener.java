/*
 * Positive-button handler of the install confirmation dialog. It calls the callback's onShow,
 * which UpdateActionHandler uses to install the package, then dismisses the dialog.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;

/**
 * 用户确认安装
 *
 */
class InstallConfirmClickListener implements DialogInterface.OnClickListener {

    final InstallConfirmDialog installDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (installDialog.listener != null) {
            installDialog.listener.onShow();
        }
        dialogInterface.dismiss();
    }

    InstallConfirmClickListener(InstallConfirmDialog installDialog) {
        this.installDialog = installDialog;
    }
}
