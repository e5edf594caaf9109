/*
 * Two hooks, for a phone call starting and for one stopping.
 */
package com.valvirex.vulture.activity.call;

public interface PhoneStateCallback {

    public void onPhoneCallStart();

    public void onPhoneCallStop();
}
