/*
 * Runs one tick of RegisterActivity's resend countdown. While resendCountdown is positive, it
 * decrements the count and calls startCountdown for the next tick. At zero it stops counting,
 * relabels the send button, and enables it only if the phone field has text.
 */
package com.valvirex.vulture.activity.login;

import android.text.TextUtils;

import com.eldeza.xiaodu.R;

final class RegisterCountdownRunnable implements Runnable {

    final RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.resendCountdown > 0) {
            // The IVR offer is checked before the decrement, so a count of 31 reaches it on the
            // next tick. It appears only when no IVR code was requested and the screen is visible.
            if (activity.resendCountdown == 30) {
                if (!activity.ivrRequested && activity.visible) {
                    activity.confirmTryIvr();
                }
            }
            activity.resendCountdown--;
            activity.startCountdown();
        } else {
            // cancel counting
            activity.countdownRunning = false;
            activity.sendCodeButton.setText(activity.getResources().getString(R.string.resend1));
            activity.sendCodeButton.setEnabled(!TextUtils.isEmpty(activity.phoneNumberInput.getText()));
        }
    }
}
