package com.valvirex.android.utils;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps a prompt dialog up on the back key: only its OK button closes it.
 */
final class PromptDialogKeyListener implements DialogInterface.OnKeyListener {

    final DialogFragment fragment;

    PromptDialogKeyListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
