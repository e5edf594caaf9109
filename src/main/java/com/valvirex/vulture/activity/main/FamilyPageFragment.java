/*
 * Builds one device's main page as a view: createView inflates the layout, wires the video
 * preview, members, gallery, chatbox and settings grid to the current device, and loads the three
 * embedded web pages. setCurrentTab records the chosen tab and showTab switches which content is
 * visible, rebuilding the settings grid through refreshSettings whenever that tab opens.
 * refreshSettings derives the admin and private flags, and from them the list of setting items,
 * whose type numbers handleSettingItem later dispatches to activities or a network request.
 * Between onAttachedToWindow and onDetachedFromWindow the view is registered on RxBus and reacts
 * to tagged events such as notifications, chatbox button taps, config changes, network state and
 * account binding. createView has to run before the tab, refresh and bus handlers that touch the
 * views it looks up.
 */
package com.valvirex.vulture.activity.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.utils.VersionUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.activity.Main2Activity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.bridgewebview.XiaoduVipWebActivity;
import com.valvirex.vulture.activity.bridgewebview.launcher.ActivityLauncher;
import com.valvirex.vulture.activity.business.AppManagerActivity;
import com.valvirex.vulture.activity.business.BaiduSkillStoreWebPageActivity;
import com.valvirex.vulture.activity.business.NemoMemberActivity;
import com.valvirex.vulture.activity.business.NemoNotificationDetailActivity;
import com.valvirex.vulture.activity.business.NemoSearchActivity;
import com.valvirex.vulture.activity.business.NemoSettingActivity;
import com.valvirex.vulture.activity.business.NotificationDetailActivity;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.activity.business.child.ChildProtectionActivity;
import com.valvirex.vulture.activity.business.child.OldChildProtectionActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.activity.control.RequestingControlActivity;
import com.valvirex.vulture.activity.iot.IotActivity;
import com.valvirex.vulture.adapter.SettingItemAdapter;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ConfigManager;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.valvirex.vulture.view.ObservableScrollView;
import com.valvirex.vulture.view.VoiceWebView;
import com.valvirex.vulture.view.bridgeWebView.NemoBridgeWebView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import net.http.HttpClient;
import net.http.request.PostRequest;
import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Extends FrameLayout and serves as a page within the main screen; it handles clicks itself, and
 * onClick tells the add-contact view and the VIP row apart by view id.
 */
public class FamilyPageFragment extends FrameLayout implements View.OnClickListener {

    /**
     * Tab ids are compared with == in showTab, onShow and isContentScrolledToTop; showTab changes
     * nothing for a value outside 0..4, while isContentScrolledToTop treats such a value like the
     * settings tab.
     */
    public  static int TAB_VOICE = 0;
    public  static int TAB_FAMILY = 1;
    public  static int TAB_SETTING = 2;
    public  static int TAB_MALL = 3;
    public static int TAB_VIP = 4;

    private MembersView membersView;

    /**
     * The constructor replaces this logger with one whose name carries the device display name.
     */
    Logger logger = Logger.getLogger(FamilyPageFragment.class.getSimpleName());

    RelativeLayout contentLayout;
    UserDevice device;

    SettingItemAdapter settingAdapter;
    ImageView revealImage;
    VideoPreView videoPreView;
    private TextView addContactView;



    private MainTitleBarFragment titleBarFragment;

    private RelativeLayout vipTabContainer;

    VoiceWebView voiceWebView;

    private String skillUrl;

    private NemoBridgeWebView mallWebView;
    private NemoBridgeWebView vipWebView;
    TextView vipTitleView;
    private UserProfile userProfile;



    ProgressDialog progressDialog;

    /**
     * Copied from device.isPuffer() in createView before loadSkillPage runs. It decides whether an
     * access token goes into the skill page cookies, both there and in onBaiduAccountBind, and it
     * is one of the conditions for addHejiaItem.
     */
    private boolean isPuffer;


    public static final String keyEventModel = "KEY_EVENT_MODEL";
    private static final int defaultFlag = 1;
    /**
     * Written only by setCurrentTab; onShow and isContentScrolledToTop read it, so it stays
     * TAB_FAMILY until a tab is chosen.
     */
    private int currentTab = TAB_FAMILY;

    private AlbumGalleryView albumGalleryView;

    private ChatboxView chatboxView;
    /**
     * Maps a user or device id to an avatar URL. onAttachedToWindow and UpdateProfile replace it
     * with getDeviceMap(), and rxBtnOnClick reads it by requester user id or requestee device id.
     */
    private Map<Long, String> avatarUrls = new HashMap<>();
    /**
     * Holds the chatbox top margin in pixels (52 dp converted) as computed in createView.
     */
    private int chatBoxTopMargin = 0;

    private com.valvirex.vulture.activity.base.BaseViewServiceActivity hostActivity;

    /**
     * Set true by onShow; showNotice acts on a non-null notice list only while it is true.
     */
    private boolean noticeEnabled = true;

    /**
     * Static, so every instance shares it. CHATBOX_MAIN_NOTICE_TIME sets it, while onShow and
     * delayShowNotice clear it; while set, showNotice acts for the current device regardless of
     * noticeEnabled.
     */
    public static boolean noticeHidden = false;

    /**
     * Public flag that delayShowNotice clears before it schedules pendingRunnable.
     */
    public boolean pendingRefresh = false;

    private LinearLayout settingLayout;
    private RecyclerView settingRecyclerView;

    boolean visibleFlag = true;
    Context context;

    private ObservableScrollView familyScrollView;
    private ObservableScrollView settingScrollView;

    private ViewGroup remoteControlLayout;


    /**
     * Both flags are recomputed by refreshSettings (isAdmin also on attach) and read by the
     * add*Item builders, onAttach VIP visibility and openRemoteControl. devicePrivate holds the
     * isDeviceOnline result for this device; isAdmin is true when the current profile id equals
     * the device's owner profile id.
     */
    boolean devicePrivate = false;
    boolean isAdmin = false;

    private VideoEventView videoEventView;


    private RelativeLayout networkTextLayout;
    private UpgradeXiaoduAppView upgradeView;

    NotificationTipView notificationTip;
    private View notificationTipLayout;

    /**
     * Main-thread handler used for the 50 ms delayed init from createView and the 500 ms notice
     * delay.
     */
    private Handler handler = new Handler();
    /**
     * Posted by delayShowNotice and cancelled by onShow, so showing the page drops a pending
     * delayed action.
     */
    private Runnable pendingRunnable = new PendingActionRunnable(this);


    /**
     * hostActivity stays null unless the context is a BaseViewServiceActivity; that null then reaches
     * DialogUtils.showDownloadDialog.
     */
    public FamilyPageFragment(Context context, UserDevice userDevice) {
        super(context);
        this.context = context;
        this.device = userDevice;
        if (context instanceof  com.valvirex.vulture.activity.base.BaseViewServiceActivity){
            hostActivity = (com.valvirex.vulture.activity.base.BaseViewServiceActivity) context;
        }

        // Stores the device id as a decimal string under "cur_device_id" in the "is_member_sp"
        // preferences; setUserDevice writes the same key when the device changes.
        if (device != null) {
            SharePreferencesUtils.setSharePreferences("is_member_sp", "cur_device_id", device.getId() + "");
            logger.info("FamilyPageFragment set nemo device id: " + device.getId());
        }

        // Rebuilds the logger with the device display name in its name, for example
        // "FamilyPageFragment_create Living room".
        logger =  Logger.getLogger("FamilyPageFragment_create " + device.getDisplayName());

    }

    /**
     * Does nothing when contact is null, so callers whose profile lookup failed or threw simply
     * open no screen; the notification is passed as a Parcelable extra.
     */
    private void openNemoNotificationDetail(UserProfile contact, Notification notification) {
        if (contact != null) {
            Intent i = new Intent(context, NemoNotificationDetailActivity.class);
            i.putExtra("m_contact", (Parcelable) contact);
            i.putExtra("m_notification", (Parcelable) notification);
            context.startActivity(i);
        }
    }

    /**
     * Opens the detail screen only for a non-null profile; avatarUrl is passed as is and may be
     * null when avatarUrls has no entry.
     */
    private void openNotificationDetail(UserProfile userProfile, Notification notification, String avatarUrl) {
        if (userProfile != null) {
            Intent i = new Intent(context, NotificationDetailActivity.class);
            i.putExtra("m_user", (Parcelable) userProfile);
            i.putExtra("m_notification", (Parcelable) notification);
            i.putExtra("m_nemo_avatar", avatarUrl);
            context.startActivity(i);
        }
    }

    /**
     * Devices reporting isOldVersion() get the older activity with no extras; others get the
     * device id and the device itself.
     */
    private void openChildProtection() {
        if (device.isOldVersion()) {
            Intent i = new Intent(context, OldChildProtectionActivity.class);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, ChildProtectionActivity.class);
            i.putExtra("ep_id", device.getId());
            i.putExtra("ep_device", (Parcelable) device);
            context.startActivity(i);
        }

        // The stat is posted on both branches, after the activity has been started.
        RxBus.get().post(new StatIncrease("child_protection_from_remote_control_click"));

    }

    /**
     * Casts context to Main2Activity, so this must only run when the page is hosted by that
     * activity.
     */
    private void openIotPage() {
        Main2Activity mainActivity = ((Main2Activity) context);
        // Stays 0 when the service call fails or throws, and the IoT screen is then opened with 0
        // under that key.
        long memberID = 0;
        try {
            memberID = mainActivity.getAIDLService().getLastLogin().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last-login profile id travels under the "IotActivity.key.device_id" key, next to the
        // device under "mNemo_Device".
        Intent intent = new Intent(context, IotActivity.class);
        intent.putExtra("mNemo_Device", (Parcelable) device);
        intent.putExtra("IotActivity.key.device_id", memberID);
        context.startActivity(intent);
    }

    /**
     * getUserDevice() returns the same device field, so the id extra and the device extra always
     * describe the same device.
     */
    private void openSetting() {
        Intent i = new Intent(context, NemoSettingActivity.class);
        i.putExtra("ep_id", getUserDevice().getId());
        i.putExtra("mNemo_Device", (Parcelable) device);
        context.startActivity(i);

    }

    private void openProjectX(SettingItem item) {
        // Posted before any check, so a tap is counted even when the item carries no URL and
        // nothing opens.
        RxBus.get().post(new StatIncrease("12217"));
        logger.info("gotoProjectXActivity item = " + item);

        // Returns silently when the item, its contentData map or the "projectxActivityUrl" entry
        // is missing; addProjectXItem is what fills that entry.
        if (item == null) {
            return;
        }

        if (item.contentData == null) {
            return;
        }

        String activityUrl = (String)item.contentData.get("projectxActivityUrl");

        if (activityUrl == null) {
            return;
        }

        // Appends the query with a leading "?", so the stored URL must not already carry a query.
        // For device id 42 a stored URL U becomes
        // U?securityKey=K&appVersion=V&platform=android&nemoId=42&nemoSn=S; Locale.US keeps the %d
        // digits ASCII.
        String url = activityUrl
                + String.format(Locale.US, "?securityKey=%s&appVersion=%s&platform=android&nemoId=%d&nemoSn=%s",
                ServerUris.getSecurityKey(), VersionUtil.getVersionName(context), device.getId(), device.getDeviceSN());

        Intent i = new Intent(context, WebPageActivity.class);
        i.putExtra("webpageactivity.key.url", url);
        i.putExtra("webpageactivity.key.title", getResources().getString(R.string.projectx_activity));
        i.putExtra("webpageactivity.key.title.is.permanent", true);
        context.startActivity(i);
    }

    /**
     * Builds skillUrl from the skill shop URI plus is_manager, debug and isPuffer parameters, sets
     * the auth cookies for that URL, then loads it into voiceWebView. onBaiduAccountBind later
     * reuses the stored skillUrl, so this must run first, and the context must be a Main2Activity.
     */
    private void loadSkillPage() {
        Main2Activity mainActivity = ((Main2Activity)context);
        // Starts from the bare shop URI; if the parameter block below throws, this unparameterised
        // URL is what gets loaded.
        skillUrl = ServerUris.skillShopUri().toString();

        try {
            int isManager = 0;

            // Falls back to the shared current profile when onAttachedToWindow has not filled
            // userProfile yet.
            if (userProfile == null){
                userProfile = StaticValueHolder.getValue().getCurrentProfile();
            }

            // Same ownership rule as isAdmin: the viewer is the manager only when their profile id
            // equals the device's owner profile id.
            if (userProfile != null && device != null &&  userProfile.getId() == device.getUserProfileID()){
                isManager = 1;
            }

            // For the owner of a puffer device the query gains is_manager=1&debug=0&isPuffer=1;
            // appendQueryParameter adds "&" or "?" as the existing URL needs.
            int isPufferValue = (isPuffer== true)? 1 : 0;
            Uri.Builder builder = Uri.parse(skillUrl).buildUpon();
            builder.appendQueryParameter("is_manager", isManager+"");
            builder.appendQueryParameter("debug", 0 + "");
            builder.appendQueryParameter("isPuffer", isPufferValue+"");
            skillUrl = builder.build().toString();
            logger.info("mSkillUrl:"+ skillUrl);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info( "RemoteException: " + e);
        }


        // A token cookie is set only for a puffer device whose account is present and valid; every
        // other path clears the cookies via a null token.
        try {
            if (isPuffer){
                BaiduAccount baiduAccount = mainActivity.getAIDLService().getBaiduAccount(device.getId());
                logger.info("baiduAccount:" + baiduAccount);
                if (baiduAccount != null && baiduAccount.isValid()) {
                    device.setBaiduAccount(baiduAccount);
                    logger.info("isValid:" + baiduAccount.isValid());
                    String token = baiduAccount.getAccessToken();
                    setCookies(context, skillUrl, token);
                    logger.info("token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
                }else {
                    setCookies(context, skillUrl,null);
                }
            }else {
                setCookies(context, skillUrl, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            logger.info( "RemoteException: " + e);
        }

        logger.info("mSkillUrl >>> " + skillUrl);
        // The URL and client listener are set after the cookies so the first request already
        // carries them.
        voiceWebView.setUrl(skillUrl);
        voiceWebView.setListener(new FamilyPageWebViewClient(this));
    }

    /**
     * The event listener is attached before loadUrl so events raised during the first load are
     * handled.
     */
    private void loadMallPage(){
        mallWebView.setEventListener(new FamilyMallUrlHandler(this));
        String mallUrl = ServerUris.dumallUrl();
        mallWebView.loadUrl(mallUrl);
    }

    /**
     * Sets the chrome callback and event listener before loading, then hands the bridge the device
     * serial number.
     */
    private void loadVipPage(){
        vipWebView.setWebChromeCallback(new FamilyPageChromeClient(this));
        vipWebView.setEventListener(new FamilyXiaoduVipUrlHandler(this));
        // Stays empty when there is no device or it has no serial number; setDeviceId then
        // receives "".
        String deviceSN = "";
        if (device != null && device.getDeviceSN() != null){
            deviceSN = device.getDeviceSN();
        }

        String mallUrl = "https://xiaodu.baidu.com/saiya/superapp/xiaoduvip.html#/viptab?channel=xiaoyu_m";
        vipWebView.loadUrl(mallUrl);
        // The device id is set after loadUrl has been called.
        vipWebView.setDeviceId(deviceSN);

    }

    /**
     * Old-version devices open a web page built from the device id and serial; newer ones open the
     * native manager with the id.
     */
    private void openAppManager() {
        if (device.isOldVersion()) {
            Intent i = new Intent(context, WebPageActivity.class);
            i.putExtra("webpageactivity.key.url", ServerUris.nemoFeatureUrl(device.getId(), device.getDeviceSN()));
            i.putExtra("webpageactivity.key.title", getResources().getString(R.string.app_manager));
            i.putExtra("webpageactivity.key.title.is.permanent", true);
            context.startActivity(i);
        } else {
            Intent intent = new Intent(context, AppManagerActivity.class);
            intent.putExtra("NEMO_ID_KEY", device.getId());
            context.startActivity(intent);
        }
        // Counted once per tap on either branch.
        RxBus.get().post(new StatIncrease("app_center_inter", 1));
    }

    /**
     * item.type holds the numbers assigned by the add*Item builders: 0 child protection, 1 IoT, 2
     * remote help, 3 settings, 4 app store, 5 the activity page, 6 the binding item. Unknown types
     * fall to default and do nothing, but the 11864 stat below is posted for every type.
     */
    final void handleSettingItem(SettingItem item) {
        switch (item.type) {
            case 0:
                // Devices with isDuerShow() get the download dialog instead of the feature;
                // hostActivity is null unless the context was a BaseViewServiceActivity.
                if (device != null && device.isDuerShow()) {
                    DialogUtils.showDownloadDialog(hostActivity);
                } else {
                    openChildProtection();
                    }
                break;
            case 3:
                openSetting();
                break;
            case 1:
                openIotPage();
                break;
            case 2:
                // Same isDuerShow() gate as type 0, in front of remote help.
                if (device != null && device.isDuerShow()) {
                    DialogUtils.showDownloadDialog(hostActivity);
                    } else {
                        openRemoteControl();
                    }
                break;
            case 4:
                openAppManager();
                break;
            case 5:
                openProjectX(item);
                break;

            // Hejia (CMCC) binding: request a token, then open the binding page
            case 6: {
                RxBus.get().post(new StatIncrease("12463"));
                // Reads the phone from userProfile, which onAttachedToWindow or loadSkillPage must
                // have filled.
                String phoneNumber = userProfile.getCellPhone();
                // Whenever the number contains "+", exactly four leading characters are dropped,
                // e.g. "+86 13812345678" becomes "13812345678".
                if (phoneNumber.contains("+")) {
                    phoneNumber = phoneNumber.substring(4, phoneNumber.length());
                }
                URI uri = ServerUris.cmccTokenUri();

                // The POST body is the JSON object {"phone": number} built from the map below.
                PostRequest request = new PostRequest(uri);
                Map<String,String> params = new HashMap<>();
                params.put("phone",phoneNumber);
                request.setBody(JsonUtil.toJson(params));
                // The page query is assembled now from the current device in CurrentDeviceHolder,
                // not this page's device, with token still "", and is handed with this page to
                // FamilyCmccTokenCallback.
                String token = "";
                String data = String.format("mfgId=%s&phone=%s&sn=%s&key=%s&appkey=%s&token=%s", "YOUR_MFG_ID",
                        phoneNumber, CurrentDeviceHolder.getCurrentDevice().getDeviceSN(),
                        CurrentDeviceHolder.getCurrentDevice().getSecurityKey(), "YOUR_APP_KEY",token);
                 String cmccUrl = "https://video.hjq.komect.com/hjgh/hjghxdapp/?"+data;
                logger.info("getCmccTokenData#uri===>"+uri);
                logger.info("hjghxdapp#getCmccTokenData#mSkillUrl==="+">"+"https://video.hjq.komect.com/hjgh/hjghxdapp/");
                // The progress dialog shown here is non-cancellable; dismissProgress is the
                // matching call that closes it.
                showProgress("");
                // Runs asynchronously; the switch breaks immediately and the 11864 stat is posted
                // before any response.
                HttpClient.execute(request, new FamilyCmccTokenCallback(this,cmccUrl));
                break;
            }
            default:
                break;
        }

        // Posted for every item, including unknown types, with the type number as its only
        // argument.
        RxBus.get().post(new StatEvent("11864", new String[]{"" + item.type}));
    }

    /**
     * Every branch sets all seven content views explicitly, so exactly one content area is visible
     * after any valid tab.
     */
    private void showTab(int tab) {
        // Returns before createView has built the layout, so a tab set earlier only takes effect
        // when setCurrentTab is called again.
        if (contentLayout == null) return;
        if (tab == TAB_FAMILY) {
            familyScrollView.setVisibility(View.VISIBLE);
            videoPreView.setVisibility(View.VISIBLE);
            remoteControlLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            voiceWebView.setVisibility(View.GONE);
            mallWebView.setVisibility(View.GONE);
            vipTabContainer.setVisibility(View.GONE);
        } else if (tab == TAB_VOICE) {
            familyScrollView.setVisibility(View.GONE);
            videoPreView.setVisibility(View.GONE);
            remoteControlLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            voiceWebView.setVisibility(View.VISIBLE);
            mallWebView.setVisibility(View.GONE);
            vipTabContainer.setVisibility(View.GONE);
        } else if (tab == TAB_MALL) {
            familyScrollView.setVisibility(View.GONE);
            videoPreView.setVisibility(View.GONE);
            remoteControlLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            voiceWebView.setVisibility(View.GONE);
            mallWebView.setVisibility(View.VISIBLE);
            vipTabContainer.setVisibility(View.GONE);
        } else if (tab == TAB_VIP) {
            familyScrollView.setVisibility(View.GONE);
            videoPreView.setVisibility(View.GONE);
            remoteControlLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            voiceWebView.setVisibility(View.GONE);
            mallWebView.setVisibility(View.GONE);
            vipTabContainer.setVisibility(View.VISIBLE);

            // Reloads the VIP page each time that tab is shown.
            vipWebView.refresh();

        } else if (tab == TAB_SETTING) {
            familyScrollView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the preview's layout space on the settings tab.
            videoPreView.setVisibility(View.INVISIBLE);
            remoteControlLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
            voiceWebView.setVisibility(View.GONE);
            mallWebView.setVisibility(View.GONE);
            vipTabContainer.setVisibility(View.GONE);

            // The settings grid is rebuilt each time the tab opens, so it reflects current admin
            // and private flags.
            refreshSettings();
        }
    }

    /**
     * Recomputes devicePrivate and isAdmin, applies the latest config, updates the add-contact and
     * VIP row visibility, then rebuilds the grid. The add order fixes the grid order; a non-admin
     * with devicePrivate false on a newer device gets only remote help and settings.
     */
    final void refreshSettings() {
        try {
            // devicePrivate takes the isDeviceOnline answer for this device id.
            devicePrivate = StaticValueHolder.getValue().isDeviceOnline(device.getId());
            isAdmin = device != null && userProfile != null && userProfile.getId() == device.getUserProfileID();
            Config config = StaticValueHolder.getValue().getConfig(device.getId());
            if (config != null)
                device.setConfig(config);
        } catch (RemoteException e) {
            logger.info("" + e);
        }
        // The add-contact entry needs either flag.
        if (devicePrivate || isAdmin) {
            addContactView.setVisibility(View.VISIBLE);
        } else {
            addContactView.setVisibility(View.GONE);
        }

        //设置页面VIP
        if (device != null && device.isPuffer() && isAdmin){
            // The VIP row is shown only for the owner of a puffer device.
            findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_vip).setVisibility(View.GONE);
        }

        // Skipped before createView, when no adapter exists; the flags and visibility above are
        // still updated.
        if (settingAdapter != null) {
            // A fresh list each time replaces the adapter's items completely, so no items carry
            // over from earlier calls.
            ArrayList<SettingItem> items = new ArrayList<>();
            addChildProtectionItem(items);
            addIotItem(items);
            addRemoteHelpItem(items);
            addSettingItem(items);
            addAppStoreItem(items);
            addProjectXItem(items);
            addHejiaItem(items);
            settingAdapter.setItems(items);
        }
    }

    /**
     * Reads the unread count for CurrentDeviceHolder's device, which need not be this page's
     * device, and pushes it to the chatbox.
     */
    private void refreshNoticeCount() {
        UserDevice userDevice = null;
        try {
            // No current device means no update; a RemoteException is only printed.
            userDevice = CurrentDeviceHolder.getCurrentDevice();
            if (userDevice != null) {
                long unreadMsgcount = StaticValueHolder.getValue().getNemoIdFor(userDevice.getId());
                // Narrowed from long to int with a plain cast.
                int msgCount = (int) unreadMsgcount;
                logger.info("showNotice msgCount : " + msgCount);
                chatboxView.setUnreadCount(msgCount);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never shown for puffer devices; for others it needs devicePrivate or isAdmin.
     */
    private void addAppStoreItem(List<SettingItem> items) {
        if (device.isPuffer()) {
            return;
        }
        if (devicePrivate || isAdmin) {
            SettingItem appStoreItem = new SettingItem();
            appStoreItem.type = 4;
            appStoreItem.resId = R.drawable.icon_setting_appstore;
            appStoreItem.title = getResources().getString(R.string.app_store);
            items.add(appStoreItem);
        }
    }

    /**
     * Adds the binding item (type 6) only for the owner of a puffer device whose OS version string
     * contains "CM04" or equals one exact version.
     */
    private void addHejiaItem(List<SettingItem> items) {
        logger.info("chowen NemoVersion=" + device.getNemoVersion().getOsVersion() + ">>" + isPuffer + ">>>" + isAdmin);
        if (isPuffer && isAdmin && device.getNemoVersion().getOsVersion() != null && (device.getNemoVersion().getOsVersion().contains("CM04") || device.getNemoVersion().getOsVersion().equals("5.15.0-1583"))) {
            SettingItem cmccItem = new SettingItem();
            cmccItem.type = 6;
            cmccItem.resId = R.drawable.hejiaguhua;
            cmccItem.title = getResources().getString(R.string.bind_2);
            items.add(cmccItem);
        }
    }

    /**
     * Type 0 item, shown when devicePrivate or isAdmin holds.
     */
    private void addChildProtectionItem(List<SettingItem> items) {
        if (devicePrivate || isAdmin) {
            SettingItem protectionItem = new SettingItem();
            protectionItem.type = 0;
            protectionItem.resId = R.drawable.icon_setting_childprotect;
            protectionItem.title = getResources().getString(R.string.remote_child_protection);
            items.add(protectionItem);
        }
    }

    /**
     * Type 3 settings item is always added, so the grid is never empty once built.
     */
    private void addSettingItem(List<SettingItem> items) {
        SettingItem settingItem = new SettingItem();
        settingItem.type = 3;
        settingItem.resId = R.drawable.icon_setting_setting;
        settingItem.title = getResources().getString(R.string.action_settings);
        items.add(settingItem);
    }

    /**
     * Type 1 IoT item is only for the device owner.
     */
    private void addIotItem(List<SettingItem> items) {
        if (!isAdmin) {
            return;
        }

        SettingItem settingItem = new SettingItem();
        settingItem.type = 1;
        settingItem.resId = R.drawable.icon_setting_iot;
        settingItem.title = getResources().getString(R.string.iot_title);
        items.add(settingItem);
    }

    /**
     * Opens the skill store screen for this device id.
     */
    private void openSkillStore() {
        Intent i = new Intent(context, BaiduSkillStoreWebPageActivity.class);
        i.putExtra("BaiduSkillStoreWebPageActivity.key.device_id", device.getId());
        context.startActivity(i);
    }


    /**
     * The tip starts INVISIBLE and sits 48 dp below the top of the content layout; checkIfNeedShow
     * and onResume decide later whether it appears.
     */
    private void addNotificationTip(Context context, final ViewGroup contentView) {
        notificationTip = new NotificationTipView(context);
        notificationTip.setVisibility(INVISIBLE);
        int toolbarHeight = com.valvirex.android.utils.DensityUtils.dpToPx(context, 48);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = toolbarHeight;
        // Adds the tip only when it is not already a child of contentView.
        if (contentView.indexOfChild(notificationTip) == -1) {
            contentView.addView(notificationTip, lp);
        }
    }

    /**
     * Type 5 is added only for the device owner when ConfigManager holds a config for this device
     * with a non-empty activity URL.
     */
    private void addProjectXItem(List<SettingItem> items) {
        logger.info("addProjectXActivity");
        if (!isAdmin) {
            logger.info("addProjectXActivity !admin");
            return;
        }

        // Uses ConfigManager's cached config, not the config stored on the device object.
        Config config = ConfigManager.getIns().getConfig(device.getId());
        if (config == null) {
            logger.info("addProjectXActivity config null");
            return;
        }

        String activityUrl = config.getProjectXActivityUrl();
        if (activityUrl == null) {
            logger.info("addProjectXActivity activityUrl null");
            return;
        }

        // An empty URL is treated like a missing one.
        if (activityUrl.length() == 0) {
            logger.info("addProjectXActivity activityUrl length = 0");
            return;
        }

        SettingItem settingItem = new SettingItem();
        settingItem.type = 5;
        settingItem.resId = R.drawable.ic_func_app_activity;
        settingItem.title = getResources().getString(R.string.projectx_activity);

        // openProjectX reads the URL back from this map under the same key.
        settingItem.contentData = new HashMap<>();
        settingItem.contentData.put("projectxActivityUrl", config.getProjectXActivityUrl());

        items.add(settingItem);

    }

    /**
     * Remote help is offered on every device except old-version ones.
     */
    private void addRemoteHelpItem(List<SettingItem> items) {
        if (device.isOldVersion()) {
            return;
        }

        SettingItem remoteControlItem = new SettingItem();
        remoteControlItem.type = 2;
        remoteControlItem.resId = R.drawable.icon_setting_remote;
        remoteControlItem.title = getResources().getString(R.string.begin_remote_help);
        items.add(remoteControlItem);
    }


    /**
     * Posted rather than run inline, so the refresh runs only after createView has finished
     * looking up all its views.
     */
    private void scheduleDelayedInit() {
        FamilyPageRefreshRunnable familyPageRefreshRunnable = new FamilyPageRefreshRunnable(this);
        // 50 ms delay on the main-thread handler.
        handler.postDelayed(familyPageRefreshRunnable, 50);

    }


    /**
     * Old-version devices open a web page and return early, posting no stat. Otherwise a stat
     * labelled by role is posted and the request screen opens with privacy and admin flags.
     */
    private void openRemoteControl() {
        boolean isPrivacy = false;


        // The empty title with the permanent flag keeps the page title blank.
        if (device.isOldVersion()) {
            Intent i = new Intent(context, WebPageActivity.class);
            i.putExtra("webpageactivity.key.url", ServerUris.skillStoreUrl());
            i.putExtra("webpageactivity.key.title", "");
            i.putExtra("webpageactivity.key.title.is.permanent", true);
            context.startActivity(i);
            return;
        }

        // isPrivacy stays false when the lookup throws, and the request screen still opens.
        try {
            isPrivacy = StaticValueHolder.getValue().isDeviceOnline(device.getId());
            // Admin wins over privacy when choosing the stat label.
            if (isAdmin) {
                RxBus.get().post(new StatEvent("remote_control_request", new String[]{"manager"}));
            } else if (isPrivacy) {
                RxBus.get().post(new StatEvent("remote_control_request", new String[]{"private"}));
            } else {
                RxBus.get().post(new StatEvent("remote_control_request", new String[]{"no_private"}));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Uses the isAdmin value last computed by refreshSettings or onAttachedToWindow.
        Intent intent = new Intent(context, RequestingControlActivity.class);
        intent.putExtra(RequestingControlActivity.PRIVACY_MODE, isPrivacy);
        intent.putExtra(RequestingControlActivity.DEVICE_ID, getUserDevice().getId());
        intent.putExtra("admin_mode", isAdmin);
        context.startActivity(intent);
    }

    /**
     * Returns a bitmap the size of contentLayout filled with one ARGB colour.
     */
    final Bitmap createOverlayBitmap(int a, int r, int g, int b) {
        int w = contentLayout.getMeasuredWidth();
        int h = contentLayout.getMeasuredHeight();
        // Returns null before contentLayout is measured, so callers must handle null.
        if (w == 0 || h == 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(a, r, g, b);
        return result;
    }

    /**
     * Fills a bitmap with the given colour and cuts a circle out of it around the chatbox icon.
     */
    final Bitmap createRevealBitmap(int a, int r, int g, int b) {
        // Falls back to this view's own size when revealImage is not measured yet.
        int w = revealImage.getMeasuredWidth();
        int h = revealImage.getMeasuredHeight();

        if (w == 0) {
            w = getWidth();
        }
        if (h == 0) {
            h = getHeight();
        }

        // Still null when neither view has a size.
        if (h <= 0 || w <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(a, r, g, b);
        Paint eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // XOR with an opaque fill clears the pixels under the circle, leaving a transparent hole.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        View chatBoxIcon = chatboxView.findViewById(R.id.main_chatbox_icon);
        // The centre is the icon centre in content coordinates: with the chatbox at (0, 156) and
        // the icon at (20, 10) sized 40x40, it is (40, 186). The halves use integer division.
        float cx = chatboxView.getX() + chatBoxIcon.getX() + chatBoxIcon.getWidth() / 2;
        float cy = chatboxView.getY() + chatBoxIcon.getY() + chatBoxIcon.getHeight() / 2;
        // Pivoting at the hole makes the scale animation in playRevealAnimation grow outward from
        // the icon.
        revealImage.setPivotX(cx);
        revealImage.setPivotY(cy);
        // The hole radius is 10 dp converted to pixels.
        int radius = com.valvirex.android.utils.DensityUtils.dpToPx(context, 10);

        canvas.drawCircle(cx, cy, radius, eraserPaint);

        return result;
    }


    /**
     * Builds one float animation of the given property from one value to the other over the given
     * milliseconds.
     */
    private Animator createScaleAnimator(View view, String property, float from, float to, int duration) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, property, from, to);
        scaleAnimator.setDuration(duration);
        return scaleAnimator;
    }

    /**
     * Picks one of two notification pages by CommonConfig's product check and adds the current
     * date as rnd.
     */
    final String buildNotificationUrl() {
        // rnd is the eight-digit yyyyMMdd date, so the URL changes once a day and a cached copy is
        // reused within a day.
        String rnd = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        if(CommonConfig.isXiaoduProduct()){
            return "https://cdn.vendor.example/page/phonenotificationpem/index.html?rnd=" + rnd;
        }else{
            return "https://cdn.vendor.example/page/phonenotificationpem-xiaoyu/index.html?rnd=" + rnd;

        }
    }

    /**
     * Refreshes the profile and avatar map and greys the chatbox icon according to
     * isAvatarIsFace().
     */
    @Subscribe(tags = {@Tag("UPDATE_USER_AVATAR")})
    public void UpdateProfile(RxNullArgs args) {
        try {
            userProfile = StaticValueHolder.getValue().getCurrentProfile();
            // Replaces the whole map, so entries from the previous map are not kept.
            avatarUrls = StaticValueHolder.getValue().getDeviceMap();
            if (userProfile != null) {
                // A failed lookup leaves the icon as it was.
                chatboxView.setIconGrey(userProfile.isAvatarIsFace());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes unread counts and the next chatbox notice, re-enables notices and clears the
     * shared hidden flag.
     */
    public void onShow() {
        membersView.refreshUnreadCounts();
        chatboxView.showNextNotification();
        refreshNoticeCount();

        noticeEnabled = true;
        noticeHidden = false;
        // Cancels a delayShowNotice action still waiting.
        handler.removeCallbacks(pendingRunnable);
        // Only on the family tab is the preview marked as not displayed.
        if (videoPreView != null && currentTab == TAB_FAMILY) {
            videoPreView.setDisplayed(false);
        }
        if (notificationTip != null) {
            notificationTip.onResume();
        }
    }

    /**
     * Closes and forgets the current progress dialog.
     */
    public void dismissProgress(){
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared even when it was already null, so repeated calls change nothing.
        progressDialog = null;

    }

    /**
     * Scales revealImage from 1 to 60 on both axes together over 400 ms; the listener receives the
     * four ints when the set ends.
     */
    public void playRevealAnimation( int right, int left , int width, int height){

        if (revealImage != null){
            AnimatorSet animatorSet = new AnimatorSet();
            // Both axes use the same values so the hole from createRevealBitmap grows as a circle
            // around its pivot.
            animatorSet.playTogether(
                    createScaleAnimator(revealImage, "scaleX", 1, 60, 400),
                    createScaleAnimator(revealImage, "scaleY", 1, 60, 400)
            );

            // Created per call, so each animation carries its own copy of the four values.
            FamilyGuideMarkHideListener guideMarkHideListener = new FamilyGuideMarkHideListener(this, right,  left, width, height);
            animatorSet.addListener(guideMarkHideListener);
            animatorSet.start();
        }
    }


    /**
     * Reports videoPreView.isSliding(), or false before createView.
     */
    public boolean isVideoPlaying(){
        if (videoPreView!=null){
            return videoPreView.isSliding();
        }else {
            return false;
        }
    }

    /**
     * Asks the mall and VIP pages, if loaded, to refresh through the bridge's named "refreshUI"
     * call.
     */
    public void refreshWebViews() {
        logger.info("onRestart");

        if (mallWebView != null){
            //webView 刷新页面内容
            if (mallWebView.getWebView() != null){
                // Both payload arguments are null.
                mallWebView.getWebView().sendNamed("refreshUI" , null,null);
            }
        }
        if (vipWebView != null){
            //webView 刷新页面内容
            if (vipWebView.getWebView() != null){
                vipWebView.getWebView().sendNamed("refreshUI" , null,null);
            }
        }
    }

    /**
     * Shows an untitled progress dialog with the given message.
     */
    public void showProgress(CharSequence message) {
        showProgressDialog("", message);
    }

    public void showProgressRes(int resId) {
        showProgressDialog("", getResources().getString(resId));
    }

    /**
     * Replaces any dialog still open, so the page holds at most one.
     */
    public void showProgressDialog(CharSequence title, CharSequence message) {
        // The old dialog is dismissed before the new one is created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        // Non-cancellable, so it stays until dismissProgress or detach closes it.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(null);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }



    /**
     * An empty token takes the clearing branch of setCookies.
     */
    public void setCookiesWithoutToken(Context context, String url) {
        setCookies( context,  url,  "");
    }

    /**
     * Adds the reveal overlay once: only after createView and only while revealImage is null.
     */
    public void addRevealImage( int right, int left, int width, int height){
        // Later calls are ignored once revealImage exists, even with new coordinates.
        if (contentLayout != null && revealImage == null ) {
            revealImage = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserting at the chatbox's index places the overlay just beneath the chatbox in
            // drawing order.
            int position = contentLayout.indexOfChild(chatboxView);
            contentLayout.addView(revealImage, position, params);
            // Posted so the runnable runs after revealImage has been laid out and can be measured.
            revealImage.post(new FamilyGuideMarkShowRunnable(this, right,left, width,height));
        }
    }

    /**
     * Writes an "AUTHORIZATION=Bearer <token>" cookie for the page URL and two parent domains, or
     * empty cookies when the token is null or empty.
     */
    public void setCookies(Context context, String url, String token) {
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);
        // TextUtils.isEmpty covers both null and "", so either clears.
        if (TextUtils.isEmpty(token)) {
            mCookieManager.setCookie(url, "");
            mCookieManager.setCookie(".wappass.baidu.com","");
            mCookieManager.setCookie(".baidu.com","");
        }else{
            // The same value goes to all three targets so requests to either domain carry it.
            mCookieManager.setCookie(url, "AUTHORIZATION=Bearer " + token);
            mCookieManager.setCookie(".wappass.baidu.com","AUTHORIZATION=Bearer " + token);
            mCookieManager.setCookie(".baidu.com","AUTHORIZATION=Bearer " + token);
        }

         // Before Lollipop the cookie store has to be synced explicitly for the WebView to see new
         // values.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
             CookieSyncManager.createInstance(context).sync();
        }
    }


    /**
     * Applies the same visibility as createView's isDuerShow branch, then reloads the members.
     */
    public void showUpgradeView(){
        remoteControlLayout.setVisibility(GONE);
        videoEventView.setHiddenState(GONE);
        albumGalleryView.setVisibility(GONE);
        upgradeView.setVisibility(VISIBLE);
        membersView.refreshMembers();
    }

    /**
     * Forwards the active-socket signal to the video preview.
     */
    public void refreshOnMessage() {
        videoPreView.onWebsocketActive();
    }

    /**
     * Clears pendingRefresh and the hidden flag and schedules pendingRunnable 500 ms later.
     */
    public void delayShowNotice(){
        pendingRefresh = false;
        noticeHidden = false;
        // Removing first means repeated calls within 500 ms restart the delay and run it once.
        handler.removeCallbacks(pendingRunnable);
        handler.postDelayed(pendingRunnable, 500);
    }

    /**
     * Builds the view tree once, then updates the offline banner on every call.
     */
    public void createView() {
        logger.info("onCreateView.");
        // Guards the whole build, so a second call does not inflate again or reload the pages.
        if (contentLayout == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            contentLayout = new RelativeLayout(context);
            addView(contentLayout);
            View view = mInflater.inflate(R.layout.activity_main_family_fragment, null);
            contentLayout.addView(view);
            addNotificationTip(context, contentLayout);

            // Scheduled early, yet it runs only after this method returns because the handler
            // posts to the main thread.
            scheduleDelayedInit();

            // Added after the inflated layout, so the chatbox draws above the page content.
            chatboxView = new ChatboxView(context, null);
            RelativeLayout.LayoutParams chatBoxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 52 dp top margin keeps the chatbox below the toolbar.
            int toolbarHeight = com.valvirex.android.utils.DensityUtils.dpToPx(context, 52);

            chatBoxParams.topMargin = toolbarHeight;
            logger.info("====chatBoxX====>====chatBoxY==>" + chatBoxParams.topMargin);

            chatBoxTopMargin = chatBoxParams.topMargin;

            // Its index here is where addRevealImage later inserts the overlay.
            contentLayout.addView(chatboxView, chatBoxParams);

            voiceWebView = (VoiceWebView)contentLayout.findViewById(R.id.voice_tab_contentview);

            mallWebView = (NemoBridgeWebView) contentLayout.findViewById(R.id.mall_tab_contentview);

            vipTabContainer = (RelativeLayout) contentLayout.findViewById(R.id.vip_tab_contentview);
            vipWebView = (NemoBridgeWebView) contentLayout.findViewById(R.id.vip_tab_webview);
            vipTitleView = (TextView)contentLayout.findViewById(R.id.tv_vip_title);
            // Must be set before loadSkillPage below, which reads it.
            isPuffer = device != null ? device.isPuffer() : false;

            familyScrollView = (ObservableScrollView) contentLayout.findViewById(R.id.family_tab_contentview);
            familyScrollView.setOnScrollListener(new ScrollChangeListener(this));
            videoPreView = (VideoPreView) contentLayout.findViewById(R.id.family_pre_video);
            membersView = (MembersView) contentLayout.findViewById(R.id.family_members_view);
            albumGalleryView = (AlbumGalleryView) contentLayout.findViewById(R.id.family_gallery_view);
            videoEventView = (VideoEventView) contentLayout.findViewById(R.id.video_event_key);

            upgradeView = (UpgradeXiaoduAppView) contentLayout.findViewById(R.id.id_upgrade_xiaodu_view);

            remoteControlLayout = (ViewGroup) contentLayout.findViewById(R.id.family_remote_control);
            settingLayout = (LinearLayout) contentLayout.findViewById(R.id.setting_layout);
            settingRecyclerView = (RecyclerView) settingLayout.findViewById(R.id.setting_recyclerview);

            // Looked up from this view rather than contentLayout; it also searches the added
            // subtree.
            networkTextLayout = (RelativeLayout) findViewById(R.id.rel_network_text);

            addContactView = (TextView) contentLayout.findViewById(R.id.add_contact);
            addContactView.setOnClickListener(this);

            // Here only isPuffer() decides; onAttachedToWindow and refreshSettings add the admin
            // condition.
            if (device.isPuffer()) {
                findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_vip).setVisibility(View.GONE);
            }
            findViewById(R.id.ll_vip).setOnClickListener(this);

            // The adapter stays empty until refreshSettings fills it.
            settingAdapter = new SettingItemAdapter(context);
            // Two columns, so items fill left to right in refreshSettings order.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            settingRecyclerView.setLayoutManager(layoutManager);
            settingRecyclerView.setAdapter(settingAdapter);
            settingAdapter.setClickListener(new FragmentItemClickListener(this));
            // isDuerShow() devices get the upgrade view instead of remote control, video events
            // and the gallery.
            if (device != null && device.isDuerShow()) {
                remoteControlLayout.setVisibility(GONE);
                videoEventView.setHiddenState(GONE);
                albumGalleryView.setVisibility(GONE);
                upgradeView.setVisibility(VISIBLE);
            } else {
                remoteControlLayout.setVisibility(VISIBLE);
                videoEventView.setHiddenState(VISIBLE);
                albumGalleryView.setVisibility(VISIBLE);
                upgradeView.setVisibility(GONE);
            }
            // Inflates the extra settings block into remoteControlLayout; settingScrollView must
            // be found inside it for isContentScrolledToTop.
            mInflater.inflate(R.layout.family_more_setting, remoteControlLayout, true);
            // Only findable after the inflate above.
            settingScrollView = (ObservableScrollView) remoteControlLayout.findViewById(R.id.setting_scrollview);
            // All sub-views are bound to the same device object here.
            videoPreView.bindDevice(device); albumGalleryView.setDevice(device);
            membersView.setDevice(device);
            videoEventView.setUserDevice(device);
            chatboxView.setDevice(device);

            chatboxView.setDeviceId(device.getId());
            chatboxView.setNemoCircleName(device.getDisplayName());

            notificationTipLayout = findViewById(R.id.notification_tip);
            findViewById(R.id.check_detail).setOnClickListener(new NotificationClickListener(this));

            // The order of the three page loads does not depend on one another; each uses the
            // device set above.
            loadSkillPage();
            loadMallPage();
            loadVipPage();
        }

        // The offline banner is shown only when a network state exists and is inactive; a
        // RemoteException leaves it unchanged.
        try {
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null &&
                    !StaticValueHolder.getValue().getNetworkState().isActive()) {
                networkTextLayout.setVisibility(VISIBLE);
            }
        } catch (RemoteException remoteException) {
        }
        // Re-attached on every call.
        networkTextLayout.setOnClickListener(new NetworkInfoClickListener(this));

    }




    /**
     * Dispatches the two click targets registered in createView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_contact: {
                Intent intent = new Intent(context, NemoSearchActivity.class);
                intent.putExtra("m_nemoDevice", (Parcelable) device);
                context.startActivity(intent);
                RxBus.get().post(new StatIncrease("12206"));
                break;
            }

            //设置页面VIP
            case R.id.ll_vip:
                Bundle bundl = new Bundle();
                bundl.putString("web_url", "https://xiaodu.baidu.com/saiya/superapp/xiaoduvip.html#/xiaoducenter");
                bundl.putInt("webview_type", 1);
                bundl.putString("XIAODU_VIP_WEB_ACTIVITY_DEVICE_SN", device.getDeviceSN());
                ActivityLauncher.startActivity(context, XiaoduVipWebActivity.class, bundl);
                break;

            default:
                break;
        }
    }


    /**
     * Records the tab and tells the preview before the views switch.
     */
    public void setCurrentTab(int tab) {
        currentTab = tab;
        if (videoPreView != null) {
            videoPreView.setCurrentTab(tab);
        }
        // Does nothing before createView has run.
        showTab(tab);
    }

    public UserDevice getUserDevice() {
        return device;
    }

    /**
     * Switches the page to another device; null is ignored.
     */
    public void setUserDevice(UserDevice ni) {
        logger.info("setUserDevice >>> " + ni);
        // With null the old device stays in place.
        if (ni == null) return;
        device = ni;
        // Only membersView is given the new device here.
        membersView.setDevice(ni);
        if (device != null) {
            SharePreferencesUtils.setSharePreferences("is_member_sp", "cur_device_id", device.getId() + "");
            logger.info("FamilyPageFragment set nemo device id: " + device.getId());
        }
    }

    public void setTitleBarFragment(MainTitleBarFragment titleBarFragment) {
        this.titleBarFragment = titleBarFragment;
    }

    /**
     * Registers for bus events, reloads the profile and avatar map, recomputes isAdmin and VIP
     * visibility, then posts a refresh.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logger.info("onAttachedToWindow");
        Log.e("mVoiceTabView", "----------onAttachedToWindow: "  );
        // Registration here is paired with unregister in onDetachedFromWindow.
        RxBus.get().register(this);

        try {
            userProfile = StaticValueHolder.getValue().getCurrentProfile();

            avatarUrls = StaticValueHolder.getValue().getDeviceMap();
            // Owner rule: profile id equals the device's owner profile id.
            isAdmin = device != null && userProfile != null && userProfile.getId() == device.getUserProfileID();
            if (isAdmin) {
                if (videoPreView != null) {
                    videoPreView.isWatching = true;
                }
            }
            // Any exception, including a failing findViewById before createView, is caught and
            // printed.
            if (device.isPuffer() && isAdmin) {
                findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_vip).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted, so it runs after attach completes.
        Runnable runnable = new RefreshRunnable(this);
        post(runnable);
    }

    /**
     * Acts only on a puffer device with a valid account: stores it on the device, sets its token
     * cookie for skillUrl and reloads the voice page.
     */
    @Subscribe(tags = { @Tag("BAIDUACCOUNT_BOUND")},thread = EventThread.MAIN_THREAD)
    public void onBaiduAccountBind(BaiduAccount baiduAccount) {
        try {
            // Relies on skillUrl already built by loadSkillPage.
            if (isPuffer) {
                logger.info("baiduAccount:" + baiduAccount);
                if (baiduAccount != null) {
                    if (baiduAccount.isValid()) {
                        device.setBaiduAccount(baiduAccount);
                        Log.e("mVoiceTabView", "isValid:" + baiduAccount.isValid());

                        String token = baiduAccount.getAccessToken();
                        setCookies(context, skillUrl, token);
                        Log.e("mVoiceTabView", "token: " + (TextUtils.isEmpty(token) ? "empty" : "***"));

                        // Reloading makes the page pick up the new cookie.
                        voiceWebView.setUrl(skillUrl);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info( "RemoteException: " + e);
        }
    }

    /**
     * Stops bus delivery and closes any progress dialog before the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        logger.info("onDetachedFromWindow");
        // Unregistering first means no event handler runs during teardown.
        RxBus.get().unregister(this);
        dismissProgress();
        super.onDetachedFromWindow();
    }

    /**
     * Applies a pushed config only when its id matches this device.
     */
    @Subscribe(tags = {@Tag("BS_CHANE_NEMO_CONFIG")}, thread = EventThread.MAIN_THREAD)
    public void onNemoconfigNotify(Config config) {
        // Null device, null config or another device's config are all ignored.
        if (device == null ||
                config == null ||
                config.getId() != device.getId()) return;
        if (device != null) {
            device.setConfig(config);
        }
    }

    /**
     * Lets the tip decide again whether to show.
     */
    @Subscribe(tags = { @Tag("IS_NOTIFICATION_PERMISSION_GRANTED")}, thread = EventThread.MAIN_THREAD)
    public void onNotificationPermissionGranted(Boolean ok) {
        notificationTip.checkIfNeedShow();
    }

    /**
     * Runs the voice page's resume script after a web activity closes.
     */
    @Subscribe(tags = { @Tag("webviewactivity_finish")},thread = EventThread.MAIN_THREAD)
    public void onRxWebViewFinished(String msg){
        if(voiceWebView != null){
            voiceWebView.runResumeScript();
        }
    }

    /**
     * "small" shrinks the chatbox icon; any other string plays its icon animation.
     */
    @Subscribe(tags = { @Tag("CHATBOX_REG_ANI")})
    public void regAni(String reg) {
        // equals is called on reg, so the event must carry a non-null string.
        if (reg.equals("small")) {
            chatboxView.shrinkIcon();
        } else {
            chatboxView.showIconAnimation();
        }
    }
    /**
     * Handles a chatbox button tap by scanning the notification's buttons for an on-click event
     * number and acting on it.
     */
    @Subscribe(tags = { @Tag("CHATBOX_BUTTON_ONCLICK")})
    public void rxBtnOnClick(Notification notification) {
        // Accepts notifications for this device, or those with device id -1 while this page's
        // device is the current one; all others are ignored.
        if (notification.getDeviceId() != device.getId() && !(notification.getDeviceId() == -1 && CurrentDeviceHolder.getCurrentDevice().getId() == device.getId())) {
            return;
        }
        ArrayList<Notification.ChatBoxButton> buttons = notification.getButtons();

        // Events 9993, 9992, 9991, 9996 and 9990 stop the loop; 9999, 10000, 9989, 10002 and 10001
        // do not, so later buttons can still act.
        for (int c = 0; c < buttons.size(); c++) {
            Notification.ChatBoxButton btn = buttons.get(c);
            // Compares the event number only for buttons where isOnClickEvent() is true.
            if (btn.isOnClickEvent() && btn.getEvent() == 9993) {
                UserProfile user = null;
                // USERID requests open the member-side detail with state set to 1; others open the
                // general detail with an avatar.
                if (notification.getNemoRequestType().equals(Notification.NemoRequestType.USERID.getType())) {
                    try {
                        user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    if (user != null) {
                        user.setState(1);
                    }
                    openNemoNotificationDetail(user, notification);
                } else {
                    // When the profile lookup by requester user id finds nothing, it is retried by
                    // requester id.
                    String avatarUrl = avatarUrls.get(notification.getRequesterUserId());

                    try {
                        user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                        if (user == null) {
                            user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterId());
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    openNotificationDetail(user, notification, avatarUrl);
                }
                break;


            } else if (btn.isOnClickEvent() && btn.getEvent() == 9992) {
                // Opens the member-side detail for the requester; a RemoteException opens nothing.
                try {
                    logger.info("goContactDetail2");
                    UserProfile contact = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                    openNemoNotificationDetail(contact, notification);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            } else if (btn.isOnClickEvent() && btn.getEvent() == 9991) {
                // The avatar comes from the requester user id unless overridden below.
                UserProfile user;
                String avatarUrl = avatarUrls.get(notification.getRequesterUserId());
                try {
                    user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                } catch (RemoteException e) {
                    e.printStackTrace();
                    user = null;
                }
                // When a request type is set and the requester is the current user, the avatar of
                // the requestee device is used instead.
                if (!TextUtils.isEmpty(notification.getNemoRequestType())
                        && notification.getRequesterUserId() == userProfile.getId()) {
                    avatarUrl = avatarUrls.get(notification.getRequesteeNemoDeviceId());
                }
                // The profile state is set to 1 only for "NEMO_REQ" notifications whose requester
                // matches the looked-up profile.
                if (notification.getType().equalsIgnoreCase("NEMO_REQ")
                        && user != null && notification.getRequesterUserId() == user.getId()) {
                    user.setState(1);
                }
                // Headers are comma separated and the second field overrides the avatar, e.g.
                // "x,pic" gives "pic"; one field leaves it unchanged.
                if (notification.getHeaders()!=null){
                    String[] headers = notification.getHeaders().split(",");
                    if (headers.length>=2){
                        avatarUrl = headers[1];
                    }
                }
                openNotificationDetail(user, notification, avatarUrl);
                logger.info("goNotificationDetail2");
                break;


            } else if (btn.isOnClickEvent() && btn.getEvent() == 9996) {
                // Posts the unlock stat, then sends the unlock request with argument 2 for this
                // page's device.
                RxBus.get().post(new StatEvent("app_child_protection_unlock", new String[]{"unlock"}));
                try {
                    StaticValueHolder.getValue().sendUnlockKidsGuard(getUserDevice().getId(), 2);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                logger.info("Notification.ChatBoxButton.UNLOCK_BTN_EVENT");
                break;


            } else if (btn.isOnClickEvent() && btn.getEvent() == 9990) {
                // DEVICEID requests open the general detail; other types open the member-side
                // detail with state set to 1.
                if (notification.getNemoRequestType().equals(Notification.NemoRequestType.DEVICEID.getType())) {
                    String avatarUrl = avatarUrls.get(notification.getRequesterUserId());
                    UserProfile user = null;
                    try {
                        user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                        if (user == null) {
                            user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterId());
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    openNotificationDetail(user, notification, avatarUrl);
                } else {
                    // Falls to null on RemoteException, and openNemoNotificationDetail then does
                    // nothing.
                    UserProfile user;
                    try {
                        user = StaticValueHolder.getValue().getUserProfile(notification.getRequesterUserId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        user = null;
                    }
                    if (user != null) {
                        user.setState(1);
                    }
                    openNemoNotificationDetail(user, notification);
                }
                break;


            }

            else if (btn.isOnClickEvent() && btn.getEvent() == 9999) {
                // Opens the chatbox notification list without leaving the loop.
                chatboxView.openNotificationList();


            } else if (btn.isOnClickEvent() && btn.getEvent() == 10000) {
                // Opens the member screen for this device with its id, the device and its
                // isDuerShow() flag.
                Intent mIntent = new Intent(getContext(), NemoMemberActivity.class);
                mIntent.putExtra("ep_id", device.getId());
                mIntent.putExtra("key_device", (Parcelable) device);
                mIntent.putExtra("is_duershow", device.isDuerShow());
                getContext().startActivity(mIntent);
            } else if (btn.isOnClickEvent() && btn.getEvent() == 9989) {
                try {
                    // Starts the call stat SDK and records the message-list call start before
                    // building the call.
                    RtcStatSdk.start();
                    RtcStatSdk.statWithEvent("CallStartFromMsgList", 0);

                    UserProfile contact = null;
                    UserDevice nemo = null;

                    // A URL ending in "SOFT" marks the peer as a user profile, anything else as a
                    // device; a failed lookup gets a placeholder with only id and display name.
                    String peerUrl = notification.getUrl();
                    //判断发起方是nemo还是移动还是pc
                    if (peerUrl.endsWith("SOFT")) {
                        contact = StaticValueHolder.getValue().getUserProfile(notification.getRequesterId());
                        if (contact == null) {
                            contact = new UserProfile();
                            contact.setId(notification.getRequesterId());
                            contact.setDisplayName(notification.getDeviceName());
                        }
                    } else {
                        // Exactly one of contact and nemo is non-null after this branch.
                        nemo = StaticValueHolder.getValue().getUserDevice(notification.getRequesterId());
                        if (nemo == null) {
                            nemo = new UserDevice();
                            nemo.setId(notification.getRequesterId());
                            nemo.setDisplayName(notification.getDeviceName());
                        }
                    }

                    // The picture only fills an avatar that is empty, never replacing one already
                    // set.
                    String pictue = notification.getRequesteeUserPicture();

                    if (!TextUtils.isEmpty(pictue)) {
                        if (nemo != null) {
                            if (TextUtils.isEmpty(nemo.getAvatar())) {
                                nemo.setAvatar(pictue);
                            }
                        }
                        if (contact != null) {
                            if (TextUtils.isEmpty(contact.getProfilePicture())) {
                                contact.setProfilePicture(pictue);
                            }
                        }
                    }


                    // The call targets the notification URL itself, whichever kind of peer it is.
                    RemoteUri uri = new RemoteUri(notification.getUrl());


                    Intent i = new Intent(this.getContext(), CallActivity.class);

                    // Builds an outgoing audio-video peer call with the resolved contact or
                    // device.
                    CallIntent.putExtra(i, "com.eldeza.xiaodu.intent.action.call.out_call",
                            contact, nemo, PeerType.PeerType_Peer,
                            CallMode.CallMode_AudioVideo, uri, "", "app_contact");

                    getContext().startActivity(i);
                    // Event source 2 selects the history stat key; any other source selects the
                    // plain one.
                    if (notification.getEventSource() == 2) {
                        RxBus.get().post(new StatIncrease("misscall_callback_history"));
                    } else {
                        RxBus.get().post(new StatIncrease("misscall_callback"));
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            } else if (btn.isOnClickEvent() && btn.getEvent() == 10002) {
                // The push event fires only on the first tap ever, because the preference flag is
                // set before posting.
                boolean mClickXbotOnMIUIPush = (boolean) SharePreferencesUtils.getSharePreferences(
                        "missed_calls_xbot_miuiset",
                        "missed_calls_xbot_miuiset_key", false);
                // Once true, later taps do nothing.
                if (!mClickXbotOnMIUIPush) {
                    SharePreferencesUtils.setSharePreferences(
                            "missed_calls_xbot_miuiset",
                            "missed_calls_xbot_miuiset_key", true);
                    RxBus.get().post("CHATBOX_CALL_RECEIVE_PUSH_MIUI","");
                }
            } else if (btn.isOnClickEvent() && btn.getEvent() == 10001) {
                // Fires the intent action with the default category; nothing checks first that an
                // activity handles it.
                Intent intent = new Intent("miui.intent.action.OP_AUTO_START");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Renames the chatbox and refreshes settings only when the change is for this device.
     */
    @Subscribe(tags = {@Tag("NEMO_CHANGED")})
    public void rxNemoNameChanged(NotificationContent content) {
        // Id comparison on primitives, so any other device's change is ignored.
        if (content.getNemoid() == device.getId()) {
            chatboxView.setNemoCircleName(content.getNemoName());
            refreshSettings();
        }
    }

    /**
     * Refreshes settings when the loaded circle's device is this one.
     */
    @Subscribe(tags = {@Tag("BS_NEMO_CIRCLE_LOADED")})
    public void rxOnLoadCircleSuccess(NemoCircle circle) {
        if (circle.getNemo().getId() == device.getId()) {
            refreshSettings();
        }
    }

    /**
     * Updates the unread count for the device in the event, which may differ from this page's
     * device.
     */
    @Subscribe(tags = {@Tag("main_switch_in_device")}, thread = EventThread.MAIN_THREAD)
    public void rxSwitchCurrentDevice(UserDevice userDevice) {
        try {
            // Narrowed from long to int as in refreshNoticeCount.
            long unreadMsgcount = StaticValueHolder.getValue().getNemoIdFor(userDevice.getId());
            int  msgCount = (int) unreadMsgcount;
            logger.info("showNotice msgCount : " + msgCount);
            chatboxView.setUnreadCount(msgCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the offline banner for a null or active state and shows it otherwise.
     */
    @Subscribe(tags = {@Tag("status_change")}, thread = EventThread.MAIN_THREAD)
    public void saveNetworkStateChange(NetworkState networkState) {
        logger.info("saveNetworkStateChange===>" + (networkState == null ? false : networkState.isActive()));
        // Null is treated like an active network.
        if (networkState == null || networkState.isActive()) {
            networkTextLayout.setVisibility(GONE);
        } else {
            networkTextLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Dismisses the chatbox notice; the boolean payload is not read.
     */
    @Subscribe(tags = {@Tag("CHATBOX_MAIN_NOTICE_HIDE")})
    public void setNoticeHideDialog(Boolean bul) {
        chatboxView.dismiss(false);
    }

    /**
     * Sets the shared flag that lets showNotice act even while notices are disabled.
     */
    @Subscribe(tags = {@Tag("CHATBOX_MAIN_NOTICE_TIME")})
    public void setNoticeHideTime(Integer i) {
        noticeHidden = true;
    }

    /**
     * Rebuilds settings for any device id in the event.
     */
    @Subscribe(tags = {@Tag("bs_private_type_is")})
    public void setNoticePrivate(Long nemoId) {
        refreshSettings();
    }

    /**
     * Shows the next chatbox notice and refreshes the count when this page's device is current and
     * notices are enabled or hidden.
     */
    @Subscribe(tags = {@Tag("CHATBOX_MAIN_NOTICE")}, thread = EventThread.MAIN_THREAD)
    public void showNotice(ArrayList<Notification> notice) {
        logger.info("showNotice--family");
        // The first condition needs a non-null list and noticeEnabled; the second needs only the
        // shared hidden flag.
        if ((
                notice != null &&
                CurrentDeviceHolder.getCurrentDevice().getId() == device.getId() &&
                noticeEnabled)
                || (noticeHidden && CurrentDeviceHolder.getCurrentDevice().getId() == device.getId())) {
            logger.info("showNotice notice size : " + notice.size());
            chatboxView.showNextNotification();
            refreshNoticeCount();
        }
    }

    /**
     * Opens the notification list when the id matches this device.
     */
    @Subscribe(tags = {@Tag("show_notification_activity")})
    public void showNotificationActivity(Long id) {
        // -1 is excluded explicitly before the id comparison.
        if (chatboxView != null && id!= -1 && device != null && device.getId() == id) {
            chatboxView.openNotificationList();
        }
    }

    /**
     * Replaces the device object with the updated one when the ids match.
     */
    @Subscribe(tags = {@Tag("CIRCLE_UPDATA")})
    public void updateMemberViews(UserDevice circle) {
        if (device.getId() == circle.getId()) {
            // Carries over the old config when the update has none, so settings relying on it
            // still work.
            if(circle.getConfig() == null){
                circle.setConfig(device.getConfig());
            }
            // Only the field changes; sub-views bound in createView keep the previous object.
            device = circle;
        }
    }

    /**
     * Returns the tab last passed to setCurrentTab.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * The family tab and the final branch ask their scroll views whether they can still scroll up;
     * web tabs compare scrollY instead.
     */
    public boolean isContentScrolledToTop() {
        if (currentTab == TAB_FAMILY) {
            return !familyScrollView.canScrollVertically(-1);
        } else if (currentTab == TAB_VOICE ) {
            // Under 10 px counts as top: scrollY 9 gives true, 10 gives false. The same rule holds
            // for mall and VIP.
            return voiceWebView.getWebView().getScrollY() >= 10 ? false : true;

        } else if (currentTab == TAB_MALL ) {
            return mallWebView.getWebView().getScrollY() >= 10 ? false : true;

        }else if (currentTab == TAB_VIP ) {
            return vipWebView.getWebView().getScrollY() >= 10 ? false : true;
        }
        else {
            // Used for the settings tab and for any tab value not matched above.
            return !settingScrollView.canScrollVertically(-1);
        }

    }

    public NemoBridgeWebView getVipWebView() {
        return vipWebView;
    }


    public VoiceWebView getVoiceWebView(){
        return voiceWebView;
    }

}
