package com.valvirex.android.utils;

import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * The OK button of a prompt dialog: closes the prompt's fragment.
 */
final class PromptDialogOkListener implements DialogInterface.OnClickListener {

    final DialogFragment fragment;

    PromptDialogOkListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissAllowingStateLoss();
    }
}
