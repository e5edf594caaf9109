/*
 * One tick of the resend countdown on ResetPwdActivity: it decrements countdown and reschedules
 * itself through startResendTimer, and at zero turns the resend button back on.
 */
package com.valvirex.vulture.activity.login;

import com.eldeza.xiaodu.R;

final class ResendCountdownTask implements Runnable {

    final ResetPwdActivity activity;

    ResendCountdownTask(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdown > 0) {
            // Offered once, at the tick where countdown is 30, and only if the activity is resumed
            // and activityVisible is still false.
            if (activity.countdown == 30 && !activity.activityVisible && activity.resumed) {
                activity.showTryIvrDialog();
            }
            activity.countdown--;
            activity.startResendTimer();
        } else {
            // At zero the button gets the resend text and main color and becomes clickable again.
            activity.resendButton.setText(activity.getResources().getString(R.string.resend));
            activity.resendButton.setTextColor(activity.getResources()
                    .getColor(R.color.nemo_main_color));
            activity.resendButton.setEnabled(true);
        }

    }
}
