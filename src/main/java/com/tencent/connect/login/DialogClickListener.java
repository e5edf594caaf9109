/*
 * Base for click handlers on a feedback dialog, holding the dialog to dismiss and the
 * FeedbackDialogListener it belongs to.
 */
package com.tencent.connect.login;

import android.app.Dialog;
import android.view.View;

abstract class DialogClickListener implements View.OnClickListener {
    Dialog dialog;
    final /* synthetic */ FeedbackDialogListener owner;

    DialogClickListener(FeedbackDialogListener feedbackdialoglistener, Dialog dialog) {
        this.owner = feedbackdialoglistener;
        this.dialog = dialog;
    }
}
