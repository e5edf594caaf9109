/*
 * Wraps a caller's click listener for a SharePopupWindow so that each click runs it first and then
 * dismisses the popup.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {

    final SharePopupWindow owner;
    final View.OnClickListener listener;

    ConfirmDialogClickListener(SharePopupWindow owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        owner.dismiss();
    }

}
