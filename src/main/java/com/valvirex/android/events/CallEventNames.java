/*
 * String names for call-related events, including entering the background and delayed call
 * finishing.
 */
package com.valvirex.android.events;

public interface CallEventNames {
    String GLOBAL_ENTER_BACKGROUND = "global_enter_background";
    String CALL_DELAY_FINISH = "call_delay_finish";
    String CALL_DELAY_TOAST = "call_delay_toast";
    String CALL_CUSTOMER_WAIT = "call_customer_wait";
}
