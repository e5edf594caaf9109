/* Stand-in for the Baidu Cloud Push SDK (not served): a receiver base that turns the bind broadcast of PushManager.startWork into onBind. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PushManager.ACTION_RECEIVE.equals(intent.getAction())
                || !PushManager.METHOD_BIND.equals(intent.getStringExtra(PushManager.EXTRA_METHOD))) {
            return;
        }
        onBind(context, intent.getIntExtra(PushManager.EXTRA_ERROR, 0), intent.getStringExtra("app_id"),
                intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                intent.getStringExtra("request_id"));
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContent);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContent);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContent);
}
