/*
 * Receives Huawei push callbacks. A new token is logged with the belongId extra and passed to
 * PushNotificationKeeper tagged "huawei", which forwards it only if a callback is registered.
 * Pass-through payloads are decoded as UTF-8 and logged. Opening a notification or pressing its
 * button shows a toast and cancels that notification by id, and every event then goes to the
 * superclass.
 */
package com.valvirex.vulture.business;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.hms.support.api.push.PushReceiver;

import java.util.logging.Logger;

public class HuaweiPushReceiver extends PushReceiver {

    private static final Logger LOGGER = Logger.getLogger("HuaweiPushReceiver");

    /**
     * 获得belongId和Token
     *
     * @param context 上下文
     * @param token   token
     * @param extras  extras
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        LOGGER.info("belongId为:" + belongId);
        LOGGER.info("Token为:" + token);
        PushNotificationKeeper.getInstance().HandleRegisterSuccess(token,"huawei");
    }

    /**
     * Push 透传消息回调。
     *
     * @param context 上下文
     * @param msg     透传消息
     * @param bundle  bundle
     * @return false
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Any decoding or null-payload failure is printed, and the method still returns false.
            String content = new String(msg, "UTF-8");
            LOGGER.info("收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Push 通知消息事件回调
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId yields 0, which the check below treats as no notification to
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LOGGER.info("收到通知栏消息点击事件,notifyId:" + notifyId);
            Toast.makeText(context, "通知栏点击事件", Toast.LENGTH_LONG).show();
            if (notifyId != 0) {
                // 点击后移除通知栏消息
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }
        }
        String customExtendData = extras.getString("pushMsg");
        // The superclass handler runs for every event, opened or not, after the local handling
        // above.
        super.onEvent(context, event, extras);
    }


    @Override
    public void onPushState(Context context, boolean pushState) {
        LOGGER.info("Push连接状态为:" + pushState);
    }
}
