package com.valvirex.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

/**
 * The download prompt: the right button opens this app's page in the app store; the left one only
 * closes the prompt.
 */
final class DownloadClickListener implements AlertDialogCallback {

    final Context context;

    DownloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeft) {
        if (isLeft) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
