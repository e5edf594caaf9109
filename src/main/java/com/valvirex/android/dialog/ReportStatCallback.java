/*
 * Alert callback that records stat 11812 on RxBus for either button, without checking isLeft or
 * touching the dialog.
 */
package com.valvirex.android.dialog;

import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class ReportStatCallback implements AlertDialogCallback {
    final GlobalDialogManager host;

    ReportStatCallback(GlobalDialogManager __host) {
        host = __host;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog __dialog, boolean __isLeft) {
        RxBus.get().post(new StatIncrease("11812"));
    }
}
