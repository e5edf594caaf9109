/*
 * Callback attached to the error dialog that MultiAccountChooseActivity.showErrorDialog builds.
 */
package com.valvirex.vulture.activity.unicom;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

final class AlertDialogListener implements AlertDialogCallback {

    final MultiAccountChooseActivity activity;

    AlertDialogListener(MultiAccountChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty body: a button tap runs no activity code, whichever button was pressed.
     */
    @Override
    public void customAlertDialogOnClick(CustomAlertDialog alertDialog,
                                         boolean isLeftOrRightBtnClick) {
    }

}
