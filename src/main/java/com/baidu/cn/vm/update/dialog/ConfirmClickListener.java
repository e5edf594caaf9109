/*
 * Positive-button handler for the presenter's dialog. It calls the presenter's callback onShow
 * when one is set, then dismisses the dialog.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;

/**
 * 用户点击确认
 *
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final DialogPresenter presenter;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (presenter.listener != null) {
            presenter.listener.onShow();
        }
        dialogInterface.dismiss();
    }

    ConfirmClickListener(DialogPresenter presenter) {
        this.presenter = presenter;
    }
}
