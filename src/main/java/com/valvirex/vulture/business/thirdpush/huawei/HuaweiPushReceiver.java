/*
 * Receives HMS push broadcasts. Tokens are forwarded to PushNotificationKeeper as type "huawei",
 * and pass-through messages are only decoded and logged. Notification opens and button clicks are
 * forwarded as type "Huawei", cancelled from the status bar, and checked for a link key that opens
 * the main activity.
 */
package com.valvirex.vulture.business.thirdpush.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valvirex.vulture.business.thirdpush.PushNotificationKeeper;
import com.valvirex.vulture.business.thirdpush.ThirdPushUtil;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {

    private static final Logger LOGGER = Logger.getLogger("HuaweiPushReceiver");

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        LOGGER.info("belongId为:" + belongId);
        LOGGER.info("Token为:"+token);
        PushNotificationKeeper.getInstance().HandleRegisterSuccess(token,"huawei");
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //PUSH消息透传的内容
            String content = new String(msg, "UTF-8");
            LOGGER.info("收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        LOGGER.info("onEvent  =================>");
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            // An id of 0, which is also the default when the extra is absent, skips cancelling the
            // notification.
            int notifyId = extras.getInt("pushNotifyId", 0);
            String extrasString = extras.getString("pushMsg");
            // "Huawei" matches the Huawei branch of ThirdPushHelper.notificationClicked, which
            // parses this same text as a PushExtras list.
            PushNotificationKeeper.getInstance().handleNotificationClicked(extrasString,"Huawei");
            LOGGER.info("get extras message = " +extrasString);

            LOGGER.info("收到通知栏消息点击事件,notifyId:" + notifyId);
            if(notifyId != 0){
                ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
            checkIfHasKey(context,extrasString);
        }
        // The superclass handler runs for every event, whether or not it was a click.
        super.onEvent(context, event, extras);
    }

    /**
     * Reads only the first element of a JSON array: for [{"key":"abc"}] it opens the main activity
     * with link key "abc". Non-array text or an empty array throws, and the exception is printed
     * and swallowed. A first element with no "key" is skipped.
     */
    private void checkIfHasKey(Context context,String extras) {
        if (extras!=null && extras.length()!=0) {
            try {
                JSONArray array = new JSONArray (extras);
                // 获取数组中的数据
                JSONObject obj = array.getJSONObject (0);
                // 获取消息中的键值对
                if (!obj.isNull ("key")) {
                    String customValue = obj.getString ("key");
                    Log.d ("", "get custom value:" + customValue);
                    if (customValue != null) {
                        ThirdPushUtil.startWebViewActivityBylinkKey (context, customValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }


    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        LOGGER.info("Push连接状态为:" + pushState);
    }
}
