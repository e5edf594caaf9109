package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ConvertUtils;
import com.valvirex.android.rest.model.AddAddressBookData;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.ChangeNemoConfigData;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.MessageEntity;
import com.valvirex.vulture.rest.model.req.ImSendMsgReq;
import com.valvirex.vulture.rest.model.resp.ImPullAllUnreadResp;
import com.valvirex.vulture.rest.model.resp.ImSendMsgResp;
import com.valvirex.vulture.rest.model.resp.ImUploadAudioResp;
import com.valvirex.vulture.rest.model.resp.ImUploadPictureResp;
import com.valvirex.vulture.utils.BaiduDuerSkillStoreUtil;
import com.valvirex.vulture.utils.ConfigManager;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import org.json.JSONObject;

import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class BusinessModuleProcessor implements Handler.Callback, Messager {
    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");
    private long lastLoginTime;
    private ModuleContainer mContainer;

    private Context mContext;
    private RestApiAccessor mRestApiAccessor;
    private DatabaseAccessor mDatabaseAccessor;
    private SyncConfigManager mSyncConfigManager;
    private EventReportManager eventReportManager;

    /**
     * Parses message.obj as JSON. A missing "config_tag" or "switch_status" key, or a parse
     * failure, is swallowed, so nothing is updated. Only the "app_skillstore_switch" tag changes
     * the stored switch.
     */
    private void handleBaiduDuerSkillStoreAppSwitch(Message message) {
        try {
            JSONObject result = new JSONObject(message.obj.toString());
            String configTag = result.getString("config_tag");
            boolean switchStatus = result.getBoolean("switch_status");
            if ("app_skillstore_switch".equals(configTag)) {
                BaiduDuerSkillStoreUtil.getInstance(mContext).updateBaiduDuerSkillStoreAppSwitch(switchStatus);
            }
        } catch (Exception e) {
        }
    }

    private void handleGetVirtualNemos(Message message) {
        sendMessage2Activity(message);
    }

    /**
     * For common responses, arg2 carries the request code and arg1 the status. Side effects run
     * first, then the message is forwarded with arg2 as the outgoing code, unless handleIMResponse
     * consumed it.
     */
    private void handleCommonResponse(Message message) {
        LOGGER.info("janedoe message : " + message.toString());
        // These three codes all trigger a full device-list resync, whatever the status in arg1.
        if(message.arg2 == 4101 || message.arg2 == 4107 || message.arg2 == 4111) {
            mRestApiAccessor.syncDevicesList();
        } else if (message.arg2 == 6034) {
            handleReceiveUserNemoConfig(message);
        } else if (message.arg2 == 6024) {
            handleReceiveFaceMeta(message);
        } else if (message.arg2 == 6029) {
            handleRequestBaiduDuerLoginParams(message);
        } else if (message.arg2 == 4129) {
            mSyncConfigManager.handleUserConfigRsp(message);
        } else if (message.arg2 == 4128) {
            mSyncConfigManager.handleSysConfigRespone(message);
        } else if (message.arg2 == 4127) {
            mSyncConfigManager.handleNemoConfigWithUser(message);
        }else if (message.arg2 == 6049) {
            LOGGER.info("BdussManager " + "BS_BDUSS_TEMP_CODE_PEER :" + message);
            // DEVICE_NOT_ONLINE is posted only when obj is a RestMessage with error code 3010. Any
            // other 6049 result is just forwarded below.
            if (message.obj instanceof RestMessage) {
                RestMessage errorMessage = (RestMessage) message.obj;
                if (errorMessage.getErrorCode() == 3010) {
                    RxBus.get().post("DEVICE_NOT_ONLINE",RxNullArgs.Instance);

                }
            }
        }

        // IM codes 6002 and 6000 are consumed here and never reach sendMessage. Every other code
        // is forwarded once.
        if (!handleIMResponse(message)) {
            sendMessage(message.arg2, message.arg1, message.obj);
        }
    }
    /**
     * <p>Title: handleIMResponse</p>
     * <p>Description: handle im pull msg & send msg response</p>
     *
     * @param message
     */
    private boolean handleIMResponse(Message message) {
        LOGGER.info("IM handleIMResponse what = " + message.arg2 + " obj = " + message.obj);
        switch (message.arg2) {
            case 6002:
                // A 6002 whose obj is not an ImPullAllUnreadResp is still reported as handled, so
                // it is dropped silently.
                if (message.obj instanceof ImPullAllUnreadResp) {
                    ImPullAllUnreadResp response = (ImPullAllUnreadResp) message.obj;
                    ArrayList<MessageItem> messages = handleReceiveUnreadResponse(response);
                    // Unread messages are posted only when the list is non-empty. The seq id from
                    // the response is posted even when it is empty.
                    if (messages.size() > 0) {
                        RxBus.get().post("im_receive_unread_message", messages);
                    }
                    RxBus.get().post("im_update_seq_id", new Integer(response.seq));
                }
                return true;
            case 6000:
                // On status 200, obj is the ImSendMsgResp. On any other status, obj must be the
                // Integer seq of the message. A non-Integer obj throws ClassCastException, and a
                // null one throws NullPointerException on unboxing.
                if (message.arg1 == 200) {
                    if (message.obj instanceof ImSendMsgResp) {
                        ImSendMsgResp msgResp = (ImSendMsgResp) message.obj;
                        MessageItem item = mDatabaseAccessor.getMessageForSeq(msgResp.seq);
                        if (item != null) {
                            // sendState 0 marks a sent message and 2 a failed one, the same values
                            // the upload-failure paths use.
                            item.sendState = 0;
                            item.time = msgResp.sendTime;
                            item.serverMsgId = msgResp.msgId;
                            mDatabaseAccessor.operateMessageItem(item, 1);
                            RxBus.get().post("im_send_message_success", item);
                            // Each stat code is tied to a media type. Type 1 maps to 10285/10286,
                            // type 2 to 10288/10289, and type 3 to 10291/10292. Other types post
                            // no stat.
                            if (item.type == 1) {
                                RxBus.get().post(new StatIncrease("10285"));
                            } else if (item.type == 2) {
                                RxBus.get().post(new StatIncrease("10288"));
                            } else if (item.type == 3) {
                                RxBus.get().post(new StatIncrease("10291"));
                            }
                        }
                    }
                } else {
                    // The failed message is located by the seq carried in obj, not by a response
                    // object.
                    MessageItem item = mDatabaseAccessor.getMessageForSeq((Integer) message.obj);
                    if (item != null) {
                        item.sendState = 2;
                        mDatabaseAccessor.operateMessageItem(item, 1);
                        RxBus.get().post("im_send_message_failed", item);
                        if (item.type == 1) {
                            RxBus.get().post(new StatIncrease("10286"));
                        } else if (item.type == 2) {
                            RxBus.get().post(new StatIncrease("10289"));
                        } else if (item.type == 3) {
                            RxBus.get().post(new StatIncrease("10292"));
                        }
                    }
                }
                return true;
        }
        return false;
    }

    private void handleImDownloadAudioResponse(Message message) {
        // Here arg1 is the message id and obj is the downloaded file's local path. If no stored
        // message matches, the result is ignored.
        MessageItem item = mDatabaseAccessor.getMessageForMsgId(message.arg1);
        if (item == null) {
            return;
        }
        item.localPath = (String) message.obj;
        mDatabaseAccessor.operateMessageItem(item, 1);
        RxBus.get().post("im_update_message_localpath", item);
    }

    private void handleFriendUpdated(NotificationContent notificationContent) {
        // A null or non-numeric friend id throws NumberFormatException, which is not caught in
        // this method.
        long friendId = Long.parseLong(notificationContent.getFriendid());
        UserProfile profile = mDatabaseAccessor.getContactById(friendId);
        if (profile != null) {
            profile.setDisplayName(notificationContent.getDisplayname());
            profile.setProfilePicture(notificationContent.getProfilepicture());
            mDatabaseAccessor.createOrUpdateContact(profile);
            sendMessage(4062, profile);
        }
    }


    private void handleImUploadMedia(Message message) {
        // 6005 is a picture upload and 6006 an audio upload. In both, arg2 is the message seq and
        // arg1 the status. The message is sent only after its content has been rewritten with the
        // uploaded resource id.
        if (message.what == 6005) {
            MessageItem item = mDatabaseAccessor.getMessageForSeq(message.arg2);
            if (item == null) {
                return;
            }
            if (message.arg1 == 200) {
                // On status 200 with an unexpected obj type, the item keeps its current state and
                // no event is posted.
                if (message.obj instanceof ImUploadPictureResp) {
                    ImUploadPictureResp msgResp = (ImUploadPictureResp) message.obj;
                    // A picture message gets a fresh MessageEntity. The audio branch instead keeps
                    // the stored entity and only replaces resourceId and hexKey.
                    MessageEntity entity = new MessageEntity();
                    entity.resourceId = msgResp.imageId;
                    entity.size = msgResp.size;
                    entity.hexKey = msgResp.hexKey;
                    item.content = JsonUtil.toJson(entity);
                    mDatabaseAccessor.operateMessageItem(item, 1);

                    ImSendMsgReq imSendMsgReq = new ImSendMsgReq();
                    // The sender endpoint type is always 1. toType is narrowed to byte, so values
                    // outside -128..127 wrap.
                    imSendMsgReq.fromEpType = 1;
                    imSendMsgReq.fromEpId = item.fromId;
                    imSendMsgReq.toEpType = (byte)item.toType;
                    imSendMsgReq.toEpId = item.toId;
                    imSendMsgReq.seq = item.seq;
                    imSendMsgReq.mediaType = item.type;
                    imSendMsgReq.msgContent = item.content;
                    imSendMsgReq.pushContent = item.pushContent;
                    mRestApiAccessor.sendIMDataRequest(JsonUtil.toJson(imSendMsgReq), imSendMsgReq.seq,
                            0, item.deviceID);
                }
            } else {
                item.sendState = 2;
                mDatabaseAccessor.operateMessageItem(item, 1);
                RxBus.get().post("im_send_message_failed", item);
                // A picture-upload failure counts under 10289, the type-2 send-failure code used
                // in handleIMResponse.
                RxBus.get().post(new StatIncrease("10289"));
            }
        } else if (message.what == 6006) {
            MessageItem item = mDatabaseAccessor.getMessageForSeq(message.arg2);
            if (item == null) {
                return;
            }
            if (message.arg1 == 200) {
                if (message.obj instanceof ImUploadAudioResp) {
                    ImUploadAudioResp msgResp = (ImUploadAudioResp) message.obj;
                    MessageEntity entity = JsonUtil.fromJson(item.content, MessageEntity.class);

                    // If the stored audio content does not parse, nothing is sent and the item's
                    // state is left unchanged.
                    if (entity != null) {
                        entity.resourceId = msgResp.audioId;
                        entity.hexKey = msgResp.hexKey;
                        item.content = JsonUtil.toJson(entity);
                        mDatabaseAccessor.operateMessageItem(item, 1);

                        ImSendMsgReq imSendMsgReq = new ImSendMsgReq();
                        imSendMsgReq.fromEpType = 1;
                        imSendMsgReq.fromEpId = item.fromId;
                        imSendMsgReq.toEpType = (byte)item.toType;
                        imSendMsgReq.toEpId = item.toId;
                        imSendMsgReq.seq = item.seq;
                        imSendMsgReq.mediaType = item.type;
                        imSendMsgReq.msgContent = item.content;
                        imSendMsgReq.pushContent = item.pushContent;
                        mRestApiAccessor.sendIMDataRequest(JsonUtil.toJson(imSendMsgReq), imSendMsgReq.seq,
                                0,item.deviceID);
                    }
                }
            } else {
                item.sendState = 2;
                mDatabaseAccessor.operateMessageItem(item, 1);
                RxBus.get().post("im_send_message_failed", item);
                // An audio-upload failure counts under 10292, the type-3 send-failure code.
                RxBus.get().post(new StatIncrease("10292"));
            }
        }
    }

    private void handleInstructionVersion(Message message) {
        sendMessage2Activity(message);
    }

    /**
     * Holds device ids of received key events. The shown code only adds to it, and repeated ids
     * collapse.
     */
    private Set<Long> cachedKeyEvent = new HashSet<Long>();

    private void handleKeyEvent(long userId, String data) {
        KeyNemoEvent keyNemoEvent = JsonUtil.fromJson(data, KeyNemoEvent.class);
        if (keyNemoEvent == null) {
            return;
        }
        keyNemoEvent.setFavority(isKeyEventFavorite(userId, keyNemoEvent));
        try {
            // The device id is cached before the config lookup. If the config is null,
            // getAutoRecord throws, the save is skipped and the error is only logged.
            cachedKeyEvent.add(keyNemoEvent.getDevice());
            Config config = ConfigManager.getIns().getConfig(keyNemoEvent.getDevice());
            mDatabaseAccessor.saveTopKeyEvent(keyNemoEvent, config.getAutoRecord());
        } catch (Exception e) {
            L.e("sql error", e);
        }
        LOGGER.info("===VideoEventView====getType=>" + keyNemoEvent.getType() + "====>" + keyNemoEvent);
        if (keyNemoEvent.getType() == 1) {
            // Type-1 events are debounced. A burst arriving within one second runs delayKeyEven
            // once, 1000 ms after the last event.
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 1000L);
        } else if (keyNemoEvent.getType() == 0) {
            // For type-0 events a VodFile is created only when none exists for the file id, so a
            // repeated event adds nothing. The event's end time becomes the timestamp.
            VodFile vodFile = mDatabaseAccessor.getVodFileByFileId(keyNemoEvent.getFileId());
            if (vodFile == null) {
                vodFile = new VodFile();
                vodFile.setDevice(keyNemoEvent.getDevice());
                vodFile.setFileId(keyNemoEvent.getFileId());
                vodFile.setThumbnail(keyNemoEvent.getThumbnail());
                vodFile.setState(keyNemoEvent.getState());
                vodFile.setType(keyNemoEvent.getType());
                vodFile.setTimestamp(keyNemoEvent.getEndTime());
                mDatabaseAccessor.saveVodFile(vodFile);
                RxBus.get().post("BS_ADD_FAVORITE_VOD_RESPONSE",vodFile);
            }
        }
    }

    private void handleFavoriteVodChanged(long userId, String data) {
        try {
            VodFile vodFile = JsonUtil.fromJson(data, VodFile.class);
            mDatabaseAccessor.saveVodFile(vodFile);
        } catch (Exception e) {
            L.e("handle favorite vod changed error," + "userId=" + userId + ",error msg is" + e.getMessage());
        }
    }


    /**
     * Handler() binds to the Looper of the thread that constructs this object. That thread must
     * have a Looper, or construction throws RuntimeException.
     */
    private Handler delayRealNotifHandler = new Handler();

    private void handleNemoAvatarChanged(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoid();
        String nemoAvatar = notificationContent.getAvatar();
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(nemoId);
        if (userDevice != null) {
            userDevice.setAvatar(nemoAvatar);
            mDatabaseAccessor.updateDevice(userDevice);
            // The activity receives code 4077 with status 200, and the nemo id and avatar in the
            // data bundle.
            Message message = Message.obtain();
            message.what = 4077;
            message.arg1 = 200;
            message.getData().putLong("nemoId", nemoId);
            message.getData().putString("avatar", nemoAvatar);
            sendMessage2Activity(message);
            RxBus.get().post("BS_NEMO_AVATAR_CHANGED_RESPONSE", userDevice);
        }
    }


    private void handleDeleteOneAlbumItem(String itemId) {
        AlbumItem item = mDatabaseAccessor.queryAlbumItem(itemId);
        if (item != null) {
            Album album = item.getAlbum();
            // Nothing is changed or posted when the item has no album or the album's list is
            // empty.
            if (album != null && album.getItems() != null && album.getItems().size() > 0) {
                for (AlbumItem albumItem : album.getItems()) {
                    if (albumItem.getId().equals(item.getId())) {
                        // Only the first matching item is removed. The break is required, because
                        // continuing a for-each loop after remove throws
                        // ConcurrentModificationException.
                        album.getItems().remove(albumItem);
                        break;
                    }
                }
                // An album left with no items is deleted rather than saved empty.
                if (album.getItems().size() == 0) {
                    mDatabaseAccessor.deleteAlbum(album.getRecordid());
                } else {
                    mDatabaseAccessor.createOrUpdateAlbum(album);
                }
                RxBus.get().post("delete_album_item", item);
            }
        }
    }

    private void handleCDRResult(Message msg) {
        // A copy made with Message.obtain is forwarded, so the call module receives its own
        // instance rather than this one.
        mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, Message.obtain(msg));
    }


    private void handleDeleteAlbumFromNemoByNotification(NotificationContent notificationContent) {
        Album album = mDatabaseAccessor.queryAlbumByRecordId(notificationContent.getRecordid());
        if (album != null) {
            mDatabaseAccessor.deleteAlbum(album.getRecordid());
            sendMessage(4202, 200, album);
            RxBus.get().post("BS_DELETE_ALBUM_FROM_NEMO", album);
        }
    }

    private void handleDeleteAddressMember(Message message) {
        sendMessage(6052, message.arg1, message.obj);
    }

    private void handleGatAddressBookData(Message message) {
        if (message.arg1 == 200) {
            // On status 200, obj must be an AddAddressBookData, or the cast throws
            // ClassCastException.
            sendMessage(6051, 200, (AddAddressBookData) message.obj);
        } else {
            sendMessage(6051, message.arg1, message.obj);
        }
    }

    private void handleExitCircleResp(Message message) {
        if (message.arg1 == 200) {
            // On status 200, obj must be a boxed Long device id. Local records are removed before
            // 4108 and 4103 are sent, so receivers of those codes see the device already gone.
            long deviceId = (long) message.obj;
            mDatabaseAccessor.removeDevice(deviceId);
            mDatabaseAccessor.deleteFamilyAlbumByNemoId(deviceId);
            // 通知删除后续操作
            mSyncConfigManager.resetSingleConfig(deviceId);
            sendMessage(4108, 200, message.obj);
            sendMessage(4103, 200, null);
        } else {
            // 出错通知
            sendMessage(4108, message.arg1, message.obj);
        }
    }

    private void handleGetRemoteUriInfoResult(Message msg) {
    }

    private void handleBaiduAccountBind(String data) {
        try {
            BaiduAccount baiduAccount = JsonUtil.fromJson(data, BaiduAccount.class);
            if(baiduAccount!=null) {
                mDatabaseAccessor.createOrUpdateBaiduAccount(baiduAccount);
                RxBus.get().post("BAIDUACCOUNT_BOUND", baiduAccount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleBaiduTokenInValid(String data) {
        try {
            BaiduAccount baiduAccount = JsonUtil.fromJson(data, BaiduAccount.class);
            if(baiduAccount!=null) {
                baiduAccount.isValid = false;
                mDatabaseAccessor.createOrUpdateBaiduAccount(baiduAccount);
                RxBus.get().post("BAIDUACCOUNT_TOKEN_INVALID", baiduAccount);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handleDuerTokenLoaded(Message message) {
        L.i("db","handleDuerTokenLoaded");
        if(message.arg1== 200) {
            if (message.obj instanceof  BaiduAccount) {
                BaiduAccount account =(BaiduAccount) message.obj;
                mDatabaseAccessor.createOrUpdateBaiduAccount(account);
            }
        } else {
            if (message.obj instanceof RestMessage) {
                RestMessage restMessage =(RestMessage) message.obj;
                //duer account token is invalid
                if(restMessage.getErrorCode()==60021 || restMessage.getErrorCode() == 4109) {
                    BaiduAccount account = new BaiduAccount();
                    account.nemoId = message.getData().getLong("nemoId");
                    account.isValid = false;
                    mDatabaseAccessor.createOrUpdateBaiduAccount(account);
                    RxBus.get().post("BAIDUACCOUNT_TOKEN_INVALID", account);
                }
            }
        }

    }

    private void handleCmrShareUrl(Message message) {
        if (message.arg1 == 200) {
            String userId = message.getData().getString("cmrId");
            sendMessage2Activity(message);
            eventReportManager.reportCmrShare(userId, "got_sharing_url", mDatabaseAccessor.getLoginDevice().getId(), mDatabaseAccessor.getLoginUser().getId());
        } else {
            sendMessage(4611, message.arg1, message.obj);
        }
    }

    private void handleCallErrorChatBot(Message message) {
        long deviceId = message.getData().getLong("deviceId");
        String title = message.getData().getString("displayName");
        String rUri = message.getData().getString("remoteUri");
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(deviceId);
        // A remote URI ending in "SOFT" is looked up as a contact, anything else as a device.
        // remoteUri must be present, because a null value throws here.
        if (rUri.endsWith("SOFT")) {
            UserProfile profile = mDatabaseAccessor.getContactById(deviceId);
            if (profile != null) {
                String displayName = profile.getDisplayName();
                String profilePicture = profile.getProfilePicture();
                String content = mContext.getString(R.string.be_called_error, title);
                // The first argument is the device's id when a local device exists, otherwise -1L.
                // The device branch below always passes -1L.
                Notification notification = NotificationFactory.createCallErrorNotification(userDevice != null ? userDevice.getId() : -1L, content, deviceId, rUri, displayName, profilePicture, mDatabaseAccessor);
                mDatabaseAccessor.createOrUpdateNotification(notification);
                sendChatBoxNotice(notification);
            } else {
                // With no local record, the notification is not built here; the remote URI info is
                // fetched into the database instead.
                mRestApiAccessor.getRemoteUriInfoToDB(String.valueOf(deviceId), true, false, deviceId, title, rUri);
            }
        } else {
            if (userDevice != null) {
                String displayName = userDevice.getDisplayName();
                String avatar = userDevice.getAvatar();
                String content = mContext.getString(R.string.be_called_error, title);
                Notification notification = NotificationFactory.createCallErrorNotification(-1L, content, deviceId, rUri, displayName, avatar, mDatabaseAccessor);
                mDatabaseAccessor.createOrUpdateNotification(notification);
                sendChatBoxNotice(notification);
            } else {
                mRestApiAccessor.getRemoteUriInfoToDB(String.valueOf(deviceId), false, false, deviceId, title, rUri);
            }
        }
    }

    private void handleChangeNemoConfig(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoId();
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(nemoId);
        // The config sync runs even for an unknown device, using the model "unknown".
        String deviceModel = userDevice != null ? userDevice.getDeviceModel() : "unknown";
        mSyncConfigManager.syncNemoConfig(nemoId, deviceModel);
        List<ChangeNemoConfigData.KVConfig> kvConfigs = notificationContent.getConfig();
        if (kvConfigs != null && !kvConfigs.isEmpty()) {
            Config config = ConfigManager.getIns().getConfig(nemoId);
            if (config == null) {
                return;
            }
            for (ChangeNemoConfigData.KVConfig kvConfig : kvConfigs) {
                // Null entries and entries with an empty name or value are skipped. A name that
                // matches no Config field throws NoSuchFieldException, which is logged, and the
                // loop continues with the next entry.
                if (kvConfig != null && !TextUtils.isEmpty(kvConfig.getValue()) && !TextUtils.isEmpty(kvConfig.getName())) {
                    // write the value into the Config field of the same name, converted to that field's type
                    try {
                        Field field = Config.class.getDeclaredField(kvConfig.getName());
                        field.setAccessible(true);
                        Class<?> type = field.getType();
                        // Only int, boolean, long, double and String fields are written. Fields of
                        // any other type are left unchanged without a log entry.
                        if (type == int.class) {
                            field.setInt(config, ConvertUtils.parseInt(kvConfig.getValue(), 0));
                            continue;
                        }
                        if (type == boolean.class) {
                            field.setBoolean(config, ConvertUtils.parseBoolean(kvConfig.getValue()));
                            continue;
                        }
                        if (type == long.class) {
                            field.setLong(config, ConvertUtils.parseLong(kvConfig.getValue(), 0L));
                            continue;
                        }
                        if (type == double.class) {
                            field.setDouble(config, ConvertUtils.parseDouble(kvConfig.getValue(), 0.0));
                            continue;
                        }
                        if (type == String.class) {
                            field.set(config, ConvertUtils.parseString(kvConfig.getValue(), ""));
                        }
                    } catch (Exception e) {
                        LOGGER.warning("" + e);
                    }
                }
            }
            LOGGER.info("notification config = " + config);
            // The config is posted even if no entry could be applied.
            RxBus.get().post("BS_CHANE_NEMO_CONFIG", config);
        }
    }

    private void handleLoginResponse(Message message) {
        if (message.arg1 == 200) {
            // On status 200, obj must be a LoginResponse.
            LoginResponse response = (LoginResponse) message.obj;
            // The database helper is initialised for the logged-in user before the response is
            // saved into it. The stored response always gets id 1L.
            mDatabaseAccessor.initDbHelper(response.getUserProfile().getId());
            response.setId(1L);
            response.setServerUrl(ServerUris.getServerHost());
            response.encodeExtendContent();
            mDatabaseAccessor.saveLoginResponse(response);
            sendMessage(4080, message.arg1, response);
            initLogin();
            try {
                // Report failures are swallowed, so they never prevent lastLoginTime from being
                // set.
                if (mDatabaseAccessor.getLoginDevice()!=null && mDatabaseAccessor.getLoginUser()!=null)
                eventReportManager.reportAppStatus("active_from_new_account",
                        mDatabaseAccessor.getLoginDevice().getId(), mDatabaseAccessor.getLoginUser().getId());
            } catch (Exception e) {
            }
            lastLoginTime = System.currentTimeMillis();
        } else {
            sendMessage(4080, message.arg1, message.obj);
        }
    }

    private void handleMustUpdate(Message message) {
        // Both arg1 and arg2 are passed through, with no payload.
        sendMessage(1007, message.arg1, message.arg2, null);
    }


    private void handleGenVodPublicUrl(Message message) {
        if (message.arg1 == 200) {
            String publicUrl = message.getData().getString("publicUrl");
            long vodFileId = message.getData().getLong("vodFileId");
            long favoriteId = message.getData().getLong("favoriteId");
            mDatabaseAccessor.updateVodPublicUrl(favoriteId, vodFileId, publicUrl);
            sendMessage2Activity(Message.obtain(message));
            VodFile vodFile =  mDatabaseAccessor.getVodFileByFavoriteId(favoriteId);
            if(vodFile!=null) {
                RxBus.get().post("BS_GEN_VOD_PUBLIC_URL", vodFile);
            }
        } else {
            sendMessage(4050, message.arg1, message.obj);
            // On failure, the raw Message is posted on the same event that carries a VodFile on
            // success, so subscribers must check the payload type.
            RxBus.get().post("BS_GEN_VOD_PUBLIC_URL", message);
        }
    }

}
