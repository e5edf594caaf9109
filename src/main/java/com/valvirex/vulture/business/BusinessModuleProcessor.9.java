package com.valvirex.vulture.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.utils.ConvertUtils;
import com.valvirex.android.rest.model.CallMiss;
import com.valvirex.android.rest.model.CallNotificationContent;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.NotificationRest;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.android.rest.model.ReqNemo;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.SharedPreferencesUtil;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.business.po.NotificationResult;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.utils.DeskTopNotifyUtil;
import com.valvirex.vulture.rest.model.entity.MessageEntity;
import com.valvirex.vulture.rest.model.entity.UnreadMsg;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.ForegroundTracker;
import com.eldeza.xiaodu.R;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Handles pushed notification batches. Each event is dispatched by its type string to the local
 * database, RxBus subscribers and the notification bar. After the loop it saves the newest event
 * timestamp, triggers syncs and acknowledges the batch.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");

    /**
     * One shared formatter that uses the default locale and time zone as they were when the class
     * loaded.
     */
    private static final DateFormat DF_HH_MM = new SimpleDateFormat("HH:mm");

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * construction must happen on a thread that has one.
     */
    private Handler delayRealNotifHandler = new Handler();

    /**
     * Posted through delayRealNotifHandler. When it fires, it sends message 4040 through this
     * processor.
     */
    private Runnable delayRecordingFile = new Runnable() {
        @Override
        public void run() {
            BusinessModuleProcessor.this.sendMessage(4040, null);
        }
    };

    private Context mContext;
    private RestApiAccessor mRestApiAccessor;
    private DatabaseAccessor mDatabaseAccessor;
    private SyncConfigManager mSyncConfigManager;

    /**
     * jsonText may be null or hold no events. In that case only the ACK and the final message are
     * sent.
     */
    public void onRealNotification(String jsonText) {
        LOGGER.info("Notifications::::" + jsonText);
        UserProfile user = this.mDatabaseAccessor.getLoginUser();
        try {
            long userId;
            if (user != null) {
                userId = user.getId();
            } else {
                // -1 marks "no login user". Requester ids that fail to parse default to 0, so they
                // never match -1, and such events take the "someone else's request" path.
                userId = -1;
            }

            if (jsonText != null) {
                NotificationResult nResult = JsonUtil.fromJson(jsonText, NotificationResult.class);
                if (nResult != null && nResult.getEvents() != null && nResult.getEvents().size() > 0) {

                    boolean isUpdateDeviceList = false;
                    boolean isFriendRequestFinished = false;
                    boolean isMemberRequestFinished = false;
                    boolean isDeviceRemoved = false;
                    boolean isFriendRemoved = false;
                    boolean isUpdateNemoCircles = false;
                    boolean isRecordingFileReady = false;
                    boolean isViewStatUpdateFav = false;
                    boolean isRemoveNemoCircle = false;
                    boolean isNotification = false;

                    // Starts from the stored value, so the saved timestamp never moves backwards.
                    // For example, stored 1000 with events at 900 and 1200 saves 1200.
                    long lastRealNotifTimestamp = this.mDatabaseAccessor.getLastNotificationTimestamp();
                    ArrayList<Notification> chatBoxNotifications = new ArrayList<>();
                    // Only the missed-call branch assigns this. With several missed calls in one
                    // batch, only the last one gets the re-send after the loop.
                    Notification notification = null;
                    // 遍历查找最大时间戳
                    for (NotificationRest nReset : nResult.getEvents()) {
                        LOGGER.info("=====nReset===getContent====>" + nReset.getContent());
                        // Every event raises the maximum before its own handling runs, whatever
                        // its type and whether or not its content parses.
                        if (nReset.getTimestamp() > lastRealNotifTimestamp) {
                            lastRealNotifTimestamp = nReset.getTimestamp();
                        }
                        if ("ADD_CLOUD_CONFERENCE".equals(nReset.getType())) {
                            handleAddCmr(nReset.getContent());
                        } else if ("UPDATE_CLOUD_CONFERENCE".equals(nReset.getType())) {
                            handleUpdateCmr(nReset.getContent());
                        } else if ("UPDATE_OBSERVER_PERMISSION".equals(nReset.getType())) {
                            handleUpdateObserverPermission(nReset.getContent());
                        } else if ("NEMO_CIRCLE_REFRESH".equals(nReset.getType())) {
                            mRestApiAccessor.syncDevicesList();
                        } else if ("IM_MESSAGE".equals(nReset.getType())) {
                            UnreadMsg entity = handleReceiveImData(nReset.getContent());
                            String broadcastText = "";

                            List<ToNotificationBar> messages = new ArrayList<>();
                            // A sender of type 2 is looked up as a device, type 1 as a contact. A
                            // device sender only produces text for media types 3 and 4. A contact
                            // sender covers types 1 to 4, and type 1 carries a JSON text body.
                            if (entity.fromEpType == 2) {
                                UserDevice userDevice = mDatabaseAccessor.getDeviceById(entity.fromEpId);
                                if (userDevice != null) {
                                    if (entity.mediaType == 3) {
                                        broadcastText = "【" + userDevice.getDisplayName() + "】" + this.mContext.getString(R.string.send_voice_message);
                                    } else if (entity.mediaType == 4) {
                                        broadcastText = "【" + userDevice.getDisplayName() + "】" + this.mContext.getString(R.string.send_video_message);
                                    }
                                }
                            } else if (entity.fromEpType == 1) {
                                UserProfile contact = mDatabaseAccessor.getContactById(entity.fromEpId);
                                if (contact != null) {
                                    if (entity.mediaType == 3) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_voice);
                                    } else if (entity.mediaType == 4) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_video);
                                    } else if (entity.mediaType == 2) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_picture);
                                    } else if (entity.mediaType == 1) {
                                        MessageEntity messageObj = JsonUtil.fromJson(entity.msgContent, MessageEntity.class);
                                        if (messageObj != null && messageObj.content != null) {
                                            broadcastText = contact.getDisplayName() + "：" + messageObj.content;
                                        }
                                    }
                                }
                            }

                            // When the sender is not found, or the media type has no text, nothing
                            // goes to the notification bar.
                            if (!TextUtils.isEmpty(broadcastText)) {
                                messages.add(new ToNotificationBar("IM_MESSAGE", broadcastText, "com.eldeza.xiaodu.intent.nemo.main.activity"));
                                this.sendNotificationBarMessage(messages);
                            }

                        } else if ("BAIDUACCOUNT_TOKEN_INVALID".equals(nReset.getType())) {
                            // 百度账号token失效
                            handleBaiduTokenInValid(nReset.getContent());
                        } else if ("BAIDUACCOUNT_BOUND".equals(nReset.getType())) {
                            // 绑定百度
                            handleBaiduAccountBind(nReset.getContent());
                        } else if ("ADMIN_CHANGED".equals(nReset.getType())) {
                            // 管理员变更
                            handleAdminChanged(user, nReset);
                        } else {
                            // Parse errors are swallowed and content stays null. Branches that
                            // check content then skip the event. Branches that pass
                            // nReset.getContent() directly still run.
                            NotificationContent content = null;
                            try {
                                content = JsonUtil.fromJson(nReset.getContent(), NotificationContent.class);
                                try {
                                    Log.i("NotificationDebug", "onRealNotification: " + content);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }
                            LOGGER.info("===getType========>" + nReset.getType());
                            String title = "";
                            if ("FRIEND_REQ".equals(nReset.getType())) {
                                // Request-type events need a non-empty message id, or they are
                                // ignored entirely.
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification friendReq = NotificationFactory.createFriendRequest(this.mContext, nReset.getTimestamp(), content, mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(friendReq);
                                    UserProfile userProfile = NotificationFactory.toRequesterProfile(content);
                                    this.mDatabaseAccessor.saveRequestedFriend(userProfile);
                                    title = friendReq.getContent();

                                    // Collected for one batched notification-bar post after the
                                    // loop, and also posted now as a single-item list to the chat
                                    // box and device switch subscribers.
                                    chatBoxNotifications.add(friendReq);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(friendReq);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    RxBus.get().post("BS_FRIEND_REQ", friendReq);
                                    isNotification = true;
                                }

                            } else if ("FRIEND_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification friendReqFinished;
                                    boolean amI = false;
                                    // The requester id decides the path. If it equals the login
                                    // user, this is your own finished request; anything else,
                                    // including an unparseable id, is someone else's.
                                    if (ConvertUtils.toLong(content.getRequester(), 0L) == userId) {// 我发送的FRIEND_REQ完成
                                        // getSourcenemos() is dereferenced without a null check,
                                        // so a missing list throws into the outer catch.
                                        if (!content.getSourcenemos().isEmpty()) {
                                            try {
                                                long deviceId = ((ReqNemo) content.getSourcenemos().get(0)).getId();
                                                List<NemoCircle> nemoCircle = this.mDatabaseAccessor.queryNemoCircleByDeviceId(deviceId);
                                                if (nemoCircle != null && !nemoCircle.isEmpty()) {
                                                    // amI is true only when the manager of the first
                                                    // circle that holds the first source device is the
                                                    // login user. Any failure while checking leaves it
                                                    // false.
                                                    amI = nemoCircle.get(0).getManager().getId() ==
                                                            this.mDatabaseAccessor.getLoginUser().getId();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                amI = false;
                                            }
                                        }
                                        // Your own finished request is stored and sent to the chat
                                        // box, but it is not added to chatBoxNotifications, so it
                                        // gets no batched bar message.
                                        friendReqFinished = NotificationFactory.createOwnFriendRequestFinished(this.mContext, nReset.getTimestamp(), content, amI, this.mDatabaseAccessor);
                                        this.mDatabaseAccessor.createOrUpdateNotification(friendReqFinished);
                                        title = friendReqFinished.getRequesteeUserDisplayName() + friendReqFinished.getContent();
                                        sendChatBoxNotice(friendReqFinished);
                                    } else { // 他人的请求完成
                                        friendReqFinished = NotificationFactory.createFriendRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        // A notification that already exists is updated in place
                                        // rather than created again.
                                        if (this.mDatabaseAccessor.existNotification(friendReqFinished.getId())) {
                                            this.mDatabaseAccessor.updateNotificationWhenFriendReqFinish(friendReqFinished);
                                        } else {
                                            this.mDatabaseAccessor.createOrUpdateNotification(friendReqFinished);
                                        }

                                        title = friendReqFinished.getContent();
                                        sendChatBoxNotice(friendReqFinished);
                                        chatBoxNotifications.add(friendReqFinished);
                                    }
                                    isFriendRequestFinished = true;
                                    isNotification = true;
                                }
                            } else if ("MEMBER_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification memberReqFinished = NotificationFactory.createMemberRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(memberReqFinished);
                                    title = memberReqFinished.getContent();

                                    chatBoxNotifications.add(memberReqFinished);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(memberReqFinished);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    isMemberRequestFinished = true;
                                    isNotification = true;
                                }

                            } else if ("DEVICE_REMOVED".equals(nReset.getType())) {
                                //删除主机
                                if (content != null) {
                                    // Removing a device also clears its album, its Baidu account
                                    // and its synced config. Both flags are set, so messages 4103
                                    // and 4120 and a device-list sync follow after the loop.
                                    mDatabaseAccessor.removeDevice(content.getNemoid());
                                    mDatabaseAccessor.deleteFamilyAlbumByNemoId(content.getNemoid());
                                    mDatabaseAccessor.removeBaiduAccountByNemoId(content.getNemoid());
                                    mSyncConfigManager.resetSingleConfig(content.getNemoId());
                                    isDeviceRemoved = true;
                                    isRemoveNemoCircle = true;
                                }

                            } else if ("FRIEND_REMOVED".equals(nReset.getType())) {
                                if (content != null) {
                                    // The friend id must be numeric. Long.parseLong throws on null
                                    // or other text, and that aborts the batch.
                                    removeLocalFriend(Long.parseLong(content.getFriendid()));
                                    isFriendRemoved = true;
                                }
                            } else if ("FRIEND_UPDATED".equals(nReset.getType())) {
                                if (content != null) {
                                    handleFriendUpdated(content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                }
                            } else if ("NEMO_AVATAR_CHANGED".equals(nReset.getType())) {
                                //头像更新
                                if (content != null) {
                                    handleNemoAvatarChanged(content);
                                }

                            } else if ("DEVICE_PRESENCE".equals(nReset.getType())) {
                                processDevicePresence(nReset.getContent(), nReset.getTimestamp());
                            } else if ("METADATA_READY".equals(nReset.getType())) {
                                handleKeyEvent(userId, nReset.getContent());
                            } else if ("MP4_FILE_READY".equals(nReset.getType())) {
                                handleKeyEvent(userId, nReset.getContent());
                            } else if ("ADD_FAVORITE_VOD".equals(nReset.getType())) {
                                handleAddFavoriteVod(userId, nReset.getContent());
                            } else if ("FAVORITE_VOD_CHANGED".equals(nReset.getType())) {
                                handleFavoriteVodChanged(userId, nReset.getContent());
                            } else if ("REMOVE_FAVORITE_VOD".equals(nReset.getType())) {
                                handleRemoveFavoriteVod(nReset.getContent());
                            } else if ("VOD_METADATA_REMOVED".equals(nReset.getType())) {
                                if (content != null) {
                                    handleRemoveKeyEvent(content.getFileId());
                                }
                            } else if ("YOU_ENTER_A_CIRCLE".equals(nReset.getType())) {
                                //加入家庭圈
                                mRestApiAccessor.syncDevicesList();
                                mRestApiAccessor.syncNemoKeyEvents();
                            } else if ("YOU_EXIT_A_CIRCLE".equals(nReset.getType())) {
                                //离开家庭圈
                                if (content != null) {
                                    // The badge is updated only after the circle, album and
                                    // notification rows for that device are deleted, so it counts
                                    // what remains.
                                    this.mDatabaseAccessor.deleteNemoCircleData(content.getCircleid(), true);
                                    this.mDatabaseAccessor.deleteFamilyAlbumByNemoId(content.getNemoid());
                                    this.mDatabaseAccessor.deleteNotificationByDeviceId(content.getNemoid());
                                    updateBadge();
                                    isUpdateNemoCircles = true;
                                    isRemoveNemoCircle = true;
                                }
                            } else if ("NEMO_CIRCLE_CHANGE".equals(nReset.getType())) {
                                if (content != null) {
                                    handleNemoCircleChanged(content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                    isUpdateNemoCircles = true;
                                    isRemoveNemoCircle = true;
                                }
                            } else if ("NEMO_CHANGED".equals(nReset.getType())) {
                                //更改主机名称
                                if (content != null) {
                                    handleNemoNameChanged(content.getNemoName(), content.getNemoid());
                                    RxBus.get().post("NEMO_CHANGED", content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                }
                            } else if ("NEMO_REQ".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification nemoReq = NotificationFactory.createNemoRequest(this.mContext, nReset.getTimestamp(), content, userId, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(nemoReq);
                                    UserProfile userProfile = NotificationFactory.toRequesterProfile(content);
                                    this.mDatabaseAccessor.saveRequestedByNemoNumber(userProfile);
                                    title = nemoReq.getContent();

                                    chatBoxNotifications.add(nemoReq);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(nemoReq);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    isNotification = true;
                                }

                            } else if ("NEMO_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    // This reads the login user directly instead of userId, so
                                    // there is no -1 fallback. Without a login user it throws into
                                    // the outer catch.
                                    long userIdByToken = this.mDatabaseAccessor.getLoginUser().getId();
                                    if (ConvertUtils.toLong(content.getRequester(), 0L) == userIdByToken) {// 我自己发送的NEMO请求完成
                                        Notification nemoReqFinished = NotificationFactory.createOwnNemoRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        // Your own finished request is stored with read status 0.
                                        nemoReqFinished.setReadStatus(0);
                                        this.mDatabaseAccessor.createOrUpdateNotification(nemoReqFinished);
                                        RxBus.get().post("NEMO_REQ_FINISHED", RxNullArgs.Instance);

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nemoReqFinished);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    } else { //别人的请求完成
                                        Notification nemoReqFinished = NotificationFactory.createNemoRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        this.mDatabaseAccessor.createOrUpdateNotification(nemoReqFinished);
                                        this.mDatabaseAccessor.updateToFriend(nemoReqFinished.getRequesterUserId());

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nemoReqFinished);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    }
                                    isNotification = true;
                                }
                            } else if ("AUTHORITY_RULES_CHANGE".equals(nReset.getType())) {
                                LOGGER.severe("AUTHORITY_RULES_CHANGE#contentObject=" + content);
                                if (content != null) {
                                    boolean mIsUpdateMuteSelf = false;
                                    Iterable<CommunityRules> rules = content.getAuthorityRules();
                                    // getMemberType() must be non-null. For user members, only a
                                    // privacy change for the login user sets isUpdateNemoCircles.
                                    // Nemo members update the database but never set it.
                                    if (content.getMemberType().equalsIgnoreCase("user")) {
                                        for (CommunityRules r : rules) {
                                            if (r.getAuthName().equalsIgnoreCase("PRIVACY")) {
                                                this.mDatabaseAccessor.updateUserNemoCirclePrivacyByDeviceId(content.getCircleofnemo(), content.getMemberId(), r.getAuthValue());
                                                if (content.getMemberId() == userId) {
                                                    mIsUpdateMuteSelf = true;
                                                }
                                            }
                                        }
                                    } else if (content.getMemberType().equalsIgnoreCase("nemo")) {
                                        for (CommunityRules r : rules) {
                                            if (r.getAuthName().equalsIgnoreCase("PRIVACY")) {
                                                this.mDatabaseAccessor.updateUserNemoCirclePrivacyByDeviceId(content.getCircleofnemo(), content.getMemberId(), r.getAuthValue());
                                            }
                                        }
                                    }
                                    if (mIsUpdateMuteSelf) {
                                        isUpdateNemoCircles = true;
                                    }
                                    RxBus.get().post("AUTHORITY_RULES_CHANGE", content);
                                }

                            } else if ("ADD_RECORD_TO_ALBUM".equals(nReset.getType())) {
                                if (content != null) {
                                    handleAddAlbumRecord(content);
                                }

                            } else if ("DELETE_RECORD_FROM_ALBUM".equals(nReset.getType())) {
                                if (content != null) {
                                    handleDeleteAlbumFromNemoByNotification(content);
                                }

                            } else if ("DELETE_ITEM_IN_ALBUM".equals(nReset.getType())) {
                                handleDeleteAlbumItemFromNotification(nReset.getContent());

                            } else if ("CHANGE_NEMO_CONFIG".equals(nReset.getType())) {
                                if (content != null) {
                                    handleChangeNemoConfig(content);
                                }

                            } else if ("USER_CONFIG_CHANGE".equals(nReset.getType())) {// 用户系统配置更改
                                if (content != null) {
                                    handleUserConfigChanged(content);
                                }
                            } else if ("FACE_CHANGE_NOTIFY".equals(nReset.getType())) {
                                RxBus.get().post("NOTIFY_FACE_CHANGE", RxNullArgs.Instance);
                            } else if ("FACE_REFERENCE_CHANGE".equals(nReset.getType())) {
                                RxBus.get().post("NOTIFY_FACE_CHANGE", RxNullArgs.Instance);
                            } else if ("NEMO_NETTOOL_ADVICE".equals(nReset.getType())) {
                                // nettool
                                if (content != null) {
                                    handleNemoNettoolAdvice(content);
                                }
                            } else if ("CAMERA_STATUS_NOTIFY".equals(nReset.getType())) {// 摄像头开关
                                if (content != null) {
                                    RxBus.get().post(new StatIncrease("chatbot_recevice_message_camera"));
                                    RemoteCameraStatus remoteCameraStatus = handleNemoCameraStatus(nReset.getContent());
                                    if (remoteCameraStatus != null) {

                                        // Statistics are counted only when the reported state
                                        // differs from the recorded one. saveStatus below runs for
                                        // every event, changed or not.
                                        if (CameraStatusManager.checkStatusChange(remoteCameraStatus.deviceId, remoteCameraStatus.isCameraDisabled())) {
                                            if (ForegroundTracker.isInBackground()) {
                                                final long realCmdTime = Math.abs(System.currentTimeMillis() - nReset.getTimestamp());
                                                // compares the delay with one minute; the result is not used
                                                int delayCompare = realCmdTime < 60000L ? -1 : realCmdTime == 60000L ? 0 : 1;
                                            }

                                            // A camera status of 1 counts as turned on. Any other
                                            // value counts as turned off.
                                            if (content.getCameraStatus() != 1) {
                                                RxBus.get().post(new StatIncrease("chatbot_camera_turn_off"));
                                            } else {
                                                RxBus.get().post(new StatIncrease("chatbot_camera_turn_on"));
                                            }
                                        }
                                        CameraStatusManager.saveStatus(remoteCameraStatus.deviceId, remoteCameraStatus.isCameraDisabled());
                                    }
                                }

                            } else if ("CONFIG_NOTIFY".equals(nReset.getType())) {
                                if (content != null) {
                                    handleUserConfigNotification(nReset.getContent());
                                }
                            } else if ("NEMO_SHOPPING_RESULT".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification shoppingResult = NotificationFactory.createShoppingResult(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(shoppingResult);

                                    sendChatBoxNotice(shoppingResult);
                                }

                            } else if ("PHOTO_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification photoMessage = NotificationFactory.createPhotoMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(photoMessage);

                                    sendChatBoxNotice(photoMessage);
                                }

                            } else if ("MEMBERS_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification membersMessage = NotificationFactory.createMembersMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(membersMessage);

                                    sendChatBoxNotice(membersMessage);
                                }
                            } else if ("KIDS_GUARD".equals(nReset.getType())) { // 儿童锁

                                if (content != null) {
                                    Notification kidsGuard =
                                            NotificationFactory.createKidsGuard(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);

                                    // 开锁，更新当前消息，而非插入新消息
                                    if (content.getScreenStatus() == 0) {

                                        List<Notification.ChatBoxButton> list = new ArrayList<>();
                                        Notification.ChatBoxButton chatBoxButton = new Notification.ChatBoxButton();
                                        chatBoxButton.setTitle(mContext.getString(R.string.message_know));
                                        chatBoxButton.setImageResId(R.drawable.chatbot_know_selector);
                                        chatBoxButton.setEvent(9998);
                                        list.add(chatBoxButton);
                                        // The button list is stored as Gson JSON in the lock
                                        // message.
                                        String btn = new Gson().toJson(list);
                                        mDatabaseAccessor.updateLockMsgData(kidsGuard.getDeviceId(), content.getMsg(), btn);

                                    } else {
                                        String content2 = this.mContext.getString(R.string.luck_system_prompt);
                                        sendNotificationBarMessage(new ToNotificationBar("KIDS_GUARD", content2));
                                        DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, content2, this.mDatabaseAccessor.getDeskTopBadgeCount());

                                        RxBus.get().post(new StatIncrease("chatbot_child_protection_remind_lock"));
                                        this.mDatabaseAccessor.createOrUpdateNotification(kidsGuard);

                                    }

                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(kidsGuard);
                                    // 更新聊天框
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);

                                    RxBus.get().post(new StatIncrease("chatbot_recevice_message_child_protection"));
                                }

                            } else if ("ACTIVITY_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification activityMessage = NotificationFactory.createActivityMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(activityMessage);

                                    sendChatBoxNotice(activityMessage);
                                }

                            } else if ("NOTIFY_NEMO_INSTALL_RESULT".equals(nReset.getType())) {
                                if (content != null) {
                                    NotificationFactory.createActivityMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    NotificationRest rest = (NotificationRest) nResult.getEvents().get(0);
                                    RxBus.get().post("APP_MANAGER_INSTALL_NOTIFY", rest.getContent());
                                }
                            } else if ("NOTIFY_CALLED_MISSED_CALL".equals(nReset.getType())) {

                                CallMiss callMiss = JsonUtil.fromJson(nReset.getContent(), CallMiss.class);
                                RxBus.get().post(new StatIncrease("incoming_call_miss"));
                                RxBus.get().post(new StatIncrease("misscall"));

                                long deviceId = -1;
                                // A callUri ending in "SOFT" marks an app caller. The device
                                // lookup is skipped and deviceId stays -1, so all app missed calls
                                // on one day are merged under -1.
                                if (!callMiss.callUri.endsWith("SOFT")) {
                                    UserDevice device = mDatabaseAccessor.getDeviceById(callMiss.getDeviceId());
                                    if (device != null) {
                                        deviceId = device.getId();
                                        callMiss.avatar = device.getAvatar();
                                    }
                                }
                                String missCallTitle;
                                long start, end;
                                DateTextFormatter formate = new DateTextFormatter(this.mContext);
                                long timestamp = callMiss.missTime;
                                // Missed calls are merged per device per day. For example, two
                                // earlier rows today with call counts 1 and 2 give callTimes 1 + 1
                                // + 2 = 4. The old rows are deleted and one new row replaces them.
                                long[] startAndEndTime = formate.getDayBounds(timestamp);
                                start = startAndEndTime[0];
                                end = startAndEndTime[1];

                                int callTimes = 1;
                                // For app callers this query uses deviceId -1, the same bucket the
                                // merged row below is written to.
                                ArrayList<Notification> callNotifications = mDatabaseAccessor.getNotificationMissCall(deviceId, start, end);
                                if (callNotifications != null && callNotifications.size() != 0) {
                                    for (Notification notification1 : callNotifications) {
                                        callTimes += notification1.getCallTimes();
                                    }
                                    this.mDatabaseAccessor.deleteNotificationMissCall(deviceId, start, end);
                                }
                                String times = "";
                                // The HH:mm time appears only when this is the day's first missed
                                // call. A merged entry shows just the day label and the count.
                                if (callTimes <= 1) {
                                    times = DF_HH_MM.format(callMiss.missTime);
                                }
                                String day = formate.formatDayLabel(callMiss.missTime);
                                if (callMiss.callUri.endsWith("SOFT")) {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_app, times, callMiss.displayName, String.valueOf(callTimes));
                                } else {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_nemo, times, callMiss.displayName, String.valueOf(callTimes));
                                }
                                // The part of callUri before the first "@" must parse as a long.
                                // Otherwise Long.valueOf throws and the outer catch abandons the
                                // batch.
                                notification = NotificationFactory.createMissedCall(deviceId, missCallTitle, Long.valueOf(callMiss.callUri.split("@")[0]), callMiss.displayName, callMiss.avatar, callMiss.callUri, callTimes, String.valueOf(callMiss.missTime), mDatabaseAccessor);
                                notification.setReadStatus(1);

                                this.mDatabaseAccessor.createOrUpdateNotification(notification);

                                sendChatBoxNotice(notification);

                                // miuiopen
                                if (!(Boolean) SharePreferencesUtils.getSharePreferences("missed_calls_xbot_miuiset", "missed_calls_xbot_miuiset_key", false)) {
                                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                        Notification miui = NotificationFactory.createTipMessage(deviceId, this.mContext.getResources().getString(R.string.muui_self_starting_str), "MISS_CALL_MIUI_OPEM_MESSAGE", System.currentTimeMillis(), this.mDatabaseAccessor);
                                        miui.setReadStatus(1);
                                        this.mDatabaseAccessor.createOrUpdateNotification(miui);

                                        sendChatBoxNotice(miui);
                                    }
                                }
                                // Blocks the handling thread for 1.5 s. That holds back the
                                // notification-bar posts below, every later event in the batch,
                                // the timestamp update, the ACK and the final message.
                                Thread.sleep(1500);
                                sendNotificationBarMessage(new ToNotificationBar("ADD_RECORD_TO_ALBUM", missCallTitle));
                                DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, missCallTitle, this.mDatabaseAccessor.getDeskTopBadgeCount());

                            } else if ("NOTIFY_NEMOCIRCLE_CALL".equals(nReset.getType())) {//进行会话通话中的推送
                                L.i("NOTIFY_NEMOCIRCLE_CALL 111::::" + "NOTIFY_NEMOCIRCLE_CALL");
                                if (content != null) {

                                    CallNotificationContent.Callcontent callcontent = JsonUtil.fromJson(nReset.getContent(), CallNotificationContent.Callcontent.class);
                                    DateTextFormatter formate = new DateTextFormatter(this.mContext);

                                    String date = formate.formatDayLabel(callcontent.getCallTime());

                                    String time = formate.formatTime(callcontent.getCallTime());
                                    // callMode ends up as the mode of the last online user, or
                                    // stays 0 when the array is empty.
                                    CallNotificationContent.Onlineusers[] onlineusers = callcontent.getOnlineUsers();
                                    String mAvatar = "";
                                    String mType = "";
                                    int callMode = 0;

                                    for (CallNotificationContent.Onlineusers online : onlineusers) {
                                        UserProfile userProfile = mDatabaseAccessor.getContactById(online.getId());
                                        if (userProfile != null && userProfile.getDisplayName() != null) {
                                            if (userProfile.getProfilePicture() == null) {
                                                // Avatars and types are built as parallel
                                                // comma-terminated lists, and every entry adds to
                                                // both. Users add type "0", online devices add their
                                                // device type, and the calling device adds "1". For
                                                // example, one user without a picture plus device
                                                // "a.png" of type 2 gives "default,a.png," and
                                                // "0,2,".
                                                mAvatar = mAvatar + "default" + ",";
                                                mType = mType + "0" + ",";
                                            } else {
                                                mAvatar = mAvatar + userProfile.getProfilePicture() + ",";
                                                mType = mType + "0" + ",";
                                            }
                                        }
                                        callMode = online.getCallMode();
                                    }
                                    SharedPreferences goHomePushData = ContextUtil.getContext().getSharedPreferences("go_home_push", 0);
                                    long xbotGoHomePushTime = goHomePushData.getLong("go_home_xbot_push_time", 0);
                                    // Seconds, not milliseconds. The stored push time below uses
                                    // the same unit.
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    // Throttles observer pushes. When the last online user's call
                                    // mode is 0, the call has not ended, and the previous recorded
                                    // push was under 300 s ago, the whole method returns. For
                                    // example, last push 1000 s and now 1250 s gives 250 < 300, so
                                    // it returns. That return skips the stored timestamp update,
                                    // replyACK() and sendNotificationsMessage(), and drops any
                                    // events after this one in the batch.
                                    if (callMode == 0 && (currentTime - xbotGoHomePushTime < 300) && !callcontent.isEnd()) {
                                        return;
                                    }
                                    // Every event that gets past the throttle records its time,
                                    // whatever its call mode and whether or not it has ended.
                                    SharedPreferences goHomePushData1 = ContextUtil.getContext().getSharedPreferences("go_home_push", 0);
                                    SharedPreferences.Editor mEditor = goHomePushData1.edit();
                                    mEditor.putLong("go_home_xbot_push_time", currentTime);
                                    mEditor.commit();
                                    for (long string : callcontent.getOnlineNemos()) {
                                        UserDevice userDevice = mDatabaseAccessor.getDeviceById(string);
                                        if (userDevice != null && userDevice.getDisplayName() != null) {
                                            if (userDevice.getAvatar() == null) {
                                                mAvatar = mAvatar + "default" + ",";
                                                mType = mType + userDevice.getDeviceType() + ",";
                                            } else {
                                                mAvatar = mAvatar + userDevice.getAvatar() + ",";
                                                mType = mType + userDevice.getDeviceType() + ",";
                                            }
                                        }
                                    }

                                    String strType = "";
                                    String callTitle = "";
                                    // getUserIds() must hold at least one id. In call mode, an
                                    // unknown first user leaves strType and callTitle empty.
                                    UserProfile mUserPfoffile = mDatabaseAccessor.getContactById(callcontent.getUserIds()[0]);
                                    UserDevice userDevice = mDatabaseAccessor.getDeviceById(callcontent.getDeviceId());
                                    if (userDevice != null) {
                                        if (userDevice.getAvatar() == null) {
                                            mAvatar = mAvatar + "default" + ",";
                                            mType = mType + "1" + ",";
                                        } else {
                                            mAvatar = mAvatar + userDevice.getAvatar() + ",";
                                            mType = mType + "1" + ",";
                                        }
                                    }
                                    if (callcontent.isEnd()) {
                                        if (callMode == 0) {//旁听中
                                            strType = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH";
                                            callTitle = mContext.getResources().getString(R.string.in_observer_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), "1");
                                            SharedPreferencesUtil util =
                                                    new SharedPreferencesUtil();
                                            util.init(mContext);
                                            util.putInt2("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH", util.getInt("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH", 0) + 1).apply();
                                            RxBus.get().post(new StatIncrease("receive_observe_end_count"));
                                        } else {//通话中
                                            if (mUserPfoffile != null) {
                                                strType = "NOTIFY_NEMOCIRCLE_CALL_FINISH";
                                                callTitle = mContext.getResources().getString(R.string.in_call_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), "1");
                                                SharedPreferencesUtil util =
                                                        new SharedPreferencesUtil();
                                                util.init(mContext);
                                                util.putInt2("NOTIFY_NEMOCIRCLE_CALL_FINISH", util.getInt("NOTIFY_NEMOCIRCLE_CALL_FINISH", 0) + 1).apply();
                                                RxBus.get().post(new StatIncrease("receive_call_end_count"));
                                            }

                                        }
                                    } else {
                                        if (callMode == 0) {//旁听中
                                            strType = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL";
                                            callTitle = mContext.getResources().getString(R.string.in_observer_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName());
                                            SharedPreferencesUtil util =
                                                    new SharedPreferencesUtil();
                                            util.init(mContext);
                                            util.putInt2("NOTIFY_OBSERVER_NEMOCIRCLE_CALL", util.getInt("NOTIFY_OBSERVER_NEMOCIRCLE_CALL", 0) + 1).apply();
                                            RxBus.get().post(new StatIncrease("receive_observing"));
                                        } else {//通话中
                                            if (mUserPfoffile != null) {
                                                strType = "NOTIFY_NEMOCIRCLE_CALL";
                                                callTitle = mContext.getResources().getString(R.string.in_call_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName());
                                                SharedPreferencesUtil util =
                                                        new SharedPreferencesUtil();
                                                util.init(mContext);
                                                util.putInt2("NOTIFY_NEMOCIRCLE_CALL", util.getInt("NOTIFY_NEMOCIRCLE_CALL", 0) + 1).apply();
                                                RxBus.get().post(new StatIncrease("receive_calling"));
                                            }

                                        }
                                    }
                                    String str = "";
                                    // On days other than today a suffix is appended. str keeps
                                    // that suffix so the rewritten titles below carry it too.
                                    if (!mContext.getResources().getString(R.string.vod_list_item_today).equals(date)) {
                                        callTitle = callTitle + mContext.getResources().getString(R.string.in_call_always);
                                        str = mContext.getResources().getString(R.string.in_call_always);
                                    }
                                    long[] startAndEndTime = formate.getDayBounds(callcontent.getCallTime());
                                    //查询历史通话记录
                                    ArrayList<Notification> notifications = mDatabaseAccessor.getNotificationNemoCircle(callcontent.getNemoDeviceId(), startAndEndTime[0], startAndEndTime[1], strType, callcontent.getOnlineUsers()[0].getId());
                                    // A null result is only sent to the chat box; nothing is
                                    // stored.
                                    if (null == notifications) { //处理异常
                                        sendChatBoxNotice(NotificationFactory.createCircleCall(callcontent.getNemoDeviceId(), callTitle, mAvatar, mType, callcontent.getCallTime(), strType, mDatabaseAccessor));
                                    } else if (notifications.size() == 0) {
                                        //历史通话为空时,插入数据库
                                        LOGGER.info("notification size is zero");
                                        // Before inserting the first record of the day, unread
                                        // in-progress notices of the same kind for this device are
                                        // removed.
                                        if (callMode == 0) {//旁听中
                                            mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_OBSERVER_NEMOCIRCLE_CALL");
                                        } else {//通话中
                                            mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_NEMOCIRCLE_CALL");
                                        }
                                        Notification notification1 = NotificationFactory.createCircleCall(callcontent.getNemoDeviceId(), callTitle, mAvatar, mType, callcontent.getCallTime(), strType, mDatabaseAccessor);
                                        // After this loop the requester is the last online user.
                                        for (CallNotificationContent.Onlineusers online : callcontent.getOnlineUsers()) {
                                            LOGGER.info("set online user id");
                                            notification1.setRequesterId(online.getId());
                                        }
                                        this.mDatabaseAccessor.createOrUpdateNotification(notification1);

                                        sendChatBoxNotice(notification1);
                                    } else {// 查询出来的通话记录不为空时,只更新第一条
                                        Notification nmTmp = notifications.get(0);

                                        if (callcontent.isEnd()) {
                                            // Each new event on the day's record bumps its count.
                                            // Once the count passes 1, the time is dropped from
                                            // the finish title. For example, a count of 1 becomes
                                            // 2 and the title shows the date only with 2.
                                            nmTmp.setCallTimes(nmTmp.getCallTimes() + 1);
                                            if (nmTmp.getCallTimes() > 1) {
                                                time = "";
                                            }
                                            LOGGER.info("callNotification is end ----");
                                            if (callMode == 0) {
                                                LOGGER.info("callNotification is end ---- 000");
                                                nmTmp.setTitle(mContext.getResources().getString(R.string.in_observer_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), String.valueOf(nmTmp.getCallTimes())) + str);
                                                // An ended call clears the unread in-progress notice
                                                // for the device.
                                                mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_OBSERVER_NEMOCIRCLE_CALL");
                                            } else {//通话中
                                                LOGGER.info("callNotification is end ---- 0001111");
                                                if (mUserPfoffile != null) {
                                                    nmTmp.setTitle(mContext.getResources().getString(R.string.in_call_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), String.valueOf(nmTmp.getCallTimes())) + str);
                                                    mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_NEMOCIRCLE_CALL");
                                                }

                                            }
                                        } else {
                                            nmTmp.setCallTimes(nmTmp.getCallTimes() + 1);
                                            if (callMode == 0) {//旁听中
                                                nmTmp.setTitle(mContext.getResources().getString(R.string.in_observer_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName()));
                                            } else {//通话中
                                                if (mUserPfoffile != null) {
                                                    nmTmp.setTitle(mContext.getResources().getString(R.string.in_call_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName()));
                                                }

                                            }
                                        }
                                        // The first matching record is reused: it is retyped,
                                        // marked unread, and moved to this call's time.
                                        nmTmp.setType(strType);
                                        nmTmp.setReadStatus(0);
                                        nmTmp.setTimestamp(callcontent.getCallTime());
                                        CallNotificationContent.Onlineusers[] onlineusers_ = callcontent.getOnlineUsers();
                                        for (CallNotificationContent.Onlineusers online : onlineusers_) {
                                            nmTmp.setRequesterId(online.getId());
                                        }
                                        this.mDatabaseAccessor.createOrUpdateNotification(nmTmp);

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nmTmp);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    }
                                }
                            } else if ("NOTIFY_CALLED_MISSED_CALL".equals(nReset.getType())) {

                                CallMiss callMiss = JsonUtil.fromJson(nReset.getContent(), CallMiss.class);
                                RxBus.get().post(new StatIncrease("incoming_call_miss"));
                                RxBus.get().post(new StatIncrease("misscall"));

                                long deviceId = -1;
                                boolean isIn = true;
                                if (!callMiss.callUri.endsWith("SOFT")) {
                                    deviceId = callMiss.getDeviceId();
                                }
                                if (deviceId != -1) {
                                    List<UserDevice> devices = mDatabaseAccessor.getDevicesForDeviceList();
                                    if (devices == null || devices.isEmpty()) {
                                        deviceId = -1;
                                    } else {
                                        for (UserDevice d : devices) {
                                            if ((d.getId()) == deviceId) {
                                                isIn = true;
                                                callMiss.avatar = d.getAvatar();
                                                break;
                                            } else {
                                                isIn = false;
                                            }
                                        }
                                        if (!isIn) {
                                            deviceId = -1;
                                        }
                                    }
                                }
                                String missCallTitle;
                                long start, end;
                                DateTextFormatter formate = new DateTextFormatter(this.mContext);
                                long timestamp = callMiss.missTime;
                                long[] startAndEndTime = formate.getDayBounds(timestamp);
                                start = startAndEndTime[0];
                                end = startAndEndTime[1];

                                int callTimes = 1;
                                ArrayList<Notification> callNotifications = mDatabaseAccessor.getNotificationMissCall(deviceId, start, end);
                                if (callNotifications != null && callNotifications.size() != 0) {
                                    for (Notification notification1 : callNotifications) {
                                        callTimes += notification1.getCallTimes();
                                    }
                                    this.mDatabaseAccessor.deleteNotificationMissCall(deviceId, start, end);
                                }
                                String times = "";
                                if (callTimes <= 1) {
                                    times = DF_HH_MM.format(callMiss.missTime);
                                }
                                String day = formate.formatDayLabel(callMiss.missTime);
                                if (callMiss.callUri.endsWith("SOFT")) {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_app, times, callMiss.displayName, String.valueOf(callTimes));
                                } else {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_nemo, times, callMiss.displayName, String.valueOf(callTimes));
                                }
                                notification = NotificationFactory.createMissedCall(deviceId, missCallTitle, Long.valueOf(callMiss.callUri.split("@")[0]), callMiss.displayName, callMiss.avatar, callMiss.callUri, callTimes, String.valueOf(callMiss.missTime), mDatabaseAccessor);
                                notification.setReadStatus(1);
                                this.mDatabaseAccessor.createOrUpdateNotification(notification);
                            }

                            // title is only set by the request-type branches. It goes to the
                            // desktop only on Xiaomi models whose name starts with "MI 3", "MI 4"
                            // or "HM NOTE".
                            if (!TextUtils.isEmpty(title) && android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                if (Build.MODEL.startsWith("MI 3")
                                        || Build.MODEL.startsWith("MI 4")
                                        || Build.MODEL.startsWith("HM NOTE")) {
                                    DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, title, mDatabaseAccessor.getDeskTopBadgeCount());
                                }
                            }
                        }
                    }

                    // This runs after the missed call was already written to the database with
                    // read status 1. The changed show time and read status are only followed by a
                    // chat box send, not by another database write.
                    if (notification != null) {
                        notification.setShowTime(0);
                        notification.setReadStatus(0);
                        sendChatBoxNotice(notification);
                    }
                    // 更新DB内最新变更时间
                    this.mDatabaseAccessor.updateLastNotifTime(lastRealNotifTimestamp);

                    // 通知更新相应内容
                    if (isUpdateDeviceList) {
                        this.mRestApiAccessor.syncDevicesList();
                    }
                    if (isFriendRequestFinished
                            || isMemberRequestFinished) {
                        this.mRestApiAccessor.syncContact();
                    }
                    if (isDeviceRemoved
                            || isFriendRemoved
                            || isUpdateNemoCircles) {
                        sendMessage(4103, 200, null);
                        this.mRestApiAccessor.syncDevicesList();
                    }
                    if (isRecordingFileReady) {
                        delayRealNotifHandler.removeCallbacks(delayRecordingFile);
                        delayRealNotifHandler.postDelayed(delayRecordingFile, 1 * 1000L);
                    }
                    if (isViewStatUpdateFav) {
                        delayRealNotifHandler.removeCallbacks(delayKeyEven);
                        delayRealNotifHandler.postDelayed(delayKeyEven, 1 * 1000L);
                    }
                    if (isRemoveNemoCircle) {
                        sendMessage(4120, null);
                    }

                    // One notification-bar post covers every request collected in this batch.
                    if (isNotification) {
                        if (chatBoxNotifications != null && chatBoxNotifications.size() > 0) {
                            List<ToNotificationBar> messages = new ArrayList<>();
                            for (Notification n : chatBoxNotifications) {
                                // getContent() must be non-null here. Entries with empty content
                                // are logged and left out of the bar message.
                                if (n != null && !n.getContent().isEmpty()) {
                                    messages.add(new ToNotificationBar(n.getType(), n.getContent(), n.getRequesteeNemoCircleName(),
                                            n.getRequesteeNemoDeviceId(), "com.eldeza.xiaodu.intent.nemo.main.activity"));
                                } else {
                                    LOGGER.info("Notification is null or n.getContent.isEmpty:" + n);
                                }
                            }
                            this.sendNotificationBarMessage(messages);
                        }
                        if (chatBoxNotifications != null) {
                            chatBoxNotifications.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception aborts the rest of the batch and skips updateLastNotifTime, so the
            // stored timestamp does not advance. Control still falls through to the ACK below.
            e.printStackTrace();
            L.e("sql error", e);
        }
        // 发送确认
        replyACK();
        sendNotificationsMessage(null);
    }
}
