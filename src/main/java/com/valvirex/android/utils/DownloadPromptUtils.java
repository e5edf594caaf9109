/*
 * Shows a two-button prompt with the given message: cancel on the left and go-download on the
 * right. Clicks go to a DownloadClickListener built from the same context.
 */
package com.valvirex.android.utils;

import android.app.FragmentManager;
import android.content.Context;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.eldeza.xiaodu.R;

public class DownloadPromptUtils {

    public static void showDownloadPrompt(Context context, FragmentManager fragmentManager,String message) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context).
                setMessage(message).
                setLeftText(context.getString(R.string.action_cancel)).
                setRightText(context.getString(R.string.go_download)).setCallback(new DownloadClickListener(context));
        customAlertDialog.show();
    }
}
