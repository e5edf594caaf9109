package com.valvirex.vulture.business;

import android.app.ActivityManager;
import android.content.Context;
import android.log.L;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.utils.ConvertUtils;
import android.utils.VersionUtil;
import android.utils.image.ImageLoader;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.preference.LocationPreferences;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumDataBuilder;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BusinessServer;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.DataLoadedRecorder;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.MessageItem;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.NotificationRest;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.NotificationFactory;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.utils.PhoneContactUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.MessageEntity;
import com.valvirex.vulture.utils.Md5Utils;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.ForegroundTracker;
import com.obvovik.cdr.AppCdrReport;
import com.eldeza.xiaodu.R;
import net.http.HttpClient2;
import vulture.debugsettings.DebugPreferences;
import vulture.module.api.ModuleContainer;

import java.io.File;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final Logger LOGGER = Logger.getLogger(BusinessModuleProcessor.class.getSimpleName());

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance should be used from one thread
     * at a time.
     */
    private static final DateFormat DF_HH_MM = new SimpleDateFormat("HH:mm");

    private ModuleContainer mContainer;
    private Context mContext;
    private Handler handler;
    private RestApiAccessor mRestApiAccessor;
    private DatabaseAccessor mDatabaseAccessor;
    private RestApiAccessor.RestApiListener restApiListener;
    private DebugPreferences mDebugPref;
    private LocalConfigPreferences localConfigPreference;
    private Provision mProvision;
    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();
    private String mVersionName;
    private PstnNumberManager pstnNumberManager;
    private LocationPreferences appLocationPreference;
    private boolean initDone;
    private EventReportManager eventReportManager;
    private ImageLoader imageLoader;
    private long lastLoginTime;
    private URI lastPushUri;
    private Timer mLBSTimer;
    private int mMsgId = -1;

    private SyncConfigManager mSyncConfigManager;

    private ImFileUploadManager mImFileUploadManager;

    private AlbumUploadManager mAlbumUploadManager;

    private WelcomeImageManager welcomeImageManager;

    private Set<Long> cachedKeyEvent = new HashSet<>();
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private Handler delayRealNotifHandler = new Handler();
    private long lastWsActiveSync = 0L;

    /**
     * Interval in seconds between CDR checks. It is static, so every processor instance shares it.
     */
    private static int CDR_COUNT = 10;

    private Runnable delayRecordingFile = new Runnable() {
        @Override
        public void run() {
            sendMessage(4040, null);
        }
    };

    private Runnable delayKeyEven = new Runnable() {

        @Override
        public void run() {
            sendMessage(4043, cachedKeyEvent);
            RxBus.get().post("bs_new_key_event", RxNullArgs.Instance);
            // Swapped for a fresh set rather than cleared, because the set just sent is still
            // referenced by the 4043 message.
            cachedKeyEvent = new HashSet<>();
        }
    };

    private long mLastLBSTimestamp = System.currentTimeMillis();

    // Applies the load balance result and schedules the next lookup while the app is in the foreground
    private Handler.Callback mLBSCallback = new Handler.Callback() {
        private boolean mFirstCallback = true;

        @Override
        public boolean handleMessage(Message msg) {
            BusinessServer server = (BusinessServer) msg.obj;
            String dns = server != null ? server.getDns() : "null";
            LOGGER.info("LBS: ===== onCallback isFirst = " + mFirstCallback + ", dns = " + dns);
            if (mFirstCallback) {
                if (server != null) {
                    LOGGER.info("LBS: >>>>> onCallback update CommonDef server host = " + server.getDns());
                    CommonConfig.setServerHost(server.getDns());
                }
                ServerUris.updateServer(CommonConfig.getServerHost());
                LOGGER.info("LBS:  >>>>> onCallback final server " + ServerUris.getServer());
                initLogin();
                sendInitResult();
                mFirstCallback = false;
            } else if (server != null && !CommonConfig.getServerHost().equals(server.getDns())) {
                LOGGER.info("LBS: ##### onCallback update CommonDef server host = " + server.getDns());
                CommonConfig.setServerHost(server.getDns());
                ServerUris.updateServer(CommonConfig.getServerHost());
                LOGGER.info("LBS: ##### onCallback final server " + ServerUris.getServer());
                initSwitchServer();
            }
            long delay;
            // The next lookup waits for the rest of the cache lifetime, capped at one expire
            // period. For example, cachetime = now - 10 s and expire = 60 gives 50000 ms. If the
            // result is missing or already expired, it retries after 20 s.
            if (server != null && System.currentTimeMillis() < server.getCachetime() + server.getExpire() * 1000L) {
                LOGGER.info("LBS: ===== onCallback currentTimeMillis = " + System.currentTimeMillis()
                        + ", cacheTime = " + server.getCachetime() + ", expire = " + server.getExpire() * 1000L);
                delay = server.getCachetime() + server.getExpire() * 1000L - System.currentTimeMillis();
                if (server.getExpire() * 1000L < delay) {
                    delay = server.getExpire() * 1000L;
                }
            } else {
                delay = 20000L;
            }
            LOGGER.info("LBS: ===== onCallback next get lbs server delay = " + delay);
            // Records when the next lookup is due: now plus the delay just computed.
            mLastLBSTimestamp = System.currentTimeMillis() + delay;
            // Timer creation and cancellation are guarded by the processor's monitor. The previous
            // timer is cancelled first, so at most one scheduled lookup is pending.
            synchronized (BusinessModuleProcessor.this) {
                if (mLBSTimer != null) {
                    mLBSTimer.cancel();
                    mLBSTimer = null;
                    LOGGER.info("LBS: ===== onCallback cancel lbs timer");
                }
                LOGGER.info("LBS: ===== onCallback app isForeground = " + ForegroundTracker.isForeground());
                // A new lookup is scheduled only while the app is in the foreground. Otherwise no
                // timer is left and the periodic lookup stops here.
                if (ForegroundTracker.isForeground()) {
                    if (!ServerUris.lbsTimerDisabled) {
                        mLBSTimer = new Timer();
                        mLBSTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                LOGGER.info("LBS: lbs timer schedule run");
                                // This runs on the Timer thread and passes the same callback back
                                // in, which keeps the lookup loop going.
                                initLoadBalanceServer(mLBSCallback);
                            }
                        }, delay);
                        LOGGER.info("LBS: ===== onCallback start lbs timer schedule to init lbs server");
                    }
                } else {
                    LOGGER.info("LBS: ===== onCallback stop lbs timer schedule for not foreground");
                }
            }
            return false;
        }
    };


    /**
     * Construction order matters: the REST accessor is created before the managers that receive
     * it. SyncConfigManager gets both accessors and this processor before its init(). init() runs
     * last, once every field is set.
     */
    public BusinessModuleProcessor(ModuleContainer c, Context context, RestApiAccessor.RestApiListener restApiListener) {
        mContainer = c;
        mContext = context;
        mRestApiAccessor = new RestApiAccessor(restApiListener);
        mDatabaseAccessor = new DatabaseAccessor();
        this.restApiListener = restApiListener;
        mDebugPref = new DebugPreferences(mContext);
        localConfigPreference = new LocalConfigPreferences(mContext);
        mProvision = new Provision();
        mProvision.setDeviceType(DeviceType.SOFT);

        mVersionName = VersionUtil.getVersionName(mContext);
        pstnNumberManager = new PstnNumberManager(mContext);
        appLocationPreference = new LocationPreferences(mContext);
        eventReportManager = new EventReportManager(mRestApiAccessor, mContext);
        imageLoader = ImageLoader.getInstance();
        mSyncConfigManager = new SyncConfigManager();
        mSyncConfigManager.setRestApiAccessor(mRestApiAccessor);
        mSyncConfigManager.setDatabaseAccessor(mDatabaseAccessor);
        mSyncConfigManager.setBusinessModuleProcessor(this);
        mSyncConfigManager.init();
        RxBus.get().register(this);
        init();
    }
    /**
     * Contacts are read on the AsyncTask pool. Until that finishes, readers of userPhoneContact
     * see its previous value.
     */
    private void asyncLoadPhoneContact() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                PhoneContactUtil.userPhoneContact = PhoneContactUtil.readAllContacts(mContext);
            }
        });
    }

    /**
     * True only when the top activity of the most recent task belongs to this package. An empty or
     * null task list counts as not running.
     */
    private boolean checkrunning() {
        boolean isrunning = true;
        String pkgName = mContext.getPackageName();
        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = mActivityManager.getRunningTasks(1);
        if (taskInfos == null || taskInfos.isEmpty()
                || !taskInfos.get(0).topActivity.getPackageName().equals(pkgName)) {
            isrunning = false;
        }
        return isrunning;
    }

    /**
     * Only types 2 and 3 are downloaded; content that fails to parse is skipped. Images go to the
     * image loader's cache path so the loader finds them. Audio goes to the voice directory under
     * the MD5 of its URI, so the same URI always maps to the same file.
     */
    private void downloadIMMediaData(MessageItem item) {
        String uri = null;
        String path = null;
        if (item.type == 3 || item.type == 2) {
            MessageEntity messageEntity = JsonUtil.fromJson(item.content, MessageEntity.class);
            if (messageEntity != null) {
                switch (item.type) {
                    case 2:
                        uri = ServerUris.imageDownloadUri(messageEntity.resourceId, 0, messageEntity.hexKey).toString();
                        path = ImageLoader.getInstance().getCachedFilePath(uri);
                        break;
                    case 3:
                        uri = ServerUris.audioDownloadUri(messageEntity.resourceId, messageEntity.hexKey).toString();
                        String fileName = Md5Utils.MD5(uri);
                        path = MessageModel.getVoiceDir() + "/" + fileName;
                        break;
                    default:
                        break;
                }
                LOGGER.info("downloadIMMediaData type = " + item.type + " path = " + path + " uri = " + uri);
                // Without an upload manager, nothing is downloaded.
                if (mImFileUploadManager != null) {
                    mImFileUploadManager.downloadImFile(uri, path, item.msgId);
                }
            }
        }
    }

    private void eventReport(Message msg) {
        // Events are never reported from a build whose version name is "debug". A null payload is
        // dropped.
        if ("debug".equals(mVersionName)) {
            return;
        }
        if (msg.obj != null) {
            mRestApiAccessor.reportEvent(msg.obj.toString());
        }
    }

    private void finishGuide() {
        int versionCode = VersionUtil.getVersionCode(mContext);
        mRestApiAccessor.finishGuide(versionCode);
    }

    /**
     * These getters return fixed values and read no configuration.
     */
    private int getCallRate() {
        int result = 512;
        return result;
    }

    private boolean getEnableDba() {
        boolean result = true;
        return result;
    }

    private boolean getEnableIce() {
        boolean result = false;
        return result;
    }

    private int getIceRc() {
        int result = 5;
        return result;
    }

    private int getIceRm() {
        int result = 16;
        return result;
    }

    private int getIceRto() {
        int result = 500;
        return result;
    }

    private String getIceStunServer() {
        String result = "";
        return result;
    }

    /**
     * For example, (42, 1) gives "userId:42" and (42, 2) gives "deviceId:42". Any other type gives
     * an empty string.
     */
    public static String getUserId(long giveId, int type) {
        String result = "";
        switch (type) {
            case 1:
                result = "userId:" + giveId;
                break;
            case 2:
                result = "deviceId:" + giveId;
                break;
            default:
                break;
        }
        return result;
    }

    private void handleAddAddressBookResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(6050, 200, (RestMessage) msg.obj);
        } else {
            sendMessage(6050, msg.arg1, msg.obj);
        }
    }


    private void handleAddAlbumRecord(NotificationContent notificationContent) {
        Album album = AlbumDataBuilder.buildAlbum(notificationContent);
        List<AlbumItem> albumItems = AlbumDataBuilder.buildAlbumItems(album, notificationContent);
        mDatabaseAccessor.createOrUpdateAlbumAndItems(false, album, albumItems);
        mDatabaseAccessor.getLoginResponse();
        // Any failure while looking up or removing the local upload record is swallowed, so the
        // notice and the broadcasts below still happen.
        try {
            UploadFile uploadFile = mDatabaseAccessor.queryUploadFile(album.getNemoid(), album.getRecordid());
            if (null != uploadFile) {
                List<String> list = uploadFile.getUploadFiles();
                for (String str : list) {
                    // deleteOnExit only marks the files. They are removed when the VM exits, not
                    // here.
                    new File(str).deleteOnExit();
                }
                mDatabaseAccessor.deleteUploadFile(album.getNemoid(), album.getRecordid());
            }

        } catch (Exception e) {
        }
        // A notice is shown when someone else added the record. It is also shown for the "nemo"
        // and "sotu" channels even when the operator is the login user.
        if (album.getOperator() != mDatabaseAccessor.getLoginUser().getId()
            || notificationContent.getChannel().equals("nemo")
            || notificationContent.getChannel().equals("sotu")) {
            UserProfile operator = mDatabaseAccessor.getContactById(album.getOperator());
            String operatorName = "";
            if (operator != null) {
                operatorName = operator.getDisplayName();
            }
            if (TextUtils.isEmpty(operatorName)) {
                operatorName = mContext.getResources().getString(R.string.someone);
            }
            UserDevice userDevice = mDatabaseAccessor.getDeviceById(notificationContent.getNemoid());
            // The "nemo" and "sotu" channels name the device. Every other channel names the
            // operator and adds the item count.
            String content = notificationContent.getChannel().equals("nemo")
                    ? "\"" + userDevice.getDisplayName() + "\"" +
                    mContext.getResources().getString(R.string.notice_receive_new_album_nemo)
                    : notificationContent.getChannel().equals("sotu")
                    ? "\"" + userDevice.getDisplayName() + "\"" +
                    mContext.getResources().getString(R.string.notice_receive_new_album_sotu)
                    : "\"" + operatorName + "\"" + mContext.getResources().getString(
                            R.string.notice_receive_new_album, "" + notificationContent.getItems().size());
            String url = "";
            // Builds a comma-separated URL list with a trailing comma, one entry per album item.
            for (AlbumItem fileItem : albumItems) {
                url += HttpClient2.buildUrl(ServerUris.createUriWithKey(
                        ServerUris.albumServerClearPrefix(), fileItem.getUrl()).toString(), null) + ",";
            }
            ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
            chatBoxButtons.add(new Notification.ChatBoxButton(9998));
            Notification notification = NotificationFactory.createChatBoxNotification(album.getNemoid(), album.getRecordid(),
                    content,  url, 1, chatBoxButtons, mDatabaseAccessor);
            sendChatBoxNotice(notification);
        }
        // Posted whether or not a notice was shown.
        RxBus.get().post("BS_ADD_RECORD_TO_ALBUM", album);
        sendMessage(4054, null);
    }

    private void handleAddCircleMember(Message msg) {
        sendMessage2Activity(msg);
    }

    private void handleAddCmr(String json) {
        try {
            CloudMeetingRoom room = JsonUtil.fromJson(json, CloudMeetingRoom.class);
            mDatabaseAccessor.createOrUpdateCmr(room);
            sendMessage(4522, 200, room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleAddFavoriteVod(long nemoId, String json) {
        try {
            VodFile vodFile = JsonUtil.fromJson(json, VodFile.class);
            // An earlier record with the same file id is deleted first, so saving again does not
            // leave a duplicate favorite.
            VodFile origin= mDatabaseAccessor.getVodFileByFileId(vodFile.getFileId());
            if(origin != null){
                mDatabaseAccessor.deleteVodFileByFileId(origin.getFileId()); //去掉重复收藏记录
            }
            mDatabaseAccessor.saveVodFile(vodFile);
            if (vodFile != null) {
                UserProfile profile = mDatabaseAccessor.getContactById(vodFile.getOperator());
                int sourceType = vodFile.getSourceType();
                // Type 2 forces source type 2, so the owner name comes from the device name, not
                // the operator profile.
                if(2L == vodFile.getType()){
                    sourceType = 2;
                }
                String ownerName = "";
                if (sourceType == 1) {
                    if (profile != null) ownerName = profile.getDisplayName();
                } else {
                    ownerName = ConvertUtils.toStringOr(vodFile.getDeviceName(), "");
                }
                String text = "";
                if (vodFile.getType() == 2L) {
                    text = mContext.getString(R.string.notice_someone_record_new_vod, ownerName);
                } else if (vodFile.getType() == 1L) {
                    text = "\u201c" + ownerName + "\u201d" +
                            mContext.getResources().getString(R.string.notice_receive_auto_vod_auto);
                } else {
                    String collectorName = profile != null ? profile.getDisplayName() : "";
                    if (TextUtils.isEmpty(collectorName)) {
                        collectorName = mContext.getResources().getString(R.string.someone);
                    }
                    text = "\u201c" + ownerName + "\u201d" +
                            mContext.getResources().getString(R.string.notice_receive_auto_vod);
                }
                if(TextUtils.isEmpty(vodFile.getThumbnail())){
                    RxBus.get().post(new StatEvent("12251", new String[]{"handleAddFavoriteVod+2"}));
                }
                String url = HttpClient2.buildUrl(ServerUris.thumbnailUri(vodFile.getThumbnail(),
                        vodFile.getFileId()).toString(), null) + ",";

                int videoState = vodFile.getState();

                LOGGER.info("handleAddFavoriteVod:"+profile.getId());
                LOGGER.info("handleAddFavoriteVod:"+mDatabaseAccessor.getLoginUser().getId());
                mDatabaseAccessor.getLoginUser().getId();
                // A notice is sent when another user is the operator, or when the login user is
                // the operator with source type 2. It also needs video state 1.
                if ((vodFile.getOperator() == mDatabaseAccessor.getLoginUser().getId() && sourceType == 2) || vodFile.getOperator() != mDatabaseAccessor.getLoginUser().getId())
                    if ((profile.getId() != mDatabaseAccessor.getLoginUser().getId() || vodFile.getType() ==
                            2L || 0L == vodFile.getType() || 1L == vodFile.getType())
                            && 1 == videoState
                            ) {
                        ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
                        chatBoxButtons.add(new Notification.ChatBoxButton(9998));
                        Notification notification = NotificationFactory.createChatBoxNotification(vodFile.getDevice(), System.currentTimeMillis() + "", text,
                                url, 1, chatBoxButtons, mDatabaseAccessor);
                        sendChatBoxNotice(notification);
                    }

                // Marks the matching key event as a favorite when one exists for this file id.
                KeyNemoEvent keyNemoEvent = mDatabaseAccessor.getKeyNemoEvent(vodFile.getFileId());
                if (keyNemoEvent != null) {
                    keyNemoEvent.setFavority(true);
                    mDatabaseAccessor.updateKeyNemoEvent(keyNemoEvent);
                }
                sendMessage(4055, Long.valueOf(vodFile.getDevice()));
                RxBus.get().post("BS_ADD_FAVORITE_VOD_RESPONSE", vodFile);
            }
        } catch (Exception e) {
            // Any failure while handling the favorite ends up here and is only logged.
            L.e("handle add favorite vod error, userId=" + nemoId + ",error msg is" + e.getMessage());
        }
    }

    private void handleAddNemoByNumberResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(4109, 200, (String) msg.obj);
        } else {
            sendMessage(4109, msg.arg1, msg.obj);
        }
    }

    private void handleAddOrBindNemoByCodeResp(Message msg) {
        if (msg.arg1 == 200) {
            // Only an Integer payload also runs the common response handling.
            if (msg.obj instanceof Integer) {
                sendMessage(4111, 200, (Integer) msg.obj);
                handleCommonResponse(msg);
            } else if (msg.obj instanceof SimpleNemoInfo) {
                sendMessage(4111, 200, (SimpleNemoInfo) msg.obj);
            } else {
                sendMessage(4111, 200, msg.obj);
            }
        } else {
            sendMessage(4111, msg.arg1, msg.obj);
        }
    }

    private void handleAddToDb(Message msg) {
        // arg2 == 1 marks a user profile; any other value is treated as a device.
        if (msg.arg2 == 1) {
            UserProfile userProfile = (UserProfile) msg.obj;
            mDatabaseAccessor.createOrUpdateContact(userProfile);
        } else {
            UserDevice userDevice = (UserDevice) msg.obj;
            mDatabaseAccessor.createOrUpdateDevice(userDevice);
        }
        handleCallErrorChatBot(msg);
    }

    /**
     * 群主变更
     */
    private void handleAdminChanged(UserProfile user, NotificationRest notificationRest){
        String content = notificationRest.getContent();
        NotificationContent notificationContent = null;
        try{
            notificationContent = JsonUtil.fromJson(content, NotificationContent.class);
            Log.i("zorro", "handleAdminChanged: "+notificationContent);
        } catch (Exception e){
        }
        // notificationContent stays null if the content does not parse, and it is passed on as is.
        Notification notification = NotificationFactory.createAdminChangedNotification(mContext, notificationRest.getTimestamp(), notificationContent, mDatabaseAccessor);
        mDatabaseAccessor.createOrUpdateNotification(notification);
        List<Notification> notifications = new ArrayList<>();
        notifications.add(notification);
        // The single notice is wrapped in a list and posted to both topics.
        RxBus.get().post("CHATBOX_MAIN_NOTICE", notifications);
        RxBus.get().post("main_switch_in_device", notifications);

        // 控制通知栏提示
        if(user.getId() == notificationContent.getOldAdmin()){
            List<ToNotificationBar> NotificationBar = new ArrayList<>();
            NotificationBar.add(new ToNotificationBar(notification.getType(),
                    notification.getContent(), notification.getRequesteeNemoCircleName(),
                    notification.getRequesteeNemoDeviceId(), "com.eldeza.xiaodu.intent.nemo.main.activity"));
            sendNotificationBarMessage(NotificationBar);
        }
    }

    private void handleAgreeAddNemoReqResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(4110, 200, (String) msg.obj);
        } else {
            sendMessage(4110, msg.arg1, msg.obj);
        }
    }

    private void handleAlbumUploading(Message msg){
        if(msg.arg1 == 200){
            NemoCircleOptRestData data = (NemoCircleOptRestData)msg.obj;
            if(data != null && data.getMemberType().equalsIgnoreCase("user")){
                UserProfile user = mDatabaseAccessor.getContactById(data.getMemberId());
                UserNemoCircle userNemoCircle = new UserNemoCircle();
                userNemoCircle.setUser(user);

                // The circle kept is the first one whose nemo id matches. If several privacy rules
                // are present, the last one wins.
                for(NemoCircle nemoCircle:mDatabaseAccessor.queryNemoCircleByDeviceId(data.getNemoId())){
                    if(nemoCircle.getNemo().getId() == data.getNemoId()){
                        userNemoCircle.setCircle(nemoCircle);
                        break;
                    }
                }

                for(CommunityRules communityRules:data.getRules()){
                    if(communityRules.getAuthName().equalsIgnoreCase("privacy")){
                        userNemoCircle.setPrivacy(communityRules.getAuthValue());
                    }
                }
                mDatabaseAccessor.createOrUpdateUserNemoCircle(userNemoCircle);
            }
        }

        // The reply is forwarded to the activity whatever the status.
        sendMessage2Activity(msg);

    }

    /**
     * 处理消息发送结果CDR上报
     * arg2: 结果,1成功，0 失败
     * @param msg
     */
    private void handleAppCDRResult(Message msg){
        AppCdrReport appCdrReport = (AppCdrReport)msg.obj;
        // 4321 is the delete path: the report is removed only when arg2 says it was sent. Any
        // other arg1 stores a failed report so a later check can resend it.
        if(msg.arg1 == 4321){ // 删除数据
            if(msg.arg2 == 1){
                mDatabaseAccessor.deleteAppCdr(appCdrReport.id);
            }
        }else{ // 插入失败的数据到CDR
            if(msg.arg2 == 0) {
                mDatabaseAccessor.saveAppCdr(appCdrReport);
            }
        }
    }

    /**
     * 检测app cdr 间隔缩短
     */
    private synchronized void  handleAppCdrCheck(){
        LOGGER.info("handleAppCdrCheck");
        AppCdrReport appCdrReport = mDatabaseAccessor.getOneAppCdr();
        if(appCdrReport == null){
            if(CDR_COUNT < 60){
                CDR_COUNT += 5;
            }
        }else{
            mRestApiAccessor.appCDRReport(appCdrReport, true);
            CDR_COUNT = 5;
        }
        // Removing queued 6045 messages first leaves exactly one pending check.
        handler.removeMessages(6045);
        // CDR_COUNT is in seconds; for example, 15 schedules the next check after 15000 ms.
        handler.sendEmptyMessageDelayed(6045, CDR_COUNT * 1000);
    }

}
