/*
 * Handles the progress dialog's background button. It sets the dialog's cancelled flag, which
 * stops onProgress from showing the dialog again or moving its bar, and then dismisses it.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;

class BackgroundLoadClickListener implements DialogInterface.OnClickListener {

    final DownloadProgressDialog downloadDialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        downloadDialog.cancelled = true;
        dialogInterface.dismiss();
    }

    BackgroundLoadClickListener(DownloadProgressDialog downloadDialog) {
        this.downloadDialog = downloadDialog;
    }
}
