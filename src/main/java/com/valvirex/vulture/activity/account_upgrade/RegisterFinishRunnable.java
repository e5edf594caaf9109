package com.valvirex.vulture.activity.account_upgrade;

/**
 * Lets showMaskedPhoneNumber run on the UI thread through runOnUiThread.
 */
final class RegisterFinishRunnable implements Runnable {

    final DuerRegisterCallback parent;

    RegisterFinishRunnable(DuerRegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.showMaskedPhoneNumber();
    }
}
