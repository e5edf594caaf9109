/*
 * Relays system phone call state changes to the controller's callback. Idle maps to
 * onPhoneCallStop, while ringing and off-hook both map to onPhoneCallStart. An incoming call that
 * is answered therefore gives two start calls in a row.
 */
package com.valvirex.vulture.activity.call;

import android.log.L;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneStateCallListener extends PhoneStateListener {
    final PhoneStateController manager;

    PhoneStateCallListener(PhoneStateController phoneStateController) {
        this.manager = phoneStateController;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // With no callback registered the change is dropped, not queued for later.
        if (this.manager.callback == null) {
            return;
        }
        // Any other state value falls through the switch and is ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                L.i("phone state changed: idle");
                this.manager.callback.onPhoneCallStop();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                L.i("phone state changed: ringing");
                this.manager.callback.onPhoneCallStart();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                L.i("phone state changed: offhook");
                this.manager.callback.onPhoneCallStart();
                break;
        }
    }
}
