/*
 * Handles callbacks from a second push SDK. Registration, tag and unregister callbacks log the
 * outcome and build a status text from the error code, where 0 means success. For a notification
 * click that is not a clear, it parses the custom-content JSON, opens a web view when a non-empty
 * "key" is present, and then passes the raw JSON string to the PushNotificationKeeper singleton.
 * Pass-through text messages only log their "key" value.
 */
package com.valvirex.vulture.business.thirdpush.xinge;

import android.content.Context;

import com.valvirex.vulture.business.thirdpush.PushNotificationKeeper;
import com.valvirex.vulture.business.thirdpush.ThirdPushUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：处理推送结果
 */

public class XGPushMessageReceiver extends XGPushBaseReceiver {
    /**
     * Each receiver instance holds its own logger; the field is not static.
     */
    private Logger LOGGER = Logger.getLogger("XGPushMessageReceiver");

    /**
     * The unregister, set-tag and delete-tag callbacks send their status text here.
     */
    private void show(Context context, String text){
    }
    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        LOGGER.info("onNotifactionShowedResult notifiShowedRlt = "+ notifiShowedRlt);

    }

    // 反注册回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        LOGGER.info("onUnregisterResult errorCode = " + errorCode);
        // A null context ends the callback right after logging, so no status text is built or
        // shown.
        if (context == null) {
            return;
        }
        String text ="" ;
        // Zero selects the success text. Any other code selects the failure text with the code
        // appended.
        if (errorCode == 0) {
            text = "反注册成\ufffd?";
        } else {
            text = "\u53cd\u6ce8\u518c\u5931\ufffd?" + errorCode;
        }
        show(context,text);
    }

    // 设置标签回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        LOGGER.info("onSetTagResult errorCode = " + errorCode+ ", tagName = " + tagName);
        if (context == null) {
            return;
        }
        String text ="" ;
        if (errorCode == 0) {
            // The tag name is wrapped in double quotes inside the status text.
            text = "\""+tagName+"\""+"设置成功";
        } else {
            text = "\""+tagName+"\""+"设置失败,错误码："+ errorCode;
        }
        show(context,text);
    }

    // 删除标签回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        LOGGER.info("onDeleteTagResult errorCode = " + errorCode + ", tagName = " + tagName);
        if (context == null) {
            return;
        }
        String text ="" ;
        if (errorCode == 0) {
            text = "\""+tagName+"\""+"删除成功";
        } else {
            text = "\""+tagName+"\""+"删除失败,错误码："+ errorCode;
        }
        show(context,text);
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        LOGGER.info("onNotifactionClickedResult message = "+ message);
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only action types 0 (clicked) and 2 (cleared) get a text. Any other type leaves the text
        // empty but still goes on to navigation and the keeper.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "\u901a\u77e5\u88ab\u6253\u5f22\ufffd :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "\u901a\u77e5\u88ab\u6e05\ufffd?:" + message;
        }
        // Navigation and the keeper do not run for a cleared notification (2).
        if (message.getActionType() == 2L) {
            return;
        }
        // The keeper gets the raw JSON string here, whereas the map-based receiver passes a Map.
        String customContent = message.getCustomContent();
        //展示自定义key为"key"的情况;
        checkIfHasKey(context,customContent);
        PushNotificationKeeper.getInstance().handleNotificationClicked(customContent,"Xinge");
    }
    /**
     * Unlike the map-based version, there is no fallback screen. Null, empty or malformed content,
     * or a missing, null or empty "key", opens nothing. Example: {"key":"abc"} opens the web view
     * for "abc", but {"key":""} does nothing.
     */
    private void checkIfHasKey(Context context, String customContent){
        if (customContent != null && customContent.length() != 0){
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both for an absent key and for a JSON null, so getString below
                // cannot throw for a missing key.
                if (!obj.isNull("key")){
                    String key = obj.getString("key");
                    if (key !=null && !key.isEmpty()){
                        ThirdPushUtil.startWebViewActivityBylinkKey(context,key);
                    }
                }

            } catch (JSONException e) {
                // The parse error is printed and not rethrown, so the click callback still reaches
                // the keeper.
                e.printStackTrace();
            }
        }
    }

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        LOGGER.info("onRegisterResult errorCode = "+ errorCode + ", message = " + message);
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only on errorCode 0 is the device token read from the result.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();

        } else {
            text = message + "注册失败，错误码\ufffd?" + errorCode;
        }
    }

    // 消息透传回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        LOGGER.info("onTextMessage message = " + message);
        String text = "收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing. Malformed JSON is caught below, so the
        // callback never throws from parsing.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    LOGGER.info( "onTextMessage get custom value = "+ value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
