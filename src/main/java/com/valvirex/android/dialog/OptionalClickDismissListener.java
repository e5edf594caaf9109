/*
 * Like ClickThenDismissListener, but it tolerates a null listener: the wrapped listener runs if
 * present, then the AlertDialogHelper's dialog is dismissed in every case.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class OptionalClickDismissListener implements View.OnClickListener {
    final AlertDialogHelper dialog;
    final View.OnClickListener clickListener;

    OptionalClickDismissListener(AlertDialogHelper __dialog, View.OnClickListener __clickListener) {
        dialog = __dialog;
        clickListener = __clickListener;
    }

    @Override
    public void onClick(View __view) {
        // With a null listener, the button acts as a plain close button.
        if(clickListener != null) {
            clickListener.onClick(__view);
        }
        dialog.dialog.dismiss();
    }
}
