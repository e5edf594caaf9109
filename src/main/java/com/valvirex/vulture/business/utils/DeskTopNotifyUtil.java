package com.valvirex.vulture.business.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the unread count on the launcher icon: through the launcher badge broadcast, or on Xiaomi
 * launchers through the number of a posted notification.
 */
public final class DeskTopNotifyUtil {

    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    static final int XIAOMI_BADGE_NOTIFICATION_ID = 0x6e6d;

    private DeskTopNotifyUtil() {
    }

    public static void updateBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher != null ? launcher.getClassName() : null);
        context.sendBroadcast(intent);
    }

    public static void sendToXiaomiNotificationBar(Context context, String title, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setNumber(Math.max(count, 0))
                .setAutoCancel(true)
                .build();
        manager.notify(XIAOMI_BADGE_NOTIFICATION_ID, notification);
    }
}
