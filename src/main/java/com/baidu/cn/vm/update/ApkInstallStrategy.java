package com.baidu.cn.vm.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Shows the download progress in a notification; a tap on it brings the app back.
 */
public class ApkInstallStrategy implements ProgressCallback, UpdateNotifier {
  private static final String CHANNEL_ID = "app_update";

  private final Activity activity;
  private final int notifyId;
  private int progress;

  public ApkInstallStrategy(Activity activity, int notifyId) {
    this.activity = activity;
    this.notifyId = notifyId;
  }

  @Override
  public void onProgress(int percentage) {
    updateProgress(percentage);
  }

  @Override
  public void updateProgress(int progress) {
    this.progress = progress;
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager == null) return;
    if (progress >= 100) {
      manager.cancel(notifyId);
    } else {
      manager.notify(notifyId, createNotification(activity));
    }
  }

  @Override
  public Notification createNotification(Context context) {
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update",
          NotificationManager.IMPORTANCE_LOW));
      builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(context);
    }
    PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, createIntent(context),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    return builder.setSmallIcon(context.getApplicationInfo().icon)
        .setContentTitle("正在下载新版本")
        .setProgress(100, progress, false)
        .setOngoing(true)
        .setContentIntent(contentIntent)
        .build();
  }

  @Override
  public Intent createIntent(Context context) {
    Intent intent = new Intent(context, activity.getClass());
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }
}
