/*
 * Picks one vendor push service by device manufacturer, registers it, and always starts the
 * PushDispatcher service alongside it. Registration results flow back through
 * PushNotificationKeeper: the XG callback and PushDispatcher's bind forward the token and channel
 * id to it. Clicks take the opposite route. A caller passes a payload and push type to
 * notificationClicked, which sends it to the parser for that vendor's payload shape, and every
 * parser ends in statWithNotificationMessageType. The helper holds only the context it was built
 * with; vendor state lives in the SDKs.
 */
package com.valvirex.vulture.business.thirdpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.log.L;
import android.net.Uri;
import android.os.Build;

import com.valvirex.android.rest.model.BusinessServer;
import com.valvirex.android.rest.model.PushExtras;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.business.rest.TypeDefine;
import com.valvirex.vulture.business.thirdpush.huawei.HuaweiApiClientWrapper;
import com.valvirex.vulture.db.helper.DBManager;
import com.hwangjr.rxbus.RxBus;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldeza.xiaodu.R;
import com.eldeza.xiaodu.push.PushDispatcher;

import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPushHelper {
    private static Logger LOGGER = Logger.getLogger("ThirdPushHelper");
    private Context mContext;

    public ThirdPushHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Runs exactly one vendor branch. Xiaomi devices use MiPush. Huawei devices on Lollipop or
     * later only build the HMS client; the connection and token request come later through
     * HuaweiApiClientWrapper.connect. Every other device uses XG. The PushDispatcher init at the
     * end runs on every path.
     */
    public void registerPushNotification(Long LoginTime) {
        BusinessServer entity = DBManager.getSysDbHelper().getBusinessServer();

         boolean isGz = !(entity!=null && entity.getDns().contains("www.valvirex.com"));
        LOGGER.info("LBS: registerPushNotification isGz = "+(entity==null?null:entity.getDns())+" = "+isGz);


        //注册小米推送服务
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            com.xiaomi.mipush.sdk.Logger.disablePushFileLog(mContext);
            try {
                ApplicationInfo appInfo = mContext.getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    String key = "YOUR_MIPUSH_APP_ID";
                    String code = "YOUR_MIPUSH_APP_KEY";
                    LOGGER.info("registerMipush " + key + "  " + code);
                    // Unregistering before registering means a repeated call re-registers MiPush
                    // from scratch.
                    MiPushClient.unregisterPush(mContext);

                    MiPushClient.registerPush(mContext, key,code);

                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, MiPush is not registered at all and the failure is
                // only logged.
                L.e("got appinfo error");
            }
        } 
        //注册华为推送服务
        else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only builds the client, and init does nothing if a client already exists or the
            // wrapper's device check failed.
            HuaweiApiClientWrapper.getInstance().init(mContext);
        }
        //注册信鸽推送服务
        else {
            // XINGE PUSH
            XGPushManager.unregisterPush(mContext);
            // Credentials are set between unregisterPush and registerPush so that the new
            // registration runs with them.
            XGPushConfig.setAccessId(mContext, 0L);
            XGPushConfig.setAccessKey(mContext, "YOUR_XG_ACCESS_KEY");

            LOGGER.info("XGPushConfig AccessId = YOUR_XG_ACCESS_ID    AccessKey = YOUR_XG_ACCESS_KEY");
            XGPushManager.registerPush(mContext, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    LOGGER.info("XGPushConfig register push success, token = "
                            + data.toString());
                    // The token is forwarded with push type "xinge". If no callback is registered
                    // in the keeper yet, it is dropped rather than stored.
                    PushNotificationKeeper.getInstance().HandleRegisterSuccess(data.toString(), "xinge");
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    // Failure is only logged; no retry is made and the keeper is not told.
                    LOGGER.info("XGPushConfig register push fail, arg1 = "
                            + errCode + ", arg2 = " + msg);
                }
            });

            XGBasicPushNotificationBuilder builder = new XGBasicPushNotificationBuilder();
            builder.setIcon(R.drawable.ic_launcher_app_list);
            builder.setSound(Uri.parse("android.resource://"
                    + mContext.getPackageName() + "/" + R.raw.message_connect_notify));
            builder.setNotificationLargeIcon(R.drawable.ic_launcher_app_list);
            builder.setSmallIcon(R.drawable.ic_launcher_app_list);
            builder.setNotificationLargeIcon(R.drawable.ic_launcher_app_list);
            XGPushManager.setPushNotificationBuilder(mContext.getApplicationContext(), 1, builder);
        }
        //注册百度推送服务
        PushDispatcher.getInstance().init(mContext, new PushDispatcher.PushListener() {
            @Override
            public void bind(String channelId) {
                LOGGER.info("channelId:" + channelId);
                // The channel id reaches the callback's baiduPushService, but only while a
                // callback is registered in the keeper.
                PushNotificationKeeper.getInstance().handleBaiduRegisterSuccess(channelId);
            }

            @Override
            public void statKey() {
                LOGGER.info("statKey");
                // Each statKey call posts one count increment for this fixed statistics key.
                RxBus.get().post(new StatIncrease("12518"));
            }
        });

    }

    /**
     * The token is read from XGPushConfig for this context, not from the keeper.
     */
    public String getXGPushToken() {
        return XGPushConfig.getToken(mContext);
    }

    public void onLogout() {
        // Only the Huawei client is disconnected. The wrapper makes this a no-op on other devices
        // or when its client was never built.
        HuaweiApiClientWrapper.getInstance().disconnect();
    }

    /**
     * Matches the type strings exactly and case-sensitively: "Huawei", "Xiaomi" and "Xinge" each
     * select a handler, and any other string is only logged. The Huawei and Xinge branches cast
     * the payload to String. The Xiaomi branch checks for a Map with instanceof first.
     */
    public void notificationClicked(Object object, String pushType) {
        if(pushType!=null) {
            L.i("notificationClicked pushType ="+pushType);
            if(pushType.equals("Huawei")){
                HuaweiNotificationClicked((String)object);
            }else if(pushType.equals("Xiaomi")){
                if(object instanceof Map) {
                    XiaoMiNotificationClicked((Map)object);
                } else {
                    L.i("notificationClicked ObjectType not match");
                }
            }else if(pushType.equals("Xinge")){
                XGNotificationClicked((String)object);
            }else {
                L.i("notificationClicked pushType unknow");
            }
        }else {
            L.i("notificationClicked pushType null");
        }
    }

    private void HuaweiNotificationClicked(String extras) {
        if (extras == null) {
            L.i("HuaweiNotificationClicked extras = null");
        } else {
            L.i("HuaweiNotificationClicked extras = " + extras);
            handleHuaweiNotificationClicked(extras);
        }
    }

    private void XiaoMiNotificationClicked(Map<String,String> customContentMap) {
        if (customContentMap == null) {
            L.i("XiaoMiNotificationClicked customContentMap = null");
        } else {
            L.i("XiaoMiNotificationClicked customContentMap = " + customContentMap.toString());
            handleXiaoMiNotificationClicked(customContentMap);
        }
    }

    private void XGNotificationClicked(String customContent) {
        if (customContent == null) {
            L.i("XGNotificationClicked customContent = null");
        } else {
            L.i("XGNotificationClicked customContent = " + customContent);
            handleXGNotificationClicked(customContent);
        }
    }

    private void handleHuaweiNotificationClicked(String extras) {
        LOGGER.info("handleHuaweiNotificationClicked extras = " + extras);
        // The extras must be a JSON array of PushExtras, and each element with a non-null
        // messageType is counted. An array of three typed elements posts up to three events, since
        // unknown types post nothing.
        ArrayList<PushExtras> pushExtrasList = JsonUtil.fromJsonType(extras,
                TypeDefine.TYPE_PUSH_EXTRAS_LIST.getType());
        for (PushExtras pushExtras : pushExtrasList) {
            if (pushExtras.messageType != null) {
                statWithNotificationMessageType(pushExtras.messageType);
            }
        }
    }

    private void handleXiaoMiNotificationClicked(Map<String,String> customContent) {
        if (customContent == null) {
            LOGGER.info("handleXiaoMiNotificationClicked customContent = null");
        } else {
            LOGGER.info("handleXiaoMiNotificationClicked customContent = " + customContent.toString());
            // Only the "messageType" entry is used. A missing entry gives null, which
            // statWithNotificationMessageType ignores.
            statWithNotificationMessageType(customContent.get("messageType"));
        }
    }

    private void handleXGNotificationClicked(String customContent) {
        if (customContent == null) {
            LOGGER.info("handleXGNotificationClicked customContent = null");
        } else {
            LOGGER.info("handleXGNotificationClicked customContent = " + customContent);
            if (customContent != null
                    && customContent.length() != 0) {
                try {
                    // The payload must be a JSON object. Malformed text throws JSONException,
                    // which is printed and ends handling without an event. For
                    // {"messageType":"IncomingCallMessage"} one event with argument "0" is posted,
                    // and a missing or JSON-null messageType is skipped.
                    JSONObject obj = new JSONObject(customContent);
                    // 获取消息中的键值对
                    if (!obj.isNull("messageType")) {
                        String messageType = obj.getString("messageType");
                        statWithNotificationMessageType(messageType);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the three known message types to the argument of one statistics event:
     * IncomingCallMessage gives "0", ChatBotMessage "1" and SystemActivityPush "2". For example,
     * "ChatBotMessage" posts StatEvent("11972", {"1"}) on RxBus. Any other type, or null, posts
     * nothing.
     */
    private void statWithNotificationMessageType(String messageType) {
        if (messageType != null) {
            if (messageType.equals("IncomingCallMessage")) {
                RxBus.get().post(new StatEvent("11972", new String[]{"0"}));
                LOGGER.info("statWithNotificationMessageType  IncomingCallMessage");
            } else if (messageType.equals("ChatBotMessage")) {
                RxBus.get().post(new StatEvent("11972", new String[]{"1"}));
                LOGGER.info("statWithNotificationMessageType  ChatBotMessage");
            } else if (messageType.equals("SystemActivityPush")) {
                RxBus.get().post(new StatEvent("11972", new String[]{"2"}));
                LOGGER.info("statWithNotificationMessageType  SystemActivityPush");
            }
        }
    }
}
