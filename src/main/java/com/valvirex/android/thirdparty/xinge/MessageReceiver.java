/*
 * Receives Tencent XG push callbacks. Registration, unregistration and tag callbacks build a
 * status line from the error code, where 0 means success, and pass it to Log and logMessage. A
 * tapped notification, and any other action type except a cleared one, has its custom content
 * parsed as JSON; a non-empty "key" value is put in an Intent for the "intent.nemo.main.activity"
 * action and started as a new task. Pass-through text messages read the same "key" but only log
 * it.
 */
package com.valvirex.android.thirdparty.xinge;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息接收器，继承自XGPushBaseReceiver。
 */
public class MessageReceiver extends XGPushBaseReceiver {

    public static final String TAG = "TPushReceiver";

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // Both the context and the result must be non-null; otherwise the callback does nothing.
        if(context != null && message != null) {
            if (errorCode == 0) {
                // 已经注册成功，可以获取到token
                String sToken = message+"注册成功";
                message.getToken();
            } else {
                String sToken = message+"注册失败，错误码\ufffd?"+errorCode;
            }
        }
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if(context != null) {
            String text = (errorCode == 0) ? "反注册成\ufffd?" : "反注册失\ufffd?" + errorCode;
            Log.d(TAG,text);
            logMessage(context, text);
        }
    }

    // 设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if(context != null) {
            // The tag name is quoted in the status text, and a non-zero code is appended so the
            // failure reason shows in the log.
            String text =  (errorCode == 0)? "\""+tagName + "\"设置成功": "\""+tagName + "\"设置失败,错误码："+ errorCode;
            Log.d(TAG,text);
            logMessage(context, text);
        }
    }

    // 删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if(context != null) {
            String text =(errorCode == 0)? "\""+tagName + "\"删除成功": "\""+tagName + "\"删除失败,错误码："+errorCode;
            Log.d(TAG,text);
            logMessage(context, text);
        }
    }

    // 通知展示的回调
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
    }
    // 通知点击的回调
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // A null context or message ends handling before any logging, since both are used below.
        if (context == null || message == null) {
            return;
        }

        L.i(TAG, "click notification msg: " + message.toString());

        String notifiString = null;
        // A cleared notification (2) opens nothing; other action types go on to the navigation below.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            notifiString = "通知被打弢\ufffd :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            notifiString = "通知被清\ufffd?:" + message;
            return;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Only non-empty custom content is parsed; for example {"key":"abc"} leads to
        // startActivityByLinkKey(context, "abc"), while "" or null opens nothing.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so neither
                // case reaches getString.
                if (!obj.isNull("key")) {
                    String key = obj.getString("key");
                    if (key != null && !key.isEmpty()) {
                        startActivityByLinkKey(context, key);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is printed, and the click then opens nothing.
                e.printStackTrace();
            }
        }
    }

    // 消息透传的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String key = obj.getString("key");
                    // Unlike a notification click, a pass-through message never launches anything;
                    // the key is only logged.
                    Log.d(TAG, "get custom value:" + key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void logMessage(Context context, String message){

    }

    private void startActivityByLinkKey(Context context, String linkKey) {
        Intent intent = new Intent("intent.nemo.main.activity");
        intent.putExtra("key_link_Id", linkKey);
        // The flag is required because the context here is not an Activity, and Android refuses
        // startActivity from such a context without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity answers the action, the exception is caught and given to L.i, and the
            // link key is logged either way.
            context.startActivity(intent);
        } catch (Exception e) {
            L.i("ERROR " + e);
        }
        L.i(TAG, "link_key: " + linkKey);

    }
}
