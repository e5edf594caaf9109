/*
 * Answers the rest-mode prompt for one number. Declining records stat 11810 and invites the
 * number; confirming records stat 11811. Either way, the showing flag is cleared before the next
 * prompt is requested.
 */
package com.valvirex.vulture.activity.call;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

/*
 * 休息模式提示框的回调：未确认时邀请该号码，然后显示下一个提示
 */
    final class RestModeDialogCallback implements AlertDialogCallback {

    final CallActivity activity;
    final String number;

    RestModeDialogCallback(CallActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean confirm) {
        if (!confirm) {
            RxBus.get().post(new StatIncrease("11810"));
            final ArrayList<String> parties = new ArrayList<>();
            // The number goes into a one-element list and is invited into the current callIndex
            // with argument 2.
            parties.add(number);
            activity.inviteParties(activity.callIndex, parties, 2);
            activity.restModeDialogShowing = false;
            activity.showNextRestModePrompt();
        } else {
            RxBus.get().post(new StatIncrease("11811"));
            activity.restModeDialogShowing = false;
            activity.showNextRestModePrompt();
        }
    }
}
