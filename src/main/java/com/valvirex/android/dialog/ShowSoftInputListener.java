/*
 * When an InputDialog appears, asks the input method service to show the soft keyboard for its
 * inputView, using SHOW_IMPLICIT so the request counts as implicit, not an explicit user demand.
 */
package com.valvirex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputListener implements DialogInterface.OnShowListener {

    final InputDialog owner;

    ShowSoftInputListener(InputDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) owner.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.inputView, InputMethodManager.SHOW_IMPLICIT);
    }
}
