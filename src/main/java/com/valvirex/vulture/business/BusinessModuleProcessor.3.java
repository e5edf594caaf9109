package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.valvirex.android.rest.model.CommunityNemo;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.CommunityUser;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleAuthDevice;
import com.valvirex.android.rest.model.NemoCircleAuthUser;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.rest.model.entity.UnreadMsg;
import com.valvirex.vulture.rest.model.req.ImAckMsgReq;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import com.hwangjr.rxbus.RxBus;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class BusinessModuleProcessor implements Handler.Callback,Messager {


    private static final Logger LOGGER = Logger.getLogger(BusinessModuleProcessor.class.getSimpleName());


    private RestApiAccessor mRestApiAccessor;

    private DatabaseAccessor mDatabaseAccessor;
    private EventReportManager eventReportManager;

    private Context mContext;
    private SyncConfigManager mSyncConfigManager;
    private WelcomeImageManager welcomeImageManager;

    private void handleReceiveMessageResponse(Message message) {
        // Only 6004 messages that carry an UnreadMsg are handled; anything else is dropped. The
        // media download is requested before subscribers get the item.
        if(message.what == 6004 && message.obj instanceof  UnreadMsg) {
            MessageItem messageItem = handleReceiveUnreadMessage((UnreadMsg) message.obj);
            if(messageItem != null) {
                downloadIMMediaData(messageItem);
                RxBus.get().post("im_receive_unread_message", messageItem);
            }
        }
    }

    /**
     * Any result other than 200 is reported as 500, so receivers see only success or a generic
     * failure. obj passes through unchanged.
     */
    private void handleReceiveFaceMeta( Message message) {
        if(message.arg1 == 200) {
            sendMessage(message.what, 200,message.obj);
        } else
            sendMessage(message.what, 500,message.obj);
    }

    /**
     * Returns null for null or empty input and when parsing fails. In both cases no ack is sent.
     */
    private UnreadMsg handleReceiveImData(String data) {
        if(TextUtils.isEmpty(data)) {
            return null;
        }

        L.i("IM handleReceiveImData data =  "+data);
        final UnreadMsg msg = JsonUtil.fromJson(data, UnreadMsg.class);
        L.i("IM handleReceiveImData content ="+msg);

        if(msg != null) {
            // The parsed message is wrapped as a 6004 Message so it goes through the same check as
            // other unread-message traffic.
            final Message message = Message.obtain();
            message.what = 6004;
            message.obj = msg;
            final ImAckMsgReq imAckMsgReq = new ImAckMsgReq();
            imAckMsgReq.fromEpType=msg.fromEpType;
            imAckMsgReq.fromEpId=msg.fromEpId;
            imAckMsgReq.toEpType=msg.toEpType;
            imAckMsgReq.toEpId=msg.toEpId;
            imAckMsgReq.ackList = new ArrayList<Long>(){{
                add(msg.msgId);
            }};
            // The ack holds only this message's id and is sent before local handling.
            // Acknowledgement therefore does not depend on whether the message turns into a
            // MessageItem.
            mRestApiAccessor.sendIMAckRequest(JsonUtil.toJson(imAckMsgReq));
            handleReceiveMessageResponse(message);
        }

        return msg;
    }

    /**
     * Sync runs only for a 200 result with a String payload. The model falls back to "unknown"
     * when the device is not stored locally.
     */
    private void handleReceiveUserNemoConfig(Message message) {
        if(message.arg1 == 200 && message.obj instanceof String) {
            long nemoId = message.getData().getLong("nemoId");
            UserDevice device = mDatabaseAccessor.getDeviceById(nemoId);
            String nemoModel = "unknown";
            if (device != null) {
                nemoModel = device.getDeviceModel();
            }
            mSyncConfigManager.syncNemoConfig(nemoId,nemoModel);
        }
    }

    /**
     * A stored contact in state 1 is reset to 0, and the stored copy replaces the server copy in
     * the reply. A contact not stored locally is reported with state 0. Failures forward obj with
     * the original code, also under 4064.
     */
    private void handleQueryUserResponse( Message message) {
        final int result = message.arg1;
        UserProfile user = null;
        if (result == 200) {
            user = (UserProfile) message.obj;
            UserProfile existUser = mDatabaseAccessor.getContactById(user.getId());
            if (existUser != null) {
                if (existUser.getState() == 1) {
                    existUser.setState(0);
                }
                user = existUser;
            } else {
                user.setState(0);
            }
            sendMessage(4064, 200, user);
        } else {
            sendMessage(4064, result, message.obj);
        }
    }

    private void handleQueryNemoNumberResp(Message message) {
        final int result = message.arg1;
        if (result == 200) {
            sendMessage(4112, 200, (SimpleNemoInfo) message.obj);
        } else {
            sendMessage(4112, result, message.obj);
        }
    }

    /**
     * Replies under 4064 like handleQueryUserResponse, but the payload is the whole FriendResp.
     * Only the profile inside the response is changed; the local contact is only looked up.
     */
    private void handleQueryUserPhoneResponse( Message message) {
        final int result = message.arg1;
        FriendResp friendResp = null;
        if (result == 200) {
            friendResp = (FriendResp) message.obj;
            UserProfile existUser = mDatabaseAccessor.getContactById(friendResp
                    .userProfile.getId());
            if (existUser != null) {
                if (friendResp.userProfile.getState() == 1) {
                    friendResp.userProfile.setState(0);
                }
            } else {
                friendResp.userProfile.setState(0);
            }

            sendMessage(4064, 200,
                    friendResp);
        } else {
            sendMessage(4064, result, message.obj);
        }
    }

    /**
     * On success the friend is removed locally before 4070 and 4103 are sent. On failure only 4070
     * is sent, with the original obj.
     */
    private void handleRemoveFriendResponse( Message message) {
        final int result = message.arg1;

        if (result == 200) {
            removeLocalFriend((Long) message.obj);
            sendMessage(4070, 200, null);
            sendMessage(4103, 200, null);
        } else {
            sendMessage(4070, result, message.obj);
        }
    }

    /**
     * The public URL is cleared locally by writing null. A copy of the message is forwarded rather
     * than the incoming one.
     */
    private void handleRemoveVodPublicUrl( Message message) {
        final int result = message.arg1;
        if (result == 200) {
            long favoriteId = message.getData().getLong("favoriteId");
            long fileId = message.getData().getLong("vodFileId");
            mDatabaseAccessor.updateVodPublicUrl(favoriteId, fileId, null);
            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(4051, result, message.obj);
        }
    }

    /**
     * On success obj is replaced by the new name from the data bundle; on failure the incoming obj
     * is passed through. arg1 is forwarded unchanged in both branches.
     */
    private void handleNemoNameChangedResq( Message message) {
        final int result = message.arg1;
        if (result == 200) {
            long nemoId = message.getData().getLong("nemoId");
            String nemoName = message.getData().getString("nemoName");
            handleNemoNameChanged(nemoName, nemoId);
            sendMessage(4105, message.arg1, nemoName);
        } else {
            sendMessage(4105, message.arg1, message.obj);
        }
    }

    /**
     * The db is written before 4103 goes out, so receivers that reload see the new name.
     */
    private void handleNemoNameChanged(String nemoName, long nemoId) {
        mDatabaseAccessor.updateNemoName(nemoName, nemoId);
        sendMessage(4103, null);
    }

    /**
     * The raw payload is logged before parsing. The status is posted only when parsing succeeds,
     * and the parsed value, possibly null, is returned.
     */
    private RemoteCameraStatus handleNemoCameraStatus(String data) {
        LOGGER.info("handleNemoCameraStatus: " + data);
        RemoteCameraStatus cameraStatus = JsonUtil.fromJson(data,RemoteCameraStatus.class);
        if(cameraStatus != null) {
            RxBus.get().post("RVC_NEMO_CAMERA_STATUS_CHANGE",cameraStatus);
        }
        return cameraStatus;
    }

    /**
     * Member type is matched ignoring case, and types other than "user" and "nemo" change nothing.
     * Only privacy rules are applied, to the first circle whose nemo id matches. The message goes
     * to the activity for every result, including failures.
     */
    private void handleOptCircleMemberAuth( Message message) {
        if (message.arg1 == 200) {
            NemoCircleOptRestData circleUser = (NemoCircleOptRestData) message
                    .obj;
            if (circleUser != null) {
                // 修改user在某个nemo的权限
                if (circleUser.getMemberType().equalsIgnoreCase("user")) {
                    UserProfile userProfile = mDatabaseAccessor.getContactById(circleUser.getMemberId());
                    List<NemoCircle> circleList = mDatabaseAccessor.queryNemoCircleByDeviceId(circleUser.getNemoId());
                    for (NemoCircle circle : circleList) {
                        if (circle.getNemo().getId() == circleUser.getNemoId()) {
                            for (CommunityRules rules : circleUser.getRules()) {
                                if (rules.getAuthName().equalsIgnoreCase("privacy")) {
                                    mDatabaseAccessor.updateUserNemoCirclePrivacy(circle
                                            .getId(), userProfile.getId(), rules
                                            .getAuthValue());
                                }
                            }
                            break;
                        }
                    }
                    // 修改nemo在某个nemo的权限
                } else if (circleUser.getMemberType().equalsIgnoreCase("nemo")) {
                    UserDevice device = mDatabaseAccessor.getDeviceById(circleUser.getMemberId());
                    List<NemoCircle> circleList = mDatabaseAccessor.queryNemoCircleByDeviceId(circleUser.getNemoId());
                    for (NemoCircle circle : circleList) {
                        if (circle.getNemo().getId() == circleUser.getNemoId()) {
                            for (CommunityRules rules : circleUser.getRules()) {
                                if (rules.getAuthName().equalsIgnoreCase("privacy")) {
                                    mDatabaseAccessor.updateDeviceNemoCirclePrivacy(circle
                                            .getId(), device.getId(), rules
                                            .getAuthValue());
                                }
                            }
                            break;
                        }
                    }
                }

            }
        }
        sendMessage2Activity(message);
    }


    /**
     * The local key event is removed only on 200, but 4052 is sent for every result with the
     * original arg1 and obj.
     */
    private void handleRemoveMetadataResp( Message message) {
        if (message.arg1 == 200) {
            // On success obj carries the key event id as a Long.
            long keyEventId = (Long) message.obj;
            handleRemoveKeyEvent(keyEventId);
        }
        sendMessage(4052,
                message.arg1,
                message.obj
        );
    }


    /**
     * Holds the device of each removed key event. Because it is a set, a device is kept once
     * however many of its events are removed.
     */
    private Set<Long> cachedKeyEvent = new HashSet<Long>();
    private Handler delayRealNotifHandler = new Handler();
    /**
     * When run, sends 4040 with no payload.
     */
    private Runnable delayRecordingFile = new Runnable() {

        @Override
        public void run() {
            sendMessage(4040,null);

        }
    };


    /**
     * An unknown event id returns early: nothing is cached, nothing is deleted and nothing is
     * scheduled.
     */
    private void handleRemoveKeyEvent(long keyEventId) {
        KeyNemoEvent event = mDatabaseAccessor.getKeyNemoEvent(keyEventId);
        if (event == null) {
            return;
        }
        cachedKeyEvent.add(event.getDevice());

        mDatabaseAccessor.removeKeyNemoEvent(keyEventId);

        // 累积500毫秒后发出实际通知
        delayRealNotifHandler.removeCallbacks(delayRecordingFile);
        delayRealNotifHandler.postDelayed(
                delayKeyEven,
                500);

    }

    /**
     * The favourite is matched by favoriteId, while the key event is looked up by the payload's
     * file id. If the favourite is not found locally, the method logs and returns before anything
     * is deleted or sent. Notifications carry the db copy.
     */
    private void handleRemoveFavoriteVod(String data) {
        VodFile vodFile = JsonUtil.fromJson(data,VodFile.class);
        if (vodFile != null) {
            VodFile dbVod = mDatabaseAccessor.getVodFileByFavoriteId(vodFile.getFavoriteId());
            if (dbVod == null) {
                L.e("Can not find the favorite vod in local db,vod:"
                        + vodFile);
                return;
            }
            mDatabaseAccessor.deleteVodFile(dbVod.getFavoriteId());

            KeyNemoEvent ke = mDatabaseAccessor
                    .getKeyNemoEvent(vodFile.getFileId());
            if (ke != null) {
                ke.setFavority(false);
                mDatabaseAccessor.updateKeyNemoEvent(ke);
            }

            sendMessage(4056, dbVod);
            RxBus.get().post("BS_REMOVE_FAVORITE_VOD", dbVod);
        }

    }



    /**
     * Only failures are forwarded, retagged as 6030. A 200 result sends nothing from here.
     */
    private void handleRequestBaiduDuerLoginParams( Message message) {
        final int result = message.arg1;
        if (result != 200) {
            message.what = 6030;
            sendMessage2Activity(message);
        }
    }

    /**
     * Activities fetched by request pass isPush false, so no "received" event is reported for
     * them.
     */
    private void handleOperationActivityResponse( Message message) {
        final int result = message.arg1;
        if (result == 200) {
            ArrayList<OperationActivity> operationActivities =
                    message.getData().getParcelableArrayList("business.response.list.data");
            handleOperationActivity(false, message, operationActivities);
        }
    }

    /**
     * A null or empty list does nothing. Only welcome and layer types are handled, and only
     * DELETED and NORMAL statuses. A NORMAL activity replaces the stored one only when its
     * operation id differs, so a repeated delivery neither downloads again nor notifies again.
     */
    private void handleOperationActivity(boolean isPush,Message message,List<OperationActivity> operationActivities) {
        if (operationActivities == null || operationActivities.size() == 0) {
            return;
        }
        for (OperationActivity operationActivity : operationActivities) {
            if (operationActivity.getType() == OperationActivity.OperationActivityType.WELCOME.getType()) {
                // The manager is created on the first welcome activity and reused afterwards.
                if (welcomeImageManager == null) {
                    welcomeImageManager = new WelcomeImageManager(mContext, mDatabaseAccessor);
                }
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDatabaseAccessor.deleteWelcomeOperation();
                    welcomeImageManager.deleteWelcomeFile();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    // The "received" report is sent only for pushed activities. It reads the
                    // logged-in device and user, so both must exist on this path.
                    if (isPush) {
                        eventReportManager.reportOperationActivity("welcome", "received",
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                operationActivity.getId());
                    }
                    WelcomeOperation currentOperation = mDatabaseAccessor.queryWelcomeOperation();
                    WelcomeOperation newOperation = new WelcomeOperation(operationActivity);
                    if (currentOperation == null) {
                        mDatabaseAccessor.createOrUpdateWelcomeOperation(newOperation);
                        try {
                            // The record is saved before the download starts. A malformed image
                            // URL is only printed, which leaves the record stored without an
                            // image.
                            welcomeImageManager.downloadWelcomeImage(new URL(newOperation.getImage1()));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else if (!currentOperation.getOperationId().equals(newOperation.getOperationId())) {
                            // The old record is deleted before the new one is written, so a single
                            // welcome operation is kept.
                            mDatabaseAccessor.deleteWelcomeOperation();
                            mDatabaseAccessor.createOrUpdateWelcomeOperation(newOperation);
                            try {
                                welcomeImageManager.downloadWelcomeImage(new URL(newOperation.getImage1()));

                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                    }
                }

            } else if (operationActivity.getType() == OperationActivity.OperationActivityType.LAYER.getType()) {
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDatabaseAccessor.deleteLayerOperation();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    if (isPush) {
                        eventReportManager.reportOperationActivity("layer", "received",
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                operationActivity.getId());
                    }
                    LayerOperation currentLayerOperation = mDatabaseAccessor.queryLayerOperation();
                    LayerOperation newOperation = new LayerOperation(operationActivity);
                    if (currentLayerOperation == null) {
                        mDatabaseAccessor.createOrUpdateLayerOperation(newOperation);
                        // 4221 carries the incoming arg1, which is 200 on the pull path.
                        sendMessage(4221, message.arg1, newOperation);
                    } else if (!currentLayerOperation.getOperationId().equals(newOperation.getOperationId())) {
                        mDatabaseAccessor.deleteLayerOperation();
                        mDatabaseAccessor.createOrUpdateLayerOperation(newOperation);
                        sendMessage(4221, message.arg1, newOperation);
                    }

                }
            }
        }
    }

    /**
     * Applies a membership delta to a circle already in the local db. Removals run before
     * additions, and both are checked against the snapshot of members taken before any change. An
     * unknown circle id applies nothing, but "circle_change_circle" is still posted.
     */
    private void handleNemoCircleChanged(NotificationContent content) {
        NemoCircle circle = mDatabaseAccessor.queryNemoCircleById(content.getCircleid());
        if (circle != null) {
            Map<Long, UserNemoCircle> userNemoCircleMap = new HashMap<>();
            Map<Long, DeviceNemoCircle> deviceNemoCircleMap = new HashMap<>();

            // Entries with a null user or device are left out of the snapshot, so they can be
            // neither matched for removal nor protect against re-adding.
            if (circle.getUsers() != null) {
                for (UserNemoCircle userNemoCircle : circle.getUsers()) {
                    if (userNemoCircle != null && userNemoCircle.getUser() != null) {
                        userNemoCircleMap.put(userNemoCircle.getUser().getId(), userNemoCircle);
                    }
                }
            }

            if (circle.getNemos() != null) {
                for (DeviceNemoCircle deviceNemoCircle : circle.getNemos()) {
                    if (deviceNemoCircle != null && deviceNemoCircle.getDevice() != null) {
                        deviceNemoCircleMap.put(deviceNemoCircle.getDevice().getId(), deviceNemoCircle);
                    }
                }
            }
            // 删除成员
            if (content.getRemovedUsers() != null && content.getRemovedUsers().size() > 0) {
                List<UserNemoCircle> delUsers = new ArrayList<>();
                for (NemoCircleAuthUser removeUser : content.getRemovedUsers()) {
                    // Removed ids not in the snapshot are ignored. The batch delete runs only when
                    // at least one matched.
                    if (userNemoCircleMap.containsKey(removeUser.getId())) {
                        delUsers.add(userNemoCircleMap.get(removeUser.getId()));
                    }
                }
                if (delUsers.size() > 0) {
                    mDatabaseAccessor.deleteUserNemoCircle(delUsers);
                }
            }

            // 删除nemo
            if (content.getRemovedNemos() != null && content.getRemovedNemos().size() > 0) {
                List<DeviceNemoCircle> delDevices = new ArrayList<>();
                for (NemoCircleAuthDevice removedDevice : content.getRemovedNemos()) {
                    if (deviceNemoCircleMap.containsKey(removedDevice.getId())) {
                        delDevices.add(deviceNemoCircleMap.get(removedDevice.getId()));
                    }
                }
                if (delDevices.size() > 0) {
                    mDatabaseAccessor.deleteDeviceNemoCircle(delDevices);
                }
            }


            //添加成员
            if (content.getAddedNemos() != null && content.getAddedNemos().size() > 0) {
                for (NemoCircleAuthDevice newDevice : content.getAddedNemos()) {
                    // Ids already in the snapshot are skipped, so existing privacy is not
                    // overwritten here. A device unknown locally is stored with only id, name and
                    // avatar.
                    if (!deviceNemoCircleMap.containsKey(newDevice.getId())) {

                        // cache the new device to local db
                        UserDevice deviceProfile = mDatabaseAccessor
                                .getDeviceById(newDevice.getId());
                        if (deviceProfile == null) {
                            deviceProfile = new UserDevice();
                            deviceProfile.setId(newDevice.getId());
                            deviceProfile.setDisplayName(newDevice.getDisplayName());
                            deviceProfile.setAvatar(newDevice.getAvatar());
                            mDatabaseAccessor
                                    .createOrUpdateDevice(deviceProfile);
                        }

                        DeviceNemoCircle deviceNemoCircle = new DeviceNemoCircle();
                        deviceNemoCircle.setDevice(deviceProfile);
                        deviceNemoCircle.setCircle(circle);
                        deviceNemoCircle.setAdminDisplayName(newDevice.getAdminDisplayName());
                        deviceNemoCircle.setNemoNumber(newDevice.getNemoNumber());
                        // With several privacy rules, the last one wins.
                        for (CommunityRules rule : newDevice.getAuthorityRules()) {
                            if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                                deviceNemoCircle.setPrivacy(rule
                                        .getAuthValue());
                            }
                        }
                        mDatabaseAccessor.createOrUpdateDeviceNemoCircle(deviceNemoCircle);
                    }

                }
            }

            if (content.getAddedUsers() != null && content.getAddedUsers().size() > 0) {
                for (NemoCircleAuthUser newUser : content.getAddedUsers()) {
                    // Same rule for users: existing members are skipped, and an unknown contact is
                    // stored with only id, name and picture.
                    if (!userNemoCircleMap.containsKey(newUser.getId())) {

                        // cache the new user to local db
                        UserProfile userProfile = mDatabaseAccessor
                                .getContactById(newUser.getId());
                        if (userProfile == null) {
                            userProfile = new UserProfile();
                            userProfile.setId(newUser.getId());
                            userProfile.setDisplayName(newUser.getDisplayName());
                            userProfile.setProfilePicture(newUser.getPicture());
                            mDatabaseAccessor
                                    .createOrUpdateContact(userProfile);
                        }

                        UserNemoCircle userNemoCircle = new UserNemoCircle();
                        userNemoCircle.setUser(userProfile);
                        userNemoCircle.setCircle(circle);
                        for (CommunityRules rule : newUser.getAuthorityRules()) {
                            if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                                userNemoCircle.setPrivacy(rule
                                        .getAuthValue());
                            }
                        }
                        mDatabaseAccessor.createOrUpdateUserNemoCircle(userNemoCircle);
                    }

                }
            }
        }
        RxBus.get().post("circle_change_circle", RxNullArgs.Instance);
    }

    /**
     * Rebuilds one nemo's circle from the server. Circles of this nemo with another id are
     * deleted, the kept circle's data is cleared, and then the manager, nemo, users and devices
     * are written again. A non-200 result only logs.
     */
    private void handleNemoCircleLoaded(Message message) {
        L.i("db","handleNemoCircleLoaded enter");
        if (message.arg1 == 200) {
            NemoCircleRestData restData = (NemoCircleRestData) message.obj;

            // clean old nemo circle data
            List<NemoCircle> oldNemoCircles = mDatabaseAccessor.queryNemoCircleByDeviceId(restData.getNemo().getId());
            for (NemoCircle old : oldNemoCircles) {
                if (old.getId() != restData.getId()) {
                    mDatabaseAccessor.deleteNemoCircle(old);
                }
            }

            NemoCircle circle = new NemoCircle();
            circle.setId(restData.getId());
            circle.setManager(restData.getManager());
            circle.setNemo(restData.getNemo());
            if (restData != null && restData.getRules() != null) {
                for (CommunityRules rules : restData.getRules()) {
                    // Every rule's value goes into privacy whatever its auth name, so with several
                    // rules the last one wins.
                    circle.setPrivacy(rules.getAuthValue());
                }
            }
            mDatabaseAccessor.deleteNemoCircleData(circle.getId(), false);
            UserProfile managerContact = mDatabaseAccessor.getContactById(circle.getManager().getId());
            if(managerContact == null) {
                managerContact = circle.getManager();
                mDatabaseAccessor.createOrUpdateContact(managerContact);
            }

            UserDevice userDevice = mDatabaseAccessor.getDeviceById(circle.getNemo().getId());
            if(userDevice == null) {
                userDevice = circle.getNemo();
            }
            // The circle's nemo is stored with type 2 and marked seen, whether or not it was
            // already in the local db.
            userDevice.setType(2);
            userDevice.setSeenDevice(true);
            mDatabaseAccessor.createOrUpdateDevice(userDevice);
            mDatabaseAccessor.createOrUpdateNemoCircle(circle);

            if (restData.getUsers() != null) {
                for (CommunityUser communityUser : restData.getUsers()) {
                    UserProfile userProfile = mDatabaseAccessor.getContactById(communityUser.getUser().getId());
                    LOGGER.info("==yy=1=====userProfile=>" + userProfile);
                    // A local contact with no cell phone is replaced by the server copy. A local
                    // contact that has a phone is kept as it is.
                    if (userProfile == null || TextUtils.isEmpty(userProfile.getCellPhone())) {
                        userProfile = communityUser.getUser();
                        mDatabaseAccessor.createOrUpdateContact(userProfile);
                    }
                    LOGGER.info("==yy=2=====userProfile=>" + userProfile);

                    UserNemoCircle userNemoCircle = new UserNemoCircle();
                    userNemoCircle.setUser(userProfile);
                    userNemoCircle.setCircle(circle);
                    for (CommunityRules rule : communityUser.getRules()) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            userNemoCircle.setPrivacy(rule.getAuthValue());
                        }
                    }
                    mDatabaseAccessor.createOrUpdateUserNemoCircle(userNemoCircle);
                }
            }
            if (restData.getNemos() != null) {
                for (CommunityNemo communityNemo : restData.getNemos()) {
                    UserDevice device = mDatabaseAccessor.getDeviceById(communityNemo.getNemo().getId());
                    if (device == null) {
                        device = communityNemo.getNemo();
                        mDatabaseAccessor.createOrUpdateDevice(device);
                    }
                    // The server's device model overrides the local one, even for a device already
                    // stored.
                    if(communityNemo.getNemo() != null && communityNemo.getNemo().getDeviceModel() != null) {
                        device.setDeviceModel(communityNemo.getNemo().getDeviceModel());
                        mDatabaseAccessor.createOrUpdateDevice(device);
                    }
                    DeviceNemoCircle deviceNemoCircle = new DeviceNemoCircle();
                    deviceNemoCircle.setDevice(device);
                    deviceNemoCircle.setCircle(circle);
                    deviceNemoCircle.setAdminDisplayName(communityNemo.getAdminDisplayName());
                    deviceNemoCircle.setNemoNumber(communityNemo.getNemoNumber());
                    for (CommunityRules rule : communityNemo.getRules()) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            deviceNemoCircle.setPrivacy(rule
                                    .getAuthValue());
                        }
                    }
                    mDatabaseAccessor.createOrUpdateDeviceNemoCircle(deviceNemoCircle);
                }
            }
            // The 4120 message is sent before the bus post carrying the rebuilt circle.
            sendMessage(4120, null);
            RxBus.get().post("BS_NEMO_CIRCLE_LOADED", circle);
        }
        L.i("db","handleNemoCircleLoaded exit");
    }
}
