/*
 * Negative-button handler of the install confirmation dialog. It reports
 * CancelReason.INSTALL_CANCEL to the dialog's callback when one is set, then dismisses.
 * UpdateActionHandler answers that reason by building and showing another dialog.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;
import com.baidu.cn.vm.update.CancelReason;

/**
 * 表征用户取消安装
 *
 */
class InstallCancelListener implements DialogInterface.OnClickListener {

    final InstallConfirmDialog installDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (installDialog.listener != null) {
            installDialog.listener.onCancel(CancelReason.INSTALL_CANCEL);
        }
        dialogInterface.dismiss();
    }

    InstallCancelListener(InstallConfirmDialog installDialog) {
        this.installDialog = installDialog;
    }
}
