/*
 * Runs the home screen: it shows one device page at a time, keeps the user's device list, and
 * drives the first-use guides, operation pop-ups, tab selection and account binding for devices.
 * onCreate builds the views and registers this object on RxBus. Work that needs the call service
 * waits for onViewAndServiceReady, which reads the current profile and last login, starts
 * LoadDevicesTask and checks for an operation layer. Switching devices goes through
 * addFragmentByDevice, which replaces the page in main_pager and updates the title, tabs and
 * CurrentDeviceHolder. Devices whose account is invalid wait in devicesNeedToken, which
 * handleUnBindDevices and bindNextDevice drain one device at a time through BdussManager and its
 * onSuccess, onFailure and onOldProcess callbacks.
 */
package com.valvirex.vulture.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.log.L;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.aidl.INemoCallService;

import com.valvirex.android.activity.base.widget.SpeakerStateListener;
import com.valvirex.android.activity.base.widget.VolumeController;
import com.valvirex.android.daemon.DaemonService;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.NotificationGuideDialogUtil;
import com.valvirex.android.dialog.XiaomiAutoStartGuide;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.json.ConfigNemoPosition;
import com.valvirex.android.rest.model.json.LoginRespExtend;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.ChildUserAgreementUtils;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.LocalBitmapLoader;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.SharedPreferencesUtil;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.activity.business.BindDuerAccountActivity;
import com.valvirex.vulture.activity.business.NemoNotificationDetailActivity;
import com.valvirex.vulture.activity.business.NotificationDetailActivity;
import com.valvirex.vulture.activity.business.actions.AddNemoActivity;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.valvirex.vulture.activity.business.dialog.LayerOperationPromptDialog;
import com.valvirex.vulture.activity.guide.GuideActivity;
import com.valvirex.vulture.activity.guide.SecondGuideActivity;
import com.valvirex.vulture.activity.main.ChatboxView;
import com.valvirex.vulture.activity.main.FamilyPageFragment;
import com.valvirex.vulture.activity.main.MainTitleBarFragment;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.business.BaiduLocationManager;
import com.valvirex.vulture.business.bduss.BdussManager;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.UpgradeUtil;
import com.valvirex.vulture.view.HomeCallback;
import com.valvirex.vulture.view.HomeViewGroup;
import com.valvirex.vulture.view.bridgeWebView.NemoBridgeWebView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.bugly.crashreport.CrashReport;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import net.http.HttpClient;
import net.http.request.PostRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as the callback target for the operation-layer dialog, the volume controller's speaker
 * state, the home view group and BdussManager. Most of its outside input also arrives through the
 * RxBus subscriber methods and onMessage.
 */
public class Main2Activity extends BaseActivity implements LayerOperationPromptDialog.ActionListener, SpeakerStateListener, HomeCallback, BdussManager.BdussHandler {

    public static final String EXTRA_DATA = "m_data";
    /**
     * The intent extra read at the end of onCreate. When it is true, the download dialog opens as
     * soon as the activity is created.
     */
    public static final String EXTRA_SHOW_DOWNLOAD_XIAODU_DIALOG = "SHOW_DOWNLOAD_XIAODU_DIALOG";
    public static final int REQUEST_CODE = 99;
    /**
     * java.util.logging logger used for trace output along the guide, device and binding paths.
     */
    Logger logger = Logger.getLogger("Main2Activity");
    private android.utils.image.ImageLoader imageLoader;

    HomeViewGroup homeViewGroup;
    MainTitleBarFragment titleBarFragment;
    FamilyPageFragment familyPageFragment;
    UserDevice currentDevice;
    AsyncTask<Void, Void, List<UserDevice>> loadDevicesTask;
    UpgradeUtil upgradeUtil;
    ActivityMessenger activityMessenger;
    /**
     * Starts empty and is never null in this class. The bind, config and guide paths read it, and
     * several of them schedule a delayed refresh only when it holds more than one device.
     */
    List<UserDevice> deviceList = new ArrayList<>();
    private VolumeController volumeController;

    /**
     * The last operation layer fetched from the service. If a later fetch throws, the previous
     * value stays in place.
     */
    private LayerOperation layerOperation = null;
    private LayerOperationPromptDialog layerOperationDialog = null;
    private ViewGroup nemoContainer;

    private View xiaoyuNoSupportView;
    RelativeLayout parentLayout;
    /**
     * Created while the activity is constructed, so the runnables posted here run on the main
     * thread.
     */
    private Handler handler = new Handler();

    private RelativeLayout emptyLayout;

    private View blackMask;

    /**
     * Guide
     */
    boolean needFirstGuide = false;
    /**
     * Set by isNeedToSecondGuide and cleared when the second guide returns with request code
     * 10011.
     */
    boolean needSecondGuide = false;
    /**
     * Set by isNeedToNewUserGuide and cleared by handleNewUserGuide.
     */
    boolean needNewUserGuide = false;
    UserProfile userProfile;
    ChatboxView chatboxView;

    private SharedPreferencesUtil sharedPreferencesUtil;
    private BdussManager bdussManager;

    private String requesterCircleName;

    private LoginResponse loginResponse;
    private View tabLayout;
    private View skillTab, mallTab, vipTab, familyTab, discoverTab;

    /**
     * Read from the launching intent in onCreate, with -1 when the extra is absent.
     */
    long requesterDeviceId;
    boolean pendingFlag = false;
    /**
     * The link id handled most recently, so a repeated id does not post thirdPushRunnable a second
     * time.
     */
    String lastLinkId;
    /**
     * Posted one second after checkThirdPushUrlLinkId sees a new link id.
     */
    private Runnable thirdPushRunnable = new MainDelayCallRunnable(this);

    /**
     * Queue of devices whose account must be bound again. addPendingDevice keeps at most one entry
     * per id, and bindNextDevice always works on the head entry.
     */
    private final List<UserDevice> devicesNeedToken = new ArrayList<>();
    /**
     * The device handed to BdussManager by bindNextDevice. onOldProcess and onFailure read it to
     * know which device the callback is about.
     */
    private UserDevice pendingUnbindDevice;

    /**
     * One listener shared by all five tab views, so it must tell the tabs apart by the view it
     * receives.
     */
    private View.OnClickListener tabClickListener = new MainTabClickListener(this);
    /**
     * 儿童对话协议
     */
    private CustomAlertDialog childAgreementDialog = null;


    @Override
    public void onDeviceSelected(final UserDevice device) {
        // Switches the page first and then posts the statistics event, so the event follows the
        // switch.
        addFragmentByDevice(device);
        RxBus.get().post(new StatIncrease("homepage_switch_by_device_namager"));
    }

    /**
     * Rebuilds the home page for a device. A null device clears the pager, the title and
     * familyPageFragment but leaves currentDevice unchanged. If the device is already shown, the
     * method returns without doing anything. Otherwise it builds a new FamilyPageFragment, puts it
     * in main_pager as the only child, and updates currentDevice, the tab selection,
     * CurrentDeviceHolder, the title and the VIP tab. Finally it starts either MainInitRunnable or
     * the FishUI version check.
     */
    final void addFragmentByDevice(final UserDevice selectUserDevice) {
        logger.info("addFragmentByDevice >>> " + selectUserDevice);
        if (selectUserDevice == null) {
            familyPageFragment = null;
            ((RelativeLayout) Main2Activity.this
                    .findViewById(R.id.main_pager)).removeAllViews();
            ((TextView) titleBarFragment.getTitleView()).setText(null);
            return;
        }

        // The early return needs both the device id and the owning profile id to match. The same
        // device id under a different profile still builds a new page.
        if (familyPageFragment != null) {
            UserDevice userDevice = familyPageFragment.getUserDevice();
            if (userDevice != null) {
                if (userDevice.getId() == selectUserDevice.getId() && userDevice.getUserProfileID() == selectUserDevice.getUserProfileID()) {
                    return;
                }
            }
        }

        FamilyPageFragment pageFragment = new FamilyPageFragment(this, selectUserDevice);
        pageFragment.setTitleBarFragment(titleBarFragment);

        if (xiaoyuNoSupportView != null) {
            // A device type of 2 hides the not-supported panel, and every other type shows it over
            // the page.
            if (selectUserDevice.getDeviceType() == 2) {
                xiaoyuNoSupportView.setVisibility(View.GONE);
            } else {
                xiaoyuNoSupportView.setVisibility(View.VISIBLE);
            }
        }
        // The view is created before the fragment is added to the container, so the container
        // never holds an empty page.
        pageFragment.createView();

        RelativeLayout mTabPager = (RelativeLayout) Main2Activity.this
                .findViewById(R.id.main_pager);

        // Clearing the container first keeps only one page attached, so the old page's views are
        // released with it.
        mTabPager.removeAllViews();
        mTabPager.addView(pageFragment);
        // These fields are set before setTabSelection, because that method reads
        // familyPageFragment and currentDevice to decide the selection.
        familyPageFragment = pageFragment;
        homeViewGroup.setCurrentFragment(familyPageFragment);
        currentDevice = selectUserDevice;
        setTabSelection();
        CurrentDeviceHolder.setCurrentDevice(currentDevice);
        ((TextView) titleBarFragment.getTitleView()).setText(currentDevice.getDisplayName());
        // Posts an empty notification list to CHATBOX_MAIN_NOTICE. This activity subscribes to
        // that tag in showNotice, which then advances the chat box and refreshes its unread count.
        RxBus.get().post("CHATBOX_MAIN_NOTICE", new ArrayList<Notification>());

        RxBus.get().post("main_switch_in_device", CurrentDeviceHolder.getCurrentDevice());

        // The version check runs here only when UpgradeUtil says one is due and the messenger is
        // not ready yet. onViewAndServiceReady also checks the version without these conditions.
        if (upgradeUtil.needCheckVersion() && !activityMessenger.isReady()) {
            upgradeUtil.checkVersion();
        }

        // The VIP tab shows only for a device where isPuffer is true and that belongs to the
        // current profile. Any exception raised while reading the profile hides the tab instead of
        // stopping the switch.
        try {
            boolean isPuffer = false;
            if (null != currentDevice) {
                isPuffer = currentDevice.isPuffer();
            }
            boolean isCurrentUserDevice = false;
            UserProfile profile = StaticValueHolder.getValue().getCurrentProfile();
            if (profile.getId() == currentDevice.getUserProfileID()) {
                isCurrentUserDevice = true;
            }
            if (isPuffer && isCurrentUserDevice) {
                vipTab.setVisibility(View.VISIBLE);
            } else {
                vipTab.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vipTab.setVisibility(View.GONE);
        }

        // Devices where isDuerShow is true run MainInitRunnable after 500 ms. For all other
        // devices the FishUI version is checked at once.
        if (null != currentDevice && currentDevice.isDuerShow()) {
            handler.postDelayed(new MainInitRunnable(this), 500);
        } else {
            checkFishUiVersion();
        }
    }

    /**
     * 第一次引导添加NEMO
     */
    private boolean isGuideAddNemo() {
        boolean needGuide = false;
        // getDeviceCount returns 0 when reading the list fails, so a read failure also counts as
        // "no devices" and asks for the add-device guide.
        if (getDeviceCount() == 0) {
            needGuide = true;
        }
        logger.info("isGuideAddNemo : " + needGuide);
        return needGuide;
    }

    /**
     * 是否需要引导用户修改名字
     */
    private boolean isGuideInputName() {
        // TextUtils.isEmpty treats null as empty, so a missing display name also triggers the
        // guide.
        boolean needGuide = TextUtils.isEmpty(loginResponse.getUserProfile().getDisplayName());
        logger.info("isGuideInputName : " + needGuide);
        return needGuide;
    }


    /**
     * 是否需要引导用户选择 nemo 放置的地点
     */
    private boolean isGuideSelectPosition() {
        boolean needGuide = false;
        // Counts only devices that have a config and whose nemoPosition JSON parses to an object
        // with an empty desc. Devices without a config, or whose parse gives null, do not count.
        // Any exception makes the answer false.
        try {
            List<UserDevice> noPositionDevices = new ArrayList<>();
            List<UserDevice> userDevices = StaticValueHolder.getValue().getDeviceList();
            if (!userDevices.isEmpty()) {
                for (UserDevice userDevice : userDevices) {
                    Config config = userDevice.getConfig();
                    if (null != config) {
                        ConfigNemoPosition nemoPosition = JsonUtil.fromJson(config.getNemoPosition(), ConfigNemoPosition.class);
                        if (nemoPosition != null) {
                            String desc = nemoPosition.desc;
                            if (TextUtils.isEmpty(desc)) {
                                noPositionDevices.add(userDevice);
                            }
                        }
                    }
                }
                if (noPositionDevices.size() > 0) {
                    needGuide = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            needGuide = false;
        }
        logger.info("isGuideSelectPosition : " + needGuide);
        return needGuide;
    }

    /**
     * 是否需要引导上传头像
     */
    private boolean isGuideUploadPic() {
        // True when the profile picture is null or empty.
        boolean needGuide = TextUtils.isEmpty(loginResponse.getUserProfile().getProfilePicture());
        logger.info("isGuideUploadPic : " + needGuide);
        return needGuide;
    }

    /**
     * 是否需要引导用户播放视频
     */
    private boolean isGuideVideo() {
        // Applies only when isXiaoduProduct is true, and in every other product the answer is
        // false. The per-user flag key is "<profile id>-guidevideo" and defaults to true. With no
        // login response the answer is also true.
        if (CommonConfig.isXiaoduProduct()) {
            if (loginResponse != null) {
                boolean needGuide = PreferenceStore.INSTANCE.getBooleanValue(loginResponse.getUserProfile().getId() + "-guidevideo", true);

                logger.info("isGuideVideo 1  id = " + loginResponse.getUserProfile().getId() + " " + needGuide);
                return needGuide;
            }
            return true;
        }
        return false;
    }

    /**
     * 第一次使用引导
     */
    private boolean isNeedToFirstGuide() {
        // Returns true unless every check is false. New users are also checked for a display name.
        // Example: an existing user with a picture, one device that has a position desc, and the
        // video flag false gives false. needFirstGuide keeps the result for later reads.
        boolean needGuide = true;
        if (loginResponse.getExtendMap().newuser) {
            if (!isGuideInputName() && !isGuideUploadPic() && !isGuideAddNemo() && !isGuideSelectPosition() && !isGuideVideo()) {
                needGuide = false;
            }
        } else {
            if (!isGuideUploadPic() && !isGuideAddNemo() && !isGuideSelectPosition() && !isGuideVideo()) {
                needGuide = false;
            }
        }
        logger.info("isNeedToFirstGuide : " + needGuide);

        needFirstGuide = needGuide;
        return needGuide;
    }


    /**
     * 是否需要显示初次拨号提示
     */
    private boolean isNeedToNewUserGuide() {
        boolean needGuide = false;
        //第一次使用且有设备的情况
        boolean isCallNumIsZero = getCallRecordCount(userProfile.getId() + "") == 0 && getDeviceCount() > 0;
        if (isCallNumIsZero) {
            //新用户的第一次登录
            needGuide = loginResponse.getExtendMap().newuser;
        }
        needNewUserGuide = needGuide;
        return needGuide;
    }

    /**
     * 是否显示邀请教程
     */
    private boolean isNeedToSecondGuide() {
        boolean needGuide = false;
        //第二次登录且拥有设备
        if (loginResponse.getExtendMap().loginnum == 2 && getDeviceCount() > 0) {
            needGuide = true;
        }
        logger.info("isNeedToSecondGuide : " + needGuide);
        needSecondGuide = needGuide;
        return needGuide;
    }

    private void openAdvertUrl(String url) {
        IntentUtil.openWebPage(this, url, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("main2activity onCreate");
        // Registering here makes the @Subscribe methods below active for the whole life of the
        // activity. onDestroy unregisters them.
        RxBus.get().register(this);
        setContentView(R.layout.activity_main2);

        BaiduLocationManager.instance().start(getApplicationContext());

        sharedPreferencesUtil = new SharedPreferencesUtil();
        sharedPreferencesUtil.init(this);

        // The volume controller reports speaker changes back through onSpeakerStateChanged, which
        // forwards them to the service.
        volumeController = new VolumeController(this, findViewById(R.id.operation_volume_brightness), 0);
        volumeController.setSpeakerStateListener(this);
        nemoContainer = (ViewGroup) findViewById(R.id.nemo_container);
        upgradeUtil = new UpgradeUtil(this, getFragmentManager());
        activityMessenger = new ActivityMessenger(this);

        layerOperationDialog = new LayerOperationPromptDialog(this);
        imageLoader = android.utils.image.ImageLoader.getInstance();

        parentLayout = (RelativeLayout) findViewById(R.id.parent_lyt);
        homeViewGroup = (HomeViewGroup) findViewById(R.id.home_view_group);
        homeViewGroup.setHomeCallback(this);
        // The title bar and the home view group hold references to each other, so both must exist
        // before either is used.
        titleBarFragment = (MainTitleBarFragment) getFragmentManager().findFragmentById(R.id.main_titlebar);
        homeViewGroup.setTitleBar(titleBarFragment);
        titleBarFragment.setHomeView(homeViewGroup);
        titleBarFragment.setRootBackgroundColor(getResources().getColor(R.color.white_100));
        // Starts with an empty device list at index 0, which stands until the device load task
        // supplies real devices.
        homeViewGroup.setDevices(new ArrayList<UserDevice>(), 0);
        blackMask = findViewById(R.id.black_mask);

        initXiaoyuNoSupport();

        // Caps local bitmap width at the screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LocalBitmapLoader.getInstance().setMaxWidth(dm.widthPixels);

        requesterCircleName = getIntent().getStringExtra("RequesterNemoCircleName");
        requesterDeviceId = getIntent().getLongExtra("RequesterNemoDeviceId", -1);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_lyt);
        // The empty layout starts hidden and the home view starts visible.
        setEmptyLayoutVisible(false);
        emptyLayout.findViewById(R.id.tv_scan_qrcode).setOnClickListener(new MainActionClickListener(this));
        emptyLayout.findViewById(R.id.tv_input_nemo_number).setOnClickListener(new MainSecondClickListener(this));
        // Must run before anything calls setTabSelection or addFragmentByDevice, because both read
        // the tab view fields.
        initTabs();

        bdussManager = new BdussManager(this);
        // Makes this activity receive BdussManager's success, failure and old-process callbacks.
        bdussManager.setCallback(this);

        new XiaomiAutoStartGuide(this).showIfNeeded();
        NotificationGuideDialogUtil.showNotificationGuideDialog(this);

        if (getIntent().getBooleanExtra(EXTRA_SHOW_DOWNLOAD_XIAODU_DIALOG, false)) {
            DialogUtils.showDownloadDialog(this);
        }
    }

    /**
     * Clears needNewUserGuide in both branches. In the non-Xiaodu branch it also posts a local
     * chat box greeting built from the profile display name, which stays empty if the service call
     * fails. Both branches schedule a delayed refresh when the per-user pref is unset and more
     * than one device is known.
     */
    final void handleNewUserGuide() {
        if (CommonConfig.isXiaoduProduct()) {
            needNewUserGuide = false;
            // The pref key ends with the current user id. getCurrentUserId gives 0 when the
            // profile is unavailable, so the key then ends in "0".
            if (!sharedPreferencesUtil.getBoolean("key_is_arready_put_on_change_nemo_view" + getCurrentUserId(), false)) {
                if (deviceList != null && deviceList.size() > 1) {
                    scheduleDelayedRefresh();
                }
            }
        } else {
            needNewUserGuide = false;
            String real_name = "";
            try {
                real_name = getAIDLService().getCurrentProfile().getDisplayName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String content = getResources().getString(R.string.guide_call, real_name);
            showChatBot(content, null);

            if (!sharedPreferencesUtil.getBoolean("key_is_arready_put_on_change_nemo_view" + getCurrentUserId(), false)) {
                if (deviceList != null && deviceList.size() > 1) {
                    scheduleDelayedRefresh();
                }
            }
        }
    }

    private void showAddFriendGuide() {
        // Does nothing without an extend map. New users get the generic invite text and existing
        // users get text that includes their display name. Each message carries one invite button
        // with event 10000.
        LoginRespExtend loginRespExtend = loginResponse.getExtendMap();
        if (loginRespExtend == null) {
            return;
        }
        String real_name = "";
        try {
            real_name = getAIDLService().getCurrentProfile().getDisplayName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = loginRespExtend.newuser ? getResources().getString(R.string.guide_add_friend) : getResources().getString(R.string.guide_add_friend_old_user, real_name);
        Notification.ChatBoxButton btn = new Notification.ChatBoxButton();
        btn.setTitle(getResources().getString(R.string.invite));
        btn.setEvent(10000);
        ArrayList<Notification.ChatBoxButton> btnArray = new ArrayList<>();
        btnArray.add(btn);
        showChatBot(content, btnArray);

        // Resets the device through the service after the guide text is posted, then may schedule
        // the same delayed refresh as handleNewUserGuide.
        resetDevice();

        if (!sharedPreferencesUtil.getBoolean("key_is_arready_put_on_change_nemo_view" + getCurrentUserId(), false)) {
            if (deviceList != null && deviceList.size() > 1) {
                scheduleDelayedRefresh();
            }
        }
    }

    final void showLayerOperationDialog(Bitmap bitmap) {
        // The listener is set again before every show, so actions always come back to this
        // activity.
        layerOperationDialog.setActionListener(this);
        layerOperationDialog.showDialog(bitmap);
    }

    @Override
    protected boolean autoShowNoNetworkToast() {
        // Returning false stops the base class from showing its own no-network toast.
        // saveNetworkStateChange shows the toast instead.
        return false;
    }

    @Override
    public void onSpeakerStateChanged(boolean speakerOn) {
        // Mirrors the speaker state onto the service's microphone setting. A missing service skips
        // the call, and a remote failure is only printed.
        try {
            if (getAIDLService() != null) {
                getAIDLService().setMicEnabled(speakerOn);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不在通话中时，加载并展示未读且在有效期内的运营弹层
     */
    public void checkLayerOperation() {
        boolean isInCall;
        try {
            isInCall = getAIDLService().isVerified();
        } catch (RemoteException e) {
            e.printStackTrace();
            isInCall = false;
        }
        if (!isInCall) {
            try {
                layerOperation = getAIDLService().getLayerOperation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (layerOperation != null) {
                // The dialog receives the layer even when its time window has passed, so a later
                // show works with current data.
                layerOperationDialog.setLayerOperation(layerOperation);
                long currentTimeMillis = System.currentTimeMillis();
                if (!layerOperation.isHasRead() && layerOperation.getStartTime() <= currentTimeMillis && layerOperation.getExpireTime() > currentTimeMillis) {
                    imageLoader.loadImage(layerOperation.getImage1(), null, 0, new LayerOperationImageCallback(this));
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        logger.info("onConfigurationChanged##" + newConfig.orientation);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        logger.info("onViewAndServiceReady checkThirdPushUrlLinkId");
        // Handles a pushed link from the launching intent here. onNewIntent handles links that
        // arrive later.
        checkThirdPushUrlLinkId();
        DaemonService.start(this);
        layerOperationDialog.setServiceAIDL(service);
        upgradeUtil.checkVersion();
        upgradeUtil.setCheckVersionListener(new MainUpgradeCheckListener(this));
        try {
            userProfile = service.getCurrentProfile();
            loginResponse = service.getLastLogin();
            // The user id is passed to the home view before the device task starts filling it.
            homeViewGroup.setUserId(getCurrentUserId());
            if (loginResponse != null) {
                // Decodes the stored extend content so getExtendMap on the next line returns the
                // parsed map.
                loginResponse.decodeExtendContent();
                LoginRespExtend loginRespExtend = loginResponse.getExtendMap();
                if (loginRespExtend == null) {
                } else {
                    logger.info("onViewAndServiceReady loginUser : " + userProfile);
                    logger.info("onViewAndServiceReady mLoginResponse : " + loginResponse);
                    // A loginnum of 1 marks the first entry into the app, and the device is reset
                    // only then.
                    if (loginRespExtend.loginnum == 1) {
                        //第一次进入应用，重置设备
                        resetDevice();
                    }

                    // This local list comes from the service and hides the deviceList field. It is
                    // used only to decide whether to schedule the delayed refresh.
                    List<UserDevice> deviceList = getAIDLService().getUserDevices();

                    if (sharedPreferencesUtil != null && !sharedPreferencesUtil.getBoolean("key_is_arready_put_on_change_nemo_view" + String.valueOf(getCurrentUserId()), false) && deviceList != null && deviceList.size() > 1) {
                        scheduleDelayedRefresh();
                    }

                }
                long userProfileId = loginResponse.getUserProfile().getId();
                if (UpgradeDuerControler.getIns().isUserProfileUpgrade(userProfileId)) {
                    logger.info("encryptBdussAndUpload");
                    UpgradeDuerControler.getIns().encryptBdussAndUpload(
                            userProfileId);
                }
            }
            if (userProfile != null) {
                CrashReport.setUserId(userProfile.getCellPhone());
                StatUtil.setUserProfileId(userProfile.getId());
            }
            // Sync is paused before the device load starts. A remote failure anywhere in this
            // block skips the steps after it but not the steps after the catch.
            service.pauseSync();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // LocalConfigPreferences must be initialised before reportSidebarStatus, which does
        // nothing while getInstance() is null.
        LocalConfigPreferences.init(this);
        reportSidebarStatus();
        // Passes true so the load also looks for the current device, unlike the message-driven
        // reloads, which pass false.
        startLoadDeviceTask(true);
        try {
            // hangUp is sent after the load starts, and its failure is only printed.
            service.hangUp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        checkLayerOperation();
    }

    /**
     * Returns 0 when the service is missing, when it has no current profile, or when the remote
     * call fails.
     */
    private long getCurrentUserId() {
        try {
            if (getAIDLService() != null) {
                UserProfile mineProfile = getAIDLService().getCurrentProfile();
                if (mineProfile != null) {
                    return mineProfile.getId();
                }
            }
        } catch (RemoteException e) {
            return 0;
        }
        return 0;
    }

    /**
     * Returns the index of the first non-null device with the given id, or -1 for a null list, an
     * empty list or no match. Example: ids [5, 9, 9] with 9 give 1.
     */
    final int indexOfDevice(List<UserDevice> devices, long deviceId) {
        if (devices != null && !devices.isEmpty()) {
            for (int i = 0; i < devices.size(); i++) {
                UserDevice device = devices.get(i);
                if (device != null && device.getId() == deviceId) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Resets the home view at once, then after 2000 ms RefreshTickAction runs on the main thread
     * through Rx. Each call starts its own timer.
     */
    private void scheduleDelayedRefresh() {
        homeViewGroup.resetView();
        Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new RefreshTickAction(this));
    }

    final void showDownloadDialog() {
        DialogUtils.showDownloadDialog(this);
    }

    private int getCallRecordCount(String userId) {
        // Per-user call counts live in the private "call_record" prefs, keyed by the profile id as
        // a string, with 0 as the default.
        SharedPreferences sp = getSharedPreferences("call_record", MODE_PRIVATE);
        return sp.getInt(userId, 0);
    }

    private void saveCallRecord(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("call_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt(key, value);
        // commit writes synchronously, so the count is on disk before saveCallNumRecord reads it
        // again.
        editor.commit(); //提交修改
    }

    final void startLoadDeviceTask(boolean isSearchCurrent) {
        logger.info("startLoadDeviceTask ");
        // Creates a new task on each call. The flag chooses whether the current device is
        // searched, true only from onViewAndServiceReady.
        new LoadDevicesTask(this, isSearchCurrent).execute((Void) null);
    }

    /**
     * Loads the device list again after delayMillis.
     */
    final void scheduleRefresh(long delayMillis) {
        // The reload runs on the main-thread handler. Each call posts a separate runnable.
        handler.postDelayed(new ReloadDevicesRunnable(this), delayMillis);
    }

    final void requestLocationPermissions() {
        // Asks only for permissions not yet granted, using request code 0, which
        // onRequestPermissionsResult passes to super. Example: fine location granted and coarse
        // not gives a one-element array. When both are granted, nothing is requested.
        ArrayList<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        logger.info("======awardedPermission===>" + permissions);
        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            for (int i = 0; i < permissionArray.length; i++) {
                permissionArray[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(this, permissionArray, 0);
        }
    }

    final void requestStoragePermissions() {
        // Builds the same kind of array as requestLocationPermissions, but adds the storage
        // permissions first and uses request code 7.
        ArrayList<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        logger.info("======awardedPermission222222222===>" + permissions);
        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            for (int i = 0; i < permissionArray.length; i++) {
                permissionArray[i] = permissions.get(i);
            }
            ActivityCompat.requestPermissions(this, permissionArray, 7);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Looks only at the first result, and only when READ_EXTERNAL_STORAGE is listed first.
            // A denial shows the storage prompt. An empty result array, such as from a cancelled
            // request, shows nothing.
            case 7:
                logger.info("storage PERMISSION_GRANTED grantResults=" + grantResults.length + ">permissions=" + permissions);
                if (grantResults.length > 0 && permissions.length > 0 && TextUtils.equals(Manifest.permission.READ_EXTERNAL_STORAGE, permissions[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        logger.info("storage PERMISSION_GRANTED");
                    } else {
                        PromptDialogFragment.showPromptDialog(getFragmentManager(), getString(R.string.storage_permission2), R.string.dialog_alert_Known);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void updateDesktopBadge() {
        // Calls restartService on the service. A failure is logged through L.e instead of being
        // thrown.
        try {
            if (getAIDLService() != null) {
                getAIDLService().restartService();
            }
        } catch (RemoteException e) {
            L.e("service updateDeskTopBadge error", e);
        }
    }

    private int getDeviceCount() {
        int devicesNum = 0;
        try {
            // Reads the list from StaticValueHolder. Any exception, including a null list, leaves
            // the count at 0.
            List<UserDevice> userDevices = StaticValueHolder.getValue().getUserDevices();
            devicesNum = userDevices.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.info("getDevicesNum num : " + devicesNum);
        return devicesNum;
    }

    private void reportSidebarStatus() {
        // Reports nothing until LocalConfigPreferences is initialised.
        if (LocalConfigPreferences.getInstance() != null) {
            boolean allowUsing34G = LocalConfigPreferences.getInstance().isSaveNetMode();
            RxBus.get().post(new StatStatus("sidebar_3G/4G_status", allowUsing34G ? "on" : "off"));

            int observerMode = LocalConfigPreferences.getInstance().getObserverMode();
            // Modes 0, 1 and 2 map to "always", "only_wifi" and "close". Any other mode posts no
            // autowatch status.
            switch (observerMode) {
                case 0:
                    RxBus.get().post(new StatStatus("sidebar_autowatch_setting", "always"));
                    break;
                case 1:
                    RxBus.get().post(new StatStatus("sidebar_autowatch_setting", "only_wifi"));
                    break;
                case 2:
                    RxBus.get().post(new StatStatus("sidebar_autowatch_setting", "close"));
                    break;
            }
        }
    }

    /**
     * Handles both the bound and the token-invalid tags. It works only with a non-empty deviceList
     * and a non-null account.
     */
    @Subscribe(
            tags = {@Tag("BAIDUACCOUNT_BOUND"), @Tag("BAIDUACCOUNT_TOKEN_INVALID")},
            thread = EventThread.MAIN_THREAD
    )
    public void onBaiduAccountBind(BaiduAccount baiduAccount) {
        if (deviceList != null && !deviceList.isEmpty() && baiduAccount != null) {
            for (UserDevice device : deviceList) {
                // Devices owned by another profile are skipped when the current profile is known,
                // so one account event updates only this user's copy of the device.
                if (device != null && device.getId() == baiduAccount.getNemoId()) {
                    if (userProfile != null && device.getUserProfileID() != userProfile.getId()) {
                        continue;
                    }
                    // A valid account is attached and the device leaves the binding queue. An
                    // invalid one is cleared, and only FishUI4 devices are queued for binding
                    // again.
                    if (baiduAccount.isValid) {
                        device.setBaiduAccount(baiduAccount);
                        removeDeviceFromPending(device.getId());
                    } else {
                        device.setBaiduAccount(null);
                        if (device.isFishUI4()) {
                            addPendingDevice(device);
                        }
                    }
                }
            }

            logger.info("TYPE_BAIDU_PASSPORT onBaiduAccountBind ==> handleUnBindDevices");
            // After the list is updated, binding starts for the queue head unless a call is
            // active, and the token task is posted with no delay.
            handleUnBindDevices();
            postInitDeviceTokens(0);
        }
    }

    final void checkFishUi4Device(UserDevice device) {
        // Queues a device only when it is FishUI4 and holds an account that is invalid. A device
        // with no account at all is not queued here.
        if (device != null) {
            if (!device.isFishUI4()) {
                return;
            }
            BaiduAccount baiduAccount = device.getBaiduAccount();
            if (baiduAccount == null || baiduAccount.isValid) {
                return;
            }
            addPendingDevice(device);
        }
    }

    final void postInitDeviceTokens(long delay) {
        // Runs InitDeviceTokensTask on the main-thread handler after the given delay in
        // milliseconds.
        handler.postDelayed(new InitDeviceTokensTask(this), delay);
    }


    private void addPendingDevice(UserDevice device) {
        // Ignores null devices and duplicate ids. The first queued object for an id is kept.
        if (device == null) {
            return;
        }
        for (UserDevice userDevice : devicesNeedToken) {
            if (userDevice != null && userDevice.getId() == device.getId()) {
                return;
            }
        }
        devicesNeedToken.add(device);
    }

    private void removeDeviceFromPending(long nemoId) {
        // Removes only the first entry with the id. When none matches, remove(null) runs and
        // leaves the list unchanged unless it holds a null entry.
        UserDevice deviceToRemove = null;
        for (UserDevice userDevice : devicesNeedToken) {
            if (userDevice != null && userDevice.getId() == nemoId) {
                deviceToRemove = userDevice;
                break;
            }
        }
        devicesNeedToken.remove(deviceToRemove);
    }

    final void handleUnBindDevices() {
        // Called from onResume, after account events and after result 10000, so the queue moves
        // forward one device per call. Nothing starts during an active call, and a failed call
        // check counts as not in a call.
        logger.info("TYPE_BAIDU_PASSPORT  handleUnBindDevices ==> myDevicesNeedToken.isEmpty():" + devicesNeedToken.isEmpty());
        if (!devicesNeedToken.isEmpty()) {
            boolean isCallStatus = false;

            try {
                isCallStatus = getAIDLService().isVerified();
            } catch (Exception e) {
                logger.warning("dhandleUnBindDevices:" + e);
            }

            logger.info("TYPE_BAIDU_PASSPORT ==> isInCall:" + isCallStatus);
            if (isCallStatus) {
                return;
            }

            bindNextDevice();
        }
    }

    /**
     * Takes the head without removing it. The device leaves the queue through onFailure, a valid
     * account event or result 10000. Without a BdussManager only pendingUnbindDevice is set.
     */
    private void bindNextDevice() {
        pendingUnbindDevice = devicesNeedToken.get(0);
        Log.e("TYPE_BAIDU_PASSPORT", "UserDevice : " + pendingUnbindDevice.getId());
        if (bdussManager != null) {
            bdussManager.setNemoId(pendingUnbindDevice.getId());
            bdussManager.bindDuerAccountByPeer(pendingUnbindDevice);
        }
        logger.info("handleUnBindDevices:" + pendingUnbindDevice);
    }

    @Override
    protected void onServiceDisconnected() {
        super.onServiceDisconnected();
    }

    @Override
    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
    protected void onResume() {
        // Each return to the foreground refreshes the page and title badge, retries pending
        // binding, re-initialises BdussManager and reports notification permission.
        super.onResume();
        logger.info("main2activity onResume");

        logger.info("back_to_front_finish: " + System.currentTimeMillis());

        if (familyPageFragment != null) {
            familyPageFragment.onShow();
        }

        if (titleBarFragment != null && getAIDLService() != null) {
            titleBarFragment.updateInstructionBadge();
        }

        logger.info("TYPE_BAIDU_PASSPORT onResume ==> handleUnBindDevices");
        handleUnBindDevices();
        if (homeViewGroup != null) {
            homeViewGroup.refresh();
        }
        // Posts whether notifications are enabled for this app, as a boxed Boolean under that tag.
        RxBus.get().post("IS_NOTIFICATION_PERMISSION_GRANTED", new Boolean(DeviceUtils.isNotificationEnabled(this)));
        if (bdussManager != null) {
            bdussManager.init();
        }

        // Stored tab index 4 is the VIP tab. Its web view is refreshed only when the page and its
        // web view both exist.
        if (PreferenceStore.INSTANCE.getInt("main_tab_index", 0) == 4 && familyPageFragment != null) {
            NemoBridgeWebView webView = familyPageFragment.getVipWebView();
            if (webView != null) {
                webView.refresh();
            }
        }
    }

    @Subscribe(tags = {@Tag("KEY_CHECK_NEW_VERSION_NO_FORCE")}, thread = EventThread.MAIN_THREAD)
    public void onRxBusCheckPermission(RxNullArgs rx) {
        logger.info("onRxBusCheckPermission#KEY_CHECK_NEW_VERSION_NO_FORCE");
        // Requests storage and location permissions, with request code 7, whenever a non-forced
        // update check announces a new version.
        requestStoragePermissions();
    }

    @Subscribe(tags = {@Tag("QUIT_APP")}, thread = EventThread.MAIN_THREAD)
    public void onRxBusDidQuitApp(RxNullArgs rx) {
        // Finishes only if the activity is not already finishing, so repeated quit events are
        // harmless.
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(tags = {@Tag("webviewactivity_Qlink")}, thread = EventThread.MAIN_THREAD)
    public void onRxStartWebActivity(HashMap<String, String> params) {

        // Needs a non-empty "url" entry. The whole params map is posted as JSON to cmccTokenUri,
        // and CmccTokenCallback receives the response together with the original params.
        if (params != null && !TextUtils.isEmpty(params.get("url"))) {
            logger.info("alexlee#onRxStartWebActivity");

            RxBus.get().post(new StatIncrease("12461"));

            URI tokenUri = ServerUris.cmccTokenUri();
            PostRequest postRequest1 = new PostRequest(tokenUri);
            postRequest1.setBody(JsonUtil.toJson(params));
            HttpClient.execute(postRequest1, new CmccTokenCallback(this, params));
        }
    }

    @Override
    public void onOldProcess() {
        // Without a pending device the method shows a toast and stops. Otherwise it opens the bind
        // screen with the service's current device id and the pending device's id, serial, name,
        // avatar and type.
        if (pendingUnbindDevice == null) {
            Toast.makeText(this, "无法授权", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            BindDuerAccountActivity.startActivityForResult(this,
                    getAIDLService().getCurrentDevice().getId(),
                    pendingUnbindDevice.getId(),
                    pendingUnbindDevice.getDeviceSN(),
                    null,
                    pendingUnbindDevice.getDisplayName(), pendingUnbindDevice.getAvatar(),
                    pendingUnbindDevice.getDeviceType(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(int msgCode) {
        logger.info("BdussManager  MAIN ==> onFailuremsg msg:" + msgCode);
        RxBus.get().post("CLOSE_BDUSS", RxNullArgs.Instance);
        logger.info("BdussManager MAIN ==> onFailuremsg mDevice:" + pendingUnbindDevice + " myDevicesNeedToken:" + devicesNeedToken);
        if (pendingUnbindDevice != null && devicesNeedToken != null) {
            devicesNeedToken.remove(pendingUnbindDevice);
            logger.info("BdussManager MAIN ==>onFailure myDevicesNeedToken.isEmpty:" + devicesNeedToken.isEmpty());
        }
        if (-301 == msgCode) {
            return;
        }

        if (3010 == msgCode) {
            Toast.makeText(this, "对方不在线，请检查设备的网络设置", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    final void setEmptyLayoutVisible(boolean visible) {

        // The empty layout and the home view are never visible together. Hiding the empty layout
        // also gives the home view a NoOpClickListener.
        if (visible) {
            emptyLayout.setVisibility(View.VISIBLE);
            homeViewGroup.setVisibility(View.INVISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            homeViewGroup.setVisibility(View.VISIBLE);
            homeViewGroup.setOnClickListener(new NoOpClickListener(this));
        }
    }

    final void openAddNemo() {
        // Passes the current user id and the USERID request type. The user id is 0 when the
        // profile is unavailable.
        Intent intent = new Intent(this, AddNemoActivity.class);
        intent.putExtra("m_requester_id", getCurrentUserId());
        intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
        startActivity(intent);
    }


    final void openScanQrCode() {
        Intent intent = new Intent(this, ScanQrCodeActivity.class);
        startActivity(intent);
    }

    final void showChildUserAgreement() {
        // Shows nothing once the agreement is already accepted. Otherwise, when one is required,
        // any earlier dialog is dismissed so two never stack.
        if (ChildUserAgreementUtils.isChildUserAgreement()) {
            return;
        }
        if (ChildUserAgreementUtils.needsChildUserAgreement()) {
            if (childAgreementDialog != null) {
                childAgreementDialog.dismiss();
                childAgreementDialog = null;
            }
            childAgreementDialog = ChildUserAgreementUtils.showChildUserAgreementDialog(this, getAIDLService(), null);
            childAgreementDialog.show();
        }
    }

    final void checkFishUiVersion() {
        logger.info("checkFishUIVersion");
        // Needs a current device, and the check result comes back later through
        // DuerUpgradeCallback.
        if (currentDevice == null) {
            logger.info("checkFishUIVersion selectUserDevice == null");
            return;
        }

        UpgradeDuerControler.getIns().getFishUIVersion(
                currentDevice.getId(), new DuerUpgradeCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is told to delay its notice, and the badge update asks the service to restart.
        if (familyPageFragment != null) {
            familyPageFragment.delayShowNotice();
        }
        updateDesktopBadge();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from the stopped state the page reloads its web views.
        if (familyPageFragment != null) {
            familyPageFragment.refreshWebViews();
        }
    }

    @Subscribe(tags = {@Tag("BS_CHANE_NEMO_CONFIG")}, thread = EventThread.MAIN_THREAD)
    public void onNemoconfigNotify(Config notify) {
        logger.info("BS_CHANE_NEMO_CONFIG");
        if (notify == null || deviceList == null || deviceList.isEmpty()) {
            return;
        }
        for (UserDevice userDevice : deviceList) {
            if (userDevice != null && userDevice.getId() == notify.getId()) {
                userDevice.setConfig(notify);
                break;
            }
        }
    }

    final void setTabBarVisible(boolean visible) {
        if (visible) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void initXiaoyuNoSupport() {
        // Fills the not-supported panel with fixed text and icon, hides the later button so only
        // download remains, and sets the download click listener.
        xiaoyuNoSupportView = findViewById(R.id.xiaoyu_device_no_support);
        ((TextView) findViewById(R.id.id_upgrade_account_title)).setText(getString(R.string.str_unsupporte_device));
        ((TextView) findViewById(R.id.id_upgrade_account_subtitle)).setText(getString(R.string.str_upgrade_download_subtitle));
        ((ImageView) findViewById(R.id.id_download_icon)).setImageResource(R.drawable.update_icon_xiaoyu);
        ((TextView) findViewById(R.id.id_download_app_name)).setText(R.string.app_xiaoyuzaijia);
        findViewById(R.id.id_talk_later).setVisibility(View.INVISIBLE);
        findViewById(R.id.id_download).setOnClickListener(new XiaoyuDownloadClickListener(this));

    }

    private void initTabs() {
        tabLayout = findViewById(R.id.ll_tab);
        skillTab = findViewById(R.id.ll_tab_skill);
        mallTab = findViewById(R.id.ll_tab_mall);
        vipTab = findViewById(R.id.ll_tab_vip);
        familyTab = findViewById(R.id.ll_tab_family);
        discoverTab = findViewById(R.id.ll_tab_discover);

        skillTab.setOnClickListener(tabClickListener);
        mallTab.setOnClickListener(tabClickListener);
        vipTab.setOnClickListener(tabClickListener);
        familyTab.setOnClickListener(tabClickListener);
        discoverTab.setOnClickListener(tabClickListener);

        // The tab bar starts hidden. Result 10011 shows it again when devices exist.
        setTabBarVisible(false);


    }

    final void setTabSelection() {

        int tabIndex = PreferenceStore.INSTANCE.getInt("main_tab_index", 0);
        if (CommonConfig.isFamilyProduct()) {
            tabIndex = 1;
        }
        if (familyPageFragment != null) {
            familyPageFragment.setCurrentTab(tabIndex);
        }

        if (tabIndex == 2) {

            skillTab.setSelected(false);
            familyTab.setSelected(false);
            discoverTab.setSelected(true);
            mallTab.setSelected(false);
            vipTab.setSelected(false);

        } else if (tabIndex == 1) {
            skillTab.setSelected(false);
            familyTab.setSelected(true);
            discoverTab.setSelected(false);
            mallTab.setSelected(false);
            vipTab.setSelected(false);

        } else if (tabIndex == 0) {
            skillTab.setSelected(true);
            familyTab.setSelected(false);
            discoverTab.setSelected(false);
            mallTab.setSelected(false);
            vipTab.setSelected(false);
        } else if (tabIndex == 3) {
            mallTab.setSelected(true);
            skillTab.setSelected(false);
            familyTab.setSelected(false);
            discoverTab.setSelected(false);
            vipTab.setSelected(false);
        } else if (tabIndex == 4) {
            mallTab.setSelected(false);
            skillTab.setSelected(false);
            discoverTab.setSelected(false);
            // Any exception while checking ownership falls back to the family tab and stores 1,
            // the same as a non-owned device.
            try {
                boolean isPuffer = false;
                if (null != currentDevice) {
                    isPuffer = currentDevice.isPuffer();
                }
                boolean isCurrentUserDevice = false;
                UserProfile profile = StaticValueHolder.getValue().getCurrentProfile();
                if (profile.getId() == currentDevice.getUserProfileID()) {
                    isCurrentUserDevice = true;
                }
                if (isPuffer && isCurrentUserDevice) {
                    familyTab.setSelected(false);
                    vipTab.setSelected(true);
                } else {
                    familyTab.setSelected(true);
                    vipTab.setSelected(false);
                    PreferenceStore.INSTANCE.putInt("main_tab_index", 1).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();

                familyTab.setSelected(true);
                vipTab.setSelected(false);
                PreferenceStore.INSTANCE.putInt("main_tab_index", 1).commit();
            }
        }

        // Posts tabIndex as read. After the fallback from 4 the stat still reports 4, even though
        // the family tab is selected and 1 is stored.
        RxBus.get().post(new StatStatus("11862", String.valueOf(tabIndex)));

    }

    /**
     * 处理Chatbox中通知按钮的点击事件
     */
    @Subscribe(tags = {@Tag("CHATBOX_BUTTON_ONCLICK")})
    public void BtnOnClick(Notification currentNotification) {
        if (chatboxView == null) {
            return;
        }
        List<Notification.ChatBoxButton> btns = currentNotification.getButtons();
        for (Notification.ChatBoxButton btn : btns) {
            UserProfile userProfile;
            int event = btn.getEvent();
            switch (event) {
                case 9990:
                    userProfile = null;
                    try {
                        userProfile = StaticValueHolder.getValue().getUserProfile(currentNotification.getRequesterUserId());
                        if (userProfile == null) {
                            userProfile = StaticValueHolder.getValue().getUserProfile(currentNotification.getRequesterId());
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    openNotificationDetail(userProfile, currentNotification);
                    logger.info("main goNotificationDetail1");
                    break;
                case 9992:
                    try {
                        userProfile = StaticValueHolder.getValue().getUserProfile(currentNotification.getRequesterUserId());
                        openNemoNotificationDetail(userProfile, currentNotification);
                        logger.info("main goContactDetail2");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9993:
                    if (chatboxView != null) {
                        try {
                            userProfile = StaticValueHolder.getValue().getUserProfile(currentNotification.getRequesterUserId());
                            openNemoNotificationDetail(userProfile, currentNotification);
                            logger.info("main goContactDetail1");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void openNemoNotificationDetail(UserProfile userProfile, Notification currentNotification) {
        // A null profile opens nothing. Both objects are passed as Parcelable extras.
        if (userProfile != null) {
            Intent intent = new Intent(this, NemoNotificationDetailActivity.class);
            intent.putExtra("m_contact", (Parcelable) userProfile);
            intent.putExtra("m_notification", (Parcelable) currentNotification);
            startActivity(intent);
        }
    }


    /**
     * @description 初次使用APP的引导
     */
    private void openGuide() {
        // The result returns to onActivityResult under request code 1000, and the screen change
        // uses a fade.
        Intent intent = new Intent(this, GuideActivity.class);
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so checkThirdPushUrlLinkId reads the new intent's extras instead of
        // those of the first launch.
        setIntent(intent);
        logger.info("onNewIntent checkThirdPushUrlLinkId");
        checkThirdPushUrlLinkId();
    }

    private void checkThirdPushUrlLinkId() {
        // The second link id opens whenever it is present. The first one opens each time it is
        // present, but thirdPushRunnable is posted only for a new id. Example: the same id
        // delivered twice opens the page twice and posts the runnable once.
        String linkId = getIntent().getStringExtra("key_link_Id");
        String bdLinkId = getIntent().getStringExtra("baidu_key_link_Id");
        logger.info("checkThirdPushUrlLinkId1:" + linkId);
        if (!TextUtils.isEmpty(bdLinkId)) {
            IntentUtil.openWebPage(this, bdLinkId, null);
        }
        if (TextUtils.isEmpty(linkId)) {
            return;
        }
        IntentUtil.openWebPage(this, linkId, null);
        if (linkId.equals(lastLinkId)) {
            return;
        }
        lastLinkId = linkId;
        if (lastLinkId != null) {
            handler.postDelayed(thirdPushRunnable, 1000);
        }
    }

    private void openNotificationDetail(UserProfile userProfile, Notification currentNotification) {
        // A null profile opens nothing. The user and notification are passed under "m_user" and
        // "m_notification".
        if (userProfile != null) {
            Intent intent = new Intent(this, NotificationDetailActivity.class);
            intent.putExtra("m_user", (Parcelable) userProfile);
            intent.putExtra("m_notification", (Parcelable) currentNotification);
            startActivity(intent);
        }
    }


    @Subscribe(tags = {@Tag("CHATBOX_MAIN_NOTICE")}, thread = EventThread.MAIN_THREAD)
    public void showNotice(ArrayList<Notification> newNotificationList) {
        if (newNotificationList != null && chatboxView != null) {
            logger.info("Main2Activity showNewNotice");
            chatboxView.showNextNotification();
            try {
                int unreadMessages = (int) StaticValueHolder.getValue().getNemoIdFor(-1);

                logger.info("showNotice msgCount : " + unreadMessages);
                chatboxView.setUnreadCount(unreadMessages);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // For a completed first guide the flag clears, the chat box animation starts and
                // the new-user or add-friend guide follows. After 1500 ms the background is
                // dimmed.
                if (resultCode == RESULT_OK && loginResponse != null) {
                    LoginRespExtend loginRespExtend = loginResponse.getExtendMap();
                    needFirstGuide = false;
                    RxBus.get().post("CHATBOX_REG_ANI", "big");
                    if (loginRespExtend.newuser) {
                        handleNewUserGuide();
                    } else {
                        showAddFriendGuide();
                    }
                    new Handler().postDelayed(new DimBackgroundRunnable(this), 1500);
                }
                break;
            case 10000:
                // The bind screen's result names the device to drop from the queue. Binding then
                // continues with the next device.
                if (data != null) {
                    removeDeviceFromPending(data.getLongExtra("key_nemo_device_id", 0));
                    logger.info("TYPE_BAIDU_PASSPORT BindDuerAccountActivity.REQUEST_CODE ==> handleUnBindDevices");
                    handleUnBindDevices();
                }
                break;
            case 10011:
                // The second-guide flag clears on any result, but only RESULT_OK resets the device
                // and records completion. The reveal animation and the tab bar follow either way,
                // the tab bar only when devices exist.
                needSecondGuide = false;
                if (resultCode == RESULT_OK) {
                    resetDevice();
                    RxBus.get().post(new StatIncrease("login_guide_completion"));
                }
                if (familyPageFragment != null) {
                    familyPageFragment.playRevealAnimation(255, 0, 0, 0);
                }
                if (deviceList != null && !deviceList.isEmpty()) {
                    setTabBarVisible(true);
                }
                break;
            case 1005:
            case 1006:

                // Request codes 1005 and 1006 belong to the voice web view and are forwarded to
                // it.
                if (null != familyPageFragment) {
                    familyPageFragment.getVoiceWebView().handleActivityResult(requestCode, resultCode, data);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void resetDevice() {
        try {
            // Requires a bound service. A remote failure is only printed.
            getAIDLService().resetDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments loginnum and re-encodes the extend map before handing it to setToken. For
     * example, loginnum 1 becomes 2, which makes isNeedToSecondGuide() true when a device exists.
     * Does nothing without an extend map.
     */
    private void saveLoginNum() {
        if (loginResponse == null || loginResponse.getExtendMap() == null) {
            return;
        }
        // The cached login response itself is changed, so later reads of loginnum in this activity
        // see the new value even if setToken fails.
        loginResponse.getExtendMap().loginnum += 1;
        loginResponse.encodeExtendContent();
        logger.info("saveLoginNum mLoginResponse : " + loginResponse.toString());
        INemoCallService service = getAIDLService();
        // Without a service the new count stays only in memory.
        if (service != null) {
            try {
                service.setToken(loginResponse.getStrExtendMap());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开第二次使用引导
     */
    final void openSecondGuide() {
        Intent intent = new Intent(this, SecondGuideActivity.class);
        // Its result returns under request code 10011.
        startActivityForResult(intent, 10011);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys adjust the speaker through the controller and are consumed. Without a
            // controller they fall through to the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (volumeController != null) {
                    volumeController.volumeUp();
                    return true;
                }
                break;
            }

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (volumeController != null) {
                    volumeController.volumeDown();
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing the activity, so this screen stays in
        // the task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键，回到桌面
            Intent backLauncherIntent = new Intent(Intent.ACTION_MAIN);
            backLauncherIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(backLauncherIntent);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * BS_DEVICE_SEEN_RESPONSE and BS_RELOAD_CONTACT_AND_DEVICE reload devices without searching the
     * current one. BS_LAYER_OPERATION_RESPONSE and BS_GET_ADVERT_URL_RESPONSE act only when arg1 is
     * 200, and BS_GET_ADVERT_URL_RESPONSE also needs a String obj.
     */
    @Override
    protected void onMessage(Message msg) {
        logger.info("onMessage msg what : " + msg);
        switch (msg.what) {
            // A push websocket activation refreshes the current page.
            case Msg.Push.WS_ACTIVE:
                if (familyPageFragment != null) {
                    familyPageFragment.refreshOnMessage();
                }
                break;
            case Msg.Business.BS_REAL_NOTIFICATION:
                // A real notification triggers the same badge update as onPause.
                updateDesktopBadge();
                break;
            case Msg.Business.BS_DEVICE_SEEN_RESPONSE:
                logger.info("onMessage BS_DEVICE_SEEN_RESPONSE " + loadDevicesTask);
                startLoadDeviceTask(false);
                break;
            case Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE:
                startLoadDeviceTask(false);
                break;
            case Msg.Business.BS_LAYER_OPERATION_RESPONSE:
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    checkLayerOperation();
                }
                break;
            case Msg.Business.BS_GET_ADVERT_URL_RESPONSE:
                if (msg.arg1 == HttpURLConnection.HTTP_OK && msg.obj instanceof String) {
                    String url = (String) msg.obj;
                    if (url != null) {
                        L.i("CameraActivity", "CameraActivity get advert url " + url);
                        openAdvertUrl(url);
                    }
                }
                break;
            case Msg.Business.BS_FINISH_GUIDE_RESPONSE:
                // A finished guide increments and saves the login count.
                saveLoginNum();
                break;
            default:
                break;
        }
    }

    @Subscribe(tags = {@Tag("GUIDE_VIDEO_STATE")}, thread = EventThread.MAIN_THREAD)
    public void onGuideVideoState(Boolean isShow) {
        if (null != blackMask) {
            blackMask.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDispear() {

    }

    @Override
    public void onGoAway() {

    }

    @Subscribe(tags = {@Tag("guide_invite_friend")}, thread = EventThread.MAIN_THREAD)
    public void saveCallNumRecord(RxNullArgs arg) {
        logger.info("saveCallNumRecord");
        String userId = userProfile.getId() + "";
        int num = getCallRecordCount(userId) + 1;
        saveCallRecord(userId, num);
        logger.info("saveCallNumRecord num = " + num);
        if (num == 1) {
            LoginRespExtend loginExtend = loginResponse.getExtendMap();
            if (loginExtend != null) {
                if (loginExtend.loginnum == 1 && loginExtend.newuser) {
                    showAddFriendGuide();
                }
            }
        }

    }

    /*
     * 向chatbox发送一条本地文本通知
     */

    private void showChatBot(String content, ArrayList<Notification.ChatBoxButton> btnArray) {
        try {
            logger.info("showChatBot content : " + content);
            Notification notification = new Notification();
            String id = "a_" + (int) (Math.random() * 100000);
            notification.setId(id);
            notification.setTitle(content);
            notification.setDeviceId(-1L);
            notification.setReadStatus(2);
            notification.setType("TEXT_MESSAGE");
            notification.setTimestamp(System.currentTimeMillis());
            if (btnArray != null && !btnArray.isEmpty()) {
                notification.setButtons(btnArray);
            }
            StaticValueHolder.getValue().updateNotification(notification);
        } catch (RemoteException e) {
            logger.info("showChatBot e : " + e.getMessage());
            e.printStackTrace();
        }
    }


    @Subscribe(tags = {@Tag("status_change")}, thread = EventThread.MAIN_THREAD)
    public void saveNetworkStateChange(NetworkState state) {
        logger.info("saveNetworkStateChange" + (state == null ? false : state.isActive()));
        if (state != null && !state.isActive()) {
            AlertUtil.showNoNetworkToast();
        }
    }

    @Override
    protected void onDestroy() {
        logger.info("main2activity onDestroy");
        RxBus.get().unregister(this);
        BaiduLocationManager.instance().stop();
        if (bdussManager != null) {
            bdussManager.destroy();
        }
        MusicManager.getInstance().resetLoginStatus2();
        super.onDestroy();
    }

    /**
     * QQ音乐登录成功后，提示已完成登录的百度账号
     */
    @Subscribe(tags = {@Tag("LOGIN_QQ_OR_QQMUSIC_SUCCEED")}, thread = EventThread.MAIN_THREAD)
    public void rxLoginQqOrQqmusicSucceed(RxNullArgs arg) {
        logger.info("rxLoginQqOrQqmusicSucceed()===>>>>");
        Activity activity = MobileApplication.currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        List<UserDevice> deviceList = MusicManager.getInstance().getUserDevices();
        List<String> baiduAccountList = new ArrayList<>();

        if (deviceList != null && deviceList.size() > 0) {
            try {
                INemoCallService INemoService = getAIDLService();
                for (UserDevice userDevice : deviceList) {
                    //多用户
                    BaiduAccount baiDuAccount = userDevice.getBaiduAccount();
                    if (baiDuAccount == null) {
                        baiDuAccount = INemoService.getBaiduAccount(userDevice.getId());
                    }

                    if (baiDuAccount == null) {
                        logger.info("rxLoginQqOrQqmusicSucceed baiduAccount is null!!!");
                        continue;
                    }
                    if (TextUtils.isEmpty(baiDuAccount.getAccountName())) {
                        logger.info("rxLoginQqOrQqmusicSucceed baiduAccount.getAccountName() is null!!!");
                        continue;
                    }

                    if (!baiduAccountList.contains(baiDuAccount.getAccountName())) {
                        baiduAccountList.add(baiDuAccount.getAccountName());
                    }

                }
            } catch (Exception e) {
                logger.info("rxLoginQqOrQqmusicSucceed Exception:" + e.toString());
            }
        }

        logger.info("rxLoginQqOrQqmusicSucceed baiduAccountList.size() = " + baiduAccountList.size());
        if (baiduAccountList.size() > 0) {
            if (baiduAccountList.size() == 1) {
                AlertUtil.showSessionMessageNow("登录成功", R.drawable.qqmusic_login_success_icon);
            } else {
                String contentText = "你的账号：";
                for (int i = 0; i < baiduAccountList.size(); i++) {
                    contentText += baiduAccountList.get(i);
                    if (i < baiduAccountList.size() - 1) {
                        contentText += "、";
                    }
                }
                contentText += " 均完成此QQ音乐账号登录";

                logger.info("rxLoginQqOrQqmusicSucceed customAlertDialog  content=" + contentText);
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
                customAlertDialog.setTitleText("登录成功");
                customAlertDialog.setMessage(contentText);
                customAlertDialog.setLeftText("确定");
                customAlertDialog.show();

            }
        }

    }
}
