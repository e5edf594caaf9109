package com.valvirex.vulture.business;

import android.content.Context;
import android.log.L;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.VersionUtil;
import android.utils.CpuInfo;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.BindPeerMessage;
import com.valvirex.android.rest.model.BusinessServer;
import com.valvirex.android.rest.model.CallDelayMessage;
import com.valvirex.android.rest.model.CameraStatusMessage;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoHomeUpgradeMessage;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.PassportPeerMessage;
import com.valvirex.android.rest.model.PeerMessage;
import com.valvirex.android.rest.model.RemoteBaiduDuerSkillStoreLoginParams;
import com.valvirex.android.rest.model.RemoteBaiduDuerSkillStoreStatus;
import com.valvirex.android.rest.model.RemoteControlCancel;
import com.valvirex.android.rest.model.RemoteControlExist;
import com.valvirex.android.rest.model.RemoteControlNemoReady;
import com.valvirex.android.rest.model.RemoteControlReply;
import com.valvirex.android.rest.model.RemoteControlRequest;
import com.valvirex.android.rest.model.RemoteVolume;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StrictAppInstallMessage;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.ReportEvent;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.CDRDescription;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.utils.ConfigManager;
import com.hwangjr.rxbus.RxBus;
import com.lanreza.libvncclient.RemoteControllingUtil;
import com.obvovik.ForegroundTracker;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.HttpClient2;
import net.http.request.GetRequest;
import net.http.request.PostRequest;
import net.http.response.HttpResponse2;

/**
 * Runs the business side of the app: load-balance server lookup, login setup, provisioning, peer
 * message routing and event reporting. It handles messages as a Handler.Callback and forwards
 * results to the activity, push and module sides.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger("BusinessModuleProcessor");

    private Provision mProvision;

    /**
     * used for interact with network server.
     */
    private RestApiAccessor mRestApiAccessor;

    /**
     * prefs used for saving user's info and settings
     */
    private LocalConfigPreferences localConfigPreference;

    private DatabaseAccessor mDatabaseAccessor;

    private vulture.debugsettings.DebugPreferences mDebugPref;
    private String mVersionName;

    private Context mContext;

    private AlbumUploadManager mAlbumUploadManager;

    private ImFileUploadManager mImFileUploadManager;

    private WelcomeImageManager welcomeImageManager;

    private SyncConfigManager mSyncConfigManager;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this object. The load-balance timeout below runs on that thread.
     */
    private Handler delayRealNotifHandler = new Handler();

    private RestApiAccessor.RestApiListener restApiListener;


    private void initLoadBalanceServer(Handler.Callback callback) {
        LOGGER.info("LBS: initLoadBalanceServer");

        Message msg = Message.obtain();
        BusinessServer mainBusinessServer = DBManager.getSysDbHelper().getBusinessServer();
        LOGGER.info("LBS: initLoadBalanceServer businessServer = " + mainBusinessServer);
        if (mainBusinessServer != null) {

            msg.obj = mainBusinessServer;
            // The cache is valid while the time since caching is under expire seconds. For
            // example, expire 3600 allows 3,600,000 ms. Math.abs also accepts entries cached in
            // the future, so a clock set backwards does not drop the cache.
            if (Math.abs(System.currentTimeMillis() - mainBusinessServer.getCachetime()) < mainBusinessServer.getExpire() * 1000L) {
                LOGGER.info("LBS: initLoadBalanceServer businessServer cache valid");
                msg.obj = mainBusinessServer;
                callback.handleMessage(msg);
                return;
            }
        }

        // With a stale or missing cache in the background, no request is made and the callback is
        // never called.
        if (ForegroundTracker.isForeground()) {
            LOGGER.info("LBS: initLoadBalanceServer request lbs server");
            requestBalanceServer(callback);
        } else {
            LOGGER.info("LBS: initLoadBalanceServer not in foreground");
        }
    }

    /**
     * Does nothing unless a login response is stored. The upload and welcome-image managers are
     * created only on this path.
     */
    private void initLogin() {
        LOGGER.info("initLogin");
        LoginResponse loginRes = mDatabaseAccessor.getLoginResponse();
        if (loginRes != null) {
            CDRDescription.init(loginRes.getUserProfile().getCellPhone());
            sendMyInfoToModule();

            LOGGER.info("setNemoDevice userInfo " + JsonUtil.toJson(loginRes.getUserProfile()));

            configUri(loginRes);

            //first sync system config ,then sync user
            mSyncConfigManager.syncSysConfig();
            mSyncConfigManager.syncUserConfig();

            mProvision.setMaxResolutionTx(loginRes.getResolution());
            mProvision.setMaxResolutionRx(loginRes.getRxResolution());
            mProvision.setMaxFrameRateTx(loginRes.getFramerate());
            mProvision.setMaxFrameRateRx(loginRes.getRxFramerate());
            mProvision.setDeviceId(loginRes.getUserDevice().getId());
            UserProfile userProfile = loginRes.getUserProfile();
            if (userProfile != null) {
                RemoteUri uri = new RemoteUri(String.valueOf(userProfile.getId()), mProvision.getDeviceType());
                mProvision.setUri(uri.getUri());
                mProvision.setDisplayName(userProfile.getDisplayName());
            }
            mProvision.setSoftwareVersion(VersionUtil.getVersionName(mContext));

            UserConfig userConfig = ConfigManager.getIns().getUserConfig();

            if (userConfig != null) {
                mProvision.setEnableOpus(userConfig.isEnableOpus());
            }

            // Runs after the login and user-config values are set, so preference-based call
            // settings are applied over them.
            readProvFromPref();

            // Save-net mode is used only on a mobile data connection. On any other network, or
            // with no network, it is forced off.
            if (isMobileNetType()) {
                setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
            } else {
                setSaveNetMode2Provision(false);
            }
            ServerConfigResponse serverConfigResponse = ConfigManager.getIns().getServerConfig();


            // Without a cached server config, push is started and the provision sent directly.
            // Otherwise handleServerConfigResponse takes over that step.
            if (serverConfigResponse != null) {
                handleServerConfigResponse(serverConfigResponse);
            } else {
                startPush();
                sendProvision();
            }
            syncUserRelatedData();

            mAlbumUploadManager = new AlbumUploadManager(mDatabaseAccessor, mRestApiAccessor, restApiListener);

            welcomeImageManager = new WelcomeImageManager(mContext, mDatabaseAccessor);
            mImFileUploadManager = new ImFileUploadManager(mDatabaseAccessor, mRestApiAccessor, restApiListener);
            asyncLoadPhoneContact();
            requestBalanceServer(mLBSCallback);

        }
    }

    /**
     * Used after the host changes. The system config is reset before syncing so values from the
     * old server are not kept. Nothing happens when no login is stored.
     */
    private void initSwitchServer () {
        LOGGER.info("LBS: initSwitchServer " + CommonConfig.getHost());
        LoginResponse loginResponse = mDatabaseAccessor.getLoginResponse();
        if(loginResponse != null){
            mSyncConfigManager.init();
            mSyncConfigManager.resetSysConfig();
            mSyncConfigManager.syncSysConfig();

            syncUserRelatedData();

        }
    }
    /**
     * True only for events written by this user with type 0 or 2.
     */
    private boolean isKeyEventFavorite(long userId, KeyNemoEvent event) {
        if (userId == event.getAuthor() &&
                (event.getType() == 0 || event.getType() == 2)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false with no context or no active network.
     */
    private boolean isMobileNetType() {
        if (mContext != null) {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                int networkType = activeNetworkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the context is null or there is no active network, so unknown connectivity
     * counts as Wi-Fi.
     */
    private boolean isWifi(Context mContext) {
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return true;
    }

    /**
     * Fire and forget: only a 200 status is logged as success, and no other status is reported.
     */
    private void logoutBBS() {
        URI bbsLoginRest = ServerUris.bbsLogoutUri();
        GetRequest resetPasswordRequest = new GetRequest(bbsLoginRest);

        HttpClient2.execute(resetPasswordRequest, new DownloadCallback() {

            @Override
            public void onException(Exception exception) {
                L.e("logout http error.", exception.getMessage());
            }

            @Override
            public void onDone(HttpResponse2 result) {
                int status = result.getStatusCode();
                if (status == 200) {
                    L.i("bbs logout success!");
                }
            }
        });
    }

    private void onAudioDisabled(Message paramMessage) {
        sendMessage2Activity(paramMessage);
    }


    private void onHandlePeerMessage(String strMessage) {
        PeerMessage peerMessage = JsonUtil.fromJson(strMessage, PeerMessage.class);
        if (peerMessage == null) {
            L.e("PeerMessage", "decode peer message failed: " + strMessage);
            return;
        }

        LOGGER.info("onHandlePeerMessage " + strMessage);
        LOGGER.info("onHandlePeerMessage is in controling : " + RemoteControllingUtil.isInControlling());
        LOGGER.info("onHandlePeerMessage is in calling : " + RemoteControllingUtil.isInCalling());

        // msg.what stays 0 unless a branch decodes its payload. Only then is the message forwarded
        // to the activity, at the end.
        Message msg = Message.obtain();
        switch (peerMessage.getType()) {
            case 1:
                // remote control
                if (peerMessage.getWhat() == 1) {
                    RemoteControlRequest requestMessage = JsonUtil.fromJson(strMessage, RemoteControlRequest.class);

                    if (requestMessage != null) {
                        // A busy device refuses the request: code 5 while already being
                        // controlled, 4 while in a call. Both cases also send the chatbot error
                        // message.
                        if (RemoteControllingUtil.isInControlling()) {
                            mRestApiAccessor.replyRemoteControl(requestMessage.getLocalID(), false, 5);
                            //not enough for operation end, need to send chatbot message
                            sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                        } else if (RemoteControllingUtil.isInCalling()) {
                            mRestApiAccessor.replyRemoteControl(requestMessage.getLocalID(), false, 4);
                            //not enough for operation end, need to send chatbot message
                            sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                        } else {
                            // Marked as controlling before the request is forwarded, so a second
                            // request that arrives meanwhile is refused.
                            RemoteControllingUtil.setInControlling(true);
                            msg.obj = requestMessage;
                            msg.what = 5011;
                        }
                    }
                } else if (peerMessage.getWhat() == 4) {
                    RemoteControlCancel requestMessage = JsonUtil.fromJson(strMessage, RemoteControlCancel.class);
                    if (requestMessage != null) {
                        msg.obj = requestMessage;
                        msg.what = 5012;
                        LOGGER.info("setInControlling false BS_RCV_REMOTE_CONTROL_CANCEL");
                        // A cancel or an exit clears the controlling flag. A reply sets it.
                        RemoteControllingUtil.setInControlling(false);
                        sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                    }
                } else if (peerMessage.getWhat() == 2) {
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlReply.class);
                    if (msg.obj != null) {
                        msg.what = 5013;
                        RemoteControllingUtil.setInControlling(true);
                    }
                } else if (peerMessage.getWhat() == 3) {
                    LOGGER.info("StrMsg+" + strMessage+"------------------------------------------------------------");
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlNemoReady.class);
                    if (msg.obj != null ) {
                        msg.what = 5014;

                    }
                } else if (peerMessage.getWhat() == 5) {
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlExist.class);
                    if (msg.obj != null ) {
                        msg.what = 5015;
                        LOGGER.info("setInControlling false BS_RCV_REMOTE_CONTROL_EXIT");
                        RemoteControllingUtil.setInControlling(false);
                    }
                }


                break;
            case 2:
                msg.obj = JsonUtil.fromJson(strMessage, RemoteVolume.class);
                if (msg.obj != null) {
                    msg.what = 5018;
                }
                break;
            case 3:
                msg.obj = JsonUtil.fromJson(strMessage, CallDelayMessage.class);
                if (msg.obj != null) {
                    msg.what = 5019;
                }

                break;
            case 4:
                // Camera status goes to the bus and to CameraStatusManager, not to the activity,
                // because msg.what stays 0.
                CameraStatusMessage cameraStatus = JsonUtil.fromJson(strMessage, CameraStatusMessage.class);
                if (cameraStatus != null) {
                    RxBus.get().post("RVC_NEMO_CAMERA_STATUS_CHANGE", cameraStatus);
                    CameraStatusManager.saveStatus(cameraStatus.getLocalID(), cameraStatus.isCameraDisabled());
                }
                break;
            case 6:
                msg.obj = JsonUtil.fromJson(strMessage, RemoteBaiduDuerSkillStoreStatus.class);
                if (msg.obj != null) {
                    msg.what = 6028;
                }
                break;
            case 7:
                msg.obj = JsonUtil.fromJson(strMessage, RemoteBaiduDuerSkillStoreLoginParams.class);
                if (msg.obj != null) {
                    msg.what = 6030;
                    // arg1 is always 200 for a decoded login-params message.
                    msg.arg1 = 200;
                }
                break;
            case 9:
                NemoHomeUpgradeMessage upgradeMessage = JsonUtil.fromJson(strMessage, NemoHomeUpgradeMessage.class);
                // The stored version is updated only for a positive device id of the nemo type
                // with a non-empty new version.
                if (upgradeMessage != null && upgradeMessage.getLocalID() > 0
                        && PeerMessage.TYPE_NEMO.equals(upgradeMessage.getLocalType())
                        && !TextUtils.isEmpty(upgradeMessage.getNemoHomeNewVersion())) {
                    mDatabaseAccessor.updateDeviceNemoVersion(upgradeMessage.getLocalID(), upgradeMessage.getNemoHomeNewVersion());
                    RxBus.get().post("BS_NEMO_HOME_UPGRADE", upgradeMessage);
                }
                break;
            case 10:
                StrictAppInstallMessage strictAppInstallMessage = JsonUtil.fromJson(strMessage, StrictAppInstallMessage.class);
                if(strictAppInstallMessage != null && !TextUtils.isEmpty(strictAppInstallMessage.getPackageName())) {
                    RxBus.get().post("APP_MANAGER_DOWNLOAD_NOTIFY", strictAppInstallMessage);
                }
                break;
            case 11:
                LOGGER.info("TYPE_BAIDU_PASSPORT :-----------strMessage:" + strMessage);
                PassportPeerMessage passportMessapge = JsonUtil.fromJson(strMessage, PassportPeerMessage.class);
                LOGGER.info("TYPE_BAIDU_PASSPORT ==> passportMessapge:-----------" + (passportMessapge != null));
                if (passportMessapge != null) {
                    RxBus.get().post("GET_BDUSS_TEMP_CODE_PEER", passportMessapge);
                }
                break;
            case 12:
                RxBus.get().post(new StatIncrease("12466"));

                BindPeerMessage bindPeerMessage = JsonUtil.fromJson(strMessage, BindPeerMessage.class);

                if (bindPeerMessage != null) {
                    LOGGER.info("janedoe#"+bindPeerMessage.getLocalID()+">>"+ CurrentDeviceHolder.getCurrentDevice().getId());
                }

                // Acts only on status 0, and only when the message is for the currently selected
                // device.
                if (bindPeerMessage != null && bindPeerMessage.status ==0) {
                    if (bindPeerMessage.getLocalID() == CurrentDeviceHolder.getCurrentDevice().getId()) {
                        LoginResponse loginResponse = mDatabaseAccessor.getLoginResponse();
                        if (loginResponse !=null && loginResponse.getUserProfile() != null) {
                            String mobile = loginResponse.getUserProfile().getCellPhone();
                            // If the number contains "+" anywhere, its first four characters are
                            // dropped, whatever they are.
                            if (mobile.contains("+")) {
                                mobile = mobile.substring(4, mobile.length());
                            }
                            String mfgId="YOUR_MFG_ID";
                            String appkey="YOUR_APP_KEY";
                            String baseUrl = "https://video.partner.example/hjgh/hjghxdapp/?";

                            // The token parameter is always sent empty. The URL carries the device
                            // serial number and security key.
                            String extend = String.format("mfgId=%s&phone=%s&sn=%s&key=%s&appkey=%s&token=%s",mfgId,mobile, CurrentDeviceHolder.getCurrentDevice().getDeviceSN(), CurrentDeviceHolder.getCurrentDevice().getSecurityKey(),appkey,"");

                            String messageUrl = baseUrl + extend;
                            // Only the base URL is logged, because the full URL holds the security
                            // key.
                            LOGGER.info("hjghxdapp#url="+baseUrl);

                            HashMap<String,Object> map = new HashMap<>();
                            map.put("phone",mobile);
                            map.put("url",messageUrl);
                            RxBus.get().post("webviewactivity_Qlink", map);
                        }

                    }
                }
                break;
            default:
                break;
        }
        if (msg.what != 0) {
            sendMessage2Activity(msg);
        }
    }

    private void onUploadFile(Message msg) {

    }


    private void processDevicePresence(String notiContent, long notiId) {
        NotificationContent content = JsonUtil.fromJson(notiContent, NotificationContent.class);
        if (content != null) {
            UserDevice device = mDatabaseAccessor.getDeviceById(content.getDeviceId());
            // Presence updates for devices not in the local database are ignored.
            if (device != null) {
                device.setPresence(content.getPresence());
                mDatabaseAccessor.createOrUpdateDevice(device);
                sendMessage(4104, device);
            }
        }

    }

    private void pushMissCall(int cameraState, long remoteUserId) {
        UserProfile noMissLogin = mDatabaseAccessor.getLoginUser();
        // With camera state 1 the remote id goes in the second argument. Otherwise it goes in the
        // first, and the other argument is 0.
        if (cameraState == 1) {
            mRestApiAccessor.pushMissCallMessage(0, remoteUserId, noMissLogin.getDisplayName(),
                    noMissLogin.getProfilePicture(), noMissLogin.getCellPhone());
        } else {
            mRestApiAccessor.pushMissCallMessage(remoteUserId, 0, noMissLogin.getDisplayName(),
                    noMissLogin.getProfilePicture(), noMissLogin.getCellPhone());
        }

    }

    /**
     * Copies each preference value into the provision and returns true if any field differed.
     */
    private boolean readProvFromPref() {
        boolean changed = false;

        boolean enableDba = getEnableDba();
        if (enableDba != mProvision.isEnableDba()) {
            mProvision.setEnableDba(enableDba);
            changed = true;
        }

        int callRate = getCallRate();
        if (callRate != mProvision.getCallRate()) {
            mProvision.setCallRate(callRate);
            changed = true;
        }

        boolean enableIce = getEnableIce();
        if (enableIce != mProvision.isEnableIce()) {
            mProvision.setEnableIce(enableIce);
            changed = true;
        }

        String stunServer = getIceStunServer();
        // The comparison is made on the provision's value, so its stun server must not be null
        // here.
        if (!mProvision.getStunServer().equals(stunServer)) {
            mProvision.setStunServer(stunServer);
            changed = true;
        }

        int rto = getIceRto();
        if (mProvision.getIceRto() != rto) {
            mProvision.setIceRto(rto);
            changed = true;
        }

        int iceRc = getIceRc();
        if (mProvision.getIceRc() != iceRc) {
            mProvision.setIceRc(iceRc);
            changed = true;
        }

        int iceRm = getIceRm();
        if (mProvision.getIceRm() != iceRm) {
            mProvision.setIceRm(iceRm);
            changed = true;
        }
        return changed;
    }

    private void removeLocalFriend(long friendId) {
        mDatabaseAccessor.deleteContactRelatedData(friendId);
    }

    /**
     * The floor is the latest stored notification timestamp. A timestamp of 12345 gives
     * {"subtype":"ACK", "floor": 12345}.
     */
    private void replyACK() {
        String ackMessage = String.format("{\"subtype\":\"ACK\", \"floor\": %d}",
                mDatabaseAccessor.getLastNotificationTimestamp());
        Message msg = Message.obtain();
        msg.what = 4008;
        msg.getData().putString("common.def.unique.key",ackMessage);
        sendMessage2Push(msg);
    }

    private void reportEvent(Message msg) {
        // The debug branch makes no network call. It returns a fake CDR result with what 4021,
        // arg1 4321 and arg2 set to the event id.
        if (mVersionName == "debug") {
            ReportEvent event = (ReportEvent) msg.obj;
            //fake for debugging.
            if (event != null) {
                Message fakeResp = Message.obtain();
                fakeResp.what = 4021;
                fakeResp.arg2 = event.getId();
                fakeResp.arg1 = 4321;
                L.i("reportEvent fake result, id=" + fakeResp.arg2);
                handleCDRResult(fakeResp);
            }
        } else {

            if (msg.obj != null) {
                long localId = 0;
                String mLastLoginCellphone = null;
                LoginResponse loginInfo = mDatabaseAccessor.getLoginResponse();
                if (loginInfo != null) {
                    localId = loginInfo.getUserDevice().getId();
                    // This field holds the display name, not the phone number.
                    mLastLoginCellphone = loginInfo.getUserProfile().getDisplayName();
                }
                ReportEvent event = (ReportEvent) msg.obj;
                if (event != null) {
                    // The device string is id:Android:name:version. With no stored login it
                    // becomes "0:Android:null:" followed by the version.
                    event.setDevice(localId + ":Android:" + mLastLoginCellphone + ":" + mVersionName);
                    mRestApiAccessor.reportEvent(event);
                }
            }
        }
    }

    private void requestBalanceServer(Handler.Callback callback) {
        LOGGER.info("LBS: requestBalanceServer");
        final Message msg = Message.obtain();
        URI lbURI = null;
        try {
            lbURI = new URI(CommonConfig.getLbsUrl());
        } catch (URISyntaxException e) {
            // When the configured URL cannot be parsed, the callback still gets a message. Its obj
            // is null, which callers must treat as "no server".
            callback.handleMessage(msg);
            LOGGER.info("LBS: requestBalanceServer create uri = " + CommonConfig.getLbsUrl() + " fail, error = " + e);
            return;
        }

        LoginResponse loginRes = mDatabaseAccessor.getLoginResponse();

        PostRequest postRequest = new PostRequest(lbURI);
        // Integer division truncates, so a value of 1,800,000 becomes 18 and anything under
        // 100,000 becomes 0.
        final int freq = CpuInfo.getMaxFreq() / 100000;

        final int cores = Runtime.getRuntime().availableProcessors();

        final String cpu = CpuInfo.getHardware();

        final HashMap<String, String> values = new HashMap<String, String>();
        values.put("freq", "" + freq);
        values.put("cores", "" + cores);
        values.put("cpu", cpu);
        values.put("deviceSn", DeviceUtils.getDeviceSn(mContext));
        values.put("device_type", "android");
        values.put("model", Build.MODEL);
        values.put("version", String.valueOf(VersionUtil.getVersionCode(mContext)));
        values.put("versionName", VersionUtil.getVersionName(mContext));
        values.put("osVersion", Build.VERSION.RELEASE);
        values.put("hardVersion", VersionUtil.getHardwareVersion());
        String produc = CommonConfig.isFamilyProduct() ? "valvirex" : "dueros";
        values.put("product_type", produc);
        if (loginRes != null) {
            values.put("securityKey", loginRes.getSecurityKey());
            if (loginRes.getUserProfile() != null) {
                values.put("deviceDisplayName", loginRes.getUserProfile().getDisplayName());
                values.put("cellPhone", loginRes.getUserProfile().getCellPhone());
                values.put("userProfileID", "" + loginRes.getUserProfile().getId());
            }
        }
        postRequest.setBody(JsonUtil.toJson(values));
        // set once by whichever of result, failure or timeout comes first
        final AtomicBoolean isTimeout = new AtomicBoolean(false);

        LOGGER.info("LBS: requestBalanceServer post " + lbURI);
        HttpClient2.execute(postRequest, new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                e.printStackTrace();
                LOGGER.info("LBS: exception " + e);
                if (!isTimeout.get()) {
                    isTimeout.set(true);
                    callback.handleMessage(msg);
                }
            }

            @Override
            public void onDone(HttpResponse2 result) {
                LOGGER.info("LBS: result " + result.toString());
                final ByteBuffer body = result.getBody();
                if (result.isSuccess()) {
                    BusinessServer service = JsonUtil.fromBuffer(body, BusinessServer.class);
                    if (service != null) {
                        LOGGER.info("LBS: syncMainServer " + service);
                        service.setCachetime(System.currentTimeMillis());
                        // The server is cached with the current time, so initLoadBalanceServer can
                        // reuse it until its expire period runs out.
                        DBManager.getSysDbHelper().setMainServer(service);
                        // msg.obj is set only for a successful, decodable response. Otherwise the
                        // callback receives a message with a null obj, the same as on failure or
                        // timeout.
                        msg.obj = service;
                    }
                }

                if (!isTimeout.get()) {
                    isTimeout.set(true);
                    callback.handleMessage(msg);
                }
            }
        });

        // If neither HTTP callback has fired within 5000 ms, the caller is released with an empty
        // message. A later HTTP result is then dropped, but its server is still written to the
        // cache.
        delayRealNotifHandler.postDelayed(new Runnable() {
            public void run() {
                if (!isTimeout.get()) {
                    isTimeout.set(true);
                    LOGGER.info("LBS: get lbs timeout ");
                    callback.handleMessage(msg);
                }
            }
        }, 5000L);
    }

    private void saveEnableNewFc(boolean enabled) {
        mDebugPref.setNewFcEnabled(enabled);
    }

}
