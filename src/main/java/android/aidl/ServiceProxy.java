package android.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valvirex.android.rest.model.Album;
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
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.VideoStreamRequest;
import com.valvirex.vulture.api.business.CallRecord;
import java.util.List;
import java.util.Map;

import java.util.List;
import java.util.Map;

/**
 * Caller side of INemoCallService for a service in another process: each call writes its
 * arguments in the order ServiceStub.onTransact reads them, sends the transaction and reads the
 * result the same way back.
 */
class ServiceProxy implements INemoCallService {

    private interface Writer {
        void write(Parcel d);
    }

    private final IBinder remote;

    ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends one transaction and returns its reply, already checked for a remote exception; the
     * caller recycles it.
     */
    private Parcel call(int code, Writer writer) throws RemoteException {
        Parcel d = Parcel.obtain();
        Parcel r = Parcel.obtain();
        try {
            d.writeInterfaceToken("api.IServiceAIDL");
            if (writer != null) {
                writer.write(d);
            }
            remote.transact(code, d, r, 0);
            r.readException();
            return r;
        } catch (RemoteException | RuntimeException e) {
            r.recycle();
            throw e;
        } finally {
            d.recycle();
        }
    }

    /**
     * 1 and the object, or 0 for null, as ServiceStub expects.
     */
    private static void writeParcelable(Parcel d, Parcelable p) {
        if (p != null) {
            d.writeInt(1);
            p.writeToParcel(d, 0);
        } else {
            d.writeInt(0);
        }
    }

    @Override
    public void setAccountCredentials(final String username, final String password) throws RemoteException {
        call(ServiceStub.TRANSACTION_setAccountCredentials, d -> { d.writeString(username); d.writeString(password); }).recycle();
    }

    @Override
    public void logout2() throws RemoteException {
        call(ServiceStub.TRANSACTION_logout2, null).recycle();
    }

    @Override
    public void startCall(final int attemptLimit, final boolean hidden, final String number, final String displayName, final String callerId) throws RemoteException {
        call(ServiceStub.TRANSACTION_startCall, d -> { d.writeInt(attemptLimit); d.writeInt(hidden ? 1 : 0); d.writeString(number); d.writeString(displayName); d.writeString(callerId); }).recycle();
    }

    @Override
    public void endCall() throws RemoteException {
        call(ServiceStub.TRANSACTION_endCall, null).recycle();
    }

    @Override
    public void setCallMode(final int mode) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCallMode, d -> d.writeInt(mode)).recycle();
    }

    @Override
    public void setVolume(final int level) throws RemoteException {
        call(ServiceStub.TRANSACTION_setVolume, d -> d.writeInt(level)).recycle();
    }

    @Override
    public long getCallDuration() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCallDuration, null);
        try { return r.readLong(); } finally { r.recycle(); }
    }

    @Override
    public long getServerTime() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getServerTime, null);
        try { return r.readLong(); } finally { r.recycle(); }
    }

    @Override
    public long getNemoIdFor(final long nemoType) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNemoIdFor, d -> d.writeLong(nemoType));
        try { return r.readLong(); } finally { r.recycle(); }
    }

    @Override
    public long getUserId() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserId, null);
        try { return r.readLong(); } finally { r.recycle(); }
    }

    @Override
    public long getCircleIdFor(final long nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircleIdFor, d -> d.writeLong(nemoId));
        try { return r.readLong(); } finally { r.recycle(); }
    }

    @Override
    public void joinCircle(final long firstId, final long secondId) throws RemoteException {
        call(ServiceStub.TRANSACTION_joinCircle, d -> { d.writeLong(firstId); d.writeLong(secondId); }).recycle();
    }

    @Override
    public void setCircleName(final long circleId, final String name, final long ownerId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCircleName, d -> { d.writeLong(circleId); d.writeString(name); d.writeLong(ownerId); }).recycle();
    }

    @Override
    public void bindDevice2(final String serialNumber, final long ownerId) throws RemoteException {
        call(ServiceStub.TRANSACTION_bindDevice2, d -> { d.writeString(serialNumber); d.writeLong(ownerId); }).recycle();
    }

    @Override
    public void clearCache() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearCache, null).recycle();
    }

    @Override
    public void inviteMember(final long circleId, final long memberId, final String email) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCommunityName, d -> { d.writeLong(circleId); d.writeLong(memberId); d.writeString(email); }).recycle();
    }

    @Override
    public void updateCircleCollections(final long circleId, final java.util.List<NemoCircleCollModel> collections) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCircleCollections, d -> { d.writeLong(circleId); d.writeTypedList(collections); }).recycle();
    }

    @Override
    public void removeFavorite(final String tag) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeFavorite, d -> d.writeString(tag)).recycle();
    }

    @Override
    public void updateScheduleRange(final long notificationId, final long startTime, final long endTime, final long circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateScheduleRange, d -> { d.writeLong(notificationId); d.writeLong(startTime); d.writeLong(endTime); d.writeLong(circleId); }).recycle();
    }

    @Override
    public void deleteAlbum(final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteAlbum, d -> d.writeLong(notificationId)).recycle();
    }

    @Override
    public void renameAlbum(final long notificationId, final String title) throws RemoteException {
        call(ServiceStub.TRANSACTION_renameAlbum, d -> { d.writeLong(notificationId); d.writeString(title); }).recycle();
    }

    @Override
    public void markRead(final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_markRead, d -> d.writeLong(notificationId)).recycle();
    }

    @Override
    public void requestSmsCode(final String phone, final String countryCode, final int codeType) throws RemoteException {
        call(ServiceStub.TRANSACTION_requestSmsCode, d -> { d.writeString(phone); d.writeString(countryCode); d.writeInt(codeType); }).recycle();
    }

    @Override
    public void updateDeviceNote(final long notificationId, final String note, final String title) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateDeviceNote, d -> { d.writeLong(notificationId); d.writeString(note); d.writeString(title); }).recycle();
    }

    @Override
    public void setLanguage(final int languageId, final String languageTag) throws RemoteException {
        call(ServiceStub.TRANSACTION_setLanguage, d -> { d.writeInt(languageId); d.writeString(languageTag); }).recycle();
    }

    @Override
    public void setNickname(final String nickname) throws RemoteException {
        call(ServiceStub.TRANSACTION_setNickname, d -> d.writeString(nickname)).recycle();
    }

    @Override
    public void sendMessageTo(final String first, final String second, final long messageId) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendMessageTo, d -> { d.writeString(first); d.writeString(second); d.writeLong(messageId); }).recycle();
    }

    @Override
    public void loginWithParams(final LoginParams params) throws RemoteException {
        call(ServiceStub.TRANSACTION_loginWithParams, d -> writeParcelable(d, params)).recycle();
    }

    @Override
    public void setAutoAnswer(final boolean enabled) throws RemoteException {
        call(ServiceStub.TRANSACTION_setAutoAnswer, d -> d.writeInt(enabled ? 1 : 0)).recycle();
    }

    @Override
    public void setMuteMode(final boolean muted) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMuteMode, d -> d.writeInt(muted ? 1 : 0)).recycle();
    }

    @Override
    public void dismissNotification(final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_dismissNotification, d -> d.writeLong(notificationId)).recycle();
    }

    @Override
    public void updateMemberRole(final long notificationId, final String devicePin) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateMemberRole, d -> { d.writeLong(notificationId); d.writeString(devicePin); }).recycle();
    }

    @Override
    public void sendFeccCommand(final int vendorId, final FECCCommand command, final int duration) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendFeccCommand, d -> { d.writeInt(vendorId); writeParcelable(d, command); d.writeInt(duration); }).recycle();
    }

    @Override
    public void resetDevice() throws RemoteException {
        call(ServiceStub.TRANSACTION_resetDevice, null).recycle();
    }

    @Override
    public void setPrivacyTimeout(final long circleId, final long startTime, final long timeout) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPrivacyTimeout, d -> { d.writeLong(circleId); d.writeLong(startTime); d.writeLong(timeout); }).recycle();
    }

    @Override
    public void cancelCall(final long callId) throws RemoteException {
        call(ServiceStub.TRANSACTION_cancelCall, d -> d.writeLong(callId)).recycle();
    }

    @Override
    public String getDeviceToken(final long notificationId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getDeviceToken, d -> d.writeLong(notificationId));
        try { return r.readString(); } finally { r.recycle(); }
    }

    @Override
    public List<Notification> getNotifications() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNotifications, null);
        try { return r.createTypedArrayList(Notification.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public void acceptInvitation(final long count) throws RemoteException {
        call(ServiceStub.TRANSACTION_acceptInvitation, d -> d.writeLong(count)).recycle();
    }

    @Override
    public void refreshSession() throws RemoteException {
        call(ServiceStub.TRANSACTION_refreshSession, null).recycle();
    }

    @Override
    public void setRegion(final String packageName) throws RemoteException {
        call(ServiceStub.TRANSACTION_setRegion, d -> d.writeString(packageName)).recycle();
    }

    @Override
    public void removeShare(final long shareUserId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeShare, d -> d.writeLong(shareUserId)).recycle();
    }

    @Override
    public void setTimezone(final String timezone) throws RemoteException {
        call(ServiceStub.TRANSACTION_setTimezone, d -> d.writeString(timezone)).recycle();
    }

    @Override
    public List<CallRecord> getCallRecords() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCallRecords, null);
        try { return r.createTypedArrayList(CallRecord.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public CallRecord getCallRecordById(final String trackingId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCallRecordById, d -> d.writeString(trackingId));
        try { return r.readInt() != 0 ? CallRecord.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public void setStatusCode(final String status, final int code) throws RemoteException {
        call(ServiceStub.TRANSACTION_setStatusCode, d -> { d.writeString(status); d.writeInt(code); }).recycle();
    }

    @Override
    public void stopRecording2() throws RemoteException {
        call(ServiceStub.TRANSACTION_stopRecording2, null).recycle();
    }

    @Override
    public int getRecordingState() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getRecordingState, null);
        try { return r.readInt(); } finally { r.recycle(); }
    }

    @Override
    public void updatePrivacy(final long circleId, final String name, final long[] nemoIds, final NemoPrivacy privacy) throws RemoteException {
        call(ServiceStub.TRANSACTION_updatePrivacy, d -> { d.writeLong(circleId); d.writeString(name); d.writeLongArray(nemoIds); writeParcelable(d, privacy); }).recycle();
    }

    @Override
    public UserProfile getUserProfile(final long userId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserProfile, d -> d.writeLong(userId));
        try { return r.readInt() != 0 ? UserProfile.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public List<UserProfile> getUserProfiles() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserProfiles, null);
        try { return r.createTypedArrayList(UserProfile.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public int getUnreadCount() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUnreadCount, null);
        try { return r.readInt(); } finally { r.recycle(); }
    }

    @Override
    public UserDevice getUserDevice(final long deviceId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserDevice, d -> d.writeLong(deviceId));
        try { return r.readInt() != 0 ? UserDevice.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public String getAccessToken() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getAccessToken, null);
        try { return r.readString(); } finally { r.recycle(); }
    }

    @Override
    public List<UserDevice> getUserDevices() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserDevices, null);
        try { return r.createTypedArrayList(UserDevice.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public void setDeviceAlias(final long deviceId, final String alias) throws RemoteException {
        call(ServiceStub.TRANSACTION_setDeviceAlias, d -> { d.writeLong(deviceId); d.writeString(alias); }).recycle();
    }

    @Override
    public void clearNotifications2() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearNotifications2, null).recycle();
    }

    @Override
    public void removeNotification(final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeNotification, d -> d.writeLong(notificationId)).recycle();
    }

    @Override
    public java.util.List<MessageItem> getMessages(final String threadId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getMessages, d -> d.writeString(threadId));
        try { return r.createTypedArrayList(MessageItem.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public IMSessionData getImSession(final String fileName) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getImSession, d -> d.writeString(fileName));
        try { return r.readInt() != 0 ? IMSessionData.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public void clearMessages() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearMessages, null).recycle();
    }

    @Override
    public List<KeyNemoEvent> getNemoEvents(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNemoEvents, d -> d.writeLong(circleId));
        try { return r.createTypedArrayList(KeyNemoEvent.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public LoginResponse getLoginResponse2() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getLoginResponse2, null);
        try { return r.readInt() != 0 ? LoginResponse.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public Promotion getPromotion() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getPromotion, null);
        try { return r.readInt() != 0 ? Promotion.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public UserDevice getCurrentDevice() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCurrentDevice, null);
        try { return r.readInt() != 0 ? UserDevice.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public LoginResponse getLastLogin() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getLastLogin, null);
        try { return r.readInt() != 0 ? LoginResponse.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public UserProfile getCurrentProfile() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCurrentProfile, null);
        try { return r.readInt() != 0 ? UserProfile.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public int getPendingCount() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getPendingCount, null);
        try { return r.readInt(); } finally { r.recycle(); }
    }

    @Override
    public java.util.List<UserDevice> getDeviceList() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getDeviceList, null);
        try { return r.createTypedArrayList(UserDevice.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public java.util.List<NemoCircle> getCircles() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircles, null);
        try { return r.createTypedArrayList(NemoCircle.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public VodStorageSpace getStorageSpace() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getStorageSpace, null);
        try { return r.readInt() != 0 ? VodStorageSpace.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public NetworkState getNetworkState() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNetworkState, null);
        try { return r.readInt() != 0 ? NetworkState.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public java.util.List<Notification> getAllNotifications2() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getAllNotifications2, null);
        try { return r.createTypedArrayList(Notification.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public java.util.List<Notification> getNotificationsFor(final long notificationId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNotificationsFor, d -> d.writeLong(notificationId));
        try { return r.createTypedArrayList(Notification.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public void createCommunity(final long circleId, final String name, final String salt, final String token, final CommunityRules[] rules) throws RemoteException {
        call(ServiceStub.TRANSACTION_createCommunity, d -> { d.writeLong(circleId); d.writeString(name); d.writeString(salt); d.writeString(token); d.writeTypedArray(rules, 0); }).recycle();
    }

    @Override
    public java.util.List<Notification> getNotificationsSince(final long lastUpdate) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNotificationsSince, d -> d.writeLong(lastUpdate));
        try { return r.createTypedArrayList(Notification.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public CallSession getCurrentCallSession() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCurrentCallSession, null);
        try { return r.readInt() != 0 ? CallSession.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public boolean isDeviceOnline(final long user) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isDeviceOnline, d -> d.writeLong(user));
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void deleteMessage(final String messageId) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteMessage, d -> d.writeString(messageId)).recycle();
    }

    @Override
    public void setMessageFlags(final String messageId, final boolean read, final boolean starred) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMessageFlags, d -> { d.writeString(messageId); d.writeInt(read ? 1 : 0); d.writeInt(starred ? 1 : 0); }).recycle();
    }

    @Override
    public void setMessageFlagsWithReason(final String messageId, final boolean read, final boolean starred, final String type) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMessageFlagsWithReason, d -> { d.writeString(messageId); d.writeInt(read ? 1 : 0); d.writeInt(starred ? 1 : 0); d.writeString(type); }).recycle();
    }

    @Override
    public int getSessionCount() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getSessionCount, null);
        try { return r.readInt(); } finally { r.recycle(); }
    }

    @Override
    public void disconnect() throws RemoteException {
        call(ServiceStub.TRANSACTION_disconnect, null).recycle();
    }

    @Override
    public boolean isLoggedIn() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isLoggedIn, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public Map getSettingsMap() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getSettingsMap, null);
        try { return r.readHashMap(getClass().getClassLoader()); } finally { r.recycle(); }
    }

    @Override
    public void reloadConfig() throws RemoteException {
        call(ServiceStub.TRANSACTION_reloadConfig, null).recycle();
    }

    @Override
    public UserConfig getUserConfig2() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUserConfig2, null);
        try { return r.readInt() != 0 ? UserConfig.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public Config getConfig(final long notificationId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getConfig, d -> d.writeLong(notificationId));
        try { return r.readInt() != 0 ? Config.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public void pauseSync() throws RemoteException {
        call(ServiceStub.TRANSACTION_pauseSync, null).recycle();
    }

    @Override
    public void resumeSync() throws RemoteException {
        call(ServiceStub.TRANSACTION_resumeSync, null).recycle();
    }

    @Override
    public VodFile getVodFile(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getVodFile, d -> d.writeLong(circleId));
        try { return r.readInt() != 0 ? VodFile.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public List<KeyNemoEvent> getNemoEventsFor(final long id) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNemoEventsFor, d -> d.writeLong(id));
        try { return r.createTypedArrayList(KeyNemoEvent.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public java.util.List<VodFile> getVodFiles2() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getVodFiles2, null);
        try { return r.createTypedArrayList(VodFile.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public String getSignedUrl(final long eventId, final String path) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getSignedUrl, d -> { d.writeLong(eventId); d.writeString(path); });
        try { return r.readString(); } finally { r.recycle(); }
    }

    @Override
    public void setQuota(final long notificationId, final int quotaType, final long quotaLimit) throws RemoteException {
        call(ServiceStub.TRANSACTION_setQuota, d -> { d.writeLong(notificationId); d.writeInt(quotaType); d.writeLong(quotaLimit); }).recycle();
    }

    @Override
    public void removeDevice(final String serialNumber) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeDevice, d -> d.writeString(serialNumber)).recycle();
    }

    @Override
    public void selectDevice(final String deviceId) throws RemoteException {
        call(ServiceStub.TRANSACTION_selectDevice, d -> d.writeString(deviceId)).recycle();
    }

    @Override
    public void unbindDevice(final String serialNumber) throws RemoteException {
        call(ServiceStub.TRANSACTION_unbindDevice, d -> d.writeString(serialNumber)).recycle();
    }

    @Override
    public void updateCommunity(final long circleId, final long nemoId, final String name, final CommunityRules[] rules) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCommunity, d -> { d.writeLong(circleId); d.writeLong(nemoId); d.writeString(name); d.writeTypedArray(rules, 0); }).recycle();
    }

    @Override
    public boolean isMuted() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isMuteMode, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isMember(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isCircleMember, d -> d.writeLong(circleId));
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isRecording() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isRecordingEnabled, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void startSync() throws RemoteException {
        call(ServiceStub.TRANSACTION_startSync, null).recycle();
    }

    @Override
    public void setIotDevices(final List<IotDevice> devices) throws RemoteException {
        call(ServiceStub.TRANSACTION_setIotDevices, d -> d.writeTypedList(devices)).recycle();
    }

    @Override
    public void updateMemberPrivacy(final String name, final long[] circleIds, final NemoPrivacy privacy) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateMemberPrivacy, d -> { d.writeString(name); d.writeLongArray(circleIds); writeParcelable(d, privacy); }).recycle();
    }

    @Override
    public boolean isConnected() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isAutoAnswer, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isRegistered() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isNotificationsEnabled, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isVerified() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isInCall, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isAdmin() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_hasPendingUpgrade, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isCircleOwner(final long notificationId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isDeviceBound, d -> d.writeLong(notificationId));
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isSharingEnabled() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isNetworkAvailable, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public java.util.List<MessageItem> getMessagesInRange(final String path, final long notificationId, final long watchedSeconds) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getMessagesInRange, d -> { d.writeString(path); d.writeLong(notificationId); d.writeLong(watchedSeconds); });
        try { return r.createTypedArrayList(MessageItem.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public List<Notification> getNotificationsInRange(final long circleId, final long start, final long end) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNotificationsInRange, d -> { d.writeLong(circleId); d.writeLong(start); d.writeLong(end); });
        try { return r.createTypedArrayList(Notification.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public void registerAccount(final LoginParams params) throws RemoteException {
        call(ServiceStub.TRANSACTION_registerAccount, d -> writeParcelable(d, params)).recycle();
    }

    @Override
    public void stopService() throws RemoteException {
        call(ServiceStub.TRANSACTION_stopService, null).recycle();
    }

    @Override
    public void startService() throws RemoteException {
        call(ServiceStub.TRANSACTION_startService, null).recycle();
    }

    @Override
    public void joinGroup(final long circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_joinGroup, d -> d.writeLong(circleId)).recycle();
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_hasNewVersion, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void setOption(final int code, final boolean locked) throws RemoteException {
        call(ServiceStub.TRANSACTION_setOption, d -> { d.writeInt(code); d.writeInt(locked ? 1 : 0); }).recycle();
    }

    @Override
    public void setFlag(final int type, final boolean registered) throws RemoteException {
        call(ServiceStub.TRANSACTION_setFlag, d -> { d.writeInt(type); d.writeInt(registered ? 1 : 0); }).recycle();
    }

    @Override
    public void resetState() throws RemoteException {
        call(ServiceStub.TRANSACTION_resetState, null).recycle();
    }

    @Override
    public void updateMessageStatus(final MessageItem item, final int type) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateMessageStatus, d -> { writeParcelable(d, item); d.writeInt(type); }).recycle();
    }

    @Override
    public void deleteNotification2(final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteNotification2, d -> d.writeLong(notificationId)).recycle();
    }

    @Override
    public void markMessageRead(final String messageId) throws RemoteException {
        call(ServiceStub.TRANSACTION_markMessageRead, d -> d.writeString(messageId)).recycle();
    }

    @Override
    public void placeCall(final boolean audioOnly, final RemoteUri callbackUri, final PeerType peerType, final CallMode callMode, final String number, final String displayName, final String remoteUri, final String strNonce, final boolean registered) throws RemoteException {
        call(ServiceStub.TRANSACTION_placeCall, d -> { d.writeInt(audioOnly ? 1 : 0); writeParcelable(d, callbackUri); writeParcelable(d, peerType); writeParcelable(d, callMode); d.writeString(number); d.writeString(displayName); d.writeString(remoteUri); d.writeString(strNonce); d.writeInt(registered ? 1 : 0); }).recycle();
    }

    @Override
    public void createShare(final String packageName, final long timestamp, final String title, final boolean eventType) throws RemoteException {
        call(ServiceStub.TRANSACTION_createShare, d -> { d.writeString(packageName); d.writeLong(timestamp); d.writeString(title); d.writeInt(eventType ? 1 : 0); }).recycle();
    }

    @Override
    public void answerCall2(final RemoteUri callbackUri, final PeerType peerType, final CallMode callMode, final String number, final String displayName, final String remoteUri, final String strNonce) throws RemoteException {
        call(ServiceStub.TRANSACTION_answerCall2, d -> { writeParcelable(d, callbackUri); writeParcelable(d, peerType); writeParcelable(d, callMode); d.writeString(number); d.writeString(displayName); d.writeString(remoteUri); d.writeString(strNonce); }).recycle();
    }

    @Override
    public void hangUp() throws RemoteException {
        call(ServiceStub.TRANSACTION_hangUp, null).recycle();
    }

    @Override
    public java.util.List<Album> getAlbums(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getAlbums, d -> d.writeLong(circleId));
        try { return r.createTypedArrayList(Album.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public BaiduAccount getBaiduAccount(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getBaiduAccount, d -> d.writeLong(circleId));
        try { return r.readInt() != 0 ? BaiduAccount.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public List<IotDevice> getIotDevices(final long nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getIotDevices, d -> d.writeLong(nemoId));
        try { return r.createTypedArrayList(IotDevice.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public KeyNemoEvent getNemoEvent(final long eventId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNemoEvent, d -> d.writeLong(eventId));
        try { return r.readInt() != 0 ? KeyNemoEvent.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public LayerOperation getLayerOperation() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getLayerOperation, null);
        try { return r.readInt() != 0 ? LayerOperation.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public Map getDeviceMap() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getDeviceMap, null);
        try { return r.readHashMap(getClass().getClassLoader()); } finally { r.recycle(); }
    }

    @Override
    public Map getCircleMap() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircleMap, null);
        try { return r.readHashMap(getClass().getClassLoader()); } finally { r.recycle(); }
    }

    @Override
    public void setUserFlag(final String name, final boolean type) throws RemoteException {
        call(ServiceStub.TRANSACTION_setUserFlag, d -> { d.writeString(name); d.writeInt(type ? 1 : 0); }).recycle();
    }

    @Override
    public List<NemoCircle> getCircleList() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircleList, null);
        try { return r.createTypedArrayList(NemoCircle.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public NemoCircle getCircle(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircle, d -> d.writeLong(circleId));
        try { return r.readInt() != 0 ? NemoCircle.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public NemoCircle getCircleDetail(final long circleId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getCircleDetail, d -> d.writeLong(circleId));
        try { return r.readInt() != 0 ? NemoCircle.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public List<ShareModel> getShares(final long nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getShares, d -> d.writeLong(nemoId));
        try { return r.createTypedArrayList(ShareModel.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public List<NemoCircle> getAllCircles() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getAllCircles, null);
        try { return r.createTypedArrayList(NemoCircle.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public NemoVersion getVersion(final long nemoType) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getVersion, d -> d.writeLong(nemoType));
        try { return r.readInt() != 0 ? NemoVersion.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public void setVersionNote(final long notificationId, final String note) throws RemoteException {
        call(ServiceStub.TRANSACTION_setVersionNote, d -> { d.writeLong(notificationId); d.writeString(note); }).recycle();
    }

    @Override
    public NemoNettoolAdvice getNettoolAdvice(final long notificationId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getNettoolAdvice, d -> d.writeLong(notificationId));
        try { return r.readInt() != 0 ? NemoNettoolAdvice.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public List<UploadFile> getUploadFiles2(final long nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getUploadFiles2, d -> d.writeLong(nemoId));
        try { return r.createTypedArrayList(UploadFile.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public void deleteUploadFile2(final String filename) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteUploadFile2, d -> d.writeString(filename)).recycle();
    }

    @Override
    public void sendFeedback2(final String message) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendFeedback2, d -> d.writeString(message)).recycle();
    }

    @Override
    public List<VodFile> getVodFilesFor(final long nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getVodFilesFor, d -> d.writeLong(nemoId));
        try { return r.createTypedArrayList(VodFile.CREATOR); } finally { r.recycle(); }
    }

    @Override
    public WelcomeOperation getWelcomeOperation() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_getWelcomeOperation, null);
        try { return r.readInt() != 0 ? WelcomeOperation.CREATOR.createFromParcel(r) : null; } finally { r.recycle(); }
    }

    @Override
    public void clearCallHistory() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearCallHistory, null).recycle();
    }

    @Override
    public void resetPassword() throws RemoteException {
        call(ServiceStub.TRANSACTION_resetPassword, null).recycle();
    }

    @Override
    public void reportIssue(final int processed, final String message, final int count, final List<String> paths) throws RemoteException {
        call(ServiceStub.TRANSACTION_reportIssue, d -> { d.writeInt(processed); d.writeString(message); d.writeInt(count); d.writeStringList(paths); }).recycle();
    }

    @Override
    public void updateAlias(final long notificationId, final String reason, final long circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateAlias, d -> { d.writeLong(notificationId); d.writeString(reason); d.writeLong(circleId); }).recycle();
    }

    @Override
    public void registerDevice(final RegisterParams params) throws RemoteException {
        call(ServiceStub.TRANSACTION_registerDevice, d -> writeParcelable(d, params)).recycle();
    }

    @Override
    public void registerMessenger(final android.os.Messenger messenger) throws RemoteException {
        call(ServiceStub.TRANSACTION_registerMessenger, d -> writeParcelable(d, messenger)).recycle();
    }

    @Override
    public void requestCallback(final long number) throws RemoteException {
        call(ServiceStub.TRANSACTION_requestCallback, d -> d.writeLong(number)).recycle();
    }

    @Override
    public void ackEvent(final long eventId) throws RemoteException {
        call(ServiceStub.TRANSACTION_ackEvent, d -> d.writeLong(eventId)).recycle();
    }

    @Override
    public void cancelShare(final long shareUserId) throws RemoteException {
        call(ServiceStub.TRANSACTION_cancelShare, d -> d.writeLong(shareUserId)).recycle();
    }

    @Override
    public void cancelInvite(final long callId) throws RemoteException {
        call(ServiceStub.TRANSACTION_cancelInvite, d -> d.writeLong(callId)).recycle();
    }

    @Override
    public void linkAccount(final long nemoId, final long deviceId) throws RemoteException {
        call(ServiceStub.TRANSACTION_linkAccount, d -> { d.writeLong(nemoId); d.writeLong(deviceId); }).recycle();
    }

    @Override
    public void updateTimeRange(final long notificationId, final long nemoType, final long timestamp, final long circleId, final String title) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateTimeRange, d -> { d.writeLong(notificationId); d.writeLong(nemoType); d.writeLong(timestamp); d.writeLong(circleId); d.writeString(title); }).recycle();
    }

    @Override
    public void setPermission(final long circleId, final boolean enabled, final int type) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPermission, d -> { d.writeLong(circleId); d.writeInt(enabled ? 1 : 0); d.writeInt(type); }).recycle();
    }

    @Override
    public void clearPreference(final String key) throws RemoteException {
        call(ServiceStub.TRANSACTION_clearPreference, d -> d.writeString(key)).recycle();
    }

    @Override
    public void setPreference(final String key, final String value) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPreference, d -> { d.writeString(key); d.writeString(value); }).recycle();
    }

    @Override
    public void addContact(final String number, final String alias, final String type) throws RemoteException {
        call(ServiceStub.TRANSACTION_addContact, d -> { d.writeString(number); d.writeString(alias); d.writeString(type); }).recycle();
    }

    @Override
    public void removeContact(final String alias, final String phoneNumber) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeContact, d -> { d.writeString(alias); d.writeString(phoneNumber); }).recycle();
    }

    @Override
    public void renameContact(final String number, final String alias) throws RemoteException {
        call(ServiceStub.TRANSACTION_renameContact, d -> { d.writeString(number); d.writeString(alias); }).recycle();
    }

    @Override
    public void selectContact(final String number) throws RemoteException {
        call(ServiceStub.TRANSACTION_selectContact, d -> d.writeString(number)).recycle();
    }

    @Override
    public void updateProfile(final String title, final String number, final String phoneNumber, final String nickname) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateProfile, d -> { d.writeString(title); d.writeString(number); d.writeString(phoneNumber); d.writeString(nickname); }).recycle();
    }

    @Override
    public void dismissCall(final long number) throws RemoteException {
        call(ServiceStub.TRANSACTION_dismissCall, d -> d.writeLong(number)).recycle();
    }

    @Override
    public void setCallTarget(final String strNonce) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCallTarget, d -> d.writeString(strNonce)).recycle();
    }

    @Override
    public void setCallTarget(final long friendId0, final long friendId1, final String strSsid, final boolean hasPassword) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCallTarget2, d -> { d.writeLong(friendId0); d.writeLong(friendId1); d.writeString(strSsid); d.writeInt(hasPassword ? 1 : 0); }).recycle();
    }

    @Override
    public void startPlayback() throws RemoteException {
        call(ServiceStub.TRANSACTION_startPlayback, null).recycle();
    }

    @Override
    public void updateCommunityRules(final long circleId, final String token, final long nemoId, final CommunityRules[] rules) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCommunityRules, d -> { d.writeLong(circleId); d.writeString(token); d.writeLong(nemoId); d.writeTypedArray(rules, 0); }).recycle();
    }

    @Override
    public void leaveCircle(final long circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_leaveCircle, d -> d.writeLong(circleId)).recycle();
    }

    @Override
    public void requestVideoStreams2(final List<VideoStreamRequest> requests) throws RemoteException {
        call(ServiceStub.TRANSACTION_requestVideoStreams2, d -> d.writeTypedList(requests)).recycle();
    }

    @Override
    public void pausePlayback() throws RemoteException {
        call(ServiceStub.TRANSACTION_refreshDevices, null).recycle();
    }

    @Override
    public void stopPlayback() throws RemoteException {
        call(ServiceStub.TRANSACTION_stopPlayback, null).recycle();
    }

    @Override
    public void setVolumeLevel(final long deviceId, final float volume, final boolean muted, final boolean speaker) throws RemoteException {
        call(ServiceStub.TRANSACTION_setVolumeLevel, d -> { d.writeLong(deviceId); d.writeFloat(volume); d.writeInt(muted ? 1 : 0); d.writeInt(speaker ? 1 : 0); }).recycle();
    }

    @Override
    public void resumeCall2() throws RemoteException {
        call(ServiceStub.TRANSACTION_resumeCall2, null).recycle();
    }

    @Override
    public void saveCallRecord2(final CallRecord callRecord) throws RemoteException {
        call(ServiceStub.TRANSACTION_saveCallRecord2, d -> writeParcelable(d, callRecord)).recycle();
    }

    @Override
    public void addNotification(final Notification item) throws RemoteException {
        call(ServiceStub.TRANSACTION_addNotification, d -> writeParcelable(d, item)).recycle();
    }

    @Override
    public void clearCacheFor(final String name) throws RemoteException {
        call(ServiceStub.TRANSACTION_clearCacheFor, d -> d.writeString(name)).recycle();
    }

    @Override
    public void sendCommand(final String command, final String notificationId, final String circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendCommand, d -> { d.writeString(command); d.writeString(notificationId); d.writeString(circleId); }).recycle();
    }

    @Override
    public void sendCommandTo(final String to, final String body, final String extra) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendCommandTo, d -> { d.writeString(to); d.writeString(body); d.writeString(extra); }).recycle();
    }

    @Override
    public void cancelPendingCommand(final long callId) throws RemoteException {
        call(ServiceStub.TRANSACTION_cancelPendingCommand, d -> d.writeLong(callId)).recycle();
    }

    @Override
    public void updateNotification(final Notification item) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateNotification, d -> writeParcelable(d, item)).recycle();
    }

    @Override
    public void selectAccount(final String username) throws RemoteException {
        call(ServiceStub.TRANSACTION_selectAccount, d -> d.writeString(username)).recycle();
    }

    @Override
    public void shareWithList(final String videoFile, final java.util.List<String> friendIds, final String shareDesc, final int playIndex) throws RemoteException {
        call(ServiceStub.TRANSACTION_shareWithList, d -> { d.writeString(videoFile); d.writeStringList(friendIds); d.writeString(shareDesc); d.writeInt(playIndex); }).recycle();
    }

    @Override
    public void sendMessage(final MessageItem message) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendMessage, d -> writeParcelable(d, message)).recycle();
    }

    @Override
    public void setWindowSize(final String notificationId, final int innerWidth, final int outerWidth) throws RemoteException {
        call(ServiceStub.TRANSACTION_setWindowSize, d -> { d.writeString(notificationId); d.writeInt(innerWidth); d.writeInt(outerWidth); }).recycle();
    }

    @Override
    public void retractMessage(final MessageItem item) throws RemoteException {
        call(ServiceStub.TRANSACTION_retractMessage, d -> writeParcelable(d, item)).recycle();
    }

    @Override
    public void setUserSlot(final String name, final long callId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setUserSlot, d -> { d.writeString(name); d.writeLong(callId); }).recycle();
    }

    @Override
    public void setNotificationsEnabled(final boolean subscribed) throws RemoteException {
        call(ServiceStub.TRANSACTION_setNotificationsEnabled, d -> d.writeInt(subscribed ? 1 : 0)).recycle();
    }

    @Override
    public void setMemberLevel(final long type, final int level) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMemberLevel, d -> { d.writeLong(type); d.writeInt(level); }).recycle();
    }

    @Override
    public void setStatusText(final String message) throws RemoteException {
        call(ServiceStub.TRANSACTION_setStatusText, d -> d.writeString(message)).recycle();
    }

    @Override
    public void setSpeakerEnabled(final boolean status) throws RemoteException {
        call(ServiceStub.TRANSACTION_setSpeakerEnabled, d -> d.writeInt(status ? 1 : 0)).recycle();
    }

    @Override
    public void setDisplayMode(final int mode) throws RemoteException {
        call(ServiceStub.TRANSACTION_setDisplayMode, d -> d.writeInt(mode)).recycle();
    }

    @Override
    public void setCameraEnabled(final boolean status) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCameraEnabled, d -> d.writeInt(status ? 1 : 0)).recycle();
    }

    @Override
    public void setMicEnabled(final boolean status) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMicEnabled, d -> d.writeInt(status ? 1 : 0)).recycle();
    }

    @Override
    public void setFieldState(final int index, final String deviceName, final boolean defaultVolume) throws RemoteException {
        call(ServiceStub.TRANSACTION_setFieldState, d -> { d.writeInt(index); d.writeString(deviceName); d.writeInt(defaultVolume ? 1 : 0); }).recycle();
    }

    @Override
    public void setBitrate(final int videoEnabled) throws RemoteException {
        call(ServiceStub.TRANSACTION_setBitrate, d -> d.writeInt(videoEnabled)).recycle();
    }

    @Override
    public void setResolution(final int width, final String height) throws RemoteException {
        call(ServiceStub.TRANSACTION_setClipboard, d -> { d.writeInt(width); d.writeString(height); }).recycle();
    }

    @Override
    public void setFrameRate(final int rate) throws RemoteException {
        call(ServiceStub.TRANSACTION_setFrameRate, d -> d.writeInt(rate)).recycle();
    }

    @Override
    public boolean isMicEnabled() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isMicEnabled, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void uploadCommunityFile(final String path, final String serialNumber, final long key, final CommunityRules[] rules) throws RemoteException {
        call(ServiceStub.TRANSACTION_uploadCommunityFile, d -> { d.writeString(path); d.writeString(serialNumber); d.writeLong(key); d.writeTypedArray(rules, 0); }).recycle();
    }

    @Override
    public boolean isCameraEnabled() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isCameraEnabled, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void setRecordingEnabled(final boolean recording) throws RemoteException {
        call(ServiceStub.TRANSACTION_setRecordingEnabled, d -> d.writeInt(recording ? 1 : 0)).recycle();
    }

    @Override
    public void setDeviceName(final long windowId, final String code) throws RemoteException {
        call(ServiceStub.TRANSACTION_setDeviceName, d -> { d.writeLong(windowId); d.writeString(code); }).recycle();
    }

    @Override
    public void resetCallState() throws RemoteException {
        call(ServiceStub.TRANSACTION_resetCallState, null).recycle();
    }

    @Override
    public void stopCallTimer() throws RemoteException {
        call(ServiceStub.TRANSACTION_stopCallTimer, null).recycle();
    }

    @Override
    public void finishSetup() throws RemoteException {
        call(ServiceStub.TRANSACTION_finishSetup, null).recycle();
    }

    @Override
    public void resetCache() throws RemoteException {
        call(ServiceStub.TRANSACTION_resetCache, null).recycle();
    }

    @Override
    public void setDisplayName(final String templateId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setDisplayName, d -> d.writeString(templateId)).recycle();
    }

    @Override
    public void removeMember(final long nemoId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeMember, d -> d.writeLong(nemoId)).recycle();
    }

    @Override
    public void loginAgain(final LoginParams params) throws RemoteException {
        call(ServiceStub.TRANSACTION_loginAgain, d -> writeParcelable(d, params)).recycle();
    }

    @Override
    public void updateMemberAlias(final long nemoId, final String message, final long friendId) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateMemberAlias, d -> { d.writeLong(nemoId); d.writeString(message); d.writeLong(friendId); }).recycle();
    }

    @Override
    public void unregisterMessenger(final android.os.Messenger messenger) throws RemoteException {
        call(ServiceStub.TRANSACTION_unregisterMessenger, d -> writeParcelable(d, messenger)).recycle();
    }

    @Override
    public void deleteMessages(final List<String> deviceId) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteMessages, d -> d.writeStringList(deviceId)).recycle();
    }

    @Override
    public void setRange(final long notificationId, final long screenSharingStatus) throws RemoteException {
        call(ServiceStub.TRANSACTION_setRange, d -> { d.writeLong(notificationId); d.writeLong(screenSharingStatus); }).recycle();
    }

    @Override
    public void clearSession() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearSession, null).recycle();
    }

    @Override
    public void restartService() throws RemoteException {
        call(ServiceStub.TRANSACTION_restartService, null).recycle();
    }

    @Override
    public void setSourceId(final String pin) throws RemoteException {
        call(ServiceStub.TRANSACTION_setSourceId, d -> d.writeString(pin)).recycle();
    }

    @Override
    public void setTargetName(final long friendId, final String targetName) throws RemoteException {
        call(ServiceStub.TRANSACTION_setTargetName, d -> { d.writeLong(friendId); d.writeString(targetName); }).recycle();
    }

    @Override
    public void clearState() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearState, null).recycle();
    }

    @Override
    public void setToken(final String token) throws RemoteException {
        call(ServiceStub.TRANSACTION_setToken, d -> d.writeString(token)).recycle();
    }

    @Override
    public void removeToken(final String token) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeToken, d -> d.writeString(token)).recycle();
    }

    @Override
    public void setPassword(final long nemoId, final String token) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPassword, d -> { d.writeLong(nemoId); d.writeString(token); }).recycle();
    }

    @Override
    public void setExpiry(final String token, final long code) throws RemoteException {
        call(ServiceStub.TRANSACTION_setExpiry, d -> { d.writeString(token); d.writeLong(code); }).recycle();
    }

    @Override
    public void setStartTime(final String departmentId, final long token) throws RemoteException {
        call(ServiceStub.TRANSACTION_setStartTime, d -> { d.writeString(departmentId); d.writeLong(token); }).recycle();
    }

    @Override
    public void setEndTime(final long token) throws RemoteException {
        call(ServiceStub.TRANSACTION_setEndTime, d -> d.writeLong(token)).recycle();
    }

    @Override
    public void setLabel(final long nemoId, final String token) throws RemoteException {
        call(ServiceStub.TRANSACTION_setLabel, d -> { d.writeLong(nemoId); d.writeString(token); }).recycle();
    }

    @Override
    public void deleteCircle(final long circleId) throws RemoteException {
        call(ServiceStub.TRANSACTION_deleteCircle, d -> d.writeLong(circleId)).recycle();
    }

    @Override
    public void clearAlbums() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearAlbums, null).recycle();
    }

    @Override
    public void removeNotificationItem(final Notification notification) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeNotificationItem, d -> writeParcelable(d, notification)).recycle();
    }

    @Override
    public void clearDevices() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearDevices, null).recycle();
    }

    @Override
    public void removeDeviceById(final long userId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeDeviceById, d -> d.writeLong(userId)).recycle();
    }

    @Override
    public void clearShares() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearShares, null).recycle();
    }

    @Override
    public void removeShareById(final long shareUserId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeShareById, d -> d.writeLong(shareUserId)).recycle();
    }

    @Override
    public void setAvatarUrl(final String url) throws RemoteException {
        call(ServiceStub.TRANSACTION_setAvatarUrl, d -> d.writeString(url)).recycle();
    }

    @Override
    public void setCoverId(final String deviceToken, final long notificationId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCoverId, d -> { d.writeString(deviceToken); d.writeLong(notificationId); }).recycle();
    }

    @Override
    public void applyWelcomeOperation(final WelcomeOperation operation) throws RemoteException {
        call(ServiceStub.TRANSACTION_applyWelcomeOperation, d -> writeParcelable(d, operation)).recycle();
    }

    @Override
    public void setDefaultCallMode(final CallMode mode) throws RemoteException {
        call(ServiceStub.TRANSACTION_setDefaultCallMode, d -> writeParcelable(d, mode)).recycle();
    }

    @Override
    public void updateCallDetails(final long windowId, final long friendId, final String strNonce, final String strBssid, final String strSsid, final String strNotification, final long timestamp) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCallDetails, d -> { d.writeLong(windowId); d.writeLong(friendId); d.writeString(strNonce); d.writeString(strBssid); d.writeString(strSsid); d.writeString(strNotification); d.writeLong(timestamp); }).recycle();
    }

    @Override
    public void setSize(final String path, final int width, final int subNemoType) throws RemoteException {
        call(ServiceStub.TRANSACTION_setSize, d -> { d.writeString(path); d.writeInt(width); d.writeInt(subNemoType); }).recycle();
    }

    @Override
    public void setIndexList(final long nemoId, final int[] indexList) throws RemoteException {
        call(ServiceStub.TRANSACTION_setIndexList, d -> { d.writeLong(nemoId); d.writeIntArray(indexList); }).recycle();
    }

    @Override
    public void uploadBytes(final long nemoType, final byte[] picData) throws RemoteException {
        call(ServiceStub.TRANSACTION_uploadBytes, d -> { d.writeLong(nemoType); d.writeByteArray(picData); }).recycle();
    }

    @Override
    public void setFilePath(final long nemoType, final String filePath) throws RemoteException {
        call(ServiceStub.TRANSACTION_setFilePath, d -> { d.writeLong(nemoType); d.writeString(filePath); }).recycle();
    }

    @Override
    public void uploadAvatar(final byte[] avatar) throws RemoteException {
        call(ServiceStub.TRANSACTION_uploadAvatar, d -> d.writeByteArray(avatar)).recycle();
    }

    @Override
    public void uploadSnapshot(final byte[] snapshot) throws RemoteException {
        call(ServiceStub.TRANSACTION_uploadSnapshot, d -> d.writeByteArray(snapshot)).recycle();
    }

    @Override
    public void authorizeUnicom(final UnicomAuthReq authReq) throws RemoteException {
        call(ServiceStub.TRANSACTION_authorizeUnicom, d -> writeParcelable(d, authReq)).recycle();
    }

    @Override
    public void updateRecord(final long id, final int nemoVersion, final String name, final long type) throws RemoteException {
        call(ServiceStub.TRANSACTION_updateRecord, d -> { d.writeLong(id); d.writeInt(nemoVersion); d.writeString(name); d.writeLong(type); }).recycle();
    }

    @Override
    public void setMemberList(final String tag, final long[] members, final String uuid) throws RemoteException {
        call(ServiceStub.TRANSACTION_setMemberList, d -> { d.writeString(tag); d.writeLongArray(members); d.writeString(uuid); }).recycle();
    }

    @Override
    public void setCallOptions(final boolean enabled, final int tailSignVersion, final RemoteUri uri, final PeerType peerType, final CallMode callMode, final boolean registered) throws RemoteException {
        call(ServiceStub.TRANSACTION_setCallOptions, d -> { d.writeInt(enabled ? 1 : 0); d.writeInt(tailSignVersion); writeParcelable(d, uri); writeParcelable(d, peerType); writeParcelable(d, callMode); d.writeInt(registered ? 1 : 0); }).recycle();
    }

    @Override
    public void setGroupLabel(final long groupId, final String groupName, final String creatorId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setGroupLabel, d -> { d.writeLong(groupId); d.writeString(groupName); d.writeString(creatorId); }).recycle();
    }

    @Override
    public void setGroupOwner(final String groupName, final long groupId, final String ownerId) throws RemoteException {
        call(ServiceStub.TRANSACTION_setGroupOwner, d -> { d.writeString(groupName); d.writeLong(groupId); d.writeString(ownerId); }).recycle();
    }

    @Override
    public void clearAll() throws RemoteException {
        call(ServiceStub.TRANSACTION_clearAll, null).recycle();
    }

    @Override
    public void setSelection(final int windowId, final List<String> mergeDevices) throws RemoteException {
        call(ServiceStub.TRANSACTION_setSelection, d -> { d.writeInt(windowId); d.writeStringList(mergeDevices); }).recycle();
    }

    @Override
    public void selectItem(final long nemoId) throws RemoteException {
        call(ServiceStub.TRANSACTION_selectItem, d -> d.writeLong(nemoId)).recycle();
    }

    @Override
    public void setModeFor(final int windowIndex, final CallMode mode) throws RemoteException {
        call(ServiceStub.TRANSACTION_setModeFor, d -> { d.writeInt(windowIndex); writeParcelable(d, mode); }).recycle();
    }

    @Override
    public void setRange2(final long subtype, final long nemoType) throws RemoteException {
        call(ServiceStub.TRANSACTION_setRange2, d -> { d.writeLong(subtype); d.writeLong(nemoType); }).recycle();
    }

    @Override
    public void setPair(final String uuid, final String path) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPair, d -> { d.writeString(uuid); d.writeString(path); }).recycle();
    }

    @Override
    public void setTriple(final String windowId, final String roleType, final String nickname) throws RemoteException {
        call(ServiceStub.TRANSACTION_setTriple, d -> { d.writeString(windowId); d.writeString(roleType); d.writeString(nickname); }).recycle();
    }

    @Override
    public void setPairFlag(final String uuid, final String path, final boolean tailSignVersion) throws RemoteException {
        call(ServiceStub.TRANSACTION_setPairFlag, d -> { d.writeString(uuid); d.writeString(path); d.writeInt(tailSignVersion ? 1 : 0); }).recycle();
    }

    @Override
    public boolean isEnabledFor(final int nemoId) throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isFeatureEnabled, d -> d.writeInt(nemoId));
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isSpeakerEnabled, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public boolean isActive() throws RemoteException {
        Parcel r = call(ServiceStub.TRANSACTION_isFirstLaunch, null);
        try { return r.readInt() != 0; } finally { r.recycle(); }
    }

    @Override
    public void selectByName(final String roleType) throws RemoteException {
        call(ServiceStub.TRANSACTION_selectByName, d -> d.writeString(roleType)).recycle();
    }

    @Override
    public void contentStop(final int callIndex) throws RemoteException {
        call(ServiceStub.TRANSACTION_contentStop, d -> d.writeInt(callIndex)).recycle();
    }

    @Override
    public void removeIotDevicesByNemoId(final long nemoId) throws RemoteException {
        call(ServiceStub.TRANSACTION_removeIotDevicesByNemoId, d -> d.writeLong(nemoId)).recycle();
    }

    @Override
    public void downloadVoiceHistoryFile(final long voiceId, final String path, final String target) throws RemoteException {
        call(ServiceStub.TRANSACTION_downloadVoiceHistoryFile, d -> { d.writeLong(voiceId); d.writeString(path); d.writeString(target); }).recycle();
    }

    @Override
    public void sendUnlockKidsGuard(final long deviceId, final int status) throws RemoteException {
        call(ServiceStub.TRANSACTION_sendUnlockKidsGuard, d -> { d.writeLong(deviceId); d.writeInt(status); }).recycle();
    }

    @Override
    public void reportPromotion(final String type, final String promotionId) throws RemoteException {
        call(ServiceStub.TRANSACTION_reportPromotion, d -> { d.writeString(type); d.writeString(promotionId); }).recycle();
    }

    @Override
    public void updateCallRecordHasRead() throws RemoteException {
        call(ServiceStub.TRANSACTION_updateCallRecordHasRead, null).recycle();
    }

    @Override
    public void loadAlbum(final long nemoId) throws RemoteException {
        call(ServiceStub.TRANSACTION_loadAlbum, d -> d.writeLong(nemoId)).recycle();
    }
}
