package com.valvirex.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

/**
 * The add-failed dialog: the right button opens the dialer on the customer service number; the left
 * one only closes the dialog.
 */
final class CallServiceClickListener implements AlertDialogCallback {

    final String phoneNumber;
    final Context context;

    CallServiceClickListener(String phoneNumber, Context context) {
        this.phoneNumber = phoneNumber;
        this.context = context;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeft) {
        if (isLeft) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
