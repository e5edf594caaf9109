/*
 * Receives Xiaomi push callbacks and keeps the latest topic, alias, account, registration id and
 * accepted time window in instance fields. A successful register command passes the registration
 * id to PushNotificationKeeper tagged "xiaomi". A clicked notification records its topic or alias
 * and, if its extras hold a "key", starts the "intent.nemo.main.activity" action with that key as
 * a new task. An arrived notification only records topic or alias, and pass-through messages are
 * only logged.
 */
package com.valvirex.vulture.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 自定义的小米推送消息接收器
 */
public class MipushMessageReceiver extends PushMessageReceiver {

    private static final Logger LOGGER = Logger.getLogger("MipushMessageReceiver");

    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String miPushTagString = "mipush";
    private String mRegId;
    private String mReason;

    private long mResultCode = -1;
    private String mAccount;

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // The pattern uses hh, a 12-hour clock with no AM/PM marker: 15:07:09 on 4 March prints as
        // "03-04 03:07:09", the same as 03:07:09 that morning. A new formatter is built per call,
        // so calls share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        L.i("mipush", "onReceivePassThroughMessage is called. " + message.toString());
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        L.i("mipush onNotificationMessageClicked");
        // If getTopic() is non-empty, mTopic is set from it and getAlias() is not checked.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        Map<String,String> extendObj = message.getExtra();

        // Null or empty extras end the handling after the topic or alias is recorded, so no
        // activity starts.
        if (extendObj == null || extendObj.size() == 0) {
            return;
        }

        String linkKey = extendObj.get("key");

        // Only a null key is skipped; an empty string is still passed on as the link key.
        if (linkKey != null) {
            startWebViewActivityBylinkKey(context, linkKey);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        L.i("mipush", "onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LOGGER.info("Mipush onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position only when present, so a short or null list yields null;
        // for accept-time with ["08:00", "22:00"], cmdArg1 is "08:00" and cmdArg2 is "22:00".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Every branch updates state only when getResultCode() returns 0. Other results leave the fields
            // unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushNotificationKeeper.getInstance().HandleRegisterSuccess(mRegId,"xiaomi");
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // unset-alias writes its argument into mAlias just as set-alias does; likewise,
                // unset-account writes mAccount.
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            // Unmatched commands change no field here.
            message.getReason();
        }
    }

    private void startWebViewActivityBylinkKey(Context context, String linkKey) {
        Intent intent = new Intent("intent.nemo.main.activity");
        intent.putExtra("key_link_Id", linkKey);
        // A receiver's context is not an Activity, so Android needs the new-task flag to start one
        // from it; a failed start is caught and passed to L.i, and the key is logged either way.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.i("ERROR " + e);
        }
        L.i("mipush link_key: " + linkKey);

    }

}
