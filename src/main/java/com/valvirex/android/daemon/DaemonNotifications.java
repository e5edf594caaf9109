/*
 * Builds the foreground notification that DaemonService shows, choosing a layout by how many
 * devices it receives. No devices give a plain text notification, one gives a custom single-device
 * view, and more give a grid of up to four device slots. Every variant uses the same small icon
 * and the same tap action: a broadcast of the package name plus BringToFrontReceiver's action,
 * which reaches the receiver DaemonService registers. On Android O and later the builders are
 * created with DaemonService.FOREGROUND_CHANNEL as the channel id; below O the device layouts use
 * the platform Notification.Builder.
 */
package com.valvirex.android.daemon;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.valvirex.android.rest.model.UserDevice;
import com.eldeza.xiaodu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DaemonNotifications {

    private static final Logger LOG = Logger.getLogger("DaemonNotificationUtil");

    /**
     * Dispatches by list size. Null or empty gives the default notification, exactly one gives the
     * single-device view, and two or more give the multi-device view; for example, a list of three
     * goes to buildMultiDeviceNotification.
     */
    public static Notification buildNotification(final Context context, ArrayList<UserDevice> userDevices) {
        if(userDevices != null){
            LOG.info("intent传递 userDevices: "+userDevices.size());
        }else {
            LOG.info("intent传递 userDevices: null");
        }

        if(userDevices != null && userDevices.size() > 0){
            if(userDevices.size() == 1){
                return buildSingleDeviceNotification(context,userDevices.get(0));
            }else if(userDevices.size() > 1) {
                return buildMultiDeviceNotification(context,userDevices);
            }
        }else {
            return buildDefaultNotification(context);
        }

        return buildDefaultNotification(context);
    }

    /**
     * Both branches fill the same single-device layout with the device's display name and its type
     * icon. They differ only in the builder class: the compat one carries the channel id required
     * on O and later.
     */
    public static Notification buildSingleDeviceNotification(final Context context, UserDevice userDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder=new NotificationCompat.Builder(context,DaemonService.FOREGROUND_CHANNEL);
            builder.setSmallIcon(R.drawable.notification_small_icon);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.daemon_notification_single_device_layout);
            remoteViews.setTextViewText(R.id.nick,userDevice.getDisplayName());
            remoteViews.setImageViewResource(R.id.avatar,getDeviceIconResource(userDevice.getDeviceType()));
            builder.setContent(remoteViews);
            // Every getBroadcast call here uses request code 0 and flags 0 for the same action
            // string, so all notification variants share one pending intent.
            builder.setContentIntent(PendingIntent.getBroadcast(context,0,
                    new Intent(context.getPackageName()+ BringToFrontReceiver.ACTION_BRING_TO_FRONT), 0));

            return builder.build();
        }else {
            Notification.Builder builder = null;
            builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.notification_small_icon);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.daemon_notification_single_device_layout);
            remoteViews.setTextViewText(R.id.nick,userDevice.getDisplayName());
            remoteViews.setImageViewResource(R.id.avatar,getDeviceIconResource(userDevice.getDeviceType()));
            builder.setContent(remoteViews);
            builder.setContentIntent(PendingIntent.getBroadcast(context,0,
                    new Intent(context.getPackageName()+ BringToFrontReceiver.ACTION_BRING_TO_FRONT), 0));

            return builder.build();
        }
    }

    /**
     * Maps device types 1, 2 and 3 to their drawables. Any other value, such as 0 or 7, falls back
     * to the same drawable as type 2.
     */
    public static int getDeviceIconResource(int deviceType){
        switch (deviceType){
            case 1:
                return R.drawable.daemon_notification_default_nemo;
            case 2:
                return R.drawable.daemon_notification_default_puffer;
            case 3:
                return R.drawable.daemon_notification_default_classic;
        }
        return R.drawable.daemon_notification_default_puffer;
    }

    /**
     * Fills up to four slots of the multi-device layout in list order. For example, three devices
     * fill slots 0 to 2 and leave slot 3 hidden, while six devices show only the first four. Slots
     * 0 and 1 are filled only when at least two devices are given, which buildNotification
     * ensures.
     */
    public static Notification buildMultiDeviceNotification(final Context context, List<UserDevice> userDevices) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder=new NotificationCompat.Builder(context,DaemonService.FOREGROUND_CHANNEL);
            builder.setSmallIcon(R.drawable.notification_small_icon);
            builder.setContentIntent(PendingIntent.getBroadcast(context,0,
                    new Intent(context.getPackageName()+ BringToFrontReceiver.ACTION_BRING_TO_FRONT), 0));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.daemon_notification_multi_device_layout);

            // Slots 2 and 3 start hidden and are shown only when the list reaches three and four
            // entries, so a two-device list shows exactly two slots.
            remoteViews.setViewVisibility(R.id.device_2, View.GONE);
            remoteViews.setViewVisibility(R.id.device_3, View.GONE);

            if (userDevices.size() >= 2) {
                remoteViews.setTextViewText(R.id.nick_0, userDevices.get(0).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_0,getDeviceIconResource(userDevices.get(0).getDeviceType()));

                remoteViews.setTextViewText(R.id.nick_1, userDevices.get(1).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_1,getDeviceIconResource(userDevices.get(1).getDeviceType()));
            }
            if (userDevices.size() >= 3) {
                remoteViews.setViewVisibility(R.id.device_2, View.VISIBLE);

                remoteViews.setTextViewText(R.id.nick_2, userDevices.get(2).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_2,getDeviceIconResource(userDevices.get(2).getDeviceType()));
            }
            if (userDevices.size() >= 4) {
                remoteViews.setViewVisibility(R.id.device_3, View.VISIBLE);

                remoteViews.setTextViewText(R.id.nick_3, userDevices.get(3).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_3,getDeviceIconResource(userDevices.get(3).getDeviceType()));
            }

            builder.setContent(remoteViews);
            return builder.build();
        }else {
            // Fills the slots the same way as the branch above, using the platform builder for
            // versions before O.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.notification_small_icon);
            builder.setContentIntent(PendingIntent.getBroadcast(context,0,
                    new Intent(context.getPackageName()+ BringToFrontReceiver.ACTION_BRING_TO_FRONT), 0));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.daemon_notification_multi_device_layout);

            remoteViews.setViewVisibility(R.id.device_2, View.GONE);
            remoteViews.setViewVisibility(R.id.device_3, View.GONE);

            if (userDevices.size() >= 2) {
                remoteViews.setTextViewText(R.id.nick_0, userDevices.get(0).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_0,getDeviceIconResource(userDevices.get(0).getDeviceType()));

                remoteViews.setTextViewText(R.id.nick_1, userDevices.get(1).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_1,getDeviceIconResource(userDevices.get(1).getDeviceType()));
            }
            if (userDevices.size() >= 3) {
                remoteViews.setViewVisibility(R.id.device_2, View.VISIBLE);

                remoteViews.setTextViewText(R.id.nick_2, userDevices.get(2).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_2,getDeviceIconResource(userDevices.get(2).getDeviceType()));
            }
            if (userDevices.size() >= 4) {
                remoteViews.setViewVisibility(R.id.device_3, View.VISIBLE);

                remoteViews.setTextViewText(R.id.nick_3, userDevices.get(3).getDisplayName());
                remoteViews.setImageViewResource(R.id.avatar_3,getDeviceIconResource(userDevices.get(3).getDeviceType()));
            }

            builder.setContent(remoteViews);
            return builder.build();
        }

    }

    /**
     * Uses the compat builder with the channel id on every version, and takes its title and text
     * from string resources instead of a custom layout.
     */
    public static Notification buildDefaultNotification(final Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DaemonService.FOREGROUND_CHANNEL);
        builder.setSmallIcon(R.drawable.notification_small_icon);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(context.getResources().getString(R.string.daemon_notification_text));
        builder.setContentIntent(PendingIntent.getBroadcast(context,0,new Intent(context.getPackageName()+ BringToFrontReceiver.ACTION_BRING_TO_FRONT), 0));
        return builder.build();
    }
}
