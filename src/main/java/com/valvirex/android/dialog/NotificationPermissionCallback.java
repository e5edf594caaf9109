/*
 * Button callback for the notification guide alert. The right button logs the guide URL and opens
 * it as a web page titled with the open-notification-method string.
 */
package com.valvirex.android.dialog;

import android.content.Context;

import com.valvirex.android.utils.IntentUtil;
import com.eldeza.xiaodu.R;

final class NotificationPermissionCallback implements AlertDialogCallback {
    final Context context;

    NotificationPermissionCallback(Context __context) {
        context = __context;
    }

    @Override
    public void customAlertDialogOnClick(CustomAlertDialog __dialog, boolean __isLeft) {
        // Only the right button (isLeft false) acts. The left button does nothing here, since
        // CustomAlertDialog dismisses itself after either click.
        if(!__isLeft) {
            NotificationGuideDialogUtil.LOGGER.info("getNotificationUrl(): " + NotificationGuideDialogUtil.getNotificationGuideUrl());
            IntentUtil.openWebPageWithPermanentTitle(
                    context,
                    NotificationGuideDialogUtil.getNotificationGuideUrl(),
                    context.getString(R.string.open_notification_method),
                    true);
        }
    }
}
