package com.valvirex.android.utils;

import android.content.Context;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.vulture.config.ServerUris;
import com.eldeza.xiaodu.R;

/**
 * Utility class for showing service-related dialogs.
 */
public class ServiceDialogHelper {

    /**
     * Shows the add failed dialog with customer service call option.
     *
     * @param context the activity context
     */
    public static void showAddFailedDialog(Context context) {
        String phoneNumber = ServerUris.serviceLine();

        // Fall back to the default service number
        if (phoneNumber.isEmpty()) {
            phoneNumber = context.getString(R.string.service_phone_number);
        }

        final String finalPhoneNumber = phoneNumber;

        // The same number goes into the message text and into the call listener, so the shown
        // number and the called number always match.
        new CustomAlertDialog(context)
                .setTitleText(context.getString(R.string.add_failed))
                .setMessage(context.getString(R.string.add_failed_detail, finalPhoneNumber))
                .setLeftText(context.getString(R.string.guide_i_got_it))
                .setRightText(context.getString(R.string.call_customer_service))
                .setCallback(new CallServiceClickListener(finalPhoneNumber, context))
                .show();
    }
}
