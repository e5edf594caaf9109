/*
 * Defers DialogUtils.setMoberNumberDialog for UpgradeAccountActivity and the given delegate until
 * run() is called, so whoever posts this Runnable chooses when and on which thread the dialog
 * appears.
 */
package com.valvirex.vulture.activity.account_upgrade;

import com.valvirex.vulture.utils.DialogUtils;

final class SetMoberNumberDialogTask implements Runnable {

    final UpgradeAccountActivity activity;
    final DialogUtils.SetMoberNumberDialogDelegate delegate;

    SetMoberNumberDialogTask(UpgradeAccountActivity activity, DialogUtils.SetMoberNumberDialogDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        DialogUtils.setMoberNumberDialog(activity, delegate);
    }

}
