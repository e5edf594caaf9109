/*
 * Contract for a download notifier: report progress, and build a Notification and an Intent from a
 * given Context.
 */
package com.baidu.cn.vm.update;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

public interface UpdateNotifier {

  /** 更新进度 */
  public void updateProgress(int progress);

  public Notification createNotification(Context context);

  public Intent createIntent(Context context);
}
