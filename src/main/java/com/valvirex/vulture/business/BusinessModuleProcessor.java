/*
 * Acts as the business layer that sits between the app's modules. Push, call and network events
 * and UI requests arrive as Messages in handleMessage. A request case calls RestApiAccessor, and
 * the server's answer comes back through handleMessage to a matching handle method. That method
 * writes to local storage through DatabaseAccessor, then reports to the activity proxy through
 * sendMessage or sendMessage2Activity and to other listeners through RxBus. Startup runs the
 * constructor, then init and initLoadBalanceServer, and the first mLBSCallback then calls
 * initLogin and sendInitResult. Websocket notification batches go through onRealNotification,
 * which always sends an ACK afterwards. setHandler must run before anything that posts to handler.
 */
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
import com.valvirex.shared.Msg;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.business.po.Provision;
import com.valvirex.vulture.business.rest.RestApiAccessor;
import com.valvirex.vulture.business.thirdpush.PushNotificationCallback;
import com.valvirex.vulture.business.thirdpush.PushNotificationKeeper;
import com.valvirex.vulture.business.thirdpush.ThirdPushHelper;
import com.valvirex.vulture.business.utils.PhoneContactUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.entity.MessageEntity;
import com.valvirex.vulture.utils.Md5Utils;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.ForegroundTracker;
import com.obvovik.cdr.AppCdrReport;
import com.eldeza.xiaodu.R;
import net.http.HttpClient;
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
import com.valvirex.android.rest.model.AddAddressBookData;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.ChangeNemoConfigData;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.vulture.rest.model.req.ImSendMsgReq;
import com.valvirex.vulture.rest.model.resp.ImPullAllUnreadResp;
import com.valvirex.vulture.rest.model.resp.ImSendMsgResp;
import com.valvirex.vulture.rest.model.resp.ImUploadAudioResp;
import com.valvirex.vulture.rest.model.resp.ImUploadPictureResp;
import com.valvirex.vulture.utils.BaiduDuerSkillStoreUtil;
import com.valvirex.vulture.utils.ConfigManager;
import java.lang.reflect.Field;
import org.json.JSONObject;
import vulture.module.api.ModuleTag;
import com.valvirex.android.rest.model.CommunityNemo;
import com.valvirex.android.rest.model.CommunityUser;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.NemoCircleAuthDevice;
import com.valvirex.android.rest.model.NemoCircleAuthUser;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.RemoteCameraStatus;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.vulture.rest.model.entity.UnreadMsg;
import com.valvirex.vulture.rest.model.req.ImAckMsgReq;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import android.os.Bundle;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.json.UpdateObserverPermission;
import com.valvirex.vulture.api.business.CallRecord;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.utils.CpuInfo;
import com.valvirex.android.rest.model.BindPeerMessage;
import com.valvirex.android.rest.model.CallDelayMessage;
import com.valvirex.android.rest.model.CameraStatusMessage;
import com.valvirex.android.rest.model.NemoHomeUpgradeMessage;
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
import com.valvirex.android.rest.model.StrictAppInstallMessage;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.ReportEvent;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.call.CameraStatusManager;
import com.valvirex.vulture.business.rest.CDRDescription;
import com.valvirex.vulture.db.helper.DBManager;
import com.lanreza.libvncclient.RemoteControllingUtil;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import net.http.DownloadCallback;
import net.http.request.GetRequest;
import net.http.request.PostRequest;
import net.http.response.HttpResponse;
import android.content.pm.PackageInfo;
import android.utils.UploadLogType;
import android.utils.UploadLogUtil;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.shared.call.RegisterVersionInfo;
import com.valvirex.vulture.business.utils.DeskTopNotifyUtil;
import com.valvirex.vulture.utils.ContextUtil;
import java.util.Date;
import java.util.Locale;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.shared.call.NetworkState;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.utils.image.ImageLoadTask;
import android.view.View;
import com.valvirex.android.daemon.DaemonService;
import com.valvirex.android.rest.model.CallNotificationContent;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NoPersistentNotificationContent;
import com.valvirex.android.rest.model.NonPersistentNotificationContent;
import com.valvirex.android.rest.model.PeibanNotificationContent;
import com.valvirex.android.rest.model.PromotionNotificationContent;
import com.valvirex.android.rest.model.UploadLogNotificationContent;
import com.valvirex.android.rest.model.UploadProfilePictureFacadeResponse;
import com.valvirex.vulture.business.rest.TypeDefine;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.rest.model.entity.ImUnreadItem;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.SysNotificationBuilder;
import com.youzan.androidsdk.YouzanSDK;
import com.valvirex.android.rest.model.CallMiss;
import com.valvirex.android.utils.SharedPreferencesUtil;
import com.valvirex.android.utils.DateTextFormatter;
import com.valvirex.vulture.business.po.NotificationResult;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * Implements three interfaces. Handler.Callback is the business thread's dispatch through
 * handleMessage. Messager supplies the sendMessage overloads that reach the activity proxy.
 * PushNotificationCallback lets vendor push receivers pass tokens, clicks and channel ids back
 * through registerSuccess, notificationClicked and the channel-id callback. Most state below
 * belongs to the business thread. The balance-server timer is the exception: it is guarded by this
 * object's monitor because Timer threads and RxBus callbacks also touch it.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager, PushNotificationCallback {

    private static final Logger LOGGER = Logger.getLogger(BusinessModuleProcessor.class.getSimpleName());

    /**
     * Shared formatter for the hour:minute part of missed-call titles. It is used only when the
     * merged call count is at most 1, so the title of a repeated call carries no time of day, only
     * the day label.
     */
    private static final DateFormat DF_HH_MM = new SimpleDateFormat("HH:mm");

    private ModuleContainer mContainer;
    private Context mContext;
    /**
     * The business-thread handler. It stays null until setHandler is called, so registerSuccess,
     * baiduPushService and handleAppCdrCheck must not run before then, or they throw when they
     * post to it.
     */
    private Handler handler;
    private RestApiAccessor mRestApiAccessor;
    private ThirdPushHelper thirdPushHelper;
    private DatabaseAccessor mDatabaseAccessor;
    private RestApiAccessor.RestApiListener restApiListener;
    private DebugPreferences mDebugPref;
    private LocalConfigPreferences localConfigPreference;
    private Provision mProvision;
    /**
     * Records which initial loads have finished. handleSyncContactResponse marks 1,
     * handleSyncDeviceListResponse marks 2 and handleSyncRecordingListResponse marks 3, each even
     * when the request failed. syncUserRelatedData resets all three before it fires new requests,
     * and checkDataLoaded reads them for callers.
     */
    private DataLoadedRecorder dataRecorder = new DataLoadedRecorder();
    private String mVersionName;
    private PstnNumberManager pstnNumberManager;
    private LocationPreferences appLocationPreference;
    /**
     * Set to true by sendInitResult just before BS_INIT_DONE goes out, and never cleared again;
     * isInitDone reports it to other modules.
     */
    private boolean initDone;
    private EventReportManager eventReportManager;
    private ImageLoader imageLoader;
    private long lastLoginTime;
    /**
     * The push URI most recently handed to the push module by startPush.
     * handleServerConfigResponse compares ServerUris.pushUri() with it and stops and restarts push
     * only when they differ. A null value always counts as different.
     */
    private URI lastPushUri;
    /**
     * At most one pending balance-server lookup. Every read and write of this field happens under
     * the lock on this object, in mLBSCallback, onRxEnterForegroundBackground and cancelLBSTimer.
     * A timer that is replaced is cancelled first.
     */
    private Timer mLBSTimer;
    /**
     * Next local IM message id. The value -1 means it has not been loaded yet; getMsgId seeds it
     * from the database on first use and then counts up in memory.
     */
    private int mMsgId = -1;

    /**
     * Owns the system, user and per-nemo config sync. The constructor gives it this processor and
     * both accessors and calls its init. initSwitchServer reinitialises it after the server host
     * changes, and logout resets its per-device configs.
     */
    private SyncConfigManager mSyncConfigManager;

    /**
     * Created in initLogin, so it is null before the first login setup. downloadIMMediaData checks
     * it for null, while the UPLOAD_IM_MEDIA and DOWNLOAD_IM_AUDIO cases use it directly and
     * therefore need initLogin to have run.
     */
    private ImFileUploadManager mImFileUploadManager;

    /**
     * Created again on every initLogin. The network-change case checks it for null, but
     * UPLOAD_ALBUM_FILE and RE_UPLOAD_ALBUM_FILE use it directly, so they need a completed login
     * setup.
     */
    private AlbumUploadManager mAlbumUploadManager;

    /**
     * Created lazily by handleOperationActivity or replaced in initLogin. It downloads and deletes
     * the welcome image file that goes with the stored welcome operation.
     */
    private WelcomeImageManager welcomeImageManager;

    /**
     * Device ids whose key events changed since the last debounced notice. delayKeyEven sends this
     * set and then swaps in a fresh one, so the set already handed to the proxy is not changed
     * afterwards by later additions.
     */
    private Set<Long> cachedKeyEvent = new HashSet<>();
    /**
     * Bound to the Looper of the thread that constructs this processor. It runs the debounced
     * key-event and recording notices, and also the five-second timeout of requestBalanceServer.
     */
    private Handler delayRealNotifHandler = new Handler();
    /**
     * Time of the last config sync that WS_ACTIVE triggered. A new sync runs only when more than
     * 5000 ms lie between now and this value in either direction, so a clock step backwards also
     * allows one.
     */
    private long lastWsActiveSync = 0L;

    /**
     * Seconds until the next app CDR check. It is static, so every instance shares it.
     * handleAppCdrCheck adds 5 while nothing is stored, up to 60, and drops it to 5 after
     * resending a stored report. Starting at 10 with an empty store, the delays run 15, 20 and so
     * on up to 60, which then stays.
     */
    private static int CDR_COUNT = 10;

    /**
     * Debounced notice that recording files changed. onRealNotification removes any pending copy
     * and posts it one second out, so a burst of events yields a single BS_RECORDING_FILE_RESPONSE
     * with a null object.
     */
    private Runnable delayRecordingFile = new Runnable() {
        @Override
        public void run() {
            sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE, null);
        }
    };

    /**
     * Debounced key-event notice. It sends the accumulated device-id set to the activity proxy,
     * posts bs_new_key_event on RxBus, then starts a new set. Callers remove it and repost it with
     * a 500 ms or 1000 ms delay, so only the last change in a burst fires and it carries every
     * device collected meanwhile.
     */
    private Runnable delayKeyEven = new Runnable() {

        @Override
        public void run() {
            sendMessage(Msg.Business.BS_NEW_KEY_EVENT, cachedKeyEvent);
            RxBus.get().post("bs_new_key_event", RxNullArgs.Instance);
            cachedKeyEvent = new HashSet<>();
        }
    };

    /**
     * Time at which the next balance-server lookup is due. mLBSCallback moves it to now plus the
     * delay it schedules. triggleLBSIfNeed starts a lookup once more than 100 s have passed beyond
     * it, which covers a timer that never ran.
     */
    private long mLastLBSTimestamp = System.currentTimeMillis();

    // Applies the load balance result and schedules the next lookup while the app is in the foreground
    private Handler.Callback mLBSCallback = new Handler.Callback() {
        // The first callback completes app startup. Later callbacks only act when the server host
        // changes.
        private boolean mFirstCallback = true;

        @Override
        public boolean handleMessage(Message msg) {
            BusinessServer server = (BusinessServer) msg.obj;
            // Used only for the log line; a null server logs the text null.
            String dns = server != null ? server.getDns() : "null";
            LOGGER.info("LBS: ===== onCallback isFirst = " + mFirstCallback + ", dns = " + dns);
            // On the first callback, a server answer replaces CommonConfig's host, while a null
            // answer keeps the current host. Either way ServerUris gets the host before initLogin
            // builds URIs and sendInitResult tells the proxy init has finished. The flag is
            // cleared only afterwards, so asynchronous answers to initLogin's own lookup arrive
            // with the flag already false.
            if (mFirstCallback) {
                if (server != null) {
                    LOGGER.info("LBS: >>>>> onCallback update CommonDef server host = " + server.getDns());
                    CommonConfig.setHost(server.getDns());
                }
                ServerUris.setServerHost(CommonConfig.getHost());
                LOGGER.info("LBS:  >>>>> onCallback final server " + ServerUris.getServerHost());
                initLogin();
                sendInitResult();
                mFirstCallback = false;
            } else if (server != null && !CommonConfig.getHost().equals(server.getDns())) {
                // Later callbacks switch servers only when the returned DNS differs from the
                // current host. initSwitchServer then resyncs configs and user data against the
                // new host, without repeating the first-login setup.
                LOGGER.info("LBS: ##### onCallback update CommonDef server host = " + server.getDns());
                CommonConfig.setHost(server.getDns());
                ServerUris.setServerHost(CommonConfig.getHost());
                LOGGER.info("LBS: ##### onCallback final server " + ServerUris.getServerHost());
                initSwitchServer();
            }
            long delay;
            // Works out the delay before the next lookup. If the cached answer is still valid, the
            // lookup waits until it expires; otherwise it retries in 20 s. Example: cachetime
            // 1,000,000 ms, expire 300 s and now 1,100,000 give 1,300,000 - 1,100,000 = 200,000
            // ms. A null server, a failed request or a timeout all give 20,000 ms.
            if (server != null && System.currentTimeMillis() < server.getCachetime() + server.getExpire() * 1000L) {
                LOGGER.info("LBS: ===== onCallback currentTimeMillis = " + System.currentTimeMillis()
                        + ", cacheTime = " + server.getCachetime() + ", expire = " + server.getExpire() * 1000L);
                delay = server.getCachetime() + server.getExpire() * 1000L - System.currentTimeMillis();
                // The cap only takes effect when cachetime lies ahead of the current clock,
                // because only then can the remaining time exceed one full expire period.
                if (server.getExpire() * 1000L < delay) {
                    delay = server.getExpire() * 1000L;
                }
            } else {
                delay = 20000L;
            }
            LOGGER.info("LBS: ===== onCallback next get lbs server delay = " + delay);
            // Records when the scheduled lookup should run, so triggleLBSIfNeed stays quiet until
            // 100 s past that moment.
            mLastLBSTimestamp = System.currentTimeMillis() + delay;
            // Shares the lock with onRxEnterForegroundBackground and cancelLBSTimer. The old timer
            // is cancelled before a new one is made, so no two lookups are ever pending.
            synchronized (BusinessModuleProcessor.this) {
                if (mLBSTimer != null) {
                    mLBSTimer.cancel();
                    mLBSTimer = null;
                    LOGGER.info("LBS: ===== onCallback cancel lbs timer");
                }
                LOGGER.info("LBS: ===== onCallback app isForeground = " + ForegroundTracker.isForeground());
                // Only an app in the foreground reschedules. In the background the cycle stops
                // until another trigger starts a lookup: triggleLBSIfNeed, a background event or a
                // login.
                if (ForegroundTracker.isForeground()) {
                    if (!ServerUris.lbsTimerDisabled) {
                        // java.util.Timer runs the task on its own thread. initLoadBalanceServer,
                        // and this callback too when the cached answer is valid, therefore run
                        // there rather than on the business thread.
                        mLBSTimer = new Timer();
                        mLBSTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                LOGGER.info("LBS: lbs timer schedule run");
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
     * Builds every collaborator before calling init(). init starts the balance-server lookup, and
     * when a cached server is still valid its first callback runs synchronously inside init and
     * uses the database accessor, the provision and the sync manager. The provision starts as a
     * SOFT device. Registering on RxBus lets onRxEnterForegroundBackground receive foreground
     * changes. handler is still null here; setHandler supplies it later.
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
     * Reads all phone contacts on AsyncTask's shared pool and stores them in the static
     * PhoneContactUtil.userPhoneContact. Nothing waits for the task, so readers may see the
     * previous value until it finishes.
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
     * Returns true only when the first entry from getRunningTasks(1) has a top activity from this
     * app's package. A null or empty list counts as not running. onBusinessNotification builds
     * system call notices only when this returns false.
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
     * Starts a download for received picture or audio messages, types 2 and 3. Other types, and
     * content that does not parse as a MessageEntity, are skipped without any message.
     */
    private void downloadIMMediaData(MessageItem item) {
        String uri = null;
        String path = null;
        if (item.type == 3 || item.type == 2) {
            MessageEntity messageEntity = JsonUtil.fromJson(item.content, MessageEntity.class);
            if (messageEntity != null) {
                switch (item.type) {
                    case 2:
                        // Pictures are saved to the path ImageLoader itself would use for that
                        // URI, so the image cache later finds the downloaded file.
                        uri = ServerUris.imageDownloadUri(messageEntity.resourceId, 0, messageEntity.hexKey).toString();
                        path = ImageLoader.getInstance().getCachedFilePath(uri);
                        break;
                    case 3:
                        uri = ServerUris.audioDownloadUri(messageEntity.resourceId, messageEntity.hexKey).toString();
                        // Audio files are named by the MD5 of their download URI inside the voice
                        // directory, so the same URI always maps to the same file.
                        String fileName = Md5Utils.MD5(uri);
                        path = MessageModel.getVoiceDir() + "/" + fileName;
                        break;
                    default:
                        break;
                }
                LOGGER.info("downloadIMMediaData type = " + item.type + " path = " + path + " uri = " + uri);
                // Before initLogin creates the upload manager nothing is downloaded, and the
                // message keeps no local file.
                if (mImFileUploadManager != null) {
                    mImFileUploadManager.downloadImFile(uri, path, item.msgId);
                }
            }
        }
    }

    /**
     * Skipped entirely when this build's version name is debug. Otherwise the object's string form
     * is reported, and a null object is ignored.
     */
    private void eventReport(Message msg) {
        if ("debug".equals(mVersionName)) {
            return;
        }
        if (msg.obj != null) {
            mRestApiAccessor.reportEvent(msg.obj.toString());
        }
    }

    /**
     * Tells the server the guide has finished, passing this build's version code.
     */
    private void finishGuide() {
        int versionCode = VersionUtil.getVersionCode(mContext);
        mRestApiAccessor.finishGuide(versionCode);
    }

    /**
     * These fixed values feed readProvFromPref, which copies each into the provision only when it
     * differs and reports whether anything changed.
     */
    private int getCallRate() {
        return 512;
    }

    private boolean getEnableDba() {
        return true;
    }

    private boolean getEnableIce() {
        return false;
    }

    private int getIceRc() {
        return 5;
    }

    private int getIceRm() {
        return 16;
    }

    private int getIceRto() {
        return 500;
    }

    private String getIceStunServer() {
        return "";
    }

    /**
     * Builds the sender key for IM items: type 1 gives userId:<id>, type 2 gives deviceId:<id>,
     * and any other type an empty string. Example: (42, 2) gives deviceId:42.
     * handleReceiveUnreadMessage uses the result as both the sender id and the session id.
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

    /**
     * Forwards the add-address-book result under BS_APP_ADD_ADDRESS_LIST. Only the 200 path casts
     * obj to RestMessage, so any other object type there throws ClassCastException.
     */
    private void handleAddAddressBookResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(Msg.Business.BS_APP_ADD_ADDRESS_LIST, 200, (RestMessage) msg.obj);
        } else {
            sendMessage(Msg.Business.BS_APP_ADD_ADDRESS_LIST, msg.arg1, msg.obj);
        }
    }


    /**
     * Stores an album-record notification and removes its local upload record. A chat-box notice
     * follows unless the logged-in user is the operator and the channel is neither nemo nor sotu.
     * RxBus listeners then receive the album, and the proxy gets BS_ADD_RECORD_TO_ALBUM with no
     * object.
     */
    private void handleAddAlbumRecord(NotificationContent notificationContent) {
        Album album = AlbumDataBuilder.buildAlbum(notificationContent);
        List<AlbumItem> albumItems = AlbumDataBuilder.buildAlbumItems(album, notificationContent);
        mDatabaseAccessor.createOrUpdateAlbumAndItems(false, album, albumItems);
        mDatabaseAccessor.getLoginResponse();
        // The queued upload files are only marked with deleteOnExit, so they disappear when the VM
        // exits, and the upload record for this nemo and record id is removed. Any exception here
        // is swallowed so the notice below still goes out.
        try {
            UploadFile uploadFile = mDatabaseAccessor.queryUploadFile(album.getNemoid(), album.getRecordid());
            if (null != uploadFile) {
                List<String> list = uploadFile.getUploadFiles();
                for (String str : list) {
                    new File(str).deleteOnExit();
                }
                mDatabaseAccessor.deleteUploadFile(album.getNemoid(), album.getRecordid());
            }

        } catch (Exception e) {
        }
        // Notice rule: someone else's upload always shows a notice, and the user's own upload
        // shows one only for the channels nemo and sotu.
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
            // The nemo and sotu channels name the device in quotes. Any other channel names the
            // operator, falling back to the someone string, and passes the item count to the text.
            String content = notificationContent.getChannel().equals("nemo")
                    ? "\"" + userDevice.getDisplayName() + "\"" +
                    mContext.getResources().getString(R.string.notice_receive_new_album_nemo)
                    : notificationContent.getChannel().equals("sotu")
                    ? "\"" + userDevice.getDisplayName() + "\"" +
                    mContext.getResources().getString(R.string.notice_receive_new_album_sotu)
                    : "\"" + operatorName + "\"" + mContext.getResources().getString(
                            R.string.notice_receive_new_album, "" + notificationContent.getItems().size());
            // Comma-joined signed thumbnail URLs, ending with a trailing comma; two items give
            // "url1,url2,".
            String url = "";
            for (AlbumItem fileItem : albumItems) {
                url += HttpClient.buildUrl(ServerUris.urlWithKeyUri(
                        ServerUris.albumServerClearPrefix(), fileItem.getUrl()).toString(), null) + ",";
            }
            ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
            chatBoxButtons.add(new Notification.ChatBoxButton(9998));
            Notification notification = NotificationFactory.createChatBoxNotification(album.getNemoid(), album.getRecordid(),
                    content,  url, 1, chatBoxButtons, mDatabaseAccessor);
            sendChatBoxNotice(notification);
        }
        RxBus.get().post("BS_ADD_RECORD_TO_ALBUM", album);
        sendMessage(Msg.Business.BS_ADD_RECORD_TO_ALBUM, null);
    }

    private void handleAddCircleMember(Message msg) {
        sendMessage2Activity(msg);
    }

    private void handleAddCmr(String json) {
        try {
            CloudMeetingRoom room = JsonUtil.fromJson(json, CloudMeetingRoom.class);
            mDatabaseAccessor.createOrUpdateCmr(room);
            sendMessage(Msg.Business.BS_CMR_ADDED, 200, room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a favorite-video notification and may add a notice. Any exception, including JSON or
     * database failures, is logged together with the id argument, and in that case nothing is sent
     * to the proxy or RxBus.
     */
    private void handleAddFavoriteVod(long nemoId, String json) {
        try {
            VodFile vodFile = JsonUtil.fromJson(json, VodFile.class);
            VodFile origin= mDatabaseAccessor.getVodFileByFileId(vodFile.getFileId());
            if(origin != null){
                mDatabaseAccessor.deleteVodFileByFileId(origin.getFileId()); //去掉重复收藏记录
            }
            mDatabaseAccessor.saveVodFile(vodFile);
            if (vodFile != null) {
                UserProfile profile = mDatabaseAccessor.getContactById(vodFile.getOperator());
                int sourceType = vodFile.getSourceType();
                // Type 2 forces the source type to 2, so the owner name comes from the device even
                // when sourceType said 1.
                if(2L == vodFile.getType()){
                    sourceType = 2;
                }
                String ownerName = "";
                // Source type 1 names the operator contact, if one is stored. Any other source
                // type uses the device name, or an empty string when there is none.
                if (sourceType == 1) {
                    if (profile != null) ownerName = profile.getDisplayName();
                } else {
                    ownerName = ConvertUtils.toStringOr(vodFile.getDeviceName(), "");
                }
                String text = "";
                // Chooses the notice text by type. Type 2 uses the recorded-new text with the
                // owner name. Type 1, and every other type, wrap the owner name in quotes ahead of
                // the auto or default suffix.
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
                // A missing thumbnail is reported as a stat event; the thumbnail URL is still
                // built from the empty value.
                if(TextUtils.isEmpty(vodFile.getThumbnail())){
                    RxBus.get().post(new StatEvent("12251", new String[]{"handleAddFavoriteVod+2"}));
                }
                String url = HttpClient.buildUrl(ServerUris.thumbnailUri(vodFile.getThumbnail(),
                        vodFile.getFileId()).toString(), null) + ",";

                int videoState = vodFile.getState();

                LOGGER.info("handleAddFavoriteVod:"+vodFile.getOperator());
                LOGGER.info("handleAddFavoriteVod:"+mDatabaseAccessor.getLoginUser().getId());
                mDatabaseAccessor.getLoginUser().getId();
                // Notice rule traced: the outer test passes for anyone else's file, or for the
                // user's own file with source type 2. The inner test then needs state 1 and either
                // another operator or type 0, 1 or 2. Example: own file, source 2, type 2 and
                // state 1 shows a notice; an own file with source type 1 never does.
                if ((vodFile.getOperator() == mDatabaseAccessor.getLoginUser().getId() && sourceType == 2) || vodFile.getOperator() != mDatabaseAccessor.getLoginUser().getId())
                    if ((vodFile.getOperator() != mDatabaseAccessor.getLoginUser().getId() || vodFile.getType() ==
                            2L || 0L == vodFile.getType() || 1L == vodFile.getType())
                            && 1 == videoState
                            ) {
                        ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
                        chatBoxButtons.add(new Notification.ChatBoxButton(9998));
                        Notification notification = NotificationFactory.createChatBoxNotification(vodFile.getDevice(), System.currentTimeMillis() + "", text,
                                url, 1, chatBoxButtons, mDatabaseAccessor);
                        sendChatBoxNotice(notification);
                    }

                // Marks the matching key event as favorite, so event lists agree with the new
                // favorite.
                KeyNemoEvent keyNemoEvent = mDatabaseAccessor.getKeyNemoEvent(vodFile.getFileId());
                if (keyNemoEvent != null) {
                    keyNemoEvent.setFavority(true);
                    mDatabaseAccessor.updateKeyNemoEvent(keyNemoEvent);
                }
                // The proxy gets the device id as a Long, while RxBus listeners get the whole
                // VodFile.
                sendMessage(Msg.Business.BS_ADD_FAVORITE_VOD_RESPONSE, Long.valueOf(vodFile.getDevice()));
                RxBus.get().post("BS_ADD_FAVORITE_VOD_RESPONSE", vodFile);
            }
        } catch (Exception e) {
            L.e("handle add favorite vod error, userId=" + nemoId + ",error msg is" + e.getMessage());
        }
    }

    private void handleAddNemoByNumberResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(Msg.Business.BS_ADD_NEMO_BY_NUMBER, 200, (String) msg.obj);
        } else {
            sendMessage(Msg.Business.BS_ADD_NEMO_BY_NUMBER, msg.arg1, msg.obj);
        }
    }

    /**
     * On 200 the result's type decides how it is forwarded. An Integer result is also passed to
     * handleCommonResponse, which routes on arg2. The same Message may therefore reach the proxy a
     * second time under arg2's code, and when arg2 is a bind code it also resyncs the device list.
     */
    private void handleAddOrBindNemoByCodeResp(Message msg) {
        if (msg.arg1 == 200) {
            if (msg.obj instanceof Integer) {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200, (Integer) msg.obj);
                handleCommonResponse(msg);
            } else if (msg.obj instanceof SimpleNemoInfo) {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200, (SimpleNemoInfo) msg.obj);
            } else {
                sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, 200, msg.obj);
            }
        } else {
            sendMessage(Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE, msg.arg1, msg.obj);
        }
    }

    /**
     * Finishes the round trip started by handleCallErrorChatBot. arg2 equal to 1 means a
     * UserProfile came back; anything else means a UserDevice. After storing it,
     * handleCallErrorChatBot runs again with the same bundle and this time finds the record it
     * needs, so the call-error notice is created.
     */
    private void handleAddToDb(Message msg) {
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
        // Persists an admin-change notification and pushes it to the chat-box views. A parse
        // failure leaves the content null and is ignored, so the notification is built without
        // content and the bar message below is skipped.
        String content = notificationRest.getContent();
        NotificationContent notificationContent = null;
        try{
            notificationContent = JsonUtil.fromJson(content, NotificationContent.class);
            Log.i("zorro", "handleAdminChanged: "+notificationContent);
        } catch (Exception e){
        }
        Notification notification = NotificationFactory.createAdminChangedNotification(mContext, notificationRest.getTimestamp(), notificationContent, mDatabaseAccessor);
        mDatabaseAccessor.createOrUpdateNotification(notification);
        List<Notification> notifications = new ArrayList<>();
        notifications.add(notification);
        RxBus.get().post("CHATBOX_MAIN_NOTICE", notifications);
        RxBus.get().post("main_switch_in_device", notifications);

        // 控制通知栏提示
        if(notificationContent != null && user.getId() == notificationContent.getOldAdmin()){
            // Only the previous admin, matched with getOldAdmin, gets the bar message, which opens
            // the main activity when tapped.
            List<ToNotificationBar> NotificationBar = new ArrayList<>();
            NotificationBar.add(new ToNotificationBar(notification.getType(),
                    notification.getContent(), notification.getRequesteeNemoCircleName(),
                    notification.getRequesteeNemoDeviceId(), "com.eldeza.xiaodu.intent.nemo.main.activity"));
            sendNotificationBarMessage(NotificationBar);
        }
    }

    private void handleAgreeAddNemoReqResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(Msg.Business.BS_AGREE_ADD_NEMO_REQ, 200, (String) msg.obj);
        } else {
            sendMessage(Msg.Business.BS_AGREE_ADD_NEMO_REQ, msg.arg1, msg.obj);
        }
    }

    /**
     * On success for a user member, stores that user's membership in the circle whose nemo
     * matches, taking privacy from the last rule named privacy. Without a matching circle the
     * entry is stored with no circle. The original Message is forwarded in every case.
     */
    private void handleAlbumUploading(Message msg){
        if(msg.arg1 == 200){
            NemoCircleOptRestData data = (NemoCircleOptRestData)msg.obj;
            if(data != null && data.getMemberType().equalsIgnoreCase("user")){
                UserProfile user = mDatabaseAccessor.getContactById(data.getMemberId());
                UserNemoCircle userNemoCircle = new UserNemoCircle();
                userNemoCircle.setUser(user);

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

        sendMessage2Activity(msg);

    }

    /**
     * 处理消息发送结果CDR上报
     * arg2: 结果,1成功，0 失败
     * @param msg
     */
    private void handleAppCDRResult(Message msg){
        // Success with arg2 equal to 1 removes the reported row by its id. Failure with arg2 equal
        // to 0 saves the report so handleAppCdrCheck can resend it later. The other two
        // combinations change nothing.
        AppCdrReport appCdrReport = (AppCdrReport)msg.obj;
        if(msg.arg1 == Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS){ // 删除数据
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
        // Resends at most one stored report per check, through appCDRReport with the flag true,
        // whereas a fresh report from CA_CALL_APP_CDR_REPORT is sent with false. The delay backs
        // off while the store is empty (see CDR_COUNT). This needs handler, which is why
        // setHandler calls this method first.
        AppCdrReport appCdrReport = mDatabaseAccessor.getOneAppCdr();
        if(appCdrReport == null){
            if(CDR_COUNT < 60){
                CDR_COUNT += 5;
            }
        }else{
            mRestApiAccessor.appCDRReport(appCdrReport, true);
            CDR_COUNT = 5;
        }
        // Removing queued BS_APP_CDR_CHECK messages first leaves exactly one pending check.
        handler.removeMessages(Msg.Business.BS_APP_CDR_CHECK);
        // CDR_COUNT seconds converted to milliseconds; at the 60 s ceiling the next check is
        // 60,000 ms away.
        handler.sendEmptyMessageDelayed(Msg.Business.BS_APP_CDR_CHECK, CDR_COUNT * 1000);
    }

    /**
     * Reads config_tag and switch_status from the JSON string in obj. Only the tag
     * app_skillstore_switch changes the stored switch. Bad JSON or missing keys throw, and the
     * exception is ignored.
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
     * Routes a generic REST result by arg2, which carries the original request code. Device-bind
     * results also resync the device list. Face meta and metadata removal send their own reply and
     * return early. IM results are consumed by handleIMResponse. Everything else reaches the proxy
     * with what set to arg2 and arg1 as the status.
     */
    private void handleCommonResponse(Message message) {
        LOGGER.info("janedoe message : " + message.toString());
        if(message.arg2 == Msg.Business.BS_BIND_DEVICE_RESPONSE || message.arg2 == Msg.Business.BS_BIND_DEVICE_BY_CODE_RESPONSE || message.arg2 == Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE) {
            mRestApiAccessor.syncDevicesList();
        } else if (message.arg2 == Msg.Business.BS_UPDATE_NEMO_CONFIG_RESPONSE) {
            handleReceiveUserNemoConfig(message);
        } else if (message.arg2 == Msg.Business.BS_GET_FACE_META) {
            handleReceiveFaceMeta(message);
            return;
        } else if (message.arg2 == Msg.Business.BS_REQUEST_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS) {
            handleRequestBaiduDuerLoginParams(message);
        } else if (message.arg2 == Msg.Business.BS_USER_CONFIG_RSP) {
            mSyncConfigManager.handleUserConfigRsp(message);
        } else if (message.arg2 == Msg.Business.BS_USER_SYSCONFIG_RSP) {
            mSyncConfigManager.handleSysConfigRespone(message);
        } else if (message.arg2 == Msg.Business.BS_NEMOCONFIG_USERCONFIGONNEMO_RSP) {
            mSyncConfigManager.handleNemoConfigWithUser(message);
        } else if (message.arg2 == Msg.Business.BS_REMOVE_METADATA) {
            // A key event deleted (removeMetadata): handleRemoveMetadataResp takes it off the
            // local list and sends 4052 itself.
            handleRemoveMetadataResp(message);
            return;
        }else if (message.arg2 == Msg.Business.BS_BDUSS_TEMP_CODE_PEER) {
            LOGGER.info("BdussManager " + "BS_BDUSS_TEMP_CODE_PEER :" + message);
            if (message.obj instanceof RestMessage) {
                RestMessage errorMessage = (RestMessage) message.obj;
                // Error code 3010 on the temp-code peer request posts DEVICE_NOT_ONLINE; the
                // result is still forwarded below.
                if (errorMessage.getErrorCode() == 3010) {
                    RxBus.get().post("DEVICE_NOT_ONLINE",RxNullArgs.Instance);

                }
            }
        }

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
        // Returns true for the pull-all and send codes even when obj has an unexpected type, so
        // those codes never reach the proxy. Pull-all stores the new messages, posts them when
        // there are any, and always posts the server seq. A successful send sets sendState 0 with
        // the server time and id. On failure obj is the Integer seq and sendState becomes 2. Stats
        // differ for types 1, 2 and 3.
        LOGGER.info("IM handleIMResponse what = " + message.arg2 + " obj = " + message.obj);
        switch (message.arg2) {
            case Msg.Business.BS_IM_PULL_ALL_RESPONSE:
                if (message.obj instanceof ImPullAllUnreadResp) {
                    ImPullAllUnreadResp response = (ImPullAllUnreadResp) message.obj;
                    ArrayList<MessageItem> messages = handleReceiveUnreadResponse(response);
                    if (messages.size() > 0) {
                        RxBus.get().post("im_receive_unread_message", messages);
                    }
                    RxBus.get().post("im_update_seq_id", new Integer(response.seq));
                }
                return true;
            case Msg.Business.BS_IM_SEND_RESPONSE:
                if (message.arg1 == 200) {
                    if (message.obj instanceof ImSendMsgResp) {
                        ImSendMsgResp msgResp = (ImSendMsgResp) message.obj;
                        MessageItem item = mDatabaseAccessor.getMessageForSeq(msgResp.seq);
                        if (item != null) {
                            item.sendState = 0;
                            item.time = msgResp.sendTime;
                            item.serverMsgId = msgResp.msgId;
                            mDatabaseAccessor.operateMessageItem(item, 1);
                            RxBus.get().post("im_send_message_success", item);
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

    /**
     * For audio downloads arg1 carries the local message id rather than a status, and obj carries
     * the saved path. Unknown ids are ignored.
     */
    private void handleImDownloadAudioResponse(Message message) {
        MessageItem item = mDatabaseAccessor.getMessageForMsgId(message.arg1);
        if (item == null) {
            return;
        }
        item.localPath = (String) message.obj;
        mDatabaseAccessor.operateMessageItem(item, 1);
        RxBus.get().post("im_update_message_localpath", item);
    }

    /**
     * Updates a known friend's name and picture and tells the proxy. The friend id is parsed with
     * Long.parseLong, so a non-numeric id throws into onRealNotification's catch, which ends that
     * batch.
     */
    private void handleFriendUpdated(NotificationContent notificationContent) {
        long friendId = Long.parseLong(notificationContent.getFriendid());
        UserProfile profile = mDatabaseAccessor.getContactById(friendId);
        if (profile != null) {
            profile.setDisplayName(notificationContent.getDisplayname());
            profile.setProfilePicture(notificationContent.getProfilepicture());
            mDatabaseAccessor.createOrUpdateContact(profile);
            sendMessage(Msg.Business.BS_CONTACT_UPDATED, profile);
        }
    }


    /**
     * After a media upload, arg2 holds the message seq. Success writes the server resource id and
     * hex key into the item's JSON content, saves it, then sends the IM message with that content.
     * Failure marks the item failed (2) and counts a stat. Pictures get a new MessageEntity. Audio
     * updates the stored one so its other fields survive, and skips sending if that content does
     * not parse.
     */
    private void handleImUploadMedia(Message message) {
        if (message.what == Msg.Business.BS_IM_UPLOAD_PICTURE_RESPONSE) {
            MessageItem item = mDatabaseAccessor.getMessageForSeq(message.arg2);
            if (item == null) {
                return;
            }
            if (message.arg1 == 200) {
                if (message.obj instanceof ImUploadPictureResp) {
                    ImUploadPictureResp msgResp = (ImUploadPictureResp) message.obj;
                    MessageEntity entity = new MessageEntity();
                    entity.resourceId = msgResp.imageId;
                    entity.size = msgResp.size;
                    entity.hexKey = msgResp.hexKey;
                    item.content = JsonUtil.toJson(entity);
                    mDatabaseAccessor.operateMessageItem(item, 1);

                    ImSendMsgReq imSendMsgReq = new ImSendMsgReq();
                    // fromEpType 1 marks the sender as a user endpoint, the same code that
                    // getUserId maps to userId.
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
                RxBus.get().post(new StatIncrease("10289"));
            }
        } else if (message.what == Msg.Business.BS_IM_UPLOAD_AUDIO_RESPONSE) {
            MessageItem item = mDatabaseAccessor.getMessageForSeq(message.arg2);
            if (item == null) {
                return;
            }
            if (message.arg1 == 200) {
                if (message.obj instanceof ImUploadAudioResp) {
                    ImUploadAudioResp msgResp = (ImUploadAudioResp) message.obj;
                    MessageEntity entity = JsonUtil.fromJson(item.content, MessageEntity.class);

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
                RxBus.get().post(new StatIncrease("10292"));
            }
        }
    }

    private void handleInstructionVersion(Message message) {
        sendMessage2Activity(message);
    }

    private void handleKeyEvent(long userId, String data) {
        // Stores a key event received in a notification. It counts as favorite when the user
        // authored it and its type is 0 or 2. The device id joins cachedKeyEvent before saving, so
        // even when saving fails, for example when no Config is cached for that device, the next
        // debounced notice still includes the device.
        KeyNemoEvent keyNemoEvent = JsonUtil.fromJson(data, KeyNemoEvent.class);
        if (keyNemoEvent == null) {
            return;
        }
        keyNemoEvent.setFavority(isKeyEventFavorite(userId, keyNemoEvent));
        try {
            cachedKeyEvent.add(keyNemoEvent.getDevice());
            Config config = ConfigManager.getIns().getConfig(keyNemoEvent.getDevice());
            mDatabaseAccessor.saveTopKeyEvent(keyNemoEvent, config.getAutoRecord());
        } catch (Exception e) {
            L.e("sql error", e);
        }
        LOGGER.info("===VideoEventView====getType=>" + keyNemoEvent.getType() + "====>" + keyNemoEvent);
        // Type 1 events restart the 1 s debounce. Type 0 events instead make sure a VodFile exists
        // for the file, creating one from the event's fields when the file id is unknown and
        // posting it.
        if (keyNemoEvent.getType() == 1) {
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 1000L);
        } else if (keyNemoEvent.getType() == 0) {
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

    /**
     * Overwrites the stored VodFile from the JSON. Failures are logged with the id and otherwise
     * ignored.
     */
    private void handleFavoriteVodChanged(long userId, String data) {
        try {
            VodFile vodFile = JsonUtil.fromJson(data, VodFile.class);
            mDatabaseAccessor.saveVodFile(vodFile);
        } catch (Exception e) {
            L.e("handle favorite vod changed error," + "userId=" + userId + ",error msg is" + e.getMessage());
        }
    }

    /**
     * Updates a known device's avatar and tells both the proxy, with nemoId and avatar in the
     * bundle, and RxBus listeners. Unknown ids are ignored.
     */
    private void handleNemoAvatarChanged(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoid();
        String nemoAvatar = notificationContent.getAvatar();
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(nemoId);
        if (userDevice != null) {
            userDevice.setAvatar(nemoAvatar);
            mDatabaseAccessor.updateDevice(userDevice);
            Message message = Message.obtain();
            message.what = Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE;
            message.arg1 = 200;
            message.getData().putLong("nemoId", nemoId);
            message.getData().putString("avatar", nemoAvatar);
            sendMessage2Activity(message);
            RxBus.get().post("BS_NEMO_AVATAR_CHANGED_RESPONSE", userDevice);
        }
    }


    /**
     * Removes one item from its album and deletes the album when that leaves it empty. The item is
     * matched by id in the album's loaded list, and the loop stops at the first match, so it never
     * continues over a list it has just changed. Albums with no loaded items are left alone and
     * nothing is posted.
     */
    private void handleDeleteOneAlbumItem(String itemId) {
        AlbumItem item = mDatabaseAccessor.queryAlbumItem(itemId);
        if (item != null) {
            Album album = item.getAlbum();
            if (album != null && album.getItems() != null && album.getItems().size() > 0) {
                for (AlbumItem albumItem : album.getItems()) {
                    if (albumItem.getId().equals(item.getId())) {
                        album.getItems().remove(albumItem);
                        break;
                    }
                }
                if (album.getItems().size() == 0) {
                    mDatabaseAccessor.deleteAlbum(album.getRecordid());
                } else {
                    mDatabaseAccessor.createOrUpdateAlbum(album);
                }
                RxBus.get().post("delete_album_item", item);
            }
        }
    }

    /**
     * Sends a copy to the call module, because the Looper recycles the original Message once
     * handleMessage returns.
     */
    private void handleCDRResult(Message msg) {
        mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, Message.obtain(msg));
    }


    /**
     * Deletes an album named by a notification only when it exists locally, then tells both the
     * proxy and RxBus.
     */
    private void handleDeleteAlbumFromNemoByNotification(NotificationContent notificationContent) {
        Album album = mDatabaseAccessor.queryAlbumByRecordId(notificationContent.getRecordid());
        if (album != null) {
            mDatabaseAccessor.deleteAlbum(album.getRecordid());
            sendMessage(Msg.Business.BS_DELETE_ALBUM_FROM_NEMO, 200, album);
            RxBus.get().post("BS_DELETE_ALBUM_FROM_NEMO", album);
        }
    }

    private void handleDeleteAddressMember(Message message) {
        sendMessage(Msg.Business.BS_APP_DELETE_ADDED_ADDRESS_MEMBER, message.arg1, message.obj);
    }

    private void handleGatAddressBookData(Message message) {
        if (message.arg1 == 200) {
            sendMessage(Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST, 200, (AddAddressBookData) message.obj);
        } else {
            sendMessage(Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST, message.arg1, message.obj);
        }
    }

    /**
     * On success obj is the device id as a Long. The device, its family album and its per-device
     * config are removed before the proxy hears of the exit and is told to reload contacts and
     * devices.
     */
    private void handleExitCircleResp(Message message) {
        if (message.arg1 == 200) {
            long deviceId = (long) message.obj;
            mDatabaseAccessor.removeDevice(deviceId);
            mDatabaseAccessor.deleteFamilyAlbumByNemoId(deviceId);
            // 通知删除后续操作
            mSyncConfigManager.resetSingleConfig(deviceId);
            sendMessage(Msg.Business.BS_EXIT_CIRCLE_RESPONSE, 200, message.obj);
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        } else {
            // 出错通知
            sendMessage(Msg.Business.BS_EXIT_CIRCLE_RESPONSE, message.arg1, message.obj);
        }
    }

    private void handleGetRemoteUriInfoResult(Message msg) {
    }

    /**
     * Stores the linked account parsed from a notification and posts the bound event. JSON errors
     * are printed and otherwise ignored.
     */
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

    /**
     * Same as the bind handler, except that the parsed account is marked invalid before saving and
     * the token-invalid event is posted.
     */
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

    /**
     * Success stores the account in obj. On failure, error codes 60021 and 4109 store a
     * placeholder account for the bundle's nemoId, marked invalid, and post the token-invalid
     * event. Other failures change nothing.
     */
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

    /**
     * Success forwards the URL and reports a got_sharing_url event for the bundle's cmrId, which
     * needs a stored login device and user. Failures go to the proxy as BS_REQUEST_CMR_SHARE_URL.
     */
    private void handleCmrShareUrl(Message message) {
        if (message.arg1 == 200) {
            String userId = message.getData().getString("cmrId");
            sendMessage2Activity(message);
            eventReportManager.reportCmrShare(userId, "got_sharing_url", mDatabaseAccessor.getLoginDevice().getId(), mDatabaseAccessor.getLoginUser().getId());
        } else {
            sendMessage(Msg.Business.BS_REQUEST_CMR_SHARE_URL, message.arg1, message.obj);
        }
    }

    /**
     * Adds a call-error notice to the chat box. Remote URIs ending in SOFT are looked up as
     * contacts, others as devices, both by the bundle's deviceId. A missing record is fetched with
     * getRemoteUriInfoToDB; its response reaches handleAddToDb, which stores it and calls this
     * method again. The bundle needs deviceId, displayName and remoteUri.
     */
    private void handleCallErrorChatBot(Message message) {
        long deviceId = message.getData().getLong("deviceId");
        String title = message.getData().getString("displayName");
        String rUri = message.getData().getString("remoteUri");
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(deviceId);
        if (rUri.endsWith("SOFT")) {
            UserProfile profile = mDatabaseAccessor.getContactById(deviceId);
            if (profile != null) {
                String displayName = profile.getDisplayName();
                String profilePicture = profile.getProfilePicture();
                String content = mContext.getString(R.string.be_called_error, title);
                // For an app caller the notice is tied to a device with the same id when one
                // exists, and to -1 otherwise.
                Notification notification = NotificationFactory.createCallErrorNotification(userDevice != null ? userDevice.getId() : -1L, content, deviceId, rUri, displayName, profilePicture, mDatabaseAccessor);
                mDatabaseAccessor.createOrUpdateNotification(notification);
                sendChatBoxNotice(notification);
            } else {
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

    /**
     * Resyncs the nemo's whole config from the server. When the notification carries key/value
     * pairs, it also applies them at once to the cached Config and posts the result. Without a
     * cached Config nothing is posted.
     */
    private void handleChangeNemoConfig(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoId();
        UserDevice userDevice = mDatabaseAccessor.getDeviceById(nemoId);
        String deviceModel = userDevice != null ? userDevice.getDeviceModel() : "unknown";
        mSyncConfigManager.syncNemoConfig(nemoId, deviceModel);
        List<ChangeNemoConfigData.KVConfig> kvConfigs = notificationContent.getConfig();
        if (kvConfigs != null && !kvConfigs.isEmpty()) {
            Config config = ConfigManager.getIns().getConfig(nemoId);
            if (config == null) {
                return;
            }
            for (ChangeNemoConfigData.KVConfig kvConfig : kvConfigs) {
                if (kvConfig != null && !TextUtils.isEmpty(kvConfig.getValue()) && !TextUtils.isEmpty(kvConfig.getName())) {
                    // write the value into the Config field of the same name, converted to that field's type
                    try {
                        // Each name must match a declared field of Config exactly; an unknown name
                        // throws NoSuchFieldException, which is logged and skipped. Unparseable
                        // numbers fall back to the given defaults, so value 5 on an int field sets
                        // 5 while value 5a sets 0. Fields of any type other than int, boolean,
                        // long, double or String are left unchanged.
                        Field field = Config.class.getDeclaredField(kvConfig.getName());
                        field.setAccessible(true);
                        Class<?> type = field.getType();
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
            RxBus.get().post("BS_CHANE_NEMO_CONFIG", config);
        }
    }

    /**
     * On success, the per-user database is prepared for this user id before anything is saved. The
     * response gets id 1 and the current server host, is encoded and stored, and goes to the proxy
     * before initLogin runs the post-login setup. The status report is best effort. Failures are
     * just forwarded.
     */
    private void handleLoginResponse(Message message) {
        if (message.arg1 == 200) {
            LoginResponse response = (LoginResponse) message.obj;
            mDatabaseAccessor.initDbHelper(response.getUserProfile().getId());
            response.setId(1L);
            response.setServerUrl(ServerUris.getServerHost());
            response.encodeExtendContent();
            mDatabaseAccessor.saveLoginResponse(response);
            sendMessage(Msg.Business.BS_LOGIN_RESPONSE, message.arg1, response);
            initLogin();
            try {
                if (mDatabaseAccessor.getLoginDevice()!=null && mDatabaseAccessor.getLoginUser()!=null)
                eventReportManager.reportAppStatus("active_from_new_account",
                        mDatabaseAccessor.getLoginDevice().getId(), mDatabaseAccessor.getLoginUser().getId());
            } catch (Exception e) {
            }
            lastLoginTime = System.currentTimeMillis();
        } else {
            sendMessage(Msg.Business.BS_LOGIN_RESPONSE, message.arg1, message.obj);
        }
    }

    private void handleMustUpdate(Message message) {
        sendMessage(Msg.Push.WS_MUST_UPDATE, message.arg1, message.arg2, null);
    }


    /**
     * Success stores the public URL against the favorite and file ids and forwards a copy. Failure
     * forwards the result and also posts the Message itself on RxBus.
     */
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
            sendMessage(Msg.Business.BS_GEN_VOD_PUBLIC_URL, message.arg1, message.obj);
            RxBus.get().post("BS_GEN_VOD_PUBLIC_URL", message);
        }
    }

    /**
     * Only BS_IM_RECEIVE_MSG carrying an UnreadMsg is handled. A duplicate yields no item, so
     * nothing is downloaded or posted for it.
     */
    private void handleReceiveMessageResponse(Message message) {
        if(message.what == Msg.Business.BS_IM_RECEIVE_MSG && message.obj instanceof  UnreadMsg) {
            MessageItem messageItem = handleReceiveUnreadMessage((UnreadMsg) message.obj);
            if(messageItem != null) {
                downloadIMMediaData(messageItem);
                RxBus.get().post("im_receive_unread_message", messageItem);
            }
        }
    }

    /**
     * Any non-200 status is reported as 500 under the original request code carried in arg2.
     */
    private void handleReceiveFaceMeta( Message message) {
        if(message.arg1 == 200) {
            sendMessage(message.arg2, 200,message.obj);
        } else
            sendMessage(message.arg2, 500,message.obj);
    }

    /**
     * Parses one IM push, acks its msgId to the server at once, then stores it through
     * handleReceiveMessageResponse. The parsed message is returned whether or not it was new, so
     * the caller builds bar text either way. Empty or unparseable data returns null.
     */
    private UnreadMsg handleReceiveImData(String data) {
        if(TextUtils.isEmpty(data)) {
            return null;
        }

        L.i("IM handleReceiveImData data =  "+data);
        final UnreadMsg msg = JsonUtil.fromJson(data, UnreadMsg.class);
        L.i("IM handleReceiveImData content ="+msg);

        if(msg != null) {
            final Message message = Message.obtain();
            message.what = Msg.Business.BS_IM_RECEIVE_MSG;
            message.obj = msg;
            final ImAckMsgReq imAckMsgReq = new ImAckMsgReq();
            imAckMsgReq.fromEpType=msg.fromEpType;
            imAckMsgReq.fromEpId=msg.fromEpId;
            imAckMsgReq.toEpType=msg.toEpType;
            imAckMsgReq.toEpId=msg.toEpId;
            imAckMsgReq.ackList = new ArrayList<Long>(){{
                add(msg.msgId);
            }};
            mRestApiAccessor.sendIMAckRequest(JsonUtil.toJson(imAckMsgReq));
            handleReceiveMessageResponse(message);
        }

        return msg;
    }

    /**
     * After a successful config write, which carries a String result, the nemo's full config is
     * fetched again. An unknown device is synced with the model unknown.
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
     * On success a stored contact replaces the server's profile. State 1 on that stored contact,
     * or any state on a profile not stored yet, becomes 0 before the result goes out.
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
            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, 200, user);
        } else {
            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, result, message.obj);
        }
    }

    private void handleQueryNemoNumberResp(Message message) {
        final int result = message.arg1;
        if (result == 200) {
            sendMessage(Msg.Business.BS_QUERY_NEMO_BY_NUMBER, 200, (SimpleNemoInfo) message.obj);
        } else {
            sendMessage(Msg.Business.BS_QUERY_NEMO_BY_NUMBER, result, message.obj);
        }
    }

    /**
     * Like handleQueryUserResponse, but keeps the server's profile inside the FriendResp. Its
     * state is reset to 0 when the user is unknown locally, or when known and the server said 1.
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

            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, 200,
                    friendResp);
        } else {
            sendMessage(Msg.Business.BS_QUERY_USER_RESPONSE, result, message.obj);
        }
    }

    /**
     * On success obj is the friend id. All related local data is deleted, and the proxy is told
     * both the result and to reload contacts and devices.
     */
    private void handleRemoveFriendResponse( Message message) {
        final int result = message.arg1;

        if (result == 200) {
            removeLocalFriend((Long) message.obj);
            sendMessage(Msg.Business.BS_REMOVE_FREND_RESPONSE, 200, null);
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        } else {
            sendMessage(Msg.Business.BS_REMOVE_FREND_RESPONSE, result, message.obj);
        }
    }

    /**
     * Success clears the stored public URL by writing null, then forwards a copy of the Message.
     */
    private void handleRemoveVodPublicUrl( Message message) {
        final int result = message.arg1;
        if (result == 200) {
            long favoriteId = message.getData().getLong("favoriteId");
            long fileId = message.getData().getLong("vodFileId");
            mDatabaseAccessor.updateVodPublicUrl(favoriteId, fileId, null);
            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(Msg.Business.BS_REMOVE_VOD_PUBLIC_URL, result, message.obj);
        }
    }

    /**
     * Success takes the name and id from the bundle, updates the database, and sends
     * BS_UPDATE_NEMO_NAME carrying the new name.
     */
    private void handleNemoNameChangedResq( Message message) {
        final int result = message.arg1;
        if (result == 200) {
            long nemoId = message.getData().getLong("nemoId");
            String nemoName = message.getData().getString("nemoName");
            handleNemoNameChanged(nemoName, nemoId);
            sendMessage(Msg.Business.BS_UPDATE_NEMO_NAME, message.arg1, nemoName);
        } else {
            sendMessage(Msg.Business.BS_UPDATE_NEMO_NAME, message.arg1, message.obj);
        }
    }

    /**
     * Saves the new name and asks the proxy to reload contacts and devices.
     */
    private void handleNemoNameChanged(String nemoName, long nemoId) {
        mDatabaseAccessor.updateNemoName(nemoName, nemoId);
        sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, null);
    }

    /**
     * Parses the camera status and posts it when it parses. The parsed value, which may be null,
     * is returned to the caller.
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
     * On success, updates the privacy of one member in the circle whose nemo matches: user members
     * by contact, nemo members by device. Only the first matching circle is updated. The original
     * Message is forwarded regardless of status.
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
     * On success obj is the removed key event id; the event leaves the local list before the
     * result goes to the proxy as BS_REMOVE_METADATA.
     */
    private void handleRemoveMetadataResp( Message message) {
        if (message.arg1 == 200) {
            long keyEventId = (Long) message.obj;
            handleRemoveKeyEvent(keyEventId);
        }
        sendMessage(Msg.Business.BS_REMOVE_METADATA,
                message.arg1,
                message.obj
        );
    }


    /**
     * Unknown ids are ignored. The device joins cachedKeyEvent before the row is removed, so the
     * debounced notice reports it.
     */
    private void handleRemoveKeyEvent(long keyEventId) {
        KeyNemoEvent event = mDatabaseAccessor.getKeyNemoEvent(keyEventId);
        if (event == null) {
            return;
        }
        cachedKeyEvent.add(event.getDevice());

        mDatabaseAccessor.removeKeyNemoEvent(keyEventId);

        // 累积500毫秒后发出实际通知
        delayRealNotifHandler.removeCallbacks(delayKeyEven);
        delayRealNotifHandler.postDelayed(
                delayKeyEven,
                500);

    }

    /**
     * The favorite is found by its favorite id; if it is absent nothing changes. The key event is
     * cleared by file id, and both the proxy and RxBus receive the stored copy.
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

            sendMessage(Msg.Business.BS_REMOVE_FAVORITE_VOD, dbVod);
            RxBus.get().post("BS_REMOVE_FAVORITE_VOD", dbVod);
        }

    }



    /**
     * Only failures reach the proxy, renamed to the reply code. A successful reply arrives later
     * as a type 7 peer message, which onHandlePeerMessage forwards with arg1 set to 200.
     */
    private void handleRequestBaiduDuerLoginParams( Message message) {
        final int result = message.arg1;
        if (result != 200) {
            message.what = Msg.Business.BS_REPLY_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS;
            sendMessage2Activity(message);
        }
    }

    /**
     * Passes the parcelled list from the bundle to handleOperationActivity as a pulled result, so
     * no received events are reported for it.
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
     * Applies welcome and layer activities. A deleted status removes the stored one. A normal
     * status reports a received event only for pushes and stores the activity only when nothing is
     * stored or the operation id differs, so repeats of the same id do nothing. Layer updates go
     * to the proxy with the caller's arg1.
     */
    private void handleOperationActivity(boolean isPush,Message message,List<OperationActivity> operationActivities) {
        if (operationActivities == null || operationActivities.size() == 0) {
            return;
        }
        for (OperationActivity operationActivity : operationActivities) {
            if (operationActivity.getType() == OperationActivity.OperationActivityType.WELCOME.getType()) {
                // Created lazily, because this method can run from a pushed notification before
                // initLogin has created the manager.
                if (welcomeImageManager == null) {
                    welcomeImageManager = new WelcomeImageManager(mContext, mDatabaseAccessor);
                }
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDatabaseAccessor.deleteWelcomeOperation();
                    welcomeImageManager.deleteWelcomeFile();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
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
                        // A malformed image URL keeps the stored record, but no image is
                        // downloaded for it.
                        try {
                            welcomeImageManager.downloadWelcomeImage(new URL(newOperation.getImage1()));

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else if (!currentOperation.getOperationId().equals(newOperation.getOperationId())) {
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
                        sendMessage(Msg.Business.BS_LAYER_OPERATION_RESPONSE, message.arg1, newOperation);
                    } else if (!currentLayerOperation.getOperationId().equals(newOperation.getOperationId())) {
                        mDatabaseAccessor.deleteLayerOperation();
                        mDatabaseAccessor.createOrUpdateLayerOperation(newOperation);
                        sendMessage(Msg.Business.BS_LAYER_OPERATION_RESPONSE, message.arg1, newOperation);
                    }

                }
            }
        }
    }

    /**
     * Applies member changes to a known circle. Removed users and nemos are deleted only if
     * present, and added ones are stored only if absent. New members unknown locally get a minimal
     * contact or device built from the notification. Privacy comes from the last rule named
     * privacy. circle_change_circle is posted even when the circle is unknown.
     */
    private void handleNemoCircleChanged(NotificationContent content) {
        NemoCircle circle = mDatabaseAccessor.queryNemoCircleById(content.getCircleid());
        if (circle != null) {
            Map<Long, UserNemoCircle> userNemoCircleMap = new HashMap<>();
            Map<Long, DeviceNemoCircle> deviceNemoCircleMap = new HashMap<>();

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
     * Replaces the stored circle of one nemo with the server's copy. Other circles of the same
     * nemo are deleted first, then this circle's member data is cleared and rebuilt from the
     * response.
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
                // The circle's privacy takes the value of the last rule, whatever its name.
                for (CommunityRules rules : restData.getRules()) {
                    circle.setPrivacy(rules.getAuthValue());
                }
            }
            // Clears this circle's member rows so that the loops below rebuild them from the
            // server data.
            mDatabaseAccessor.deleteNemoCircleData(circle.getId(), false);
            // The manager is stored only when no contact exists yet, so an existing record is not
            // overwritten.
            UserProfile managerContact = mDatabaseAccessor.getContactById(circle.getManager().getId());
            if(managerContact == null) {
                managerContact = circle.getManager();
                mDatabaseAccessor.createOrUpdateContact(managerContact);
            }

            UserDevice userDevice = mDatabaseAccessor.getDeviceById(circle.getNemo().getId());
            if(userDevice == null) {
                userDevice = circle.getNemo();
            }
            // The nemo is always saved as type 2 and marked as seen.
            userDevice.setType(2);
            userDevice.setSeenDevice(true);
            mDatabaseAccessor.createOrUpdateDevice(userDevice);
            mDatabaseAccessor.createOrUpdateNemoCircle(circle);

            if (restData.getUsers() != null) {
                for (CommunityUser communityUser : restData.getUsers()) {
                    UserProfile userProfile = mDatabaseAccessor.getContactById(communityUser.getUser().getId());
                    LOGGER.info("==yy=1=====userProfile=>" + userProfile);
                    // Server user data wins when the stored contact is missing or has no cell
                    // phone.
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
                    // Unknown nemos are saved from the server data, and a model supplied by the
                    // server is copied onto the stored device.
                    if (device == null) {
                        device = communityNemo.getNemo();
                        mDatabaseAccessor.createOrUpdateDevice(device);
                    }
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
            sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, null);
            RxBus.get().post("BS_NEMO_CIRCLE_LOADED", circle);
        }
        L.i("db","handleNemoCircleLoaded exit");
    }


    /**
     * Updates a meeting room only when it already exists locally; new rooms arrive through
     * ADD_CLOUD_CONFERENCE instead.
     */
    private void handleUpdateCmr(String content) {
        try {
            CloudMeetingRoom cloudMeetingRoom = JsonUtil.fromJson(content,CloudMeetingRoom.class);
            if (cloudMeetingRoom!=null){
                if (mDatabaseAccessor.existCmr(cloudMeetingRoom.getId())){
                    mDatabaseAccessor.createOrUpdateCmr(cloudMeetingRoom);
                    sendMessage(Msg.Business.BS_CMR_UPDATED, 200, cloudMeetingRoom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the cached Config first, when there is one, then sends nemoId and the permission in
     * a bundle. Errors are printed and ignored.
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
                sendMessage(Msg.Business.BS_OBSERVER_PERMISSION_UPDATED, 200, 0, null, bundle);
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
     * Mirrors the server's meeting-room list locally. Example: stored A and B, server B and C. A
     * is deleted, B is written, then B and C are written, which adds C. An empty server list
     * deletes all local rooms. Only success reaches the proxy.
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
                    // store every server room, which also adds the ones not stored yet.
                    for (CloudMeetingRoom room : cloudMeetingRoomList) {
                        this.mDatabaseAccessor.createOrUpdateCmr(room);
                    }
                }
            } else {
                this.mDatabaseAccessor.deleteCmr();
            }
            sendMessage(Msg.Business.BS_CMR_RESPONSE, 200, null);
        }
    }

    /**
     * arg2 carries the nemo id as an int. Each album gets hasRead true, and its items are linked
     * to it before both lists go to saveAlbumsFromApi. A null list sends nothing.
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
                    for (AlbumItem albumItem : data.getItems()) {
                        albumItem.setRecordid(data.getRecordid());
                        albumItem.setAlbum(album);
                    }
                    albums.add(album);
                }
                this.mDatabaseAccessor.saveAlbumsFromApi(nemoId, albums, recordList);
                sendMessage(Msg.Business.BS_NEMO_ALBUM_LOADED, null);
                RxBus.get().post("BS_NEMO_ALBUM_LOADED", Long.valueOf(nemoId));
            }
        }
        L.i("db","handleNemoAlbumLoaded exit");
    }

    /**
     * A null promotion on success clears all promotions and stops the banner, and an empty
     * activity URL is ignored. Otherwise promotions with other start times are removed and this
     * one is saved. A chat-box notice and BS_PROMOTION_RESPONSE go out only if no notification
     * exists under a_ plus its id.
     */
    private void handleSyncPromotionResponse(Message message) {
        if (message.arg1 == 200) {
            Promotion promotion = (Promotion) message.obj;
            if (promotion == null) {
                mDatabaseAccessor.deleteAllPromotions();
                Message m = Message.obtain();
                m.obj = null;
                m.what = Msg.Business.BS_STOP_PROMOTION;
                sendMessage2Activity(m);
                return;
            }
            if (TextUtils.isEmpty(promotion.getActivityUrl())) {
                return;
            }
            this.mDatabaseAccessor.deleteOtherPromotionsExclude(promotion.getStartTime());
            this.mDatabaseAccessor.createOrUpdatePromotion(promotion);
            ArrayList<Notification.ChatBoxButton> chatBoxButtons = new ArrayList<>();
            Notification.ChatBoxButton button = new Notification.ChatBoxButton(9998);
            chatBoxButtons.add(button);
            Notification notification = NotificationFactory.createPromotionNotification(-1L, promotion.getId(),
                    promotion.getText(), promotion.getThumbnail(), promotion.getActivityUrl(), 1,
                    chatBoxButtons, 0, mDatabaseAccessor);
            mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1);
            if (mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1) == null
                    || mDatabaseAccessor.getNotificationByNotificatonId("a_" + promotion.getId(), 1).size() == 0) {
                sendChatBoxNotice(notification);
                sendMessage(Msg.Business.BS_PROMOTION_RESPONSE, message.arg1, promotion);
            }
        } else {
            sendMessage(Msg.Business.BS_PROMOTION_RESPONSE, message.arg1, message.obj);
        }

    }

    /**
     * Reconciles devices. Circles whose nemo is missing from the server list are deleted and the
     * list is saved, then each device triggers config, circle, favorite, album and member syncs.
     * An empty list deletes all circles. Load flag 2 is set even on failure.
     */
    private void handleSyncDeviceListResponse(Message message) {
        if (message.arg1 == 200) {
            ArrayList<UserDevice> deviceList = message.getData()
                    .getParcelableArrayList("business.response.list.data");
            List<NemoCircle> circles = this.mDatabaseAccessor.queryNemoCircle();
            if (circles != null) {
                // missing collects the circles whose nemo is not in the server device list.
                List<NemoCircle> missing = new ArrayList<>();
                for (NemoCircle nemoCircle : circles) {
                    boolean exist = false;
                    for (UserDevice device : deviceList) {
                        // Stays true once any device matches; the loop does not stop early.
                        exist = nemoCircle.getNemo().getId() == device.getId() ? true : exist;
                    }
                    if (!exist) {
                        missing.add(nemoCircle);
                    }
                }

                if (missing.size() > 0) {
                    long[] ids = new long[missing.size()];
                    long[] circleIds = new long[missing.size()];
                    for (int i = 0; i < missing.size(); i++) {
                        NemoCircle nemoCircle = missing.get(i);
                        ids[i] = nemoCircle.getNemo().getId();
                        circleIds[i] = nemoCircle.getId();
                    }
                    this.mDatabaseAccessor.deleteNemoCirclesWithDeviceIds(ids, circleIds);
                }

            }
            this.mDatabaseAccessor.saveSyncDeviceListResponse(deviceList);
            if (deviceList.size() > 0) {
                for (UserDevice userDevice : deviceList) {
                    this.mSyncConfigManager.syncNemoConfig(userDevice.getId(),userDevice.getDeviceModel());
                    this.mRestApiAccessor.syncNemoCircle(userDevice.getId());
                    this.mRestApiAccessor.syncFavoriteFiles(userDevice.getId());
                    this.mRestApiAccessor.syncAlbum(userDevice.getId());
                    this.mRestApiAccessor.syncMember(userDevice.getId(),userDevice.getDeviceModel());
                    long userId = mDatabaseAccessor.getLoginUser().getId();
                    // The account token is synced only for devices the user owns that report
                    // isFishUI4; for any other device the stored account is removed.
                    if (userDevice.getUserProfileID() == userId && userDevice.isFishUI4()) {
                        this.mRestApiAccessor.syncNemoDuerToken(userDevice.getId());
                    } else {
                        this.mDatabaseAccessor.removeBaiduAccountByNemoId(userDevice.getId());
                    }
                }
            } else {
                this.mDatabaseAccessor.deleteAllNemoCircles();
                sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, null);
            }
            sendMessage(Msg.Business.BS_DEVICE_SEEN_RESPONSE, null);
        } else {
            sendMessage(Msg.Business.BS_DEVICE_SEEN_RESPONSE_FAIL, null);
        }

        dataRecorder.setLoaded(2);
    }


    /**
     * When the bundle has a display name, the key event's name, its openToCircle flag and the
     * favorite link are stored. The proxy always gets [favoriteId, fileId], with fileId truncated
     * to an int in arg2.
     */
    private void handleSetFavorityResponse(Message message) {
        long eventId = message.getData().getLong("favoriteId");
        long fileId = message.getData().getLong("fileId");
        String displayName = message.getData().getString("displayName");
        boolean mute = message.getData().getBoolean("openToCircle");
        if (displayName != null) {
            this.mDatabaseAccessor.updateKeyNemoEvent(fileId, displayName, mute);
            this.mDatabaseAccessor.updateEventFavorities(eventId, fileId, true);
        }
        List<Long> data = new ArrayList<>();
        data.add(eventId);
        data.add(fileId);
        sendMessage(Msg.Business.BS_SET_FAVORITY_RESPONSE, message.arg1, (int) fileId, data);
        VodFile vodFile = this.mDatabaseAccessor.getVodFileByFavoriteId(eventId);
        if (vodFile != null) {
            RxBus.get().post("BS_SET_FAVORITY_RESPONSE", vodFile);
        }
    }

    /**
     * For each request with a msgId, saves the requester. Only if no notification has that id is
     * it stored with read status 1 and shown. UPDATE_CIRCLE_MEMBERS is posted for each such
     * request. A refresh is sent after any success.
     */
    private void handleSyncNemoRequestedResponse(Message message) {
        if (message.arg1 == 200) {
            List<NemoReqInfo> nemoReqInfoList = message.getData().getParcelableArrayList("business.response.list.data");
            if (nemoReqInfoList != null) {
                for (NemoReqInfo nemoReqInfo : nemoReqInfoList) {
                    L.i("hsnrr:" + nemoReqInfo.toString());
                    if (!TextUtils.isEmpty(nemoReqInfo.getMsgId())) {
                        UserProfile userProfile = NotificationFactory.userProfileFromNemoRequest(nemoReqInfo);
                        this.mDatabaseAccessor.saveRequestedByNemoNumber(userProfile);
                        Notification notification = NotificationFactory.createNemoRequestNotification(this.mContext,
                                nemoReqInfo, this.mDatabaseAccessor);
                        List<Notification> notificationList = this.mDatabaseAccessor
                                .getNotificationByNotificatonId(notification.getId());
                        if (notificationList.size() == 0) {
                            notification.setReadStatus(1);
                            this.mDatabaseAccessor.createOrUpdateNotification(notification);
                            sendChatBoxNotice(notification);
                        }
                        RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                    }
                }

            }
            sendNotificationsMessage(null);
        }
    }

    /**
     * Every invite is saved as a contact and as a notification. Each notification id is written
     * back as the request's msgId before the list goes to the proxy, so the UI can match them.
     */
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
                this.mDatabaseAccessor.saveContactsRequested(profiles);
                for (FriendReqData friendReqData : inviteRequestList) {
                    Notification notification = NotificationFactory.createInviteRequestNotification(this.mContext,
                            friendReqData, this.mDatabaseAccessor.getLoginUser(),
                            this.mDatabaseAccessor);
                    this.mDatabaseAccessor.createOrUpdateNotificationWithReadStatusCheck(notification);
                    friendReqData.setMsgId(notification.getId());
                    this.sendChatBoxNotice(notification);
                }
                sendMessage(Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE, message.arg1, inviteRequestList);
            }
            sendNotificationsMessage(null);

        }
    }

    /**
     * Only requests with a msgId are kept. New ones are stored with read status 1; existing ones
     * are left unchanged but are still posted to chat-box listeners.
     */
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
                        List<Notification> notificationList = this.mDatabaseAccessor
                                .getNotificationByNotificatonId(
                                        friendReqData.getMsgId());
                        if (notificationList.size() == 0) {
                            notification.setReadStatus(1);
                            this.mDatabaseAccessor.createOrUpdateNotification(notification);
                        }
                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notification);
                        RxBus.get().post("main_switch_in_device",notification);
                    }
                }

            }
            sendNotificationsMessage(null);
        }
    }



    /**
     * A flowControl value of true, in any case, enables the new flow control; other non-null
     * values disable it and null leaves it as it was. The opus and ICE flags update the provision,
     * which is sent before the audio config.
     */
    private void handleSyncUserConfigResponse(Message message) {
        if (message.arg1 == 200) {
            UserConfig userConfig = (UserConfig) message.obj;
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
        // After success, the stored name and the provision's name both change, and the provision
        // is sent again so calls use the new name.
        if (message.arg1 == 200) {
            String requestDisplayName = (String) message.obj;
            this.mDatabaseAccessor.updateCurrentUserDisplayName(requestDisplayName);
            sendMessage(Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE, 200, null);
            this.mProvision.setDisplayName(requestDisplayName);
            sendProvision();
        } else {
            sendMessage(Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * Same as handleExitCircleResp, and also deletes the device's notifications.
     */
    private void handleUnBindDeviceResp(Message message) {
        if (message.arg1 == 200) {
            long nemoId = (long) message.obj;
            this.mDatabaseAccessor.removeDevice(nemoId);
            this.mDatabaseAccessor.deleteNotificationByNemoId(nemoId);
            this.mDatabaseAccessor.deleteFamilyAlbumByNemoId(nemoId);
            this.mSyncConfigManager.resetSingleConfig(nemoId);
            sendMessage(Msg.Business.BS_UNBIND_DEVICE_RESPONSE, 200, message.obj);
            sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
        } else {
            sendMessage(Msg.Business.BS_UNBIND_DEVICE_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * handles the response to renaming a favorite file
     */
    private void handleUpdateFavoName(Message message) {
        // Success renames the stored file and forwards a copy; failure forwards the result.
        if (message.arg1 == 200) {
            long fileId = message.getData().getLong("fileId");
            String displayName = message.getData().getString("displayName");
            this.mDatabaseAccessor.updateVodDisplayName(fileId, displayName);
            sendMessage2Activity(Message.obtain(message));
        } else {
            sendMessage(Msg.Business.BS_UPDATE_FAVO_NAME, message.arg1, message.obj);
        }
    }

    private void handleTmpKey(Message message) {
        sendMessage2Activity(message);
    }

    /**
     * arg2 is passed through unchanged in both cases.
     */
    private void hanleGetCallUrlInfoResp(Message message) {
        if (message.arg1 == 200) {
            CallUrlInfoRestData callUrlInfoRestData = (CallUrlInfoRestData) message.obj;
            sendMessage(Msg.Business.BS_QUERY_NUMBER_RESPONSE, 200, message.arg2, callUrlInfoRestData);
        } else {
            sendMessage(Msg.Business.BS_QUERY_NUMBER_RESPONSE, message.arg1, message.arg2, message.obj);
        }
    }

    /**
     * Success stores the room password against the dialled number. The Message is forwarded either
     * way.
     */
    private void hanleCheckNumberPwd(Message message) {
        if (message.arg1 == 200) {
            CallRecord callLog = (CallRecord) message.obj;
            this.mDatabaseAccessor.updateCallRecordPwd(callLog.getDailNumber(), callLog.getRoompwd());
        }
        sendMessage2Activity(message);
    }

    private void handlerCheckNumber(Message message) {
        LOGGER.info("CHECK_NUMBER => handlerCheckNumber+BS_CHECK_NUMBER");
        sendMessage(Msg.Business.BS_CHECK_NUMBER, message.arg1, message.obj);
    }

    /**
     * Applies a user-config push. The cached UserConfig takes only non-null opus values, the
     * provision is sent again, then flow control and the audio config are applied as in
     * handleSyncUserConfigResponse.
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

    /**
     * Extracts config_body.ep_id and resyncs that nemo's config. Gson parses JSON numbers inside a
     * Map<String, Object> as Double, hence the cast:
     * {"config_tag":"t","config_body":{"ep_id":123}} gives 123.0 and therefore nemo 123. A missing
     * or empty tag, body or id returns silently.
     */
    private void handleUserConfigNotification(String content) {
        if(TextUtils.isEmpty(content))
            return;
        Type stringObjectMap =
                new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> result = (Map<String, Object>)JsonUtil.fromJsonType(content,stringObjectMap);
        if(result==null)
            return;

        String configTag = (String) result.get("config_tag");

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
        String deviceModel = "unknown";
        if (device != null){
            deviceModel = device.getDeviceModel();
        }
        this.mSyncConfigManager.syncNemoConfig(nemoId,deviceModel);

    }

    /**
     * Applies the server config: the stun server goes into the provision, the PSTN numbers are
     * saved, and push is restarted only when the push URI changed. Example: the first call after
     * launch has lastPushUri null, so push restarts.
     */
    private void handleServerConfigResponse(ServerConfigResponse serverConfigResponse) {
        this.mProvision.setStunServer(serverConfigResponse.getStunserver());
        sendProvision();
        this.pstnNumberManager.savePSTN(serverConfigResponse);
        URI newPushUri = ServerUris.pushUri();
        LOGGER.info("morgan:LBS: handleSrvConfResponse " + this.lastPushUri + " => " + newPushUri);
        if (this.lastPushUri == null || !this.lastPushUri.equals(newPushUri)) {
            stopPush();
            startPush();
        }

        sendMessage2Activity(Message.obtain(null, Msg.Business.BS_SERVER_CONFIG_RESPONSE));
    }

    private void handleSrvConfResponse(Message message) {
        if (message.arg1 == 200) {
            ServerConfigResponse serverConfigResponse = (ServerConfigResponse) message.obj;
            handleServerConfigResponse(serverConfigResponse);
        } else {
            sendMessage(Msg.Business.BS_SERVER_CONFIG_RESPONSE_FAIL, null);
        }
    }

    /**
     * arg2 is the nemo id. Records are marked read before saving. Load flag 3 is set even on
     * failure.
     */
    private void handleSyncRecordingListResponse(Message message) {
        if (message.arg1 == 200) {
            long nemoId = message.arg2;
            final ArrayList<VodFile> recordList = message.getData().getParcelableArrayList("business.response.list.data");
            if (recordList != null) {
                for (VodFile vodFile : recordList) {
                    vodFile.setHasRead(true);
                }
                this.mDatabaseAccessor.saveFavoriteFiles(nemoId, recordList);
                sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE_SYNC, message.arg1, null);
            }

        } else {
            sendMessage(Msg.Business.BS_RECORDING_FILE_RESPONSE_SYNC, message.arg1, message.obj);
        }
        dataRecorder.setLoaded(3);
    }

    /**
     * Replaces all stored key events with the server list. Each keeps the local played flag, and
     * counts as favorite when it has a favorite id above 0 or a local VodFile with that file id.
     * Nothing goes out unless the request succeeded with a list.
     */
    private void handleSyncNemoKeyEventsResponse(Message message) {
        if (message.arg1 == 200) {
            List<String> modelStringJsonList = message.getData().getStringArrayList("business.response.list.data");
            if (modelStringJsonList != null) {
                final List<KeyNemoEvent> alertEvents = new ArrayList<>();
                for (String modelJson : modelStringJsonList) {

                    KeyNemoEvent keyNemoEvent = JsonUtil.fromJson(modelJson,KeyNemoEvent.class);
                    LOGGER.info("======VideoEventView===============>"+keyNemoEvent);
                    if(keyNemoEvent!=null){
                        KeyNemoEvent alertEvent = this.mDatabaseAccessor.queryKeyEventById(keyNemoEvent.getFileId());
                        VodFile vodFile = this.mDatabaseAccessor.getVodFileByFileId(keyNemoEvent.getFileId());
                        if (alertEvent != null) {
                            keyNemoEvent.setPlayed(alertEvent.isPlayed());
                        }
                        keyNemoEvent.setFavority(keyNemoEvent.getFavoriteId() > 0 || vodFile != null);
                        alertEvents.add(keyNemoEvent);
                    }
                }
                this.mDatabaseAccessor.updatedAllKeyEvents(alertEvents);
                RxBus.get().post("bs_new_key_event",RxNullArgs.Instance);
                sendMessage(Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP, message.arg1, null);

            }
        }
    }

    /**
     * Saves the list on success; load flag 1 is set either way.
     */
    private void handleSyncContactResponse(Message message) {
        if (message.arg1 == 200) {
            ArrayList<UserProfile> userProfiles = message.getData().getParcelableArrayList("business.response.list.data");
            if (userProfiles != null) {
                this.mDatabaseAccessor.saveContactList(userProfiles);

            }
            sendMessage(Msg.Business.BS_CONTACT_RESPONSE, message.arg1, null);
        } else {
            sendMessage(Msg.Business.BS_CONTACT_RESPONSE, message.arg1, message.obj);

        }
        dataRecorder.setLoaded(1);
    }

    /**
     * arg1 is a string resource id. Its text becomes the stored kick-out prompt, the proxy is
     * told, and logout runs.
     */
    private void handleWebSocketKickedOut (Message message) {
        this.updateUserKickedOutPrompt(mContext.getResources().getString(message.arg1));
        sendMessage(Msg.Push.WS_KICKED_OUT, message.arg1, message.arg2, null);
        logout();
    }



    /**
     * Uses the cached server when its age is under its expire time in either direction, and then
     * calls the callback at once on this thread. Example: cachetime 10,000 ms and expire 60 s stay
     * valid while |now - 10,000| < 60,000. Otherwise a request goes out only in the foreground; in
     * the background no callback runs at all.
     */
    private void initLoadBalanceServer(Handler.Callback callback) {
        LOGGER.info("LBS: initLoadBalanceServer");

        Message msg = Message.obtain();
        BusinessServer mainBusinessServer = DBManager.getSysDbHelper().getBusinessServer();
        LOGGER.info("LBS: initLoadBalanceServer businessServer = " + mainBusinessServer);
        if (mainBusinessServer != null) {

            msg.obj = mainBusinessServer;
            if (Math.abs(System.currentTimeMillis() - mainBusinessServer.getCachetime()) < mainBusinessServer.getExpire() * 1000L) {
                LOGGER.info("LBS: initLoadBalanceServer businessServer cache valid");
                msg.obj = mainBusinessServer;
                callback.handleMessage(msg);
                return;
            }
        }

        if (ForegroundTracker.isForeground()) {
            LOGGER.info("LBS: initLoadBalanceServer request lbs server");
            requestBalanceServer(callback);
        } else {
            LOGGER.info("LBS: initLoadBalanceServer not in foreground");
        }
    }

    private void initLogin() {
        // Post-login setup; it does nothing without a stored login. It runs from the first
        // balance-server callback and after each login. configUri sets the key and user id that
        // later URIs need, and system config syncs before user config. The provision is filled
        // from the login and the defaults before push starts and it is sent.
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

            // Resolution and frame-rate limits come from the login response; the URI combines the
            // user id with the provision's SOFT device type.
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

            readProvFromPref();

            // Save-net limits apply only on a mobile network and only when the user enabled them.
            if (isMobileNetType()) {
                setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
            } else {
                setSaveNetMode2Provision(false);
            }
            ServerConfigResponse serverConfigResponse = ConfigManager.getIns().getServerConfig();


            // A cached server config applies the stun server, may restart push, and sends the
            // provision. Without one, push starts and the provision is sent directly.
            if (serverConfigResponse != null) {
                handleServerConfigResponse(serverConfigResponse);
            } else {
                startPush();
                sendProvision();
            }
            // Vendor push registers for the logged-in user; its token and clicks come back here
            // through PushNotificationKeeper.
            if (thirdPushHelper == null) {
                thirdPushHelper = new ThirdPushHelper(mContext);
                PushNotificationKeeper.getInstance().registerCallback(this);
            }
            // Registration runs on every call with the current time, but the callback is
            // registered only once, together with the helper.
            thirdPushHelper.registerPushNotification(System.currentTimeMillis());
            syncUserRelatedData();

            // The upload managers and the welcome image manager are recreated on every call.
            mAlbumUploadManager = new AlbumUploadManager(mDatabaseAccessor, mRestApiAccessor, restApiListener);

            welcomeImageManager = new WelcomeImageManager(mContext, mDatabaseAccessor);
            mImFileUploadManager = new ImFileUploadManager(mDatabaseAccessor, mRestApiAccessor, restApiListener);
            asyncLoadPhoneContact();
            // Starts another lookup. Its answer reaches mLBSCallback after the first-callback work
            // is done, so it acts only if the host changed.
            requestBalanceServer(mLBSCallback);

        }
    }

    /**
     * After a host switch, reinitialises the sync manager and refetches the system config and all
     * user data from the new host. Without a login nothing happens.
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
     * True only when the user authored the event and its type is 0 or 2.
     */
    private boolean isKeyEventFavorite(long userId, KeyNemoEvent event) {
        if (userId == event.getAuthor() &&
                (event.getType() == 0 || event.getType() == 2)) {
            return true;
        }
        return false;
    }

    /**
     * True only when there is an active mobile connection.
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
     * Returns true when the type is unknown, that is without a context or an active network, so a
     * requested log upload is then treated as if on Wi-Fi.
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
     * Sends a GET to the forum logout URI; the outcome is only logged.
     */
    private void logoutBBS() {
        URI bbsLoginRest = ServerUris.bbsLogoutUri();
        GetRequest resetPasswordRequest = new GetRequest(bbsLoginRest);

        HttpClient.execute(resetPasswordRequest, new DownloadCallback() {

            @Override
            public void onException(Exception exception) {
                L.e("logout http error.", exception.getMessage());
            }

            @Override
            public void onDone(HttpResponse result) {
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


    /**
     * Parses the common header for type and what, then parses the same string again as the
     * specific class. Results reach the proxy only when a case set msg.what, so the camera status,
     * upgrade, install, passport and bind cases stay local.
     */
    private void onHandlePeerMessage(String strMessage) {
        PeerMessage peerMessage = JsonUtil.fromJson(strMessage, PeerMessage.class);
        if (peerMessage == null) {
            L.e("PeerMessage", "decode peer message failed: " + strMessage);
            return;
        }

        LOGGER.info("onHandlePeerMessage " + strMessage);
        LOGGER.info("onHandlePeerMessage is in controling : " + RemoteControllingUtil.isInControlling());
        LOGGER.info("onHandlePeerMessage is in calling : " + RemoteControllingUtil.isInCalling());

        Message msg = Message.obtain();
        switch (peerMessage.getType()) {
            case 1:
                // remote control
                if (peerMessage.getWhat() == 1) {
                    // A control request is refused with reason 5 while already controlling, or 4
                    // while in a call, and a chat-box notice is added. Otherwise controlling
                    // starts and the request is forwarded.
                    RemoteControlRequest requestMessage = JsonUtil.fromJson(strMessage, RemoteControlRequest.class);

                    if (requestMessage != null) {
                        if (RemoteControllingUtil.isInControlling()) {
                            mRestApiAccessor.replyRemoteControl(requestMessage.getLocalID(), false, 5);
                            //not enough for operation end, need to send chatbot message
                            sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                        } else if (RemoteControllingUtil.isInCalling()) {
                            mRestApiAccessor.replyRemoteControl(requestMessage.getLocalID(), false, 4);
                            //not enough for operation end, need to send chatbot message
                            sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                        } else {
                            RemoteControllingUtil.setInControlling(true);
                            msg.obj = requestMessage;
                            msg.what = Msg.Business.BS_RCV_REMOTE_CONTROL_REQUEST;
                        }
                    }
                } else if (peerMessage.getWhat() == 4) {
                    // A cancel clears the controlling flag and adds a notice for the requesting
                    // device.
                    RemoteControlCancel requestMessage = JsonUtil.fromJson(strMessage, RemoteControlCancel.class);
                    if (requestMessage != null) {
                        msg.obj = requestMessage;
                        msg.what = Msg.Business.BS_RCV_REMOTE_CONTROL_CANCEL;
                        LOGGER.info("setInControlling false BS_RCV_REMOTE_CONTROL_CANCEL");
                        RemoteControllingUtil.setInControlling(false);
                        sendRemoteControlErrorChatBot(requestMessage.getLocalID());
                    }
                } else if (peerMessage.getWhat() == 2) {
                    // A reply marks controlling as started; an exit (what 5) clears it again.
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlReply.class);
                    if (msg.obj != null) {
                        msg.what = Msg.Business.BS_RCV_REMOTE_CONTROL_REPLY;
                        RemoteControllingUtil.setInControlling(true);
                    }
                } else if (peerMessage.getWhat() == 3) {
                    LOGGER.info("StrMsg+" + strMessage+"------------------------------------------------------------");
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlNemoReady.class);
                    if (msg.obj != null ) {
                        msg.what = Msg.Business.BS_RCV_REMOTE_CONTROL_NEMO_READY;

                    }
                } else if (peerMessage.getWhat() == 5) {
                    msg.obj = JsonUtil.fromJson(strMessage, RemoteControlExist.class);
                    if (msg.obj != null ) {
                        msg.what = Msg.Business.BS_RCV_REMOTE_CONTROL_EXIT;
                        LOGGER.info("setInControlling false BS_RCV_REMOTE_CONTROL_EXIT");
                        RemoteControllingUtil.setInControlling(false);
                    }
                }


                break;
            case 2:
                msg.obj = JsonUtil.fromJson(strMessage, RemoteVolume.class);
                if (msg.obj != null) {
                    msg.what = Msg.Business.BS_RCV_REMOTE_VOLUME_ADJUST;
                }
                break;
            case 3:
                msg.obj = JsonUtil.fromJson(strMessage, CallDelayMessage.class);
                if (msg.obj != null) {
                    msg.what = Msg.Business.BS_RCV_CALL_DELAY;
                }

                break;
            case 4:
                CameraStatusMessage cameraStatus = JsonUtil.fromJson(strMessage, CameraStatusMessage.class);
                if (cameraStatus != null) {
                    RxBus.get().post("RVC_NEMO_CAMERA_STATUS_CHANGE", cameraStatus);
                    CameraStatusManager.saveStatus(cameraStatus.getLocalID(), cameraStatus.isCameraDisabled());
                }
                break;
            case 6:
                msg.obj = JsonUtil.fromJson(strMessage, RemoteBaiduDuerSkillStoreStatus.class);
                if (msg.obj != null) {
                    msg.what = Msg.Business.BS_BAIDU_DUER_SKILL_STORE_STATUS;
                }
                break;
            case 7:
                // A successful login-params reply arrives here with arg1 set to 200; only failures
                // of that request come through handleCommonResponse.
                msg.obj = JsonUtil.fromJson(strMessage, RemoteBaiduDuerSkillStoreLoginParams.class);
                if (msg.obj != null) {
                    msg.what = Msg.Business.BS_REPLY_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS;
                    msg.arg1 = 200;
                }
                break;
            case 9:
                NemoHomeUpgradeMessage upgradeMessage = JsonUtil.fromJson(strMessage, NemoHomeUpgradeMessage.class);
                // Upgrade notices need a positive device id, the nemo local type and a non-empty
                // version; the version is then saved on the device.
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
                // A stat is counted for every bind message, including ones that do not parse.
                RxBus.get().post(new StatIncrease("12466"));

                BindPeerMessage bindPeerMessage = JsonUtil.fromJson(strMessage, BindPeerMessage.class);

                if (bindPeerMessage != null) {
                    LOGGER.info("janedoe#"+bindPeerMessage.getLocalID()+">>"+ CurrentDeviceHolder.getCurrentDevice().getId());
                }

                // Status 0 for the current device builds a partner page URL from the user's phone
                // number and the device's serial and key, with an empty token, and posts it for a
                // web view.
                if (bindPeerMessage != null && bindPeerMessage.status ==0) {
                    if (bindPeerMessage.getLocalID() == CurrentDeviceHolder.getCurrentDevice().getId()) {
                        LoginResponse loginResponse = mDatabaseAccessor.getLoginResponse();
                        if (loginResponse !=null && loginResponse.getUserProfile() != null) {
                            String mobile = loginResponse.getUserProfile().getCellPhone();
                            // Numbers containing + lose their first four characters, so "+abc123"
                            // becomes "123".
                            if (mobile.contains("+")) {
                                mobile = mobile.substring(4, mobile.length());
                            }
                            String mfgId="YOUR_MFG_ID";
                            String appkey="YOUR_APP_KEY";
                            String baseUrl = "https://video.partner.example/hjgh/hjghxdapp/?";

                            String extend = String.format("mfgId=%s&phone=%s&sn=%s&key=%s&appkey=%s&token=%s",mfgId,mobile, CurrentDeviceHolder.getCurrentDevice().getDeviceSN(), CurrentDeviceHolder.getCurrentDevice().getSecurityKey(),appkey,"");

                            String messageUrl = baseUrl + extend;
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


    /**
     * Updates presence on known devices only and sends the device to the proxy.
     */
    private void processDevicePresence(String notiContent, long notiId) {
        NotificationContent content = JsonUtil.fromJson(notiContent, NotificationContent.class);
        if (content != null) {
            UserDevice device = mDatabaseAccessor.getDeviceById(content.getDeviceId());
            if (device != null) {
                device.setPresence(content.getPresence());
                mDatabaseAccessor.createOrUpdateDevice(device);
                sendMessage(Msg.Business.BS_DEVICE_PRESENCE_UPDATE, device);
            }
        }

    }

    /**
     * Sends the missed-call push with the remote id in the second slot when cameraState is 1, or
     * in the first slot otherwise, with 0 in the other slot, together with the user's name,
     * picture and phone.
     */
    private void pushMissCall(int cameraState, long remoteUserId) {
        UserProfile noMissLogin = mDatabaseAccessor.getLoginUser();
        if (cameraState == 1) {
            mRestApiAccessor.pushMissCallMessage(0, remoteUserId, noMissLogin.getDisplayName(),
                    noMissLogin.getProfilePicture(), noMissLogin.getCellPhone());
        } else {
            mRestApiAccessor.pushMissCallMessage(remoteUserId, 0, noMissLogin.getDisplayName(),
                    noMissLogin.getProfilePicture(), noMissLogin.getCellPhone());
        }

    }

    /**
     * Copies each fixed value into the provision when it differs and returns true if any did, so
     * SV_DEBUG_SETTING_CHANGED sends the provision again only after a real change. The values come
     * from the constant getters, not from preferences.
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
     * Acks notifications up to the stored last timestamp. A floor of 1700 gives {"subtype":"ACK",
     * "floor": 1700}, which is sent to the push module in the bundle.
     */
    private void replyACK() {
        String ackMessage = String.format("{\"subtype\":\"ACK\", \"floor\": %d}",
                mDatabaseAccessor.getLastNotificationTimestamp());
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_WS_ACK;
        msg.getData().putString("common.def.unique.key",ackMessage);
        sendMessage2Push(msg);
    }

    /**
     * In a debug build no event is sent; instead a success CDR result with the event id in arg2
     * goes straight to the call module. Otherwise the event's device field becomes <device
     * id>:Android:<display name>:<version name>, with 0 and null when there is no login.
     */
    private void reportEvent(Message msg) {
        if ("debug".equals(mVersionName)) {
            ReportEvent event = (ReportEvent) msg.obj;
            //fake for debugging.
            if (event != null) {
                Message fakeResp = Message.obtain();
                fakeResp.what = Msg.Business.BS_CDR_RESULT;
                fakeResp.arg2 = event.getId();
                fakeResp.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;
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
                    mLastLoginCellphone = loginInfo.getUserProfile().getDisplayName();
                }
                ReportEvent event = (ReportEvent) msg.obj;
                if (event != null) {
                    event.setDevice(localId + ":Android:" + mLastLoginCellphone + ":" + mVersionName);
                    mRestApiAccessor.reportEvent(event);
                }
            }
        }
    }

    /**
     * Posts device facts to the balance server and calls back once with a Message whose obj is the
     * new BusinessServer or null. Success also stamps the cache time and saves the server. A bad
     * LBS URL calls back at once with null.
     */
    private void requestBalanceServer(Handler.Callback callback) {
        LOGGER.info("LBS: requestBalanceServer");
        final Message msg = Message.obtain();
        URI lbURI = null;
        try {
            lbURI = new URI(CommonConfig.getLbsUrl());
        } catch (URISyntaxException e) {
            callback.handleMessage(msg);
            LOGGER.info("LBS: requestBalanceServer create uri = " + CommonConfig.getLbsUrl() + " fail, error = " + e);
            return;
        }

        LoginResponse loginRes = mDatabaseAccessor.getLoginResponse();

        PostRequest postRequest = new PostRequest(lbURI);
        // Maximum CPU frequency divided by 100000; for example 1,800,000 gives 18.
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
        // The HTTP callbacks and the 5 s timeout each check and set isTimeout first, so the first
        // one to arrive calls back. A late answer is still saved to the database but is not
        // delivered.
        HttpClient.execute(postRequest, new DownloadCallback() {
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
            public void onDone(HttpResponse result) {
                LOGGER.info("LBS: result " + result.toString());
                final ByteBuffer body = result.getBody();
                if (result.isSuccess()) {
                    BusinessServer service = JsonUtil.fromBuffer(body, BusinessServer.class);
                    if (service != null) {
                        LOGGER.info("LBS: syncMainServer " + service);
                        service.setCachetime(System.currentTimeMillis());
                        DBManager.getSysDbHelper().setMainServer(service);
                        msg.obj = service;
                    }
                }

                if (!isTimeout.get()) {
                    isTimeout.set(true);
                    callback.handleMessage(msg);
                }
            }
        });

        // The timeout runs on delayRealNotifHandler's thread.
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

    /**
     * Stored in the debug preferences, where the flow-control setting is read from.
     */
    private void saveEnableNewFc(boolean enabled) {
        mDebugPref.setNewFcEnabled(enabled);
    }

	/**
	 * 向AudioModule发送消息
	 * 
	 * @param config
	 */
	private void sendAudioConfig(Map<String, String> config) {
		// Copies every key and value into the Message's bundle; a null map throws before anything
		// is sent.
		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_SET_AUDIO_CONFIG;
		for (String key : config.keySet()) {
			msg.getData().putString(key, config.get(key));
		}
		sendMessage2Audio(msg);
	}

	/**
	 * 将消息的副本转发给ActivityProxyModule
	 */
	private void sendClassroomList(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, Message.obtain(msg));
	}

	/**
	 * 打包最近的日志并上传
	 */
	private void sendFeedback(String feedback) {
		// Zips the last two logs, labelled with the feedback text, and uploads them to the debug
		// log URI.
		new UploadLogUtil(null, null, ServerUris.debugLogUri().toString(), UploadLogType.UploadTypeLog)
				.startZipLast2Logs(feedback, true);
	}

	/**
	 * 发送初始化结果
	 */
	private void sendInitResult() {
		// The flag is set first, so isInitDone is already true when the proxy handles
		// BS_INIT_DONE.
		initDone = true;

		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_INIT_DONE;
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
	}


	private void sendMessage2Audio(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.AUDIO_MODULE, msg);
	}

	private void sendMessage2Call(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.CALL_MODULE, msg);
	}

	private void sendMessage2Push(Message msg) {
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.PUSH_MODULE, msg);
	}

	/**
	 * Without a database accessor or a stored login nothing is sent. Otherwise the login response
	 * goes to the sharing module and to RxBus.
	 */
	private void sendMyInfoToModule() {

		if (null == mDatabaseAccessor) {
			return;
		}
		if (null == mDatabaseAccessor.getLoginResponse()) {
			return;
		}

		Message message = Message.obtain();
		message.what = Msg.Business.BS_UPDATE_MY_INFO;
		message.obj = mDatabaseAccessor.getLoginResponse();
		mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.SHARING_MODULE, message);
		RxBus.get().post("BS_UPDATE_LOGIN_RESPONSE", mDatabaseAccessor.getLoginResponse());
	}


	private void sendNotificationBarMessage(ToNotificationBar toNotificationBar) {
		List<ToNotificationBar> toNotificationBars = new ArrayList<ToNotificationBar>();
		toNotificationBars.add(toNotificationBar);
		sendNotificationBarMessage(toNotificationBars);
	}

	/**
	 * Wraps the whole list in one Message for the proxy.
	 */
	private void sendNotificationBarMessage(List<ToNotificationBar> notificationBars) {
		L.d("BusinessModuleProcessor, sendNotificationBarMessage: " + notificationBars);

		Message msg = Message.obtain();
		msg.obj = notificationBars;
		msg.what = Msg.Business.BS_REAL_TO_NOTIFICATION_BAR;
		sendMessage2Activity(msg);
	}

	/**
	 * Callers here pass null, so the proxy receives only the code.
	 */
	private void sendNotificationsMessage(List<Notification> notifications) {

		L.d("BusinessModuleProcessor, sendNotificationsMessage: " + notifications);

		Message msg = Message.obtain();
		msg.obj = notifications;
		msg.what = Msg.Business.BS_REAL_NOTIFICATION;
		sendMessage2Activity(msg);
	}

	/**
	 * 发送通话配置
	 */
	private void sendProvision() {
		// The location is refreshed on each send; the whole provision goes to the call module as
		// JSON.
		mProvision.setLocation(appLocationPreference.getFullLocation());

		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_SET_CALL_CONFIG;
		msg.obj = JsonUtil.toJson(mProvision);
		sendMessage2Call(msg);
	}

	private void sendPushNotificationToken(String os, Long defaultId, String token, String version) {
		mRestApiAccessor.sendPushNotificationToken(os, defaultId, token, version);
	}

	/**
	 * Adds a remote-control failure notice stamped with the current hour:minute. Unknown devices
	 * get no notice, and a null name becomes empty.
	 */
	private void sendRemoteControlErrorChatBot(long deviceId) {

		UserDevice userDevice = mDatabaseAccessor.getDeviceById(deviceId);
		LOGGER.info("sendRemoteControlErrorChatBot deviceId : " + deviceId + " device : " + userDevice);
		if (userDevice == null)
			return;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String dateString = formatter.format(new Date());
		String deviceName = userDevice.getDisplayName();
		deviceName = deviceName == null ? "" : deviceName;

		String failText = mContext.getString(R.string.be_requested_control_error, deviceName,
				dateString);
		Notification notification = NotificationFactory.createChatBotNotification(deviceId, failText, mDatabaseAccessor);
		mDatabaseAccessor.createOrUpdateNotification(notification);
		sendChatBoxNotice(notification);
	}

	/**
	 * 向PushModule发送注册消息
	 */
	private void sendWSRegMsg() {
		// The registration floor is the stored last notification timestamp, the same value
		// replyACK sends. Locale en_US becomes en-US, and unreadable coordinates become 0.0.
		RegisterVersionInfo regInfo = new RegisterVersionInfo();
		PackageInfo info = ContextUtil.getPackageInfo();
		if (info != null) {
			regInfo.setVersion(info.versionCode);
		}
		regInfo.setFloor(mDatabaseAccessor.getLastNotificationTimestamp());
		regInfo.setHwVersion("" + Build.MANUFACTURER + Build.MODEL);
		regInfo.setOsVersion(Build.VERSION.RELEASE);
		regInfo.setSysType("android");
		regInfo.setAppType("home");
		regInfo.setLocation(appLocationPreference.getFullLocation());
		regInfo.setLongitude(ConvertUtils.toDoubleOr(appLocationPreference.getLongitude(), 0.0));
		regInfo.setLatitude(ConvertUtils.toDoubleOr(appLocationPreference.getLatitude(), 0.0));
		regInfo.setLocale(Locale.getDefault().toString().replace("_", "-"));
		String jsonVersion = JsonUtil.toJson(regInfo);
		L.i("WSRegMsg", jsonVersion);

		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_WS_REGISTER;
		msg.getData().putString("common.def.unique.key", jsonVersion);
		sendMessage2Push(msg);
	}

	/**
	 * 通知CallModule是否支持content
	 * 
	 * @param isMeeting
	 */
	private void setContentSupport(boolean isMeeting) {
		// init sends false.
		Message msg = Message.obtain();
		msg.what = Msg.Call.CA_SET_CONTENT_SUPPORT;
		msg.getData().putBoolean("contentSupport", isMeeting);
		sendMessage2Call(msg);
	}

	/**
	 * 设置是否省流量模式给provis头文件
	 * 
	 * @param isSaveMode
	 */
	private void setSaveNetMode2Provision(boolean isSaveMode) {
		// Save mode caps both links at 500 * 1024 = 512,000; otherwise the limit is 10000 * 1024 =
		// 10,240,000.
		if (isSaveMode) {
			mProvision.setKEY_DBA_UP_LINK_LIMIT(500 * 1024L);
			mProvision.setKEY_DBA_DOWN_LINK_LIMIT(500 * 1024L);
		} else {
			mProvision.setKEY_DBA_UP_LINK_LIMIT(10000 * 1024L);
			mProvision.setKEY_DBA_DOWN_LINK_LIMIT(10000 * 1024L);
		}
	}

	/**
	 * 向PushModule发送开启推送消息
	 */
	private void startPush() {
		// Remembered before sending, so handleServerConfigResponse can detect a changed URI.
		lastPushUri = ServerUris.pushUri();

		LOGGER.info("LBS: startPush"+lastPushUri);

		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_START_PUSH;
		msg.obj = lastPushUri;
		sendMessage2Push(msg);
	}

	/**
	 * 向PushModule发送停止推送消息
	 */
	private void stopPush() {
		Message msg = Message.obtain();
		msg.what = Msg.Business.BS_STOP_PUSH;
		sendMessage2Push(msg);
	}


	/**
	 * 进行一系列异步的用户信息加载操作 rest调用 处理返回结果
	 */
	private void syncUserRelatedData() {

		L.i("start sync userRelatedData1");
		// Resets the load flags, then fires each sync; their responses arrive later through
		// handleMessage.
		dataRecorder.reset();
		mRestApiAccessor.syncPromotion();
		mRestApiAccessor.syncOperationActivity();
		mRestApiAccessor.syncContact();
		mRestApiAccessor.syncDevicesList();
		mRestApiAccessor.syncContactsRequested();
		mRestApiAccessor.syncNemosRequested();
		mRestApiAccessor.syncNemoKeyEvents();
	}

	private void triggleLBSIfNeed() {
		// Runs at the start of every handleMessage. A lookup starts only when more than 100,000 ms
		// have passed since mLastLBSTimestamp, which then moves to now. Example: with a due time
		// T, a message at T plus 120 s starts one.
		LOGGER.info("LBS: triggleLBSIfNeed");
		long now = System.currentTimeMillis();
		if(now-mLastLBSTimestamp > 100000){
			LOGGER.info("LBS: triggleLBSIfNeed doing "+(now-mLastLBSTimestamp)/1000);
			mLastLBSTimestamp = now;
			initLoadBalanceServer(mLBSCallback);
		}
	}

	private void updateBadge() {
		// Badge updates are skipped for one manufacturer, matched case-insensitively.
		if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			updateBadge(mDatabaseAccessor.getDeskTopBadgeCount());
		}
	}

	private void updateBadge(int count) {
		DeskTopNotifyUtil.updateBadgeCount(mContext, count);
	}

	private void updateLoginRespExtend(String extendMap) {
		mDatabaseAccessor.updateLoginRespExtendMap(extendMap);
	}

	private void updateNemoConfig(Message msg) {
		// Reads the keys nemoConfig and nemoId; updateUserNemoConfig reads the key Config instead.
		String config = msg.getData().getString("nemoConfig");
		long nemoId = msg.getData().getLong("nemoId");
		mSyncConfigManager.updateNemoConfig(nemoId, config);
	}

	private void updateUserNemoConfig(Message msg) {
		String config = msg.getData().getString("Config");
		long nemoId = msg.getData().getLong("nemoId");
		mSyncConfigManager.updateUserNemoConfig(nemoId, config);
	}
	
	/**
	 * Public hooks that only start a sync; results come back through handleMessage.
	 */
	public void SyncUserConfig() {
		mSyncConfigManager.syncUserConfig();
	}
	
	public void SyncUserSotrage() {
		mRestApiAccessor.syncVodStorageSpace();
	}

	public void syncAlbum(long nemoId) {
		mRestApiAccessor.syncAlbum(nemoId);
	}

	/**
	 * Bundle keys: friendUserId, message, nemoIds, and a NemoPrivacy stored under rules.
	 */
	public void addFriend(Message msg) {
		long nemoId = msg.getData().getLong("friendUserId");
		String message = msg.getData().getString("message");
		long[] nemoIdArray = msg.getData().getLongArray("nemoIds");
		NemoPrivacy privacy = (NemoPrivacy) msg.getData().getParcelable("rules");
		mRestApiAccessor.addFriend(nemoId, message, nemoIdArray, privacy);
	}

	public void addNemoCircleMember(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		long userId = msg.getData().getLong("memberId");
		String message = msg.getData().getString("type");
		CommunityRules[] rules = (CommunityRules[]) msg.getData().getParcelableArray("rules");
		mRestApiAccessor.addNemoCircleMember(nemoId, userId, message, rules);
	}

	/**
	 * Sends the friend id and the application id from the bundle.
	 */
	public void agreeFriendReq(Message msg) {
		String userId = msg.getData().getString("friendUserId");
		long[] nemoIdArray = msg.getData().getLongArray("nemoIds");
		String appilyId = msg.getData().getString("msgId");
		mRestApiAccessor.agreeFriendReq(userId, appilyId);
	}

	public void agreeInviteFriend(Message msg) {
		long userId = msg.getData().getLong("userId");
		mRestApiAccessor.agreeInviteReq(Long.toString(userId));
	}

	public void changePassword(Message msg) {
		// Needs a stored login to supply the account identity.
		String account = mDatabaseAccessor.getLoginResponse().getIndentity();
		String oldPwd = msg.getData().getString("oldPwd");
		String newPwd = msg.getData().getString("newPwd");
		mRestApiAccessor.changePassword(oldPwd, newPwd, account);
	}

	public void changePasswordReset(Message msg) {
		String account = msg.getData().getString("account");
		String verifyCode = msg.getData().getString("verificationCode");
		String newPwd = msg.getData().getString("newPassword");
		mRestApiAccessor.changePasswordReset(account, verifyCode, newPwd);
	}

	/**
	 * Flag 1 is contacts, 2 devices and 3 recordings, as set by the sync handlers.
	 */
	public boolean checkDataLoaded(int requestType) {
		
		return dataRecorder.getLoaded(requestType);
	}

	public void checkVerificationCode(Message msg) {
		String phone = msg.getData().getString("phone");
		String verification = msg.getData().getString("code");
		mRestApiAccessor.checkVerificationCode(phone, verification);
	}

	/**
	 * Deletes all notifications, and sends a refresh only when there were any.
	 */
	public void clearNotifications() {
		List<Notification> notifications = mDatabaseAccessor.getAllNotifications();
		if (notifications != null && notifications.size() > 0) {
			mDatabaseAccessor.deleteNotifications(notifications);
			sendNotificationsMessage(null);
		}
	}

	/**
	 * 进行一些登陆后的用户信息的处理
	 * @param loginResponse  用户信息
	 */
	public void configUri(LoginResponse loginResponse) {
		// Must run before requests that need the key or the user id; initLogin calls it early for
		// that reason.
		ServerUris.setSecurityKey(loginResponse.getSecurityKey());
		if (loginResponse.getUserProfile() != null) {
			ServerUris.setCurrentUserId(loginResponse.getUserProfile().getId());
		}
	}

	public long countNewNotification(long deviceId) {
		return mDatabaseAccessor.countNewNotification(deviceId);
	}

	public void deleteNemoCircleMember(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		long userId = msg.getData().getLong("memberId");
		String message = msg.getData().getString("type");
		mRestApiAccessor.deleteNemoCircleMember(nemoId, userId, message);
	}

	public void deleteNemoCircleMembers(Message msg) {
		long nemoId = msg.getData().getLong("nemoId");
		List<NemoCircleCollModel> model = (List<NemoCircleCollModel>) msg.getData().getSerializable("del");
		mRestApiAccessor.deleteNemoCircleMembers(nemoId, model);
	}

	public List<Notification> getAllNotifications() {
		return mDatabaseAccessor.getAllNotifications();
	}


	public DatabaseAccessor getDbAccessor() {
		return mDatabaseAccessor;
	}

	public void getInstructionVersion() {

		mRestApiAccessor.getInstructionVersion();

	}

	/**
	 * Seeds lazily, then returns the value and increments it: a stored 40 returns 40, then 41.
	 */
	public int getMsgId() {
		if (mMsgId == -1) {
			mMsgId = mDatabaseAccessor.getMsgId();
		}

		return mMsgId++;
	}

	public Config getNemoConfig(long nemoId) {
		if (mSyncConfigManager != null) {
			return mSyncConfigManager.getNemoConfigFromDB(nemoId);
		}
		return null;
	}

	public List<Notification> getNewNotifications() {
		return getNotificationsByStatus(0);
	}

	public List<Notification> getNewNotificationsByDeviceId(long deviceId) {
		return mDatabaseAccessor.getNotificationByReadStatus(deviceId, 2);
	}

	public List<Notification> getNewNotificationsByDeviceIdInList(long deviceId) {
		return mDatabaseAccessor.getNotificationByReadStatusInList(deviceId);
	}

	public List<Notification> getNotificationsByStatus(int status) {
		return mDatabaseAccessor.getNotificationByReadStatus(status);
	}

	/**
	 * Own devices use the circle's privacy. Other devices use the user's entry in that nemo's
	 * circle, which needs a stored login. Returns false when nothing matches.
	 */
	public boolean getPrivacyInDevice(long nemoUserId) {
		// 遍历用户是否加入家,确定nemo是否加密
		if (getDbAccessor().isMyDevice(nemoUserId)) {
			List<NemoCircle> nemosCircle = mDatabaseAccessor.queryNemoCircleByDeviceId(nemoUserId);
			if (nemosCircle != null) {
				for (NemoCircle nemoCircle : nemosCircle) {
					if (nemoCircle.getNemo().getId() == nemoUserId) {
						LOGGER.severe("getPrivacyInDevice#circle.getPrivacy()="
								+ nemoCircle.getPrivacy());
						return nemoCircle.getPrivacy();
					}
				}
			}
		} else {
			LoginResponse loginResponse = mDatabaseAccessor.getLoginResponse();
			List<NemoCircle> nemosCircle = mDatabaseAccessor.queryNemoCircleByDeviceId(nemoUserId);
			if (nemosCircle == null)
				return false;
			for (NemoCircle nemoCircle : nemosCircle) {
				if (nemoCircle.getNemo().getId() == nemoUserId) {
					for (UserNemoCircle userCircle : nemoCircle.getUsers()) {
						if (userCircle.getUser() != null) {
							if (userCircle.getUser().getId() == loginResponse.getUserProfile()
									.getId()) {
								if (userCircle.getPrivacy() != null) {
									return userCircle.getPrivacy();
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	public void getRemoteUriInfo(String address, boolean isHome, boolean force, String extra) {

		mRestApiAccessor.getRemoteUriInfo(address, isHome, force, extra);

	}

	public int getSeqId() {
		return mDatabaseAccessor.getSeqId();
	}

	public UserConfig getUserConfig() {
		if (mSyncConfigManager != null) {
			return mSyncConfigManager.getUserConfigFromDB();
		}
		return null;
	}

	/**
	 * Builds the play link for the camera and file, then signs it.
	 */
	public String getVodUri(long vodFileId, String cameraID) {
		URI uri = ServerUris.vodPlayLinkUri(cameraID, vodFileId);
		return net.http.HttpClient.signUri(uri, null).toString();
	}

	public void getYouzanAuth(String nemoId) {
		mRestApiAccessor.getYouzanAuth(nemoId);
	}

	/**
	 * Deletes the album by id on success; the result always goes to the proxy.
	 */
	public void handleDeleteAlbumFromNemoResponse(Message msg) {
		if (msg.arg1 == 200) {
			String id = (String) msg.obj;
			mDatabaseAccessor.deleteAlbum(id);
		}

		// 发送消息到VC
		sendMessage(Msg.Business.BS_DELETE_ALBUM_FROM_NEMO, msg.arg1, msg.obj);
	}

	public void handleDeleteAlbumItemFromNotification(String jsonAlbumItem) {
		AlbumItem albumItem = JsonUtil.fromJson(jsonAlbumItem, AlbumItem.class);

		if (albumItem != null) {
			handleDeleteOneAlbumItem(albumItem.getId());
		}
	}

	/**
	 * Success deletes the item by its id; failure posts the Message on RxBus.
	 */
	public void handleDeleteAlbumItemResponse(Message msg) {
		if (msg.arg1 == 200) {

			String albumItemId = (String) msg.obj;

			if (albumItemId != null) {
				handleDeleteOneAlbumItem(albumItemId);
			}
		} else {
			RxBus.get().post("delete_album_item_failed", msg);

		}
	}

	/**
	 * Success deletes circle entries built from the serialized del list: users and nemos are
	 * wrapped in bare entries holding only the member record. The proxy gets the same list back.
	 * Failure is reported as 500.
	 */
	public void handleDeleteMembers(Message msg) {

		if (msg.arg1 == 200) {
			List<NemoCircleCollModel> members = (List<NemoCircleCollModel>) msg.getData().getSerializable("del");
			List<UserNemoCircle> userList = null;
			List<DeviceNemoCircle> deviceList = null;
			if (members != null) {
				userList = new ArrayList<UserNemoCircle>();
				deviceList = new ArrayList<DeviceNemoCircle>();
				UserNemoCircle user;
				DeviceNemoCircle device;
				for (NemoCircleCollModel member : members) {
					if (member.getType() == NemoCircleCollModel.Type.USER) {
						user = new UserNemoCircle();
						user.setUser(member.getUserProfile());
						userList.add(user);
					} else if (member.getType() == NemoCircleCollModel.Type.NEMO) {
						device = new DeviceNemoCircle();
						device.setDevice(member.getUserDevice());
						deviceList.add(device);
					}
				}
				if (userList.size() > 0)
					mDatabaseAccessor.deleteUserNemoCircle(userList);
				if (deviceList.size() > 0)
					mDatabaseAccessor.deleteDeviceNemoCircle(deviceList);
			}

			// 发送消息到VC
			Message vcMsg = Message.obtain();
			vcMsg.what = Msg.Business.BS_DELETE_CIRCLE_MEMBERS_RESULT;
			vcMsg.arg1 = 200;
			vcMsg.getData().putSerializable("del", msg.getData().getSerializable("del"));
			sendMessage2Activity(vcMsg);
		} else {
			msg.arg1 = 500;
			// 发送消息到VC
			sendMessage(Msg.Business.BS_DELETE_CIRCLE_MEMBERS_RESULT, msg.arg1, msg.obj);
		}
	}

	/**
	 * obj holds [favoriteId, playId]. The VodFile is read before deletion so listeners can still
	 * receive it afterwards, and the auto-record event loses its favorite status.
	 */
	public void handleDeleteRecordFileResponse(Message msg) {
		if (msg.arg1 == 200) {
			ArrayList<Long> ids = (ArrayList<Long>) msg.obj;
			long vodElementId = ids.get(0);
			long playId = ids.get(1);
			VodFile vodFile = mDatabaseAccessor.getVodFileByFavoriteId(vodElementId);
			mDatabaseAccessor.deleteVodFile(vodElementId);
			mDatabaseAccessor.removeAutoRecordEventFavoritieStatus(playId);
			sendMessage(Msg.Business.BS_DELETE_RECORD_FILE_RESULT, msg.arg1, Long.valueOf(vodElementId));
			if (vodFile != null) {
				RxBus.get().post("BS_REMOVE_FAVORITE_VOD", vodFile);
			}
		} else {
			Message tmp = Message.obtain();
			tmp.arg1 = msg.arg1;
			tmp.obj = msg.obj;
			sendMessage(Msg.Business.BS_DELETE_RECORD_FILE_RESULT, msg.arg1, msg.obj);
			RxBus.get().post("BS_REMOVE_FAVORITE_VOD_FAILED", tmp);
		}
	}

	/**
	 * Only success is forwarded to the proxy.
	 */
	public void handleGetAdvertUrl(Message msg) {
		if (msg.arg1 == 200) {
			sendMessage(Msg.Business.BS_GET_ADVERT_URL_RESPONSE, msg.arg1, msg.obj);
		}
	}

    @Override
    public boolean handleMessage(Message msg) {
        // Every message first checks whether a balance-server lookup is overdue. The switch covers
        // server responses, module events and BusinessMsg requests. Returning false leaves the
        // message unconsumed for the caller.
        triggleLBSIfNeed();

        L.i("BusinessModuleProcessor.handleMessage:" + msg.what);

        final Bundle bundle = msg.getData();
        switch (msg.what) {
            case Msg.Push.WS_ACTIVE:
                // Registration is sent on every activation, while the config syncs below are
                // throttled.
                sendWSRegMsg();
                // sync configs at most once every 5 seconds
                if(Math.abs(System.currentTimeMillis() - lastWsActiveSync) > 5000L )
                {
                    lastWsActiveSync = System.currentTimeMillis();
                    mSyncConfigManager.syncSysConfig();

                    // Each listed device's config is refreshed before the user config.
                    if( this.mDatabaseAccessor != null ){
                        final Iterable<UserDevice> userDevices = this.mDatabaseAccessor.getDevicesForDeviceList();
                        if (userDevices != null) {
                            for (UserDevice device: userDevices) {
                                mSyncConfigManager.syncNemoConfig(device.getId(),device.getDeviceModel());
                            }
                        }
                        mSyncConfigManager.syncUserConfig();

                    }else{
                        LOGGER.info("mDatabaseAccessor is null");
                    }

                }
                break;
            case Msg.Push.WS_INACTIVE:
                RxBus.get().post(new StatIncrease("10391"));
                break;
            case Msg.Push.WS_BUSINESS:
                final String businessMsg = (String) msg.obj;
                onBusinessNotification(businessMsg);
                break;
            case Msg.Push.WS_REAL_NOTIFICATION:
                final String realMessage = (String) msg.obj;
                onRealNotification(realMessage);
                updateBadge();
                break;
            case Msg.Push.WS_KICKED_OUT:
                handleWebSocketKickedOut(msg);
                updateBadge();
                break;
            case Msg.Push.WS_MUST_UPDATE:
                handleMustUpdate(msg);
                break;
            case Msg.Push.WS_PEER_MSG:
                onHandlePeerMessage((String) msg.obj);
                break;
            // Only an active network with a logged-in user updates the save-net limits and sends
            // the provision again. Wi-Fi also starts a log upload requested from the console, and
            // any such network retries album uploads.
            case Msg.Network.NW_CHANGED: {
                NetworkState networkState = (NetworkState) msg.obj;
                boolean needLogin = mDatabaseAccessor.checkNeedLogin();
                if (networkState.isActive() && !needLogin) {
                    if (networkState.getType() == NetworkState.NetworkType.MOBILE) {
                        setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
                    } else {
                        setSaveNetMode2Provision(false);
                    }
                    sendProvision();
                    if (networkState.getType() == NetworkState.NetworkType.WIFI) {
                        UploadLogUtil util = new UploadLogUtil(null,null,ServerUris.debugLogUri().toString(),UploadLogType.UploadTypeLog);
                        if(UploadLogUtil.isUploadfromNconsole()){
                            util.startSendCommands("Log From Nconsole",true,true);
                        }
                    }
                    if (mAlbumUploadManager != null) {
                        mAlbumUploadManager.reUpload();
                    }
                }
                break;
            }
            case Msg.Call.CA_REPORT_CALL_EVENT:
                reportEvent(msg);
                break;
            case Msg.Call.CA_ON_EVENT_REPORT:
                eventReport(msg);
                break;
            case Msg.Call.CA_ON_UPLOAD_FILE:
                onUploadFile(msg);
                break;
            case Msg.Call.CA_AUDIO_DISABLED:
                onAudioDisabled(msg);
                break;
            case Msg.Call.CA_ASK_CALL_DELAY:
                mRestApiAccessor.sendDelayMessage(bundle.getLong("remoteId"), bundle.getString("callMode"),
                        bundle.getInt("delay"));
                break;
            case Msg.Call.CA_CALL_REQUEST_ERROR:
                handleCallErrorChatBot(msg);
                break;
            case Msg.Call.CA_CALL_MISS_PUSH:
                pushMissCall(msg.arg1, bundle.getLong("deviceId"));
                break;
            // A new report is sent with the flag false; stored retries use true.
            case Msg.Call.CA_CALL_APP_CDR_REPORT:
                mRestApiAccessor.appCDRReport((AppCdrReport) msg.obj, false);
                break;
            case Msg.Business.BS_CDR_RESULT:
                handleCDRResult(msg);
                break;
            case Msg.Business.BS_GET_REMOTE_URI_INFO_RESPONSE:
                handleGetRemoteUriInfoResult(msg);
                break;
            case Msg.Business.BS_RECORDING_FILE_RESPONSE:
                handleSyncRecordingListResponse(msg);
                updateBadge();
                break;
            case Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP:
                handleSyncNemoKeyEventsResponse(msg);
                break;
            case Msg.Business.BS_SET_FAVORITY_RESPONSE:
                handleSetFavorityResponse(msg);
                break;
            case Msg.Business.BS_DELETE_RECORD_FILE_RESULT:
                handleDeleteRecordFileResponse(msg);
                break;
            case Msg.Business.BS_SYNC_VODSTORAGE_SPACE:
                handleSyncVodStorageSpaceResponse(msg);
                break;
            case Msg.Business.BS_RENAME_FAVORITE_RESULT:
                handleRenameFavoriteResponse(msg);
                break;
            case Msg.Business.BS_GEN_VOD_PUBLIC_URL:
                handleGenVodPublicUrl(msg);
                break;
            case Msg.Business.BS_REMOVE_VOD_PUBLIC_URL:
                handleRemoveVodPublicUrl(msg);
                break;
            case Msg.Business.BS_REMOVE_METADATA:
                handleRemoveMetadataResp(msg);
                break;
            case Msg.Business.BS_UPDATE_FAVO_NAME:
                handleUpdateFavoName(msg);
                break;
            case Msg.Business.BS_CONTACT_RESPONSE:
                handleSyncContactResponse(msg);
                break;
            case Msg.Business.BS_QUERY_USER_RESPONSE:
                handleQueryUserResponse(msg);
                break;
            case Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE:
                handleUpdateDisplayName(msg);
                break;
            case Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE:
                handleUploadProfilePicture(msg);
                break;
            case Msg.Business.BS_CONTACT_REQUESTED_RESPONSE:
                handleSyncContactRequestedResponse(msg);
                updateBadge();
                break;
            case Msg.Business.BS_REMOVE_FREND_RESPONSE:
                handleRemoveFriendResponse(msg);
                break;
            case Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE:
                handleSyncInviteRequestedResponse(msg);
                updateBadge();
                break;
            case Msg.Business.BS_QUERY_USER_CONFIG_RESPONSE:
                handleSyncUserConfigResponse(msg);
                break;
            case Msg.Business.BS_NEMO_REQUESTED_RESPONSE:
                handleSyncNemoRequestedResponse(msg);
                updateBadge();
                break;
            case Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE:
                handleUploadNemoAvatar(msg);
                break;
            case Msg.Business.BS_LOGIN_RESPONSE:
                handleLoginResponse(msg);
                break;
            case Msg.Business.BS_SERVER_CONFIG_RESPONSE:
                handleSrvConfResponse(msg);
                break;
            case Msg.Business.BS_VERIFY_UNICOM_AUTH_RESPONSE:
                LOGGER.info("jdoe BS_VERIFY_UNICOM_AUTH_RESPONSE");
                sendMessage2Activity(msg);
                break;
            case Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE:
                handleUpdateBirthday(msg);
                break;
            case Msg.Business.BS_DEVICE_SEEN_RESPONSE:
                handleSyncDeviceListResponse(msg);
                break;
            case Msg.Business.BS_UNBIND_DEVICE_RESPONSE:
                handleUnBindDeviceResp(msg);
                break;
            case Msg.Business.BS_UPDATE_NEMO_NAME:
            	handleNemoNameChangedResq(msg);
            	break;
            case Msg.Business.BS_EXIT_CIRCLE_RESPONSE:
            	handleExitCircleResp(msg);
            	break;
            case Msg.Business.BS_ADD_NEMO_BY_NUMBER:
                handleAddNemoByNumberResp(msg);
                break;
            case Msg.Business.BS_AGREE_ADD_NEMO_REQ:
                handleAgreeAddNemoReqResp(msg);
                break;
            case Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE:
                handleAddOrBindNemoByCodeResp(msg);
                break;
            case Msg.Business.BS_QUERY_NEMO_BY_NUMBER:
                handleQueryNemoNumberResp(msg);
                break;
            case Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE:
                handleGetVirtualNemos(msg);
                break;
            case Msg.Business.BS_CLASSROOM_LIST:
                sendClassroomList(msg);
                break;
            case Msg.Business.BS_NEMO_CIRCLE_LOADED:
                handleNemoCircleLoaded(msg);
                break;
            case Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT:
            	handleAddCircleMember(msg);
            	break;
            case Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH:
            	handleOptCircleMemberAuth(msg);
            	break;
            case Msg.Business.BS_DELETE_CIRCLE_MEMBERS_RESULT:
            	handleDeleteMembers(msg);
            	break;
            case Msg.Business.BS_NEMOCONFIG_USERCONFIGONNEMO_RSP:
                mSyncConfigManager.handleNemoConfigWithUser(msg);
                break;
            case Msg.Business.BS_USER_SYSCONFIG_RSP:
                mSyncConfigManager.handleSysConfigRespone(msg);
                break;
            case Msg.Business.BS_USER_CONFIG_RSP:
                mSyncConfigManager.handleUserConfigRsp(msg);
                break;
            case Msg.Business.BS_NEMO_ALBUM_LOADED:
                handleSyncAlbumResponse(msg);
                updateBadge();
                break;
            case Msg.Business.BS_DELETE_ALBUM_FROM_NEMO:
                handleDeleteAlbumFromNemoResponse(msg);
                break;
            case Msg.Business.BS_NEMO_ALBUM_LOADEDING:
                handleAlbumUploading(msg);
                break;
            case Msg.Business.BS_DELETE_ALBUM_ITEM:
                handleDeleteAlbumItemResponse(msg);
                break;
            case Msg.Business.BS_PROMOTION_RESPONSE:
                handleSyncPromotionResponse(msg);
                break;
            case Msg.Business.BS_OPERATION_ACTIVITY_RESPONSE:
                handleOperationActivityResponse(msg);
                break;
            case Msg.Business.BS_GET_ADVERT_URL_RESPONSE:
                handleGetAdvertUrl(msg);
                break;
            case Msg.Business.BS_CMR_RESPONSE:
                handleSyncCmrListResponse(msg);
                break;
            case Msg.Business.BS_QUERY_NUMBER_RESPONSE:
                hanleGetCallUrlInfoResp(msg);
                break;
            case Msg.Business.BS_CHECK_NUMBER_PWD_RESPONSE:
                hanleCheckNumberPwd(msg);
                break;
            case Msg.Business.BS_REQUEST_CMR_SHARE_URL:
                handleCmrShareUrl(msg);
                break;
            case Msg.Business.BS_GET_REMOTE_URI_INFO_TO_DB_RESPONSE:
                handleAddToDb(msg);
                break;
            case Msg.Business.BS_COMMON_RESPONSE:
                handleCommonResponse(msg);
                break;
            case Msg.Business.BS_QUERY_TMPKEY_RESPONSE:
                handleTmpKey(msg);
                break;
            case Msg.Business.BS_HANDDOWN:
                sendMessage2Activity(msg);
                break;
            case Msg.Business.BS_QUERY_INSTRUCTION_VERSION:
                handleInstructionVersion(msg);
                break;
            case Msg.Business.BS_CHECK_NUMBER:
                handlerCheckNumber(msg);
                break;
            case Msg.Service.SV_DEBUG_SETTING_CHANGED:
            	if(readProvFromPref()) {
            		sendProvision();
            	}
                break;
            case Msg.Business.BS_IM_UPLOAD_PICTURE_RESPONSE:
            case Msg.Business.BS_IM_UPLOAD_AUDIO_RESPONSE:
                handleImUploadMedia(msg);
                break;
            case Msg.Business.BS_IM_DOWNLOAD_AUDIO_RESPONSE:
                handleImDownloadAudioResponse(msg);
                break;
            case Msg.Business.BS_GET_BAIDU_DUER_BDUSS_FROM_SERVER:
                sendMessage2Activity(msg);
                break;
            case Msg.Business.BS_UPLOAD_PROFILE_PICTURE_FACADE_RESPONSE:
                handleUploadProfilePictureFacade(msg);
                break;
            case Msg.Business.BS_BAIDU_DUER_SKILL_STORE_APP_SWITCH:
                handleBaiduDuerSkillStoreAppSwitch(msg);
                break;
            case Msg.Business.BS_QUERY_USER_PHONE_RESPONSE:
                handleQueryUserPhoneResponse(msg);
                break;
            case Msg.Business.BS_NEMO_DUER_TOKEN_LOADED:
                handleDuerTokenLoaded(msg);
                break;
            case Msg.Business.BS_QUERY_YOUZAN_AUTH:
                sendMessage2Activity(msg);
                break;
            case Msg.Business.BS_APP_CDR_RESULT:
                handleAppCDRResult(msg);
                break;
            case Msg.Business.BS_APP_CDR_CHECK:
                handleAppCdrCheck();
                break;
            case Msg.Business.BS_BDUSS_TEMP_CODE_SN:
            case Msg.Business.BS_BDUSS_TEMP_CODE_BINDCODE:
            case Msg.Business.BS_UPLOAD_BDUSS_TOEKN:
                handleGetVirtualNemos(msg);
                break;
            case Msg.Business.BS_APP_ADD_ADDRESS_LIST:
                handleAddAddressBookResp(msg);
                break;
            case Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST:
                handleGatAddressBookData(msg);
                break;
            case Msg.Business.BS_APP_DELETE_ADDED_ADDRESS_MEMBER:
                handleDeleteAddressMember(msg);
                break;
            // BusinessMsg cases are requests from the UI. Most pass bundle or obj fields straight
            // to RestApiAccessor, and results return through the Msg.Business cases above.
            case BusinessMsg.LOGIN:
                mRestApiAccessor.login((LoginParams) msg.obj);
                break;
            case BusinessMsg.LOGOUT:
                logout();
                updateBadge(0);
                break;
            case BusinessMsg.SEND_ACTIVATION_CODE:
                sendActivationCode(msg);
                break;
            case BusinessMsg.REGISTER:
                mRestApiAccessor.register((RegisterParams) msg.obj);
                break;
            case BusinessMsg.QUERY_USER:
                mRestApiAccessor.queryUser((String) msg.obj);
                break;
            case BusinessMsg.ADD_FRIEND:
                addFriend(msg);
                break;
            case BusinessMsg.REMOVE_FRIEND:
                mRestApiAccessor.doRemoveFriend((Long) msg.obj);
                break;
            case BusinessMsg.AGREE_FRIEND_REQ:
                agreeFriendReq(msg);
                break;
            case BusinessMsg.NOTIFS_HAS_READ:
                updateNotifsToHasRead();
                updateBadge();
                break;
            case BusinessMsg.BIND_DEVICE: {
                long deviceId = msg.getData().getLong("deviceId");
                String deviceSn = msg.getData().getString("deviceSn");
                String deviceType = msg.getData().getString("deviceType");
                mRestApiAccessor.doBindDevice(deviceId, deviceSn, deviceType);
                break;
            }
            // An unknown device is unbound with id -1 and an empty serial.
            case BusinessMsg.UN_BIND_DEVICE: {
                final Long deleteDeviceId = (Long) msg.obj;
                UserDevice userDevice = this.mDatabaseAccessor.getDeviceById(deleteDeviceId);
                if (userDevice != null) {
                    mRestApiAccessor.doUnBindDevice(userDevice.getId(), userDevice.getDeviceSN());
                } else {
                    mRestApiAccessor.doUnBindDevice(-1L, "");
                }
                break;
            }
            case BusinessMsg.UPDATE_DISPLAY_NAME:
                mRestApiAccessor.updateDisplayName((String) msg.obj);
                break;
            case BusinessMsg.CHANGE_PASSWORD:
                changePassword(msg);
                break;
            case BusinessMsg.UPLOAD_PROFILE_PICTURE:
                mRestApiAccessor.uploadProfilePicture((byte[]) msg.obj);
                break;
            case BusinessMsg.UPDATE_KICKED_OUT_MSG:
            	updateUserKickedOutPrompt((String)msg.obj);
                break;
            case BusinessMsg.SYNC_VOD_SPACE:
                mRestApiAccessor.syncVodStorageSpace();
                break;
            case BusinessMsg.CHECK_VERIFY_CODE:
                checkVerificationCode(msg);
                break;
            case BusinessMsg.CLEAR_NOTIFS:
                clearNotifications();
                updateBadge();
                break;
            case BusinessMsg.SEND_AV_CODE_RESET_PWD:
                sendAVCodeRestPWD(msg);
                break;
            case BusinessMsg.CHANGE_PASSWORD_RESET:
                changePasswordReset(msg);
                break;
            case BusinessMsg.REQUEST_FAVORITIES: {
                long fileId = msg.getData().getLong("fileId");
                String displayName = msg.getData().getString("displayName");
                boolean openToCircle = msg.getData().getBoolean("openToCircle", false);
                long nemoId = msg.getData().getLong("nemoId");
                mRestApiAccessor.requestFavorities(nemoId, fileId, displayName, openToCircle);
                break;
            }
            case BusinessMsg.MARK_KEY_EVENT_PLAYED:
                markEventPlayed((Long) msg.obj);
                break;
            case BusinessMsg.UPDATE_NEMO_CIRCLE:
            	updateNemoCircle(msg);
            	break;
            case BusinessMsg.DELETE_RECORD_FILE: {
                long deleteNemoId =   msg.getData().getLong("nemoId");
                long deleteFavoriteId =   msg.getData().getLong("favoriteId");
                long deleteRecordId =   msg.getData().getLong("fileId");
                long operatorId =   msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteRecordFile(deleteNemoId,deleteFavoriteId,deleteRecordId,operatorId);
                break;
            }
            case BusinessMsg.ADD_CIRCLE_MEMBER:
            	addNemoCircleMember(msg);
            	break;
            case BusinessMsg.DELETE_CIRCLE_MEMBER:
            	deleteNemoCircleMember(msg);
            	break;
            case BusinessMsg.GEN_VOD_PUBLIC_URL: {
                long vodFileId = msg.getData().getLong("vodFileId");
                long favoriteId = msg.getData().getLong("favoriteId");
                long userId = msg.getData().getLong("operatorId");
                mRestApiAccessor.requestGenVodPublicUrl(favoriteId,vodFileId,userId,false);
                break;
            }
            case BusinessMsg.UPDATE_NEMO_NAME: {
                long nemoIdForUpdate = msg.getData().getLong("nemoId");
                String nemoName = msg.getData().getString("nemoName");
                mRestApiAccessor.updateNemoName(nemoName,nemoIdForUpdate);
                break;
            }
            case BusinessMsg.REMOVE_VOD_PUBLIC_URL: {
                long vodFileIdDownload = msg.getData().getLong("vodFileId");
                long favoriteIdDownload = msg.getData().getLong("favoriteId");
                long userIdDownload = msg.getData().getLong("operatorId");
                mRestApiAccessor.requestGenVodPublicUrl(favoriteIdDownload,vodFileIdDownload,userIdDownload,true);
                break;
            }
            case BusinessMsg.REMOVE_METADATA: {
                long metadataId = msg.getData().getLong("metadataId");
                mRestApiAccessor.removeMetadata(metadataId);
                break;
            }
            case BusinessMsg.UPDATE_FAVORITIES_NAME: {
                long fileIdForNameUpdate = msg.getData().getLong("fileId");
                long nemoIdForNameUpdate = msg.getData().getLong("nemoId");
                String displayNameForUpdate = msg.getData().getString("displayName");
                mRestApiAccessor.updateFavoriteName(nemoIdForNameUpdate,fileIdForNameUpdate,displayNameForUpdate);
                break;
            }
            case BusinessMsg.BIND_DEVICE_BY_CODE: {
                long deviceIdForCode = msg.getData().getLong("deviceId");
                String deviceCode = msg.getData().getString("deviceCode");
                String deviceSnForCode = msg.getData().getString("deviceSn");
                mRestApiAccessor.doBindDeviceByCode(deviceCode, deviceIdForCode, deviceSnForCode);
                break;
            }
            case BusinessMsg.INVITE_FRIEND:
                inviteFriend(msg);
                break;
            case BusinessMsg.SYNC_FRIEND_INVITATION:
                mRestApiAccessor.syncFriendInvitation();
                break;
            case BusinessMsg.AGREE_FRIEND_INVITATION:
                agreeInviteFriend(msg);
                break;
            case BusinessMsg.SEND_FEEDBACK: {
                String idea = (String)msg.obj;
                sendFeedback(idea);
                break;
            }
            case BusinessMsg.EXIT_CIRCLE: {
                // obj is String[]{circleId, nemoNumber}; a non-numeric circle id throws
                // NumberFormatException.
                String[] realtionList = (String[]) msg.obj;
                long circleId = Long.valueOf(realtionList[0]);
                String nemoNumber = realtionList[1];
                mRestApiAccessor.doExitCircle(circleId, nemoNumber);
                break;
            }
            case BusinessMsg.AGREE_ADD_NEMO_REQ: {
                long requesterId = msg.getData().getLong("requesterId");
                String nemoNumberForAgree = msg.getData().getString("nemoNumber");
                String requestType = msg.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.agreeAddNemoReq(requesterId, nemoNumberForAgree, requestType, rules);
                break;
            }
            case BusinessMsg.ADD_OR_BIND_NEMO_BY_CODE: {
                String code = msg.getData().getString("code");
                String sn = msg.getData().getString("mobileSn");
                long userIdForAdd = msg.getData().getLong("deviceId");
                boolean isCheckVNemo = msg.getData().getBoolean("isCheckVNemo",false);
                mRestApiAccessor.doAddOrBindNemoByCode(code, userIdForAdd, sn, isCheckVNemo);
                break;
            }
            case BusinessMsg.QUERY_NEMO_BY_NUMBER: {
                String nemoNumberForQuery = msg.getData().getString("nemoNumber");
                boolean isFromDail = msg.getData().getBoolean("isFromDail", false);
                mRestApiAccessor.queryNemoByNumber(nemoNumberForQuery,isFromDail);
                break;
            }
            case BusinessMsg.ADD_NEMO_BY_NUMBER: {
                long requesterIdForAdd = msg.getData().getLong("requesterId");
                String text = msg.getData().getString("message");
                String nemoNumberForAdd = msg.getData().getString("nemoNumber");
                String requestTypeForAdd = msg.getData().getString("requestType");
                CommunityRules[] rulesArr = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.addNemoByNumber(requesterIdForAdd,text,nemoNumberForAdd,requestTypeForAdd,rulesArr);
                break;
            }
            case BusinessMsg.GET_VIRTUAL_NEMO_BY_USERID:
                mRestApiAccessor.getVirtualNemos();
                break;
            case BusinessMsg.OPT_AUTHORITY: {
                long nemoIdForAuth = msg.getData().getLong("nemoId");
                String memberType = msg.getData().getString("memberType");
                long memberId = msg.getData().getLong("memberId");
                CommunityRules[] rulesForPrivacySet = (CommunityRules[]) msg.getData().getParcelableArray("rules");
                mRestApiAccessor.requestOptPrivacy(nemoIdForAuth,memberType,memberId,rulesForPrivacySet);
                break;
            }
            case BusinessMsg.DELETE_USER_NOTIFICATION_BY_ID: {
                String msgId = msg.getData().getString("msgId");
                getDbAccessor().deleteNotificationById(msgId);
                break;
            }
            case BusinessMsg.UPDATE_NEMO_NOTIFICATION_TO_HAS_FINISHED: {
                Notification finishedNoti = (Notification) msg.getData().getParcelable("Notification");
                updateNotificationToHasFinished(finishedNoti);
                break;
            }
            case BusinessMsg.UPLOAD_ALBUM_FILE: {
                long nemoIdForUpload = msg.getData().getLong("nemoId");
                String[] files = msg.getData().getStringArray("files");
                // Needs initLogin to have created the album upload manager.
                mAlbumUploadManager.addNewUploadFile(nemoIdForUpload, files);
                break;
            }
            case BusinessMsg.DELETE_ALBUM_FILE: {
                long nemoIdForDelete = msg.getData().getLong("nemoId");
                String recordId = msg.getData().getString("recordId");
                long otherId = msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteAlbumFromNemo(nemoIdForDelete, recordId, otherId);
                break;
            }
            case BusinessMsg.DELETE_UPLOAD_FILE: {
                long uploadFileId=bundle.getLong("Id");
                String filePath=bundle.getString("filePath");
                // Removes one file of an upload only when the upload exists, then notifies the
                // proxy and RxBus.
                UploadFile uploadFile=mDatabaseAccessor.queryUploadFile(uploadFileId);
                if(uploadFile!=null){
                    mDatabaseAccessor.deleteUploadingFile(uploadFileId, filePath);
                    sendMessage(Msg.Business.BS_DELETE_UPLOAD_FILE, null);
                    RxBus.get().post("BS_DELETE_UPLOAD_FILE", uploadFile);
                }
                break;
            }
            case BusinessMsg.RE_UPLOAD_ALBUM_FILE:
                mAlbumUploadManager.reUpload();
                break;
            case BusinessMsg.QUERY_TMPKEY_REQUEST: {
                // With no login device the key is requested for 0.
                UserDevice currentUser = mDatabaseAccessor.getLoginDevice();
                long current = currentUser == null ? 0 : currentUser.getId();
                mRestApiAccessor.getTmpKey(current+"");
                break;
            }
            case BusinessMsg.UPDATE_PROMOTION_TO_READ:
                mDatabaseAccessor.updatePromotion2HasRead();
                sendMessage(Msg.Business.BS_UPDATE_PROMOTION_TO_READ, null);
                break;
            case BusinessMsg.UPDATE_LOCAL_CONFIG:
                setSaveNetMode2Provision(msg.getData().getBoolean("isSaveNetModeOpen"));
                sendProvision();
                break;
            case BusinessMsg.UPDATE_SHARE_2_HAS_READ: {
                // An obj that does not convert becomes -1, which marks nothing as read.
                long readFileId = ConvertUtils.toLong(msg.obj, -1L);
                mDatabaseAccessor.updateVodFileReadStatus(readFileId, true);
                mDatabaseAccessor.updateAlbumReadStatus(readFileId, true);
                sendMessage(Msg.Business.BS_FAMILY_ALBUM_STATUS_CHANGE, msg.arg1, null);
                updateBadge();
                break;
            }
            case BusinessMsg.UPDATE_DESKTOP_BADGE:
                updateBadge();
                break;
            case BusinessMsg.REPORT_PROMOTION:
                eventReportManager
                        .reportPromotion(msg.getData().getString("type"),
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                msg.getData().getString("msgId"));
                break;
            case BusinessMsg.SEND_PUSH_NOTIFICATION_TOKEN: {
                // Arrives from registerSuccess, which runs on another thread; the device id is
                // boxed for the public overload.
                long pushDeviceId = msg.getData().getLong("deviceId");
                String token = msg.getData().getString("token");
                String pushType = msg.getData().getString("pushType");
                sendPushNotificationToken(Long.valueOf(pushDeviceId), token, pushType);
                break;
            }
            case BusinessMsg.REPORT_SHARE_EVENT:
                eventReportManager
                        .reportShareEvent(msg.getData().getString("shareType"),
                                mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId(),
                                msg.getData().getString("shareUrl"));
                break;
            case BusinessMsg.REPORT_OPERATION_ACTIVITY:
                // The try/catch covers a missing login device or user; REPORT_UPGRADE_EVENT does
                // the same, while the other report cases assume a login.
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
            case BusinessMsg.GET_ADVERT_URL: {
                String urlId = msg.getData().getString("UrlId");
                mRestApiAccessor.getAdvertUrl(urlId);
                break;
            }
            case BusinessMsg.CLIENT_HAS_NEW_VERSION:
                sendMessage(Msg.Business.BS_CLIENT_HAS_NEW_VERSION, 200, null);
                break;
            case BusinessMsg.REPORT_UPGRADE_EVENT: {
                String type = msg.getData().getString("upgrade_type");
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
            case BusinessMsg.UPLOAD_NEMO_AVATAR: {
                long nemoIdForAvatar = msg.getData().getLong("nemoId");
                mRestApiAccessor.uploadNemoAvatar(nemoIdForAvatar , (byte[])msg.obj);
                break;
            }
            case BusinessMsg.REPORT_VERIFICATION_CODE:
                eventReportManager.reportVerificationCodeEvent(msg.getData().getString("biztype"),
                        msg.getData().getString("promotedway"),
                        msg.getData().getString("action"),
                        msg.getData().getString("phonenumber"));
                break;
            case BusinessMsg.REPORT_APP_STATUS: {
                String status = msg.getData().getString("status");
                eventReportManager
                        .reportAppStatus(status, mDatabaseAccessor.getLoginDevice().getId(),
                                mDatabaseAccessor.getLoginUser().getId());
                break;
            }
            case BusinessMsg.UPDATE_NEMO_NETTOOLE_ADVICE_2_HAS_READ: {
                long nemoIdForNettool = msg.getData().getLong("nemoId");
                mDatabaseAccessor.updateNemoNettoolAdvice2HasRead(nemoIdForNettool);
                sendMessage(Msg.Business.BS_NEMO_NETTOOLE_ADVICE_HAS_READ, 200, null);
                break;
            }
            case BusinessMsg.UPDATE_NEW_FEATURE:
                sendMessage(Msg.Business.BS_UPDATE_NEW_FEATURE, 200, null);
                break;
            case BusinessMsg.BROADCAST_LOCATION:
                sendProvision();
                break;
            case BusinessMsg.REQUEST_CMR_SHARE_URL: {
                String cmrShareId = ConvertUtils.toString(msg.obj, "");
                mRestApiAccessor.requestCmrShareUrl(cmrShareId);
                break;
            }
            case BusinessMsg.QUERY_CALLURL_INFO_BY_NUMBER: {
                String number2 = msg.getData().getString("number");
                int placeMode = msg.arg2;
                mRestApiAccessor.getCallUrlInfo(number2,placeMode);
                break;
            }
            case BusinessMsg.CHECK_ROOM_PWD: {
                String confNumber = msg.getData().getString("number");
                String confPwd = msg.getData().getString("pwd");
                boolean isConference = msg.getData().getBoolean("isConference");
                mRestApiAccessor.checkConferencePwd(confNumber, confPwd, isConference);
                break;
            }
            case BusinessMsg.SAVE_CALL_RECORD: {
                CallRecord callRecord = (CallRecord)msg.getData().getSerializable("callrecord");
                mDatabaseAccessor.createOrUpdateCallRecord(callRecord);
                sendMessage(Msg.Business.BS_SAVE_RECORD_RESPONSE,0,null);
                break;
            }
            case BusinessMsg.REPORT_CMR_SHARE: {
                String cmrId = msg.getData().getString("cmrId");
                String status = msg.getData().getString("status");
                eventReportManager.reportCmrShare(cmrId,status,
                        mDatabaseAccessor.getLoginDevice().getId(),
                        mDatabaseAccessor.getLoginUser().getId());
                break;
            }
            case BusinessMsg.CHANGE_MANAGER: {
                long nemoId_manager = msg.getData().getLong("nemoId");
                long newId = msg.getData().getLong("userId");
                // The old manager is always the logged-in user.
                long oldId = getDbAccessor().getLoginUser().getId();
                mRestApiAccessor.changeManager(nemoId_manager, newId, oldId);
                break;
            }
            case BusinessMsg.CALL_RECORD_HAS_READ:
                mDatabaseAccessor.updateCallRecordHasRead();
                sendMessage(Msg.Business.BS_SAVE_RECORD_RESPONSE,0,null);
                break;
            case BusinessMsg.HANDUP: {
                String cmrNumber_handup = msg.getData().getString("cmrNumber");
                mRestApiAccessor.handup(cmrNumber_handup);
                break;
            }
            case BusinessMsg.HANDDOWN: {
                String cmrNumber_handdown = msg.getData().getString("cmrNumber");
                mRestApiAccessor.handdown(cmrNumber_handdown);
                break;
            }
            case BusinessMsg.RENAME_RECORD_FILE: {
                long nemoIdUpdReq = msg.getData().getLong("nemoId");
                long favoriteId = msg.getData().getLong("favoriteId");
                long fileIdUpdReq = msg.getData().getLong("fileId");
                long operatorId = msg.getData().getLong("operatorId");
                String displayNameUpdReq = msg.getData().getString("displayName");
                mRestApiAccessor.renameFavorite(nemoIdUpdReq,favoriteId, displayNameUpdReq,fileIdUpdReq,operatorId);
                break;
            }
            case BusinessMsg.REQUEST_REMOTE_CONTROL: {
                long deviceId_remote = msg.getData().getLong("deviceId");
                mRestApiAccessor.requestRemoteControl(deviceId_remote);
                break;
            }
            case BusinessMsg.CANCEL_REMOTE_CONTROL: {
                long deviceId_cancel = msg.getData().getLong("deviceId");
                mRestApiAccessor.cancelRemoteControl(deviceId_cancel);
                break;
            }
            case BusinessMsg.REPLY_REMOTE_CONTROL: {
                long deviceId_reply = msg.getData().getLong("deviceId");
                boolean accept = msg.getData().getBoolean("accept");
                int reason = msg.getData().getInt("reason");

                mRestApiAccessor.replyRemoteControl(deviceId_reply, accept, reason);
                break;
            }
            case BusinessMsg.EXIST_REMOTE_CONTROL: {
                LOGGER.info("setInControlling false: EXIST_REMOTE_CONTROL 主动退出远程控制");
                // The flag is cleared before the server is told.
                RemoteControllingUtil.setInControlling(false);
                long deviceId_exist = msg.getData().getLong("deviceId");
                mRestApiAccessor.existRemoteControl(deviceId_exist);
                break;
            }
            case BusinessMsg.DELETE_ALBUM_ITEM: {
                String mediaId = msg.getData().getString("albumItemId");
                long operator = msg.getData().getLong("operatorId");
                mRestApiAccessor.deleteAlbumItem(mediaId, operator);
                break;
            }
            case BusinessMsg.SEND_IM_DATA:
                mRestApiAccessor.sendIMDataRequest(msg.getData().getString("content"), msg.getData().getInt("seq"), msg.getData().getInt("type"), msg.getData().getLong("deviceID"));
                break;
            case BusinessMsg.UPLOAD_IM_MEDIA:
                mImFileUploadManager.uploadImFile((String)msg.obj, msg.arg1, msg.arg2);
                break;
            case BusinessMsg.REMOTE_VOLUME_ADJUST:
                mRestApiAccessor.adjustedRemoteVolume(bundle.getLong("deviceId"), bundle.getFloat("volume"),
                        bundle.getBoolean("isAdjust"), bundle.getBoolean("isAck"));
                break;
            case BusinessMsg.UPDATE_BIRTHDAY: {
                long nemoId_birthday = msg.getData().getLong("nemoId");
                long birthday = msg.getData().getLong("birthday");

                mRestApiAccessor.updateBirthday(nemoId_birthday, birthday);
                break;
            }
            case BusinessMsg.DELETE_CIRCLE_MEMBERS:
                deleteNemoCircleMembers(msg);
                break;
            case BusinessMsg.DOWNLOAD_IM_AUDIO:
                mImFileUploadManager.downloadImFile(bundle.getString("uri"), bundle.getString("path"),
                        bundle.getInt("msgId"));
                break;
            case BusinessMsg.HISTORY_CHATBOX_NOTIFICATION: {
                long historyDeviceId = msg.getData().getLong("device_id");
                long size = msg.getData().getLong("size");
                long page = msg.getData().getLong("page");
                ArrayList<Notification> list = mDatabaseAccessor.loadNotificationHistory(historyDeviceId, size, page);
                RxBus.get().post("CHATBOX_RECEIVE_MESSAGE", list);
                break;
            }
            case BusinessMsg.BS_RECEIVE_CHATBOX_NOTIFICATION_SHOW:
                sendChatBoxNotice((Notification) msg.getData().getSerializable("notice"));
                break;
            case BusinessMsg.QUERY_REMOTE_CAMERA_STATUS:
                mRestApiAccessor.queryCameraStatus(bundle.getLong("deviceId"), bundle.getString("deviceType"));
                break;
            case BusinessMsg.SET_USER_NEMO_CONFIG: {
                long nemoId = msg.getData().getLong("nemoId");
                String nemoConfig = (String) msg.obj;
                mSyncConfigManager.updateNemoConfig(nemoId, nemoConfig);
                break;
            }
            case BusinessMsg.REFERENCE_FACE:
            case BusinessMsg.UNREFERENCE_FACE: {
                long nemoIdForFace = msg.getData().getLong("nemoId");
                long faceId = msg.getData().getLong("faceId");
                String referer = msg.getData().getString("referer");
                // Both face cases share the bundle read, and msg.what picks reference or
                // unreference.
                if (BusinessMsg.REFERENCE_FACE == msg.what) {
                    mRestApiAccessor.referenceFace(nemoIdForFace, referer, faceId);
                } else {
                    mRestApiAccessor.unreferenceFace(nemoIdForFace, referer, faceId);
                }
                break;
            }
            case BusinessMsg.GET_FACE_META: {
                long nemoIdForFaceMeta = msg.getData().getLong("nemoId");
                String referer = msg.getData().getString("referer");
                mRestApiAccessor.getFaceMeta(nemoIdForFaceMeta, referer);
                break;
            }
            case BusinessMsg.SYNC_BAIDU_DUER_TOKEN: {
                long duerDeviceId = msg.getData().getLong("deviceId");
                String token = msg.getData().getString("token");
                mRestApiAccessor.syncBaiduDuerToken(duerDeviceId, token);
                break;
            }
            case BusinessMsg.GET_CLASSROOM_LIST:
                mRestApiAccessor.getClassroomList();
                break;
            case BusinessMsg.REQUEST_BAIDU_DUER_LOGIN_PARAMS: {
                long skillStoreDeviceId = msg.getData().getLong("deviceId");
                mRestApiAccessor.requestBaiduDuerSkillStoreLoginParams(skillStoreDeviceId);
                break;
            }
            case BusinessMsg.REMOTE_UNLOCK_KIDSGUARD:
                mRestApiAccessor.sendUnlockKidsGuard(bundle.getLong("deviceId"), bundle.getInt("status"));
                break;
            case BusinessMsg.GET_BAIDU_DUER_BDUSS_FROM_SERVER: {
                long nemoIdForBduss = msg.getData().getLong("nemoId");
                mRestApiAccessor.getBaiduDuerBdussFromServer(nemoIdForBduss);
                break;
            }
            case BusinessMsg.FINISH_GUIDE:
                finishGuide();
                break;
            case BusinessMsg.UPDATE_LOGIN_RESPONSE_EXTEND_MAP:
                updateLoginRespExtend(msg.obj.toString());
                break;
            case BusinessMsg.UPDATE_NEMO_CONFIG:
                updateNemoConfig(msg);
                break;
            case BusinessMsg.UPLOAD_PROFILE_PICTURE_FACADE:
                mRestApiAccessor.uploadProfilePictureFacade((byte[]) msg.obj);
                break;
            case BusinessMsg.GET_BAIDU_DUER_SKILL_STORE_APP_SWITCH:
                mRestApiAccessor.getBaiduDuertrSkillStoreAppSwitch();
                break;
            case BusinessMsg.QUERY_USER_PHONE:
                mRestApiAccessor.queryUserPhone((String) msg.obj);
                break;
            case BusinessMsg.NOTIFS_HAS_READ_BY_DEVICEID: {
                long id =msg.getData().getLong("deviceId");
                updateNotifsToHasReadByDeviceId(id);
                break;
            }
            case BusinessMsg.VERIFY_UNICOM_AUTH:
                mRestApiAccessor.verifyUnicomAuth((UnicomAuthReq) msg.obj);
                break;
            case BusinessMsg.UNICOM_LOGIN:
                mRestApiAccessor.unicomLogin((LoginParams) msg.obj);
                break;
            case BusinessMsg.FEEDBACK_APPPROBIEM:
                mRestApiAccessor.sendFeedbackAppProblem(msg.getData().getString("tag"),
                        msg.getData().getStringArrayList("screenshotIds"), msg.getData().getString("describe"),
                        msg.getData().getInt("revisit"));
                break;
            case BusinessMsg.FEEDBACK_TAGS:
                mRestApiAccessor.getFeedbackTags();
                break;
            case BusinessMsg.VOICE_HISTORY: {
                long lastTime = msg.getData().getLong("lastTime");
                int pageSize = msg.getData().getInt("pageSize");
                long deviceId3 = msg.getData().getLong("deviceId");
                mRestApiAccessor.getVoiceHistory(lastTime, pageSize, deviceId3);
                break;
            }
            case BusinessMsg.VOICE_FEEDBACK: {
                long voiceId = msg.getData().getLong("voiceId");
                int type = msg.getData().getInt("type");
                String correct = msg.getData().getString("correct");
                long deviceId4 = msg.getData().getLong("deviceId");
                String versionName = VersionUtil.getVersionName(mContext);
                mRestApiAccessor.voiceFeedback(voiceId,type,correct,versionName,deviceId4);
                break;
            }
            case BusinessMsg.DOWNLOAD_VOICE_HISTORY: {
                long fileId1 =  msg.getData().getLong("voiceId");
                String fileUri = msg.getData().getString("path");
                String target = msg.getData().getString("target");
                mRestApiAccessor.downloadVoiceHistoryFile(fileId1,fileUri,target);
                break;
            }
            case BusinessMsg.UPDATE_USER_NEMO_CONFIG:
                updateUserNemoConfig(msg);
                break;
            case BusinessMsg.SYNC_NEMO_KEYEVENTS:
                mRestApiAccessor.syncNemoKeyEvents();
                break;
            case BusinessMsg.GET_GALLERY_SPACE: {
                long space = msg.getData().getLong("nemoId");
                mRestApiAccessor.getGallerySpace(space);
                break;
            }
            case BusinessMsg.GET_USER_RED_STATE:
                mRestApiAccessor.getUserRedState();
                break;
            case BusinessMsg.POST_USER_RED_STATE: {
                String redState = msg.getData().getString("userRedState");
                mRestApiAccessor.postUserRedState(redState);
                break;
            }
            case BusinessMsg.DELETE_VODFILE_BYFILEID: {
                long deleteFileId = msg.getData().getLong("fileId");
                mDatabaseAccessor.deleteVodFileByFileId(deleteFileId);
                break;
            }
            case BusinessMsg.GET_BDUSSTEMPCODE_SN: {
                String sn1 = msg.getData().getString("sn");
                mRestApiAccessor.getBdussTempCode(sn1, null);
                break;
            }
            case BusinessMsg.GET_BDUSSTEMPCODE_PEER: {
                long deviceId1 = msg.getData().getLong("deviceId");
                mRestApiAccessor.getQRCodeContentbyPeer(deviceId1);
                break;
            }
            case BusinessMsg.GET_UPLOAD_BDUSS_TOKEN: {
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
            case BusinessMsg.GET_BDUSSTEMPCODE_BIND_CODE: {
                String nemoNumber = msg.getData().getString("nemoNumber");
                mRestApiAccessor.getBdussTempCode(null, nemoNumber);
                break;
            }
            case BusinessMsg.ADD_ADDRESSLIST: {
                String displayName_address= msg.getData().getString("displayName");
                String cellPhone_address= msg.getData().getString("cellPhone");
                long nemoId_address= msg.getData().getLong("nemoId");
                mRestApiAccessor.addAddressBook(displayName_address, cellPhone_address, nemoId_address);
                break;
            }
            case BusinessMsg.GET_ADD_ADDRESSLIST: {
                long nemoId_getData= msg.getData().getLong("nemoId");
                mRestApiAccessor.getAddedaAddressBookData(nemoId_getData);
                break;
            }
            case BusinessMsg.DELETE_ADDRESSLIST_MEMBER: {
                long nemoId_delData= msg.getData().getLong("nemoId");
                long memberId_delData= msg.getData().getLong("memberId");
                mRestApiAccessor.deleteAddressBookMember(nemoId_delData, memberId_delData);
                break;
            }
            case BusinessMsg.REMOTE_BIND_HJQ:
                mRestApiAccessor.sendBindHjq(bundle.getLong("deviceId"));
                break;
            case BusinessMsg.CHECK_NUMBER: {
                LOGGER.info("CHECK_NUMBER => handleMessage");
                String number = msg.getData().getString("code");
                mRestApiAccessor.checkNumber(number);
                break;
            }
            case BusinessMsg.BAIDU_ACCESS_TOKENS:
                mRestApiAccessor.getAccessTokens((String) msg.obj);
                break;
            case BusinessMsg.DUER_LOGIN:
                mRestApiAccessor.duerLogin((LoginParams) msg.obj);
                break;
            // Quiet logout does not send the proxy the BS_LOGOUT message that logout sends, but
            // still resets the badge.
            case BusinessMsg.LOGOUT_QUIETYLY:
                logoutQuietly();
                updateBadge(0);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Saves an advice, deleting older ones for the same nemo, and notifies the proxy.
     */
    public void handleNemoNettoolAdvice(NotificationContent notificationContent) {

        NemoNettoolAdvice advice = new NemoNettoolAdvice();
        advice.setId(notificationContent.getAdviceId());
        advice.setAdviceType(notificationContent.getAdviceType());
        advice.setNemoId(notificationContent.getNemoId());
        advice.setCreateTime(advice.getCreateTime());
        mDatabaseAccessor.saveNemoNettoolAdviceWithDeleteOldByNemoId(advice);
        sendMessage(Msg.Business.BS_NEMO_NETTOOLE_ADVICE, null);

    }

    /**
     * Builds and stores a received IM item: the local id comes from getMsgId, sender and session
     * from getUserId, and it starts unread with send state 0. An existing server msgId returns
     * null, though a local id is still used up.
     */
    public MessageItem handleReceiveUnreadMessage(UnreadMsg msg) {
        if (msg == null) {
            return null;
        }
        MessageItem item = new MessageItem();
        item.msgId = getMsgId();
        item.serverMsgId = msg.msgId;
        item.type = msg.mediaType;
        item.isAuthor = false;
        item.senderId = BusinessModuleProcessor.getUserId(msg.fromEpId, msg.fromEpType);
        item.sessionId = item.senderId;
        item.time = msg.sendTime;
        item.content = msg.msgContent;
        item.sendState = 0;
        item.isRead = false;
        if(!mDatabaseAccessor.serverMsgIdExist(msg.msgId)) {
           return mDatabaseAccessor.addMessage(item);
        }else{
            LOGGER.info("handleReceiveUnreadMessage error msg exist msgid = " + item.serverMsgId);
            return null;
        }
    }

    /**
     * For each sender group, parses messages from last to first, acks every parsed id, duplicates
     * included, in one request, and downloads media for new ones. Only newly stored items are
     * returned; no unread items give an empty list.
     */
    public ArrayList<MessageItem> handleReceiveUnreadResponse(ImPullAllUnreadResp resp) {

        ArrayList<MessageItem> msgItemList = new ArrayList<MessageItem>();
        if (resp.unreadItems != null && resp.unreadItems.size() > 0) {

            for (ImUnreadItem item : resp.unreadItems) {

                ImAckMsgReq ackMsgReq = new ImAckMsgReq();
                ackMsgReq.fromEpType = item.fromEpType;
                ackMsgReq.fromEpId = item.fromEpId;
                ackMsgReq.toEpType = resp.toEpType;
                ackMsgReq.toEpId = resp.toEpId;
                ackMsgReq.ackList = new ArrayList<Long>();

                //这里从后往前解析
                for (int i = item.unreadMsgs.size() - 1; i >= 0; i--) {
                    UnreadMsg msg = JsonUtil.fromJson(item.unreadMsgs.get(i), UnreadMsg.class);
                    if (msg != null) {
                        ackMsgReq.ackList.add(msg.msgId);
                        MessageItem msgItem = handleReceiveUnreadMessage(msg);
                        if (msgItem != null) {
                            downloadIMMediaData(msgItem);
                            msgItemList.add(msgItem);
                        }
                    }
                }
                mRestApiAccessor.sendIMAckRequest(JsonUtil.toJson(ackMsgReq));
            }
        }

        return msgItemList;
    }

    /**
     * obj holds [id, nemo, newName]. A bundle nemoId above 0 is reported as a favorite rename,
     * otherwise as a homeless one. Failures return under the incoming code.
     */
    public void handleRenameFavoriteResponse(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        if (msg.arg1 == 200) {
            ArrayList<Object> tmp = (ArrayList<Object>) msg.obj;
            long id = (Long) tmp.get(0);
            long nemo = ((Long)tmp.get(1)).longValue();
            String newName = (String) tmp.get(2);
            mDatabaseAccessor.updateFavoriteDisplayName(id, newName);
            sendMessage(nemoId > 0 ? Msg.Business.BS_RENAME_FAVORITE_RESULT : Msg.Business.BS_RENAME_HOMELESS_RESULT,
                    msg.arg1, msg.obj);
        } else {
            sendMessage(msg.what, msg.arg1, msg.obj);
        }
    }

    /**
     * Success stores the birthday and sends nemoId and birthday in a new Message.
     */
    public void handleUpdateBirthday(Message message) {
        if (message.arg1 == 200) {
            long birthday = message.getData().getLong("birthday");
            long nemoId = message.getData().getLong("nemoId");
            mDatabaseAccessor.updateBirthday(birthday);
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putLong("birthday", birthday);
            sendMessage2Activity(msg);
        } else {
            sendMessage(Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * Success stores the avatar for the nemo and sends both values in a new Message.
     */
    public void handleUploadNemoAvatar(Message message) {
        if (message.arg1 == 200) {
            String avatar = message.getData().getString("avatar");
            long nemoId = message.getData().getLong("nemoId");
            mDatabaseAccessor.updateNemoAvatar(nemoId, avatar);
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putString("avatar", avatar);
            sendMessage2Activity(msg);
        } else {
            sendMessage(Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * Success stores the URL, then replies only from onLoaded once ImageLoader holds the image, so
     * the UI can show it at once.
     */
    public void handleUploadProfilePicture(final Message message) {
        if (message.arg1 == 200) {
            final String pictureUrl = (String) message.obj;
            mDatabaseAccessor.updateCurrentUserProfilePicture(pictureUrl, false);
            imageLoader.load(pictureUrl, new ImageLoadTask<View>() {
                @Override
                public void onLoaded(String key, View nouse, Bitmap bitmap) {
                    super.onLoaded(key, nouse, bitmap);
                    BusinessModuleProcessor.this.sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE, 200, pictureUrl);
                }
            });
        } else {
            sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * obj is JSON, and its face flag is stored with the URL. RxBus listeners hear at once; the
     * proxy hears after the image loads. Unparseable JSON sends nothing.
     */
    public void handleUploadProfilePictureFacade(final Message message) {
        LOGGER.info("handleUploadProfilePictureFacade message : "+message);
        if (message.arg1 == 200) {
            final UploadProfilePictureFacadeResponse resp =  JsonUtil.fromJson(message.obj.toString(),UploadProfilePictureFacadeResponse.class);

            if(resp!=null){
                LOGGER.info("handleUploadProfilePictureFacade respresp : "+resp);
                mDatabaseAccessor.updateCurrentUserProfilePicture(resp.ossUrl, resp.isFace);
                imageLoader.load(resp.ossUrl, new ImageLoadTask<View>() {
                    @Override
                    public void onLoaded(String key, View nouse, Bitmap bitmap) {
                        super.onLoaded(key, nouse, bitmap);
                        BusinessModuleProcessor.this.sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_FACADE_RESPONSE, 200, resp);
                    }
                });
                RxBus.get().post("UPDATE_USER_AVATAR",RxNullArgs.Instance);
            }
        } else {
            sendMessage(Msg.Business.BS_UPLOAD_PROFILE_PICTURE_FACADE_RESPONSE, message.arg1, message.obj);
        }
    }

    /**
     * Called last by the constructor. needLogin is computed, treating a database error as true,
     * but it is only logged. The lookup may run initLogin synchronously when a cached server is
     * valid.
     */
    public void init() {

        setContentSupport(false);
        boolean needLogin = false;
        try {
            needLogin = mDatabaseAccessor.checkNeedLogin();
        } catch (Throwable t) {
            LOGGER.info("init database check need login fail, error = " + t);
            needLogin = true;
        }

        LOGGER.info("init needLogin " + needLogin);

        initLoadBalanceServer(mLBSCallback);

        mRestApiAccessor.getBaiduDuertrSkillStoreAppSwitch();

    }

    public void inviteFriend(Message msg) {
        String platform = msg.getData().getString("identifier");
        long[] nemoids = msg.getData().getLongArray("nemos");
        NemoPrivacy nemoPrivacy = (NemoPrivacy)msg.getData().getParcelable("rules");
        mRestApiAccessor.inviteFriend(platform, nemoids, nemoPrivacy);
    }

    public boolean isInitDone() {
        return initDone;
    }

    /**
     * Full logout. It signs out of external accounts and vendor push, clears the provision
     * identity and URI state, resets the host, marks the database logged out, stops push and the
     * daemon, resets configs, tells the proxy, and finally logs out of the push service.
     */
    public void logout() {
        BdussSDKUtils.logoutBaiduAccount();
        if (thirdPushHelper != null) {
            thirdPushHelper.onLogout();
        }
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        YouzanSDK.userLogout(mContext);
        //remove current secure key
        ServerUris.setSecurityKey(null);
        ServerUris.setCurrentUserId(-1L);
        ServerUris.setServerHost(CommonConfig.getHost());
        logoutBBS();
        mDatabaseAccessor.saveUserLogout();
        stopPush();
        DaemonService.stop(mContext);

        mSyncConfigManager.resetAllSingleConfig();

        sendMessage(Msg.Business.BS_LOGOUT, null);

        mRestApiAccessor.logoutBaiduPush();
    }

    /**
     * Like logout, but without the account and vendor-push sign-outs, the BS_LOGOUT message and
     * the push-service logout; it also clears the quiet-logout flag.
     */
    public void logoutQuietly() {
        mProvision.setUri(null);
        mProvision.setDisplayName(null);
        YouzanSDK.userLogout(mContext);
        //remove current secure key
        ServerUris.setSecurityKey(null);
        ServerUris.setCurrentUserId(-1L);
        ServerUris.setServerHost(CommonConfig.getHost());
        logoutBBS();

        mDatabaseAccessor.saveUserLogout();

        stopPush();
        DaemonService.stop(mContext);
        mSyncConfigManager.resetAllSingleConfig();
        UpgradeDuerControler.getIns().setLogoutQuietlyNow(false);
    }


    /**
     * Marks the event played and debounces a 500 ms notice. Any failure, including a null event,
     * is caught and logged.
     */
    public void markEventPlayed(long eventId) {
        try {
            KeyNemoEvent evt = mDatabaseAccessor.setKeyNemoEventPlayed(eventId);
            cachedKeyEvent.add(evt.getDevice());
            delayRealNotifHandler.removeCallbacks(delayKeyEven);
            delayRealNotifHandler.postDelayed(delayKeyEven, 500);
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Always returns false.
     */
    public boolean moveLoginInfo(){
        return false;
    }

    @Override
    public void notificationClicked(Object sysNotifObj, String data) {
        // Ignored until initLogin creates the push helper.
        if (thirdPushHelper != null) {
            thirdPushHelper.notificationClicked(sysNotifObj, data);
        }
    }

    /**
     * A vendor push token goes to the server for this phone's device record. The push receivers
     * call this on their own thread, so the upload is handed to the business thread
     * (SEND_PUSH_NOTIFICATION_TOKEN).
     */
    @Override
    public void registerSuccess(String token, String pushType) {
        // Without a stored login the token is dropped.
        LoginResponse loginRes = mDatabaseAccessor.getLoginResponse();
        if (loginRes != null) {
            Message msg = handler.obtainMessage(BusinessMsg.SEND_PUSH_NOTIFICATION_TOKEN);
            msg.getData().putLong("deviceId", loginRes.getUserDevice().getId());
            msg.getData().putString("token", token);
            msg.getData().putString("pushType", pushType);
            msg.sendToTarget();
        }
    }

    @Override
    public void baiduPushService(String channelId) {
        handler.obtainMessage(BusinessMsg.BAIDU_ACCESS_TOKENS, channelId).sendToTarget();
    }

    /**
     * Handles non-persistent pushes by subType: 15 promotions, 19 operation activities, 10 plain
     * system notices, 2 log upload requests and 1 call notices. Other subtypes and data that does
     * not parse do nothing.
     */
    public void onBusinessNotification(String data) {

        L.i("NoPersistentNotification xxxxx::::"+data);

        NonPersistentNotificationContent nonPersistentNotificationContent= JsonUtil.fromJson(data, NonPersistentNotificationContent.class);

        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 15){
            PromotionNotificationContent typeNotificationContent= JsonUtil.fromJson(data, PromotionNotificationContent.class);
            if(typeNotificationContent!=null){

                // Only the first promotion is used. An empty list clears promotions and stops the
                // banner, while a null list does nothing.
                ArrayList<Promotion> promotions = (ArrayList<Promotion>) JsonUtil.fromJsonType(typeNotificationContent.getContent().
                        getRequestContent(), TypeDefine.TYPE_PROMOTION_LIST.getType());
                if(promotions!=null && promotions.size()>0){

                    Promotion promotion = promotions.get(0);
                    if(promotion==null || TextUtils.isEmpty(promotion.getActivityUrl())){
                        return;
                    }
                    mDatabaseAccessor.deleteOtherPromotionsExclude(promotion.getStartTime());
                    mDatabaseAccessor.createOrUpdatePromotion(promotion);
                    eventReportManager.reportPromotion("received",mDatabaseAccessor.getLoginDevice().getId(),mDatabaseAccessor.getLoginUser().getId(),promotion.getId());

                    Message promotionMsg = Message.obtain();
                    promotionMsg.obj = promotion;

                    promotionMsg.what = Msg.Business.BS_RECEIVE_NEW_PROMOTION;
                    sendMessage2Activity(promotionMsg);

                    ArrayList<Notification.ChatBoxButton> chatBoxButtonList = new ArrayList<>();
                    Notification.ChatBoxButton chatBoxButton2 = new Notification.ChatBoxButton(9998);
                    chatBoxButtonList.add(chatBoxButton2);
                    sendChatBoxNotice(NotificationFactory.create(-1L,promotion.getId(),promotion.getText(),promotion.getThumbnail(),
                            promotion.getActivityUrl(),1,chatBoxButtonList,promotion.getForceShow(), mDatabaseAccessor));
                }else if(promotions!=null && promotions.size()==0){
                    mDatabaseAccessor.deleteAllPromotions();
                    Message promotionMsg = Message.obtain();
                    promotionMsg.obj = null;
                    promotionMsg.what = Msg.Business.BS_STOP_PROMOTION;
                    sendMessage2Activity(promotionMsg);
                }


            }

            return;
        }

        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 19){
            NoPersistentNotificationContent typeNotificationContent= JsonUtil.fromJson(data, NoPersistentNotificationContent.class);
            if(typeNotificationContent!=null){
                OperationActivity operationActivity =  JsonUtil.fromJson(typeNotificationContent.getContent().
                        getRequestContent(), OperationActivity.class);
                List<OperationActivity> operationActivityList = new ArrayList<>();
                if(operationActivity!=null) {
                    operationActivityList.add(operationActivity);
                }

                // Layer activities also add a chat-box notice; both kinds then go through
                // handleOperationActivity as pushes with arg1 set to 200.
                if(operationActivity != null && operationActivity.getType() == OperationActivity.OperationActivityType.LAYER.getType()){
                    ArrayList<Notification.ChatBoxButton> chatBoxButtonList = new ArrayList<>();
                    Notification.ChatBoxButton chatBoxButton2= new Notification.ChatBoxButton(9998);
                    chatBoxButtonList.add(chatBoxButton2);
                    sendChatBoxNotice(NotificationFactory.create(-1L,operationActivity.getId(),"",operationActivity.getImage1(),
                            operationActivity.getUrl(), 1,chatBoxButtonList, 0, mDatabaseAccessor));
                }

                Message message = Message.obtain();
                message.arg1 = 200;
                handleOperationActivity(true, message, operationActivityList);

            }

            return;
        }


        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 10){
            PeibanNotificationContent peibanNotificationContent= JsonUtil.fromJson(data, PeibanNotificationContent.class);
            if(peibanNotificationContent!=null){
                String content = peibanNotificationContent.getContent();
                if(!TextUtils.isEmpty(content)){
                    SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.app_name),content, 0, false,
                            CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                }

            }

            return;
        }


        if(nonPersistentNotificationContent!=null && nonPersistentNotificationContent.getSubType() == 2){
            UploadLogNotificationContent uploadLogNotificationContent = JsonUtil.fromJson(data, UploadLogNotificationContent.class);
            if(uploadLogNotificationContent!=null){
                // For a log upload, marks the upload as console-requested and zips the last two
                // logs under the name Android_byrequest_<version>_<requestId>.
                String requestId = uploadLogNotificationContent.getContent().getRequestId();
                UploadLogUtil uploadLog = new UploadLogUtil(null,null,ServerUris.debugLogUri().toString(),UploadLogType.UploadTypeLog);
                UploadLogUtil.SetUploadfromNconsole(true);
                Boolean isWifi_bool = isWifi(mContext);
                String zipIdString = "Android_byrequest_"+VersionUtil.getVersionName(mContext)+"_"+requestId;
                uploadLog.startZipLast2Logs(zipIdString,isWifi_bool);
            }
            return;
        }

        // Call notices need a known caller device that has a name.
        if (nonPersistentNotificationContent != null && nonPersistentNotificationContent.getSubType() == 1){
            CallNotificationContent callNotificationContent = JsonUtil.fromJson(data, CallNotificationContent.class);
            if(callNotificationContent != null && callNotificationContent.getContent() != null){
                CallNotificationContent.Callcontent callcontent = callNotificationContent.getContent();
                UserDevice callerDevice = mDatabaseAccessor.getDeviceById(callcontent.getNemoDeviceId());
                if(callerDevice == null || callerDevice.getDisplayName() == null){
                    return;
                }
                String callerDeviceName = callerDevice.getDisplayName();
                String infoStr = null;
                String avatarStr = "";
                String avatarTypeStr = "";
                int callMode = -1;
                CallNotificationContent.Onlineusers[] onlineusers = callcontent.getOnlineUsers();
                long[] onlineNemos = callcontent.getOnlineNemos();

                // Names are joined with commas. The first listed user adds default and type 0,
                // later ones their picture, so users A and B give "default,picB," and "0,0".
                // callMode ends as the last user's mode.
                for(CallNotificationContent.Onlineusers onlineuser : onlineusers){
                    callMode = onlineuser.getCallMode();
                    long userID = onlineuser.getId();
                    UserProfile userProfile = mDatabaseAccessor.getContactById(userID);
                    if(userProfile == null || userProfile.getDisplayName() == null){
                        continue;
                    }
                    if(infoStr == null){
                        infoStr = userProfile.getDisplayName();
                    }else {
                        infoStr += ", " + userProfile.getDisplayName();
                    }
                    if(TextUtils.isEmpty(avatarStr)){
                        avatarStr += "default,";
                        avatarTypeStr = "0";
                    }else {
                        avatarStr += userProfile.getProfilePicture() + ",";
                        avatarTypeStr += ",0";
                    }
                }

                // Mode 1 also adds online nemos, later ones in brackets, and then the caller
                // device's avatar.
                if(callMode == 1){
                    for(long nemoID : onlineNemos){
                        UserDevice onlineDevice = mDatabaseAccessor.getDeviceById(nemoID);
                        if(onlineDevice == null || onlineDevice.getDisplayName() == null){
                            continue;
                        }
                        if(infoStr == null){
                            infoStr = onlineDevice.getDisplayName();
                        }else {
                            infoStr += ", [" + onlineDevice.getDisplayName() + "]" ;
                        }

                        if(TextUtils.isEmpty(avatarStr)){
                            avatarStr += "default,";
                            callMode = 1;
                            avatarTypeStr = "1";
                        }else {
                            avatarStr += onlineDevice.getAvatar() + ",";
                            callMode = 1;
                            avatarTypeStr += ",1";
                        }
                    }

                    callerDevice = mDatabaseAccessor.getDeviceById(callcontent.getNemoDeviceId());
                    if (callerDevice != null) {
                        if(callerDevice.getAvatar() != null){
                            String avatarU = callerDevice.getAvatar();
                            avatarStr += (avatarU.equals("") ? "default" : avatarU) + ",";
                            avatarTypeStr += ",1";
                        }else{
                            avatarStr += "default,";
                            avatarTypeStr += ",1";
                        }
                    }
                }

                if(callerDeviceName == null || infoStr == null){
                    return;
                }
                if(callMode == 1){
                    String notifyText = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_call_notification, callerDeviceName);
                }
                else if (callMode == 0){
                    String notifyText = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_observer_notification, callerDeviceName);
                }

                // System notices are shown only when this app is not the top task.
                if(!checkrunning()){
                    if(callMode == 1){
                        infoStr = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_call_notification, callerDeviceName);
                        SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),infoStr, 0, false,
                                CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                    } else if(callMode == 0){
                        // Observer notices are throttled to one per 300 s, counted in seconds:
                        // last 1000 and now 1200 means this one is skipped.
                        long lastTime = ContextUtil.getContext().getSharedPreferences("go_home_push", Context.MODE_PRIVATE).getLong("go_home_push_time",0);
                        long currTime = System.currentTimeMillis()/1000;
                        if(currTime - lastTime < 5*60){
                            return;
                        }
                        SharedPreferences.Editor editor = ContextUtil.getContext().getSharedPreferences("go_home_push", Context.MODE_PRIVATE).edit();
                        editor.putLong("go_home_push_time", currTime);
                        editor.commit();
                        infoStr = "\u201c" + infoStr + "\u201d" + mContext.getResources().getString(R.string.in_observer_notification, callerDeviceName);
                        SysNotificationBuilder.build(mContext, mContext.getResources().getString(R.string.in_call_notification_title),infoStr, 0, false,
                                CommonConfig.getRetryCount(), R.drawable.ic_launcher,R.raw.notification_new,"com.eldeza.xiaodu.intent.nemo.main.activity");
                    }
                }
            }

        }
    }

    /**
     * Processes one websocket batch. Each event is dispatched by type, the highest timestamp is
     * stored, follow-up syncs run from flags, and an ACK plus a refresh are always sent. An
     * exception ends the batch before the timestamp update, so the ACK floor stays at the old
     * value.
     */
    public void onRealNotification(String jsonText) {
        LOGGER.info("Notifications::::" + jsonText);
        UserProfile user = this.mDatabaseAccessor.getLoginUser();
        try {
            // -1 when there is no login.
            long userId;
            if (user != null) {
                userId = user.getId();
            } else {
                userId = -1;
            }

            if (jsonText != null) {
                NotificationResult nResult = JsonUtil.fromJson(jsonText, NotificationResult.class);
                if (nResult != null && nResult.getEvents() != null && nResult.getEvents().size() > 0) {

                    boolean isUpdateDeviceList = false;
                    boolean isFriendRequestFinished = false;
                    boolean isMemberRequestFinished = false;
                    boolean isDeviceRemoved = false;
                    boolean isFriendRemoved = false;
                    boolean isUpdateNemoCircles = false;
                    boolean isRecordingFileReady = false;
                    boolean isViewStatUpdateFav = false;
                    boolean isRemoveNemoCircle = false;
                    boolean isNotification = false;

                    long lastRealNotifTimestamp = this.mDatabaseAccessor.getLastNotificationTimestamp();
                    ArrayList<Notification> chatBoxNotifications = new ArrayList<>();
                    Notification notification = null;
                    // 遍历查找最大时间戳
                    for (NotificationRest nReset : nResult.getEvents()) {
                        LOGGER.info("=====nReset===getContent====>" + nReset.getContent());
                        // Starts from the stored value, so the stored timestamp never goes
                        // backwards.
                        if (nReset.getTimestamp() > lastRealNotifTimestamp) {
                            lastRealNotifTimestamp = nReset.getTimestamp();
                        }
                        if ("ADD_CLOUD_CONFERENCE".equals(nReset.getType())) {
                            handleAddCmr(nReset.getContent());
                        } else if ("UPDATE_CLOUD_CONFERENCE".equals(nReset.getType())) {
                            handleUpdateCmr(nReset.getContent());
                        } else if ("UPDATE_OBSERVER_PERMISSION".equals(nReset.getType())) {
                            handleUpdateObserverPermission(nReset.getContent());
                        } else if ("NEMO_CIRCLE_REFRESH".equals(nReset.getType())) {
                            mRestApiAccessor.syncDevicesList();
                        } else if ("IM_MESSAGE".equals(nReset.getType())) {
                            // IM events store and ack the message, then build bar text. fromEpType
                            // 2 senders are devices, and only voice or video get text; type 1
                            // senders are contacts, with voice, video, picture or text.
                            UnreadMsg entity = handleReceiveImData(nReset.getContent());
                            if (entity == null) {
                                continue;
                            }
                            String broadcastText = "";

                            List<ToNotificationBar> messages = new ArrayList<>();
                            if (entity.fromEpType == 2) {
                                UserDevice userDevice = mDatabaseAccessor.getDeviceById(entity.fromEpId);
                                if (userDevice != null) {
                                    if (entity.mediaType == 3) {
                                        broadcastText = "【" + userDevice.getDisplayName() + "】" + this.mContext.getString(R.string.send_voice_message);
                                    } else if (entity.mediaType == 4) {
                                        broadcastText = "【" + userDevice.getDisplayName() + "】" + this.mContext.getString(R.string.send_video_message);
                                    }
                                }
                            } else if (entity.fromEpType == 1) {
                                UserProfile contact = mDatabaseAccessor.getContactById(entity.fromEpId);
                                if (contact != null) {
                                    if (entity.mediaType == 3) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_voice);
                                    } else if (entity.mediaType == 4) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_video);
                                    } else if (entity.mediaType == 2) {
                                        broadcastText = contact.getDisplayName() + this.mContext.getString(R.string.send_picture);
                                    } else if (entity.mediaType == 1) {
                                        MessageEntity messageObj = JsonUtil.fromJson(entity.msgContent, MessageEntity.class);
                                        if (messageObj != null && messageObj.content != null) {
                                            broadcastText = contact.getDisplayName() + "：" + messageObj.content;
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(broadcastText)) {
                                messages.add(new ToNotificationBar("IM_MESSAGE", broadcastText, "com.eldeza.xiaodu.intent.nemo.main.activity"));
                                this.sendNotificationBarMessage(messages);
                            }

                        } else if ("BAIDUACCOUNT_TOKEN_INVALID".equals(nReset.getType())) {
                            // 百度账号token失效
                            handleBaiduTokenInValid(nReset.getContent());
                        } else if ("BAIDUACCOUNT_BOUND".equals(nReset.getType())) {
                            // 绑定百度
                            handleBaiduAccountBind(nReset.getContent());
                        } else if ("ADMIN_CHANGED".equals(nReset.getType())) {
                            // 管理员变更
                            handleAdminChanged(user, nReset);
                        } else {
                            NotificationContent content = null;
                            try {
                                content = JsonUtil.fromJson(nReset.getContent(), NotificationContent.class);
                                try {
                                    Log.i("NotificationDebug", "onRealNotification: " + content);
                                } catch (Exception e) {
                                }
                            } catch (Exception e) {
                            }
                            LOGGER.info("===getType========>" + nReset.getType());
                            String title = "";
                            // Friend requests with a msgId are stored, the requester is saved, and
                            // the notice is posted and queued for the bar.
                            if ("FRIEND_REQ".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification friendReq = NotificationFactory.createFriendRequest(this.mContext, nReset.getTimestamp(), content, mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(friendReq);
                                    UserProfile userProfile = NotificationFactory.toRequesterProfile(content);
                                    this.mDatabaseAccessor.saveRequestedFriend(userProfile);
                                    title = friendReq.getContent();

                                    chatBoxNotifications.add(friendReq);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(friendReq);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    RxBus.get().post("BS_FRIEND_REQ", friendReq);
                                    isNotification = true;
                                }

                            } else if ("FRIEND_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification friendReqFinished;
                                    boolean amI = false;
                                    // When the user sent the request, amI says whether the manager
                                    // of the first circle of the first source nemo is this user;
                                    // errors make it false.
                                    if (ConvertUtils.toLong(content.getRequester(), 0L) == userId) {// 我发送的FRIEND_REQ完成
                                        if (!content.getSourcenemos().isEmpty()) {
                                            try {
                                                long deviceId = content.getSourcenemos().get(0).getId();
                                                List<NemoCircle> nemoCircle = this.mDatabaseAccessor.queryNemoCircleByDeviceId(deviceId);
                                                if (nemoCircle != null && !nemoCircle.isEmpty()) {
                                                    amI = nemoCircle.get(0).getManager().getId() ==
                                                            this.mDatabaseAccessor.getLoginUser().getId();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                amI = false;
                                            }
                                        }
                                        friendReqFinished = NotificationFactory.createOwnFriendRequestFinished(this.mContext, nReset.getTimestamp(), content, amI, this.mDatabaseAccessor);
                                        this.mDatabaseAccessor.createOrUpdateNotification(friendReqFinished);
                                        title = friendReqFinished.getRequesteeUserDisplayName() + friendReqFinished.getContent();
                                        sendChatBoxNotice(friendReqFinished);
                                    } else { // 他人的请求完成
                                        friendReqFinished = NotificationFactory.createFriendRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        // Finished requests from others update an existing
                                        // notification or create a new one.
                                        if (this.mDatabaseAccessor.existNotification(friendReqFinished.getId())) {
                                            this.mDatabaseAccessor.updateNotificationWhenFriendReqFinish(friendReqFinished);
                                        } else {
                                            this.mDatabaseAccessor.createOrUpdateNotification(friendReqFinished);
                                        }

                                        title = friendReqFinished.getContent();
                                        sendChatBoxNotice(friendReqFinished);
                                        chatBoxNotifications.add(friendReqFinished);
                                    }
                                    isFriendRequestFinished = true;
                                    isNotification = true;
                                }
                            } else if ("MEMBER_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    Notification memberReqFinished = NotificationFactory.createMemberRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(memberReqFinished);
                                    title = memberReqFinished.getContent();

                                    chatBoxNotifications.add(memberReqFinished);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(memberReqFinished);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    isMemberRequestFinished = true;
                                    isNotification = true;
                                }

                            } else if ("DEVICE_REMOVED".equals(nReset.getType())) {
                                //删除主机
                                if (content != null) {
                                    // Removes the device, its album, its account record and its
                                    // config, and flags a reload and a circle refresh.
                                    mDatabaseAccessor.removeDevice(content.getNemoid());
                                    mDatabaseAccessor.deleteFamilyAlbumByNemoId(content.getNemoid());
                                    mDatabaseAccessor.removeBaiduAccountByNemoId(content.getNemoid());
                                    mSyncConfigManager.resetSingleConfig(content.getNemoId());
                                    isDeviceRemoved = true;
                                    isRemoveNemoCircle = true;
                                }

                            } else if ("FRIEND_REMOVED".equals(nReset.getType())) {
                                if (content != null) {
                                    removeLocalFriend(Long.parseLong(content.getFriendid()));
                                    isFriendRemoved = true;
                                }
                            } else if ("FRIEND_UPDATED".equals(nReset.getType())) {
                                if (content != null) {
                                    handleFriendUpdated(content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                }
                            } else if ("NEMO_AVATAR_CHANGED".equals(nReset.getType())) {
                                //头像更新
                                if (content != null) {
                                    handleNemoAvatarChanged(content);
                                }

                            } else if ("DEVICE_PRESENCE".equals(nReset.getType())) {
                                processDevicePresence(nReset.getContent(), nReset.getTimestamp());
                            } else if ("METADATA_READY".equals(nReset.getType())) {
                                // Both key-event types share handleKeyEvent.
                                handleKeyEvent(userId, nReset.getContent());
                            } else if ("MP4_FILE_READY".equals(nReset.getType())) {
                                handleKeyEvent(userId, nReset.getContent());
                            } else if ("ADD_FAVORITE_VOD".equals(nReset.getType())) {
                                handleAddFavoriteVod(userId, nReset.getContent());
                            } else if ("FAVORITE_VOD_CHANGED".equals(nReset.getType())) {
                                handleFavoriteVodChanged(userId, nReset.getContent());
                            } else if ("REMOVE_FAVORITE_VOD".equals(nReset.getType())) {
                                handleRemoveFavoriteVod(nReset.getContent());
                            } else if ("VOD_METADATA_REMOVED".equals(nReset.getType())) {
                                if (content != null) {
                                    handleRemoveKeyEvent(content.getFileId());
                                }
                            } else if ("YOU_ENTER_A_CIRCLE".equals(nReset.getType())) {
                                //加入家庭圈
                                mRestApiAccessor.syncDevicesList();
                                mRestApiAccessor.syncNemoKeyEvents();
                            } else if ("YOU_EXIT_A_CIRCLE".equals(nReset.getType())) {
                                //离开家庭圈
                                if (content != null) {
                                    // Leaving a circle deletes its data, album and notifications,
                                    // then refreshes the badge.
                                    this.mDatabaseAccessor.deleteNemoCircleData(content.getCircleid(), true);
                                    this.mDatabaseAccessor.deleteFamilyAlbumByNemoId(content.getNemoid());
                                    this.mDatabaseAccessor.deleteNotificationByDeviceId(content.getNemoid());
                                    updateBadge();
                                    isUpdateNemoCircles = true;
                                    isRemoveNemoCircle = true;
                                }
                            } else if ("NEMO_CIRCLE_CHANGE".equals(nReset.getType())) {
                                if (content != null) {
                                    handleNemoCircleChanged(content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                    isUpdateNemoCircles = true;
                                    isRemoveNemoCircle = true;
                                }
                            } else if ("NEMO_CHANGED".equals(nReset.getType())) {
                                //更改主机名称
                                if (content != null) {
                                    handleNemoNameChanged(content.getNemoName(), content.getNemoid());
                                    RxBus.get().post("NEMO_CHANGED", content);
                                    RxBus.get().post("UPDATE_CIRCLE_MEMBERS", RxNullArgs.Instance);
                                }
                            } else if ("NEMO_REQ".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    // Nemo requests mirror friend requests, with the requester
                                    // saved as requested by number.
                                    Notification nemoReq = NotificationFactory.createNemoRequest(this.mContext, nReset.getTimestamp(), content, userId, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(nemoReq);
                                    UserProfile userProfile = NotificationFactory.toRequesterProfile(content);
                                    this.mDatabaseAccessor.saveRequestedByNemoNumber(userProfile);
                                    title = nemoReq.getContent();

                                    chatBoxNotifications.add(nemoReq);
                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(nemoReq);
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                    RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    isNotification = true;
                                }

                            } else if ("NEMO_REQ_FINISHED".equals(nReset.getType())) {
                                if (content != null && !TextUtils.isEmpty(content.getMsgId())) {
                                    // Needs a logged-in user.
                                    long userIdByToken = this.mDatabaseAccessor.getLoginUser().getId();
                                    if (ConvertUtils.toLong(content.getRequester(), 0L) == userIdByToken) {// 我自己发送的NEMO请求完成
                                        Notification nemoReqFinished = NotificationFactory.createOwnNemoRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        nemoReqFinished.setReadStatus(0);
                                        this.mDatabaseAccessor.createOrUpdateNotification(nemoReqFinished);
                                        RxBus.get().post("NEMO_REQ_FINISHED", RxNullArgs.Instance);

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nemoReqFinished);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    } else { //别人的请求完成
                                        Notification nemoReqFinished = NotificationFactory.createNemoRequestFinished(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                        this.mDatabaseAccessor.createOrUpdateNotification(nemoReqFinished);
                                        this.mDatabaseAccessor.updateToFriend(nemoReqFinished.getRequesterUserId());

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nemoReqFinished);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    }
                                    isNotification = true;
                                }
                            } else if ("AUTHORITY_RULES_CHANGE".equals(nReset.getType())) {
                                LOGGER.severe("AUTHORITY_RULES_CHANGE#contentObject=" + content);
                                if (content != null) {
                                    boolean mIsUpdateMuteSelf = false;
                                    Iterable<CommunityRules> rules = content.getAuthorityRules();
                                    // Privacy rules are updated by member type; only a change to
                                    // the user's own entry flags a circle reload.
                                    if (content.getMemberType().equalsIgnoreCase("user")) {
                                        for (CommunityRules r : rules) {
                                            if (r.getAuthName().equalsIgnoreCase("PRIVACY")) {
                                                this.mDatabaseAccessor.updateUserNemoCirclePrivacyByDeviceId(content.getCircleofnemo(), content.getMemberId(), r.getAuthValue());
                                                if (content.getMemberId() == userId) {
                                                    mIsUpdateMuteSelf = true;
                                                }
                                            }
                                        }
                                    } else if (content.getMemberType().equalsIgnoreCase("nemo")) {
                                        for (CommunityRules r : rules) {
                                            if (r.getAuthName().equalsIgnoreCase("PRIVACY")) {
                                                this.mDatabaseAccessor.updateUserNemoCirclePrivacyByDeviceId(content.getCircleofnemo(), content.getMemberId(), r.getAuthValue());
                                            }
                                        }
                                    }
                                    if (mIsUpdateMuteSelf) {
                                        isUpdateNemoCircles = true;
                                    }
                                    RxBus.get().post("AUTHORITY_RULES_CHANGE", content);
                                }

                            } else if ("ADD_RECORD_TO_ALBUM".equals(nReset.getType())) {
                                if (content != null) {
                                    handleAddAlbumRecord(content);
                                }

                            } else if ("DELETE_RECORD_FROM_ALBUM".equals(nReset.getType())) {
                                if (content != null) {
                                    handleDeleteAlbumFromNemoByNotification(content);
                                }

                            } else if ("DELETE_ITEM_IN_ALBUM".equals(nReset.getType())) {
                                handleDeleteAlbumItemFromNotification(nReset.getContent());

                            } else if ("CHANGE_NEMO_CONFIG".equals(nReset.getType())) {
                                if (content != null) {
                                    handleChangeNemoConfig(content);
                                }

                            } else if ("USER_CONFIG_CHANGE".equals(nReset.getType())) {// 用户系统配置更改
                                if (content != null) {
                                    handleUserConfigChanged(content);
                                }
                            } else if ("FACE_CHANGE_NOTIFY".equals(nReset.getType())) {
                                RxBus.get().post("NOTIFY_FACE_CHANGE", RxNullArgs.Instance);
                            } else if ("FACE_REFERENCE_CHANGE".equals(nReset.getType())) {
                                RxBus.get().post("NOTIFY_FACE_CHANGE", RxNullArgs.Instance);
                            } else if ("NEMO_NETTOOL_ADVICE".equals(nReset.getType())) {
                                // nettool
                                if (content != null) {
                                    handleNemoNettoolAdvice(content);
                                }
                            } else if ("CAMERA_STATUS_NOTIFY".equals(nReset.getType())) {// 摄像头开关
                                if (content != null) {
                                    RxBus.get().post(new StatIncrease("chatbot_recevice_message_camera"));
                                    RemoteCameraStatus remoteCameraStatus = handleNemoCameraStatus(nReset.getContent());
                                    if (remoteCameraStatus != null) {

                                        if (CameraStatusManager.checkStatusChange(remoteCameraStatus.deviceId, remoteCameraStatus.isCameraDisabled())) {
                                            if (!ForegroundTracker.isForeground()) {
                                                final long realCmdTime = Math.abs(System.currentTimeMillis() - nReset.getTimestamp());
                                                // compares the delay with one minute; the result is not used
                                                int delayCompare = realCmdTime < 60000L ? -1 : realCmdTime == 60000L ? 0 : 1;
                                            }

                                            if (content.getCameraStatus() != 1) {
                                                RxBus.get().post(new StatIncrease("chatbot_camera_turn_off"));
                                            } else {
                                                RxBus.get().post(new StatIncrease("chatbot_camera_turn_on"));
                                            }
                                        }
                                        CameraStatusManager.saveStatus(remoteCameraStatus.deviceId, remoteCameraStatus.isCameraDisabled());
                                    }
                                }

                            } else if ("CONFIG_NOTIFY".equals(nReset.getType())) {
                                if (content != null) {
                                    handleUserConfigNotification(nReset.getContent());
                                }
                            } else if ("NEMO_SHOPPING_RESULT".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification shoppingResult = NotificationFactory.createShoppingResult(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(shoppingResult);

                                    sendChatBoxNotice(shoppingResult);
                                }

                            } else if ("PHOTO_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification photoMessage = NotificationFactory.createPhotoMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(photoMessage);

                                    sendChatBoxNotice(photoMessage);
                                }

                            } else if ("MEMBERS_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification membersMessage = NotificationFactory.createMembersMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(membersMessage);

                                    sendChatBoxNotice(membersMessage);
                                }
                            } else if ("KIDS_GUARD".equals(nReset.getType())) { // 儿童锁

                                if (content != null) {
                                    // Unlock (screenStatus 0) updates the existing lock message's
                                    // text and button in place. Lock shows a bar notice and stores
                                    // a new notification.
                                    Notification kidsGuard =
                                            NotificationFactory.createKidsGuard(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);

                                    // 开锁，更新当前消息，而非插入新消息
                                    if (content.getScreenStatus() == 0) {

                                        List<Notification.ChatBoxButton> list = new ArrayList<>();
                                        Notification.ChatBoxButton chatBoxButton = new Notification.ChatBoxButton();
                                        chatBoxButton.setTitle(mContext.getString(R.string.message_know));
                                        chatBoxButton.setImageResId(R.drawable.chatbot_know_selector);
                                        chatBoxButton.setEvent(9998);
                                        list.add(chatBoxButton);
                                        String btn = new Gson().toJson(list);
                                        mDatabaseAccessor.updateLockMsgData(kidsGuard.getDeviceId(), content.getMsg(), btn);

                                    } else {
                                        String content2 = this.mContext.getString(R.string.luck_system_prompt);
                                        sendNotificationBarMessage(new ToNotificationBar("KIDS_GUARD", content2));
                                        DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, content2, this.mDatabaseAccessor.getDeskTopBadgeCount());

                                        RxBus.get().post(new StatIncrease("chatbot_child_protection_remind_lock"));
                                        this.mDatabaseAccessor.createOrUpdateNotification(kidsGuard);

                                    }

                                    ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                    notificationArrayList.add(kidsGuard);
                                    // 更新聊天框
                                    RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);

                                    RxBus.get().post(new StatIncrease("chatbot_recevice_message_child_protection"));
                                }

                            } else if ("ACTIVITY_MESSAGE".equals(nReset.getType())) {
                                if (content != null) {
                                    Notification activityMessage = NotificationFactory.createActivityMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    this.mDatabaseAccessor.createOrUpdateNotification(activityMessage);

                                    sendChatBoxNotice(activityMessage);
                                }

                            } else if ("NOTIFY_NEMO_INSTALL_RESULT".equals(nReset.getType())) {
                                if (content != null) {
                                    NotificationFactory.createActivityMessage(this.mContext, nReset.getTimestamp(), content, this.mDatabaseAccessor);
                                    NotificationRest rest = nReset;
                                    RxBus.get().post("APP_MANAGER_INSTALL_NOTIFY", rest.getContent());
                                }
                            } else if ("NOTIFY_CALLED_MISSED_CALL".equals(nReset.getType())) {

                                // Missed calls from the same device on the same day merge: the
                                // earlier counts plus one, with the old notices deleted. Example:
                                // earlier counts 1 and 2 give 4. The time is shown only for a
                                // single call. App callers keep device id -1.
                                CallMiss callMiss = JsonUtil.fromJson(nReset.getContent(), CallMiss.class);
                                RxBus.get().post(new StatIncrease("incoming_call_miss"));
                                RxBus.get().post(new StatIncrease("misscall"));

                                long deviceId = -1;
                                if (!callMiss.callUri.endsWith("SOFT")) {
                                    UserDevice device = mDatabaseAccessor.getDeviceById(callMiss.getDeviceId());
                                    if (device != null) {
                                        deviceId = device.getId();
                                        callMiss.avatar = device.getAvatar();
                                    }
                                }
                                String missCallTitle;
                                long start, end;
                                DateTextFormatter formate = new DateTextFormatter(this.mContext);
                                long timestamp = callMiss.missTime;
                                long[] startAndEndTime = formate.getDayBounds(timestamp);
                                start = startAndEndTime[0];
                                end = startAndEndTime[1];

                                int callTimes = 1;
                                ArrayList<Notification> callNotifications = mDatabaseAccessor.getNotificationMissCall(deviceId, start, end);
                                if (callNotifications != null && callNotifications.size() != 0) {
                                    for (Notification missedCall : callNotifications) {
                                        callTimes += missedCall.getCallTimes();
                                    }
                                    this.mDatabaseAccessor.deleteNotificationMissCall(deviceId, start, end);
                                }
                                String times = "";
                                if (callTimes <= 1) {
                                    times = DF_HH_MM.format(callMiss.missTime);
                                }
                                String day = formate.formatDayLabel(callMiss.missTime);
                                if (callMiss.callUri.endsWith("SOFT")) {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_app, times, callMiss.displayName, String.valueOf(callTimes));
                                } else {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_nemo, times, callMiss.displayName, String.valueOf(callTimes));
                                }
                                // The caller id is the part of callUri before @.
                                notification = NotificationFactory.createMissedCall(deviceId, missCallTitle, Long.valueOf(callMiss.callUri.split("@")[0]), callMiss.displayName, callMiss.avatar, callMiss.callUri, callTimes, String.valueOf(callMiss.missTime), mDatabaseAccessor);
                                notification.setReadStatus(1);

                                this.mDatabaseAccessor.createOrUpdateNotification(notification);

                                sendChatBoxNotice(notification);

                                // miuiopen
                                if (!(Boolean) SharePreferencesUtils.getSharePreferences("missed_calls_xbot_miuiset", "missed_calls_xbot_miuiset_key", false)) {
                                    // The self-start tip is added only for one manufacturer while
                                    // the preference is unset.
                                    if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                        Notification miui = NotificationFactory.createTipMessage(deviceId, this.mContext.getResources().getString(R.string.muui_self_starting_str), "MISS_CALL_MIUI_OPEM_MESSAGE", System.currentTimeMillis(), this.mDatabaseAccessor);
                                        miui.setReadStatus(1);
                                        this.mDatabaseAccessor.createOrUpdateNotification(miui);

                                        sendChatBoxNotice(miui);
                                    }
                                }
                                // Pauses the handling thread for 1.5 s before the bar message.
                                Thread.sleep(1500);
                                sendNotificationBarMessage(new ToNotificationBar("ADD_RECORD_TO_ALBUM", missCallTitle));
                                DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, missCallTitle, this.mDatabaseAccessor.getDeskTopBadgeCount());

                            } else if ("NOTIFY_NEMOCIRCLE_CALL".equals(nReset.getType())) {//进行会话通话中的推送
                                L.i("NOTIFY_NEMOCIRCLE_CALL 111::::" + "NOTIFY_NEMOCIRCLE_CALL");
                                if (content != null) {

                                    // Builds avatar and type lists from online users, then nemos,
                                    // then the call device; callMode comes from the last online
                                    // user.
                                    CallNotificationContent.Callcontent callcontent = JsonUtil.fromJson(nReset.getContent(), CallNotificationContent.Callcontent.class);
                                    DateTextFormatter formate = new DateTextFormatter(this.mContext);

                                    String date = formate.formatDayLabel(callcontent.getCallTime());

                                    String time = formate.formatTime(callcontent.getCallTime());
                                    CallNotificationContent.Onlineusers[] onlineusers = callcontent.getOnlineUsers();
                                    String mAvatar = "";
                                    String mType = "";
                                    int callMode = 0;

                                    for (CallNotificationContent.Onlineusers online : onlineusers) {
                                        UserProfile userProfile = mDatabaseAccessor.getContactById(online.getId());
                                        if (userProfile != null && userProfile.getDisplayName() != null) {
                                            if (userProfile.getProfilePicture() == null) {
                                                mAvatar = mAvatar + "default" + ",";
                                                mType = mType + "0" + ",";
                                            } else {
                                                mAvatar = mAvatar + userProfile.getProfilePicture() + ",";
                                                mType = mType + "0" + ",";
                                            }
                                        }
                                        callMode = online.getCallMode();
                                    }
                                    SharedPreferences goHomePushData = ContextUtil.getContext().getSharedPreferences("go_home_push", 0);
                                    long xbotGoHomePushTime = goHomePushData.getLong("go_home_xbot_push_time", 0);
                                    long currentTime = System.currentTimeMillis() / 1000;
                                    // Throttles observer pushes. When the last online user's call
                                    // mode is 0, the call has not ended, and the previous recorded
                                    // push was under 300 s ago, this event is skipped. For
                                    // example, last push 1000 s and now 1250 s gives 250 < 300, so
                                    // it is skipped. Later events in the batch, the stored
                                    // timestamp update, replyACK() and sendNotificationsMessage()
                                    // still run.
                                    if (callMode == 0 && (currentTime - xbotGoHomePushTime < 300) && !callcontent.isEnd()) {
                                        continue;
                                    }
                                    SharedPreferences goHomePushData1 = ContextUtil.getContext().getSharedPreferences("go_home_push", 0);
                                    SharedPreferences.Editor mEditor = goHomePushData1.edit();
                                    mEditor.putLong("go_home_xbot_push_time", currentTime);
                                    mEditor.commit();
                                    for (long string : callcontent.getOnlineNemos()) {
                                        UserDevice userDevice = mDatabaseAccessor.getDeviceById(string);
                                        if (userDevice != null && userDevice.getDisplayName() != null) {
                                            if (userDevice.getAvatar() == null) {
                                                mAvatar = mAvatar + "default" + ",";
                                                mType = mType + userDevice.getDeviceType() + ",";
                                            } else {
                                                mAvatar = mAvatar + userDevice.getAvatar() + ",";
                                                mType = mType + userDevice.getDeviceType() + ",";
                                            }
                                        }
                                    }

                                    String strType = "";
                                    String callTitle = "";
                                    UserProfile mUserPfoffile = mDatabaseAccessor.getContactById(callcontent.getUserIds()[0]);
                                    UserDevice userDevice = mDatabaseAccessor.getDeviceById(callcontent.getDeviceId());
                                    if (userDevice != null) {
                                        if (userDevice.getAvatar() == null) {
                                            mAvatar = mAvatar + "default" + ",";
                                            mType = mType + "1" + ",";
                                        } else {
                                            mAvatar = mAvatar + userDevice.getAvatar() + ",";
                                            mType = mType + "1" + ",";
                                        }
                                    }
                                    // The title and type depend on the end flag and the mode, and
                                    // each is counted in preferences and stats. Calls not from
                                    // today get a suffix.
                                    if (callcontent.isEnd()) {
                                        if (callMode == 0 && mUserPfoffile != null) {//旁听中
                                            strType = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH";
                                            callTitle = mContext.getResources().getString(R.string.in_observer_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), "1");
                                            SharedPreferencesUtil util =
                                                    new SharedPreferencesUtil();
                                            util.init(mContext);
                                            util.putInt2("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH", util.getInt("NOTIFY_OBSERVER_NEMOCIRCLE_CALL_FINISH", 0) + 1).apply();
                                            RxBus.get().post(new StatIncrease("receive_observe_end_count"));
                                        } else {//通话中
                                            if (mUserPfoffile != null) {
                                                strType = "NOTIFY_NEMOCIRCLE_CALL_FINISH";
                                                callTitle = mContext.getResources().getString(R.string.in_call_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), "1");
                                                SharedPreferencesUtil util =
                                                        new SharedPreferencesUtil();
                                                util.init(mContext);
                                                util.putInt2("NOTIFY_NEMOCIRCLE_CALL_FINISH", util.getInt("NOTIFY_NEMOCIRCLE_CALL_FINISH", 0) + 1).apply();
                                                RxBus.get().post(new StatIncrease("receive_call_end_count"));
                                            }

                                        }
                                    } else {
                                        if (callMode == 0 && mUserPfoffile != null) {//旁听中
                                            strType = "NOTIFY_OBSERVER_NEMOCIRCLE_CALL";
                                            callTitle = mContext.getResources().getString(R.string.in_observer_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName());
                                            SharedPreferencesUtil util =
                                                    new SharedPreferencesUtil();
                                            util.init(mContext);
                                            util.putInt2("NOTIFY_OBSERVER_NEMOCIRCLE_CALL", util.getInt("NOTIFY_OBSERVER_NEMOCIRCLE_CALL", 0) + 1).apply();
                                            RxBus.get().post(new StatIncrease("receive_observing"));
                                        } else {//通话中
                                            if (mUserPfoffile != null) {
                                                strType = "NOTIFY_NEMOCIRCLE_CALL";
                                                callTitle = mContext.getResources().getString(R.string.in_call_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName());
                                                SharedPreferencesUtil util =
                                                        new SharedPreferencesUtil();
                                                util.init(mContext);
                                                util.putInt2("NOTIFY_NEMOCIRCLE_CALL", util.getInt("NOTIFY_NEMOCIRCLE_CALL", 0) + 1).apply();
                                                RxBus.get().post(new StatIncrease("receive_calling"));
                                            }

                                        }
                                    }
                                    String str = "";
                                    if (!mContext.getResources().getString(R.string.vod_list_item_today).equals(date)) {
                                        callTitle = callTitle + mContext.getResources().getString(R.string.in_call_always);
                                        str = mContext.getResources().getString(R.string.in_call_always);
                                    }
                                    // Looks up same-day notices of this type for the nemo and the
                                    // first online user.
                                    long[] startAndEndTime = formate.getDayBounds(callcontent.getCallTime());
                                    //查询历史通话记录
                                    ArrayList<Notification> notifications = mDatabaseAccessor.getNotificationNemoCircle(callcontent.getNemoDeviceId(), startAndEndTime[0], startAndEndTime[1], strType, callcontent.getOnlineUsers()[0].getId());
                                    // A null result shows the notice without storing it. An empty
                                    // result drops unread notices of the same kind and creates
                                    // one. Otherwise the first result is updated.
                                    if (null == notifications) { //处理异常
                                        sendChatBoxNotice(NotificationFactory.createCircleCall(callcontent.getNemoDeviceId(), callTitle, mAvatar, mType, callcontent.getCallTime(), strType, mDatabaseAccessor));
                                    } else if (notifications.size() == 0) {
                                        //历史通话为空时,插入数据库
                                        LOGGER.info("notification size is zero");
                                        if (callMode == 0) {//旁听中
                                            mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_OBSERVER_NEMOCIRCLE_CALL");
                                        } else {//通话中
                                            mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_NEMOCIRCLE_CALL");
                                        }
                                        Notification circleCall = NotificationFactory.createCircleCall(callcontent.getNemoDeviceId(), callTitle, mAvatar, mType, callcontent.getCallTime(), strType, mDatabaseAccessor);
                                        for (CallNotificationContent.Onlineusers online : callcontent.getOnlineUsers()) {
                                            LOGGER.info("set online user id");
                                            circleCall.setRequesterId(online.getId());
                                        }
                                        this.mDatabaseAccessor.createOrUpdateNotification(circleCall);

                                        sendChatBoxNotice(circleCall);
                                    } else {// 查询出来的通话记录不为空时,只更新第一条
                                        Notification nmTmp = notifications.get(0);

                                        // The count grows on each event, and a finished call with
                                        // a count above 1 drops the time.
                                        if (callcontent.isEnd()) {
                                            nmTmp.setCallTimes(nmTmp.getCallTimes() + 1);
                                            if (nmTmp.getCallTimes() > 1) {
                                                time = "";
                                            }
                                            LOGGER.info("callNotification is end ----");
                                            if (callMode == 0 && mUserPfoffile != null) {
                                                LOGGER.info("callNotification is end ---- 000");
                                                nmTmp.setTitle(mContext.getResources().getString(R.string.in_observer_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), String.valueOf(nmTmp.getCallTimes())) + str);
                                                mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_OBSERVER_NEMOCIRCLE_CALL");
                                            } else {//通话中
                                                LOGGER.info("callNotification is end ---- 0001111");
                                                if (mUserPfoffile != null) {
                                                    nmTmp.setTitle(mContext.getResources().getString(R.string.in_call_notification_finish, date + time, mUserPfoffile.getDisplayName(), userDevice.getDisplayName(), String.valueOf(nmTmp.getCallTimes())) + str);
                                                    mDatabaseAccessor.delNotificationLookNotRead(callcontent.getNemoDeviceId(), "NOTIFY_NEMOCIRCLE_CALL");
                                                }

                                            }
                                        } else {
                                            nmTmp.setCallTimes(nmTmp.getCallTimes() + 1);
                                            if (callMode == 0 && mUserPfoffile != null) {//旁听中
                                                nmTmp.setTitle(mContext.getResources().getString(R.string.in_observer_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName()));
                                            } else {//通话中
                                                if (mUserPfoffile != null) {
                                                    nmTmp.setTitle(mContext.getResources().getString(R.string.in_call_notification_new, mUserPfoffile.getDisplayName(), userDevice.getDisplayName()));
                                                }

                                            }
                                        }
                                        nmTmp.setType(strType);
                                        nmTmp.setReadStatus(0);
                                        nmTmp.setTimestamp(callcontent.getCallTime());
                                        CallNotificationContent.Onlineusers[] onlineusers_ = callcontent.getOnlineUsers();
                                        for (CallNotificationContent.Onlineusers online : onlineusers_) {
                                            nmTmp.setRequesterId(online.getId());
                                        }
                                        this.mDatabaseAccessor.createOrUpdateNotification(nmTmp);

                                        ArrayList<Notification> notificationArrayList = new ArrayList<>();
                                        notificationArrayList.add(nmTmp);
                                        RxBus.get().post("CHATBOX_MAIN_NOTICE", notificationArrayList);//更新chatbox主界面
                                        RxBus.get().post("main_switch_in_device", notificationArrayList);
                                    }
                                }
                            } else if ("NOTIFY_CALLED_MISSED_CALL".equals(nReset.getType())) {

                                CallMiss callMiss = JsonUtil.fromJson(nReset.getContent(), CallMiss.class);
                                RxBus.get().post(new StatIncrease("incoming_call_miss"));
                                RxBus.get().post(new StatIncrease("misscall"));

                                long deviceId = -1;
                                boolean isIn = true;
                                if (!callMiss.callUri.endsWith("SOFT")) {
                                    deviceId = callMiss.getDeviceId();
                                }
                                if (deviceId != -1) {
                                    List<UserDevice> devices = mDatabaseAccessor.getDevicesForDeviceList();
                                    if (devices == null || devices.isEmpty()) {
                                        deviceId = -1;
                                    } else {
                                        for (UserDevice d : devices) {
                                            if ((d.getId()) == deviceId) {
                                                isIn = true;
                                                callMiss.avatar = d.getAvatar();
                                                break;
                                            } else {
                                                isIn = false;
                                            }
                                        }
                                        if (!isIn) {
                                            deviceId = -1;
                                        }
                                    }
                                }
                                String missCallTitle;
                                long start, end;
                                DateTextFormatter formate = new DateTextFormatter(this.mContext);
                                long timestamp = callMiss.missTime;
                                long[] startAndEndTime = formate.getDayBounds(timestamp);
                                start = startAndEndTime[0];
                                end = startAndEndTime[1];

                                int callTimes = 1;
                                ArrayList<Notification> callNotifications = mDatabaseAccessor.getNotificationMissCall(deviceId, start, end);
                                if (callNotifications != null && callNotifications.size() != 0) {
                                    for (Notification missedCall : callNotifications) {
                                        callTimes += missedCall.getCallTimes();
                                    }
                                    this.mDatabaseAccessor.deleteNotificationMissCall(deviceId, start, end);
                                }
                                String times = "";
                                if (callTimes <= 1) {
                                    times = DF_HH_MM.format(callMiss.missTime);
                                }
                                String day = formate.formatDayLabel(callMiss.missTime);
                                if (callMiss.callUri.endsWith("SOFT")) {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_app, times, callMiss.displayName, String.valueOf(callTimes));
                                } else {
                                    missCallTitle = day + this.mContext.getResources().getString(R.string.call_miss_from_nemo, times, callMiss.displayName, String.valueOf(callTimes));
                                }
                                notification = NotificationFactory.createMissedCall(deviceId, missCallTitle, Long.valueOf(callMiss.callUri.split("@")[0]), callMiss.displayName, callMiss.avatar, callMiss.callUri, callTimes, String.valueOf(callMiss.missTime), mDatabaseAccessor);
                                notification.setReadStatus(1);
                                this.mDatabaseAccessor.createOrUpdateNotification(notification);
                            }

                            // Titles also go to the notification bar on the listed models of one
                            // manufacturer.
                            if (!TextUtils.isEmpty(title) && android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                                if (Build.MODEL.startsWith("MI 3")
                                        || Build.MODEL.startsWith("MI 4")
                                        || Build.MODEL.startsWith("HM NOTE")) {
                                    DeskTopNotifyUtil.sendToXiaomiNotificationBar(this.mContext, title, mDatabaseAccessor.getDeskTopBadgeCount());
                                }
                            }
                        }
                    }

                    // Holds the last missed call built in this batch, which is sent again as
                    // unread with show time 0.
                    if (notification != null) {
                        notification.setShowTime(0);
                        notification.setReadStatus(0);
                        sendChatBoxNotice(notification);
                    }
                    // 更新DB内最新变更时间
                    this.mDatabaseAccessor.updateLastNotifTime(lastRealNotifTimestamp);

                    // 通知更新相应内容
                    if (isUpdateDeviceList) {
                        this.mRestApiAccessor.syncDevicesList();
                    }
                    // Finished friend or member requests resync contacts; removals or circle
                    // updates ask for a reload and resync devices.
                    if (isFriendRequestFinished
                            || isMemberRequestFinished) {
                        this.mRestApiAccessor.syncContact();
                    }
                    if (isDeviceRemoved
                            || isFriendRemoved
                            || isUpdateNemoCircles) {
                        sendMessage(Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE, 200, null);
                        this.mRestApiAccessor.syncDevicesList();
                    }
                    // Debounced by 1 s.
                    if (isRecordingFileReady) {
                        delayRealNotifHandler.removeCallbacks(delayRecordingFile);
                        delayRealNotifHandler.postDelayed(delayRecordingFile, 1 * 1000L);
                    }
                    if (isViewStatUpdateFav) {
                        delayRealNotifHandler.removeCallbacks(delayKeyEven);
                        delayRealNotifHandler.postDelayed(delayKeyEven, 1 * 1000L);
                    }
                    if (isRemoveNemoCircle) {
                        sendMessage(Msg.Business.BS_NEMO_CIRCLE_LOADED, null);
                    }

                    if (isNotification) {
                        // Sends notifications that have content to the bar; empty ones are only
                        // logged.
                        if (chatBoxNotifications != null && chatBoxNotifications.size() > 0) {
                            List<ToNotificationBar> messages = new ArrayList<>();
                            for (Notification n : chatBoxNotifications) {
                                if (n != null && !n.getContent().isEmpty()) {
                                    messages.add(new ToNotificationBar(n.getType(), n.getContent(), n.getRequesteeNemoCircleName(),
                                            n.getRequesteeNemoDeviceId(), "com.eldeza.xiaodu.intent.nemo.main.activity"));
                                } else {
                                    LOGGER.info("Notification is null or n.getContent.isEmpty:" + n);
                                }
                            }
                            this.sendNotificationBarMessage(messages);
                        }
                        if (chatBoxNotifications != null) {
                            chatBoxNotifications.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the rest of the batch, but the ACK and refresh below still run.
            e.printStackTrace();
            L.e("sql error", e);
        }
        // 发送确认
        replyACK();
        sendNotificationsMessage(null);
    }

    
    @Subscribe(tags = @Tag("global_enter_background"))
    public void onRxEnterForegroundBackground(Boolean isBackground) {
        // Going to the background starts one lookup; returning to the foreground cancels the
        // timer, leaving the next lookup to triggleLBSIfNeed or a later callback.
        LOGGER.info("LBS："+"onRxEnterForegroundBackground "+ isBackground);
        if (isBackground) {
            requestBalanceServer(mLBSCallback);
            LOGGER.info("LBS："+"onRxEnterForegroundBackground request balance server");
        }else synchronized (this) {
            if (mLBSTimer != null) {
                mLBSTimer.cancel();
                mLBSTimer = null;
                LOGGER.info("LBS："+"onRxEnterForegroundBackground cancel lbs timer");
            }
        }
    }
    
    /** Cancels the pending balance-server lookup; the module's destroy calls it. */
    public synchronized void cancelLBSTimer() {
        if (mLBSTimer != null) {
            mLBSTimer.cancel();
            mLBSTimer = null;
        }
    }

    public void operateRemoteControlPanel(long time){
        mRestApiAccessor.operateRemoteControlPanel(time);
    }
    
    /**
     * 发送重置密码的激活码
     * 
     * @param msg
     */
    public void sendAVCodeRestPWD(Message msg) {

        // Reads phoneNumber, deviceSn and channel.
        String phoneNumber = msg.getData().getString("phoneNumber");

        String deviceSn = msg.getData().getString("deviceSn");
        
        String channel = msg.getData().getString("channel");

        mRestApiAccessor.sendActivationCodeForResetPwd(phoneNumber, deviceSn, channel);

    }
    
    /**
     * 发送激活码
     * 
     * @param msg
     */
    public void sendActivationCode(Message msg) {

        String phoneNumber = msg.getData().getString("phoneNumber");

        String deviceSn = msg.getData().getString("deviceSn");
        
        String channel = msg.getData().getString("channel");

        mRestApiAccessor.sendActivationCode(phoneNumber, deviceSn, channel);

    }
    
    /**
     * Stores the notice, then posts a copy of all read-status-0 notifications for its device to
     * chat-box listeners and counts a stat. Callers that already stored it store it again here.
     */
    public void sendChatBoxNotice(Notification notification){
        mDatabaseAccessor.createOrUpdateNotification(notification);
        List<Notification> lsNotifications = mDatabaseAccessor.getNotificationByReadStatus(notification.getDeviceId(), 0);
        List<Notification> noticeInfo = new ArrayList<Notification>();
        noticeInfo.addAll(lsNotifications);
        RxBus.get().post("CHATBOX_MAIN_NOTICE",noticeInfo);
        RxBus.get().post("main_switch_in_device", noticeInfo);
        RxBus.get().post(new StatIncrease("chatbot_recevice_message"));
        LOGGER.info("sendChatBoxNotice:"+notification.getType()+"  id:"+notification.getId());
    }
    
    
    
    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param arg1
     * @param arg2
     * @param obj
     */
    @Override
    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        // Reuses a pooled Message, which the container then takes over.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        sendMessage2Activity(msg);
    }
    
    public void sendMessage(int what, int arg1, int arg2, Object obj, Bundle bundle){
        // A null bundle keeps the Message's empty bundle.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if(bundle != null){
            msg.setData(bundle);
        }
        sendMessage2Activity(msg);
    }

    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param arg1
     * @param obj
     */
    @Override
    public void sendMessage(int what, int arg1, Object obj) {
        // arg2 defaults to 0.
        sendMessage(what, arg1, 0, obj);

    }

    /**
     * 向前端发送指令
     * 
     * @param what 命令字
     * @param obj
     */
    @Override
    public void sendMessage(int what, Object obj) {
        // arg1 and arg2 default to 0.
        sendMessage(what, 0, 0, obj);

    }

    /**
     * 向前端发送指令
     * 
     * @param msg
     */
    public void sendMessage2Activity(Message msg) {
        // The proxy module owns the Message after this call.
        mContainer.sendMessage(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE, msg);
    }

    
    /**
     * 设置handler
     * 
     * @param handler
     */
    void setHandler(Handler handler) {
        // Starts the CDR check loop immediately; calling this again re-arms a single check.
        this.handler = handler;
        handleAppCdrCheck();
    }
    
    /**
     * 发送生日
     * 
     * @param msg
     */
    public void updateBirthday(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        long birthday = msg.getData().getLong("birthday");
        mRestApiAccessor.updateBirthday(nemoId, birthday);
    }

    public void updateNemoCircle(Message msg) {
        long nemoId = msg.getData().getLong("nemoId");
        String nemoCircleData = msg.getData().getString("nemoCircleData");
        mRestApiAccessor.updateNemoCircle(nemoId, nemoCircleData);
    }
    
    /**
     * Marks all notifications read and sends a refresh.
     */
    public void updateNotifsToHasRead(){
        mDatabaseAccessor.updateNotifsToHasRead();
        sendNotificationsMessage(null);
    }
    
    public void updateNotifsToHasReadByDeviceId(long deviceId){
        mDatabaseAccessor.updateNotifsToHasReadByDeviceId(deviceId);
        sendNotificationsMessage(null);
    }
    
    public void updateUserKickedOutPrompt(String open){
        mDatabaseAccessor.updateUserKickedOutPrompt(open);
    }
    
    /**
     * 保存通知，并向前端发送 4004 消息
     * @param item
     */
    public void updateNotificationToHasFinished(Notification item) {
        // Stores the notification, then sends a refresh carrying only the code.
        getDbAccessor().createOrUpdateNotification(item);
        Message msg = Message.obtain();
        msg.obj = null;
        msg.what = Msg.Business.BS_REAL_NOTIFICATION;
        sendMessage2Activity(msg);
    }
    
    /**
     * 发送推送通知 token，附带当前版本号
     *
     * @param nemoId
     * @param token
     * @param uuid
     */
    public void sendPushNotificationToken(Long nemoId, String token, String uuid) {

        // Adds this build's version name.
        LOGGER.info("token send = " + token);
        String version = VersionUtil.getVersionName(mContext);
        LOGGER.info("token send version = " + version);

        sendPushNotificationToken(token, nemoId, uuid, version);
    }
}
