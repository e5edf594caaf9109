package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.utils.ConvertUtils;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import android.utils.VersionUtil;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.obvovik.cdr.AppCdrReport;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Class for handle business message.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {
    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");

    private Context mContext;

    private DatabaseAccessor mDatabaseAccessor;

    private RestApiAccessor mRestApiAccessor;

    private EventReportManager eventReportManager;

    private AlbumUploadManager mAlbumUploadManager;

    private ImFileUploadManager mImFileUploadManager;

    private SyncConfigManager mSyncConfigManager;

    private LocalConfigPreferences localConfigPreference;

    /**
     * Holds the wall-clock milliseconds of the last throttled config sync; 0 means none has run
     * yet.
     */
    private long lastWsActiveSync = 0L;

    /**
     * Dispatches on msg.what. Requests from the UI become REST or database calls, and responses
     * and pushes go to their handlers; unknown codes are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // This runs before every message, including unknown codes that reach the default branch.
        // Whatever it does is paced by message traffic, not by a timer.
        triggleLBSIfNeed();

        L.i("BusinessModuleProcessor.handleMessage:" + msg.what);

        // On Android, getData creates an empty Bundle when none is attached, so it never returns
        // null. A missing key reads as 0 for numbers, null for strings and arrays, and false for
        // booleans unless a default is given.
        final Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1000:
                // Re-registration is sent on every 1000 message; only the config syncs below are
                // throttled.
                sendWSRegMsg();
                // sync configs at most once every 5 seconds
                if(Math.abs(System.currentTimeMillis() - lastWsActiveSync) > 5000L )
                {
                    // The stamp is taken before the syncs start, so a sync that throws still
                    // blocks repeats for the next 5 seconds.
                    lastWsActiveSync = System.currentTimeMillis();
                    mSyncConfigManager.syncSysConfig();

                    // System config is synced even without a database accessor. Device and user
                    // configs need it because the device list is read from the database.
                    if( this.mDatabaseAccessor != null ){
                        final Iterable<UserDevice> userDevices = this.mDatabaseAccessor.getDevicesForDeviceList();
                        if (userDevices != null) {
                            for (UserDevice device: userDevices) {
                                // Each device in the list gets one config sync. An empty or null
                                // list issues none, and the user config below is still synced.
                                mSyncConfigManager.syncNemoConfig(device.getId(),device.getDeviceModel());
                            }
                        }
                        mSyncConfigManager.syncUserConfig();

                    }else{
                        LOGGER.info("mDatabaseAccessor is null");
                    }

                }
                break;
            case 1001:
                // This only posts a fixed statistics code on the bus.
                RxBus.get().post(new StatIncrease("10391"));
                break;
            case 1002:
                final String businessMsg = (String) msg.obj;
                onBusinessNotification(businessMsg);
                break;
            case 1003:
                final String realMessage = (String) msg.obj;
                onRealNotification(realMessage);
                // Messages that change notification, request, recording or album state refresh the
                // badge after their handler runs.
                updateBadge();
                break;
            case 1006:
                handleWebSocketKickedOut(msg);
                updateBadge();
                break;
            case 1007:
                handleMustUpdate(msg);
                break;
            case 1100:
                onHandlePeerMessage((String) msg.obj);
                break;
            case 2000: {
                NetworkState networkState = (NetworkState) msg.obj;
                // The login check comes first, so nothing below runs while logged out. Unlike
                // message 1000, this branch does not check mDatabaseAccessor for null.
                boolean needLogin = mDatabaseAccessor.checkNeedLogin();
                if (networkState.isActive() && !needLogin) {
                    // Save-net mode follows the stored preference only on a mobile network; every
                    // other network type sends it switched off.
                    if (networkState.getType() == NetworkState.NetworkType.MOBILE) {
                        setSaveNetMode2Provision(localConfigPreference.isSaveNetModeOpen());
                    } else {
                        setSaveNetMode2Provision(false);
                    }
                    // The provision is resent on every activation while logged in, carrying the
                    // save-net value set just above.
                    sendProvision();
                    // A log upload is attempted only over Wi-Fi, and only when
                    // isUploadfromNconsole returns true.
                    if (networkState.getType() == NetworkState.NetworkType.WIFI) {
                        UploadLogUtil util = new UploadLogUtil(null,null,ServerUris.debugLogUri().toString(),UploadLogType.UploadTypeLog);
                        if(UploadLogUtil.isUploadfromNconsole()){
                            util.startSendCommands("Log From Nconsole",true,true);
                        }
                    }
                    // Album uploads resume on any active network, not only Wi-Fi, and are skipped
                    // when no upload manager is set.
                    if (mAlbumUploadManager != null) {
                        mAlbumUploadManager.reUpload();
                    }
                }
                break;
            }
            case 3013:
                reportEvent(msg);
                break;
            case 3029:
                eventReport(msg);
                break;
            case 3032:
                onUploadFile(msg);
                break;
            case 3034:
                onAudioDisabled(msg);
                break;
            case 3055:
                // The bundle must carry remoteId, callMode and delay; missing numbers read as 0
                // and a missing mode as null.
                mRestApiAccessor.sendDelayMessage(bundle.getLong("remoteId"), bundle.getString("callMode"),
                        bundle.getInt("delay"));
                break;
            case 3056:
                handleCallErrorChatBot(msg);
                break;
            case 3057:
                pushMissCall(msg.arg1, bundle.getLong("deviceId"));
                break;
            case 3058:
                mRestApiAccessor.appCDRReport((AppCdrReport) msg.obj, false);
                break;
            case 4021:
                handleCDRResult(msg);
                break;
            case 4022:
                handleGetRemoteUriInfoResult(msg);
                break;
            case 4040:
                handleSyncRecordingListResponse(msg);
                updateBadge();
                break;
            case 4041:
                handleSyncNemoKeyEventsResponse(msg);
                break;
            case 4044:
                handleSetFavorityResponse(msg);
                break;
            case 4045:
                handleDeleteRecordFileResponse(msg);
                break;
            case 4047:
                handleSyncVodStorageSpaceResponse(msg);
                break;
            case 4048:
                handleRenameFavoriteResponse(msg);
                break;
            case 4050:
                handleGenVodPublicUrl(msg);
                break;
            case 4051:
                handleRemoveVodPublicUrl(msg);
                break;
            case 4052:
                handleRemoveMetadataResp(msg);
                break;
            case 4053:
                handleUpdateFavoName(msg);
                break;
            case 4063:
                handleSyncContactResponse(msg);
                break;
            case 4064:
                handleQueryUserResponse(msg);
                break;
            case 4067:
                handleUpdateDisplayName(msg);
                break;
            case 4068:
                handleUploadProfilePicture(msg);
                break;
            case 4069:
                handleSyncContactRequestedResponse(msg);
                updateBadge();
                break;
            case 4070:
                handleRemoveFriendResponse(msg);
                break;
            case 4072:
                handleSyncInviteRequestedResponse(msg);
                updateBadge();
                break;
            case 4074:
                handleSyncUserConfigResponse(msg);
                break;
            case 4075:
                handleSyncNemoRequestedResponse(msg);
                updateBadge();
                break;
            case 4076:
                handleUploadNemoAvatar(msg);
                break;
            case 4080:
                handleLoginResponse(msg);
                break;
            case 4087:
                handleSrvConfResponse(msg);
                break;
            case 4089:
                LOGGER.info("jdoe BS_VERIFY_UNICOM_AUTH_RESPONSE");
                // The message is forwarded to the activity unchanged; 4906, 6031 and 6043 do the
                // same.
                sendMessage2Activity(msg);
                break;
            case 4099:
                handleUpdateBirthday(msg);
                break;
            case 4100:
                handleSyncDeviceListResponse(msg);
                break;
            case 4102:
                handleUnBindDeviceResp(msg);
                break;
            case 4105:
            	handleNemoNameChangedResq(msg);
            	break;
            case 4108:
            	handleExitCircleResp(msg);
            	break;
            case 4109:
                handleAddNemoByNumberResp(msg);
                break;
            case 4110:
                handleAgreeAddNemoReqResp(msg);
                break;
            case 4111:
                handleAddOrBindNemoByCodeResp(msg);
                break;
            case 4112:
                handleQueryNemoNumberResp(msg);
                break;
            case 4114:
                handleGetVirtualNemos(msg);
                break;
            case 4117:
                sendClassroomList(msg);
                break;
            case 4120:
                handleNemoCircleLoaded(msg);
                break;
            case 4122:
            	handleAddCircleMember(msg);
            	break;
            case 4124:
            	handleOptCircleMemberAuth(msg);
            	break;
            case 4126:
            	handleDeleteMembers(msg);
            	break;
            case 4127:
                mSyncConfigManager.handleNemoConfigWithUser(msg);
                break;
            case 4128:
                mSyncConfigManager.handleSysConfigRespone(msg);
                break;
            case 4129:
                mSyncConfigManager.handleUserConfigRsp(msg);
                break;
            case 4200:
                handleSyncAlbumResponse(msg);
                updateBadge();
                break;
            case 4202:
                handleDeleteAlbumFromNemoResponse(msg);
                break;
            case 4203:
                handleAlbumUploading(msg);
                break;
            case 4204:
                handleDeleteAlbumItemResponse(msg);
                break;
            case 4211:
                handleSyncPromotionResponse(msg);
                break;
            case 4220:
                handleOperationActivityResponse(msg);
                break;
            case 4222:
                handleGetAdvertUrl(msg);
                break;
            case 4520:
                handleSyncCmrListResponse(msg);
                break;
            case 4600:
                hanleGetCallUrlInfoResp(msg);
                break;
            case 4601:
                hanleCheckNumberPwd(msg);
                break;
            case 4611:
                handleCmrShareUrl(msg);
                break;
            case 4888:
                handleAddToDb(msg);
                break;
            case 4900:
                handleCommonResponse(msg);
                break;
            case 4904:
                handleTmpKey(msg);
                break;
            case 4906:
                sendMessage2Activity(msg);
                break;
            case 4907:
                handleInstructionVersion(msg);
                break;
            case 5020:
                handlerCheckNumber(msg);
                break;
            case 6001:
            	// The provision is sent only when readProvFromPref returns true; otherwise this
            	// message does nothing.
            	if(readProvFromPref()) {
            		sendProvision();
            	}
                break;
            case 6005:
            // Codes 6005 and 6006 share the IM media upload handler.
            case 6006:
                handleImUploadMedia(msg);
                break;
            case 6007:
                handleImDownloadAudioResponse(msg);
                break;
            case 6031:
                sendMessage2Activity(msg);
                break;
            case 6036:
                handleUploadProfilePictureFacade(msg);
                break;
            case 6039:
                handleBaiduDuerSkillStoreAppSwitch(msg);
                break;
            case 6040:
                handleQueryUserPhoneResponse(msg);
                break;
            case 6041:
                handleDuerTokenLoaded(msg);
                break;
            case 6043:
                sendMessage2Activity(msg);
                break;
            case 6044:
                handleAppCDRResult(msg);
                break;
            case 6045:
                handleAppCdrCheck();
                break;
            case 6046:
            // These three codes share the virtual nemo handler with 4114.
            case 6047:
            case 6048:
                handleGetVirtualNemos(msg);
                break;
            case 6050:
                handleAddAddressBookResp(msg);
                break;
            case 6051:
                handleGatAddressBookData(msg);
                break;
            case 6052:
                handleDeleteAddressMember(msg);
                break;
            case 10001:
                mRestApiAccessor.login((LoginParams) msg.obj);
                break;
            case 10002:
                logout();
                // The badge is set to 0 explicitly after logout rather than recounted.
                updateBadge(0);
                break;
            case 10003:
                sendActivationCode(msg);
                break;
            case 10004:
                mRestApiAccessor.register((RegisterParams) msg.obj);
                break;
            case 10005:
                mRestApiAccessor.queryUser((String) msg.obj);
                break;
            case 10006:
                addFriend(msg);
                break;
            case 10007:
                mRestApiAccessor.doRemoveFriend((Long) msg.obj);
                break;
            case 10008:
                agreeFriendReq(msg);
                break;
            case 10009:
                updateNotifsToHasRead();
                updateBadge();
                break;
            case 10010: {
                long deviceId = msg.getData().getLong("deviceId");
                String deviceSn = msg.getData().getString("deviceSn");
                String deviceType = msg.getData().getString("deviceType");
                mRestApiAccessor.doBindDevice(deviceId, deviceSn, deviceType);
                break;
            }
            case 10011: {
                final Long deleteDeviceId = (Long) msg.obj;
                UserDevice userDevice = this.mDatabaseAccessor.getDeviceById(deleteDeviceId);
                if (userDevice != null) {
                    mRestApiAccessor.doUnBindDevice(userDevice.getId(), userDevice.getDeviceSN());
                } else {
                    // A device id not found in the database still produces an unbind request, with
                    // -1 as the device id and an empty serial.
                    mRestApiAccessor.doUnBindDevice(-1L, "");
                }
                break;
            }
            case 10012:
                mRestApiAccessor.updateDisplayName((String) msg.obj);
                break;
            case 10013:
                changePassword(msg);
                break;
            case 10014:
                // msg.obj must be the picture's raw bytes.
                mRestApiAccessor.uploadProfilePicture((byte[]) msg.obj);
                break;
            case 10015:
            	updateUserKickedOutPrompt((String)msg.obj);
                break;
            case 10016:
                mRestApiAccessor.syncVodStorageSpace();
                break;
            case 10017:
                checkVerificationCode(msg);
                break;
            case 10018:
                clearNotifications();
                updateBadge();
                break;
            case 10019:
                sendAVCodeRestPWD(msg);
                break;
            case 10020:
                changePasswordReset(msg);
                break;
            case 10021: {
                long fileId = msg.getData().getLong("fileId");
                String displayName = msg.getData().getString("displayName");
                // openToCircle defaults to false when the sender omits it.
                boolean openToCircle = msg.getData().getBoolean("openToCircle", false);
                long nemoId = msg.getData().getLong("nemoId");
                mRestApiAccessor.requestFavorities(nemoId, fileId, displayName, openToCircle);
                break;
            }
            case 10023:
                markEventPlayed((Long) msg.obj);
                break;
            case 10024:
            	updateNemoCircle(msg);
            	break;
            case 10025: {
                long deleteNemoId =   msg.getData().getLong("nemoId");
                long deleteFavoriteId =   msg.getData().getLong("favoriteId");
                long deleteRecordId =   msg.getData().getLong("fileId");
                long operatorId =   msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteRecordFile(deleteNemoId,deleteFavoriteId,deleteRecordId,operatorId);
                break;
            }
            case 10026:
            	addNemoCircleMember(msg);
            	break;
            case 10027:
            	deleteNemoCircleMember(msg);
            	break;
            case 10028: {
                long vodFileId = msg.getData().getLong("vodFileId");
                long favoriteId = msg.getData().getLong("favoriteId");
                long userId = msg.getData().getLong("operatorId");
                mRestApiAccessor.requestGenVodPublicUrl(favoriteId,vodFileId,userId,false);
                break;
            }
            case 10029: {
                long nemoIdForUpdate = msg.getData().getLong("nemoId");
                String nemoName = msg.getData().getString("nemoName");
                mRestApiAccessor.updateNemoName(nemoName,nemoIdForUpdate);
                break;
            }
            case 10030: {
                long vodFileIdDownload = msg.getData().getLong("vodFileId");
                long favoriteIdDownload = msg.getData().getLong("favoriteId");
                long userIdDownload = msg.getData().getLong("operatorId");
                // This is the same request as 10028; only the last argument differs, true here and
                // false there.
                mRestApiAccessor.requestGenVodPublicUrl(favoriteIdDownload,vodFileIdDownload,userIdDownload,true);
                break;
            }
            case 10031: {
                long metadataId = msg.getData().getLong("metadataId");
                mRestApiAccessor.removeMetadata(metadataId);
                break;
            }
            case 10032: {
                long fileIdForNameUpdate = msg.getData().getLong("fileId");
                long nemoIdForNameUpdate = msg.getData().getLong("nemoId");
                String displayNameForUpdate = msg.getData().getString("displayName");
                mRestApiAccessor.updateFavoriteName(nemoIdForNameUpdate,fileIdForNameUpdate,displayNameForUpdate);
                break;
            }
            case 10034: {
                long deviceIdForCode = msg.getData().getLong("deviceId");
                String deviceCode = msg.getData().getString("deviceCode");
                String deviceSnForCode = msg.getData().getString("deviceSn");
                mRestApiAccessor.doBindDeviceByCode(deviceCode, deviceIdForCode, deviceSnForCode);
                break;
            }
            case 10035:
                inviteFriend(msg);
                break;
            case 10036:
                mRestApiAccessor.syncFriendInvitation();
                break;
            case 10037:
                agreeInviteFriend(msg);
                break;
            case 10039: {
                String idea = (String)msg.obj;
                sendFeedback(idea);
                break;
            }
            case 10040: {
                String[] realtionList = (String[]) msg.obj;
                // msg.obj must be a String array holding the circle id at index 0 and the nemo
                // number at index 1. A non-numeric id throws NumberFormatException, and an array
                // shorter than two throws ArrayIndexOutOfBoundsException.
                long circleId = Long.valueOf(realtionList[0]);
                String nemoNumber = realtionList[1];
                mRestApiAccessor.doExitCircle(circleId, nemoNumber);
                break;
            }
            case 10041: {
                long requesterId = msg.getData().getLong("requesterId");
                String nemoNumberForAgree = msg.getData().getString("nemoNumber");
                String requestType = msg.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.agreeAddNemoReq(requesterId, nemoNumberForAgree, requestType, rules);
                break;
            }
            case 10042: {
                String code = msg.getData().getString("code");
                String sn = msg.getData().getString("mobileSn");
                long userIdForAdd = msg.getData().getLong("deviceId");
                // A missing isCheckVNemo flag is treated as false.
                boolean isCheckVNemo = msg.getData().getBoolean("isCheckVNemo",false);
                mRestApiAccessor.doAddOrBindNemoByCode(code, userIdForAdd, sn, isCheckVNemo);
                break;
            }
            case 10043: {
                String nemoNumberForQuery = msg.getData().getString("nemoNumber");
                // A missing isFromDail flag is treated as false.
                boolean isFromDail = msg.getData().getBoolean("isFromDail", false);
                mRestApiAccessor.queryNemoByNumber(nemoNumberForQuery,isFromDail);
                break;
            }
            case 10044: {
                long requesterIdForAdd = msg.getData().getLong("requesterId");
                String text = msg.getData().getString("message");
                String nemoNumberForAdd = msg.getData().getString("nemoNumber");
                String requestTypeForAdd = msg.getData().getString("requestType");
                CommunityRules[] rulesArr = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.addNemoByNumber(requesterIdForAdd,text,nemoNumberForAdd,requestTypeForAdd,rulesArr);
                break;
            }
            case 10045:
                mRestApiAccessor.getVirtualNemos();
                break;
            case 10046: {
                long nemoIdForAuth = msg.getData().getLong("nemoId");
                String memberType = msg.getData().getString("memberType");
                long memberId = msg.getData().getLong("memberId");
                CommunityRules[] rulesForPrivacySet = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.requestOptPrivacy(nemoIdForAuth,memberType,memberId,rulesForPrivacySet);
                break;
            }
            case 10047: {
                String msgId = msg.getData().getString("msgId");
                // The notification is deleted locally only, by its message id.
                getDbAccessor().deleteNotificationById(msgId);
                break;
            }
            case 10048: {
                Notification finishedNoti = (Notification) msg.getData().getParcelable("Notification");
                updateNotificationToHasFinished(finishedNoti);
                break;
            }
            case 10050: {
                long nemoIdForUpload = msg.getData().getLong("nemoId");
                String[] files = msg.getData().getStringArray("files");
                // This path calls the album upload manager without the null check that message
                // 2000 applies.
                mAlbumUploadManager.addNewUploadFile(nemoIdForUpload, files);
                break;
            }
            case 10051: {
                long nemoIdForDelete = msg.getData().getLong("nemoId");
                String recordId = msg.getData().getString("recordId");
                long otherId = msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteAlbumFromNemo(nemoIdForDelete, recordId, otherId);
                break;
            }
            case 10052: {
                long uploadFileId=bundle.getLong("Id");
                String filePath=bundle.getString("filePath");
                UploadFile uploadFile=mDatabaseAccessor.queryUploadFile(uploadFileId);
                // Only an existing upload record is deleted. The object read before the deletion
                // is the one posted on the bus afterwards.
                if(uploadFile!=null){
                    mDatabaseAccessor.deleteUploadingFile(uploadFileId, filePath);
                    // Message 4060 is sent before the bus event; both go out only after the row
                    // has been deleted.
                    sendMessage(4060, null);
                    RxBus.get().post("BS_DELETE_UPLOAD_FILE", uploadFile);
                }
                break;
            }
            case 10053:
                mAlbumUploadManager.reUpload();
                break;
            case 10054: {
                UserDevice currentUser = mDatabaseAccessor.getLoginDevice();
                // With no logged-in device the key is requested for id "0"; a device with id 42
                // gives "42".
                long current = currentUser == null ? 0 : currentUser.getId();
                mRestApiAccessor.getTmpKey(current+"");
                break;
            }
            case 10056:
                // Promotions are marked read locally and then announced with 4213.
                mDatabaseAccessor.updatePromotion2HasRead();
                sendMessage(4213, null);
                break;
            case 10057:
                // Unlike message 2000, the flag comes straight from the sender, and the provision
                // goes out whatever the network type or login state.
                setSaveNetMode2Provision(msg.getData().getBoolean("isSaveNetModeOpen"));
                sendProvision();
                break;
            case 10058: {
                // obj is converted with -1 as the fallback. The same id marks both the VOD file
                // and the album item as read, and arg1 is echoed back in 4501.
                long readFileId = ConvertUtils.toLong(msg.obj, -1L);
                mDatabaseAccessor.updateVodFileReadStatus(readFileId, true);
                mDatabaseAccessor.updateAlbumReadStatus(readFileId, true);
                sendMessage(4501, msg.arg1, null);
                updateBadge();
                break;
            }
            case 10059:
                updateBadge();
                break;
            case 10060:
                // This dereferences the login device and the login user directly, so it needs a
                // logged-in session. Unlike 10063 and 10066, no exception is caught here.
                eventReportManager
                        .reportPromotion(msg.getData().getString("type"),
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                msg.getData().getString("msgId"));
                break;
            case 10061: {
                long pushDeviceId = msg.getData().getLong("deviceId");
                String token = msg.getData().getString("token");
                String pushType = msg.getData().getString("pushType");
                sendPushNotificationToken(Long.valueOf(pushDeviceId), token, pushType);
                break;
            }
            case 10062:
                eventReportManager
                        .reportShareEvent(msg.getData().getString("shareType"),
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                msg.getData().getString("shareUrl"));
                break;
            case 10063:
                // Any exception, including one from a missing login device or user, is caught and
                // printed, so the switch still reaches the return below.
                try {
                    String biztype= msg.getData().getString("biztype");
                    eventReportManager
                            .reportOperationActivity(biztype,msg.getData().getString("type"),
                                    mDatabaseAccessor.getLoginDevice().getId(),
                                    mDatabaseAccessor.getLoginUser().getId(),
                                    msg.getData().getString("msgId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10064: {
                String urlId = msg.getData().getString("UrlId");
                mRestApiAccessor.getAdvertUrl(urlId);
                break;
            }
            case 10065:
                // This replies 4401 with 200 at once and does no other work.
                sendMessage(4401, 200, null);
                break;
            case 10066: {
                String type = msg.getData().getString("upgrade_type");
                // A failed report, such as when nobody is logged in, is only logged and does not
                // propagate.
                try {
                    eventReportManager
                            .reportUpgradeEvent(type,
                                    mDatabaseAccessor.getLoginDevice().getId(),
                                    mDatabaseAccessor.getLoginUser().getId());
                } catch (Exception e) {
                    L.i("User is not logged when not reporting");
                }
                break;
            }
            case 10067: {
                long nemoIdForAvatar = msg.getData().getLong("nemoId");
                mRestApiAccessor.uploadNemoAvatar(nemoIdForAvatar , (byte[])msg.obj);
                break;
            }
            case 10068:
                eventReportManager.reportVerificationCodeEvent(msg.getData().getString("biztype"),
                        msg.getData().getString("promotedway"),
                        msg.getData().getString("action"),
                        msg.getData().getString("phonenumber"));
                break;
            case 10069: {
                String status = msg.getData().getString("status");
                // This needs a logged-in device and user; nothing here catches a missing one.
                eventReportManager
                        .reportAppStatus(status, mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId());
                break;
            }
            case 10070: {
                long nemoIdForNettool = msg.getData().getLong("nemoId");
                // The advice is marked read locally, and 4503 is sent with 200 without any server
                // call.
                mDatabaseAccessor.updateNemoNettoolAdvice2HasRead(nemoIdForNettool);
                sendMessage(4503, 200, null);
                break;
            }
            case 10071:
                sendMessage(4504, 200, null);
                break;
            case 10072:
                sendProvision();
                break;
            case 10073: {
                // A missing or non-string obj falls back to the empty string before the request is
                // made.
                String cmrShareId = ConvertUtils.toString(msg.obj, "");
                mRestApiAccessor.requestCmrShareUrl(cmrShareId);
                break;
            }
            case 10074: {
                String number2 = msg.getData().getString("number");
                // The place mode travels in arg2, not in the bundle.
                int placeMode = msg.arg2;
                mRestApiAccessor.getCallUrlInfo(number2,placeMode);
                break;
            }
            case 10075: {
                String confNumber = msg.getData().getString("number");
                String confPwd = msg.getData().getString("pwd");
                boolean isConference = msg.getData().getBoolean("isConference");
                mRestApiAccessor.checkConferencePwd(confNumber, confPwd, isConference);
                break;
            }
            case 10076: {
                CallRecord callRecord = (CallRecord)msg.getData().getSerializable("callrecord");
                mDatabaseAccessor.createOrUpdateCallRecord(callRecord);
                // Message 4078 is sent with arg 0 after the record is stored; 10079 sends the same
                // after marking all call records read.
                sendMessage(4078,0,null);
                break;
            }
            case 10077: {
                String cmrId = msg.getData().getString("cmrId");
                String status = msg.getData().getString("status");
                // This needs a logged-in device and user, like the other event reports outside a
                // try block.
                eventReportManager.reportCmrShare(cmrId,status,
                        mDatabaseAccessor.getLoginDevice().getId(),
                        mDatabaseAccessor.getLoginUser().getId());
                break;
            }
            case 10078: {
                long nemoId_manager = msg.getData().getLong("nemoId");
                long newId = msg.getData().getLong("userId");
                // The current owner id comes from the logged-in user, which must exist when this
                // message arrives.
                long oldId = getDbAccessor().getLoginUser().getId();
                mRestApiAccessor.changeManager(nemoId_manager, newId, oldId);
                break;
            }
            case 10079:
                mDatabaseAccessor.updateCallRecordHasRead();
                sendMessage(4078,0,null);
                break;
            case 10080: {
                String cmrNumber_handup = msg.getData().getString("cmrNumber");
                mRestApiAccessor.handup(cmrNumber_handup);
                break;
            }
            case 10081: {
                String cmrNumber_handdown = msg.getData().getString("cmrNumber");
                mRestApiAccessor.handdown(cmrNumber_handdown);
                break;
            }
            case 10082: {
                long nemoIdUpdReq = msg.getData().getLong("nemoId");
                long favoriteId = msg.getData().getLong("favoriteId");
                long fileIdUpdReq = msg.getData().getLong("fileId");
                long operatorId = msg.getData().getLong("operatorId");
                String displayNameUpdReq = msg.getData().getString("displayName");
                mRestApiAccessor.renameFavorite(nemoIdUpdReq,favoriteId, displayNameUpdReq,fileIdUpdReq,operatorId);
                break;
            }
            case 10083: {
                long deviceId_remote = msg.getData().getLong("deviceId");
                mRestApiAccessor.requestRemoteControl(deviceId_remote);
                break;
            }
            case 10084: {
                long deviceId_cancel = msg.getData().getLong("deviceId");
                mRestApiAccessor.cancelRemoteControl(deviceId_cancel);
                break;
            }
            case 10085: {
                long deviceId_reply = msg.getData().getLong("deviceId");
                boolean accept = msg.getData().getBoolean("accept");
                int reason = msg.getData().getInt("reason");

                mRestApiAccessor.replyRemoteControl(deviceId_reply, accept, reason);
                break;
            }
            case 10086: {
                LOGGER.info("setInControlling false: EXIST_REMOTE_CONTROL 主动退出远程控制");
                // The local controlling flag is cleared before the exit request is made, so it is
                // already off if the request call throws.
                RemoteControllingUtil.setInControlling(false);
                long deviceId_exist = msg.getData().getLong("deviceId");
                mRestApiAccessor.existRemoteControl(deviceId_exist);
                break;
            }
            case 10087: {
                String mediaId = msg.getData().getString("albumItemId");
                long operator = msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteAlbumItem(mediaId, operator);
                break;
            }
            case 10088:
                mRestApiAccessor.sendIMDataRequest(msg.getData().getString("content"), msg.getData().getInt("seq"), msg.getData().getInt("type"), msg.getData().getLong("deviceID"));
                break;
            case 10089:
                // The file path comes in obj, and the two int arguments come from arg1 and arg2.
                mImFileUploadManager.uploadImFile((String)msg.obj, msg.arg1, msg.arg2);
                break;
            case 10090:
                mRestApiAccessor.adjustedRemoteVolume(bundle.getLong("deviceId"), bundle.getFloat("volume"),
                        bundle.getBoolean("isAdjust"), bundle.getBoolean("isAck"));
                break;
            case 10091: {
                long nemoId_birthday = msg.getData().getLong("nemoId");
                long birthday = msg.getData().getLong("birthday");

                mRestApiAccessor.updateBirthday(nemoId_birthday, birthday);
                break;
            }
            case 10092:
                deleteNemoCircleMembers(msg);
                break;
            case 10093:
                mImFileUploadManager.downloadImFile(bundle.getString("uri"), bundle.getString("path"),
                        bundle.getInt("msgId"));
                break;
            case 10094: {
                long historyDeviceId = msg.getData().getLong("device_id");
                long size = msg.getData().getLong("size");
                long page = msg.getData().getLong("page");
                // History loads from the database on this handler's thread and is posted on the
                // bus under "CHATBOX_RECEIVE_MESSAGE". Size and page are read as longs.
                ArrayList<Notification> list = mDatabaseAccessor.loadNotificationHistory(historyDeviceId, size, page);
                RxBus.get().post("CHATBOX_RECEIVE_MESSAGE", list);
                break;
            }
            case 10095:
                sendChatBoxNotice((Notification) msg.getData().getSerializable("notice"));
                break;
            case 10096:
                mRestApiAccessor.queryCameraStatus(bundle.getLong("deviceId"), bundle.getString("deviceType"));
                break;
            case 10098: {
                long nemoId = msg.getData().getLong("nemoId");
                String nemoConfig = (String) msg.obj;
                mSyncConfigManager.updateNemoConfig(nemoId, nemoConfig);
                break;
            }
            case 10100:
            case 10101: {
                long nemoIdForFace = msg.getData().getLong("nemoId");
                long faceId = msg.getData().getLong("faceId");
                String referer = msg.getData().getString("referer");
                // Codes 10100 and 10101 read the same bundle fields; 10100 references the face and
                // 10101 unreferences it.
                if (10100 == msg.what) {
                    mRestApiAccessor.referenceFace(nemoIdForFace, referer, faceId);
                } else {
                    mRestApiAccessor.unreferenceFace(nemoIdForFace, referer, faceId);
                }
                break;
            }
            case 10102: {
                long nemoIdForFaceMeta = msg.getData().getLong("nemoId");
                String referer = msg.getData().getString("referer");
                mRestApiAccessor.getFaceMeta(nemoIdForFaceMeta, referer);
                break;
            }
            case 10103: {
                long duerDeviceId = msg.getData().getLong("deviceId");
                String token = msg.getData().getString("token");
                mRestApiAccessor.syncBaiduDuerToken(duerDeviceId, token);
                break;
            }
            case 10104:
                mRestApiAccessor.getClassroomList();
                break;
            case 10105: {
                long skillStoreDeviceId = msg.getData().getLong("deviceId");
                mRestApiAccessor.requestBaiduDuerSkillStoreLoginParams(skillStoreDeviceId);
                break;
            }
            case 10106:
                mRestApiAccessor.sendUnlockKidsGuard(bundle.getLong("deviceId"), bundle.getInt("status"));
                break;
            case 10107: {
                long nemoIdForBduss = msg.getData().getLong("nemoId");
                mRestApiAccessor.getBaiduDuerBdussFromServer(nemoIdForBduss);
                break;
            }
            case 10108:
                finishGuide();
                break;
            case 10109:
                // msg.obj must be non-null here, since its toString value is passed on.
                updateLoginRespExtend(msg.obj.toString());
                break;
            case 10110:
                updateNemoConfig(msg);
                break;
            case 10111:
                mRestApiAccessor.uploadProfilePictureFacade((byte[]) msg.obj);
                break;
            case 10112:
                mRestApiAccessor.getBaiduDuertrSkillStoreAppSwitch();
                break;
            case 10113:
                mRestApiAccessor.queryUserPhone((String) msg.obj);
                break;
            case 10114: {
                long id =msg.getData().getLong("deviceId");
                updateNotifsToHasReadByDeviceId(id);
                break;
            }
            case 10115:
                mRestApiAccessor.verifyUnicomAuth((UnicomAuthReq) msg.obj);
                break;
            case 10116:
                mRestApiAccessor.unicomLogin((LoginParams) msg.obj);
                break;
            case 10118:
                mRestApiAccessor.sendFeedbackAppProblem(msg.getData().getString("tag"),
                        msg.getData().getStringArrayList("screenshotIds"), msg.getData().getString("describe"),
                        msg.getData().getInt("revisit"));
                break;
            case 10119:
                mRestApiAccessor.getFeedbackTags();
                break;
            case 10120: {
                long lastTime = msg.getData().getLong("lastTime");
                int pageSize = msg.getData().getInt("pageSize");
                long deviceId3 = msg.getData().getLong("deviceId");
                mRestApiAccessor.getVoiceHistory(lastTime, pageSize, deviceId3);
                break;
            }
            case 10121: {
                long voiceId = msg.getData().getLong("voiceId");
                int type = msg.getData().getInt("type");
                String correct = msg.getData().getString("correct");
                long deviceId4 = msg.getData().getLong("deviceId");
                // The app's version name is sent with each voice feedback.
                String versionName = VersionUtil.getVersionName(mContext);
                mRestApiAccessor.voiceFeedback(voiceId,type,correct,versionName,deviceId4);
                break;
            }
            case 10122: {
                long fileId1 =  msg.getData().getLong("voiceId");
                String fileUri = msg.getData().getString("path");
                String target = msg.getData().getString("target");
                mRestApiAccessor.downloadVoiceHistoryFile(fileId1,fileUri,target);
                break;
            }
            case 10123:
                updateUserNemoConfig(msg);
                break;
            case 10124:
                mRestApiAccessor.syncNemoKeyEvents();
                break;
            case 10128: {
                long space = msg.getData().getLong("nemoId");
                mRestApiAccessor.getGallerySpace(space);
                break;
            }
            case 10129:
                mRestApiAccessor.getUserRedState();
                break;
            case 10130: {
                String redState = msg.getData().getString("userRedState");
                mRestApiAccessor.postUserRedState(redState);
                break;
            }
            case 10131: {
                // Only the local VOD row is removed; no server request is made.
                long deleteFileId = msg.getData().getLong("fileId");
                mDatabaseAccessor.deleteVodFileByFileId(deleteFileId);
                break;
            }
            case 10132: {
                String sn1 = msg.getData().getString("sn");
                // This requests a temp code by serial with a null nemo number; 10135 does the
                // reverse.
                mRestApiAccessor.getBdussTempCode(sn1, null);
                break;
            }
            case 10133: {
                long deviceId1 = msg.getData().getLong("deviceId");
                mRestApiAccessor.getQRCodeContentbyPeer(deviceId1);
                break;
            }
            case 10134: {
                Bundle data = msg.getData();
                long deviceId2 = data.getLong("deviceId");
                long nemoId1 = data.getLong("nemoId");
                String sn = data.getString("deviceSn");
                String bindCode = data.getString("bindCode");
                String token = data.getString("token");
                String refreshToken = data.getString("refreshToken");
                long expiresIn = data.getLong("expiresIn");
                mRestApiAccessor.uploadBdussToken(deviceId2, nemoId1, sn, bindCode, token, refreshToken, expiresIn);
                break;
            }
            case 10135: {
                String nemoNumber = msg.getData().getString("nemoNumber");
                // This is the reverse of 10132: the nemo number is given and the serial is null.
                mRestApiAccessor.getBdussTempCode(null, nemoNumber);
                break;
            }
            case 10136: {
                String displayName_address= msg.getData().getString("displayName");
                String cellPhone_address= msg.getData().getString("cellPhone");
                long nemoId_address= msg.getData().getLong("nemoId");
                mRestApiAccessor.addAddressBook(displayName_address, cellPhone_address, nemoId_address);
                break;
            }
            case 10137: {
                long nemoId_getData= msg.getData().getLong("nemoId");
                mRestApiAccessor.getAddedaAddressBookData(nemoId_getData);
                break;
            }
            case 10138: {
                long nemoId_delData= msg.getData().getLong("nemoId");
                long memberId_delData= msg.getData().getLong("memberId");
                mRestApiAccessor.deleteAddressBookMember(nemoId_delData, memberId_delData);
                break;
            }
            case 10139:
                mRestApiAccessor.sendBindHjq(bundle.getLong("deviceId"));
                break;
            case 10140: {
                LOGGER.info("CHECK_NUMBER => handleMessage");
                String number = msg.getData().getString("code");
                mRestApiAccessor.checkNumber(number);
                break;
            }
            case 10141:
                mRestApiAccessor.getAccessTokens((String) msg.obj);
                break;
            case 10142:
                mRestApiAccessor.duerLogin((LoginParams) msg.obj);
                break;
            case 10143:
                logoutQuietly();
                // As with 10002, the badge is forced to 0 after the quiet logout.
                updateBadge(0);
                break;
            default:
                break;
        }

        // Returning false tells Android's Handler the message was not consumed. The Handler's own
        // handleMessage therefore still runs after this callback for every message, whether or not
        // a case below handled it.
        return false;
    }

}
