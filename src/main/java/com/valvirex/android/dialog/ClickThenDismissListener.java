/*
 * Wraps a click listener so that the dialog held by an AlertDialogHelper closes after the wrapped
 * listener runs.
 */
package com.valvirex.android.dialog;

import android.view.View;

final class ClickThenDismissListener implements View.OnClickListener {
    final AlertDialogHelper dialog;
    final View.OnClickListener clickListener;

    ClickThenDismissListener(AlertDialogHelper __dialog, View.OnClickListener __clickListener) {
        dialog = __dialog;
        clickListener = __clickListener;
    }

    @Override
    public void onClick(View __view) {
        // Runs before dismiss. A null clickListener would throw here, unlike in
        // OptionalClickDismissListener.
        clickListener.onClick(__view);
        dialog.dialog.dismiss();
    }
}
