/*
 * Resends the activation SMS for ResetPwdActivity. It first checks network state through
 * StaticValueHolder. It then calls sendCommandTo with the combined phone number, the static
 * deviceId and the "sms" channel. Finally it sets countdown to 60, dims and disables the resend
 * button, and restarts the timer.
 */
package com.valvirex.vulture.activity.login;

import android.os.RemoteException;
import android.view.View;

import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.eldeza.xiaodu.R;

final class ResetPwdResendListener implements View.OnClickListener {

    final ResetPwdActivity activity;

    ResetPwdResendListener(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Check for network
        try {
            // Only a state that is present and reports inactive stops the resend. A null holder or
            // null state lets the request go ahead, and a RemoteException here is printed and
            // ignored.
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            activity.getAIDLService().sendCommandTo(activity.phoneNumber,
                    ResetPwdActivity.deviceId, "sms");
        } catch (RemoteException e) {
            e.printStackTrace();
            AlertUtil.showNoNetworkToast();
            return;
        }

        activity.countdown = 60;
        activity.resendButton.setTextColor(activity.getResources().getColor(R.color.nemo_black_20));
        // The countdown starts only after the request has been sent. If sendCommandTo throws,
        // the button stays enabled so the user can try again.
        activity.startResendTimer();
        activity.resendButton.setEnabled(false);
    }
}
