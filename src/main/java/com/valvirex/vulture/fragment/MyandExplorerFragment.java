/*
 * Settings screen fragment that shows account, device and promotion entries, wires each row to a
 * click listener, and keeps red dots and an unread badge in step with data pulled from the bound
 * call service. Views are bound in initViews during onCreateView, so every update method here
 * assumes rootView and the view fields are already set. Once the service connects,
 * onServiceConnected loads the profile, promotion, badge and instruction state. Later changes
 * arrive through MyselfMessageHandler messages, RxBus events on the main thread, and
 * PromotionLoadTask. The per-user instruction version and its read flag live in the
 * "instruction_version" shared preferences, which loadInstructionState, markInstructionRead,
 * onResume and onServiceConnected all read or write.
 */
package com.valvirex.vulture.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.VersionUtil;
import android.utils.image.ImageLoader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.aidl.INemoCallService;

import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.android.view.BadgeView;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.base.BaseServiceFragment;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.qqmusic.MusicManager;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.NewFeatureUtils;
import com.valvirex.vulture.utils.TransformationUtils;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.util.List;
import java.util.logging.Logger;

/**
 * 设置界面.
 */
public class MyandExplorerFragment extends BaseServiceFragment implements KeyEventHandler {

    static final Logger LOGGER = Logger.getLogger("MyandExplorerFragment");

    private TextView observerText;
    private ActivityMessenger observerSettings;

    private NewFeatureUtils newFeatureUtils;

    private ImageView upgradeRedTip;

    private ImageView instructionRedTip;

    private SettingSlipButton saveNetModeSwitch;

    /**
     * Holds the observer mode and the save-network switch value; it is created in initViews, so
     * onResume and onServiceConnected rely on initViews having run first.
     */
    LocalConfigPreferences dataSettings;

    private DeviceAvatarView avatarView;

    private TextView badgeText;
    private BadgeView badgeView;

    private RelativeLayout promotionLayout;

    private PromotionLoadTask promotionTask;

    public ImageLoader imageLoader;
    private ImageView feedbackRedTip;
    Promotion promotion;
    /**
     * Set in onAttach and cleared in onDetach; MyselfMessageHandler drops every message while it
     * is false, so its view updates never run on a detached fragment.
     */
    boolean attached = false;
    View rootView;
    /**
     * Bound to the thread that constructs the fragment; scheduleRefresh posts delayed work on it.
     */
    Handler handler = new Handler();
    ImageView youzanRedTip;
    private LinearLayout xiaomiAutoStartLayout;

    public static final int DEFAULT_MODE = 1;

    /**
     * Intent extra read in initViews; when true, the account rows are hidden and only the logout
     * row is shown.
     */
    public static final String FROM_GUIDE_KEY = "key_from_guide";

    /**
     * Current profile from the service, null until onServiceConnected sets it; it is also
     * refreshed after a successful avatar or name change, and while it is null all
     * instruction-state logic is skipped.
     */
    UserProfile userProfile;


    /**
     * Written by MyselfMessageHandler from a successful version query just before it calls
     * loadInstructionState.
     */
    int instructionVersion;
    String versionCodeString;
    /**
     * Starts true so the instruction dot stays hidden until stored state is read; it only becomes
     * false on paths guarded by a profile check, which markInstructionRead relies on when it reads
     * userProfile.
     */
    private boolean hasRead = true;

    /**
     * Compares the server version with the last one stored for this user id. Example: the stored
     * "user_42" value is 3 and instructionVersion is 4, so 4 is stored, the read flag is reset to
     * false and the dot is shown; if instructionVersion is 3 or lower, the stored read flag
     * decides. Does nothing without a profile.
     */
    final void loadInstructionState() {
        if (userProfile != null) {
            SharedPreferences sp = ContextUtil.getContext().getSharedPreferences("instruction_version", Context.MODE_PRIVATE);
            int lastVersion = sp.getInt("user_" + userProfile.getId(), 0);
            hasRead = sp.getBoolean("user_has_read_" + userProfile.getId(), false);
            // A missing entry reads as version 0, so any positive server version counts as new for
            // a user seen for the first time.
            if (instructionVersion > lastVersion) {
                SharedPreferences.Editor editor = ContextUtil.getContext().getSharedPreferences("instruction_version", Context.MODE_PRIVATE).edit();
                editor.putString("version_code_string", versionCodeString);
                editor.putInt("user_" + userProfile.getId(), instructionVersion);
                editor.putBoolean("user_has_read_" + userProfile.getId(), false);
                // commit writes synchronously, so the new version and flag are saved before the
                // dot is updated.
                editor.commit();
                hasRead = false;
            }
            updateInstructionRedTip();
        }
    }

    /**
     * Visibility depends only on the stored new-version flag; the new-feature value is logged but
     * has no effect on the dot.
     */
    final void updateUpgradeRedTip() {
        LOGGER.info("======>" + observerSettings.hasNewVersion() + "======>" + newFeatureUtils.hasNewFeature());
        if (observerSettings.hasNewVersion()) {
            upgradeRedTip.setVisibility(View.VISIBLE);
        } else {
            upgradeRedTip.setVisibility(View.GONE);
        }
    }


    /**
     * Returns false so no key event is consumed here; each one passes on to other handlers.
     */
    @Override
    public boolean onKey(int keyCode, KeyEvent keyEvent) {

        return false;
    }

    @Override
    public void onIndexChanged(int keyCode) {
    }

    /**
     * Asks the service to clear its messages; it is skipped while unbound, and remote errors are
     * ignored.
     */
    private void requestServiceRefresh() {
        INemoCallService service = getAIDLService();
        if (service != null) {
            try {
                service.clearMessages();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Returns true when the service has no current profile, no current device is held, no linked
     * account is found either on the device or through the service by device id, or the logged-in
     * user id differs from the device owner id. Returns false when every check passes, when the
     * service is missing, or when any exception is thrown.
     */
    final boolean isCurrentUserAdmin() {
        try {
            INemoCallService service = getAIDLService();
            if (service != null) {
                UserProfile loginUser = service.getCurrentProfile();
                if (loginUser == null) {
                    LOGGER.info("hiddenQQmusicLoginStateView loginUser is null!!!");
                    return true;
                }
                UserDevice currentDevice = CurrentDeviceHolder.getCurrentDevice();
                if (currentDevice == null) {
                    LOGGER.info("hiddenQQmusicLoginStateView currentDevice is null!!!");
                    return true;
                }
                LOGGER.info("hiddenQQmusicLoginStateView currentDevice:" + currentDevice);
                BaiduAccount baiduAccount = currentDevice.getBaiduAccount();
                if (baiduAccount == null) {
                    baiduAccount = service.getBaiduAccount(currentDevice.getId());
                }
                if (baiduAccount == null) {
                    LOGGER.info("hiddenQQmusicLoginStateView baiduAccount is null!!!");
                    return true;
                }
                if (loginUser.getId() != currentDevice.getUserProfileID()) {
                    LOGGER.info("hiddenQQmusicLoginStateView login user are not administrators!!!");
                    return true;
                }
            } else {
                LOGGER.info("hiddenQQmusicLoginStateView serviceAIDL is null!!!");
            }
        } catch (Exception e) {
            LOGGER.info("hiddenQQmusicLoginStateView Exception:" + e.toString());
        }
        return false;
    }

    /**
     * Posts an updater holding this fragment to run 1000 ms later; it is called from initViews and
     * again when login user info arrives.
     */
    private void scheduleRefresh(){
        handler.postDelayed(new QqMusicLoginUpdater(this), 1000);
    }

    /**
     * Must run after rootView is inflated. It binds views, sets row visibility for the guide flow,
     * the product variant and the device maker, and attaches one listener object per row, each
     * holding this fragment.
     */
    private void initViews() {
        boolean isFromGuide = getActivity().getIntent().getBooleanExtra(FROM_GUIDE_KEY,false);
        saveNetModeSwitch = (SettingSlipButton) rootView.findViewById(R.id.save_net_mode_switch);
        dataSettings = new LocalConfigPreferences(getActivity());
        promotionLayout = (RelativeLayout) rootView.findViewById(R.id.action_item_promotion);
        feedbackRedTip = (ImageView) rootView.findViewById(R.id.problem_feedback_redtip);
        observerText = (TextView) rootView.findViewById(R.id.auto_observer_text);
        avatarView = (DeviceAvatarView) rootView.findViewById(R.id.user_profile_picture);

        youzanRedTip = (ImageView) rootView.findViewById(R.id.rel_youzan_redtip);

        promotionLayout.setVisibility(View.GONE);

        // In the guide flow, the account, add-device and auto-observer rows are hidden and the
        // logout row below is shown instead.
        rootView.findViewById(R.id.action_item_name).setVisibility(isFromGuide?View.GONE:View.VISIBLE);//账号设置
        rootView.findViewById(R.id.action_item_addnemo).setVisibility(isFromGuide ? View.GONE:View.VISIBLE);//添加nemo
        rootView.findViewById(R.id.auto_observer).setVisibility(isFromGuide ? View.GONE:View.VISIBLE);//自动旁观

        rootView.findViewById(R.id.tv_logout).setVisibility(isFromGuide ? View.VISIBLE:View.GONE);//退出登出

        // The row is hidden for this product variant, but its click listener is still attached
        // below.
        if (CommonConfig.isXiaoduProduct()) {
            rootView.findViewById(R.id.rel_youzan).setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.rel_youzan).setOnClickListener(new YouzanClickListener(this));
        rootView.findViewById(R.id.back_view).setOnClickListener(new FinishClickListener(this));
        rootView.findViewById(R.id.auto_observer).setOnClickListener(new AutoObserverClickListener(this));
        rootView.findViewById(R.id.action_item_name).setOnClickListener(new AccountClickListener(this));
        rootView.findViewById(R.id.action_item_addnemo).setOnClickListener(new ScanQrClickListener(this));
        rootView.findViewById(R.id.action_aboutnemo).setOnClickListener(new AboutClickListener(this));
        rootView.findViewById(R.id.action_dail_nemo).setOnClickListener(new ExplorerPhoneClickListener(this));
        upgradeRedTip = (ImageView) rootView.findViewById(R.id.upgrade_redtip);

        promotionLayout.setOnClickListener(new NotificationClickListener(this));

        instructionRedTip = (ImageView) rootView.findViewById(R.id.instruction_upgrade_redtip);
        rootView.findViewById(R.id.action_item_nemo_classroom).setOnClickListener(new InstructionsClickListener(this));

        rootView.findViewById(R.id.tv_logout).setOnClickListener(new ShowHelpClickListener(this));
        rootView.findViewById(R.id.action_problem_feedback).setOnClickListener(new FeedbackClickListener(this));
        badgeText = (TextView) rootView.findViewById(R.id.badge);
        badgeView = new BadgeView(getActivity().getApplicationContext(), badgeText, false);
        badgeView.setBadgePosition(5);

        observerSettings = new ActivityMessenger(getActivity());

        newFeatureUtils = new NewFeatureUtils(getActivity());

        xiaomiAutoStartLayout = (LinearLayout) rootView.findViewById(R.id.goto_xiaomi_auto_start_setting_layout);
        // The manufacturer is matched without regard to case, so the auto-start settings row
        // appears only on that maker's devices.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            xiaomiAutoStartLayout.setVisibility(View.VISIBLE);
        } else {
            xiaomiAutoStartLayout.setVisibility(View.GONE);
        }
        xiaomiAutoStartLayout.setOnClickListener(new XiaomiAutoStartClickListener(this));
        // Schedules the first delayed update once all views exist.
        scheduleRefresh();
    }

    /**
     * True only when the service reports a mobile network; a missing service, a remote error or a
     * null state all count as not mobile.
     */
    private boolean isMobileNetwork() {
        INemoCallService service = getAIDLService();
        boolean mobile = false;
        if (service != null) {
            NetworkState networkState = null;
            try {
                networkState = service.getNetworkState();
            } catch (RemoteException e) {
            }
            if (networkState != null && networkState.getType() == NetworkState.NetworkType.MOBILE) {
                mobile = true;
            }
        }
        return mobile;
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the row layout.
     */
    private void updateInstructionRedTip() {
        if (hasRead) {
            instructionRedTip.setVisibility(View.INVISIBLE);
        } else {
            instructionRedTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a loading dialog, then asks the service to stop; a remote error is ignored.
     */
    final void logoutAccount() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().stopService();
        } catch (RemoteException e) {

        }
    }


    /**
     * Confirmation dialog whose button choice is handled by AlertDialogClickListener, which holds
     * this fragment.
     */
    final void showLogoutDialog() {
        new CustomAlertDialog(getActivity()).setMessage(getString(R.string.logout_prompt)).setLeftText(getString(R.string.action_cancel)).setRightText(getString(R.string.sure)).setCallback(new AlertDialogClickListener(this)).show();

    }

    /**
     * Builds a login URI from the app version name, the manufacturer and model joined without a
     * separator, the OS release, and the token from a successful temp-key query.
     */
    final void openForum(String token) {
        Uri uri = Uri
                .parse(ServerUris.bbsLoginUri(VersionUtil.getVersionName(getActivity().getApplicationContext()),
                        Build.MANUFACTURER + Build.MODEL, Build.VERSION.RELEASE, token).toString());
        IntentUtil.openWebPageWithPermanentTitle(getActivity(),uri.toString(),getString(R.string.nemo_forum), true);
    }

    /**
     * Asks the service to reload its config; it is skipped while unbound, and remote errors are
     * ignored.
     */
    private void syncDevice() {

        INemoCallService service = getAIDLService();
        if (service != null) {
            try {
                service.reloadConfig();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Asks the service to clear its shares, with the same unbound and remote-error handling.
     */
    final void refreshDeviceStatus() {
        INemoCallService service = getAIDLService();
        if (service != null) {
            try {
                service.clearShares();
            } catch (RemoteException e) {
            }
        }
    }


    /**
     * Used instead of openForum for this product variant; it opens a full page built from the
     * token.
     */
    final void openPromotionUrl(String token) {
        IntentUtil.openWebPageFull(getActivity(), ServerUris.bbsSkUri(token).toString(), getString(R.string.nemo_forum), true, false, true);
    }

    /**
     * Resolves the current device and its linked account, falling back to a service lookup by
     * device id. It then passes the device serial and the account access token to MusicManager,
     * with a callback holding this fragment and the serial. It logs and returns when the service,
     * the device or the account is missing, and any exception is only logged.
     */
    final void requestQqMusicUserInfo() {
        try {
            INemoCallService serviceAIDL = getAIDLService();
            if (serviceAIDL != null) {
                UserDevice currentDevice = CurrentDeviceHolder.getCurrentDevice();
                if (currentDevice == null) {
                    LOGGER.info("requestDeviceQQUserInfo currentDevice is null!!!");
                    return;
                }
                LOGGER.info("requestDeviceQQUserInfo currentDevice:" + currentDevice);
                BaiduAccount baiduAccount = currentDevice.getBaiduAccount();
                if (baiduAccount == null) {
                    baiduAccount = serviceAIDL.getBaiduAccount(currentDevice.getId());
                }
                if (baiduAccount == null) {
                    LOGGER.info("requestDeviceQQUserInfo baiduAccount is null!!!");
                    return;
                }
                String deviceSN = currentDevice.getDeviceSN();
                String tk = baiduAccount.getAccessToken();
                MusicManager.getInstance().requestCurrentDeviceUserInfo(deviceSN, tk, new QqMusicLoginCallback(this,deviceSN));
            } else {
                LOGGER.info("requestDeviceQQUserInfo serviceAIDL is null!!!");
            }
        }catch (Exception e) {
            LOGGER.info("requestDeviceQQUserInfo Exception:" + e.toString());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.i("RemoteScreen myselfFragment onCreateView.");
        imageLoader = ImageLoader.getInstance();
        // Inflated without a parent, so layout params from a container are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.myand_explorer_fragment, null);
        // Paired with the unregister in onDetach; the subscriber methods below run on the main
        // thread and touch views bound in initViews.
        RxBus.get().register(this);
        initViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.get().unregister(this);
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer label, upgrade dot and read flag are re-read each time the screen returns,
        // because they can change while it is hidden.
        updateObserverText(dataSettings.getObserverMode());

        updateUpgradeRedTip();
        if (userProfile != null) {
            SharedPreferences sp = ContextUtil.getContext().getSharedPreferences("instruction_version", Context.MODE_PRIVATE);
            hasRead = sp.getBoolean("user_has_read_" + userProfile.getId(), false);
            updateInstructionRedTip();
        }
        // The dot stays visible until the stored value is exactly 1; a missing value reads as 0.
        if (PreferenceStore.INSTANCE.getInt("youzan_versions", 0) != 1) {
            youzanRedTip.setVisibility(View.VISIBLE);
        } else {
            youzanRedTip.setVisibility(View.GONE);
        }
        // Called directly with the shared null-args instance so the feedback dot reflects stored
        // state without waiting for an event.
        rxUserRedState(RxNullArgs.Instance);

    }


    /**
     * Mode 0 shows the automatic label, 1 Wi-Fi only and 2 manual; any other value leaves the
     * label unchanged.
     */
    private void updateObserverText(int mode) {
        switch (mode) {
            case 0:
                observerText.setText(R.string.observer_auto);
                break;
            case 1:
                observerText.setText(R.string.observer_in_wifi);
                break;
            case 2:
                observerText.setText(R.string.observer_manual);
                break;
        }
    }


    /**
     * Skipped while unbound. A running load is cancelled before a new one starts, so the cancelled
     * task does not reach onPostExecute and overwrite the newer result.
     */
    private void loadPromotion() {
        if (getAIDLService() == null) {
            return;
        } else {
            if (promotionTask != null && promotionTask.getStatus() == AsyncTask.Status.RUNNING) {
                promotionTask.cancel(true);
            }
            promotionTask = new PromotionLoadTask(this);
            promotionTask.execute(true);
        }
    }

    /**
     * The avatar comes from the service's last login response and the display name from the cached
     * userProfile field; each is skipped when its source is null. The switch is then set from
     * stored settings, and a new change listener is attached on every call.
     */
    final void refreshUserInfo() {
        INemoCallService service = getAIDLService();

        LoginResponse response = null;
        if (service != null) {
            try {
                response = service.getLastLogin();
            } catch (RemoteException ex) {

            }
            if (response != null) {
                UserProfile profile = response.getUserProfile();
                //加载头像
                if (profile.getProfilePicture() != null) {
                    LOGGER.info("userProfile.getProfilePicture():" + profile.getProfilePicture());
                    avatarView.loadAvatar(DeviceUtils.getAvatarUrl(profile.getProfilePicture()));
                }
            }
        }

        if (userProfile != null) {
            String displayName = userProfile.getDisplayName();

            TextView myTextViewName = (TextView) rootView.findViewById(R.id.action_item_name_tv);
            myTextViewName.setText(displayName);
        }

        saveNetModeSwitch.setChecked(dataSettings.isSaveNetMode());
        saveNetModeSwitch.setOnChangeListener(new AudioChangeListener(this));
    }

    /**
     * Acts only while unread: it stores the current version and a true read flag for this user,
     * then hides the dot. userProfile is non-null here because hasRead only turns false on paths
     * that checked the profile.
     */
    final void markInstructionRead() {
        if (!hasRead) {
            SharedPreferences.Editor editor = ContextUtil.getContext().getSharedPreferences("instruction_version", Context.MODE_PRIVATE).edit();
            editor.putInt("user_" + userProfile.getId(), instructionVersion);
            editor.putBoolean("user_has_read_" + userProfile.getId(), true);
            editor.commit();
            hasRead = true;
            updateInstructionRedTip();
        }
    }

    /**
     * Stores the switch value and posts a status and an event statistic through RxBus on every
     * change; the service is told only when the device is on a mobile network. isUserChanged is
     * not read.
     */
    final void updateNetworkMode(boolean bChecked, boolean isUserChanged) {
        dataSettings.setSaveNetMode(bChecked);
        RxBus.get().post(new StatStatus("sidebar_3G/4G_status", bChecked ? "on" : "off"));
        RxBus.get().post(new StatEvent("sidebar_3G/4G_enter", new String[]{bChecked ? "on" : "off"}));
        if (isMobileNetwork()) {
            try {
                getAIDLService().setNotificationsEnabled(bChecked);
            } catch (RemoteException e) {
                L.e("aidl error");
            }
        }
    }

    /**
     * userProfile is set first because refreshUserInfo and the read-flag lookup below depend on
     * it.
     */
    @Override
    public void onServiceConnected(INemoCallService service) {
        super.onServiceConnected(service);
        userProfile = getUserProfile();
        requestServiceRefresh();
        loadPromotion();
        loadCallRecordBadge();

        refreshUserInfo();
        updateObserverText(dataSettings.getObserverMode());
        if (userProfile != null) {
            SharedPreferences sp = ContextUtil.getContext().getSharedPreferences("instruction_version", Context.MODE_PRIVATE);
            hasRead = sp.getBoolean("user_has_read_" + userProfile.getId(), false);
            updateInstructionRedTip();
        }

    }

    /**
     * Null when the service returns no profile or the remote call fails.
     */
    public UserProfile getUserProfile() {
        UserProfile userProfile = null;

        try {
            userProfile = getAIDLService().getCurrentProfile();
        } catch (RemoteException e) {

        }
        return userProfile;
    }

    /**
     * Each call wraps a new MyselfMessageHandler, so the service's replies are dispatched by that
     * handler.
     */
    @Override
    protected Messenger getMessenger() {
        return new Messenger(new MyselfMessageHandler(this));
    }

    /**
     * Sums getHasRead over every record and shows the total on the badge when it is above zero,
     * otherwise hides the badge. Example: values 1, 0 and 1 give a badge of 2. Remote and other
     * exceptions are logged and leave the badge as it was.
     */
    public void loadCallRecordBadge() {
        try {
            if (getAIDLService() != null) {
                List<CallRecord> callRecords = getAIDLService().getCallRecords();
                int notReadCount = 0;
                for (CallRecord item : callRecords) {
                    int hasRead = item.getHasRead();
                    notReadCount = notReadCount + hasRead;
                }
                if (notReadCount > 0) {
                    badgeView.setText(String.valueOf(notReadCount));
                    badgeView.show();
                } else {
                    badgeView.hide();
                }

            }
        } catch (RemoteException e) {
            L.e("aidl exception", e);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("loadAlbumNotifications exception", e);
        }
    }


    /**
     * Reschedules the delayed updater whenever login user info arrives.
     */
    @Subscribe(tags = {@Tag("LOGIN_GET_USER_INFO_SUCCEED")}, thread = EventThread.MAIN_THREAD)
    public void rxGetUserInfoSucceed(RxNullArgs args) {
        LOGGER.info("rxGetUserInfoSucceed() ======>");
        scheduleRefresh();
    }

    /**
     * The stored value is a comma-separated pair, "0,0" by default, and the dot shows only when
     * the second field parses to 1; for example "5,1" shows it and "5,0" hides it. A value with no
     * second field, or a non-numeric one, throws.
     */
    @Subscribe(tags = {@Tag("KEY_USER_RED_STATE_feedback")}, thread = EventThread.MAIN_THREAD)
    public void rxUserRedState(RxNullArgs args) {
        Long newCount = Long.valueOf(PreferenceStore.INSTANCE.getStringValue("KEY_USER_RED_STATE_feedback", "0,0").split(",")[1]);
        if (newCount == 1) {
            feedbackRedTip.setVisibility(View.VISIBLE);
        } else {
            feedbackRedTip.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the avatar image from a posted bitmap; null bitmaps are ignored, and so are bitmaps
     * that arrive before the avatar view is bound.
     */
    @Subscribe(tags = {@Tag("BS_USER_PROFILE_PICTURE")}, thread = EventThread.MAIN_THREAD)
    public void saveCallNumRecord(Bitmap bitmap) {
        if (bitmap != null) {
            if (avatarView != null) {
                avatarView.setAvatarBitmap(bitmap);
            }
        }
    }


    /**
     * With no promotion, the whole row is hidden. Otherwise the row is shown with a red dot while
     * the promotion is unread, its text is transformed and written back into the promotion before
     * display, and its thumbnail is loaded through ImageLoader. An empty text or thumbnail hides
     * only that view.
     */
    public void updatePromotionView() {
        if (promotion == null) {
            promotionLayout.setVisibility(View.GONE);
        } else {
            if (!promotion.isHasRead()) {
                //红点
                rootView.findViewById(R.id.promotion_redtip).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.promotion_redtip).setVisibility(View.INVISIBLE);
            }
            promotionLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) rootView.findViewById(R.id.promotion_text);

            if (TextUtils.isEmpty(promotion.getText())) {
                textView.setVisibility(View.GONE);
            } else {
                promotion.setText(TransformationUtils.getString(promotion.getText()));
                textView.setText(promotion.getText());
                textView.setVisibility(View.VISIBLE);
            }

            ImageView imageView = (ImageView) rootView.findViewById(R.id.promotion_thumbnail);
            if (TextUtils.isEmpty(promotion.getThumbnail())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageLoader.displayImage(promotion.getThumbnail(), imageView, 0);
            }
        }
    }
}
