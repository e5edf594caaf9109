/*
 * Posts one system notification built from caller-supplied text, time and icon. build resolves the
 * post time and default flags, picks one of two getIntent overloads by whether an action was
 * given, and passes everything to exec. exec gets a configured Notification.Builder from
 * getBuilder and posts the result through NotificationManager under notifyId, which replaces any
 * notification already shown with that id.
 */
package com.valvirex.android.rest.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import java.util.UUID;

public class NotificationBuilder {
    public static void build(Context context, String icon, String content, long timestamp, boolean notSilent, int notifyId, int smallIcon, int color, String action, String circleName, long nemoId){
        // A timestamp of 0 or below falls back to the current clock, e.g. -1 becomes
        // System.currentTimeMillis().
        long time = timestamp>0 ? timestamp : System.currentTimeMillis();
        // notSilent true gives 0, meaning no default effects; false gives only the lights flag.
        int defaults = notSilent ? 0 : android.app.Notification.DEFAULT_LIGHTS;
        PendingIntent pintent = null;
        // A null action targets the caller's own class as a launcher entry; any other value
        // becomes an implicit intent for that action string.
        if(action == null) {
            pintent = getIntent(context,circleName,nemoId);
        } else {
            pintent = getIntent(context,action,circleName,nemoId);
        }
        exec(context,icon,content,time,defaults,notifyId,smallIcon,color,pintent);
    }

    private static void exec(Context context,String icon,String content,long time,int defaults,int notifyId,int smallIcon,int color,PendingIntent pintent) {
        NotificationManager manager;
        manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fully qualified because this package has its own Notification type, which the bare name
        // would resolve to.
        android.app.Notification notification;
        notification = getBuilder(context,icon,content, time, defaults, smallIcon, color, pintent).getNotification();
        manager.notify(notifyId, notification);
    }

    private static android.app.Notification.Builder getBuilder(Context context,String icon,String content, long time, int defaults, int smallIcon, int color, PendingIntent pintent) {
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
        // Channel ids exist only from API 26, so older releases skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("fore_service"); // the channel that MobileApplication creates
        }
        builder.setTicker(content);
        builder.setDefaults(defaults);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true); // 设置点击图标后自动消失
        builder.setContentTitle(icon);
        builder.setContentText(content);
        builder.setContentIntent(pintent);
        // Only positive resource ids are passed on; 0 or below leaves the small icon unset.
        if(smallIcon > 0) {
            builder.setSmallIcon(smallIcon);
        }
        builder.setWhen(time);
        return builder;
    }

    private static PendingIntent getIntent(Context context,String circleName,long nemoId) {
        Intent intent = new Intent(context, context.getClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("RequesterNemoCircleName", circleName);
        intent.putExtra("RequesterNemoDeviceId", nemoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code keeps this PendingIntent from matching an earlier one, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of a notification still showing.
        return PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private static PendingIntent getIntent(Context context, String action,String circleName,long nemoId) {
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("RequesterNemoCircleName", circleName);
        intent.putExtra("RequesterNemoDeviceId", nemoId);
        return PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
