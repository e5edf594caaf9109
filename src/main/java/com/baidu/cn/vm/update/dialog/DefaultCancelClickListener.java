/*
 * Negative-button handler for the presenter's dialog. It reports CancelReason.DEF_CANCEL to the
 * presenter's callback when one is set, then dismisses. UpdateActionHandler.onCancel takes no
 * action for this reason.
 */
package com.baidu.cn.vm.update.dialog;

import android.content.DialogInterface;
import com.baidu.cn.vm.update.CancelReason;

/**
 * 默认对话框的取消回调
 *
 */
class DefaultCancelClickListener implements DialogInterface.OnClickListener {

    final DialogPresenter presenter;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (presenter.listener != null) {
            presenter.listener.onCancel(CancelReason.DEF_CANCEL);
        }
        dialogInterface.dismiss();
    }

    DefaultCancelClickListener(DialogPresenter presenter) {
        this.presenter = presenter;
    }
}
