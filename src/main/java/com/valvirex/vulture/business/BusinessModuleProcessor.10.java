package com.valvirex.vulture.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.utils.VersionUtil;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.logging.Logger;

import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

/**
 * Sends commands to the front end through the module container and keeps notifications in the
 * database in step with what the UI is told.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");

    
    
    private Context mContext;
    
    private RestApiAccessor mRestApiAccessor;
    
    private DatabaseAccessor mDatabaseAccessor;
    
    
    private Handler handler;

    
    private ModuleContainer mContainer;
    
    private Timer mLBSTimer;

    
    @Subscribe(tags = @Tag("global_enter_background"))
    public void onRxEnterForegroundBackground(Boolean isBackground) {
        LOGGER.info("LBS："+"onRxEnterForegroundBackground "+ isBackground);
        // True means the app went to the background, which starts a balance-server request. False
        // means it returned to the foreground, which stops any pending timer.
        if (isBackground) {
            requestBalanceServer(mLBSCallback);
            LOGGER.info("LBS："+"onRxEnterForegroundBackground request balance server");
        }else {
            if (mLBSTimer != null) {
                mLBSTimer.cancel();
                // A cancelled Timer cannot schedule again, so the field is cleared to let a new
                // one be created.
                mLBSTimer = null;
                LOGGER.info("LBS："+"onRxEnterForegroundBackground cancel lbs timer");
            }
        }
    }
    
    public void operateRemoteControlPanel(long time){
        mRestApiAccessor.operateRemoteControlPanel(time);
    }
    
    /**
     * 发送重置密码的激活码
     * 
     * @param msg
     */
    public void sendAVCodeRestPWD(Message msg) {

        String phoneNumber = msg.getData().getString("phoneNumber");

        String deviceSn = msg.getData().getString("deviceSn");
        
        String channel = msg.getData().getString("channel");

        mRestApiAccessor.sendActivationCodeForResetPwd(phoneNumber, deviceSn, channel);

    }
    
    /**
     * 发送激活码
     * 
     * @param msg
     */
    public void sendActivationCode(Message msg) {

        String phoneNumber = msg.getData().getString("phoneNumber");

        String deviceSn = msg.getData().getString("deviceSn");
        
        String channel = msg.getData().getString("channel");

        mRestApiAccessor.sendActivationCode(phoneNumber, deviceSn, channel);

    }
    
    public void sendChatBoxNotice(Notification notification){
        // The notice is saved before the query so that the unread list includes it.
        mDatabaseAccessor.createOrUpdateNotification(notification);
        List<Notification> lsNotifications = mDatabaseAccessor.getNotificationByReadStatus(notification.getDeviceId(), 0);
        // Both subscribers receive this same list instance, which is separate from the list the
        // database accessor returned.
        List<Notification> noticeInfo = new ArrayList<Notification>();
        noticeInfo.addAll(lsNotifications);
        RxBus.get().post("CHATBOX_MAIN_NOTICE",noticeInfo);
        RxBus.get().post("main_switch_in_device", noticeInfo);
        RxBus.get().post(new StatIncrease("chatbot_recevice_message"));
        LOGGER.info("sendChatBoxNotice:"+notification.getType()+"  id:"+notification.getId());
    }
    
    
    
    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param arg1
     * @param arg2
     * @param obj
     */
    @Override
    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        // The message is taken from the platform pool, so fields that are not set here keep their
        // default values.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        sendMessage2Activity(msg);
    }
    
    public void sendMessage(int what, int arg1, int arg2, Object obj, Bundle bundle){
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        // With no bundle, the message carries no extra data.
        if(bundle != null){
            msg.setData(bundle);
        }
        sendMessage2Activity(msg);
    }

    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param arg1
     * @param obj
     */
    @Override
    public void sendMessage(int what, int arg1, Object obj) {
        // arg2 defaults to 0.
        sendMessage(what, arg1, 0, obj);

    }

    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param obj
     */
    @Override
    public void sendMessage(int what, Object obj) {
        sendMessage(what, 0, 0, obj);

    }

    /**
     * 向前端发送指令
     * 
     * @param msg
     */
    public void sendMessage2Activity(Message msg) {
        // The sender and receiver are fixed, so every command goes from the business module to the
        // activity proxy.
        mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    
    /**
     * 设置handler
     * 
     * @param handler
     */
    void setHandler(Handler handler) {
        this.handler = handler;
        // The check runs again on every call, not only on the first.
        handleAppCdrCheck();
    }
    
    /**
     * 发送生日
     * 
     * @param msg
     */
    public void updateBirthday(Message msg) {
        // Bundle.getLong returns 0 for a missing key.
        long nemoId = msg.getData().getLong("nemoId");
        long birthday = msg.getData().getLong("birthday");
        mRestApiAccessor.updateBirthday(nemoId, birthday);
    }

    public void updateNemoCircle(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        String nemoCircleData = msg.getData().getString("nemoCircleData");
        mRestApiAccessor.updateNemoCircle(nemoId, nemoCircleData);
    }
    
    public void updateNotifsToHasRead(){
        mDatabaseAccessor.updateNotifsToHasRead();
        // Sent only after the rows are updated.
        sendNotificationsMessage(null);
    }
    
    public void updateNotifsToHasReadByDeviceId(long deviceId){
        mDatabaseAccessor.updateNotifsToHasReadByDeviceId(deviceId);
        sendNotificationsMessage(null);
    }
    
    public void updateUserKickedOutPrompt(String open){
        mDatabaseAccessor.updateUserKickedOutPrompt(open);
    }
    
    /**
     * 保存通知，并向前端发送 4004 消息
     * @param item
     */
    public void updateNotificationToHasFinished(Notification item) {
        getDbAccessor().createOrUpdateNotification(item);
        Message msg = Message.obtain();
        msg.obj = null;
        // arg1 and arg2 stay 0 because the message comes from obtain.
        msg.what = 4004;
        sendMessage2Activity(msg);
    }
    
    /**
     * 发送推送通知 token，附带当前版本号
     *
     * @param nemoId
     * @param token
     * @param uuid
     */
    public void sendPushNotificationToken(Long nemoId, String token, String uuid) {

        LOGGER.info("token send = " + token);
        String version = VersionUtil.getVersionName(mContext);
        LOGGER.info("token send version = " + version);

        // The argument order differs from this method, so this calls the four-argument overload
        // and does not recurse.
        sendPushNotificationToken(token, nemoId, uuid, version);
    }
}
