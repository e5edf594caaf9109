/*
 * Show listener for CustomInputDialog. Through the host's context, it asks the InputMethodManager
 * to show the soft keyboard for the host's inputView once the dialog is visible.
 */
package com.valvirex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class InputMethodShowListener implements DialogInterface.OnShowListener {
    final CustomInputDialog host;

    InputMethodShowListener(CustomInputDialog __host) {
        host = __host;
    }

    @Override
    public void onShow(DialogInterface __dialog) {
        InputMethodManager imm = (InputMethodManager)host.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the system may decline.
        imm.showSoftInput(host.inputView, InputMethodManager.SHOW_IMPLICIT);
    }
}
