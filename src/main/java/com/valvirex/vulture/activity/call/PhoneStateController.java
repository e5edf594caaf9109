/*
 * Watches the phone's call state between startListening and stopListening by registering
 * phoneListener with TelephonyManager. The listener is built with this controller rather than with
 * the callback.
 */
package com.valvirex.vulture.activity.call;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateController {

    PhoneStateCallback callback;

    public PhoneStateController(PhoneStateCallback callback) {
        this.callback = callback;
    }

    public void startListening(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void stopListening(Context context) {
        // The callback is cleared before unregistering. The same phoneListener instance must be
        // passed with LISTEN_NONE for its registration to be removed.
        this.callback = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when the constructor stores the callback.
     */
    private PhoneStateListener phoneListener = new PhoneStateCallListener(this);

}
