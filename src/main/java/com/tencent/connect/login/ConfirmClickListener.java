/*
 * Handles the confirm button of a feedback dialog. It notifies the owning FeedbackDialogListener,
 * dismisses the dialog if it is still showing, then passes the stored response to the callback's
 * onComplete.
 */
package com.tencent.connect.login;

import android.app.Dialog;
import android.view.View;

import com.tencent.tauth.IUiListener;

class ConfirmClickListener extends DialogClickListener {
    final /* synthetic */ Object response;

    final /* synthetic */ IUiListener callback;

    final /* synthetic */ FeedbackDialogListener feedbackListener;

    ConfirmClickListener(FeedbackDialogListener feedbackdialoglistener, Dialog dialog, IUiListener uiListener, Object obj) {
        super(feedbackdialoglistener, dialog);
        this.feedbackListener = feedbackdialoglistener;
        this.callback = uiListener;
        this.response = obj;
    }

    @Override
    public void onClick(View view) {
        this.feedbackListener.onConfirm();
        // The showing check skips dismissing a dialog that is already closed, but the callback
        // runs either way.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.onComplete(this.response);
        }
    }
}
