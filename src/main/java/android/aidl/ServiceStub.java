/*
 * Turns incoming binder transactions into calls on the abstract service methods that a concrete
 * subclass supplies, so a client in another process can drive calls, login, circles, messages,
 * notifications and media through one binder. A client gets the interface from asInterface. That
 * method returns the stub itself when the binder is in the client's own process, and a
 * ServiceProxy built on the binder otherwise. Cross-process calls arrive in onTransact tagged with
 * one of the numbered transaction codes. Each case checks the interface token, reads its arguments
 * from the data parcel in a fixed order, calls one method and writes a status header and any
 * result into the reply. The code numbers and the read order in each case form a wire contract
 * with whatever writes the parcels, so both sides must change together.
 */
package android.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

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
import com.valvirex.android.rest.model.UnicomAuthReq;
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
 * Abstract because none of the interface methods get a body here; a concrete subclass implements
 * them, and its instance is the binder object that clients reach. Extending Binder supplies the
 * onTransact hook and the local-interface registry that the constructor and asInterface rely on.
 * The class itself holds no mutable state, so any state shared between transactions lives in the
 * subclass.
 */
public abstract class ServiceStub extends Binder implements INemoCallService
{
   /**
    * Interface token that tags every parcel for this service. The constructor, asInterface and
    * each onTransact case spell out the same literal directly, so changing the token means
    * changing each of those places together, or enforceInterface will reject traffic from senders
    * that still use the old value.
    */
   private static final String DESCRIPTOR = "api.IServiceAIDL";
   /**
    * Transaction codes run from 1 to 275 without gaps, one per case in onTransact, and a remote
    * sender must send the same number for the same method. The switch case, not the constant's
    * name, decides which method runs: code 7 reaches setResolution, for example. Inserting a
    * constant and renumbering the rest would move every later method onto a different code, so an
    * older sender would invoke the wrong method with a mismatched parcel layout. Binder reserves
    * codes outside FIRST_CALL_TRANSACTION (1) to LAST_CALL_TRANSACTION for itself, and this range
    * stays inside that window.
    */
   static final int TRANSACTION_registerMessenger = 1;
   static final int TRANSACTION_unregisterMessenger = 2;
   static final int TRANSACTION_placeCall = 3;
   static final int TRANSACTION_setCallOptions = 4;
   static final int TRANSACTION_hangUp = 5;
   static final int TRANSACTION_endCall = 6;
   static final int TRANSACTION_setClipboard = 7;
   static final int TRANSACTION_setDefaultCallMode = 8;
   static final int TRANSACTION_setCallTarget = 9;
   static final int TRANSACTION_setFieldState = 10;
   static final int TRANSACTION_setLanguage = 11;
   static final int TRANSACTION_reportIssue = 12;
   static final int TRANSACTION_setSelection = 13;
   static final int TRANSACTION_requestVideoStreams2 = 14;
   static final int TRANSACTION_setFlag = 15;
   static final int TRANSACTION_startCall = 16;
   static final int TRANSACTION_setOption = 17;
   static final int TRANSACTION_getCurrentCallSession = 18;
   static final int TRANSACTION_setModeFor = 19;
   static final int TRANSACTION_resumeCall2 = 20;
   static final int TRANSACTION_setCallMode = 21;
   static final int TRANSACTION_setMuteMode = 22;
   static final int TRANSACTION_sendFeccCommand = 23;
   static final int TRANSACTION_sendFeedback2 = 24;
   static final int TRANSACTION_isMuteMode = 25;
   static final int TRANSACTION_isCameraEnabled = 26;
   static final int TRANSACTION_isMicEnabled = 27;
   static final int TRANSACTION_isSpeakerEnabled = 28;
   static final int TRANSACTION_setAutoAnswer = 29;
   static final int TRANSACTION_isAutoAnswer = 30;
   static final int TRANSACTION_setCameraEnabled = 31;
   static final int TRANSACTION_setMicEnabled = 32;
   static final int TRANSACTION_disconnect = 33;
   static final int TRANSACTION_isInCall = 34;
   static final int TRANSACTION_clearAll = 35;
   static final int TRANSACTION_getLoginResponse2 = 36;
   static final int TRANSACTION_getCurrentProfile = 37;
   static final int TRANSACTION_getCurrentDevice = 38;
   static final int TRANSACTION_loginWithParams = 39;
   static final int TRANSACTION_logout2 = 40;
   static final int TRANSACTION_authorizeUnicom = 41;
   static final int TRANSACTION_loginAgain = 42;
   static final int TRANSACTION_bindDevice2 = 43;
   static final int TRANSACTION_selectAccount = 44;
   static final int TRANSACTION_getCircles = 45;
   static final int TRANSACTION_getCircleList = 46;
   static final int TRANSACTION_getUserId = 47;
   static final int TRANSACTION_getAllCircles = 48;
   static final int TRANSACTION_getDeviceList = 49;
   static final int TRANSACTION_getUserDevices = 50;
   static final int TRANSACTION_getUserProfiles = 51;
   static final int TRANSACTION_getServerTime = 52;
   static final int TRANSACTION_getConfig = 53;
   static final int TRANSACTION_getStorageSpace = 54;
   static final int TRANSACTION_refreshSession = 55;
   static final int TRANSACTION_getSettingsMap = 56;
   static final int TRANSACTION_getUserConfig2 = 57;
   static final int TRANSACTION_reloadConfig = 58;
   static final int TRANSACTION_getAccessToken = 59;
   static final int TRANSACTION_setSpeakerEnabled = 60;
   static final int TRANSACTION_setRecordingEnabled = 61;
   static final int TRANSACTION_isLoggedIn = 62;
   static final int TRANSACTION_getLastLogin = 63;
   static final int TRANSACTION_addContact = 64;
   static final int TRANSACTION_setAccountCredentials = 65;
   static final int TRANSACTION_registerDevice = 66;
   static final int TRANSACTION_setToken = 67;
   static final int TRANSACTION_removeToken = 68;
   static final int TRANSACTION_sendMessageTo = 69;
   static final int TRANSACTION_deleteCircle = 70;
   static final int TRANSACTION_joinCircle = 71;
   static final int TRANSACTION_getNotifications = 72;
   static final int TRANSACTION_getAllNotifications2 = 73;
   static final int TRANSACTION_clearDevices = 74;
   static final int TRANSACTION_updateMemberPrivacy = 75;
   static final int TRANSACTION_clearShares = 76;
   static final int TRANSACTION_leaveCircle = 77;
   static final int TRANSACTION_updatePrivacy = 78;
   static final int TRANSACTION_updateCommunityRules = 79;
   static final int TRANSACTION_joinGroup = 80;
   static final int TRANSACTION_setMemberList = 81;
   static final int TRANSACTION_clearAlbums = 82;
   static final int TRANSACTION_setGroupOwner = 83;
   static final int TRANSACTION_setGroupLabel = 84;
   static final int TRANSACTION_removeMember = 85;
   static final int TRANSACTION_renameAlbum = 86;
   static final int TRANSACTION_isRecordingEnabled = 87;
   static final int TRANSACTION_getCallRecords = 88;
   static final int TRANSACTION_clearCallHistory = 89;
   static final int TRANSACTION_getCallRecordById = 90;
   static final int TRANSACTION_saveCallRecord2 = 91;
   static final int TRANSACTION_isNotificationsEnabled = 92;
   static final int TRANSACTION_selectContact = 93;
   static final int TRANSACTION_getUserProfile = 94;
   static final int TRANSACTION_getUserDevice = 95;
   static final int TRANSACTION_renameContact = 96;
   static final int TRANSACTION_removeFavorite = 97;
   static final int TRANSACTION_clearCache = 98;
   static final int TRANSACTION_uploadAvatar = 99;
   static final int TRANSACTION_uploadBytes = 100;
   static final int TRANSACTION_sendCommand = 101;
   static final int TRANSACTION_sendCommandTo = 102;
   static final int TRANSACTION_getSignedUrl = 103;
   static final int TRANSACTION_getVodFiles2 = 104;
   static final int TRANSACTION_getVodFile = 105;
   static final int TRANSACTION_getVodFilesFor = 106;
   static final int TRANSACTION_getUploadFiles2 = 107;
   static final int TRANSACTION_deleteAlbum = 108;
   static final int TRANSACTION_getNemoEvent = 109;
   static final int TRANSACTION_isDeviceOnline = 110;
   static final int TRANSACTION_setCallTarget2 = 111;
   static final int TRANSACTION_markRead = 112;
   static final int TRANSACTION_setLabel = 113;
   static final int TRANSACTION_updateScheduleRange = 114;
   static final int TRANSACTION_updateTimeRange = 115;
   static final int TRANSACTION_removeShare = 116;
   static final int TRANSACTION_setCircleName = 117;
   static final int TRANSACTION_updateCommunity = 118;
   static final int TRANSACTION_updateCommunityName = 119;
   static final int TRANSACTION_getCircle = 120;
   static final int TRANSACTION_getCircleDetail = 121;
   static final int TRANSACTION_isFeatureEnabled = 122;
   static final int TRANSACTION_getNetworkState = 123;
   static final int TRANSACTION_setPrivacyTimeout = 124;
   static final int TRANSACTION_linkAccount = 125;
   static final int TRANSACTION_setCoverId = 126;
   static final int TRANSACTION_removeShareById = 127;
   static final int TRANSACTION_isCircleMember = 128;
   static final int TRANSACTION_setDeviceAlias = 129;
   static final int TRANSACTION_isNetworkAvailable = 130;
   static final int TRANSACTION_resetCache = 131;
   static final int TRANSACTION_setUserFlag = 132;
   static final int TRANSACTION_setStatusCode = 133;
   static final int TRANSACTION_createCommunity = 134;
   static final int TRANSACTION_uploadCommunityFile = 135;
   static final int TRANSACTION_createShare = 136;
   static final int TRANSACTION_setNickname = 137;
   static final int TRANSACTION_setAvatarUrl = 138;
   static final int TRANSACTION_addNotification = 139;
   static final int TRANSACTION_clearNotifications2 = 140;
   static final int TRANSACTION_hasNewVersion = 141;
   static final int TRANSACTION_clearMessages = 142;
   static final int TRANSACTION_clearSession = 143;
   static final int TRANSACTION_setPairFlag = 144;
   static final int TRANSACTION_getAlbums = 145;
   static final int TRANSACTION_setFilePath = 146;
   static final int TRANSACTION_setIndexList = 147;
   static final int TRANSACTION_resetPassword = 148;
   static final int TRANSACTION_getDeviceToken = 149;
   static final int TRANSACTION_getCircleIdFor = 150;
   static final int TRANSACTION_getCallDuration = 151;
   static final int TRANSACTION_ackEvent = 152;
   static final int TRANSACTION_getPromotion = 153;
   static final int TRANSACTION_startSync = 154;
   static final int TRANSACTION_setNotificationsEnabled = 155;
   static final int TRANSACTION_getRecordingState = 156;
   static final int TRANSACTION_pauseSync = 157;
   static final int TRANSACTION_setPreference = 158;
   static final int TRANSACTION_getLayerOperation = 159;
   static final int TRANSACTION_resumeSync = 160;
   static final int TRANSACTION_setPair = 161;
   static final int TRANSACTION_setDisplayName = 162;
   static final int TRANSACTION_setTriple = 163;
   static final int TRANSACTION_getWelcomeOperation = 164;
   static final int TRANSACTION_applyWelcomeOperation = 165;
   static final int TRANSACTION_clearState = 166;
   static final int TRANSACTION_setStatusText = 167;
   static final int TRANSACTION_updateProfile = 168;
   static final int TRANSACTION_setRegion = 169;
   static final int TRANSACTION_isDeviceBound = 170;
   static final int TRANSACTION_requestCallback = 171;
   static final int TRANSACTION_getNettoolAdvice = 172;
   static final int TRANSACTION_resetCallState = 173;
   static final int TRANSACTION_getCircleMap = 174;
   static final int TRANSACTION_getDeviceMap = 175;
   static final int TRANSACTION_isFirstLaunch = 176;
   static final int TRANSACTION_resetDevice = 177;
   static final int TRANSACTION_resetState = 178;
   static final int TRANSACTION_setTimezone = 179;
   static final int TRANSACTION_removeContact = 180;
   static final int TRANSACTION_setRange = 181;
   static final int TRANSACTION_setBitrate = 182;
   static final int TRANSACTION_setFrameRate = 183;
   static final int TRANSACTION_selectDevice = 184;
   static final int TRANSACTION_setVolume = 185;
   static final int TRANSACTION_setDisplayMode = 186;
   static final int TRANSACTION_clearCacheFor = 187;
   static final int TRANSACTION_clearPreference = 188;
   static final int TRANSACTION_hasPendingUpgrade = 189;
   static final int TRANSACTION_acceptInvitation = 190;
   static final int TRANSACTION_cancelInvite = 191;
   static final int TRANSACTION_setPermission = 192;
   static final int TRANSACTION_removeDeviceById = 193;
   static final int TRANSACTION_getShares = 194;
   static final int TRANSACTION_getNemoEvents = 195;
   static final int TRANSACTION_setSize = 196;
   static final int TRANSACTION_getNemoEventsFor = 197;
   static final int TRANSACTION_setExpiry = 198;
   static final int TRANSACTION_setDeviceName = 199;
   static final int TRANSACTION_setWindowSize = 200;
   static final int TRANSACTION_setVolumeLevel = 201;
   static final int TRANSACTION_setRange2 = 202;
   static final int TRANSACTION_updateCircleCollections = 203;
   static final int TRANSACTION_getMessagesInRange = 204;
   static final int TRANSACTION_getMessages = 205;
   static final int TRANSACTION_markMessageRead = 206;
   static final int TRANSACTION_updateMessageStatus = 207;
   static final int TRANSACTION_getUnreadCount = 208;
   static final int TRANSACTION_sendMessage = 209;
   static final int TRANSACTION_retractMessage = 210;
   static final int TRANSACTION_requestSmsCode = 211;
   static final int TRANSACTION_getImSession = 212;
   static final int TRANSACTION_stopPlayback = 213;
   static final int TRANSACTION_getSessionCount = 214;
   static final int TRANSACTION_getNotificationsInRange = 215;
   static final int TRANSACTION_updateNotification = 216;
   static final int TRANSACTION_removeNotificationItem = 217;
   static final int TRANSACTION_getNotificationsFor = 218;
   static final int TRANSACTION_getNotificationsSince = 219;
   static final int TRANSACTION_getNemoIdFor = 220;
   static final int TRANSACTION_setTargetName = 221;
   static final int TRANSACTION_updateAlias = 222;
   static final int TRANSACTION_updateMemberAlias = 223;
   static final int TRANSACTION_updateMemberRole = 224;
   static final int TRANSACTION_setPassword = 225;
   static final int TRANSACTION_deleteNotification2 = 226;
   static final int TRANSACTION_startPlayback = 227;
   static final int TRANSACTION_getPendingCount = 228;
   static final int TRANSACTION_removeNotification = 229;
   static final int TRANSACTION_setMemberLevel = 230;
   static final int TRANSACTION_uploadSnapshot = 231;
   static final int TRANSACTION_setStartTime = 232;
   static final int TRANSACTION_setUserSlot = 233;
   static final int TRANSACTION_stopCallTimer = 234;
   static final int TRANSACTION_deleteMessage = 235;
   static final int TRANSACTION_getVersion = 236;
   static final int TRANSACTION_setVersionNote = 237;
   static final int TRANSACTION_stopRecording2 = 238;
   static final int TRANSACTION_dismissNotification = 239;
   static final int TRANSACTION_setMessageFlags = 240;
   static final int TRANSACTION_setMessageFlagsWithReason = 241;
   static final int TRANSACTION_restartService = 242;
   static final int TRANSACTION_unbindDevice = 243;
   static final int TRANSACTION_getBaiduAccount = 244;
   static final int TRANSACTION_deleteMessages = 245;
   static final int TRANSACTION_shareWithList = 246;
   static final int TRANSACTION_startService = 247;
   static final int TRANSACTION_setQuota = 248;
   static final int TRANSACTION_updateRecord = 249;
   static final int TRANSACTION_updateDeviceNote = 250;
   static final int TRANSACTION_answerCall2 = 251;
   static final int TRANSACTION_cancelCall = 252;
   static final int TRANSACTION_removeDevice = 253;
   static final int TRANSACTION_getIotDevices = 254;
   static final int TRANSACTION_setIotDevices = 255;
   static final int TRANSACTION_dismissCall = 256;
   static final int TRANSACTION_stopService = 257;
   static final int TRANSACTION_cancelPendingCommand = 258;
   static final int TRANSACTION_finishSetup = 259;
   static final int TRANSACTION_deleteUploadFile2 = 260;
   static final int TRANSACTION_cancelShare = 261;
   static final int TRANSACTION_setSourceId = 262;
   static final int TRANSACTION_selectByName = 263;
   static final int TRANSACTION_updateCallDetails = 264;
   static final int TRANSACTION_selectItem = 265;
   static final int TRANSACTION_setEndTime = 266;
   static final int TRANSACTION_registerAccount = 267;
   static final int TRANSACTION_refreshDevices = 268;
   static final int TRANSACTION_contentStop = 269;
   static final int TRANSACTION_removeIotDevicesByNemoId = 270;
   static final int TRANSACTION_downloadVoiceHistoryFile = 271;
   static final int TRANSACTION_sendUnlockKidsGuard = 272;
   static final int TRANSACTION_reportPromotion = 273;
   static final int TRANSACTION_updateCallRecordHasRead = 274;
   static final int TRANSACTION_loadAlbum = 275;

   /**
    * Registers this object under the token, so that queryLocalInterface on this same binder inside
    * the hosting process returns it. That lets asInterface hand back the implementation directly
    * instead of building a proxy, and callers in the same process then make plain method calls
    * with no parceling at all.
    */
   public ServiceStub()
  {
    this.attachInterface(this, "api.IServiceAIDL");
  }

  /**
   * A null binder yields null, so callers must check the result before use. If the binder has a
   * local object registered under the token that implements the interface, that object is
   * returned. This is the same-process case set up by the constructor's attachInterface. Otherwise
   * the binder belongs to another process, or is registered for another interface, and a fresh
   * ServiceProxy wrapping it is returned. Each call builds a new wrapper, because nothing is
   * cached here.
   */
  public static INemoCallService asInterface(IBinder binder)
  {
    if (binder == null)
        return null;
    IInterface localInterface = binder.queryLocalInterface("api.IServiceAIDL");
    if ((localInterface != null) && (localInterface instanceof INemoCallService))
        return ((INemoCallService)localInterface);
    return new ServiceProxy(binder);
  }

  /**
   * The stub is itself the Binder, so it returns itself. Code holding only the interface can use
   * this to reach the underlying binder, for example to pass it to another process or to compare
   * two interface references by identity.
   */
  @Override
  public IBinder asBinder()
  {
         return this;
  }

  /**
   * Runs on one of the hosting process's binder threads for each incoming call, so the subclass's
   * methods can be entered from several threads at once and must guard their own shared state. The
   * data parcel is consumed strictly in sequence, because each read advances its position. A case
   * must therefore read exactly what the sender wrote, in the same order and with the same widths.
   * Returning true reports that the code was handled; unmatched codes fall through to Binder's own
   * handling at the end.
   */
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
  {
        switch (code)
        {
        // Framework-defined query for the interface token, for example when a proxy asks for its
        // interface descriptor. It is answered with the token alone and skips enforceInterface,
        // because such a request carries no token header of its own.
        case INTERFACE_TRANSACTION:
            reply.writeString("api.IServiceAIDL");
            return true;
        case TRANSACTION_registerMessenger:
            // Reads the token that the sender wrote at the start of the parcel and throws
            // SecurityException if it differs. A parcel built for some other interface is
            // therefore rejected before any argument is read. The same check opens each numbered
            // case below.
            data.enforceInterface("api.IServiceAIDL");
            // Nullable parcelable arguments use a presence int. A value of 0 means null and
            // nothing more follows, while any non-zero value means the object's fields follow and
            // are rebuilt through its CREATOR. Example: a sender passing null writes only 0, so
            // registerMessenger(null) runs and the parcel is fully consumed. A Messenger wraps a
            // binder, which gives the service a way to send Message objects back to the
            // registering client.
            registerMessenger(0!= data.readInt() ? Messenger.CREATOR.createFromParcel(data) : null);
            // Writes the zero status header that the sender's readException checks before reading
            // any result. For a void method the reply holds nothing else. If this header were left
            // out, the sending side would treat whatever comes next as a status code.
            reply.writeNoException();
            return true;
        case TRANSACTION_unregisterMessenger:
            data.enforceInterface("api.IServiceAIDL");
            // Same layout as code 1, a presence int followed by a Messenger. Unregistering depends
            // on the subclass matching the rebuilt Messenger against one stored earlier, because
            // this case only unmarshals the value and forwards it.
            unregisterMessenger(0!= data.readInt() ? Messenger.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_placeCall:
            data.enforceInterface("api.IServiceAIDL");
            // Java evaluates call arguments left to right, so the reads happen in the order they
            // are written. The order is: a boolean sent as an int (any non-zero value is true),
            // then three presence-prefixed parcelables (RemoteUri, PeerType, CallMode), four
            // strings, and a final boolean int. Worked example: a sender with a null PeerType
            // writes 0 and no body for it, so the very next readInt is the CallMode flag.
            // Reordering these arguments would misalign every later read.
            placeCall(0!= data.readInt(), 0!= data.readInt() ? RemoteUri.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? PeerType.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? CallMode.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), data.readString(), data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setCallOptions:
            data.enforceInterface("api.IServiceAIDL");
            // The second argument is a plain int passed through unchanged, unlike the boolean
            // before it. A sender writing 1 then 5 yields true and 5. Three presence-prefixed
            // parcelables follow in the same order as code 3, then a trailing boolean int.
            setCallOptions(0!= data.readInt(), data.readInt(), 0!= data.readInt() ? RemoteUri.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? PeerType.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? CallMode.CREATOR.createFromParcel(data) : null, 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_hangUp:
            data.enforceInterface("api.IServiceAIDL");
            // Has no arguments, so the data parcel carries only the token header and nothing is
            // read beyond enforceInterface. Code 6 (endCall) has the same empty layout.
            hangUp();
            reply.writeNoException();
            return true;
        case TRANSACTION_endCall:
            data.enforceInterface("api.IServiceAIDL");
            endCall();
            reply.writeNoException();
            return true;
        case TRANSACTION_setClipboard:
            data.enforceInterface("api.IServiceAIDL");
            // Code 7 reaches setResolution. It reads an int, then a string, and a sender for code
            // 7 must lay out exactly those two values.
            this.setResolution(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setDefaultCallMode:
            data.enforceInterface("api.IServiceAIDL");
            // A single presence-prefixed CallMode. A 0 flag passes null, so the subclass has to
            // decide what a null default mode means.
            setDefaultCallMode(0!= data.readInt() ? CallMode.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_setCallTarget:
            data.enforceInterface("api.IServiceAIDL");
            setCallTarget(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setFieldState:
            data.enforceInterface("api.IServiceAIDL");
            // Reads an int, a string, then a boolean sent as an int. For example, the sequence 2,
            // "x", 0 becomes setFieldState(2, "x", false).
            setFieldState(data.readInt(), data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setLanguage:
            data.enforceInterface("api.IServiceAIDL");
            setLanguage(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_reportIssue:
            data.enforceInterface("api.IServiceAIDL");
            // createStringArrayList reads a length and then that many strings. A length of -1
            // produces null rather than an empty list, so reportIssue may receive a null list from
            // a sender that passed null.
            reportIssue(data.readInt(), data.readString(), data.readInt(), data.createStringArrayList());
            reply.writeNoException();
            return true;
        case TRANSACTION_setSelection:
            data.enforceInterface("api.IServiceAIDL");
            // Same list decoding as code 12, preceded by one int. An empty list arrives as a
            // zero-length list, distinct from the null produced by a -1 length.
            setSelection(data.readInt(), data.createStringArrayList());
            reply.writeNoException();
            return true;
        case TRANSACTION_requestVideoStreams2:
            data.enforceInterface("api.IServiceAIDL");
            // createTypedArrayList reads a count, then for each element a presence int followed by
            // that element's fields. Entries written as null come back as null elements, and a
            // count of -1 yields a null list. Example: a count of 2 followed by 1, a body, then 0
            // yields a two-item list whose second item is null.
            requestVideoStreams2(data.createTypedArrayList(VideoStreamRequest.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_setFlag:
            data.enforceInterface("api.IServiceAIDL");
            setFlag(data.readInt(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_startCall:
            data.enforceInterface("api.IServiceAIDL");
            // Reads an int, a boolean int, then three strings. A string read returns null when the
            // sender wrote null, so no extra presence flag is needed for the string arguments.
            startCall(data.readInt(), 0!= data.readInt(), data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setOption:
            data.enforceInterface("api.IServiceAIDL");
            // Same int-then-boolean layout as code 15 (setFlag). The two codes differ only in
            // which method they reach.
            setOption(data.readInt(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getCurrentCallSession:
            data.enforceInterface("api.IServiceAIDL");
            // The argument list is empty. The session object is fetched first, and the status
            // header is written after the method returns. If the method throws, no header or
            // result is written here, so that call has no reply content from this case.
            CallSession _result_18 = getCurrentCallSession();
            reply.writeNoException();
            // Parcelable results use a presence int: 1 followed by the object's fields, or a lone
            // 0 for null. Example: with no current session the reply is the header and then 0,
            // which the reading side turns back into null.
            if ((_result_18 != null))
            {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is being
                // written as a return value, so types that hold resources may release them once
                // they are written. The remaining parcelable results in this switch pass the same
                // flag.
                _result_18.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_setModeFor:
            data.enforceInterface("api.IServiceAIDL");
            // Reads an int, then a presence-prefixed CallMode. The int comes first, so a sender
            // that puts the mode before the int would have its presence flag read as the int.
            setModeFor(data.readInt(), 0!= data.readInt() ? CallMode.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_resumeCall2:
            data.enforceInterface("api.IServiceAIDL");
            resumeCall2();
            reply.writeNoException();
            return true;
        case TRANSACTION_setCallMode:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a single int mode. Unlike code 8, this carries no CallMode parcelable, so the
            // two codes are not interchangeable on the wire.
            setCallMode(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMuteMode:
            data.enforceInterface("api.IServiceAIDL");
            setMuteMode(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendFeccCommand:
            data.enforceInterface("api.IServiceAIDL");
            // Reads an int, then a presence-prefixed FECCCommand, then another int. The trailing
            // int is read only after the command's CREATOR has consumed its whole body. A command
            // type that reads fewer fields than it writes would therefore corrupt the last
            // argument.
            sendFeccCommand(data.readInt(), 0!= data.readInt() ? FECCCommand.CREATOR.createFromParcel(data) : null, data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendFeedback2:
            data.enforceInterface("api.IServiceAIDL");
            sendFeedback2(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_isMuteMode:
            data.enforceInterface("api.IServiceAIDL");
            // Boolean results go back as an int after the header, 1 for true and 0 for false. Code
            // 25 answers with isMuted().
            boolean _result_25 = isMuted();
            reply.writeNoException();
            reply.writeInt(_result_25 ? 1 : 0);
            return true;
        case TRANSACTION_isCameraEnabled:
            data.enforceInterface("api.IServiceAIDL");
            boolean _result_26 = isCameraEnabled();
            reply.writeNoException();
            reply.writeInt(_result_26 ? 1 : 0);
            return true;
        case TRANSACTION_isMicEnabled:
            data.enforceInterface("api.IServiceAIDL");
            boolean _result_27 = isMicEnabled();
            reply.writeNoException();
            reply.writeInt(_result_27 ? 1 : 0);
            return true;
        case TRANSACTION_isSpeakerEnabled:
            data.enforceInterface("api.IServiceAIDL");
            // Code 28 reports the result of isEnabled(), encoded as the usual 1/0 int.
            boolean _result_28 = isEnabled();
            reply.writeNoException();
            reply.writeInt(_result_28 ? 1 : 0);
            return true;
        case TRANSACTION_setAutoAnswer:
            data.enforceInterface("api.IServiceAIDL");
            setAutoAnswer(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_isAutoAnswer:
            data.enforceInterface("api.IServiceAIDL");
            // Code 30 reports the result of isConnected(), not a getter of the setting written by
            // code 29.
            boolean _result_30 = isConnected();
            reply.writeNoException();
            reply.writeInt(_result_30 ? 1 : 0);
            return true;
        case TRANSACTION_setCameraEnabled:
            data.enforceInterface("api.IServiceAIDL");
            setCameraEnabled(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMicEnabled:
            data.enforceInterface("api.IServiceAIDL");
            setMicEnabled(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_disconnect:
            data.enforceInterface("api.IServiceAIDL");
            disconnect();
            reply.writeNoException();
            return true;
        case TRANSACTION_isInCall:
            data.enforceInterface("api.IServiceAIDL");
            // Code 34 reports isVerified(), using the same 1/0 encoding as the other boolean
            // queries.
            boolean _result_34 = isVerified();
            reply.writeNoException();
            reply.writeInt(_result_34 ? 1 : 0);
            return true;
        case TRANSACTION_clearAll:
            data.enforceInterface("api.IServiceAIDL");
            clearAll();
            reply.writeNoException();
            return true;
        case TRANSACTION_getLoginResponse2:
            data.enforceInterface("api.IServiceAIDL");
            // Same presence-flagged result layout as code 18, here carrying a LoginResponse. Code
            // 63 returns the same type through getLastLogin.
            LoginResponse _result_36 = getLoginResponse2();
            reply.writeNoException();
            if ((_result_36 != null))
            {
                reply.writeInt(1);
                _result_36.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getCurrentProfile:
            data.enforceInterface("api.IServiceAIDL");
            UserProfile _result_37 = getCurrentProfile();
            reply.writeNoException();
            if ((_result_37 != null))
            {
                reply.writeInt(1);
                _result_37.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getCurrentDevice:
            data.enforceInterface("api.IServiceAIDL");
            UserDevice _result_38 = getCurrentDevice();
            reply.writeNoException();
            if ((_result_38 != null))
            {
                reply.writeInt(1);
                _result_38.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_loginWithParams:
            data.enforceInterface("api.IServiceAIDL");
            // LoginParams arrives presence-prefixed. Code 42 (loginAgain) and code 267
            // (registerAccount) read the same type with the same layout, so one sender-side writer
            // serves all three.
            loginWithParams(0!= data.readInt() ? LoginParams.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_logout2:
            data.enforceInterface("api.IServiceAIDL");
            logout2();
            reply.writeNoException();
            return true;
        case TRANSACTION_authorizeUnicom:
            data.enforceInterface("api.IServiceAIDL");
            // Single presence-prefixed request object whose type is read through its own CREATOR.
            // A 0 flag forwards null to the implementation.
            authorizeUnicom(0!= data.readInt() ? UnicomAuthReq.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_loginAgain:
            data.enforceInterface("api.IServiceAIDL");
            loginAgain(0!= data.readInt() ? LoginParams.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_bindDevice2:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then a long. readLong consumes eight bytes, so a sender that wrote
            // an int here would misplace the value and leave the parcel out of step for anything
            // that follows.
            bindDevice2(data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_selectAccount:
            data.enforceInterface("api.IServiceAIDL");
            selectAccount(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getCircles:
            data.enforceInterface("api.IServiceAIDL");
            // writeTypedList writes the list size, then each element with its own 1/0 presence
            // int. A null list is written as size -1, which the reader's typed-list call turns
            // back into null. The raw List type escapes compile-time checks, and an element that
            // is not Parcelable fails at runtime during writing.
            List _result_45 = getCircles();
            reply.writeNoException();
            reply.writeTypedList(_result_45);
            return true;
        case TRANSACTION_getCircleList:
            data.enforceInterface("api.IServiceAIDL");
            List _result_46 = getCircleList();
            reply.writeNoException();
            reply.writeTypedList(_result_46);
            return true;
        case TRANSACTION_getUserId:
            data.enforceInterface("api.IServiceAIDL");
            // Primitive results carry no presence flag: the eight-byte long follows the status
            // header directly.
            long _result_47 = getUserId();
            reply.writeNoException();
            reply.writeLong(_result_47);
            return true;
        case TRANSACTION_getAllCircles:
            data.enforceInterface("api.IServiceAIDL");
            List _result_48 = getAllCircles();
            reply.writeNoException();
            reply.writeTypedList(_result_48);
            return true;
        case TRANSACTION_getDeviceList:
            data.enforceInterface("api.IServiceAIDL");
            // Same typed-list reply as code 45. The element type the reader uses must match
            // whatever parcelable the subclass actually puts in this list.
            List _result_49 = getDeviceList();
            reply.writeNoException();
            reply.writeTypedList(_result_49);
            return true;
        case TRANSACTION_getUserDevices:
            data.enforceInterface("api.IServiceAIDL");
            List _result_50 = getUserDevices();
            reply.writeNoException();
            reply.writeTypedList(_result_50);
            return true;
        case TRANSACTION_getUserProfiles:
            data.enforceInterface("api.IServiceAIDL");
            List _result_51 = getUserProfiles();
            reply.writeNoException();
            reply.writeTypedList(_result_51);
            return true;
        case TRANSACTION_getServerTime:
            data.enforceInterface("api.IServiceAIDL");
            // Another raw long result with no argument read. The value is taken when the method
            // returns, after the request has crossed processes.
            long _result_52 = getServerTime();
            reply.writeNoException();
            reply.writeLong(_result_52);
            return true;
        case TRANSACTION_getConfig:
            data.enforceInterface("api.IServiceAIDL");
            // The long argument is read inside the call expression, before getConfig runs. The
            // result is written only after writeNoException, which keeps the header first in the
            // reply.
            Config _result_53 = getConfig(data.readLong());
            reply.writeNoException();
            if ((_result_53 != null))
            {
                reply.writeInt(1);
                _result_53.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getStorageSpace:
            data.enforceInterface("api.IServiceAIDL");
            // Presence-flagged parcelable reply, like code 18. A 0 after the header means the
            // implementation returned null.
            VodStorageSpace _result_54 = getStorageSpace();
            reply.writeNoException();
            if ((_result_54 != null))
            {
                reply.writeInt(1);
                _result_54.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_refreshSession:
            data.enforceInterface("api.IServiceAIDL");
            refreshSession();
            reply.writeNoException();
            return true;
        case TRANSACTION_getSettingsMap:
            data.enforceInterface("api.IServiceAIDL");
            // writeMap writes the entry count, then each key and value with writeValue's type
            // tags. Keys and values must therefore be types writeValue can marshal, and an
            // unsupported value throws while the reply is written. A null map is written as -1.
            Map _result_56 = getSettingsMap();
            reply.writeNoException();
            reply.writeMap(_result_56);
            return true;
        case TRANSACTION_getUserConfig2:
            data.enforceInterface("api.IServiceAIDL");
            UserConfig _result_57 = getUserConfig2();
            reply.writeNoException();
            if ((_result_57 != null))
            {
                reply.writeInt(1);
                _result_57.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_reloadConfig:
            data.enforceInterface("api.IServiceAIDL");
            reloadConfig();
            reply.writeNoException();
            return true;
        case TRANSACTION_getAccessToken:
            data.enforceInterface("api.IServiceAIDL");
            // writeString carries its own null marker, so a null token reaches the reader as null
            // without an extra presence int.
            String _result_59 = getAccessToken();
            reply.writeNoException();
            reply.writeString(_result_59);
            return true;
        case TRANSACTION_setSpeakerEnabled:
            data.enforceInterface("api.IServiceAIDL");
            setSpeakerEnabled(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setRecordingEnabled:
            data.enforceInterface("api.IServiceAIDL");
            setRecordingEnabled(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_isLoggedIn:
            data.enforceInterface("api.IServiceAIDL");
            // Login state goes back as the usual 1/0 int. It is produced by the subclass
            // independently of the other login codes in this switch.
            boolean _result_62 = isLoggedIn();
            reply.writeNoException();
            reply.writeInt(_result_62 ? 1 : 0);
            return true;
        case TRANSACTION_getLastLogin:
            data.enforceInterface("api.IServiceAIDL");
            LoginResponse _result_63 = getLastLogin();
            reply.writeNoException();
            if ((_result_63 != null))
            {
                reply.writeInt(1);
                _result_63.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_addContact:
            data.enforceInterface("api.IServiceAIDL");
            // Three string arguments, read in order. Swapping two of them on the sending side
            // would not fail, because each is just a string, and would silently pass the values in
            // the wrong positions.
            addContact(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setAccountCredentials:
            data.enforceInterface("api.IServiceAIDL");
            setAccountCredentials(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_registerDevice:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a presence-prefixed RegisterParams. Code 267 reads LoginParams instead, so the
            // two codes expect different parcel bodies.
            registerDevice(0!= data.readInt() ? RegisterParams.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_setToken:
            data.enforceInterface("api.IServiceAIDL");
            setToken(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeToken:
            data.enforceInterface("api.IServiceAIDL");
            removeToken(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendMessageTo:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two strings, then a long. The long must be written last by the sender, and as
            // a long rather than an int.
            sendMessageTo(data.readString(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_deleteCircle:
            data.enforceInterface("api.IServiceAIDL");
            deleteCircle(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_joinCircle:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two longs in order. Nothing here distinguishes them except position, so their
            // meaning is fixed only by the order the sender uses.
            joinCircle(data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_getNotifications:
            data.enforceInterface("api.IServiceAIDL");
            List _result_72 = getNotifications();
            reply.writeNoException();
            reply.writeTypedList(_result_72);
            return true;
        case TRANSACTION_getAllNotifications2:
            data.enforceInterface("api.IServiceAIDL");
            List _result_73 = getAllNotifications2();
            reply.writeNoException();
            reply.writeTypedList(_result_73);
            return true;
        case TRANSACTION_clearDevices:
            data.enforceInterface("api.IServiceAIDL");
            clearDevices();
            reply.writeNoException();
            return true;
        case TRANSACTION_updateMemberPrivacy:
            data.enforceInterface("api.IServiceAIDL");
            // createLongArray reads a length, then that many longs, and a length of -1 yields
            // null. Here the string comes first, then the long array, then a presence-prefixed
            // privacy object.
            updateMemberPrivacy(data.readString(), data.createLongArray(), 0!= data.readInt() ? NemoPrivacy.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_clearShares:
            data.enforceInterface("api.IServiceAIDL");
            clearShares();
            reply.writeNoException();
            return true;
        case TRANSACTION_leaveCircle:
            data.enforceInterface("api.IServiceAIDL");
            leaveCircle(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updatePrivacy:
            data.enforceInterface("api.IServiceAIDL");
            // Layout is a long, a string, a long array, then a presence-prefixed privacy object,
            // the same as code 75 with one leading long.
            updatePrivacy(data.readLong(), data.readString(), data.createLongArray(), 0!= data.readInt() ? NemoPrivacy.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCommunityRules:
            data.enforceInterface("api.IServiceAIDL");
            // createTypedArray reads a count, then per-element presence ints and bodies, returning
            // an array rather than a list. It is preceded here by a long, a string and a long.
            updateCommunityRules(data.readLong(), data.readString(), data.readLong(), data.createTypedArray(CommunityRules.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_joinGroup:
            data.enforceInterface("api.IServiceAIDL");
            joinGroup(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMemberList:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, a long array, then a string. A -1 array length passes null for the
            // middle argument.
            setMemberList(data.readString(), data.createLongArray(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_clearAlbums:
            data.enforceInterface("api.IServiceAIDL");
            clearAlbums();
            reply.writeNoException();
            return true;
        case TRANSACTION_setGroupOwner:
            data.enforceInterface("api.IServiceAIDL");
            setGroupOwner(data.readString(), data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setGroupLabel:
            data.enforceInterface("api.IServiceAIDL");
            setGroupLabel(data.readLong(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeMember:
            data.enforceInterface("api.IServiceAIDL");
            removeMember(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_renameAlbum:
            data.enforceInterface("api.IServiceAIDL");
            renameAlbum(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_isRecordingEnabled:
            data.enforceInterface("api.IServiceAIDL");
            // Code 87 answers with isRecording(). The value written by code 61's
            // setRecordingEnabled is not read back by this case itself.
            boolean _result_87 = isRecording();
            reply.writeNoException();
            reply.writeInt(_result_87 ? 1 : 0);
            return true;
        case TRANSACTION_getCallRecords:
            data.enforceInterface("api.IServiceAIDL");
            List _result_88 = getCallRecords();
            reply.writeNoException();
            reply.writeTypedList(_result_88);
            return true;
        case TRANSACTION_clearCallHistory:
            data.enforceInterface("api.IServiceAIDL");
            clearCallHistory();
            reply.writeNoException();
            return true;
        case TRANSACTION_getCallRecordById:
            data.enforceInterface("api.IServiceAIDL");
            // The string argument is read first. The CallRecord result, from a package separate
            // from the other model types, uses the same 1/0 presence framing as the other
            // parcelable replies.
            CallRecord _result_90 = getCallRecordById(data.readString());
            reply.writeNoException();
            if ((_result_90 != null))
            {
                reply.writeInt(1);
                _result_90.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_saveCallRecord2:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a presence-prefixed CallRecord through its CREATOR. A 0 flag passes null to
            // saveCallRecord2.
            saveCallRecord2(0!= data.readInt() ? CallRecord.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_isNotificationsEnabled:
            data.enforceInterface("api.IServiceAIDL");
            // Code 92 answers with isRegistered(), encoded as a 1/0 int.
            boolean _result_92 = isRegistered();
            reply.writeNoException();
            reply.writeInt(_result_92 ? 1 : 0);
            return true;
        case TRANSACTION_selectContact:
            data.enforceInterface("api.IServiceAIDL");
            selectContact(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getUserProfile:
            data.enforceInterface("api.IServiceAIDL");
            UserProfile _result_94 = getUserProfile(data.readLong());
            reply.writeNoException();
            if ((_result_94 != null))
            {
                reply.writeInt(1);
                _result_94.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getUserDevice:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long id. A null device from the implementation becomes a lone 0 in the reply
            // rather than an error.
            UserDevice _result_95 = getUserDevice(data.readLong());
            reply.writeNoException();
            if ((_result_95 != null))
            {
                reply.writeInt(1);
                _result_95.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_renameContact:
            data.enforceInterface("api.IServiceAIDL");
            renameContact(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeFavorite:
            data.enforceInterface("api.IServiceAIDL");
            removeFavorite(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_clearCache:
            data.enforceInterface("api.IServiceAIDL");
            clearCache();
            reply.writeNoException();
            return true;
        case TRANSACTION_uploadAvatar:
            data.enforceInterface("api.IServiceAIDL");
            // createByteArray reads a length, then the raw bytes, and yields null for a length of
            // -1. The binder transaction buffer has a limited size, so a large image can fail to
            // send on the caller's side before this case ever runs.
            uploadAvatar(data.createByteArray());
            reply.writeNoException();
            return true;
        case TRANSACTION_uploadBytes:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then a byte array. The same size limit on binder transactions applies
            // to the array.
            uploadBytes(data.readLong(), data.createByteArray());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendCommand:
            data.enforceInterface("api.IServiceAIDL");
            sendCommand(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendCommandTo:
            data.enforceInterface("api.IServiceAIDL");
            sendCommandTo(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getSignedUrl:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then a string, and returns a string. A null result is carried by
            // writeString's own marker.
            String _result_103 = getSignedUrl(data.readLong(), data.readString());
            reply.writeNoException();
            reply.writeString(_result_103);
            return true;
        case TRANSACTION_getVodFiles2:
            data.enforceInterface("api.IServiceAIDL");
            List _result_104 = getVodFiles2();
            reply.writeNoException();
            reply.writeTypedList(_result_104);
            return true;
        case TRANSACTION_getVodFile:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long id and returns a presence-flagged VodFile. Code 104 returns a list of
            // files instead, with per-element flags.
            VodFile _result_105 = getVodFile(data.readLong());
            reply.writeNoException();
            if ((_result_105 != null))
            {
                reply.writeInt(1);
                _result_105.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getVodFilesFor:
            data.enforceInterface("api.IServiceAIDL");
            List _result_106 = getVodFilesFor(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_106);
            return true;
        case TRANSACTION_getUploadFiles2:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a typed list, written with the same
            // size-then-flagged-elements framing as code 45.
            List _result_107 = getUploadFiles2(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_107);
            return true;
        case TRANSACTION_deleteAlbum:
            data.enforceInterface("api.IServiceAIDL");
            deleteAlbum(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_getNemoEvent:
            data.enforceInterface("api.IServiceAIDL");
            KeyNemoEvent _result_109 = getNemoEvent(data.readLong());
            reply.writeNoException();
            if ((_result_109 != null))
            {
                reply.writeInt(1);
                _result_109.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_isDeviceOnline:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long id and answers with a 1/0 int from isDeviceOnline.
            boolean _result_110 = isDeviceOnline(data.readLong());
            reply.writeNoException();
            reply.writeInt(_result_110 ? 1 : 0);
            return true;
        case TRANSACTION_setCallTarget2:
            data.enforceInterface("api.IServiceAIDL");
            // Overload resolution picks the four-argument setCallTarget(long, long, String,
            // boolean), which is distinct from the single-string version reached by code 9. Both
            // codes reach a method named setCallTarget, but with different parcel layouts.
            setCallTarget(data.readLong(), data.readLong(), data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_markRead:
            data.enforceInterface("api.IServiceAIDL");
            markRead(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setLabel:
            data.enforceInterface("api.IServiceAIDL");
            setLabel(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateScheduleRange:
            data.enforceInterface("api.IServiceAIDL");
            // Four longs read in sequence. Example: values 1, 2, 3 and 4 written in that order
            // become updateScheduleRange(1, 2, 3, 4).
            updateScheduleRange(data.readLong(), data.readLong(), data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateTimeRange:
            data.enforceInterface("api.IServiceAIDL");
            // Same four longs as code 114, followed by one string.
            updateTimeRange(data.readLong(), data.readLong(), data.readLong(), data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeShare:
            data.enforceInterface("api.IServiceAIDL");
            removeShare(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setCircleName:
            data.enforceInterface("api.IServiceAIDL");
            setCircleName(data.readLong(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCommunity:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two longs, a string, then a typed CommunityRules array. The array's count
            // comes last.
            updateCommunity(data.readLong(), data.readLong(), data.readString(), data.createTypedArray(CommunityRules.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCommunityName:
            data.enforceInterface("api.IServiceAIDL");
            // Code 119 reaches inviteMember with a long, a long and a string, in that order.
            inviteMember(data.readLong(), data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getCircle:
            data.enforceInterface("api.IServiceAIDL");
            NemoCircle _result_120 = getCircle(data.readLong());
            reply.writeNoException();
            if ((_result_120 != null))
            {
                reply.writeInt(1);
                _result_120.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_getCircleDetail:
            data.enforceInterface("api.IServiceAIDL");
            NemoCircle _result_121 = getCircleDetail(data.readLong());
            reply.writeNoException();
            if ((_result_121 != null))
            {
                reply.writeInt(1);
                _result_121.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_isFeatureEnabled:
            data.enforceInterface("api.IServiceAIDL");
            // Reads an int and answers with isEnabledFor's result, encoded as a 1/0 int.
            boolean _result_122 = isEnabledFor(data.readInt());
            reply.writeNoException();
            reply.writeInt(_result_122 ? 1 : 0);
            return true;
        case TRANSACTION_getNetworkState:
            data.enforceInterface("api.IServiceAIDL");
            NetworkState _result_123 = getNetworkState();
            reply.writeNoException();
            if ((_result_123 != null))
            {
                reply.writeInt(1);
                _result_123.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_setPrivacyTimeout:
            data.enforceInterface("api.IServiceAIDL");
            // Three longs read in order. No range or ordering check happens in this case, so any
            // validation is left to the implementation.
            setPrivacyTimeout(data.readLong(), data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_linkAccount:
            data.enforceInterface("api.IServiceAIDL");
            linkAccount(data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setCoverId:
            data.enforceInterface("api.IServiceAIDL");
            setCoverId(data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeShareById:
            data.enforceInterface("api.IServiceAIDL");
            removeShareById(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_isCircleMember:
            data.enforceInterface("api.IServiceAIDL");
            // Code 128 reads a long and answers with isMember's result.
            boolean _result_128 = isMember(data.readLong());
            reply.writeNoException();
            reply.writeInt(_result_128 ? 1 : 0);
            return true;
        case TRANSACTION_setDeviceAlias:
            data.enforceInterface("api.IServiceAIDL");
            setDeviceAlias(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_isNetworkAvailable:
            data.enforceInterface("api.IServiceAIDL");
            // Code 130 answers with isSharingEnabled(), encoded as a 1/0 int.
            boolean _result_130 = isSharingEnabled();
            reply.writeNoException();
            reply.writeInt(_result_130 ? 1 : 0);
            return true;
        case TRANSACTION_resetCache:
            data.enforceInterface("api.IServiceAIDL");
            resetCache();
            reply.writeNoException();
            return true;
        case TRANSACTION_setUserFlag:
            data.enforceInterface("api.IServiceAIDL");
            setUserFlag(data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setStatusCode:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then an int. The reverse of code 132, which sends its string with a
            // boolean int.
            setStatusCode(data.readString(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_createCommunity:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, three strings, then a typed CommunityRules array. Any null string or
            // null array is forwarded as null.
            createCommunity(data.readLong(), data.readString(), data.readString(), data.readString(), data.createTypedArray(CommunityRules.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_uploadCommunityFile:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two strings, a long, then a typed CommunityRules array. The field order
            // differs from code 134, so the two codes cannot share a sender-side writer.
            uploadCommunityFile(data.readString(), data.readString(), data.readLong(), data.createTypedArray(CommunityRules.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_createShare:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, a long, a string, then a boolean int. Example: "a", 9, "b", 1
            // becomes createShare("a", 9, "b", true).
            createShare(data.readString(), data.readLong(), data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setNickname:
            data.enforceInterface("api.IServiceAIDL");
            setNickname(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setAvatarUrl:
            data.enforceInterface("api.IServiceAIDL");
            setAvatarUrl(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_addNotification:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a presence-prefixed Notification. Codes 216 and 217 use the same framing for
            // the same type.
            addNotification(0!= data.readInt() ? Notification.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_clearNotifications2:
            data.enforceInterface("api.IServiceAIDL");
            clearNotifications2();
            reply.writeNoException();
            return true;
        case TRANSACTION_hasNewVersion:
            data.enforceInterface("api.IServiceAIDL");
            // Code 141 answers with isReady(), encoded as a 1/0 int.
            boolean _result_141 = isReady();
            reply.writeNoException();
            reply.writeInt(_result_141 ? 1 : 0);
            return true;
        case TRANSACTION_clearMessages:
            data.enforceInterface("api.IServiceAIDL");
            clearMessages();
            reply.writeNoException();
            return true;
        case TRANSACTION_clearSession:
            data.enforceInterface("api.IServiceAIDL");
            clearSession();
            reply.writeNoException();
            return true;
        case TRANSACTION_setPairFlag:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two strings, then a boolean int.
            setPairFlag(data.readString(), data.readString(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getAlbums:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a typed list. A null list becomes -1 on the wire.
            List _result_145 = getAlbums(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_145);
            return true;
        case TRANSACTION_setFilePath:
            data.enforceInterface("api.IServiceAIDL");
            setFilePath(data.readLong(), data.readString());
            return true;
        case TRANSACTION_setIndexList:
            data.enforceInterface("api.IServiceAIDL");
            setIndexList(data.readLong(), data.createIntArray());
            return true;
        case TRANSACTION_resetPassword:
            data.enforceInterface("api.IServiceAIDL");
            resetPassword();
            return true;
        case TRANSACTION_getDeviceToken:
            data.enforceInterface("api.IServiceAIDL");
            String _result_149 = getDeviceToken(data.readLong());
            reply.writeNoException();
            reply.writeString(_result_149);
            return true;
        case TRANSACTION_getCircleIdFor:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a raw long with no presence flag.
            long _result_150 = getCircleIdFor(data.readLong());
            reply.writeNoException();
            reply.writeLong(_result_150);
            return true;
        case TRANSACTION_getCallDuration:
            data.enforceInterface("api.IServiceAIDL");
            long _result_151 = getCallDuration();
            reply.writeNoException();
            reply.writeLong(_result_151);
            return true;
        case TRANSACTION_ackEvent:
            data.enforceInterface("api.IServiceAIDL");
            ackEvent(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_getPromotion:
            data.enforceInterface("api.IServiceAIDL");
            // Takes no argument and returns a presence-flagged Promotion. A 0 after the header
            // means no promotion.
            Promotion _result_153 = getPromotion();
            reply.writeNoException();
            if ((_result_153 != null))
            {
                reply.writeInt(1);
                _result_153.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_startSync:
            data.enforceInterface("api.IServiceAIDL");
            startSync();
            reply.writeNoException();
            return true;
        case TRANSACTION_setNotificationsEnabled:
            data.enforceInterface("api.IServiceAIDL");
            setNotificationsEnabled(0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getRecordingState:
            data.enforceInterface("api.IServiceAIDL");
            // Int results follow the header directly with no presence flag. Codes 208, 214 and 228
            // use the same layout.
            int _result_156 = getRecordingState();
            reply.writeNoException();
            reply.writeInt(_result_156);
            return true;
        case TRANSACTION_pauseSync:
            data.enforceInterface("api.IServiceAIDL");
            pauseSync();
            reply.writeNoException();
            return true;
        case TRANSACTION_setPreference:
            data.enforceInterface("api.IServiceAIDL");
            setPreference(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getLayerOperation:
            data.enforceInterface("api.IServiceAIDL");
            // Presence-flagged result with no arguments, following the framing of code 18.
            LayerOperation _result_159 = getLayerOperation();
            reply.writeNoException();
            if ((_result_159 != null))
            {
                reply.writeInt(1);
                _result_159.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_resumeSync:
            data.enforceInterface("api.IServiceAIDL");
            resumeSync();
            reply.writeNoException();
            return true;
        case TRANSACTION_setPair:
            data.enforceInterface("api.IServiceAIDL");
            setPair(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setDisplayName:
            data.enforceInterface("api.IServiceAIDL");
            setDisplayName(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setTriple:
            data.enforceInterface("api.IServiceAIDL");
            // Three strings in order, with the same layout as code 64 but reaching setTriple.
            setTriple(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getWelcomeOperation:
            data.enforceInterface("api.IServiceAIDL");
            WelcomeOperation _result_164 = getWelcomeOperation();
            reply.writeNoException();
            if ((_result_164 != null))
            {
                reply.writeInt(1);
                _result_164.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_applyWelcomeOperation:
            data.enforceInterface("api.IServiceAIDL");
            // The counterpart of code 164. It reads a WelcomeOperation with the presence framing
            // that code 164 writes, so an object obtained from one can be sent back through the
            // other.
            applyWelcomeOperation(0!= data.readInt() ? WelcomeOperation.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_clearState:
            data.enforceInterface("api.IServiceAIDL");
            clearState();
            reply.writeNoException();
            return true;
        case TRANSACTION_setStatusText:
            data.enforceInterface("api.IServiceAIDL");
            setStatusText(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateProfile:
            data.enforceInterface("api.IServiceAIDL");
            // Four strings read in sequence. Null entries pass through as null.
            updateProfile(data.readString(), data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setRegion:
            data.enforceInterface("api.IServiceAIDL");
            setRegion(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_isDeviceBound:
            data.enforceInterface("api.IServiceAIDL");
            // Code 170 reads a long and answers with isCircleOwner's result.
            boolean _result_170 = isCircleOwner(data.readLong());
            reply.writeNoException();
            reply.writeInt(_result_170 ? 1 : 0);
            return true;
        case TRANSACTION_requestCallback:
            data.enforceInterface("api.IServiceAIDL");
            requestCallback(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_getNettoolAdvice:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a presence-flagged advice object, with 0 meaning none.
            NemoNettoolAdvice _result_172 = getNettoolAdvice(data.readLong());
            reply.writeNoException();
            if ((_result_172 != null))
            {
                reply.writeInt(1);
                _result_172.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_resetCallState:
            data.enforceInterface("api.IServiceAIDL");
            resetCallState();
            reply.writeNoException();
            return true;
        case TRANSACTION_getCircleMap:
            data.enforceInterface("api.IServiceAIDL");
            // Returns a map through writeMap, with the same type-tagged layout and -1-for-null
            // rule as code 56. Code 175 does the same for getDeviceMap.
            Map _result_174 = getCircleMap();
            reply.writeNoException();
            reply.writeMap(_result_174);
            return true;
        case TRANSACTION_getDeviceMap:
            data.enforceInterface("api.IServiceAIDL");
            Map _result_175 = getDeviceMap();
            reply.writeNoException();
            reply.writeMap(_result_175);
            return true;
        case TRANSACTION_isFirstLaunch:
            data.enforceInterface("api.IServiceAIDL");
            // Code 176 answers with isActive(), encoded as a 1/0 int.
            boolean _result_176 = isActive();
            reply.writeNoException();
            reply.writeInt(_result_176 ? 1 : 0);
            return true;
        case TRANSACTION_resetDevice:
            data.enforceInterface("api.IServiceAIDL");
            resetDevice();
            reply.writeNoException();
            return true;
        case TRANSACTION_resetState:
            data.enforceInterface("api.IServiceAIDL");
            resetState();
            reply.writeNoException();
            return true;
        case TRANSACTION_setTimezone:
            data.enforceInterface("api.IServiceAIDL");
            setTimezone(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeContact:
            data.enforceInterface("api.IServiceAIDL");
            removeContact(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setRange:
            data.enforceInterface("api.IServiceAIDL");
            // Two longs in order. Code 202 has the same layout but reaches setRange2.
            setRange(data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setBitrate:
            data.enforceInterface("api.IServiceAIDL");
            // Single int passed through unchanged, with no range check here. Codes 183, 185 and
            // 186 share this layout.
            setBitrate(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setFrameRate:
            data.enforceInterface("api.IServiceAIDL");
            setFrameRate(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_selectDevice:
            data.enforceInterface("api.IServiceAIDL");
            selectDevice(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setVolume:
            data.enforceInterface("api.IServiceAIDL");
            setVolume(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setDisplayMode:
            data.enforceInterface("api.IServiceAIDL");
            setDisplayMode(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_clearCacheFor:
            data.enforceInterface("api.IServiceAIDL");
            clearCacheFor(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_clearPreference:
            data.enforceInterface("api.IServiceAIDL");
            clearPreference(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_hasPendingUpgrade:
            data.enforceInterface("api.IServiceAIDL");
            // Code 189 answers with isAdmin(), encoded as a 1/0 int.
            boolean _result_189 = isAdmin();
            reply.writeNoException();
            reply.writeInt(_result_189 ? 1 : 0);
            return true;
        case TRANSACTION_acceptInvitation:
            data.enforceInterface("api.IServiceAIDL");
            acceptInvitation(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_cancelInvite:
            data.enforceInterface("api.IServiceAIDL");
            cancelInvite(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setPermission:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, a boolean int, then an int. Example: 7, 1, 3 becomes setPermission(7,
            // true, 3), while 7, 0, 3 gives false.
            setPermission(data.readLong(), 0!= data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeDeviceById:
            data.enforceInterface("api.IServiceAIDL");
            removeDeviceById(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_getShares:
            data.enforceInterface("api.IServiceAIDL");
            List _result_194 = getShares(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_194);
            return true;
        case TRANSACTION_getNemoEvents:
            data.enforceInterface("api.IServiceAIDL");
            List _result_195 = getNemoEvents(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_195);
            return true;
        case TRANSACTION_setSize:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then two ints in order. Code 200 (setWindowSize) has the identical
            // layout.
            setSize(data.readString(), data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getNemoEventsFor:
            data.enforceInterface("api.IServiceAIDL");
            List _result_197 = getNemoEventsFor(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_197);
            return true;
        case TRANSACTION_setExpiry:
            data.enforceInterface("api.IServiceAIDL");
            setExpiry(data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setDeviceName:
            data.enforceInterface("api.IServiceAIDL");
            setDeviceName(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setWindowSize:
            data.enforceInterface("api.IServiceAIDL");
            setWindowSize(data.readString(), data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setVolumeLevel:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then a float, then two boolean ints. readFloat consumes four bytes, so
            // the sender must write a float rather than an int or a double at that position.
            setVolumeLevel(data.readLong(), data.readFloat(), 0!= data.readInt(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setRange2:
            data.enforceInterface("api.IServiceAIDL");
            setRange2(data.readLong(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCircleCollections:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then a typed list of circle collection models, using the per-element
            // presence framing of code 14.
            updateCircleCollections(data.readLong(), data.createTypedArrayList(NemoCircleCollModel.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_getMessagesInRange:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then two longs, and returns a typed list.
            List _result_204 = getMessagesInRange(data.readString(), data.readLong(), data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_204);
            return true;
        case TRANSACTION_getMessages:
            data.enforceInterface("api.IServiceAIDL");
            List _result_205 = getMessages(data.readString());
            reply.writeNoException();
            reply.writeTypedList(_result_205);
            return true;
        case TRANSACTION_markMessageRead:
            data.enforceInterface("api.IServiceAIDL");
            markMessageRead(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateMessageStatus:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a presence-prefixed MessageItem first, then an int. The int is read only after
            // the item's CREATOR has consumed its body, so a reader and writer of MessageItem that
            // disagree on fields would shift this int.
            updateMessageStatus(0!= data.readInt() ? MessageItem.CREATOR.createFromParcel(data) : null, data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getUnreadCount:
            data.enforceInterface("api.IServiceAIDL");
            int _result_208 = getUnreadCount();
            reply.writeNoException();
            reply.writeInt(_result_208);
            return true;
        case TRANSACTION_sendMessage:
            data.enforceInterface("api.IServiceAIDL");
            // Same MessageItem framing as code 207, without the trailing int. Code 210
            // (retractMessage) reads the identical layout.
            sendMessage(0!= data.readInt() ? MessageItem.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_retractMessage:
            data.enforceInterface("api.IServiceAIDL");
            retractMessage(0!= data.readInt() ? MessageItem.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_requestSmsCode:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two strings, then an int.
            requestSmsCode(data.readString(), data.readString(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_getImSession:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string key and returns a presence-flagged session object, with 0 for null.
            IMSessionData _result_212 = getImSession(data.readString());
            reply.writeNoException();
            if ((_result_212 != null))
            {
                reply.writeInt(1);
                _result_212.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_stopPlayback:
            data.enforceInterface("api.IServiceAIDL");
            stopPlayback();
            reply.writeNoException();
            return true;
        case TRANSACTION_getSessionCount:
            data.enforceInterface("api.IServiceAIDL");
            int _result_214 = getSessionCount();
            reply.writeNoException();
            reply.writeInt(_result_214);
            return true;
        case TRANSACTION_getNotificationsInRange:
            data.enforceInterface("api.IServiceAIDL");
            // Three longs read in order, returning a typed list.
            List _result_215 = getNotificationsInRange(data.readLong(), data.readLong(), data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_215);
            return true;
        case TRANSACTION_updateNotification:
            data.enforceInterface("api.IServiceAIDL");
            updateNotification(0!= data.readInt() ? Notification.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_removeNotificationItem:
            data.enforceInterface("api.IServiceAIDL");
            removeNotificationItem(0!= data.readInt() ? Notification.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_getNotificationsFor:
            data.enforceInterface("api.IServiceAIDL");
            List _result_218 = getNotificationsFor(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_218);
            return true;
        case TRANSACTION_getNotificationsSince:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a typed list. Code 218 has the same shape but reaches
            // getNotificationsFor.
            List _result_219 = getNotificationsSince(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_219);
            return true;
        case TRANSACTION_getNemoIdFor:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a raw long.
            long _result_220 = getNemoIdFor(data.readLong());
            reply.writeNoException();
            reply.writeLong(_result_220);
            return true;
        case TRANSACTION_setTargetName:
            data.enforceInterface("api.IServiceAIDL");
            setTargetName(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateAlias:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, a string and a long. Code 223 uses the same layout but reaches
            // updateMemberAlias.
            updateAlias(data.readLong(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateMemberAlias:
            data.enforceInterface("api.IServiceAIDL");
            updateMemberAlias(data.readLong(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateMemberRole:
            data.enforceInterface("api.IServiceAIDL");
            updateMemberRole(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_setPassword:
            data.enforceInterface("api.IServiceAIDL");
            setPassword(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_deleteNotification2:
            data.enforceInterface("api.IServiceAIDL");
            deleteNotification2(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_startPlayback:
            data.enforceInterface("api.IServiceAIDL");
            startPlayback();
            reply.writeNoException();
            return true;
        case TRANSACTION_getPendingCount:
            data.enforceInterface("api.IServiceAIDL");
            int _result_228 = getPendingCount();
            reply.writeNoException();
            reply.writeInt(_result_228);
            return true;
        case TRANSACTION_removeNotification:
            data.enforceInterface("api.IServiceAIDL");
            removeNotification(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMemberLevel:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then an int.
            setMemberLevel(data.readLong(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_uploadSnapshot:
            data.enforceInterface("api.IServiceAIDL");
            // Byte-array argument with the same length-prefixed framing and size limit as code 99.
            uploadSnapshot(data.createByteArray());
            reply.writeNoException();
            return true;
        case TRANSACTION_setStartTime:
            data.enforceInterface("api.IServiceAIDL");
            setStartTime(data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setUserSlot:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then a long, the same layout as code 232.
            setUserSlot(data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_stopCallTimer:
            data.enforceInterface("api.IServiceAIDL");
            stopCallTimer();
            reply.writeNoException();
            return true;
        case TRANSACTION_deleteMessage:
            data.enforceInterface("api.IServiceAIDL");
            deleteMessage(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getVersion:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long and returns a presence-flagged version object.
            NemoVersion _result_236 = getVersion(data.readLong());
            reply.writeNoException();
            if ((_result_236 != null))
            {
                reply.writeInt(1);
                _result_236.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_setVersionNote:
            data.enforceInterface("api.IServiceAIDL");
            setVersionNote(data.readLong(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_stopRecording2:
            data.enforceInterface("api.IServiceAIDL");
            stopRecording2();
            reply.writeNoException();
            return true;
        case TRANSACTION_dismissNotification:
            data.enforceInterface("api.IServiceAIDL");
            dismissNotification(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMessageFlags:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, then two boolean ints. Code 241 appends a trailing string to this
            // layout.
            setMessageFlags(data.readString(), 0!= data.readInt(), 0!= data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_setMessageFlagsWithReason:
            data.enforceInterface("api.IServiceAIDL");
            setMessageFlagsWithReason(data.readString(), 0!= data.readInt(), 0!= data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_restartService:
            data.enforceInterface("api.IServiceAIDL");
            restartService();
            reply.writeNoException();
            return true;
        case TRANSACTION_unbindDevice:
            data.enforceInterface("api.IServiceAIDL");
            unbindDevice(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getBaiduAccount:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long id and returns a presence-flagged account object, with 0 when the
            // implementation returns null.
            BaiduAccount _result_244 = getBaiduAccount(data.readLong());
            reply.writeNoException();
            if ((_result_244 != null))
            {
                reply.writeInt(1);
                _result_244.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else
            {
                reply.writeInt(0);
            }
            return true;
        case TRANSACTION_deleteMessages:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string list, where a -1 length passes null.
            deleteMessages(data.createStringArrayList());
            reply.writeNoException();
            return true;
        case TRANSACTION_shareWithList:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a string, a string list, a string, then an int.
            shareWithList(data.readString(), data.createStringArrayList(), data.readString(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_startService:
            data.enforceInterface("api.IServiceAIDL");
            startService();
            reply.writeNoException();
            return true;
        case TRANSACTION_setQuota:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, an int, then a long. The middle value is four bytes and the outer two
            // are eight.
            setQuota(data.readLong(), data.readInt(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateRecord:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, an int, a string, then a long.
            updateRecord(data.readLong(), data.readInt(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateDeviceNote:
            data.enforceInterface("api.IServiceAIDL");
            updateDeviceNote(data.readLong(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_answerCall2:
            data.enforceInterface("api.IServiceAIDL");
            // Reads the same three presence-prefixed parcelables as code 3, then four strings. It
            // has neither of code 3's boolean ints, at the front or at the end, so the two layouts
            // differ.
            answerCall2(0!= data.readInt() ? RemoteUri.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? PeerType.CREATOR.createFromParcel(data) : null, 0!= data.readInt() ? CallMode.CREATOR.createFromParcel(data) : null, data.readString(), data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_cancelCall:
            data.enforceInterface("api.IServiceAIDL");
            cancelCall(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeDevice:
            data.enforceInterface("api.IServiceAIDL");
            removeDevice(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_getIotDevices:
            data.enforceInterface("api.IServiceAIDL");
            List _result_254 = getIotDevices(data.readLong());
            reply.writeNoException();
            reply.writeTypedList(_result_254);
            return true;
        case TRANSACTION_setIotDevices:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a typed list of IoT device objects with per-element presence ints. A -1 count
            // passes null.
            setIotDevices(data.createTypedArrayList(IotDevice.CREATOR));
            reply.writeNoException();
            return true;
        case TRANSACTION_dismissCall:
            data.enforceInterface("api.IServiceAIDL");
            dismissCall(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_stopService:
            data.enforceInterface("api.IServiceAIDL");
            stopService();
            reply.writeNoException();
            return true;
        case TRANSACTION_cancelPendingCommand:
            data.enforceInterface("api.IServiceAIDL");
            cancelPendingCommand(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_finishSetup:
            data.enforceInterface("api.IServiceAIDL");
            finishSetup();
            reply.writeNoException();
            return true;
        case TRANSACTION_deleteUploadFile2:
            data.enforceInterface("api.IServiceAIDL");
            deleteUploadFile2(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_cancelShare:
            data.enforceInterface("api.IServiceAIDL");
            cancelShare(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setSourceId:
            data.enforceInterface("api.IServiceAIDL");
            setSourceId(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_selectByName:
            data.enforceInterface("api.IServiceAIDL");
            selectByName(data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCallDetails:
            data.enforceInterface("api.IServiceAIDL");
            // Reads two longs, four strings, then a long, seven values in all, in this exact
            // order.
            updateCallDetails(data.readLong(), data.readLong(), data.readString(), data.readString(), data.readString(), data.readString(), data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_selectItem:
            data.enforceInterface("api.IServiceAIDL");
            selectItem(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_setEndTime:
            data.enforceInterface("api.IServiceAIDL");
            setEndTime(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_registerAccount:
            data.enforceInterface("api.IServiceAIDL");
            // Reads LoginParams, not RegisterParams, using the same layout as code 39.
            registerAccount(0!= data.readInt() ? LoginParams.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
        case TRANSACTION_refreshDevices:
            data.enforceInterface("api.IServiceAIDL");
            // Code 268 reaches pausePlayback() and reads no arguments.
            pausePlayback();
            reply.writeNoException();
            return true;
        case TRANSACTION_contentStop:
            data.enforceInterface("api.IServiceAIDL");
            // Single int passed through to contentStop.
            contentStop(data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_removeIotDevicesByNemoId:
            data.enforceInterface("api.IServiceAIDL");
            removeIotDevicesByNemoId(data.readLong());
            reply.writeNoException();
            return true;
        case TRANSACTION_downloadVoiceHistoryFile:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then two strings.
            downloadVoiceHistoryFile(data.readLong(), data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_sendUnlockKidsGuard:
            data.enforceInterface("api.IServiceAIDL");
            // Reads a long, then an int.
            sendUnlockKidsGuard(data.readLong(), data.readInt());
            reply.writeNoException();
            return true;
        case TRANSACTION_reportPromotion:
            data.enforceInterface("api.IServiceAIDL");
            // Two strings in order.
            reportPromotion(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        case TRANSACTION_updateCallRecordHasRead:
            data.enforceInterface("api.IServiceAIDL");
            // Takes no arguments. Only the token header is read.
            updateCallRecordHasRead();
            reply.writeNoException();
            return true;
        case TRANSACTION_loadAlbum:
            data.enforceInterface("api.IServiceAIDL");
            // Reads one long. This is the last numbered code handled here.
            loadAlbum(data.readLong());
            reply.writeNoException();
            return true;
        }
        // Any code not matched above, including numbers past 275, goes to Binder's default
        // handling. That handles framework codes such as dump requests and returns false for
        // anything else, so the sender sees the call as unhandled.
        return super.onTransact(code, data, reply, flags);
  }
}
