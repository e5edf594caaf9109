/*
 * Receives push SDK callbacks and records the topic, alias, account, accept-time window and
 * registration id they report into instance fields. When a notification is clicked, its extras
 * decide the next screen: a web view for a "key" extra, otherwise the main activity. The extras
 * are then passed to the PushNotificationKeeper singleton. A successful "register" command result
 * also hands the new registration id to the keeper.
 */
package com.valvirex.vulture.business.thirdpush.xiaomi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.log.L;
import android.text.TextUtils;

import com.valvirex.vulture.business.thirdpush.PushNotificationKeeper;
import com.valvirex.vulture.business.thirdpush.ThirdPushUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Xiaomi push
 */
public class MipushMessageReceiver extends PushMessageReceiver {
    /**
     * Command callbacks log through this logger, while message callbacks log through L tagged with
     * miPushTagString.
     */
    private static final Logger LOGGER = Logger.getLogger("MipushMessageReceiver");
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        L.i(miPushTagString, "onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Topic wins over alias, so a message carrying both records only mTopic and leaves mAlias
        // unchanged.
        L.i(miPushTagString+" onNotificationMessageClicked");
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Map<String,String> map = message.getExtra();
        // Navigation starts before the keeper is told about the click, and the boolean result is
        // not used here.
        checkIfHasKey(context,map);
        PushNotificationKeeper.getInstance().handleNotificationClicked(map,"Xiaomi");
    }

    /**
     * Returns true only when a non-empty extras map has a non-null "key". Otherwise, for null,
     * empty or key-less extras, it opens the main activity. Example: {"key":"abc"} opens the web
     * view for "abc", while {"id":"1"} opens the main activity.
     */
    private boolean checkIfHasKey(Context context, Map<String, String> map){
        if (map !=null && map.size() !=0){
            String key = map.get("key");
            if (key !=null){
                ThirdPushUtil.startWebViewActivityBylinkKey(context,key);
                return true;
            }
        }
        ThirdPushUtil.startMain2Activity(context);
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getSimpleDate() {
        // hh is the 1–12 hour field and the pattern has no AM/PM marker, so 13:05:09 on March 4
        // formats as "03-04 01:05:09". It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm:ss");

        return  sdf.format(new Date());

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        L.i(miPushTagString, "onNotificationMessageArrived is called. " + message.toString());

        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LOGGER.info("Mipush onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of throwing. Example: ["r1"] gives
        // cmdArg1 "r1" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
                .get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means success, and each branch updates its field only then. Only
            // "register" also notifies the keeper.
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
                // The removed alias is stored, so after unset-alias mAlias holds the alias just
                // cleared.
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
                // accept-time is the only command that uses two arguments, stored as the start and
                // end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LOGGER.info("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        // Only the registration id is stored here. The keeper learns of registration only through
        // onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else {
            message.getReason();
        }
    }

    /**
     * These fields are written by the callbacks above, and mRegId is the value passed to the
     * keeper on registration.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private long mResultCode = -1;
    private String mCommand;
    /**
     * Tag for the L logging calls.
     */
    private String miPushTagString = "mipush";

}
