/*
 * Answers calls made through the service's binder interface by forwarding each one to a module
 * fetched from a shared ModuleContainer, and keeps a list of client Messengers that broadcast
 * sends copies of a Message to. Control goes from the binder thread into the business, call,
 * audio, push, network or sharing module, and any result comes back unchanged. A few methods do
 * more than forward: getVodFiles2, getVodFile and getAlbumCover build thumbnail URLs, getShares
 * merges three stored collections into one sorted list of ShareModel, and getAllCircles sorts
 * circles with a comparator given this stub and the current user's id. A client is reached by
 * broadcast only after registerMessenger, and is dropped once a send to it fails.
 */
package com.valvirex.vulture.service;

import android.aidl.ServiceStub;
import android.log.L;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.utils.ConvertUtils;

import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.IMSessionData;
import com.valvirex.android.rest.model.IotDevice;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ShareModel;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.shared.Msg;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.VideoStreamRequest;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.BusinessModule;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.constants.SharingModule;
import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.ForeignCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.http.HttpClient;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;
import vulture.module.audio.AudioModule;
import vulture.module.call.CallModule;
import vulture.module.network.NetworkModule;
import vulture.module.push.PushModule;

/**
 * Service-side binder stub for INemoCallService. It keeps no state of its own apart from the
 * registered client messengers. Each call looks up its module from the container at call time and
 * forwards the arguments. Most methods use the module without a null check, so a call made while
 * that module is not registered throws NullPointerException on the binder thread. Only getAlbums,
 * getUploadFiles2, getVodFilesFor, setBitrate, setFrameRate and setStatusText guard against an
 * absent module.
 */
public class VultureServiceStub extends ServiceStub {

    /**
     * Never reassigned after the constructor. Besides feeding the six accessors below, resetState
     * uses it directly to broadcast to the activity proxy module, the only tag used outside those
     * accessors.
     */
    private ModuleContainer moduleManager;
    /**
     * A CopyOnWriteArrayList lets broadcast iterate over a snapshot while registerMessenger or
     * unregisterMessenger run on other binder threads, so the loop never throws
     * ConcurrentModificationException. The list allows duplicates: a Messenger added twice gets
     * each broadcast twice.
     */
    private List<Messenger> clients = new CopyOnWriteArrayList<>();

    /**
     * A null container makes every later call fail, since each accessor and resetState dereference
     * it without a check.
     */
    public VultureServiceStub(ModuleContainer moduleManager) {
        this.moduleManager = moduleManager;
    }

    /**
     * Casting a null lookup result to BusinessModule gives null rather than throwing, which is
     * what the guarded callers test for; an entry of another type under this tag would throw
     * ClassCastException here. The five accessors below work the same way with their own tag and
     * type.
     */
    private BusinessModule getBusinessModule() {
        return (BusinessModule) moduleManager.getModule(ModuleTag.BUSINESS_MODULE);
    }

    private AudioModule getAudioModule() {
        return (AudioModule) moduleManager.getModule(ModuleTag.AUDIO_MODULE);
    }

    private PushModule getPushModule() {
        return (PushModule) moduleManager.getModule(ModuleTag.PUSH_MODULE);
    }

    private CallModule getCallModule() {
        return (CallModule) moduleManager.getModule(ModuleTag.CALL_MODULE);
    }

    private NetworkModule getNetworkModule() {
        return (NetworkModule) moduleManager.getModule(ModuleTag.NETWORK_MODULE);
    }

    private SharingModule getSharingModule() {
        return (SharingModule) moduleManager.getModule(ModuleTag.SHARING_MODULE);
    }

    /**
     * Each client gets its own copy from Message.obtain(message), because a Message that has been
     * queued is in use and the same instance cannot be queued a second time. The caller keeps the
     * original message; nothing here recycles it.
     */
    public void broadcast(Message message) {
        List<Messenger> deadClients = null;
        for (Messenger messenger: clients) {
            try {
                Message msg = Message.obtain(message);
                messenger.send(msg);
            } catch (RemoteException e) { //client has died
                L.i("client is dead, remove it: " + messenger);
                // The dead list is created only on the first failure, so a broadcast where every
                // client is alive allocates nothing extra.
                if (deadClients == null) {
                    deadClients = new ArrayList<>();
                }
                deadClients.add(messenger);
            }
        }
        // Removal waits until the loop ends and then runs once, so the backing array is copied
        // once however many clients died. Example: three clients, the second one dead: two copies
        // are delivered and clients ends with two entries.
        if (deadClients != null) {
            clients.removeAll(deadClients);
        }
    }

    @Override
    public void removeDevice(String serialNumber) throws RemoteException {
        getBusinessModule().getYouzanAuth(serialNumber);
    }

    @Override
    public void selectDevice(String serialNumber) {
        // Passes the serial number to the business module's handdown; unbindDevice below sends the
        // same kind of argument to handup.
        getBusinessModule().handdown(serialNumber);
    }

    @Override
    public void unbindDevice(String serialNumber) {
        getBusinessModule().handup(serialNumber);
    }

    @Override
    public void setAutoAnswer(boolean enable) throws RemoteException {
        // What happens lives in the call module's enableDBA, which gets the flag unchanged;
        // setMuteMode below hands its flag to enableLipSync in the same way.
        getCallModule().enableDBA(enable);
    }

    @Override
    public void setMuteMode(boolean enable) throws RemoteException {
        getCallModule().enableLipSync(enable);
    }

    @Override
    public void setSelection(int callReference, List<String> presentationIds) throws RemoteException {
        // The list is cast to ArrayList because cancelAddother takes that type; a List of any
        // other class passed in here would throw ClassCastException.
        getCallModule().cancelAddother(callReference, (ArrayList<String>) presentationIds);
    }

    @Override
    public void setAccountCredentials(String account, String password) throws RemoteException {
        // Account and password reach checkVerificationCode in that order; since both are strings,
        // a call site that swaps them still compiles.
        getBusinessModule().checkVerificationCode(account, password);
    }

    @Override
    public void setRange(long nemoId, long range) throws RemoteException {
        // Both longs are passed in order to updateBirthday; the range is neither checked nor
        // bounded here.
        getBusinessModule().updateBirthday(nemoId, range);
    }

    @Override
    public void setModeFor(int callReference, CallMode mode) throws RemoteException {
        getCallModule().changeCallMode(callReference, mode);
    }

    @Override
    public void setPair(String firstAccount, String account) throws RemoteException {
        getBusinessModule().changePassword(firstAccount, account);
    }

    @Override
    public void setTriple(String firstAccount, String password, String account) throws RemoteException {
        // setPair and setTriple both lead with firstAccount; setTriple adds the password in the
        // middle and goes to changePasswordReset instead of changePassword.
        getBusinessModule().changePasswordReset(firstAccount, password, account);
    }

    @Override
    public void setPairFlag(String phoneNumber, String pincode, boolean newPIN) {
        // The newPIN flag travels with the phone number and PIN to checkConferencePwd; no length
        // or format check is done here.
        getBusinessModule().checkConferencePwd(phoneNumber, pincode, newPIN);
    }

    @Override
    public void addNotification(Notification notification) {
        // The Notification arrives already unmarshalled and goes as is to
        // saveOrUpdateNotification, so the business module decides between insert and update.
        getBusinessModule().saveOrUpdateNotification(notification);
    }

    @Override
    public void setStatusCode(String status, int id) throws RemoteException {
        getBusinessModule().getCallUrlInfo(status, id);
    }

    @Override
    public void stopRecording2() throws RemoteException {
        // Takes no argument and has no result; its only effect is the business module's
        // getClassroomList call.
        getBusinessModule().getClassroomList();
    }

    @Override
    public void deleteAlbum(long fileId) throws RemoteException {
        // Passes null as the second argument of deleteUploadFile, where renameAlbum below passes a
        // name, so the two calls differ only in that argument.
        getBusinessModule().deleteUploadFile(fileId, null);
    }

    @Override
    public void renameAlbum(long fileId, String name) throws RemoteException {
        // Same module call as deleteAlbum; a null name passed here makes it the same call
        // deleteAlbum makes.
        getBusinessModule().deleteUploadFile(fileId, name);
    }

    @Override
    public void createCommunity(long operator, String nemoNo, String title, String numberKey, CommunityRules[] rules) throws RemoteException {
        // All five arguments, the rules array among them, are forwarded in order as received, with
        // no null or length check on the array.
        getBusinessModule().addNemoByNumber(operator, nemoNo, title, numberKey, rules);
    }

    @Override
    public void markRead(long nemoId) throws RemoteException {
        // The value the client sends as nemoId is handed to deleteVodFileByFileId, which takes it
        // as a file id.
        getBusinessModule().deleteVodFileByFileId(nemoId);
    }

    @Override
    public void setTimezone(String timezone) {
        getBusinessModule().getBdussTempCodeSN(timezone);
    }

    @Override
    public void setNickname(String nickname) throws RemoteException {
        // This and setLanguage below both reach the call module's drop methods: sdkDropCall takes
        // only the string, dropCall takes a call reference and a remote address.
        getCallModule().sdkDropCall(nickname);
    }

    @Override
    public void setLanguage(int callReference, String remoteAddress) throws RemoteException {
        getCallModule().dropCall(callReference, remoteAddress);
    }

    @Override
    public void clearNotifications2() {
        getBusinessModule().getFeedbackTags();
    }

    @Override
    public void removeNotification(long nemoId) throws RemoteException {
        getBusinessModule().getGallerySpace(nemoId);
    }

    @Override
    public void removeFavorite(String favoriteId) {
        getBusinessModule().deleteNotification(favoriteId);
    }

    @Override
    public boolean isDeviceOnline(long nemoId) throws RemoteException {
        // The boolean is whatever getPrivacyInDevice returns for the id; no other state is
        // consulted.
        return getBusinessModule().getPrivacyInDevice(nemoId);
    }

    @Override
    public void setPrivacyTimeout(long ownerId, long fileId, long favoriteId) throws RemoteException {
        // The three ids go to genVodPublicUrl in the order owner, file, favorite; the method
        // returns void, so no generated value reaches the client through this call.
        getBusinessModule().genVodPublicUrl(ownerId, fileId, favoriteId);
    }

    @Override
    public void setEndTime(long nemoId) {
        getBusinessModule().updateNemoNettoolAdvice2HasRead(nemoId);
    }

    @Override
    public void setLabel(long nemoId, String label) {
        getBusinessModule().updateNemoPosition(nemoId, label);
    }

    @Override
    public void bindDevice2(String nemoNo, long nemoId) throws RemoteException {
        getBusinessModule().deleteAlbumItem(nemoNo, nemoId);
    }

    @Override
    public void setPreference(String key, String preference) throws RemoteException {
        getBusinessModule().reportCmrShare(key, preference);
    }

    @Override
    public void updatePrivacy(long circleId, String method, long[] serverId,
                              NemoPrivacy privacy) throws RemoteException {
        // The long array and the privacy object are forwarded as received; nothing here checks the
        // array's length or its entries.
        getBusinessModule().addFriend(circleId, method, serverId, privacy);
    }

    @Override
    public void clearCacheFor(String saveMonitorUrl) {
        // Unlike most neighbours this needs the push module, so it fails when the push module is
        // missing even if the business module is present.
        getPushModule().sendAutotestMessage(saveMonitorUrl);
    }

    @Override
    public void setCircleName(long caller, String monitorNameUrl, long nemoId) throws RemoteException {
        getBusinessModule().deleteAlbumFile(caller, monitorNameUrl, nemoId);
    }

    @Override
    public void sendCommand(String command, String monitorId, String saveMonitorName) throws RemoteException {
        // sendCommand and sendCommandTo take the same three strings and differ only in where they
        // go: sendActivationCode here, sendActivationCodeForResetPwd in sendCommandTo.
        getBusinessModule().sendActivationCode(command, monitorId, saveMonitorName);
    }

    @Override
    public void sendCommandTo(String command, String monitorId, String saveMonitorName) throws RemoteException {
        getBusinessModule().sendActivationCodeForResetPwd(command, monitorId, saveMonitorName);
    }

    @Override
    public void sendMessage(MessageItem messageItem) throws RemoteException {
        // sendMessage and retractMessage both take a MessageItem; this one goes to sendIMMessage,
        // retractMessage to sendMediaMessage.
        getBusinessModule().sendIMMessage(messageItem);
    }

    @Override
    public void setSize(String messageItemId, int type, int count) throws RemoteException {
        // setSize and setWindowSize both pass a string and two ints, but here the string is a
        // message item id bound for uploadImMedia, there a channel id bound for
        // sendIMMessageToService.
        getBusinessModule().uploadImMedia(messageItemId, type, count);
    }

    @Override
    public void setWindowSize(String channelId, int type, int count) throws RemoteException {
        getBusinessModule().sendIMMessageToService(channelId, type, count);
    }

    @Override
    public void retractMessage(MessageItem messageItem) throws RemoteException {
        getBusinessModule().sendMediaMessage(messageItem);
    }

    @Override
    public void deleteMessage(String messageId) throws RemoteException {
        getBusinessModule().getPushAdvertUrl(messageId);
    }

    @Override
    public void updateMessageStatus(MessageItem messageItem, int messageStatus) throws RemoteException {
        // The status int is forwarded without a range check; its meaning is fixed by
        // operateMessageItem.
        getBusinessModule().operateMessageItem(messageItem, messageStatus);
    }

    @Override
    public void clearMessages() {
        getBusinessModule().getInstructionVersion();
    }

    @Override
    public void markMessageRead(String channelId) throws RemoteException {
        getBusinessModule().postUserRedState(channelId);
    }

    @Override
    public void dismissCall(long channelId) throws RemoteException {
        getBusinessModule().requestBaiduDuerSkillStoreLoginParams(channelId);
    }

    @Override
    public void cancelCall(long channelId) throws RemoteException {
        // dismissCall and cancelCall both pass a long channel id, but each reaches a different
        // business call.
        getBusinessModule().getAddedaAddressBookData(channelId);
    }

    @Override
    public void unregisterMessenger(Messenger clientMessenger) throws RemoteException {
        // List.remove drops only the first equal entry, so a Messenger registered twice needs two
        // calls; removing one that was never added changes nothing.
        clients.remove(clientMessenger);
    }

    @Override
    public void registerMessenger(Messenger clientMessenger) throws RemoteException {
        // No duplicate check is made, and registration is the only way into clients; until a send
        // to it fails or it is unregistered, the Messenger gets every broadcast.
        clients.add(clientMessenger);
    }

    @Override
    public void stopService() throws RemoteException {
        // stopService and startService both end in logout calls on the business module, logout
        // here and logoutQuietly there; neither touches the clients list.
        getBusinessModule().logout();
    }

    @Override
    public void startService() throws RemoteException {
        getBusinessModule().logoutQuietly();
    }

    @Override
    public void disconnect() throws RemoteException {
        L.i("getServerProvision()");
        getBusinessModule().getServerProvision();
    }

    @Override
    public void clearAll() throws RemoteException {
        getBusinessModule().broadcastLocation();
    }

    @Override
    public boolean isReady() {
        // Has no logic of its own: its answer is the boolean that moveLoginInfo returns.
        return getBusinessModule().moveLoginInfo();
    }

    @Override
    public void updateCommunityRules(long chatRoomId, String nemoKey, long serverId, CommunityRules[] rules) throws RemoteException {
        getBusinessModule().requestOptPrivacy(chatRoomId, nemoKey, serverId, rules);
    }

    @Override
    public void createShare(String blueToothMac, long nemoId, String monitorPinUrl, boolean addBlueToothMac) throws RemoteException {
        getBusinessModule().addOrBindNemoByCode(blueToothMac, nemoId, monitorPinUrl, addBlueToothMac);
    }

    @Override
    public void removeShare(long nemoId) {
        getBusinessModule().getBdussTempCodeByPeer(nemoId);
    }

    @Override
    public void startCall(int recording, boolean muteVideo, String muteSound, String muteVideo2, String pushMessagesEnabled) throws RemoteException {
        getCallModule().clickBuzzer(recording, muteVideo, muteSound, muteVideo2, pushMessagesEnabled);
    }

    @Override
    public void answerCall2(RemoteUri remoteUri, PeerType peerType, CallMode mode
            , String displayName, String id, String serverNo, String serverKey) throws RemoteException {
        // Uses the same call module entry as placeCall, but fixes the first flag to false, the
        // extra string to empty and the trailing flag to false, and passes serverKey last where
        // placeCall passes an empty string.
        getCallModule().prepareCall(false, remoteUri, peerType, mode, displayName, id, serverNo, "", false, serverKey);
    }

    public void canCall(String serverNo) throws RemoteException {
        // The server number goes to requestCmrShareUrl and no result comes back through this call.
        getBusinessModule().requestCmrShareUrl(serverNo);
    }

    @Override
    public void setFlag(int recording, boolean enable) throws RemoteException {
        // setFlag and setOption share the shape (int, boolean): this one reaches muteVideo,
        // setOption reaches muteAudio, each with the int first.
        getCallModule().muteVideo(recording, enable);
    }

    @Override
    public void requestCallback(long nemoId) throws RemoteException {
        getBusinessModule().removeFriend(nemoId);
    }

    @Override
    public void clearPreference(String nemoKey) throws RemoteException {
        getBusinessModule().reportAppStatus(nemoKey);
    }

    @Override
    public void cancelPendingCommand(long nemoId) throws RemoteException {
        getBusinessModule().sendBindHjq(nemoId);
    }

    @Override
    public void updateCommunity(long chatRoomId, long callId, String nemoKey, CommunityRules[] communitySetting) throws RemoteException {
        getBusinessModule().addNemoCircleMember(chatRoomId, callId, nemoKey, communitySetting);
    }

    @Override
    public void removeMember(long nemoId) throws RemoteException {
        // The id is handed to unBindDevice, so this is the path that reaches that business call.
        getBusinessModule().unBindDevice(nemoId);
    }

    @Override
    public void updateTimeRange(long audioTime, long videoTime, long timeStamp, long type, String creator) throws RemoteException {
        // renameFavorite gets the four longs and the creator string in the order given, with no
        // check between them.
        getBusinessModule().renameFavorite(audioTime, videoTime, timeStamp, type, creator);
    }

    @Override
    public void updateNotification(Notification notification){
        getBusinessModule().sendChatBoxNotice(notification);
    }

    @Override
    public void requestSmsCode(String filePath, String phoneNumber, int parts) throws RemoteException {
        getBusinessModule().downloadImAudio(filePath, phoneNumber, parts);
    }

    @Override
    public void linkAccount(long nemoId, long chatRoomId) throws RemoteException {
        getBusinessModule().removeVodPublicUrl(nemoId, chatRoomId);
    }

    @Override
    public void registerAccount(LoginParams loginParams) throws RemoteException {
        // Three methods take LoginParams: this one, loginAgain and loginWithParams. Each reaches a
        // different business login method with the same object.
        getBusinessModule().login(loginParams);
    }

    @Override
    public void loginAgain(LoginParams loginParams) throws RemoteException {
        getBusinessModule().unicomLogin(loginParams);
    }

    @Override
    public BaiduAccount getBaiduAccount(long localId) throws RemoteException {
        return getBusinessModule().queryBaiduAccountById(localId);
    }

    @Override
    public List<Album> getAlbums(long nemoId) throws RemoteException {
        // A null return here means the business module was absent; callers have to handle null
        // apart from any list the module returns.
        BusinessModule blueConnectUri = getBusinessModule();
        if(blueConnectUri!=null){
            return blueConnectUri.queryAlbums(nemoId);
        }
        return null;
    }

    @Override
    public List<NemoCircle> getCircleList() throws RemoteException {
        // getAllCircles builds on this list and sorts it in place, so whatever list the module
        // returns may be reordered by that caller.
        return getBusinessModule().queryNemoCircle();
    }

    @Override
    public NemoCircle getCircle(long nemoNo) throws RemoteException {
        return getBusinessModule().queryNemoCircleByDeviceId(nemoNo);
    }

    @Override
    public long getCircleIdFor(long operator) {
        // The long returned is a count from countUnreadShare, with the operator as its only input,
        // not an id read from stored data.
        return getBusinessModule().countUnreadShare(operator);
    }

    @Override
    public NemoCircle getCircleDetail(long nemoId) throws RemoteException {
        return getBusinessModule().queryNemoCircleById(nemoId);
    }

    @Override
    public Map<Long, String> getDeviceMap() throws RemoteException {
        // getDeviceMap keys avatars by numeric id, getCircleMap below keys them by number string;
        // they are two separate module queries.
        return getBusinessModule().queryNemoAvatarsByNemoId();
    }

    @Override
    public Map<String, String> getCircleMap() throws RemoteException {
        return getBusinessModule().queryNemoAvatarsByNemoNumber();
    }

    @Override
    public List<IotDevice> getIotDevices(long nemoId) throws RemoteException {
        return getBusinessModule().queryIotDevicesByNemoId(nemoId);
    }

    @Override
    public KeyNemoEvent getNemoEvent(long nemoId) throws RemoteException {
        return getBusinessModule().queryKeyEventById(nemoId);
    }

    @Override
    public void setUserFlag(String nemoId, boolean calibrating) throws RemoteException {
        // Whatever queryNemoByNumber yields is discarded; the client gets nothing back from this
        // call.
        getBusinessModule().queryNemoByNumber(nemoId, calibrating);
    }

    @Override
    public NemoNettoolAdvice getNettoolAdvice(long nemoId) {
        return getBusinessModule().queryUnreadNemoNettoolAdvice(nemoId);
    }

    @Override
    public LayerOperation getLayerOperation() throws RemoteException {
        return getBusinessModule().queryLayerOperation();
    }

    @Override
    public List<UploadFile> getUploadFiles2(long nemoId) throws RemoteException {

        BusinessModule blueConnectUri = getBusinessModule();
        if (blueConnectUri != null) {
            // Same pattern as getAlbums: null stands for an absent module, and the module's own
            // result is returned unchanged otherwise.
            return blueConnectUri.queryUploadFiles(nemoId);
        }
        return null;
    }

    @Override
    public void deleteUploadFile2(String number) throws RemoteException {
        // deleteUploadFile2 and sendFeedback2 each pass one string to a query method and return
        // nothing, so data those queries fetch is not handed back here.
        getBusinessModule().queryUser(number);
    }

    @Override
    public void sendFeedback2(String reason) throws RemoteException {
        getBusinessModule().queryUserPhone(reason);
    }

    @Override
    public List<VodFile> getVodFilesFor(long nemoId) throws RemoteException {
        BusinessModule blueConnectUri = getBusinessModule();
        if (blueConnectUri != null) {
            return blueConnectUri.queryVodFiles(nemoId);
        }
        return null;
    }

    @Override
    public WelcomeOperation getWelcomeOperation() throws RemoteException {
        return getBusinessModule().queryWelcomeOperation();
    }

    @Override
    public CallRecord getCallRecordById(String number) throws RemoteException {
        // The string is used as a number to look up the record, and the client gets whatever
        // getCallRecordByNumber returns, including null.
        return getBusinessModule().getCallRecordByNumber(number);
    }

    @Override
    public void reportIssue(int category, String detail, int reportClass, List<String> attachment) throws RemoteException {
        // The attachment list is cast to ArrayList for addother; a List of another class would
        // throw ClassCastException before the call module is reached.
        getCallModule().addother(category, detail, reportClass, (ArrayList<String>) attachment);
    }

    @Override
    public void clearCallHistory() throws RemoteException {
        // Goes to the push module's reconnectWebSocket; this stub keeps no call history of its
        // own.
        getPushModule().reconnectWebSocket();
    }

    @Override
    public void setIotDevices(List<IotDevice> iotDevices) throws RemoteException {
        // The list is passed whole to insertOrUpdateIotDevices; an empty list is forwarded too.
        getBusinessModule().insertOrUpdateIotDevices(iotDevices);
    }

    @Override
    public void setSourceId(String serialNumber) throws RemoteException {
        getBusinessModule().updateDisplayName(serialNumber);
    }

    @Override
    public void clearState() throws RemoteException {
        // clearState and removeShareById both end in has-read updates on the business module, the
        // first with no argument, the second with the long it receives.
        getBusinessModule().updateLayerOperation2HasRead();
    }

    @Override
    public void removeShareById(long startTimeMs) {
        getBusinessModule().updateShare2HasRead(startTimeMs);
    }

    @Override
    public void removeNotificationItem(Notification notification) throws RemoteException {
        getBusinessModule().updateNotificationToHasFinished(notification);
    }

    @Override
    public void removeToken(String token2) throws RemoteException {
        getBusinessModule().updateMessageReadStatus(token2);
    }

    @Override
    public void requestVideoStreams2(List<VideoStreamRequest> bitrates) throws RemoteException {
        // Cast to ArrayList for requestVideoStreams; another List class would throw
        // ClassCastException here.
        getCallModule().requestVideoStreams((ArrayList<VideoStreamRequest>) bitrates);
    }

    @Override
    public void uploadAvatar(byte[] avatar) throws RemoteException {
        // uploadAvatar and uploadSnapshot pass the same raw bytes to two different upload calls;
        // no size check is made here, so the binder transaction limit caps how large the array can
        // be.
        getBusinessModule().uploadProfilePicture(avatar);
    }

    @Override
    public void uploadSnapshot(byte[] avatar) throws RemoteException {
        getBusinessModule().uploadProfilePictureFacade(avatar);
    }

    @Override
    public void setPassword(long nemoId, String chatroomAddress) throws RemoteException {
        getBusinessModule().updateNemoCircle(nemoId, chatroomAddress);
    }

    public void sendFeedbackTo(String savedFeedbackName) throws RemoteException {
        getBusinessModule().sendFeedback(savedFeedbackName);
    }

    @Override
    public void shareWithList(String date, List<String> monitorDetailList, String savedFeedbackName, int limitTime) {
        // The list goes through uncast, unlike in reportIssue, so any List class the binder
        // supplies is accepted.
        getBusinessModule().sendFeedbackAppProblem(date, monitorDetailList, savedFeedbackName, limitTime);
    }

    @Override
    public void setExpiry(String reason, long ownerId) throws RemoteException {
        // setExpiry and setStartTime both take a string and an owner id; this one reaches
        // updateNemoConfig, setStartTime reaches updateNemoName.
        getBusinessModule().updateNemoConfig(reason, ownerId);
    }

    @Override
    public void setStartTime(String reason, long ownerId) throws RemoteException {
        getBusinessModule().updateNemoName(reason, ownerId);
    }

    @Override
    public void selectByName(String bluetoothName) {
        Log.d("CHECK_NUMBER", "CHECK_NUMBER =>AIDL#checkNumber");
        // Runs after a debug log with a fixed tag; only the name string reaches checkNumber.
        getBusinessModule().checkNumber(bluetoothName);
    }

    @Override
    public void setCoverId(String nemoNo, long imId) throws RemoteException {
        getBusinessModule().updateUserNemoConfig(nemoNo, imId);
    }

    @Override
    public void joinCircle(long nemoId, long chatRoomId) throws RemoteException {
        getBusinessModule().deleteAddressBookMember(nemoId, chatRoomId);
    }

    @Override
    public void applyWelcomeOperation(WelcomeOperation welcomeOperation) throws RemoteException {
        getBusinessModule().updateWelcomeOperation(welcomeOperation);
    }

    @Override
    public void setBitrate(int bitRate) throws RemoteException {
        CallModule callModule = getCallModule();
        if (callModule != null) {
            // When the call module is missing the call is dropped without any exception reaching
            // the client.
            callModule.startWhiteboard(bitRate);
        }
    }

    @Override
    public void setDisplayName(String displayName) throws RemoteException {
        getCallModule().takeVideoCellScreenShot(displayName);
    }

    @Override
    public void setResolution(int resolutionWidth, String resolutionHeight) throws RemoteException {
        // The width is an int and the height a string, forwarded in that order to stopRecording.
        getCallModule().stopRecording(resolutionWidth, resolutionHeight);
    }

    @Override
    public void setFrameRate(int frameRate) throws RemoteException {
        CallModule callModule = getCallModule();
        if (callModule != null) {
            // Same silent drop as setBitrate when the call module is missing.
            callModule.stopWhiteboard(frameRate);
        }
    }

    @Override
    public void deleteMessages(List<String> saveMonitorName) {
        // The list is forwarded without a cast, so any List class is accepted.
        getBusinessModule().upFeedbackImage(saveMonitorName);
    }

    @Override
    public void deleteNotification2(long notificationId) throws RemoteException {
        getBusinessModule().operateRemoteControlPanel(notificationId);
    }

    @Override
    public void setSpeakerEnabled(boolean microphoneMuted) throws RemoteException {
        getCallModule().setContentMode(microphoneMuted);
    }

    @Override
    public void setDisplayMode(int monitorPinUrl) throws RemoteException {
        // The int is handed to setLayoutForceTarget with no range check.
        getCallModule().setLayoutForceTarget(monitorPinUrl);
    }

    @Override
    public void setOption(int recording, boolean isEnable) throws RemoteException {
        getCallModule().muteAudio(recording, isEnable);
    }

    @Override
    public void resetState() throws RemoteException {
        // A fresh Message with only what set; no data or arguments travel with it.
        Message msg = Message.obtain();
        msg.what = Msg.Service.SV_DEBUG_SETTING_CHANGED;
        // Goes through the container to the activity proxy module, not through broadcast, so the
        // registered client Messengers do not receive it.
        moduleManager.broadcastMessage(ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    @Override
    public void selectItem(long monitorName) throws RemoteException {
        getBusinessModule().cancelRemoteControl(monitorName);
    }

    @Override
    public void setVolumeLevel(long nemoId, float memberAccount, boolean bluetoothEnable, boolean SmsContent) throws RemoteException {
        // The float is not clamped, so any value, NaN included, reaches adjustedRemoteVolume along
        // with both flags.
        getBusinessModule().adjustedRemoteVolume(nemoId, memberAccount, bluetoothEnable, SmsContent);
    }

    @Override
    public NetworkState getNetworkState() throws RemoteException {
        // Returns the network module's NetworkState object; getAccessToken reads an IP address
        // from this same call.
        return getNetworkModule().getState();
    }

    @Override
    public boolean isMember(long nemoId) throws RemoteException {
        return getBusinessModule().hasUnreadNemoNettoolAdvice(nemoId);
    }

    @Override
    public boolean isCircleOwner(long nemoId) throws RemoteException {
        return getBusinessModule().isMyDevice(nemoId);
    }

    @Override
    public long getUserId() throws RemoteException {
        // The long returned is the count from countUnreadFamilyAlbum.
        return getBusinessModule().countUnreadFamilyAlbum();
    }

    @Override
    public boolean isAdmin() throws RemoteException {
        return getBusinessModule().isAdminOrIsPrivacyOnlyOneNemo();
    }

    @Override
    public void removeDeviceById(long nemoId) throws RemoteException {
        getBusinessModule().updateNotifsToHasReadByDeviceId(nemoId);
    }

    @Override
    public void setStatusText(String text) throws RemoteException {
        SharingModule sharing = getSharingModule();
        if (sharing != null) {
            // A missing sharing module makes this a no-op, with no exception to the client.
            sharing.sendText(text);
        }
    }

    @Override
    public void setCameraEnabled(boolean on) throws RemoteException {
        // The flag goes to the audio module's setMicMute unchanged.
        getAudioModule().setMicMute(on);
    }

    @Override
    public boolean isMuted() throws RemoteException {
        return getBusinessModule().hasNemo();
    }

    @Override
    public void startSync() throws RemoteException {
        getCallModule().holdCall();
    }

    @Override
    public void pauseSync() throws RemoteException {
        getBusinessModule().getUserRedState();
    }

    @Override
    public void resumeSync() {
        getBusinessModule().getVirtualNemos();
    }

    @Override
    public boolean isRecording() throws RemoteException {
        // isRecording and isEnabled both return isMicActive, so two calls made with no state
        // change in between give the same answer.
        return getAudioModule().isMicActive();
    }

    @Override
    public boolean isEnabledFor(int callEndId) throws RemoteException {
        return getBusinessModule().checkDataLoaded(callEndId);
    }

    @Override
    public List<UserDevice> getUserDevices() throws RemoteException {
        return getBusinessModule().getDevicesForDeviceList();
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        return getAudioModule().isMicActive();
    }

    @Override
    public boolean isActive() throws RemoteException {
        return getBusinessModule().checkNeedLogin();
    }

    @Override
    public boolean isLoggedIn() throws RemoteException {
        // The boolean is the audio module's isSpeakerMuted.
        return getAudioModule().isSpeakerMuted();
    }

    @Override
    public boolean isMicEnabled() throws RemoteException {
        return getAudioModule().toggleMicMute();
    }

    @Override
    public boolean isCameraEnabled() throws RemoteException {
        return getAudioModule().toggleSpeakerMute();
    }

    @Override
    public boolean isRegistered() {
        return getBusinessModule().isInitDone();
    }

    @Override
    public boolean isVerified() throws RemoteException {
        // The boolean is the call module's isInCall.
        return getCallModule().isInCall();
    }

    @Override
    public boolean isSharingEnabled() throws RemoteException {
        // Answered by the push module's hasActiveConnection; fails if the push module is missing.
        return getPushModule().hasActiveConnection();
    }

    public boolean isMicMuted() throws RemoteException {
        return getAudioModule().isMicMuted();
    }

    @Override
    public void setDeviceAlias(long nemoId, String pic) throws RemoteException {
        getBusinessModule().getFaceMeta(nemoId, pic);
    }

    @Override
    public CallSession getCurrentCallSession() throws RemoteException {
        // getRecordingState reads getCallIndex from the object this same call returns.
        return getCallModule().getOngoingSession();
    }

    @Override
    public int getSessionCount() throws RemoteException {
        // The int is the business module's getSeqId.
        return getBusinessModule().getSeqId();
    }

    @Override
    public UserProfile getUserProfile(long id) throws RemoteException {
        return getBusinessModule().getContactById(id);
    }

    @Override
    public List<UserProfile> getUserProfiles() throws RemoteException {
        return getBusinessModule().getContacts();
    }

    @Override
    public List<MessageItem> getMessages(String sessionId) throws RemoteException {
        return getBusinessModule().getHistoryImageMessage(sessionId);
    }

    @Override
    public List<MessageItem> getMessagesInRange(String sessionId, long startTime, long endTime) throws RemoteException {
        // The session id and both time bounds go to loadHistoryMessage unchanged; no check is made
        // here that the start time comes before the end time.
        return getBusinessModule().loadHistoryMessage(sessionId, startTime, endTime);
    }

    @Override
    public UserConfig getUserConfig2() throws RemoteException {
        return getBusinessModule().getUserConfig();
    }

    @Override
    public Config getConfig(long nemoId) throws RemoteException {
        return getBusinessModule().getUserDeviceConfigById(nemoId);
    }

    @Override
    public String getSignedUrl(long deviceId, String vodUrl) throws RemoteException {
        // The signed string comes from getVodUri with the device id and raw URL.
        return getBusinessModule().getVodUri(deviceId, vodUrl);
    }

    @Override
    public void setQuota(long deviceId, int quota, long size) throws RemoteException {
        // Forwarded to getVodHistory's sibling getVoiceHistory with the device id, the int and the
        // size in order; nothing is returned.
        getBusinessModule().getVoiceHistory(deviceId, quota, size);
    }

    @Override
    public LoginResponse getLastLogin() throws RemoteException {
        // getLastLogin and getLoginResponse2 read different module methods, getLoginResponse here
        // and getLastLoginUser there.
        return getBusinessModule().getLoginResponse();

    }

    @Override
    public void sendMessageTo(String fingerprint, String pass, long key) throws RemoteException {
        // The two strings and the key go to addAddressBook in order.
        getBusinessModule().addAddressBook(fingerprint, pass, key);
    }

    @Override
    public NemoVersion getVersion(long nemoId) {
        return getBusinessModule().queryNemoVersionById(nemoId);
    }

    @Override
    public void setVersionNote(long nemoId, String versionNote) {
        // The result of queryRemoteCameraStatus is discarded; the note string is passed along with
        // the id.
        getBusinessModule().queryRemoteCameraStatus(nemoId, versionNote);
    }

    @Override
    public Promotion getPromotion() throws RemoteException {
        return getBusinessModule().getLatestPromotion();
    }

    @Override
    public UserProfile getCurrentProfile() throws RemoteException {
        return getBusinessModule().getLoginUser();
    }

    @Override
    public List<UserDevice> getDeviceList() throws RemoteException {
        return getBusinessModule().getMyDevices();
    }

    @Override
    public VodStorageSpace getStorageSpace() throws RemoteException {
        return getBusinessModule().getMyStorageSpace();
    }

    @Override
    public Map<String, Object> getSettingsMap() throws RemoteException {
        // The map comes from the call module's getStatistics; crossing the binder, it can be
        // written only if each value is a type a Parcel can hold.
        return getCallModule().getStatistics();
    }

    @Override
    public long getCallDuration() throws RemoteException {
        // The long returned is countDevicesForDeviceList's count.
        return getBusinessModule().countDevicesForDeviceList();
    }

    @Override
    public void updateCallDetails(long timeStamp, long callId, String monitorNameUrl, String nemoId, String saveUri, String displayName, long creator) {
        // All seven values go to uploadBdussToken in the order received.
        getBusinessModule().uploadBdussToken(timeStamp, callId, monitorNameUrl, nemoId, saveUri, displayName, creator);
    }

    @Override
    public List<KeyNemoEvent> getNemoEvents(long callId) throws RemoteException {
        return getBusinessModule().getKeyNemoEvents(callId);
    }

    @Override
    public List<KeyNemoEvent> getNemoEventsFor(long callId) throws RemoteException {
        return getBusinessModule().getVodFileUpload(callId);
    }

    @Override
    public List<VodFile> getVodFiles2() throws RemoteException {
        // The module's own list is modified and returned: every file keeps its raw thumbnail and
        // also gets an HTTP thumbnail built from it.
        List<VodFile> result = getBusinessModule().getVodFiles();
        for (VodFile vodFile : result) {
            // A file with an empty thumbnail is still given a built URL after the stat event is
            // posted; the event is extra, not a skip.
            if (TextUtils.isEmpty(vodFile.getThumbnail())) {
                //空封面的云录像数据
                RxBus.get().post(new StatEvent("12251", new String[]{ "getVodFiles+5" }));
            }
            String thumbnail = getVodThumbnailUrl(vodFile);
            vodFile.setHttpThumbnail(thumbnail);
        }
        return result;
    }

    @Override
    public VodFile getVodFile(long deviceId) throws RemoteException {
        // The same VodFile object from the module is modified and returned, with the stat event
        // for an empty thumbnail posted first, as in getVodFiles2.
        VodFile vodFile = getBusinessModule().getVodFileByFileId(deviceId);
        if (TextUtils.isEmpty(vodFile.getThumbnail())) {
            //空封面的云录像数据
            RxBus.get().post(new StatEvent("12251", new String[]{ "getVodFileById+6" }));
        }
        String vodThumbnailUrl = getVodThumbnailUrl(vodFile);
        vodFile.setHttpThumbnail(vodThumbnailUrl);
        return vodFile;
    }

    private String getVodThumbnailUrl(VodFile vodFile) {
        // Built fresh on each call from the file's thumbnail and file id, with null as
        // HttpClient.buildUri's second argument, then turned into a string.
        String fileThumbnail = HttpClient.buildUri(
                ServerUris.thumbnailUri(vodFile.getThumbnail(), vodFile.getFileId()), null).toString();
        return fileThumbnail;
    }

    @Override
    public long getServerTime() throws RemoteException {
        // The long returned is the count from countNemoCircle.
        return getBusinessModule().countNemoCircle();
    }

    @Override
    public UserDevice getCurrentDevice() throws RemoteException {
        return getBusinessModule().getLoginDevice();
    }

    @Override
    public void pausePlayback() throws RemoteException {
        // pausePlayback reaches the audio module's resumeAudioState and stopPlayback reaches the
        // call module's resumeCall.
        getAudioModule().resumeAudioState();
    }

    @Override
    public void stopPlayback() throws RemoteException {
        getCallModule().resumeCall();
    }

    @Override
    public List<Notification> getNotifications() throws RemoteException {
        return getBusinessModule().getAllNotifications();
    }

    @Override
    public void setMessageFlags(String notificationId, boolean acknowledged, boolean read) throws RemoteException {
        // Delegates with a null reason, so both flag setters end in the same getRemoteUriInfo
        // call.
        setMessageFlagsWithReason(notificationId, acknowledged, read, null);
    }

    @Override
    public void setMessageFlagsWithReason(String notificationId, boolean acknowledged, boolean read, String reason) throws RemoteException {
        // reason may be null, as setMessageFlags shows; the module gets it as is.
        getBusinessModule().getRemoteUriInfo(notificationId, acknowledged, read, reason);
    }

    @Override
    public String getAccessToken() {
        // Reads the IP address from the network module's state object, the same object
        // getNetworkState returns.
        return getNetworkModule().getState().getIpAddr();
    }

    @Override
    public UserDevice getUserDevice(long nemoId) throws RemoteException {
        return getBusinessModule().getDeviceById(nemoId);
    }

    @Override
    public List<Notification> getAllNotifications2() throws RemoteException {
        return getBusinessModule().getNewNotifications();
    }


    private String getAlbumItemThumbnail(AlbumItem item) {
        // albumServerClearPrefix() is read twice, once to test and once to build. A null prefix
        // gives an empty string, so this never returns null but an empty string means there was no
        // prefix.
        if (ServerUris.albumServerClearPrefix() != null) {
            String thumnail = HttpClient.buildUrl(ServerUris.urlWithKeyUri(
                    ServerUris.albumServerClearPrefix(), item.getThumbnail()).toString(), null);
            return thumnail;
        }
        return "";
    }

    private String getAlbumItemUrl(AlbumItem item) {
        // Same rule as getAlbumItemThumbnail, applied to the item's URL instead of its thumbnail.
        if (ServerUris.albumServerClearPrefix() != null) {
            return HttpClient.buildUrl(ServerUris.urlWithKeyUri(
                    ServerUris.albumServerClearPrefix(), item.getUrl()).toString(), null);
        }
        return "";
    }

    @Override
    public void resetPassword() throws RemoteException {
        // Takes no argument; the only effect is reUploadAlbumPicture.
        getBusinessModule().reUploadAlbumPicture();
    }

    @Override
    public int getRecordingState() throws RemoteException {
        // Reads getCallIndex from the session getCurrentCallSession would return.
        return getCallModule().getOngoingSession().getCallIndex();
    }

    @Override
    public List<NemoCircle> getCircles() throws RemoteException {
        return getBusinessModule().getMyNemoCircles();
    }

    @Override
    public void reportPromotion(String promotion, String layoutDirection) throws RemoteException {
        // Both strings pass through in order to the business method of the same name.
        getBusinessModule().reportPromotion(promotion, layoutDirection);
    }

    @Override
    public List<ShareModel> getShares(long deviceId) throws RemoteException {
        // Fetched once and reused for every operator lookup below; a null circle is accepted, and
        // getCircleMemberProfile then skips its membership test.
        NemoCircle nemoCircle = getCircle(deviceId);
        L.i("CircleAlbumFragment queryShares called.nemoCircle------");
        // Filled from three sources in turn, upload files, vod files and albums, then sorted once
        // at the end.
        List<ShareModel> lists = new ArrayList<>();
        //云家上传分享文件
        List<UploadFile> uploadFileList = getBusinessModule().queryUploadFiles(deviceId);
        // The size test only spares the loop: a null list and an empty one both add nothing.
        if (uploadFileList != null && uploadFileList.size() > 0) {
            for (UploadFile uploadFile : uploadFileList) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.UPLOADFILE);
                shareModel.setId(Long.toString(uploadFile.getId()));
                // The count is the number of entries in the upload file's own list.
                shareModel.setCount(uploadFile.getUploadFiles().size());

                // Status matching ignores case: UPLOAD gives state 0, UPLOAD_FAIL 1 and
                // UPLOAD_SUCCED 2. A status matching none leaves the model's state as set at
                // construction.
                if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD.getStatus())) {
                    shareModel.setState(0);
                } else if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_FAIL.getStatus())) {
                    shareModel.setState(1);
                } else if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD_SUCCED.getStatus())) {
                    shareModel.setState(2);
                }

                // Looked up again for each upload file, and every upload entry is attributed to
                // the current user whoever created it.
                UserProfile userProfile = getCurrentProfile();
                if (userProfile != null) {
                    shareModel.setOperatorId(userProfile.getId());
                    shareModel.setOperatorName(userProfile.getDisplayName());
                    shareModel.setOperatorPicture(userProfile.getProfilePicture());
                }
                shareModel.setNemoId(uploadFile.getNemoId());
                // Upload entries use the upload file's id as their timestamp, while vod and album
                // entries use their own timestamp fields when sorted.
                shareModel.setTimestamp(uploadFile.getId());
                shareModel.setRecordid(ConvertUtils.toStringOr(uploadFile.getRecordid(), ""));
                shareModel.setUploadFiles(uploadFile.getUploadFiles());
                lists.add(shareModel);
            }

        }

        //家庭中心的云点播用户分享文件
        List<VodFile> vodFileList = getBusinessModule().getVodFilesByNemoId(deviceId);
        if (vodFileList != null && vodFileList.size() > 0) {
            for (VodFile vodFile : vodFileList) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.VODFILE);
                // Vod entries are keyed by favorite id; the file id is stored apart in setFileId.
                shareModel.setId(Long.toString(vodFile.getFavoriteId()));
                shareModel.setFileId(vodFile.getFileId());
                shareModel.setVodThumbnail(vodFile.getThumbnail());
                shareModel.setVodCryptoKey(vodFile.getCryptoKey());
                shareModel.setDuration(vodFile.getDuration());
                shareModel.setType(vodFile.getType());
                shareModel.setState(vodFile.getState());
                shareModel.setOpenToCircle(vodFile.isOpenToCircle());
                shareModel.setDisplayName(vodFile.getDisplayName());
                // Short-circuit keeps the profile lookup for files not open to the circle.
                // Example: not open, operator 42, current user 42: included; not open, operator 7:
                // skipped, so the model is never added.
                if (vodFile.isOpenToCircle() || vodFile.getOperator() == getCurrentProfile().getId()) {
                    UserProfile profile = getCircleMemberProfile(nemoCircle, vodFile.getOperator());
                    // A null profile means the operator is neither the current user nor in the
                    // circle; the entry is still added, just without operator fields.
                    if (profile != null) {
                        shareModel.setOperatorId(profile.getId());
                        shareModel.setOperatorName(profile.getDisplayName());
                        shareModel.setOperatorPicture(profile.getProfilePicture());
                    }

                    shareModel.setNemoId(vodFile.getDevice());
                    shareModel.setTimestamp(vodFile.getTimestamp());
                    lists.add(shareModel);
                }
            }
        }

        //查找家庭中心的相册图片
        List<Album> albumList = getBusinessModule().queryAlbums(deviceId);
        if (albumList != null && albumList.size() > 0) {
            for (Album album : albumList) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.ALBUM);
                // Album entries take the record id string as their id, whereas upload entries use
                // their numeric id turned into a string.
                shareModel.setId(album.getRecordid());
                // The long count is narrowed to int, so a count above 2147483647 wraps to a
                // negative value.
                shareModel.setCount((int) album.getCount());

                UserProfile profile = getCircleMemberProfile(nemoCircle, album.getOperator());
                if (profile != null) {
                    shareModel.setOperatorId(profile.getId());
                    shareModel.setOperatorName(profile.getDisplayName());
                    shareModel.setOperatorPicture(profile.getProfilePicture());
                }

                shareModel.setNemoId(album.getNemoid());
                shareModel.setTimestamp(album.getTimestamp());

                ForeignCollection<AlbumItem> items = album.getItems();
                // The album's items are changed in place: each thumbnail and URL is replaced by a
                // full URL, or by an empty string when no album prefix is available.
                for (AlbumItem item : items) {
                    item.setThumbnail(getAlbumItemThumbnail(item));
                    item.setUrl(getAlbumItemUrl(item));
                }
                shareModel.setItems(items);
                lists.add(shareModel);
            }
        }

        // All three kinds are sorted together, so upload, vod and album entries interleave by the
        // comparator's rule rather than staying grouped by kind.
        Collections.sort(lists, new ShareTimestampComparator(this));
        return lists;
    }

    /**
     * Gives the current user's profile for the current user's id, otherwise a profile only for a
     * circle member or the manager, and null for anyone else. Example: users 3 and 5, manager 9:
     * id 5 or 9 gives getUserProfile of that id, id 4 gives null. A null circle lets any id
     * through.
     */
    private UserProfile getCircleMemberProfile(NemoCircle nemoCircle, long userId) throws RemoteException {
        boolean inCircle = false;
        // The current profile is fetched twice on a match, once to compare and once to return.
        if (userId == getCurrentProfile().getId()) {
            return getCurrentProfile();
        }

        if (nemoCircle != null) {
            for (UserNemoCircle ownUser : nemoCircle.getUsers()) {
                UserProfile user = ownUser.getUser();
                if (user != null && user.getId() == userId) {
                    inCircle = true;
                    break;
                }
            }
            // Runs even when a member already matched; it can only set inCircle to true, never
            // back to false.
            if (nemoCircle.getManager().getId() == userId) {
                inCircle = true;
            }
            if (!inCircle) {
                return null;
            }
        }

        // Reached for circle members, for the manager and for any id when the circle is null.
        return getUserProfile(userId);
    }

    @Override
    public List<NemoCircle> getAllCircles() throws RemoteException {

        List<NemoCircle> all = getCircleList();
        // A null list passes through untouched, so callers see null here exactly when
        // getCircleList gives null.
        if (all == null) {
            return null;
        }
        // An empty list is returned before the current profile is looked up, so no profile is
        // needed in that case.
        if (all.size() == 0) {
            return all;
        }
        long userId = getCurrentProfile().getId();
        // Sorted in place: the list object from the module is the one reordered and returned.
        Collections.sort(all, new CircleManagerComparator(this, userId));
        return all;
    }

    @Override
    public void updateAlias(long nemoId, String name, long userId) throws RemoteException {
        // updateAlias and updateMemberAlias reach referenceFace and unreferenceFace; the id comes
        // first here and last there.
        getBusinessModule().referenceFace(nemoId, name, userId);
    }

    @Override
    public void joinGroup(long chatRoomId) throws RemoteException {
        getBusinessModule().markEventPlayed(chatRoomId);
    }

    @Override
    public void updateMemberRole(long nemoId, String micMode) throws RemoteException {
        // The id and the mode string are handed to exitCircle in that order.
        getBusinessModule().exitCircle(nemoId, micMode);
    }

    @Override
    public void updateCircleCollections(long nemoId, List<NemoCircleCollModel> users) throws RemoteException {
        // The member list is forwarded without a cast to deleteNemoCircleMembers.
        getBusinessModule().deleteNemoCircleMembers(nemoId, users);
    }

    @Override
    public void stopCallTimer() throws RemoteException {
        getBusinessModule().syncNemoKeyEvents();
    }

    @Override
    public void loginWithParams(LoginParams loginParams) throws RemoteException {
        getBusinessModule().duerLogin(loginParams);
    }

    @Override
    public void resetCallState() throws RemoteException {
        getBusinessModule().syncFriendInvitation();
    }

    @Override
    public void clearCache() throws RemoteException {
        getBusinessModule().deleteAllNotifications();
    }

    @Override
    public void refreshSession() throws RemoteException {
        getBusinessModule().getBaiduDuerSkillStoreAppSwitch();
    }

    @Override
    public void setCallTarget(long channelId, long circleId, String blueToothMac, boolean addBlueToothMac) throws RemoteException {
        // The four values go to requestFavorities in the order received.
        getBusinessModule().requestFavorities(channelId, circleId, blueToothMac, addBlueToothMac);
    }

    @Override
    public void finishSetup() throws RemoteException {
        getBusinessModule().syncVodStorageSpace();
    }

    @Override
    public void resetCache() throws RemoteException {
        getBusinessModule().syncUserConfig();
    }

    @Override
    public void resetDevice() throws RemoteException {
        getBusinessModule().finishGuide();
    }

    @Override
    public List<CallRecord> getCallRecords() throws RemoteException {
        return getBusinessModule().getCallRecord();
    }

    @Override
    public void registerDevice(RegisterParams registerParams) throws RemoteException {
        // RegisterParams is passed whole to the business module's register.
        getBusinessModule().register(registerParams);
    }

    @Override
    public void reloadConfig() {
        getBusinessModule().getTmpKey();
    }

    @Override
    public void updateRecord(long remoteNemoId, int version, String timezoneId, long nemoCircleId) throws RemoteException {
        // The four values go to voiceFeedback in order.
        getBusinessModule().voiceFeedback(remoteNemoId, version, timezoneId, nemoCircleId);
    }

    @Override
    public void setRegion(String region) {
        getBusinessModule().getBdussTempCodeByBindCode(region);
    }

    @Override
    public void resumeCall2() throws RemoteException {
        // The only effect is the call module's saveDump.
        getCallModule().saveDump();
    }

    @Override
    public void saveCallRecord2(CallRecord callRecord) throws RemoteException {
        getBusinessModule().saveCallRecord(callRecord);
    }

    @Override
    public void updateMemberPrivacy(String micMode, long[] deviceId, NemoPrivacy nemoPrivacy) throws RemoteException {
        // The long array and the privacy object go to inviteFriend as received.
        getBusinessModule().inviteFriend(micMode, deviceId, nemoPrivacy);
    }

    @Override
    public void uploadCommunityFile(String describe, String socialContract, long chatRoomId, CommunityRules[] communitySetting) throws RemoteException {
        // All four values, the rules array among them, reach agreeAddNemoReq unchanged.
        getBusinessModule().agreeAddNemoReq(describe, socialContract, chatRoomId, communitySetting);
    }

    @Override
    public void updateProfile(String type, String camera, String fileOrId, String battery) throws RemoteException {
        getBusinessModule().reportVerificationCode(type, camera, fileOrId, battery);
    }

    @Override
    public void uploadBytes(long chatRoomId, byte[] avatar) throws RemoteException {
        // The avatar bytes travel with the chat room id to uploadNemoAvatar; no size check is done
        // here.
        getBusinessModule().uploadNemoAvatar(chatRoomId, avatar);
    }

    @Override
    public void acceptInvitation(long devId) throws RemoteException {
        // deleteCircle near the end of the class reaches this same agreeFriendInvitation call with
        // its own long.
        getBusinessModule().agreeFriendInvitation(devId);
    }

    @Override
    public void setDefaultCallMode(CallMode mode) throws RemoteException {
        // The mode is handed to the call module's upgradeCall.
        getCallModule().upgradeCall(mode);
    }

    @Override
    public void hangUp() throws RemoteException {
        // Takes no argument; the only effect is pullAllUnreadMsg on the business module.
        getBusinessModule().pullAllUnreadMsg();
    }

    @Override
    public void setCallOptions(boolean isBusy, int callReference, RemoteUri destination, PeerType peerType, CallMode mode, boolean withVideo) throws RemoteException {
        // All six values go to answerCall in the order received, the busy flag first.
        getCallModule().answerCall(isBusy, callReference, destination, peerType, mode, withVideo);
    }

    @Override
    public void setFilePath(long type, String path) throws RemoteException {
        // The type and path go to uploadOneImage; nothing is returned.
        getBusinessModule().uploadOneImage(type, path);
    }

    @Override
    public void setMemberList(String micMode, long[] memberIds, String manageCode) throws RemoteException {
        // The id array and both strings are passed in order to agreeFriendReq.
        getBusinessModule().agreeFriendReq(micMode, memberIds, manageCode);
    }

    @Override
    public void setGroupLabel(long type, String deviceUUid, String label) throws RemoteException {
        // The three values go to bindDevice in the order received.
        getBusinessModule().bindDevice(type, deviceUUid, label);
    }

    @Override
    public void setPermission(long updateStatus, boolean sendEventInfo, int replacedString) throws RemoteException {
        // The three values reach replyRemoteControl in order.
        getBusinessModule().replyRemoteControl(updateStatus, sendEventInfo, replacedString);
    }

    @Override
    public void setGroupOwner(String socialContract, long group, String goodsName) throws RemoteException {
        // The two strings and the long go to bindDeviceByCode in order.
        getBusinessModule().bindDeviceByCode(socialContract, group, goodsName);
    }

    @Override
    public void setAvatarUrl(String url) throws RemoteException {
        // Goes through the public updateUserKickedOutPrompt, so both entry points end in the same
        // business call.
        updateUserKickedOutPrompt(url);
    }

    public void updateUserKickedOutPrompt(String url) throws RemoteException {
        getBusinessModule().updateUserKickedOutPrompt(url);
    }

    @Override
    public void setIndexList(long other, int[] leftIndex) throws RemoteException {
        // The int array is forwarded with the long to uploadImages, with no check on its length.
        getBusinessModule().uploadImages(other, leftIndex);
    }

    @Override
    public void updateMemberAlias(long percent, String pic, long nemoId) throws RemoteException {
        getBusinessModule().unreferenceFace(percent, pic, nemoId);
    }

    @Override
    public void startPlayback() throws RemoteException {
        // The only effect is the call module's requestLayoutInfo.
        getCallModule().requestLayoutInfo();
    }

    public void clearNotifications() throws RemoteException {
        getBusinessModule().clearNotifications();
    }

    public void clientHasNewVersion() throws RemoteException {
        getBusinessModule().clientHasNewVersion();
    }

    @Override
    public void setCallMode(int callIndex) throws RemoteException {
        // Goes through the public contentStart, so setCallMode and contentStart do the same thing;
        // contentStop below is its counterpart.
        contentStart(callIndex);
    }

    public void contentStart(int callIndex) throws RemoteException {
        getCallModule().contentStart(callIndex);
    }

    @Override
    public void contentStop(int callIndex) throws RemoteException {
        getCallModule().contentStop(callIndex);
    }

    @Override
    public long getNemoIdFor(long deviceId) throws RemoteException {
        // The long returned is a count from countNewNotificationByDeviceId.
        return getBusinessModule().countNewNotificationByDeviceId(deviceId);
    }

    @Override
    public void inviteMember(long circleId, long memberId, String memberType) throws RemoteException {
        // The three values reach deleteNemoCircleMember in the order received.
        getBusinessModule().deleteNemoCircleMember(circleId, memberId, memberType);
    }

    @Override
    public void updateScheduleRange(long deviceId, long fileId, long recordId, long timestamp) throws RemoteException {
        // The four longs go to deleteRecordFile in order.
        getBusinessModule().deleteRecordFile(deviceId, fileId, recordId, timestamp);
    }

    @Override
    public void downloadVoiceHistoryFile(long deviceId, String url, String path) throws RemoteException {
        getBusinessModule().downloadVoiceHistoryFile(deviceId, url, path);
    }

    @Override
    public void dismissNotification(long deviceId) throws RemoteException {
        // The device id goes to existRemoteControl; nothing is returned.
        getBusinessModule().existRemoteControl(deviceId);
    }

    @Override
    public void sendFeccCommand(int callIndex, FECCCommand command, int value) throws RemoteException {
        // The command and value pass through to farEndHardwareControl with the call index.
        getCallModule().farEndHardwareControl(callIndex, command, value);
    }

    // Returns the cover of the newest item among the latest vod file, album and upload file
    public String getAlbumCover(long nemoId) {
        // The raw List holds up to three objects of different types: at most one each of VodFile,
        // Album and UploadFile. ObjectTimestampComparator must accept all three.
        List covers = new ArrayList<>();
        // Each of the three lookups is made whether or not an earlier one found something.
        VodFile latestVodFile = getBusinessModule().getLatestVodFile(nemoId);
        if (latestVodFile != null) {
            covers.add(latestVodFile);
        }
        Album latestAlbum = getBusinessModule().getLatestAlbum(nemoId);
        if (latestAlbum != null) {
            covers.add(latestAlbum);
        }
        UploadFile latestUploadFile = getBusinessModule().getLatestUploadFile(nemoId);
        if (latestUploadFile != null) {
            covers.add(latestUploadFile);
        }
        // The first element after sorting is taken as the newest; the sort order itself comes from
        // ObjectTimestampComparator.
        Collections.sort(covers, new ObjectTimestampComparator(this));
        if (covers.size() > 0) {
            Object latest = covers.get(0);
            if (latest instanceof VodFile) {
                if (TextUtils.isEmpty(((VodFile) latest).getThumbnail())) {
                    RxBus.get().post(new StatEvent("12251", new String[]{ "getAlbumCover+7" }));
                }
                return getVodThumbnailUrl((VodFile) latest);
            }
            if (latest instanceof Album) {
                // An album with no items falls through to the final empty string.
                Iterator<AlbumItem> iterator = ((Album) latest).getItems().iterator();
                if (iterator.hasNext()) {
                    return getAlbumItemThumbnail(iterator.next());
                }
            } else if (latest instanceof UploadFile) {
                // Upload files return their first entry as it is, while vod files and albums get a
                // built URL.
                return ((UploadFile) latest).getUploadFiles().get(0);
            }
        }
        // Reached when none of the three lookups found anything, or when the newest is an album
        // without items.
        return "";
    }

    public void getBaiduDuerBdussFromServer(long deviceId) throws RemoteException {
        // The device id goes to the business method of the same name; nothing is returned.
        getBusinessModule().getBaiduDuerBdussFromServer(deviceId);
    }

    @Override
    public int getUnreadCount() throws RemoteException {
        // The int is the business module's getDeskTopBadgeCount.
        return getBusinessModule().getDeskTopBadgeCount();
    }

    @Override
    public IMSessionData getImSession(String sessionId) throws RemoteException {
        return getBusinessModule().getIMSessionData(sessionId);
    }

    @Override
    public LoginResponse getLoginResponse2() throws RemoteException {
        return getBusinessModule().getLastLoginUser();
    }

    @Override
    public int getPendingCount() throws RemoteException {
        // The int returned is the business module's getMsgId.
        return getBusinessModule().getMsgId();
    }

    @Override
    public List<Notification> getNotificationsFor(long deviceId) throws RemoteException {
        return getBusinessModule().getNewNotificationsByDeviceId(deviceId);
    }

    @Override
    public List<Notification> getNotificationsSince(long deviceId) throws RemoteException {
        // getNotificationsFor and getNotificationsSince both pass only a device id, but reach
        // different business queries.
        return getBusinessModule().getNewNotificationsByDeviceIdInList(deviceId);
    }

    @Override
    public List<Notification> getNotificationsInRange(long deviceId, long startTime, long endTime) throws RemoteException {
        // The bounds go unchecked to loadHistoryNotification along with the device id.
        return getBusinessModule().loadHistoryNotification(deviceId, startTime, endTime);
    }

    @Override
    public void placeCall(boolean flag, RemoteUri remoteUri, PeerType peerType, CallMode mode, String displayName,
                            String id, String serverNo, String extra, boolean enable) throws RemoteException {
        // Passes an empty string as the last prepareCall argument, where answerCall2 passes its
        // serverKey.
        getCallModule().prepareCall(flag, remoteUri, peerType, mode, displayName, id, serverNo, extra, enable, "");
    }

    @Override
    public void removeIotDevicesByNemoId(long nemoId) throws RemoteException {
        // The id goes to the business method of the same name.
        getBusinessModule().removeIotDevicesByNemoId(nemoId);
    }

    public void removeKeyNemoEvent(long eventId) throws RemoteException {
        getBusinessModule().removeKeyNemoEvent(eventId);
    }

    @Override
    public void cancelInvite(long id) throws RemoteException {
        getBusinessModule().removeMetadata(id);
    }

    @Override
    public void addContact(String first, String second, String third) throws RemoteException {
        // addContact passes its three strings to reportOperationActivity; renameContact below goes
        // through reportShareEvent instead.
        getBusinessModule().reportOperationActivity(first, second, third);
    }

    @Override
    public void renameContact(String shareType, String shareUrl) throws RemoteException {
        // Goes through the public reportShareEvent, so both entry points reach the same business
        // call.
        reportShareEvent(shareType, shareUrl);
    }

    public void reportShareEvent(String first, String second) throws RemoteException {
        getBusinessModule().reportShareEvent(first, second);
    }

    public void reportUpgradeEvent(String event) throws RemoteException {
        getBusinessModule().reportUpgradeEvent(event);
    }

    @Override
    public void leaveCircle(long deviceId) throws RemoteException {
        getBusinessModule().requestRemoteControl(deviceId);
    }

    public void sendPushNotificationToken(String token, long userId) throws RemoteException {
        // A fixed string literal is added as the third argument; callers cannot choose it.
        getBusinessModule().sendPushNotificationToken(token, userId, "xinge");
    }

    @Override
    public void setNotificationsEnabled(boolean enable) {
        // The flag goes to sendSaveNetModeProvision unchanged.
        getBusinessModule().sendSaveNetModeProvision(enable);
    }

    @Override
    public void sendUnlockKidsGuard(long deviceId, int value) throws RemoteException {
        getBusinessModule().sendUnlockKidsGuard(deviceId, value);
    }

    public void setSpeakerMuted(boolean muted) throws RemoteException {
        // setMicEnabled below also ends here, so its flag reaches the audio module's
        // setSpeakerMute.
        getAudioModule().setSpeakerMute(muted);
    }

    @Override
    public void setMicEnabled(boolean muted) throws RemoteException {
        // The parameter is named muted and is passed unchanged to setSpeakerMuted.
        setSpeakerMuted(muted);
    }

    @Override
    public void setFieldState(int callIndex, String name, boolean enable) throws RemoteException {
        // The call index, name and flag go to the call module's startRecording in order.
        getCallModule().startRecording(callIndex, name, enable);
    }

    public void syncBaiduDuerToken(long deviceId, String token) throws RemoteException {
        // The device id and token go to the business method of the same name.
        getBusinessModule().syncBaiduDuerToken(deviceId, token);
    }

    @Override
    public void updateCallRecordHasRead() throws RemoteException {
        // Takes no argument; only the business call of the same name runs.
        getBusinessModule().updateCallRecordHasRead();
    }

    @Override
    public void loadAlbum(long nemoId) throws RemoteException {
        // The id is handed to syncAlbum; no album data comes back through this call.
        getBusinessModule().syncAlbum(nemoId);
    }

    @Override
    public void restartService() throws RemoteException {
        // The only effect is updateDeskTopBadge on the business module.
        getBusinessModule().updateDeskTopBadge();
    }

    public void updateFavoriteName(long favoriteId, String name) throws RemoteException {
        getBusinessModule().updateFavoriteName(favoriteId, name);
    }

    @Override
    public void setToken(String extendMap) throws RemoteException {
        // Goes through the public updateLoginRespExtendMap, so both entry points reach the same
        // business call.
        updateLoginRespExtendMap(extendMap);
    }

    public void updateLoginRespExtendMap(String extendMap) throws RemoteException {
        getBusinessModule().updateLoginRespExtendMap(extendMap);
    }

    @Override
    public void clearAlbums() {
        // Takes no argument; the only effect is updateNewfeature.
        getBusinessModule().updateNewfeature();
    }

    public void updateNotifsToHasRead() throws RemoteException {
        getBusinessModule().updateNotifsToHasRead();
    }

    @Override
    public void clearShares() throws RemoteException {
        // Goes through the public updatePromotion2HasRead, so the two entry points do the same
        // thing.
        updatePromotion2HasRead();
    }

    public void updatePromotion2HasRead() throws RemoteException {
        getBusinessModule().updatePromotion2HasRead();
    }

    @Override
    public void authorizeUnicom(UnicomAuthReq req) throws RemoteException {
        // The request object is passed whole to verifyUnicomAuth's business counterpart as
        // received.
        getBusinessModule().verifyUnicomAuth(req);
    }

    @Override
    public void setRange2(long circleId, long userId) throws RemoteException {
        // The circle id and user id go to changeManager in that order.
        getBusinessModule().changeManager(circleId, userId);
    }

    @Override
    public void setRecordingEnabled(boolean speakerOn) throws RemoteException {
        // The flag reaches the audio module's setSpeakerOn unchanged.
        getAudioModule().setSpeakerOn(speakerOn);
    }

    @Override
    public void deleteCircle(long userId) throws RemoteException {
        // Reaches the same agreeFriendInvitation call as acceptInvitation; only the parameter name
        // differs.
        getBusinessModule().agreeFriendInvitation(userId);
    }

    // INemoCallService members below are called by no screen and backed by no module: they do
    // nothing.

    @Override
    public void ackEvent(long eventId) {
    }

    @Override
    public void cancelShare(long shareUserId) {
    }

    @Override
    public void clearDevices() {
    }

    @Override
    public void clearSession() {
    }

    @Override
    public void endCall() {
    }

    @Override
    public String getDeviceToken(long notificationId) {
        // The notification id is ignored and null is always returned.
        return null;
    }

    @Override
    public boolean isConnected() {
        // Always false; getNetworkState gives the network module's view of the connection.
        return false;
    }

    @Override
    public void logout2() {
    }

    @Override
    public void removeContact(String alias, String phoneNumber) {
    }

    @Override
    public void selectAccount(String username) {
    }

    @Override
    public void selectContact(String number) {
    }

    @Override
    public void setCallTarget(String strNonce) {
    }

    @Override
    public void setDeviceName(long windowId, String code) {
    }

    @Override
    public void setMemberLevel(long type, int level) {
    }

    @Override
    public void setTargetName(long friendId, String targetName) {
    }

    @Override
    public void setUserSlot(String name, long callId) {
    }

    @Override
    public void setVolume(int volume) {
    }

    @Override
    public void updateDeviceNote(long deviceId, String note, String extra) {
    }
}
