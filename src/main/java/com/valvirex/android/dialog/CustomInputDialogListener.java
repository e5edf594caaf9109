/*
 * Callback for CustomInputDialog buttons. left marks the left button, and text is the trimmed
 * input.
 */
package com.valvirex.android.dialog;

public interface CustomInputDialogListener {
    void customAlertDialogOnClick(CustomInputDialog dialog, boolean left,
                                  String text);
}
