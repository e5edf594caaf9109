/*
 * Declares a Binder interface with no state or logic of its own. A client calls these methods on a
 * proxy, and the object implementing the interface in another process receives them. Because it
 * extends android.os.IInterface, every implementer must also supply asBinder(), which is the
 * handle passed between processes. Arguments and results are primitives, String, primitive and
 * model arrays, List, raw Map, android.os.Messenger and model objects from the imported packages.
 * These are the kinds of values a Binder transaction can carry.
 */
package android.aidl;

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

/**
 * Every method here is abstract and the interface holds no fields, so any implementer, a Binder
 * stub included, must provide every method plus the inherited asBinder(). Each declared
 * android.os.RemoteException means a call can fail in transit, for example with its
 * DeadObjectException subclass once the remote process is gone, and every call site has to catch
 * or rethrow it.
 */
public interface INemoCallService extends android.os.IInterface
{
    public void setAccountCredentials(String username, String password) throws android.os.RemoteException;
    public void logout2() throws android.os.RemoteException;
    /**
     * The int comes first and three String values follow. The compiler cannot tell number,
     * displayName and callerId apart, so a call that swaps two of them still compiles and sends
     * the wrong text.
     */
    public void startCall(int attemptLimit, boolean hidden, String number, String displayName, String callerId) throws android.os.RemoteException;
    public void endCall() throws android.os.RemoteException;
    public void setCallMode(int mode) throws android.os.RemoteException;
    public void setVolume(int level) throws android.os.RemoteException;
    public long getCallDuration() throws android.os.RemoteException;
    public long getServerTime() throws android.os.RemoteException;
    public long getNemoIdFor(long nemoType) throws android.os.RemoteException;
    public long getUserId() throws android.os.RemoteException;
    public long getCircleIdFor(long nemoId) throws android.os.RemoteException;
    /**
     * Both ids are long with nothing to distinguish them by type, so joinCircle(a, b) and
     * joinCircle(b, a) both compile; keep the firstId, secondId order at every call site.
     */
    public void joinCircle(long firstId, long secondId) throws android.os.RemoteException;
    public void setCircleName(long circleId, String name, long ownerId) throws android.os.RemoteException;
    public void bindDevice2(String serialNumber, long ownerId) throws android.os.RemoteException;
    public void clearCache() throws android.os.RemoteException;
    public void inviteMember(long circleId, long memberId, String email) throws android.os.RemoteException;
    /**
     * The collections travel as a typed List of NemoCircleCollModel, so each element must be an
     * object the transaction can write; a List with one such element is sent whole in a single
     * call.
     */
    public void updateCircleCollections(long circleId, java.util.List<NemoCircleCollModel> collections) throws android.os.RemoteException;
    public void removeFavorite(String tag) throws android.os.RemoteException;
    /**
     * Four long values in a row (notificationId, startTime, endTime, circleId) mean a misplaced
     * argument is not caught at compile time. Passing 1000, 2000, 3000, 7 puts 2000 and 3000 in
     * the range and 7 in circleId.
     */
    public void updateScheduleRange(long notificationId, long startTime, long endTime, long circleId) throws android.os.RemoteException;
    public void deleteAlbum(long notificationId) throws android.os.RemoteException;
    public void renameAlbum(long notificationId, String title) throws android.os.RemoteException;
    public void markRead(long notificationId) throws android.os.RemoteException;
    public void requestSmsCode(String phone, String countryCode, int codeType) throws android.os.RemoteException;
    public void updateDeviceNote(long notificationId, String note, String title) throws android.os.RemoteException;
    public void setLanguage(int languageId, String languageTag) throws android.os.RemoteException;
    public void setNickname(String nickname) throws android.os.RemoteException;
    public void sendMessageTo(String first, String second, long messageId) throws android.os.RemoteException;
    public void loginWithParams(LoginParams params) throws android.os.RemoteException;
    public void setAutoAnswer(boolean enabled) throws android.os.RemoteException;
    public void setMuteMode(boolean muted) throws android.os.RemoteException;
    public void dismissNotification(long notificationId) throws android.os.RemoteException;
    public void updateMemberRole(long notificationId, String devicePin) throws android.os.RemoteException;
    /**
     * The FECCCommand object sits between two int values, vendorId and duration, so those two can
     * be swapped without a compile error.
     */
    public void sendFeccCommand(int vendorId, FECCCommand command, int duration) throws android.os.RemoteException;
    public void resetDevice() throws android.os.RemoteException;
    public void setPrivacyTimeout(long circleId, long startTime, long timeout) throws android.os.RemoteException;
    public void cancelCall(long callId) throws android.os.RemoteException;
    public String getDeviceToken(long notificationId) throws android.os.RemoteException;
    public List<Notification> getNotifications() throws android.os.RemoteException;
    public void acceptInvitation(long count) throws android.os.RemoteException;
    public void refreshSession() throws android.os.RemoteException;
    public void setRegion(String packageName) throws android.os.RemoteException;
    public void removeShare(long shareUserId) throws android.os.RemoteException;
    public void setTimezone(String timezone) throws android.os.RemoteException;
    public List<CallRecord> getCallRecords() throws android.os.RemoteException;
    public CallRecord getCallRecordById(String trackingId) throws android.os.RemoteException;
    public void setStatusCode(String status, int code) throws android.os.RemoteException;
    public void stopRecording2() throws android.os.RemoteException;
    public int getRecordingState() throws android.os.RemoteException;
    /**
     * The nemoIds go as a long[], so the receiving side gets its own array in the parcel and
     * changes it makes are not seen in the caller's array.
     */
    public void updatePrivacy(long circleId, String name, long[] nemoIds, NemoPrivacy privacy) throws android.os.RemoteException;
    public UserProfile getUserProfile(long userId) throws android.os.RemoteException;
    public List<UserProfile> getUserProfiles() throws android.os.RemoteException;
    public int getUnreadCount() throws android.os.RemoteException;
    public UserDevice getUserDevice(long deviceId) throws android.os.RemoteException;
    public String getAccessToken() throws android.os.RemoteException;
    public List<UserDevice> getUserDevices() throws android.os.RemoteException;
    public void setDeviceAlias(long deviceId, String alias) throws android.os.RemoteException;
    public void clearNotifications2() throws android.os.RemoteException;
    public void removeNotification(long notificationId) throws android.os.RemoteException;
    public java.util.List<MessageItem> getMessages(String threadId) throws android.os.RemoteException;
    public IMSessionData getImSession(String fileName) throws android.os.RemoteException;
    public void clearMessages() throws android.os.RemoteException;
    public List<KeyNemoEvent> getNemoEvents(long circleId) throws android.os.RemoteException;
    public LoginResponse getLoginResponse2() throws android.os.RemoteException;
    public Promotion getPromotion() throws android.os.RemoteException;
    public UserDevice getCurrentDevice() throws android.os.RemoteException;
    public LoginResponse getLastLogin() throws android.os.RemoteException;
    public UserProfile getCurrentProfile() throws android.os.RemoteException;
    public int getPendingCount() throws android.os.RemoteException;
    public java.util.List<UserDevice> getDeviceList() throws android.os.RemoteException;
    public java.util.List<NemoCircle> getCircles() throws android.os.RemoteException;
    public VodStorageSpace getStorageSpace() throws android.os.RemoteException;
    public NetworkState getNetworkState() throws android.os.RemoteException;
    public java.util.List<Notification> getAllNotifications2() throws android.os.RemoteException;
    public java.util.List<Notification> getNotificationsFor(long notificationId) throws android.os.RemoteException;
    /**
     * The rules go as a CommunityRules array rather than a List. Both salt and token are String
     * and sit next to name, so the order name, salt, token must be kept by hand.
     */
    public void createCommunity(long circleId, String name, String salt, String token, CommunityRules[] rules) throws android.os.RemoteException;
    public java.util.List<Notification> getNotificationsSince(long lastUpdate) throws android.os.RemoteException;
    public CallSession getCurrentCallSession() throws android.os.RemoteException;
    public boolean isDeviceOnline(long user) throws android.os.RemoteException;
    public void deleteMessage(String messageId) throws android.os.RemoteException;
    public void setMessageFlags(String messageId, boolean read, boolean starred) throws android.os.RemoteException;
    /**
     * Same leading arguments as setMessageFlags plus a trailing String. Because the two methods
     * have different names, Java never chooses between them by argument count; the caller picks
     * the method explicitly.
     */
    public void setMessageFlagsWithReason(String messageId, boolean read, boolean starred, String type) throws android.os.RemoteException;
    public int getSessionCount() throws android.os.RemoteException;
    public void disconnect() throws android.os.RemoteException;
    public boolean isLoggedIn() throws android.os.RemoteException;
    /**
     * Returns a raw Map with no type arguments, so the compiler checks neither keys nor values.
     * Callers must cast each entry, and a wrong cast fails only at run time with a
     * ClassCastException.
     */
    public Map getSettingsMap() throws android.os.RemoteException;
    public void reloadConfig() throws android.os.RemoteException;
    public UserConfig getUserConfig2() throws android.os.RemoteException;
    public Config getConfig(long notificationId) throws android.os.RemoteException;
    public void pauseSync() throws android.os.RemoteException;
    public void resumeSync() throws android.os.RemoteException;
    public VodFile getVodFile(long circleId) throws android.os.RemoteException;
        /**
         * Has the same shape as getNemoEvents, one long in and a List of KeyNemoEvent out. Only
         * the method name tells the two apart at a call site.
         */
        public List<KeyNemoEvent> getNemoEventsFor(long id) throws android.os.RemoteException;
        public java.util.List<VodFile> getVodFiles2() throws android.os.RemoteException;

        public String getSignedUrl(long eventId, String path) throws android.os.RemoteException;

        public void setQuota(long notificationId, int quotaType, long quotaLimit) throws android.os.RemoteException;
        public void removeDevice(String serialNumber) throws android.os.RemoteException;
        public void selectDevice(String deviceId) throws android.os.RemoteException;
        public void unbindDevice(String serialNumber) throws android.os.RemoteException;
        public void updateCommunity(long circleId, long nemoId, String name, CommunityRules[] rules) throws android.os.RemoteException;
        public boolean isMuted() throws android.os.RemoteException;
        public boolean isMember(long circleId) throws android.os.RemoteException;
        public boolean isRecording() throws android.os.RemoteException;
        public void startSync() throws android.os.RemoteException;
        public void setIotDevices(List<IotDevice> devices) throws android.os.RemoteException;
        public void updateMemberPrivacy(String name, long[] circleIds, NemoPrivacy privacy) throws android.os.RemoteException;
        public boolean isConnected() throws android.os.RemoteException;
        public boolean isRegistered() throws android.os.RemoteException;
        public boolean isVerified() throws android.os.RemoteException;
        public boolean isAdmin() throws android.os.RemoteException;
        public boolean isCircleOwner(long notificationId) throws android.os.RemoteException;
        public boolean isSharingEnabled() throws android.os.RemoteException;
        public java.util.List<MessageItem> getMessagesInRange(String path, long notificationId, long watchedSeconds) throws android.os.RemoteException;
        /**
         * The three long arguments are circleId, start and end in that order. A call such as
         * getNotificationsInRange(5, 100, 200) asks for circle 5 with bounds 100 and 200, and
         * swapping any two still compiles.
         */
        public List<Notification> getNotificationsInRange(long circleId, long start, long end) throws android.os.RemoteException;
        public void registerAccount(LoginParams params) throws android.os.RemoteException;
        public void stopService() throws android.os.RemoteException;
        public void startService() throws android.os.RemoteException;
        public void joinGroup(long circleId) throws android.os.RemoteException;
        public boolean isReady() throws android.os.RemoteException;
        public void setOption(int code, boolean locked) throws android.os.RemoteException;
        public void setFlag(int type, boolean registered) throws android.os.RemoteException;
        public void resetState() throws android.os.RemoteException;
        public void updateMessageStatus(MessageItem item, int type) throws android.os.RemoteException;
        public void deleteNotification2(long notificationId) throws android.os.RemoteException;
        public void markMessageRead(String messageId) throws android.os.RemoteException;
        /**
         * Nine parameters, with a boolean at each end and four String values in a row (number,
         * displayName, remoteUri, strNonce). The leading audioOnly and trailing registered are
         * both boolean, so passing them in reverse order is not caught by the compiler.
         */
        public void placeCall(boolean audioOnly,
                              RemoteUri callbackUri,
                              PeerType peerType,
                              CallMode callMode,
                              String number,
                              String displayName,
                              String remoteUri,
                              String strNonce,
                              boolean registered) throws android.os.RemoteException;
        public void createShare(String packageName, long timestamp, String title, boolean eventType) throws android.os.RemoteException;
        /**
         * Takes the same seven middle parameters as placeCall, in the same order, without that
         * method's two boolean flags. Code that builds the arguments for one can reuse that order
         * for the other.
         */
        public void answerCall2(RemoteUri callbackUri, PeerType peerType, CallMode callMode, String number, String displayName, String remoteUri, String strNonce) throws android.os.RemoteException;
        public void hangUp() throws android.os.RemoteException;

        public java.util.List<Album> getAlbums(long circleId) throws android.os.RemoteException;
        public BaiduAccount getBaiduAccount(long circleId) throws android.os.RemoteException;
        public List<IotDevice> getIotDevices(long nemoId) throws android.os.RemoteException;
        public KeyNemoEvent getNemoEvent(long eventId) throws android.os.RemoteException;
        public LayerOperation getLayerOperation() throws android.os.RemoteException;
        /**
         * Like getSettingsMap, this returns a raw Map whose entry types are not checked. Callers
         * must cast each key and value themselves.
         */
        public Map getDeviceMap() throws android.os.RemoteException;
        /**
         * Another raw Map result. Casting entries is left to the caller, and a mismatch shows up
         * only as a ClassCastException at run time.
         */
        public Map getCircleMap() throws android.os.RemoteException;
        public void setUserFlag(String name, boolean type) throws android.os.RemoteException;
        public List<NemoCircle> getCircleList() throws android.os.RemoteException;
        public NemoCircle getCircle(long circleId) throws android.os.RemoteException;
        public NemoCircle getCircleDetail(long circleId) throws android.os.RemoteException;
        public List<ShareModel> getShares(long nemoId) throws android.os.RemoteException;
        public List<NemoCircle> getAllCircles() throws android.os.RemoteException;
        public NemoVersion getVersion(long nemoType) throws android.os.RemoteException;
        public void setVersionNote(long notificationId, String note) throws android.os.RemoteException;
        public NemoNettoolAdvice getNettoolAdvice(long notificationId) throws android.os.RemoteException;
        public List<UploadFile> getUploadFiles2(long nemoId) throws android.os.RemoteException;
        public void deleteUploadFile2(String filename) throws android.os.RemoteException;
        public void sendFeedback2(String message) throws android.os.RemoteException;
        public List<VodFile> getVodFilesFor(long nemoId) throws android.os.RemoteException;
        public WelcomeOperation getWelcomeOperation() throws android.os.RemoteException;
        public void clearCallHistory() throws android.os.RemoteException;
        public void resetPassword() throws android.os.RemoteException;
        /**
         * The int, String, int, List order lets the two int values, processed and count, be
         * swapped without a compile error. The List of String paths is sent element by element in
         * the same call.
         */
        public void reportIssue(int processed, String message, int count, List<String> paths) throws android.os.RemoteException;
        public void updateAlias(long notificationId, String reason, long circleId) throws android.os.RemoteException;
        public void registerDevice(RegisterParams params) throws android.os.RemoteException;
        /**
         * An android.os.Messenger wraps a Handler's Binder, so whichever process holds it can send
         * android.os.Message objects back to the Handler it wraps. Pass this same Messenger to
         * unregisterMessenger, which takes the same type.
         */
        public void registerMessenger(android.os.Messenger messenger) throws android.os.RemoteException;
        public void requestCallback(long number) throws android.os.RemoteException;
        public void ackEvent(long eventId) throws android.os.RemoteException;
        public void cancelShare(long shareUserId) throws android.os.RemoteException;
        public void cancelInvite(long callId) throws android.os.RemoteException;
        public void linkAccount(long nemoId, long deviceId) throws android.os.RemoteException;
        /**
         * Four long values and a trailing String. notificationId, nemoType, timestamp and circleId
         * must stay in this order because the types give no check.
         */
        public void updateTimeRange(long notificationId, long nemoType, long timestamp, long circleId, String title) throws android.os.RemoteException;
        public void setPermission(long circleId, boolean enabled, int type) throws android.os.RemoteException;
        public void clearPreference(String key) throws android.os.RemoteException;
        public void setPreference(String key, String value) throws android.os.RemoteException;
        public void addContact(String number, String alias, String type) throws android.os.RemoteException;
        public void removeContact(String alias, String phoneNumber) throws android.os.RemoteException;
        public void renameContact(String number, String alias) throws android.os.RemoteException;
        public void selectContact(String number) throws android.os.RemoteException;

        /**
         * All four arguments are String. updateProfile(title, number, phoneNumber, nickname)
         * compiles just as well with any two swapped, so the order has to be kept by hand.
         */
        public void updateProfile(String title, String number, String phoneNumber, String nickname) throws android.os.RemoteException;

        public void dismissCall(long number) throws android.os.RemoteException;

        /**
         * This overload takes one String. The four-argument setCallTarget below shares its name,
         * and Java picks between them purely by the argument list given at the call site.
         */
        public void setCallTarget(String strNonce) throws android.os.RemoteException;

        /**
         * Two long ids, a String and a boolean. A call with one String argument resolves to the
         * other overload, never to this one.
         */
        public void setCallTarget(long friendId0,
                                  long friendId1,
                                  String strSsid,
                                  boolean hasPassword) throws android.os.RemoteException;

        public void startPlayback() throws android.os.RemoteException;
        /**
         * Same trailing CommunityRules array as createCommunity and updateCommunity, but here the
         * String token comes before nemoId. Argument order differs between these three methods
         * even though they share types.
         */
        public void updateCommunityRules(long circleId, String token, long nemoId, CommunityRules[] rules) throws android.os.RemoteException;
        public void leaveCircle(long circleId) throws android.os.RemoteException;

        /**
         * Each VideoStreamRequest in the list is written into one transaction, so all requests in
         * a single call arrive together.
         */
        public void requestVideoStreams2(List<VideoStreamRequest> requests) throws android.os.RemoteException;

        public void pausePlayback() throws android.os.RemoteException;
        public void stopPlayback() throws android.os.RemoteException;
        /**
         * The long deviceId and float volume are followed by two adjacent boolean values, muted
         * and speaker, which can be swapped without a compile error.
         */
        public void setVolumeLevel(long deviceId, float volume, boolean muted, boolean speaker) throws android.os.RemoteException;
        public void resumeCall2() throws android.os.RemoteException;
        public void saveCallRecord2(CallRecord callRecord) throws android.os.RemoteException;
        public void addNotification(Notification item) throws android.os.RemoteException;
        public void clearCacheFor(String name) throws android.os.RemoteException;
        /**
         * All three arguments are String, including the two ids that other methods in this
         * interface take as long. A caller holding long ids must turn them into text before
         * calling.
         */
        public void sendCommand(String command, String notificationId, String circleId) throws android.os.RemoteException;
        public void sendCommandTo(String to, String body, String extra) throws android.os.RemoteException;
        public void cancelPendingCommand(long callId) throws android.os.RemoteException;
        public void updateNotification(Notification item) throws android.os.RemoteException;
        public void selectAccount(String username) throws android.os.RemoteException;
        /**
         * Mixes a String, a List of String friendIds, another String and an int. The two String
         * arguments, videoFile and shareDesc, are not distinguished by type.
         */
        public void shareWithList(String videoFile, java.util.List<String> friendIds, String shareDesc, int playIndex) throws android.os.RemoteException;
        public void sendMessage(MessageItem message) throws android.os.RemoteException;
        public void setWindowSize(String notificationId, int innerWidth, int outerWidth) throws android.os.RemoteException;
        public void retractMessage(MessageItem item) throws android.os.RemoteException;
        public void setUserSlot(String name, long callId) throws android.os.RemoteException;
        public void setNotificationsEnabled(boolean subscribed) throws android.os.RemoteException;
        public void setMemberLevel(long type, int level) throws android.os.RemoteException;
        public void setStatusText(String message) throws android.os.RemoteException;
        public void setSpeakerEnabled(boolean status) throws android.os.RemoteException;
        public void setDisplayMode(int mode) throws android.os.RemoteException;
        public void setCameraEnabled(boolean status) throws android.os.RemoteException;
        public void setMicEnabled(boolean status) throws android.os.RemoteException;
        public void setFieldState(int index, String deviceName, boolean defaultVolume) throws android.os.RemoteException;
        public void setBitrate(int videoEnabled) throws android.os.RemoteException;
        /**
         * The width is passed as an int and the height as a String, so callers need the two values
         * in different forms.
         */
        public void setResolution(int width, String height) throws android.os.RemoteException;
        public void setFrameRate(int rate) throws android.os.RemoteException;
        public boolean isMicEnabled() throws android.os.RemoteException;
        /**
         * Two String values and a long come before the CommunityRules array. path and serialNumber
         * can be swapped without the compiler noticing.
         */
        public void uploadCommunityFile(String path, String serialNumber, long key, CommunityRules[] rules) throws android.os.RemoteException;
        public boolean isCameraEnabled() throws android.os.RemoteException;
        public void setRecordingEnabled(boolean recording) throws android.os.RemoteException;
        public void setDeviceName(long windowId, String code) throws android.os.RemoteException;
        public void resetCallState() throws android.os.RemoteException;
        public void stopCallTimer() throws android.os.RemoteException;
        public void finishSetup() throws android.os.RemoteException;
        public void resetCache() throws android.os.RemoteException;
        public void setDisplayName(String templateId) throws android.os.RemoteException;
        public void removeMember(long nemoId) throws android.os.RemoteException;
        public void loginAgain(LoginParams params) throws android.os.RemoteException;
        public void updateMemberAlias(long nemoId, String message, long friendId) throws android.os.RemoteException;
        /**
         * Takes the same android.os.Messenger type as registerMessenger. A caller that registered
         * one can pass that same object here.
         */
        public void unregisterMessenger(android.os.Messenger messenger) throws android.os.RemoteException;
        /**
         * The ids go as a List of String; an empty list is still a valid argument and is sent as
         * an empty list.
         */
        public void deleteMessages(List<String> deviceId) throws android.os.RemoteException;
        public void setRange(long notificationId, long screenSharingStatus) throws android.os.RemoteException;
        public void clearSession() throws android.os.RemoteException;
        public void restartService() throws android.os.RemoteException;
        public void setSourceId(String pin) throws android.os.RemoteException;
        public void setTargetName(long friendId, String targetName) throws android.os.RemoteException;
        public void clearState() throws android.os.RemoteException;
        public void setToken(String token) throws android.os.RemoteException;
        public void removeToken(String token) throws android.os.RemoteException;
        public void setPassword(long nemoId, String token) throws android.os.RemoteException;
        public void setExpiry(String token, long code) throws android.os.RemoteException;
        public void setStartTime(String departmentId, long token) throws android.os.RemoteException;
        public void setEndTime(long token) throws android.os.RemoteException;
        public void setLabel(long nemoId, String token) throws android.os.RemoteException;
        public void deleteCircle(long circleId) throws android.os.RemoteException;
        public void clearAlbums() throws android.os.RemoteException;
        public void removeNotificationItem(Notification notification) throws android.os.RemoteException;
        public void clearDevices() throws android.os.RemoteException;
        public void removeDeviceById(long userId) throws android.os.RemoteException;
        public void clearShares() throws android.os.RemoteException;
        public void removeShareById(long shareUserId) throws android.os.RemoteException;
        public void setAvatarUrl(String url) throws android.os.RemoteException;
        public void setCoverId(String deviceToken, long notificationId) throws android.os.RemoteException;
        public void applyWelcomeOperation(WelcomeOperation operation) throws android.os.RemoteException;
        public void setDefaultCallMode(CallMode mode) throws android.os.RemoteException;
        /**
         * Two leading long values, four String values in a row (strNonce, strBssid, strSsid,
         * strNotification) and a trailing long. Any of the middle four can be swapped with no
         * compile error.
         */
        public void updateCallDetails(long windowId, long friendId, String strNonce, String strBssid, String strSsid, String strNotification, long timestamp) throws android.os.RemoteException;
        public void setSize(String path, int width, int subNemoType) throws android.os.RemoteException;
        public void setIndexList(long nemoId, int[] indexList) throws android.os.RemoteException;
        /**
         * The whole byte array is copied into one Binder transaction. Binder's per-process
         * transaction buffer is limited (about 1 MB), so a large picture can make the call fail
         * with TransactionTooLargeException, a RemoteException subclass.
         */
        public void uploadBytes(long nemoType, byte[] picData) throws android.os.RemoteException;
        public void setFilePath(long nemoType, String filePath) throws android.os.RemoteException;
        /**
         * As with uploadBytes, the avatar bytes travel inside a single transaction. A large enough
         * array makes the call throw instead of delivering.
         */
        public void uploadAvatar(byte[] avatar) throws android.os.RemoteException;
        /**
         * The snapshot bytes are also sent in one transaction and face the same size limit of the
         * Binder buffer as the other byte[] uploads.
         */
        public void uploadSnapshot(byte[] snapshot) throws android.os.RemoteException;
        public void authorizeUnicom(UnicomAuthReq authReq) throws android.os.RemoteException;
        public void updateRecord(long id, int nemoVersion, String name, long type) throws android.os.RemoteException;
        public void setMemberList(String tag, long[] members, String uuid) throws android.os.RemoteException;
        /**
         * Same RemoteUri, PeerType and CallMode trio as placeCall. Here it sits between an int and
         * a trailing boolean, and the leading enabled flag is a boolean too.
         */
        public void setCallOptions(boolean enabled, int tailSignVersion, RemoteUri uri, PeerType peerType, CallMode callMode, boolean registered) throws android.os.RemoteException;

        /**
         * Takes long, String, String while setGroupOwner takes String, long, String. The two share
         * argument types in a different order, so arguments copied from one call to the other must
         * be reordered.
         */
        public void setGroupLabel(long groupId, String groupName, String creatorId) throws android.os.RemoteException;
        /**
         * The groupName comes first and the groupId second, the reverse of setGroupLabel. The long
         * in the middle keeps a swap with the first String from compiling.
         */
        public void setGroupOwner(String groupName, long groupId, String ownerId) throws android.os.RemoteException;
        public void clearAll() throws android.os.RemoteException;
        public void setSelection(int windowId, List<String> mergeDevices) throws android.os.RemoteException;
        public void selectItem(long nemoId) throws android.os.RemoteException;
        public void setModeFor(int windowIndex, CallMode mode) throws android.os.RemoteException;
        public void setRange2(long subtype, long nemoType) throws android.os.RemoteException;
        public void setPair(String uuid, String path) throws android.os.RemoteException;
        public void setTriple(String windowId, String roleType, String nickname) throws android.os.RemoteException;
        /**
         * Same two String values as setPair followed by a boolean. The extra argument keeps calls
         * to the two methods apart.
         */
        public void setPairFlag(String uuid, String path, boolean tailSignVersion) throws android.os.RemoteException;
        /**
         * Takes an int where most id arguments in this interface are long. A long value must be
         * narrowed explicitly, and values above Integer.MAX_VALUE (2147483647) do not fit.
         */
        public boolean isEnabledFor(int nemoId) throws android.os.RemoteException;
        public boolean isEnabled() throws android.os.RemoteException;
        public boolean isActive() throws android.os.RemoteException;
        public void selectByName(String roleType) throws android.os.RemoteException;
        public void contentStop(int callIndex) throws android.os.RemoteException;
        public void removeIotDevicesByNemoId(long nemoId) throws android.os.RemoteException;
        /**
         * A long followed by two String values, path and target, which the compiler cannot tell
         * apart.
         */
        public void downloadVoiceHistoryFile(long voiceId, String path, String target) throws android.os.RemoteException;
        public void sendUnlockKidsGuard(long deviceId, int status) throws android.os.RemoteException;
        public void reportPromotion(String type, String promotionId) throws android.os.RemoteException;
        /**
         * Takes no arguments, so the call carries no record id and applies to whatever the
         * implementer holds, not to a caller-chosen record.
         */
        public void updateCallRecordHasRead() throws android.os.RemoteException;
        /**
         * Asks the server for the device's album records; the reply is stored and announced like
         * the album sync after the device list.
         */
        public void loadAlbum(long nemoId) throws android.os.RemoteException;

    }
