/*
 * Restyles an AlertDialog's negative and positive buttons as it is shown, giving both the same
 * background drawable and text color from the holder's context.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.eldeza.xiaodu.R;

final class DialogButtonStyler implements DialogInterface.OnShowListener {
    final CancelableAlertBuilder holder;

    DialogButtonStyler(CancelableAlertBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; a dialog lacking a
        // button returns null for it, which the checks below skip.
        Button negativeButton = ((AlertDialog)dialog).getButton(-2);
        Button positiveButton = ((AlertDialog)dialog).getButton(-1);
        if(negativeButton != null) {
            negativeButton.setBackgroundDrawable(this.holder.context.getResources().getDrawable(R.drawable.dialog_button_background));
            negativeButton.setTextColor(this.holder.context.getResources().getColor(R.color.nemo_black_70));
            negativeButton.invalidate();
        }

        if(positiveButton != null) {
            positiveButton.setBackgroundDrawable(this.holder.context.getResources().getDrawable(R.drawable.dialog_button_background));
            positiveButton.setTextColor(this.holder.context.getResources().getColor(R.color.nemo_black_70));
            positiveButton.invalidate();
        }

    }
}
