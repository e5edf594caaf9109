package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.json.UpdateObserverPermission;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Turns REST responses and push payloads into database writes and UI messages. In every handler
 * that checks it, arg1 == 200 means success; other values are passed on as the status of the
 * outgoing message.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");

    private DatabaseAccessor mDatabaseAccessor;

    private SyncConfigManager mSyncConfigManager;

    // the last push uri, compared with the new one to decide whether push has to be restarted.
    private URI lastPushUri;

    private RestApiAccessor mRestApiAccessor;

    private Context mContext;

    private PstnNumberManager pstnNumberManager;

    /**
     * Handlers below mark slot 1 for the contact list, slot 2 for the device list and slot 3 for
     * recordings, on failure as well as success.
     */
    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();

    private Provision mProvision;


    /**
     * A pushed room is written only if a room with that id is already stored; an unknown id is
     * ignored. Any exception, including one from parsing, is printed and swallowed, so malformed
     * content changes nothing.
     */
    private void handleUpdateCmr(String content) {
        try {
            CloudMeetingRoom cloudMeetingRoom = JsonUtil.fromJson(content,CloudMeetingRoom.class);
            if (cloudMeetingRoom!=null){
                if (mDatabaseAccessor.existCmr(cloudMeetingRoom.getId())){
                    mDatabaseAccessor.createOrUpdateCmr(cloudMeetingRoom);
                    sendMessage(4521, 200, cloudMeetingRoom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached Config is updated only when one exists for that nemo, but 4610 with nemoId and
     * the flag in the Bundle is sent either way.
     */
    private void handleUpdateObserverPermission(String content) {
        try {
            UpdateObserverPermission updateObserverPermission = JsonUtil.fromJson(content,UpdateObserverPermission.class);
            if (updateObserverPermission != null) {
                // update config first
                Config config = ConfigManager.getIns().getConfig(updateObserverPermission.getNemoId());
                if (config!=null) {
                    config.setHasObserverPermission(updateObserverPermission.isHasObserverPermission());
                }

                Bundle bundle = new Bundle();
                bundle.putLong("nemoId", updateObserverPermission.getNemoId());
                bundle.putBoolean("hasObserverPermission", updateObserverPermission.isHasObserverPermission());
                sendMessage(4610, 200, 0, null, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleSyncVodStorageSpaceResponse(Message message) {
        if (message.arg1 == 200) {
            VodStorageSpace vodStorageSpace = (VodStorageSpace) message.obj;
            this.mDatabaseAccessor.saveVodStorageSpaceResponse(vodStorageSpace);
        }
    }

    /**
     * Reconciles the stored rooms with the server list. An empty server list deletes every stored
     * room.
     */
    private void handleSyncCmrListResponse(Message message) {
        if (message.arg1 == 200) {
            List<CloudMeetingRoom> cloudMeetingRoomList = message.getData().getParcelableArrayList("business.response.list.data");
            if (!cloudMeetingRoomList.isEmpty()) {
                List<CloudMeetingRoom> roomList = this.mDatabaseAccessor.getCmrs();
                if (roomList.isEmpty()) {
                    // add all cmr when cmr database is empty.
                    for (CloudMeetingRoom room : cloudMeetingRoomList) {
                        this.mDatabaseAccessor.createOrUpdateCmr(room);
                    }
                } else {
                    // update if still on server, delete if not.
                    for (CloudMeetingRoom cmr : roomList) {
                        boolean exist = false;
                        for (CloudMeetingRoom room : cloudMeetingRoomList) {
                            // Ids are compared with equals(), so a stored room needs a non-null id
                            // here.
                            if (cmr.getId().equals(room.getId())) {
                                exist = true;
                                this.mDatabaseAccessor.createOrUpdateCmr(room);
                                break;
                            }
                        }
                        if (!exist) {
                            this.mDatabaseAccessor.deleteCmr(cmr.getId());
                        }
                    }
                }
            } else {
                this.mDatabaseAccessor.deleteCmr();
            }
            // Sent on every success path, including the one that deleted all rooms.
            sendMessage(4520, 200, null);
        }
    }

    /**
     * arg2 carries the nemo id as an int. Every record is saved as already read. A null list saves
     * nothing and sends neither 4200 nor the bus event.
     */
    private void handleSyncAlbumResponse(Message message) {
        L.i("db","handleNemoAlbumLoaded enter");
        if (message.arg1 == 200) {
            ArrayList<AlbumRestData> recordList = (ArrayList<AlbumRestData>) message.obj;
            int nemoId = message.arg2;
            if (recordList != null) {
                List<Album> albums = new ArrayList<>(recordList.size());
                for(AlbumRestData data : recordList){
                    Album album = new Album();
                    album.setRecordid(data.getRecordid());
                    album.setChannel(data.getChannel());
                    album.setNemoid(nemoId);
                    album.setOperator(data.getOperator());
                    album.setCount(data.getCount());
                    album.setTimestamp(data.getTimestamp());
                    album.setHasRead(true);
                    // Items get the record id and a link to their Album before saving, so
                    // saveAlbumsFromApi receives linked items.
                    for (AlbumItem albumItem : data.getItems()) {
                        albumItem.setRecordid(data.getRecordid());
                        albumItem.setAlbum(album);
                    }
                    albums.add(album);
                }
                this.mDatabaseAccessor.saveAlbumsFromApi(nemoId, albums, recordList);
                sendMessage(4200, null);
                RxBus.get().post("BS_NEMO_ALBUM_LOADED", Long.valueOf(nemoId));
            }
        }
        L.i("db","handleNemoAlbumLoaded exit");
    }

    private void handleSyncPromotionResponse(Message message) {
        if (message.arg1 == 200) {
            Promotion promotion = (Promotion) message.obj;
            // A null promotion on success clears all stored promotions and sends 4214 with a null
            // obj.
            if (promotion == null) {
                mDatabaseAccessor.deleteAllPromotions();
                Message m = Message.obtain();
                m.obj = null;
                m.what = 4214;
                sendMessage2Activity(m);
                return;
            }
            // A promotion without an activity URL is dropped and stored promotions are left as
            // they are.
            if (TextUtils.isEmpty(promotion.getActivityUrl())) {
                return;
            }
            // Promotions with another start time are deleted before this one is written.
            this.mDatabaseAccessor.deleteOtherPromotionsExclude(promotion.getStartTime());
            this.mDatabaseAccessor.createOrUpdatePromotion(promotion);
            ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
            Notification.ChatBoxButton button = new Notification.ChatBoxButton(9998);
            chatBoxButtons.add(button);
            Notification notification = NotificationFactory.createPromotionNotification(-1L, promotion.getId(),
                    promotion.getText(), promotion.getThumbnail(), promotion.getActivityUrl(), 1,
                    chatBoxButtons, 0, mDatabaseAccessor);
            mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1);
            // The notice and 4211 go out only while no notification "a_" + id of type 1 exists. A
            // repeat sync of a promotion that already has one stays silent to the UI.
            if (mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1) == null
                    || mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1).size() == 0) {
                sendChatBoxNotice(notification);
                sendMessage(4211, message.arg1, promotion);
            }
        } else {
            // On failure the status and obj are forwarded unchanged.
            sendMessage(4211, message.arg1, message.obj);
        }

    }

    private void handleSyncDeviceListResponse(Message message) {
        if (message.arg1 == 200) {
            ArrayList<UserDevice> deviceList = message.getData()
                    .getParcelableArrayList("business.response.list.data");
            List<NemoCircle> circles = this.mDatabaseAccessor.queryNemoCircle();
            if (circles != null) {
                // Despite its name, exists collects the circles whose nemo is missing from the
                // server device list.
                List<NemoCircle> exists = new ArrayList<>();
                for (NemoCircle nemoCircle : circles) {
                    boolean exist = false;
                    for (UserDevice device : deviceList) {
                        // The loop has no break and keeps a previous true, so one match anywhere
                        // in the list is enough.
                        exist = nemoCircle.getNemo().getId() == device.getId() ? true : exist;
                    }
                    if (!exist) {
                        exists.add(nemoCircle);
                    }
                }

                if (exists.size() > 0) {
                    // ids[i] and circleIds[i] always come from the same circle.
                    long[] ids = new long[exists.size()];
                    long[] circleIds = new long[exists.size()];
                    for (int i = 0; i < exists.size(); i++) {
                        NemoCircle nemoCircle = exists.get(i);
                        ids[i] = nemoCircle.getNemo().getId();
                        circleIds[i] = nemoCircle.getId();
                    }
                    this.mDatabaseAccessor.deleteNemoCirclesWithDeviceIds(ids, circleIds);
                }

            }
            // Stale circles are deleted before the new device list is saved.
            this.mDatabaseAccessor.saveSyncDeviceListResponse(deviceList);
            if (deviceList.size() > 0) {
                // Each device starts its own config, circle, favorite, album and member sync.
                for (UserDevice userDevice : deviceList) {
                    this.mSyncConfigManager.syncNemoConfig(userDevice.getId(),userDevice.getDeviceModel());
                    this.mRestApiAccessor.syncNemoCircle(userDevice.getId());
                    this.mRestApiAccessor.syncFavoriteFiles(userDevice.getId());
                    this.mRestApiAccessor.syncAlbum(userDevice.getId());
                    this.mRestApiAccessor.syncMember(userDevice.getId(),userDevice.getDeviceModel());
                    long userId = mDatabaseAccessor.getLoginUser().getId();
                    // A token sync runs only for a FishUI4 device owned by the logged-in user. Any
                    // other device has its stored Baidu account removed.
                    if (userDevice.getUserProfileID() == userId && userDevice.isFishUI4()) {
                        this.mRestApiAccessor.syncNemoDuerToken(userDevice.getId());
                    } else {
                        this.mDatabaseAccessor.removeBaiduAccountByNemoId(userDevice.getId());
                    }
                }
            } else {
                // An empty device list deletes all circles and sends 4120 before 4100.
                this.mDatabaseAccessor.deleteAllNemoCircles();
                sendMessage(4120, null);
            }
            sendMessage(4100, null);
        } else {
            sendMessage(6037, null);
        }

        // Runs after failure too, so slot 2 counts as loaded either way.
        dataRecorder.setLoaded(2);
    }


    private void handleSetFavorityResponse(Message message) {
        long eventId = message.getData().getLong("favoriteId");
        long fileId = message.getData().getLong("fileId");
        String displayName = message.getData().getString("displayName");
        boolean mute = message.getData().getBoolean("openToCircle");
        // Local event and favorite rows are updated only when the response has a display name.
        // 4044 is sent in every case.
        if (displayName != null) {
            this.mDatabaseAccessor.updateKeyNemoEvent(fileId, displayName, mute);
            this.mDatabaseAccessor.updateEventFavorities(eventId, fileId, true);
        }
        List<Long> data = new ArrayList<>();
        data.add(eventId);
        data.add(fileId);
        // The obj is a two-element list: [eventId, fileId].
        sendMessage(4044, message.arg1, (int) fileId, data);
        VodFile vodFile = this.mDatabaseAccessor.getVodFileByFavoriteId(eventId);
        if (vodFile != null) {
            RxBus.get().post("BS_SET_FAVORITY_RESPONSE", vodFile);
        }
    }

    private void handleSyncNemoRequestedResponse(Message message) {
        if (message.arg1 == 200) {
            List<NemoReqInfo> nemoReqInfoList = message.getData().getParcelableArrayList("business.response.list.data");
            if (nemoReqInfoList != null) {
                for (NemoReqInfo nemoReqInfo : nemoReqInfoList) {
                    L.i("hsnrr:" + nemoReqInfo.toString());
                    // Entries without a msgId are skipped entirely.
                    if (!TextUtils.isEmpty(nemoReqInfo.getMsgId())) {
                        UserProfile userProfile = NotificationFactory.userProfileFromNemoRequest(nemoReqInfo);
                        this.mDatabaseAccessor.saveRequestedByNemoNumber(userProfile);
                        Notification notification = NotificationFactory.createNemoRequestNotification(this.mContext,
                                nemoReqInfo, this.mDatabaseAccessor);
                        List<Notification> notificationList = this.mDatabaseAccessor
                                .getNotificationByNotificatonId(notification.getId());
                        // A notification is stored with read status 1 and shown only the first
                        // time its id is seen. UPDATE_CIRCLE_MEMBERS is posted for every entry
                        // with a msgId, repeats included.
                        if (notificationList.size() == 0) {
                            notification.setReadStatus(1);
                            this.mDatabaseAccessor.createOrUpdateNotification(notification);
                            sendChatBoxNotice(notification);
                        }
                        RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                    }
                }

            }
            // Sent on every success, even when the list is null.
            sendNotificationsMessage(null);
        }
    }

    private void handleSyncInviteRequestedResponse(Message message) {
        //save invite request list to Db
        if (message.arg1 == 200) {
            List<FriendReqData> inviteRequestList = message.getData().getParcelableArrayList("business.response.list.data");
            if (inviteRequestList != null) {
                List<UserProfile> profiles = new ArrayList<>();
                for (FriendReqData friendReqData : inviteRequestList) {
                    UserProfile userProfile = new UserProfile();
                    userProfile.setProfilePicture(friendReqData.getProfilePicture());
                    userProfile.setDisplayName(friendReqData.getDisplayName());
                    userProfile.setId(friendReqData.getId());
                    userProfile.setCellPhone(friendReqData.getCellPhone());
                    profiles.add(userProfile);

                }
                // Unlike contact requests, every invite entry is used; there is no msgId filter.
                // Profiles are saved before the notifications are built.
                this.mDatabaseAccessor.saveContactsRequested(profiles);
                for (FriendReqData friendReqData : inviteRequestList) {
                    Notification notification = NotificationFactory.createInviteRequestNotification(this.mContext,
                            friendReqData, this.mDatabaseAccessor.getLoginUser(),
                            this.mDatabaseAccessor);
                    this.mDatabaseAccessor.createOrUpdateNotificationWithReadStatusCheck(notification);
                    // After this the 4072 payload carries each notification id in msgId.
                    friendReqData.setMsgId(notification.getId());
                    this.sendChatBoxNotice(notification);
                }
                sendMessage(4072, message.arg1, inviteRequestList);
            }
            sendNotificationsMessage(null);

        }
    }

    private void handleSyncContactRequestedResponse(Message message) {

        //save contact request list to DB
        if (message.arg1 == 200) {
            List<FriendReqData> contactRequestList = message.getData().getParcelableArrayList("business.response.list.data");
            if (contactRequestList != null) {
                List<UserProfile> profiles = new ArrayList<>();
                for (FriendReqData friendReqData : contactRequestList) {
                    if (!(TextUtils.isEmpty(friendReqData.getMsgId()))) {
                        UserProfile userProfile = new UserProfile();
                        userProfile.setProfilePicture(friendReqData.getProfilePicture());
                        userProfile.setDisplayName(friendReqData.getDisplayName());
                        userProfile.setId(friendReqData.getId());
                        userProfile.setCellPhone(friendReqData.getCellPhone());
                        profiles.add(userProfile);
                    }
                }
                this.mDatabaseAccessor.saveContactsRequested(profiles);
                for (FriendReqData friendReqData : contactRequestList) {
                    if (!(TextUtils.isEmpty(friendReqData.getMsgId()))) {
                        Notification notification = NotificationFactory.createContactRequestNotification(this.mContext,
                                friendReqData, this.mDatabaseAccessor.getLoginUser(),
                                this.mDatabaseAccessor);
                        // The duplicate check uses the request's msgId, not notification.getId()
                        // as in the nemo request handler.
                        List<Notification> notificationList = this.mDatabaseAccessor
                                .getNotificationByNotificatonId(
                                        friendReqData.getMsgId());
                        if (notificationList.size() == 0) {
                            notification.setReadStatus(1);
                            this.mDatabaseAccessor.createOrUpdateNotification(notification);
                        }
                        // Both bus events fire even when the notification was already stored.
                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notification);
                        RxBus.get().post("main_switch_in_device",notification);
                    }
                }

            }
            sendNotificationsMessage(null);
        }
    }



    private void handleSyncUserConfigResponse(Message message) {
        if (message.arg1 == 200) {
            UserConfig userConfig = (UserConfig) message.obj;
            // Only the exact string "true", in any case, enables the new flow control. Any other
            // value disables it. A null value leaves the setting untouched.
            if (userConfig.getFlowControl() != null) {
                saveEnableNewFc(userConfig.getFlowControl().equalsIgnoreCase("true"));
            }
            this.mProvision.setEnableOpus(userConfig.isEnableOpus());
            this.mProvision.setEnableIce(userConfig.isEnableIce());
            sendProvision();
            sendAudioConfig(userConfig.getAudioConfig());

        }
    }

    // UPDATE DISPLAY NAME HANDLER
    private void handleUpdateDisplayName(Message message) {
        // The database and the UI are updated before the new display name is pushed in the
        // Provision.
        if (message.arg1 == 200) {
            String requestDisplayName = (String) message.obj;
            this.mDatabaseAccessor.updateCurrentUserDisplayName(requestDisplayName);
            sendMessage(4067, 200, null);
            this.mProvision.setDisplayName(requestDisplayName);
            sendProvision();
        } else {
            sendMessage(4067, message.arg1, message.obj);
        }
    }

    private void handleUnBindDeviceResp(Message message) {
        if (message.arg1 == 200) {
            // obj must be a boxed Long; the cast throws ClassCastException for any other type.
            long nemoId = (long) message.obj;
            this.mDatabaseAccessor.removeDevice(nemoId);
            this.mDatabaseAccessor.deleteNotificationByNemoId(nemoId);
            this.mDatabaseAccessor.deleteFamilyAlbumByNemoId(nemoId);
            this.mSyncConfigManager.resetSingleConfig(nemoId);
            // 4102 echoes the nemo id; 4103 follows with no payload.
            sendMessage(4102, 200, message.obj);
            sendMessage(4103, 200, null);
        } else {
            sendMessage(4102, message.arg1, message.obj);
        }
    }

    /**
     * handles the response to renaming a favorite file
     */
    private void handleUpdateFavoName(Message message) {
        if (message.arg1 == 200) {
            long fileId = message.getData().getLong("fileId");
            String displayName = message.getData().getString("displayName");
            this.mDatabaseAccessor.updateVodDisplayName(fileId, displayName);
            // A copy is forwarded because the looper recycles the original once this callback
            // returns.
            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(4053, message.arg1, message.obj);
        }
    }

    private void handleTmpKey(Message message) {
        sendMessage2Activity(message);
    }

    private void hanleGetCallUrlInfoResp(Message message) {
        if (message.arg1 == 200) {
            CallUrlInfoRestData callUrlInfoRestData = (CallUrlInfoRestData) message.obj;
            // arg2 is echoed unchanged on both branches.
            sendMessage(4600, 200, message.arg2, callUrlInfoRestData);
        } else {
            sendMessage(4600, message.arg1, message.arg2, message.obj);
        }
    }

    private void hanleCheckNumberPwd(Message message) {
        if (message.arg1 == 200) {
            CallRecord callLog = (CallRecord) message.obj;
            // The room password is stored only on success; the message reaches the activity either
            // way.
            this.mDatabaseAccessor.updateCallRecordPwd(callLog.getDailNumber(), callLog.getRoompwd());
        }
        sendMessage2Activity(message);
    }

    private void handlerCheckNumber(Message message) {
        LOGGER.info("CHECK_NUMBER => handlerCheckNumber+BS_CHECK_NUMBER");
        sendMessage(5020, message.arg1, message.obj);
    }

    /**
     * Cached UserConfig fields change only where the notification carries a value. The Provision
     * is sent before flow control and audio config.
     */
    private void handleUserConfigChanged(NotificationContent notificationContent) {
        UserConfig config = ConfigManager.getIns().getUserConfig();
        this.mProvision.setEnableOpus(notificationContent.isEnableOpus());
        if (config != null) {
            if (notificationContent.isEnableOpus() != null) {
                config.setEnableOpus(notificationContent.isEnableOpus());
            }
            if (notificationContent.isNewOpus() != null) {
                config.setNewOpus(notificationContent.isNewOpus());
            }
        }
        sendProvision();
        if (notificationContent.getFlowControl() != null) {
            saveEnableNewFc(notificationContent.getFlowControl().equalsIgnoreCase("true"));
        }
        sendAudioConfig(notificationContent.getAudioConfig());
    }

    private void handleUserConfigNotification(String content) {
        if(TextUtils.isEmpty(content))
            return;
        // Gson maps every JSON number in a Map<String, Object> to Double, so ep_id is read as
        // Double and narrowed. For example, 12345678 arrives as 1.2345678E7 and longValue() gives
        // 12345678.
        Type stringObjectMap =
                new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> result = (Map<String, Object>)JsonUtil.fromJsonType(content,stringObjectMap);
        if(result==null)
            return;

        String configTag = (String) result.get("config_tag");

        // Any missing or empty step ends the handler without syncing. config_tag is only checked,
        // not used.
        if(configTag==null||configTag.length()<=0)
            return;

        Map<String,Object> configBody = (Map<String,Object>) result.get("config_body");

        if(configBody==null)
            return;

        Double epId = (Double) configBody.get("ep_id");

        if(epId==null)
            return;

        long nemoId = epId.longValue();

        UserDevice device = this.mDatabaseAccessor.getDeviceById(nemoId);
        // A nemo not in the database is synced with the model "unknown".
        String deviceModel = "unknown";
        if (device != null){
            deviceModel = device.getDeviceModel();
        }
        this.mSyncConfigManager.syncNemoConfig(nemoId,deviceModel);

    }

    private void handleServerConfigResponse(ServerConfigResponse serverConfigResponse) {
        this.mProvision.setStunServer(serverConfigResponse.getStunserver());
        sendProvision();
        this.pstnNumberManager.savePSTN(serverConfigResponse);
        URI newPushUri = ServerUris.pushUri();
        LOGGER.info("morgan:LBS: handleSrvConfResponse " + this.lastPushUri + " => " + newPushUri);
        // Push is restarted only on the first response or when the push URI differs from the last
        // one.
        if (this.lastPushUri == null || !this.lastPushUri.equals(newPushUri)) {
            stopPush();
            startPush();
        }

        // 4087 is sent whether or not push was restarted.
        sendMessage2Activity(Message.obtain(null, 4087));
    }

    private void handleSrvConfResponse(Message message) {
        if (message.arg1 == 200) {
            ServerConfigResponse serverConfigResponse = (ServerConfigResponse) message.obj;
            handleServerConfigResponse(serverConfigResponse);
        } else {
            sendMessage(6038, null);
        }
    }

    private void handleSyncRecordingListResponse(Message message) {
        if (message.arg1 == 200) {
            long nemoId = message.arg2;
            final ArrayList<VodFile> recordList = message.getData().getParcelableArrayList("business.response.list.data");
            // Recordings are saved as read. A null list on success sends no 4049.
            if (recordList != null) {
                for (VodFile vodFile : recordList) {
                    vodFile.setHasRead(true);
                }
                this.mDatabaseAccessor.saveFavoriteFiles(nemoId, recordList);
                sendMessage(4049, message.arg1, null);
            }

        } else {
            sendMessage(4049, message.arg1, message.obj);
        }
        // Runs after failure too, so slot 3 counts as loaded either way.
        dataRecorder.setLoaded(3);
    }

    private void handleSyncNemoKeyEventsResponse(Message message) {
        if (message.arg1 == 200) {
            List<String> modelStringJsonList = message.getData().getStringArrayList("business.response.list.data");
            if (modelStringJsonList != null) {
                final List<KeyNemoEvent> alertEvents = new ArrayList<>();
                for (String modelJson : modelStringJsonList) {

                    // Entries that fail to parse are skipped.
                    KeyNemoEvent keyNemoEvent = JsonUtil.fromJson(modelJson,KeyNemoEvent.class);
                    LOGGER.info("======VideoEventView===============>"+keyNemoEvent);
                    if(keyNemoEvent!=null){
                        KeyNemoEvent alertEvent = this.mDatabaseAccessor.queryKeyEventById(keyNemoEvent.getFileId());
                        VodFile vodFile = this.mDatabaseAccessor.getVodFileByFileId(keyNemoEvent.getFileId());
                        // The played flag is kept from the stored event with the same file id.
                        if (alertEvent != null) {
                            keyNemoEvent.setPlayed(alertEvent.isPlayed());
                        }
                        // An event counts as favorite if the server gives it a positive favoriteId
                        // or a VodFile for its file is already stored.
                        keyNemoEvent.setFavority(keyNemoEvent.getFavoriteId() > 0 || vodFile != null);
                        alertEvents.add(keyNemoEvent);
                    }
                }
                this.mDatabaseAccessor.updatedAllKeyEvents(alertEvents);
                RxBus.get().post("bs_new_key_event",RxNullArgs.Instance);
                sendMessage(4041, message.arg1, null);

            }
        }
    }

    private void handleSyncContactResponse(Message message) {
        if (message.arg1 == 200) {
            ArrayList<UserProfile> userProfiles = message.getData().getParcelableArrayList("business.response.list.data");
            if (userProfiles != null) {
                this.mDatabaseAccessor.saveContactList(userProfiles);

            }
            sendMessage(4063, message.arg1, null);
        } else {
            sendMessage(4063, message.arg1, message.obj);

        }
        // Runs after failure too, so slot 1 counts as loaded either way.
        dataRecorder.setLoaded(1);
    }

    private void handleWebSocketKickedOut (Message message) {
        // arg1 is a string resource id; it is also forwarded as arg1 of 1006. Logout runs last,
        // after the UI has been told.
        this.updateUserKickedOutPrompt(mContext.getResources().getString(message.arg1));
        sendMessage(1006, message.arg1, message.arg2, null);
        logout();
    }
}
