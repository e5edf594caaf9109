package com.valvirex.android.dialog;

import android.view.View;

/**
 * Click handler that only dismisses the helper's dialog, with no callback.
 */
final class DismissClickListener implements View.OnClickListener {
    final AlertDialogHelper dialog;

    DismissClickListener(AlertDialogHelper __dialog) {
        dialog = __dialog;
    }

    @Override
    public void onClick(View __view) {
        dialog.dialog.dismiss();
    }
}
