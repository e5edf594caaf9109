package com.valvirex.android.utils;

import android.aidl.INemoCallService;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;

/**
 * The buttons of the child user agreement dialog. Continue (right) stores the consent; quit (left)
 * stores its absence and turns off the guard and children-only recording modes of every device.
 * Then the caller's callback, if any, gets the click.
 */
final class AgreementClickListener implements AlertDialogCallback {

    final INemoCallService service;
    final AlertDialogCallback callback;

    AgreementClickListener(INemoCallService service, AlertDialogCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeft) {
        ChildUserAgreementUtils.setChildUserAgreement(!isLeft);
        if (isLeft) {
            ChildUserAgreementUtils.updateAllDeviceConfig(service);
        }
        if (callback != null) {
            callback.customAlertDialogOnClick(dialog, isLeft);
        }
    }
}
