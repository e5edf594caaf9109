package com.valvirex.vulture.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import android.utils.image.ImageLoadTask;
import android.utils.image.ImageLoader;
import android.view.View;

import com.valvirex.android.daemon.DaemonService;
import com.valvirex.android.rest.model.CallNotificationContent;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NoPersistentNotificationContent;
import com.valvirex.android.rest.model.NonPersistentNotificationContent;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.PeibanNotificationContent;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.PromotionNotificationContent;
import com.valvirex.android.rest.model.UploadLogNotificationContent;
import com.valvirex.android.rest.model.UploadProfilePictureFacadeResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.rest.TypeDefine;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.ImUnreadItem;
import com.valvirex.vulture.rest.model.entity.UnreadMsg;
import com.valvirex.vulture.rest.model.req.ImAckMsgReq;
import com.valvirex.vulture.rest.model.resp.ImPullAllUnreadResp;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.SysNotificationBuilder;
import com.hwangjr.rxbus.RxBus;
import com.youzan.androidsdk.YouzanSDK;
import com.eldeza.xiaodu.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

// Business module processor: handles incoming IM messages, user profile and nemo
// updates, promotions, operation activities and in-call notifications.
@SuppressWarnings("unchecked")
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger(BusinessModuleProcessor.class.getSimpleName());
    private EventReportManager eventReportManager;
    private ImageLoader imageLoader;
    private SyncConfigManager mSyncConfigManager;
    private Provision mProvision;
    private RestApiAccessor mRestApiAccessor;
    private DatabaseAccessor mDatabaseAccessor;
    private Context mContext;
    private Set<Long> cachedKeyEvent = new HashSet<>();


    private Handler delayRealNotifHandler = new Handler();
    private boolean initDone;

    public void handleNemoNettoolAdvice(NotificationContent notificationContent) {

        NemoNettoolAdvice advice = new NemoNettoolAdvice();
        advice.setId(notificationContent.getAdviceId());
        advice.setAdviceType(notificationContent.getAdviceType());
        advice.setNemoId(notificationContent.getNemoId());
        advice.setCreateTime(advice.getCreateTime());
        mDatabaseAccessor.saveNemoNettoolAdviceWithDeleteOldByNemoId(advice);
        sendMessage(4502, null);

    }

    /**
     * Turns one server message into a local incoming item. Returns null for null input or when the
     * server id is already stored, so callers skip duplicates.
     */
    public MessageItem handleReceiveUnreadMessage(UnreadMsg msg) {
        if (msg == null) {
            return null;
        }
        MessageItem item = new MessageItem();
        // The local id comes from getMsgId(); the server id is kept apart in serverMsgId and is
        // what the duplicate check uses.
        item.msgId = getMsgId();
        item.serverMsgId = msg.msgId;
        item.type = msg.mediaType;
        item.isAuthor = false;
        item.senderId = BusinessModuleProcessor.getUserId(msg.fromEpId, msg.fromEpType);
        // The session is the sender's id, so incoming messages are grouped by the sending
        // endpoint.
        item.sessionId = item.senderId;
        item.time = msg.sendTime;
        item.content = msg.msgContent;
        item.sendState = 0;
        item.isRead = false;
        if(!mDatabaseAccessor.serverMsgIdExist(msg.msgId)) {
           return mDatabaseAccessor.addMessage(item);
        }else{
            LOGGER.info("handleReceiveUnreadMessage error msg exist msgid = " + item.serverMsgId);
            return null;
        }
    }

    public ArrayList<MessageItem> handleReceiveUnreadResponse(ImPullAllUnreadResp resp) {

        ArrayList<MessageItem> msgItemList = new ArrayList<MessageItem>();
        // A null or empty unread list returns an empty list and sends no ack.
        if (resp.unreadItems != null && resp.unreadItems.size() > 0) {

            for (ImUnreadItem item : resp.unreadItems) {

                ImAckMsgReq ackMsgReq = new ImAckMsgReq();
                ackMsgReq.fromEpType = item.fromEpType;
                ackMsgReq.fromEpId = item.fromEpId;
                ackMsgReq.toEpType = resp.toEpType;
                ackMsgReq.toEpId = resp.toEpId;
                ackMsgReq.ackList = new ArrayList<Long>();

                //这里从后往前解析
                for (int i = item.unreadMsgs.size() - 1; i >= 0; i--) {
                    // The unread list is walked from last to first, so both the ack list and the
                    // returned items come out in that reversed order. Entries that fail to parse
                    // are neither acknowledged nor stored.
                    UnreadMsg msg = JsonUtil.fromJson(item.unreadMsgs.get(i), UnreadMsg.class);
                    if (msg != null) {
                        // The id is acknowledged even when the message is already stored, so a
                        // duplicate is still acked to the server and only the local insert is
                        // skipped.
                        ackMsgReq.ackList.add(msg.msgId);
                        MessageItem msgItem = handleReceiveUnreadMessage(msg);
                        if (msgItem != null) {
                            downloadIMMediaData(msgItem);
                            msgItemList.add(msgItem);
                        }
                    }
                }
                // One ack request is sent per unread item, after all of its messages are handled,
                // and it is sent even if every entry failed to parse and the ack list is empty.
                mRestApiAccessor.sendIMAckRequest(JsonUtil.toJson(ackMsgReq));
            }
        }

        return msgItemList;
    }

    /**
     * On 200, obj is a list of id, nemo id and new name. The reply is 4048 when the bundle's
     * nemoId is positive, otherwise 5005. Failures are forwarded under the original what.
     */
    public void handleRenameFavoriteResponse(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        if (msg.arg1 == 200) {
            ArrayList<Object> tmp = (ArrayList<Object>) msg.obj;
            long id = (Long) tmp.get(0);
            long nemo = ((Long)tmp.get(1)).longValue();
            String newName = (String) tmp.get(2);
            mDatabaseAccessor.updateFavoriteDisplayName(id, newName);
            sendMessage(nemoId > 0 ? 4048 : 5005,
                    msg.arg1, msg.obj);
        } else {
            sendMessage(msg.what, msg.arg1, msg.obj);
        }
    }

    /**
     * On success a new Message carries nemoId and birthday in its bundle; on failure the status
     * and obj are forwarded under the same 4099.
     */
    public void handleUpdateBirthday(Message message) {
        if (message.arg1 == 200) {
            long birthday = message.getData().getLong("birthday");
            long nemoId = message.getData().getLong("nemoId");
            mDatabaseAccessor.updateBirthday(birthday);
            Message msg = Message.obtain();
            msg.what = 4099;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putLong("birthday", birthday);
            sendMessage2Activity(msg);
        } else {
            sendMessage(4099, message.arg1, message.obj);
        }
    }

    /**
     * On success the stored avatar is updated and the new Message carries nemoId and avatar in its
     * bundle; failures forward the status and obj under 4076.
     */
    public void handleUploadNemoAvatar(Message message) {
        if (message.arg1 == 200) {
            String avatar = message.getData().getString("avatar");
            long nemoId = message.getData().getLong("nemoId");
            mDatabaseAccessor.updateNemoAvatar(nemoId, avatar);
            Message msg = Message.obtain();
            msg.what = 4076;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putString("avatar", avatar);
            sendMessage2Activity(msg);
        } else {
            sendMessage(4076, message.arg1, message.obj);
        }
    }

    /**
     * The database is updated first; the 4068 success reply is sent only after the image loader
     * reports the picture loaded.
     */
    public void handleUploadProfilePicture(final Message message) {
        if (message.arg1 == 200) {
            final String pictureUrl = (String) message.obj;
            mDatabaseAccessor.updateCurrentUserProfilePicture(pictureUrl, false);
            imageLoader.load(pictureUrl, new ImageLoadTask<View>() {
                @Override
                public void onLoaded(String key, View nouse, Bitmap bitmap) {
                    super.onLoaded(key, nouse, bitmap);
                    BusinessModuleProcessor.this.sendMessage(4068, 200, pictureUrl);
                }
            });
        } else {
            sendMessage(4068, message.arg1, message.obj);
        }
    }

    /**
     * obj is JSON text. If it parses to null, nothing is sent at all: no 6036 reply and no bus
     * event.
     */
    public void handleUploadProfilePictureFacade(final Message message) {
        LOGGER.info("handleUploadProfilePictureFacade message : "+message);
        if (message.arg1 == 200) {
            final UploadProfilePictureFacadeResponse resp =  JsonUtil.fromJson(message.obj.toString(),UploadProfilePictureFacadeResponse.class);

            if(resp!=null){
                LOGGER.info("handleUploadProfilePictureFacade respresp : "+resp);
                mDatabaseAccessor.updateCurrentUserProfilePicture(resp.ossUrl, resp.isFace);
                imageLoader.load(resp.ossUrl, new ImageLoadTask<View>() {
                    @Override
                    public void onLoaded(String key, View nouse, Bitmap bitmap) {
                        super.onLoaded(key, nouse, bitmap);
                        BusinessModuleProcessor.this.sendMessage(6036, 200, resp);
                    }
                });
                // The avatar bus event is posted right away, without waiting for the image load
                // that triggers the 6036 reply.
                RxBus.get().post("UPDATE_USER_AVATAR",RxNullArgs.Instance);
            }
        } else {
            sendMessage(6036, message.arg1, message.obj);
        }
    }

    /**
     * A throwing login check counts as needing login; the result is only logged here.
     */
    public void init() {

        setContentSupport(false);
        boolean needLogin = false;
        try {
            needLogin = mDatabaseAccessor.checkNeedLogin();
        } catch (Throwable t) {
            LOGGER.info("init database check need login fail, error = " + t);
            needLogin = true;
        }

        LOGGER.info("init needLogin " + needLogin);

        initLoadBalanceServer(mLBSCallback);

        mRestApiAccessor.getBaiduDuertrSkillStoreAppSwitch();

    }

    public void inviteFriend(Message msg) {
        String platform = msg.getData().getString("identifier");
        long[] nemoids = msg.getData().getLongArray("nemos");
        NemoPrivacy nemoPrivacy = (NemoPrivacy)msg.getData().getParcelable("rules");
        mRestApiAccessor.inviteFriend(platform, nemoids, nemoPrivacy);
    }

    public boolean isInitDone() {
        return initDone;
    }

    /**
     * Clears the security key and resets the user id to -1 before the database records the logout
     * and push stops. Listeners get 4086 after config reset, and the push logout is the last step.
     */
    public void logout() {
        BdussSDKUtils.logoutBaiduAccount();
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        YouzanSDK.userLogout(mContext);
        //remove current secure key
        ServerUris.setSecurityKey(null);
        ServerUris.setCurrentUserId(-1L);
        ServerUris.setServerHost(CommonConfig.getHost());
        logoutBBS();
        mDatabaseAccessor.saveUserLogout();
        stopPush();
        DaemonService.stop(mContext);

        mSyncConfigManager.resetAllSingleConfig();

        sendMessage(4086, null);

        mRestApiAccessor.logoutBaiduPush();
    }

    /**
     * The same local cleanup as logout, but without the account logout, the 4086 message and the
     * push logout; it ends by clearing the quiet-logout flag.
     */
    public void logoutQuietly() {
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        YouzanSDK.userLogout(mContext);
        //remove current secure key
        ServerUris.setSecurityKey(null);
        ServerUris.setCurrentUserId(-1L);
        ServerUris.setServerHost(CommonConfig.getHost());
        logoutBBS();

        mDatabaseAccessor.saveUserLogout();

        stopPush();
        DaemonService.stop(mContext);
        mSyncConfigManager.resetAllSingleConfig();
        UpgradeDuerControler.getIns().setLogoutQuietlyNow(false);
    }


    /**
     * The device of each played event is collected in cachedKeyEvent. Removing and reposting
     * delayKeyEven means several events within 500 ms lead to a single run.
     */
    public void markEventPlayed(long eventId) {
        try {
            KeyNemoEvent evt = mDatabaseAccessor.setKeyNemoEventPlayed(eventId);
            cachedKeyEvent.add(evt.getDevice());
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 500);
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    public boolean moveLoginInfo(){
        return false;
    }

    public void notificationClicked(Object sysNotifObj, String data) {
    }

    /**
     * Dispatches on the subType of the non-persistent notification: 15 promotions, 19 operation
     * activity, 10 plain text notice, 2 log upload, 1 in-call notice. Each handled branch returns,
     * and unparsable data or other subtypes are ignored.
     */
    public void onBusinessNotification(String data) {

        L.i("NoPersistentNotification xxxxx::::"+data);

        NonPersistentNotificationContent nonPersistentNotificationContent= JsonUtil.fromJson(data, NonPersistentNotificationContent.class);

        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 15){
            PromotionNotificationContent typeNotificationContent= JsonUtil.fromJson(data, PromotionNotificationContent.class);
            if(typeNotificationContent!=null){

                ArrayList<Promotion> promotions = (ArrayList<Promotion>) JsonUtil.fromJsonType(typeNotificationContent.getContent().
                        getRequestContent(), TypeDefine.TYPE_PROMOTION_LIST.getType());
                // A null list does nothing. An empty list clears every stored promotion and sends
                // 4214 with a null obj.
                if(promotions!=null && promotions.size()>0){

                    // Only the first promotion is used; if it is null or has no activity URL,
                    // handling stops with nothing stored or sent.
                    Promotion promotion = promotions.get(0);
                    if(promotion==null || TextUtils.isEmpty(promotion.getActivityUrl())){
                        return;
                    }
                    // Other promotions are removed, keyed by this one's start time, before it is
                    // saved.
                    mDatabaseAccessor.deleteOtherPromotionsExclude(promotion.getStartTime());
                    mDatabaseAccessor.createOrUpdatePromotion(promotion);
                    eventReportManager.reportPromotion("received",mDatabaseAccessor.getLoginDevice().getId(),mDatabaseAccessor.getLoginUser().getId(),promotion.getId());

                    Message promotionMsg = Message.obtain();
                    promotionMsg.obj = promotion;

                    promotionMsg.what = 4212;
                    sendMessage2Activity(promotionMsg);

                    ArrayList<Notification.ChatBoxButton> chatBoxButtonList = new ArrayList<>();
                    Notification.ChatBoxButton chatBoxButton2 = new Notification.ChatBoxButton(9998);
                    chatBoxButtonList.add(chatBoxButton2);
                    sendChatBoxNotice(NotificationFactory.create(-1L,promotion.getId(),promotion.getText(),promotion.getThumbnail(),
                            promotion.getActivityUrl(),1,chatBoxButtonList,promotion.getForceShow(), mDatabaseAccessor));
                }else if(promotions!=null && promotions.size()==0){
                    mDatabaseAccessor.deleteAllPromotions();
                    Message promotionMsg = Message.obtain();
                    promotionMsg.obj = null;
                    promotionMsg.what = 4214;
                    sendMessage2Activity(promotionMsg);
                }


            }

            return;
        }

        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 19){
            NoPersistentNotificationContent typeNotificationContent= JsonUtil.fromJson(data, NoPersistentNotificationContent.class);
            if(typeNotificationContent!=null){
                OperationActivity operationActivity =  JsonUtil.fromJson(typeNotificationContent.getContent().
                        getRequestContent(), OperationActivity.class);
                // Wrapped in a list, with a Message whose arg1 is 200, so handleOperationActivity
                // receives the same shape as a successful list reply.
                List<OperationActivity> operationActivityList = new ArrayList<>();
                if(operationActivity!=null) {
                    operationActivityList.add(operationActivity);
                }

                // The LAYER type additionally shows a chat box notice with empty text and
                // forceShow 0.
                if(operationActivity.getType() == OperationActivity.OperationActivityType.LAYER.getType()){
                    ArrayList<Notification.ChatBoxButton> chatBoxButtonList = new ArrayList<>();
                    Notification.ChatBoxButton chatBoxButton2= new Notification.ChatBoxButton(9998);
                    chatBoxButtonList.add(chatBoxButton2);
                    sendChatBoxNotice(NotificationFactory.create(-1L,operationActivity.getId(),"",operationActivity.getImage1(),
                            operationActivity.getUrl(), 1,chatBoxButtonList, 0, mDatabaseAccessor));
                }

                Message message = Message.obtain();
                message.arg1 = 200;
                handleOperationActivity(true, message, operationActivityList);

            }

            return;
        }


        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 10){
            PeibanNotificationContent peibanNotificationContent= JsonUtil.fromJson(data, PeibanNotificationContent.class);
            if(peibanNotificationContent!=null){
                String content = peibanNotificationContent.getContent();
                if(!TextUtils.isEmpty(content)){
                    SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.app_name),content, 0, false,
                            CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                }

            }

            return;
        }


        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 2){
            UploadLogNotificationContent uploadLogNotificationContent = JsonUtil.fromJson(data, UploadLogNotificationContent.class);
            if(uploadLogNotificationContent!=null){
                String requestId = uploadLogNotificationContent.getContent().getRequestId();
                UploadLogUtil uploadLog = new UploadLogUtil(null,null,ServerUris.debugLogUri().toString(),UploadLogType.UploadTypeLog);
                UploadLogUtil.SetUploadfromNconsole(true);
                Boolean isWifi_bool = isWifi(mContext);
                // The upload id joins fixed text, app version and request id; version 2.1.0 with
                // request 77 gives "Android_byrequest_2.1.0_77".
                String zipIdString = "Android_byrequest_"+VersionUtil.getVersionName(mContext)+"_"+requestId;
                uploadLog.startZipLast2Logs(zipIdString,isWifi_bool);
            }
            return;
        }

        if (nonPersistentNotificationContent != null && nonPersistentNotificationContent.getSubType() == 1){
            CallNotificationContent callNotificationContent = JsonUtil.fromJson(data, CallNotificationContent.class);
            if(callNotificationContent != null && callNotificationContent.getContent() != null){
                CallNotificationContent.Callcontent callcontent = callNotificationContent.getContent();
                // The caller device must be known locally and have a display name, otherwise no
                // notice is built.
                UserDevice callerDevice = mDatabaseAccessor.getDeviceById(callcontent.getNemoDeviceId());
                if(callerDevice == null || callerDevice.getDisplayName() == null){
                    return;
                }
                String callerDeviceName = callerDevice.getDisplayName();
                String infoStr = null;
                String avatarStr = "";
                String avatarTypeStr = "";
                int callMode = -1;
                CallNotificationContent.Onlineusers[] onlineusers = callcontent.getOnlineUsers();
                long[] onlineNemos = callcontent.getOnlineNemos();

                // callMode ends up as the mode of the last online user in the array. Users missing
                // from contacts or without a display name are skipped and add nothing.
                for(CallNotificationContent.Onlineusers onlineuser : onlineusers){
                    callMode = onlineuser.getCallMode();
                    long userID = onlineuser.getId();
                    UserProfile userProfile = mDatabaseAccessor.getContactById(userID);
                    if(userProfile == null || userProfile.getDisplayName() == null){
                        continue;
                    }
                    if(infoStr == null){
                        infoStr = userProfile.getDisplayName();
                    }else {
                        infoStr += ", " + userProfile.getDisplayName();
                    }
                    // The first resolved participant always gets "default" as its avatar, whatever
                    // its picture is; later ones use their own. avatarStr keeps a trailing comma
                    // and the types have none, so two users give "default,pic2," and "0,0".
                    if(TextUtils.isEmpty(avatarStr)){
                        avatarStr += "default,";
                        avatarTypeStr = "0";
                    }else {
                        avatarStr += userProfile.getProfilePicture() + ",";
                        avatarTypeStr += ",0";
                    }
                }

                // In mode 1, online devices are appended in brackets after the users, and the
                // caller device's avatar goes last with type 1; an empty avatar becomes "default".
                if(callMode == 1){
                    for(long nemoID : onlineNemos){
                        UserDevice onlineDevice = mDatabaseAccessor.getDeviceById(nemoID);
                        if(onlineDevice == null || onlineDevice.getDisplayName() == null){
                            continue;
                        }
                        if(infoStr == null){
                            infoStr = onlineDevice.getDisplayName();
                        }else {
                            infoStr += ", [" + onlineDevice.getDisplayName() + "]" ;
                        }

                        if(TextUtils.isEmpty(avatarStr)){
                            avatarStr += "default,";
                            callMode = 1;
                            avatarTypeStr = "1";
                        }else {
                            avatarStr += onlineDevice.getAvatar() + ",";
                            callMode = 1;
                            avatarTypeStr += ",1";
                        }
                    }

                    callerDevice = mDatabaseAccessor.getDeviceById(callcontent.getNemoDeviceId());
                    if (callerDevice != null) {
                        if(callerDevice.getAvatar() != null){
                            String avatarU = callerDevice.getAvatar();
                            avatarStr += (avatarU.equals("") ? "default" : avatarU) + ",";
                            avatarTypeStr += ",1";
                        }else{
                            avatarStr += "default,";
                            avatarTypeStr += ",1";
                        }
                    }
                }

                // Nothing is shown if no participant resolved to a name.
                if(callerDeviceName == null || infoStr == null){
                    return;
                }
                if(callMode == 1){
                    String notifyText = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_call_notification, callerDeviceName);
                }
                else if (callMode == 0){
                    String notifyText = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_observer_notification, callerDeviceName);
                }

                // A system notification is built only when checkrunning() returns false.
                if(!checkrunning()){
                    if(callMode == 1){
                        infoStr = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_call_notification, callerDeviceName);
                        SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),infoStr, 0, false,
                                CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                    } else if(callMode == 0){
                        // Observer notices are throttled through shared preferences, with times
                        // kept in seconds. If the last one was at 1000 and now is 1250, the notice
                        // is dropped; at 1300 it is shown and 1300 is stored.
                        long lastTime = ContextUtil.getContext().getSharedPreferences("go_home_push", Context.MODE_PRIVATE).getLong("go_home_push_time",0);
                        long currTime = System.currentTimeMillis()/1000;
                        if(currTime - lastTime < 5*60){
                            return;
                        }
                        // commit() writes the new time synchronously before the notification is
                        // built.
                        SharedPreferences.Editor editor = ContextUtil.getContext().getSharedPreferences("go_home_push", Context.MODE_PRIVATE).edit();
                        editor.putLong("go_home_push_time", currTime);
                        editor.commit();
                        infoStr = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_observer_notification, callerDeviceName);
                        SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),infoStr, 0, false,
                                CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                    }
                }
            }

        }
    }

}
