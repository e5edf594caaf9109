/*
 * Application subclass that keeps onCreate light and moves the heavy SDK setup into initApp, which
 * runs at most once per process when it is called. initApp splits its work by process name. Only
 * the com.eldeza.xiaodu process binds the Nemo service and sets up logging, the image and avatar
 * loaders, HTTP headers, statistics, lifecycle callbacks and account sharing. Any process that
 * calls initApp also sets up RTC stats, crash reporting, OAuth, the shop SDK and the notification
 * channel. The initialized flag is shared with onTerminate, which releases resources only if
 * initApp ran in the main process.
 */
package com.valvirex.vulture.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.log.LogSettings;
import android.os.Build;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.utils.DeviceInfoCollector;
import android.utils.LogUtils;
import android.utils.ProcessUtils;
import android.utils.ResourceIds;
import android.utils.RestartHandler;
import android.utils.Signature;
import android.utils.VersionUtil;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;

import com.valvirex.android.dialog.GlobalDialogManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.rest.model.LoginInfoUtil;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.SdkLogger;
import com.valvirex.shared.CodecType;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.DragoonAppInterface;
import com.valvirex.vulture.activity.business.dueroauth.DuerOauthUtil;
import com.valvirex.vulture.activity.business.message.model.MessageModel;
import com.valvirex.vulture.db.helper.DBManager;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.HttpHeaderUtil;
import com.valvirex.vulture.utils.NewFeatureUtils;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiAccountManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.obvovik.NemoSdk;
import com.youzan.androidsdk.YouzanPreloader;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Logger;

import net.http.client.HttpRequest;
import vulture.module.call.sdk.stat.RtcStatSdk;

public class MobileApplication extends Application implements DragoonAppInterface {
    static Logger logger = Logger.getLogger("MobileApplication");
    /**
     * Set only in the main-process branch of initApp, and released in onTerminate under the same
     * process check.
     */
    private ImageLoader serviceManager ;
    /**
     * The avatar loader, which is also created only in the main-process branch of initApp.
     */
    private AvatarLoader sdkManager;
    public String appName;
    public String versionName;
    /**
     * Makes initApp run at most once per process; onTerminate also reads it to know whether
     * anything was created.
     */
    private boolean initialized = false;
    static Activity  currentActivity;

    public static Activity currentActivity() {
        return currentActivity;
    }

    /**
     * Restricting the intent to this package makes it explicit, which Android requires for service
     * intents from API 21. BIND_AUTO_CREATE creates the service if needed, and starting it as well
     * keeps it running after the connection is unbound.
     */
    final void bindNemoService() {
        Intent serviceIntent = new Intent(IntentActions.Service.getNemoService());
        serviceIntent.setPackage(getPackageName());
        bindService(serviceIntent, new AidlServiceConnection(this), Context.BIND_AUTO_CREATE);
        startService(serviceIntent);
    }


    /**
     * Needs API 26, which initApp checks before calling. Registering an existing channel id again
     * does not create a second channel.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel2(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline, whose contents end in NUL padding. trim()
     * removes every char up to U+0020, so it strips those NULs. Any error is printed and gives
     * null, which initBugly treats as the main process.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    private void registerLifecycleCallbacks() {
       ActivityLifecycleCallbacks logger = new ActivityLifecycleLogger(this);
        registerActivityLifecycleCallbacks(logger);
    }

    /**
     * Crash uploads are allowed only from the process named after the package, or when the name
     * could not be read. For example, a process named com.eldeza.xiaodu:remote gets
     * setUploadProcess(false).
     */
    private void initBugly() {
        Context context = getApplicationContext();

        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        if (CommonConfig.isFamilyProduct()) {
        }

        String buglyAppId;
        // The family product and the default product report under different crash-report app ids.
        if (CommonConfig.isFamilyProduct()) {
            buglyAppId = "YOUR_BUGLY_FAMILY_APP_ID";
        } else {
            buglyAppId = "YOUR_BUGLY_APP_ID";
        }

        CrashReport.initCrashReport(context, buglyAppId, false, strategy);
        Log.i(MobileApplication.class.getSimpleName(), "versionAffiliation=2"
                + ">>initBugly#bugly_app_id=" + buglyAppId);
    }

    /**
     * Sets static client versions and headers on HttpRequest, so they apply to requests made after
     * this call in this process.
     */
    private void setHttpHeaders() {
        // Set default parameters for HTTP requests
        HttpRequest.setClientVersions(Integer.toString(11804), Integer.toString(4959));
        HttpRequest.addHeader("n-app-info", HttpHeaderUtil.getAppInfo());

        // Set user-agent
        HttpRequest.addHeader("User-Agent", HttpHeaderUtil.getUserAgent());
    }

    /**
     * MultiDex.install runs here, before onCreate, so that on pre-21 devices classes in secondary
     * dex files can be loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    /**
     * Later calls return at once because of the initialized flag.
     */
    public void initApp() {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i(MobileApplication.class.getSimpleName(), "initApp");

        int pId = android.os.Process.myPid();

        String processName = ProcessUtils.getProcessName(this, pId);
        logger.info("App Restart " + processName + " BuildType: release APPLICATION_ID:com.eldeza.xiaodu");
        //init rtc sdk
        RtcStatSdk.init(this);

        // Only the main app process sets up UI, logging, loaders and login. Other processes skip
        // straight to the shared setup after this block.
        if (processName.equals("com.eldeza.xiaodu")) {
            GlobalDialogManager.setCurrentContext(this);

            bindNemoService();
            NemoSdk.initNativeLibraries();
            ResourceIds.initialize(getApplicationContext());
            // LogSettings is configured and SdkLogger is installed as the L implementation before
            // the start banner below, so that banner is written through SdkLogger.
            LogSettings.init((CommonConfig.isFamilyProduct() ? ".vulture." : ".vulture_xiaodu.") + "release",
                    "com.valvirex.android.log", "vulture_logcat.log", "vulture.zip");
            String appVersion = VersionUtil.getVersionName(getApplicationContext());
            SdkLogger.getInstance().init(appVersion);
            L.setLogImpl(this, SdkLogger.getInstance());
            LogUtils.initializeLogging(this);
            // Every message dispatched on the main looper is reported to HandlerTraceLogger, which
            // gets one line before the message is handled and one after.
            Looper.getMainLooper().setMessageLogging(new HandlerTraceLogger(this));
            L.i("-------------------------");
            L.i("This is a brand new start, pId: " + pId + " pName: " + ProcessUtils.getProcessName(this, pId));
            serviceManager = ImageLoader.getInstance();
            serviceManager.init(getApplicationContext());
            MessageModel.initCacheDir(getApplicationContext());
            sdkManager = AvatarLoader.getInstance();
            sdkManager.init(getApplicationContext());
            Signature.init(getPackageResourcePath());
            RestartHandler.init(getApplicationContext());
            // The display density is given to AlertUtil before its init call.
            AlertUtil.setScaleFactor(getResources().getDisplayMetrics().density);
            AlertUtil.init(getApplicationContext());
            LoginInfoUtil.init(getApplicationContext());
            DeviceInfoCollector.collectInfo(getApplicationContext());

            setHttpHeaders();
            NewFeatureUtils.checkPostAppUpgrade(getApplicationContext());
            initStatService();
            registerLifecycleCallbacks();

            // Set PassportShareListener
            SapiAccountManager.registerReceiveShareListener(new PassportShareListener(this));
            // BdussSDKUtils is initialized before web2NativeLogin uses it.
            BdussSDKUtils.init(this);
            BdussSDKUtils.web2NativeLogin();
        }
        // From here on, setup runs in every process that calls initApp, not only the main one.
        initBugly();
        DuerOauthUtil.init(this);



        YouzanSDK.init(this, "YOUR_YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());
        YouzanPreloader.preloadHtml(this, "https://shop.example/home");

        // The package version name is set on HttpRequest in every process, while setHttpHeaders
        // runs only in the main one.
        HttpRequest.setAppVersion(VersionUtil.getVersionName(this));

        // NotificationChannel exists only from API 26, so older devices skip creating the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("fore_service", "\u524d\u53f0\u670d\u52a1", NotificationManager.IMPORTANCE_HIGH);
        }

    }

    /**
     * The stats app key differs between the family and default products, and debug output is
     * turned off before the service starts.
     */
    public void initStatService() {
        if (CommonConfig.isFamilyProduct()) {
            StatService.setAppKey("YOUR_FAMILY_STAT_APP_KEY");
        } else {
            StatService.setAppKey("YOUR_STAT_APP_KEY");
        }
        StatService.setDebugOn(false);
        StatService.start(this);
    }


    /**
     * Both DragoonAppInterface answers are constants: the SVC codec and the SOFT device type.
     */
    @Override
    public CodecType getCodecType() {
        return CodecType.SVC;
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.SOFT;
    }

    /**
     * Only the preference store and the static context are set here, so they are ready in every
     * process before any activity runs or initApp is called.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        PreferenceStore.INSTANCE.init(getApplicationContext());
        ContextUtil.setContext(this);

    }

    /**
     * Per Android's documentation, this callback runs only in emulated process environments and
     * not on production devices.
     */
    @Override
    public void onTerminate() {
        String processName = ProcessUtils.getProcessName(this, android.os.Process.myPid());

        // Nothing was created before initApp, which waits for the privacy consent.
        if (initialized && processName.equals("com.eldeza.xiaodu")) {
            DBManager.release();
            // serviceManager is non-null only after the main-process branch of initApp, which the
            // condition above checks.
            serviceManager.release();
        }
        super.onTerminate();
    }
}
