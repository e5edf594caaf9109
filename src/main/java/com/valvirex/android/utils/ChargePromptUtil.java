/*
 * Reads a JSON call-limit record and shows at most one non-cancelable alert with an acknowledge
 * button. The exceed-limit flag is checked first and uses a message filled with the maximum count
 * and duration. Otherwise the prompt code is compared case-insensitively against two known codes,
 * each with its own fixed message. If nothing matches, no dialog is shown.
 */
package com.valvirex.android.utils;

import android.content.Context;

import com.valvirex.android.dialog.AlertDialogHelper;
import com.valvirex.android.rest.model.json.CallChargeLimit;
import com.valvirex.json.JsonUtil;
import com.eldeza.xiaodu.R;

public class ChargePromptUtil {

    public static void show(Context context, String callLimitString) {

        CallChargeLimit limit = JsonUtil.fromJson(callLimitString, CallChargeLimit.class);

        // The flag wins over the prompt code, so a record with both set shows only the count and
        // duration message.
        if (limit.isExceedLimitTime()) {
            // The dialog cannot be cancelled, so the user has to press the positive button, which
            // has no listener and only closes it.
            new AlertDialogHelper(context).build()
                    .setTitle(context.getString(R.string.dialog_alert_title))
                    .setMessage(
                            context.getString(R.string.home_nemo_session_exceed_limit_time, limit.maxCount,
                                    limit.maxDuration))
                    .setPositiveButton(context.getString(R.string.guide_i_got_it),
                            null)
                    .setCancelable(false).show();
        } else if ("OFFICE_NEMO_SESSION_EXCEED_LIMIT_TIME".equalsIgnoreCase(limit.prompt)) {
            // Matched against the prompt text without regard to case.
            new AlertDialogHelper(context).build()
                    .setTitle(context.getString(R.string.dialog_alert_title))
                    .setMessage(context.getString(R.string.office_nemo_session_exceed_limit_time))
                    .setPositiveButton(context.getString(R.string.guide_i_got_it),
                            null)
                    .setCancelable(false).show();
        } else if ("CONF_SESSION_EXCEED_LIMIT_TIME".equalsIgnoreCase(limit.prompt)) {
            // Last known prompt code; any other prompt value falls through silently.
            new AlertDialogHelper(context).build()
                    .setTitle(context.getString(R.string.dialog_alert_title))
                    .setMessage(context.getString(R.string.conf_session_exceed_limit_time))
                    .setPositiveButton(context.getString(R.string.guide_i_got_it),
                            null)
                    .setCancelable(false).show();
        }
    }
}
