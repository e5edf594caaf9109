/*
 * Posts a system notification whose tap opens a caller-supplied intent, an implicit action, or an
 * intent for the context's own class. The public build overloads settle time, defaults and the
 * PendingIntent. exec then picks a builder by SDK level and posts the result under the caller's
 * id.
 */
package com.valvirex.vulture.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.UUID;

public class SysNotificationBuilder {
    /**
     * Passes a null Intent, so the tap target comes from action or, when action is null, from the
     * context's own class.
     */
    @SuppressWarnings("deprecation")
    public static void build(Context context, final String title, final String content,
                             final long when, final boolean isSilent, final int id,
                             final int icon, int backgroundRes, String action) {
        build(context, title, content, when, isSilent, id, icon, backgroundRes, action, null);
    }

    /**
     * create notification
     *
     * @param context
     * @param title
     * @param content
     * @param when    display time
     * @param isSlient
     * @param id      notification id
     * @param icon
     * @param res
     */
    public static void build(Context context, final String title, final String content,
                             final long when, final boolean isSlient, final int id,
                             final int icon, int res, String action, Intent intent) {
        PendingIntent notifyIntent = null;
        if (intent != null) {
            // A random request code keeps this PendingIntent apart from others built from an equal
            // Intent, so FLAG_UPDATE_CURRENT does not overwrite another notification's extras.
            notifyIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Zero or negative means now; for example, 0 becomes System.currentTimeMillis().
        long time = when <= 0 ? System.currentTimeMillis() : when;
        // Silent clears the default lights. Both builders set the notification sound only when not silent.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (isSlient) {
            defaults = 0;
        }
        // Reached only without an explicit intent: a non-null action gives an implicit intent,
        // otherwise the context's class is launched.
        if (notifyIntent == null) {
            if (action == null) {
                notifyIntent = getIntent(context);
            } else {
                notifyIntent = getIntent(context, action);
            }
        }
        exec(context, title, content, time, defaults, id, icon, res, notifyIntent);

    }

    private static void exec(Context context, final String title, final String content, long when, int defaults, int id, int icon, int res, PendingIntent notifyIntent) {

        Notification notification = null;
        // From API 24 the compat builder with channel id "fore_service" is used; older releases
        // use the platform builder, which takes no channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = getBuilder2(context, title, content, when, defaults, icon, res, notifyIntent);
        }else{
            notification = getBuilder(context, title, content, when, defaults, icon, res, notifyIntent);
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the shown notification instead of adding one.
        nm.notify(id, notification);
    }

    private static Notification getBuilder(Context context, String title, String content, long when, int defaults, int icon, int res, PendingIntent pendingIntent) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(content);
        builder.setDefaults(defaults);
        if (defaults != 0) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // set Open Pending Intent (when user open)
        builder.setContentIntent(pendingIntent);
        // set icon of notification
        if (icon > 0) {
            builder.setSmallIcon(icon);
        }
        builder.setWhen(when);
        return builder.build();

    }

    @TargetApi(Build.VERSION_CODES.O)
    private static Notification getBuilder2(Context context, String title, String content, long when, int defaults, int icon, int res, PendingIntent pendingIntent) {
        // Sets the same fields as getBuilder, plus the channel id that Android 8 and later use to
        // route the notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "fore_service");
        builder.setTicker(content);
        builder.setDefaults(defaults);
        if (defaults != 0) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // set Open Pending Intent (when user open)
        builder.setContentIntent(pendingIntent);
        // set icon of notification
        if (icon > 0) {
            builder.setSmallIcon(icon);
        }
        builder.setWhen(when);
        return builder.build();
    }

    private static PendingIntent getIntent(Context context) {
        // define notification intent (when user click)
        Intent intent = new Intent(context, context.getClass());
        // Explicit intent for the context's own class, given the launcher MAIN action and LAUNCHER
        // category.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // SINGLE_TOP reuses the activity when it is already on top of its task instead of stacking
        // a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(
                context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    private static  PendingIntent getIntent(Context context,String action){
        // Implicit intent: on tap, the activity that resolves this action opens, again under a
        // random request code.
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(
                context,
                UUID.randomUUID().hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
