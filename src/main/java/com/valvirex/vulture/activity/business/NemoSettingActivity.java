/*
 * Shows and edits the settings of one device, picked by the id and the UserDevice passed in the
 * intent. onCreate only finds views and registers on RxBus. The real data arrives in
 * onViewAndServiceReady, which loads the current profile, the circle and the device config through
 * the service. It then works out whether the user owns the device, fills the toggles and starts a
 * background load of the circle. Toggle and dialog actions send requests through the service, and
 * their replies come back as messages to MessageHandler or as RxBus events that update the screen.
 * Most shown fields are shared between these callbacks, so the order inside onViewAndServiceReady
 * matters.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.ConvertUtils;
import android.utils.SafeHandler;
import android.utils.image.AvatarLoader;
import android.utils.image.ImageLoader;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.PromptDialogFragment;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.android.utils.IllegalCharUtil;
import com.valvirex.android.utils.ViewBooleanChangeListener;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.ChangeManagerActivity;
import com.valvirex.vulture.activity.business.actions.NemoAvatarSettingActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.iot.IotActivity;
import com.valvirex.vulture.business.bduss.BdussManager;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.business.utils.MemberUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.AndroidPermissionUtils;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.SharePreferencesUtils;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.json.JsonUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * 有모设置中心
 */
public class NemoSettingActivity extends BaseActivity implements View.OnClickListener,BdussManager.BdussHandler {

    /**
     * Request code used by the family-member row when it starts NemoSelectionActivity;
     * onActivityResult only accepts results that carry this code.
     */
    public static int SELECTION_REQUEST_CODE = 100;
    /**
     * Extra key for the device id as a long. onCreate reads it with a default of 0, and the same
     * key forwards the id to the selection, avatar and change-manager screens.
     */
    public static final String KEY_DEVICE_ID = "ep_id";
    /**
     * Extra key for the parcelable UserDevice that onCreate reads into mNemoDevice.
     */
    public static final String MNEMO_DEVICE = "mNemo_Device";
    public static final String KEY_DEVICE = "key_device";
    public static final String KEY_IS_DUERSHOW = "is_duershow";
    private static final Logger LOGGER = Logger.getLogger("NemoSettingActivity");

    /**
     * Device id taken from the intent, or 0 when the extra is absent. Avatar replies are applied
     * only when their "nemoId" matches this value.
     */
    public long mNemoId = 0l;

    /**
     * Device shown on this screen, taken from the intent. changUserProfile replaces it when an
     * event reports a new owner, and the handler updates its name and avatar in place.
     */
    private UserDevice mNemoDevice;

    private TextView nemoTitleTV, nemoNumberTV;

    private ImageView addNemoHeadPic;

    private ImageView mEditorImageView;

    private ImageView nemoAvatarBgImageView;

    /**
     * True when the current profile id equals the device's user profile id; recomputed on each
     * setUserDeviceConfig call and false until the first one.
     */
    private boolean isMyDevice = false;

    private TextView btn_exit_family_circle;

    /**
     * 有모logo卡片
     */
    private DeviceAvatarView avatar_nemo;
    /**
     * Device config fetched in onViewAndServiceReady. The notification toggles write their new
     * string value into it, and notifyNemoConfigChanged swaps it only for a config with the same
     * id.
     */
    private Config mUserDeviceConfig;
    private ImageLoader imageLoader;

    /**
     * Latest face list, from a face-meta reply or from the selection screen result; handed back to
     * the selection screen when it is non-empty.
     */
    private ArrayList<FaceMetaData> mFaceList;
    private LocalConfigPreferences configPreference;

    private SettingSlipButton mAllowShoppingToggle;
    private SettingSlipButton mCheckFaceShoppingToggle;
    private View mItemAllowShopping;//允许购物的项
    private View mNemoCheckShoppingItem;//要求刷脸的项
    private View mSelectFamilyMember;//特定家庭成员的项
    private View mLineSeeSendMsg;//刷脸要求的分隔线
    private View mLineAllowFamily;//家庭成员的分隔线
    private AvatarLoader nemoAvatarLoader;//有모头像加载器

    private SettingSlipButton mVideoTripsToggle;
    private SettingSlipButton mSeeScreenTripsToggle;
    private RelativeLayout action_else_setting;
    private LinearLayout changeManagerLayout;
    private LinearLayout mShopping;
    private LinearLayout ll_bind_baidu;
    private LinearLayout ll_iot;
    private LinearLayout lin_inform_setting;
    /**
     * Last circle-loading task; loadNemoCircle cancels it if it is still running before it starts
     * a new one.
     */
    private LoadCirclesMemeberTask mLoadTask;
    /**
     * Id of the service's current device, filled on each bind-account click and reused by
     * onOldProcess; stays 0 if that lookup failed.
     */
    private long appDeviceId;
    private BdussManager bdussManager;
    private Messenger messenger;

    /**
     * Set only by LoadCirclesMemeberTask; setNemoAvatar(true) and onPostExecute read its manager,
     * so they depend on the task having run.
     */
    private NemoCircle nemoCircle;
    private UserProfile currentUser;
    private boolean loginUserHasPrivacy;
    private NemoNettoolAdvice nemoNettoolAdvice;
    private long circleId;
    private String title;
    private String nemoNumber;
    private ArrayList<NemoCircleCollModel> modelColls;
    private boolean privacy = false;//我是否能看到这台有모

    /**
     * Receives service replies for this activity and dispatches on msg.what: arg1 carries the HTTP
     * status and arg2 a service sub-code.
     */
    private static final class MessageHandler extends SafeHandler<NemoSettingActivity> {
        private MessageHandler(NemoSettingActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(NemoSettingActivity activity, Message msg) {
            // A face-meta reply replaces the face list and refreshes the family-member label;
            // other payload types are ignored.
            if (Msg.Business.BS_GET_FACE_META == msg.what) {
                if (msg.obj instanceof FaceMetaResponse) {
                    activity.updateFaceList(((FaceMetaResponse) msg.obj).getData());
                }
            }
            // Each unbind reply closes the loading dialog opened by doUnBindDevice before it shows
            // a result.
            if (msg.what == Msg.Business.BS_UNBIND_DEVICE_RESPONSE) {
                activity.hideDialog();
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    AlertUtil.showAlert(R.string.unbind_device_succeed);
                    activity.goMainActivity();
                } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                    String msgstr = null;
                    // Only the listed sub-codes produce a text. For example, arg2 4003 shows
                    // "Device not binded.", while an unlisted code leaves msgstr null and the
                    // isEmpty check below shows nothing.
                    switch (msg.arg2) {
                        case 2008:
                            msgstr = "Invalid Device SN.";
                            break;
                        case 4002:
                            msgstr = "Device this device binded to other user.";
                            break;
                        case 4003:
                            msgstr = "Device not binded.";
                            break;
                    }
                    if (!TextUtils.isEmpty(msgstr)) {
                        AlertUtil.showMessage(msgstr);
                    }
                } else {
                    AlertUtil.showAlert(R.string.unbind_device_succeed);
                    activity.goMainActivity();
                }
            } else if(msg.what == Msg.Business.BS_EXIT_CIRCLE_RESPONSE) {
                // Closes the loading dialog opened by doExitCircle. A 200 status records the
                // success statistic and returns to the main screen.
                activity.hideDialog();
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    RxBus.get().post(new StatIncrease("settings_remove_nemo_succ"));
                    AlertUtil.showAlert(R.string.exit_circle_succeed);
                    activity.goMainActivity();
                } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                    String msgstr = null;
                    switch (msg.arg2) {
                        case 1001:
                            msgstr = "Invalid parameter";
                            break;
                        case 5001:
                            msgstr = "nemoId not exist.";
                            break;
                    }
                    AlertUtil.showMessage(msgstr);
                }
            } else if (msg.what == Msg.Business.BS_UPDATE_NEMO_NAME) {
                // The new name travels in msg.obj. On 200 the title view and the device object are
                // both updated before the list-refresh event is posted, so listeners receive the
                // renamed device.
                activity.hideDialog();
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    String viewName = (String) msg.obj;
                    activity.setNemoName(viewName);
                    activity.mNemoDevice.setDisplayName(viewName);
                    //设置title成功的提示
                    AlertUtil.showAlert(R.string.prompt_nemo_name_changed);
                    //修改描述成功后要刷新有모列表
                    RxBus.get().post("CIRCLE_UPDATA", activity.mNemoDevice);
                    //设置有모名称的统计
                    RxBus.get().post(new StatEvent("nemo_name", new String[]{viewName}));
                } else {
                    //设置title失败的提示
                    AlertUtil.showAlert(R.string.prompt_nemo_name_changed_failed);
                    //修改title出错统计
                    RxBus.get().post(new StatIncrease("10327"));
                }
            } else if (msg.what == Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE
                    || msg.what == Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE) {
                // An avatar update for another device is ignored. Only
                // BS_NEMO_AVATAR_CHANGED_RESPONSE also records the avatar statistic;
                // BS_UPLOAD_NEMO_AVATAR_RESPONSE updates the screen and the list but posts no
                // stats.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    long nemoId = msg.getData().getLong("nemoId");
                    if (nemoId == activity.mNemoId) {
                        String avatar = msg.getData().getString("avatar");
                        activity.mNemoDevice.setAvatar(avatar);
                        // Passing true means an empty avatar string falls back to the default
                        // picture and may reveal the add-picture hint; this path reads nemoCircle,
                        // so it needs the circle load to have finished.
                        activity.setNemoAvatar(true);
                        RxBus.get().post("CIRCLE_UPDATA", activity.mNemoDevice);
                        if(msg.what == Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE) {
                            //设置头像统计,并把avatar带上
                            RxBus.get().post(new StatEvent("nemo_pic", new String[] {avatar}));
                        }
                    }
                } else {
                    //失败统计 设置头像失败
                    RxBus.get().post(new StatIncrease("10329"));
                }
            }
        }
    }

    /**
     * Builds the Messenger on first use and returns the same instance on each later call, so every
     * request sent with it reports to one handler.
     */
    @Override
    protected Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new MessageHandler(this));
        }

        return messenger;
    }

    /**
     * Both notification toggles share notifyToggleListener and both shopping toggles share
     * shoppingListener; each listener tells the toggles apart by view id. onViewAndServiceReady
     * calls this after its first reloadData.
     */
    private void setListener() {
        //设置 视频留影提醒
        mVideoTripsToggle.setOnChangeViewListener(notifyToggleListener);
        //设置 被看留影提醒
        mSeeScreenTripsToggle.setOnChangeViewListener(notifyToggleListener);
        //允许购物指令
        mAllowShoppingToggle.setOnChangeViewListener(shoppingListener);
        //要求刷脸指令 进行购物
        mCheckFaceShoppingToggle.setOnChangeViewListener(shoppingListener);
    }

    /**
     * Each change first checks the network and returns before any view change or upload when
     * offline. It then adjusts the dependent rows and finally uploads both shopping flags
     * together.
     */
    ViewBooleanChangeListener shoppingListener = new ViewBooleanChangeListener() {
        @Override
        public void onChanged(boolean b, View view) {
            if(!alertNoNetworkToast())
                return;
            switch (view.getId()) {
                case R.id.nemo_setting_allow_shopping:
                    //点击允许购物
                    RxBus.get().post(new StatEvent("nemo_setting_allow_shopping", new String[]{
                            b ? "true" : "false"}));
                    if (b) {
                        setCheckFaceShopoingVisible();
                    } else {
                        // Turning shopping off also unchecks the face-check toggle and hides its
                        // row and the member row. The upload that follows then sends false for
                        // both flags, for example value false for voiceShoppingOn and false for
                        // voiceShoppingVeriOn.
                        mCheckFaceShoppingToggle.setChecked(false);
                        setCheckFaceShoppingGone();
                        setAllowFamilyMemberItemGone();
                    }
                    break;
                case R.id.nemo_setting_check_face_can_shopping:
                    // 要求刷脸完成购物
                    RxBus.get().post(new StatEvent("nemo_setting_check_face_can_shopping", new String[]{
                            b ? "true" : "false"}));
                    if (b) {
                        setAllowFamilyMemberItemVisible();
                    } else {
                        setAllowFamilyMemberItemGone();
                    }
                    break;
            }
            // Runs after the view changes so isChecked already reflects the new state. A
            // RemoteException is only printed, and the toggles keep the state the user set.
            try {
                upLoadShoppingServer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 上传购物数据到服务器
     */
    private void upLoadShoppingServer() throws RemoteException {
        // Builds a two-entry list of maps with keys name, value and reboot, one entry each for
        // voiceShoppingOn and voiceShoppingVeriOn, taking the values from the current toggle
        // states. The list is then sent as JSON through updateNemoConfig.
        List list = new ArrayList();
        Map shoppingSetting = new HashMap();
        shoppingSetting.put("name", "voiceShoppingOn");
        shoppingSetting.put("value", mAllowShoppingToggle.isChecked());
        shoppingSetting.put("reboot", false);
        Map faceVerifySetting = new HashMap();
        faceVerifySetting.put("name", "voiceShoppingVeriOn");
        faceVerifySetting.put("value", mCheckFaceShoppingToggle.isChecked());
        faceVerifySetting.put("reboot", false);
        list.add(shoppingSetting);
        list.add(faceVerifySetting);
        LOGGER.info("before up load : json data :" + JsonUtil.toJson(list));
        updateNemoConfig(JsonUtil.toJson(list), mNemoId);
    }


    /**
     * Wraps one setting into a single-entry map whose value is turned into a string. For example,
     * key receiveCallNemoNotification with obj true becomes
     * {"receiveCallNemoNotification":"true"}, which is passed to setCoverId. A RemoteException is
     * swallowed without notice.
     */
    private void updateUserDeviceConfig(String configSwitch, Object obj, long mNemoId) {
        try {
            Map map = new HashMap();
            map.put(configSwitch, "" + obj);
            getAIDLService().setCoverId(JsonUtil.toJson(map), mNemoId);
        } catch (RemoteException e) {
        }
    }

    /**
     * Passes the JSON setting list to the service's setExpiry for the given device id; a
     * RemoteException is swallowed, so the caller gets no failure signal.
     */
    private void updateNemoConfig(String informJsonStr, long mNemoId) {
        try {
            getAIDLService().setExpiry(informJsonStr, mNemoId);
        } catch (RemoteException e) {
        }
    }

    /**
     * Returns false and shows the no-network toast only when a network state is available and
     * reports inactive. A null holder value, a null state or a RemoteException all return true, so
     * the caller goes ahead.
     */
    private boolean alertNoNetworkToast() {
        try {
            if(null != StaticValueHolder.getValue()
                    && null != StaticValueHolder.getValue().getNetworkState()
                    && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Writes the new flag into mUserDeviceConfig as the string "true" or "false" before sending
     * it. setUserDeviceConfig later reads these same strings back when it fills the toggles.
     */
    ViewBooleanChangeListener notifyToggleListener = new ViewBooleanChangeListener() {

        @Override
        public void onChanged(boolean b, View view) {
            if(!alertNoNetworkToast())
                return;
            if (view.getId() == R.id.nemo_setting_video_trips_me) {
                mUserDeviceConfig.setReceiveCallNemoNotification(mVideoTripsToggle.isChecked() ? "true" : "false");
                updateUserDeviceConfig("receiveCallNemoNotification", mVideoTripsToggle.isChecked(), mNemoId);
                RxBus.get().post(new StatEvent("nemo_setting_video_trips_me", new String[] {
                        mVideoTripsToggle.isChecked() ? "true" : "false"}));
                // Only switching the call notification off adds the extra counter; switching it on
                // records only the StatEvent.
                if (!mVideoTripsToggle.isChecked()) { //关闭留影提醒
                    RxBus.get().post(new StatIncrease("settings_someone_video_call_notification_off"));
                }
            } else if (view.getId() == R.id.nemo_setting_see_screen_trips_me) {
                mUserDeviceConfig.setReceiveWatchNemoNotification(mSeeScreenTripsToggle.isChecked() ? "true" : "false");
                updateUserDeviceConfig("receiveWatchNemoNotification", mSeeScreenTripsToggle.isChecked(), mNemoId);
                RxBus.get().post(new StatEvent("nemo_setting_see_screen_trips_me", new String[] {
                        mSeeScreenTripsToggle.isChecked() ? "true" : "false"}));
                // For the watch notification it is the other way round: only switching it on adds
                // the extra counter.
                if (mSeeScreenTripsToggle.isChecked()) { //开启被看录影提醒
                    RxBus.get().post(new StatIncrease("settings_someone_watch_notification_on"));
                }
            }
        }
    };

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, so this line
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_setting);
        // Registers the three @Subscribe methods; onDestroy unregisters them, so the two calls
        // stay paired.
        RxBus.get().register(this);//使用RxBus来做消息通信
        //设置列表进入页面的次数也要统计
        RxBus.get().post(new StatIncrease("setting_activity_enter_count"));
        //获取各个控件
        mVideoTripsToggle = (SettingSlipButton) findViewById(R.id.nemo_setting_video_trips_me);//留影提醒
        mSeeScreenTripsToggle = (SettingSlipButton) findViewById(R.id.nemo_setting_see_screen_trips_me);//被看视频提醒
        mAllowShoppingToggle = (SettingSlipButton) findViewById(R.id.nemo_setting_allow_shopping);//允许购物
        mCheckFaceShoppingToggle = (SettingSlipButton) findViewById(R.id.nemo_setting_check_face_can_shopping);//刷脸购物
        mSelectFamilyMember = findViewById(R.id.item_allow_family_member);//选择允许哪些家庭成员购物view
        mLineAllowFamily = findViewById(R.id.line_allow_family_shopping);//选择允许哪些家庭成员购物分割线
        mItemAllowShopping = findViewById(R.id.rl_allow_shopping);
        mNemoCheckShoppingItem = findViewById(R.id.nemo_setting_rl_see_check_shopping);
        mLineSeeSendMsg = findViewById(R.id.line_see_send_msg_for_me);
        action_else_setting = (RelativeLayout) findViewById(R.id.action_else_setting);
        btn_exit_family_circle = (TextView) findViewById(R.id.btn_exit_family_circle);
        nemoTitleTV = (TextView) findViewById(R.id.nemo_name);
        nemoNumberTV = (TextView) findViewById(R.id.id_nemo_number);
        mEditorImageView = (ImageView) findViewById(R.id.editor);
        nemoAvatarBgImageView = (ImageView) findViewById(R.id.bg_Operation_background_black);//有모logo模糊背景
        changeManagerLayout = (LinearLayout) findViewById(R.id.change_manager_layout);
        ll_bind_baidu = (LinearLayout) findViewById(R.id.ll_bind_baidu);
        ll_iot = (LinearLayout) findViewById(R.id.ll_iot);
        lin_inform_setting = (LinearLayout) findViewById(R.id.lin_inform_setting);
        mShopping = (LinearLayout) findViewById(R.id.ll_shopping);

        configPreference = new LocalConfigPreferences(NemoSettingActivity.this);
        // Defaults to 0 when the caller passed no id.
        mNemoId = getIntent().getLongExtra(KEY_DEVICE_ID, 0);
        mNemoDevice = (UserDevice) getIntent().getParcelableExtra(MNEMO_DEVICE);
        LOGGER.info("mNemoId: " + mNemoId + "\u3001 mNemoDevice\uff1a " + mNemoDevice + ">>>>>>>>>>>>>>>>>>>>>>");
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarLoader.getInstance();
        avatar_nemo = (DeviceAvatarView) findViewById(R.id.avatar_nemo);//有모图标
        addNemoHeadPic = (ImageView) findViewById(R.id.add_nemo_head_pic);//添加有모头像
        // 设置有모头像前设置有모style，这样在没头像的情况下也可以显示默认图片
        if (mNemoDevice != null) {
            avatar_nemo.setStyle(mNemoDevice.getDeviceType());
            // Passing false keeps to the branches that do not read currentUser or nemoCircle,
            // which are still null during onCreate; with no avatar only the blurred default
            // background is set.
            setNemoAvatar(false);
        }
        setItemListener();
        modelColls = new ArrayList<>();
        //初始化控件内容
        String familyNames = configPreference.getProtectedShopping(mNemoId);
        if (familyNames != null && familyNames.length() > 0) {
            ((TextView) findViewById(R.id.nemo_setting_family_peoples)).setText(familyNames);
        }
        //有모名称点击监听
        findViewById(R.id.layout_nemo_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stay false until setUserDeviceConfig runs, so taps on the name row do
                // nothing before the service is ready.
                if (isMyDevice || privacy) {
                    showInputDialog();
                }
            }
        });

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NemoSettingActivity.this.finish();
            }
        });
        // Called only for its toast when the screen opens offline; the returned value is ignored
        // here.
        alertNoNetworkToast();
        // This activity is the BdussManager callback, so binding results come back to onSuccess,
        // onFailure and onOldProcess below.
        bdussManager = new BdussManager(this);//百度Session
        bdussManager.setCallback(this);
    }

    /**
     * 有모主人点击设置有모名称
     */
    private void showInputDialog() {
        // The dialog is prefilled with the current name and limits input to 20 characters.
        // Confirmed input is checked in order for illegal characters, then for being empty, then
        // for network. Only then does it open the loading dialog and call setStartTime, whose
        // reply arrives as BS_UPDATE_NEMO_NAME and closes that dialog.
        new CustomInputDialog(this).setTitle(getString(R.string.prompt_apply_for_nemo_name))
                .setContent(getString(R.string.prompt_apply_for_new_nemo_name))
                .setInputType(InputType.TYPE_CLASS_TEXT).setMaxLength(20).setInputText(mNemoDevice.getDisplayName())
                .setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog alertDialog, boolean isCanceled, String result) {
                        if (!isCanceled) {
                            if (IllegalCharUtil.containsIllegalChar(result)) {
                                AlertUtil.showAlert(R.string.check_exist_illegal_char_toast);
                            } else if (TextUtils.isEmpty(result)) {
                                AlertUtil.showAlert(R.string.prompt_apply_for_new_nemo_name);
                            } else {
                                if(!alertNoNetworkToast())
                                    return;
                                //向服务器请求设置title
                                popupDialog(R.string.loading);
                                try {
                                    getAIDLService().setStartTime(result, mNemoDevice.getId());
                                } catch (RemoteException e) {
                                    // The request never left, so the loading dialog is closed here
                                    // at once because no reply will come to close it.
                                    hideDialog();
                                    AlertUtil.showAlert(R.string.prompt_nemo_name_changed_failed);
                                }
                            }
                        }
                    }
                }).setDefaultButtonTexts().show();
    }

    private void setNemoName(String name) {
        nemoTitleTV.setText(name);
    }

    /**
     * 设置有모头像及logo模糊背景
     */
    private void setNemoAvatar(boolean isEmpty) {
        // With an avatar URL, both the blurred background (radius 25) and the card show it. With
        // none and isEmpty true, the default image is used and the add-picture hint is shown to
        // the manager or to a member with privacy. With none and isEmpty false, only the
        // background is set.
        if (!ConvertUtils.isEmpty(mNemoDevice.getAvatar())) {
            GlideHelper.setBlurImageResource(nemoAvatarBgImageView, mNemoDevice.getAvatar(), 25.0F);
            avatar_nemo.setAvatar(mNemoDevice.getAvatar(), mNemoDevice.getDeviceType());
        } else if (isEmpty) {
            GlideHelper.setBlurImageResource(nemoAvatarBgImageView, avatar_nemo.getDefaultImageRes(), 25.0F);
            avatar_nemo.setAvatar("", mNemoDevice.getDeviceType());
            //默认显示默认有모头像，点击跳转到选择头像页面
            if (currentUser.getId() == nemoCircle.getManager().getId() || loginUserHasPrivacy) {
                addNemoHeadPic.setVisibility(View.VISIBLE);
            }
        } else {
            GlideHelper.setBlurImageResource(nemoAvatarBgImageView, avatar_nemo.getDefaultImageRes(), 25.0F);
        }
    }


    /**
     * Clicks on these rows go to this activity's onClick. The member row gets its own listener
     * instead, which is why onClick's branch for that id is empty.
     */
    private void setItemListener() {
        action_else_setting.setOnClickListener(this);
        btn_exit_family_circle.setOnClickListener(this);
        changeManagerLayout.setOnClickListener(this);
        ll_bind_baidu.setOnClickListener(this);
        ll_iot.setOnClickListener(this);
        //选择这台有모下的特定用户同享购物
        mSelectFamilyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择允许购物的家人点击监听，跳转到选择页面
                Intent selectIntent = new Intent(NemoSettingActivity.this, NemoSelectionActivity.class);
                selectIntent.putExtra(KEY_DEVICE_ID, mNemoId);
                // The list is passed only when it has entries, so the selection screen gets no
                // "key_users" extra for a null or empty list.
                if (mFaceList != null && mFaceList.size() > 0) {
                    selectIntent.putParcelableArrayListExtra("key_users", mFaceList);
                }
                startActivityForResult(selectIntent, SELECTION_REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and non-null data are checked, not resultCode. An empty or missing
        // selection keeps the current face list unchanged.
        if (requestCode == SELECTION_REQUEST_CODE && data != null) {
            ArrayList<FaceMetaData> selectedUsers = data.getParcelableArrayListExtra("key_users");
            if (selectedUsers != null && selectedUsers.size() > 0) {
                updateFaceList(selectedUsers);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 如果选择了部分同享购物，则显示出来选择的用户信息
     */
    private void updateFaceList(ArrayList<FaceMetaData> familyList) {
        // Stores the list, then keeps only enabled entries. Up to three names are joined with
        // spaces and "..." is added when more exist. For example, enabled A, B, C and D give "A B
        // C ..." and exactly A, B and C give "A B C". The text is cached per device, and with no
        // enabled entry the label shows the not-added string and the cache is cleared.
        mFaceList = familyList;
        //初始化家庭成员控件
        TextView familyTextView = (TextView) findViewById(R.id.nemo_setting_family_peoples);
        ArrayList<FaceMetaData> selected = new ArrayList<FaceMetaData>(mFaceList == null ? 0 : mFaceList.size());
        if (mFaceList != null) {
            for (FaceMetaData user : mFaceList) {
                if (user.isEnabled()) {
                    selected.add(user);
                }
            }
        }
        if (selected.size() > 0) {
            int i = 0;
            String names = "";
            for (FaceMetaData profile : selected) {
                names += profile.getDisplayName() + " ";
                i++;
                if (i == 3) {
                    if (selected.size() > 3) {
                        names += "...";
                    }
                    break;
                }
            }
            names = names.trim();
            familyTextView.setText(names);
            configPreference.setProtectedShopping(mNemoId, names);
            //选择的家庭成员统计
            RxBus.get().post(new StatEvent("nemo_setting_family_peoples", new String[] {names}));
        } else {
            familyTextView.setText(ContextUtil.getContext().getString(R.string.nemo_setting_not_add));
            configPreference.setProtectedShopping(mNemoId, null);
        }
    }

    private void setUserDeviceConfig(Config userDeviceConfig) {
        //留影视频提醒
        if (userDeviceConfig.getReceiveCallNemoNotification().equalsIgnoreCase("false")) {
            mVideoTripsToggle.setChecked(false);
        } else {
            mVideoTripsToggle.setChecked(true);
        }

        //被看视频提醒
        if (userDeviceConfig.getReceiveWatchNemoNotification().equalsIgnoreCase("false")) {
            mSeeScreenTripsToggle.setChecked(false);
        } else {
            mSeeScreenTripsToggle.setChecked(true);
        }

        try {
            // Becomes false when the device or the current profile is missing, so an owner is only
            // recognised after onViewAndServiceReady has loaded the profile.
            isMyDevice = (mNemoDevice != null && currentUser != null && currentUser.getId() == mNemoDevice.getUserProfileID());
            privacy = getAIDLService().isDeviceOnline(mNemoDevice.getId());
        } catch(Exception e) {
            LOGGER.info("" + e);
        }
        //判断是否有退出家庭或者退出有모按钮
        btn_exit_family_circle.setText(isMyDevice ? getString(R.string.exit_family_circle)
                : getString(R.string.exit_device));

        if(isMyDevice||privacy) {
            mEditorImageView.setVisibility(View.VISIBLE);
        } else {
            mEditorImageView.setVisibility(View.GONE);
        }

        // There are three visibility levels: the owner sees every section; a non-owner with
        // privacy sees all of them except change-manager; anyone else sees none.
        if (isMyDevice) {//如果有모所属人，则显示一些设置信息
            lin_inform_setting.setVisibility(View.VISIBLE);
            mShopping.setVisibility(View.VISIBLE);
            action_else_setting.setVisibility(View.VISIBLE);
            changeManagerLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.view_01).setVisibility(View.VISIBLE);
            findViewById(R.id.view_02).setVisibility(View.VISIBLE);
        } else if (!isMyDevice && privacy) {
            lin_inform_setting.setVisibility(View.VISIBLE);
            mShopping.setVisibility(View.VISIBLE);
            action_else_setting.setVisibility(View.VISIBLE);
            changeManagerLayout.setVisibility(View.GONE);
            findViewById(R.id.view_01).setVisibility(View.VISIBLE);
            findViewById(R.id.view_02).setVisibility(View.VISIBLE);
        } else {
            lin_inform_setting.setVisibility(View.GONE);
            mShopping.setVisibility(View.GONE);
            action_else_setting.setVisibility(View.GONE);
            changeManagerLayout.setVisibility(View.GONE);
            findViewById(R.id.view_01).setVisibility(View.GONE);
            findViewById(R.id.view_02).setVisibility(View.GONE);
        }
        // Devices reported as old versions never show the shopping section, whatever the ownership
        // level.
        if (null != mNemoDevice && mNemoDevice.isOldVersion()) { //老版本不显示购物
            mShopping.setVisibility(View.GONE);
        }
        changeManagerLayout.setVisibility(View.GONE);
    }

    /**
     * 设备归属用户变化时刷新设置
     */
    @Subscribe(tags = @Tag("chang_user_profile"))
    public void changUserProfile(UserDevice device) {
        // Reacts only to an event for this same device whose owner id differs, then reruns
        // setUserDeviceConfig so ownership and section visibility are worked out again.
        if (device != null && mNemoDevice != null && device.getId() == mNemoDevice.getId()
                && device.getUserProfileID() != mNemoDevice.getUserProfileID()) {
            mNemoDevice = device;
            setUserDeviceConfig(mUserDeviceConfig);
        }
    }

    /**
     * 有모配置变化时更新界面
     */
    @Subscribe(tags = @Tag("BS_CHANE_NEMO_CONFIG"),thread = EventThread.MAIN_THREAD)
    public void notifyNemoConfigChanged(Config userDeviceConfig) {
        LOGGER.info("" + userDeviceConfig);
        // Nothing happens until the first config has been loaded, and a config with another id is
        // ignored. A match replaces the stored config and refills the toggles on the main thread.
        if (mUserDeviceConfig != null && (userDeviceConfig != null)) {
            if (userDeviceConfig.getId() != mUserDeviceConfig.getId()) {
                return;
            }

            mUserDeviceConfig = userDeviceConfig;
            setUserDeviceConfig(mUserDeviceConfig);
        }
    }

    @Subscribe(tags = {@Tag("BAIDUACCOUNT_BOUND"), @Tag("BAIDUACCOUNT_TOKEN_INVALID")}, thread = EventThread.MAIN_THREAD)
    public void onBaiduAccountBind(BaiduAccount account) {
        // A valid account is cached on the device. An invalid one clears the cache, so the next
        // bind click asks the service again and falls back to peer binding.
        if (mNemoDevice != null && account != null && mNemoDevice.getId() == account.getNemoId()) {
            if (account.isValid) {
                mNemoDevice.setBaiduAccount(account);
            } else {
                mNemoDevice.setBaiduAccount(null);
            }
        }
    }

    /**
     * Fetches the circle off the main thread and fills the shared title, number, privacy and
     * advice fields. It then builds modelColls from the other users (not the manager) and the
     * other devices (not this one), with each privacy flag kept only for the owner. For example,
     * an owner with user U1 and device D2 gets [U1, D2, ADD, DELETE], while a member with privacy
     * gets [U1, D2, ADD].
     */
    private class LoadCirclesMemeberTask extends AsyncTask<Void, Void, ArrayList<NemoCircleCollModel>> {

        @Override
        protected ArrayList<NemoCircleCollModel> doInBackground(Void... params) {
            try {
                nemoCircle = getAIDLService().getCircleDetail(circleId);
            } catch (RemoteException e) {
            }
            // A missing circle closes the screen and returns null, so onPostExecute skips all of
            // its work.
            if (null == nemoCircle) {
                finish();
                return null;
            }
            //添加家庭成员的权限，主要用于是否可以查看有모点击头像是否进入设置有모头像
            loginUserHasPrivacy = checkLoginUserHasPrivacy(nemoCircle);
            nemoNettoolAdvice = queryUnreadNemoNettoolAdvice(mNemoId);
            title = nemoCircle.getNemo().getDisplayName();
            nemoNumber = nemoCircle.getNemo().getNemoNumber();
            modelColls.clear();
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                } else if (up.getUser().getId() != nemoCircle.getManager().getId()) {
                    // Non-owners always get false here, so they never see the members' own privacy
                    // flags.
                    if (!isMyDevice) {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), false));
                    } else {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), up.getPrivacy()));
                    }
                }
            }
            for (DeviceNemoCircle dn : nemoCircle.getNemos()) {
                if (dn.getDevice() == null) {
                    L.e("dp is null !, dp:" + dn.toString());
                } else if (dn.getDevice().getId() != nemoCircle.getNemo().getId()) {
                    if (!isMyDevice) {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dn.getDevice(), false));
                    } else {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dn.getDevice(), dn.getPrivacy()));
                    }
                }
            }

            if (isMyDevice) {
                modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.ADD));
                modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.DELETE));
            } else if (loginUserHasPrivacy) {
                modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.ADD));
            }
            return modelColls;
        }

        @Override
        protected void onPostExecute(ArrayList<NemoCircleCollModel> nemoCircleCollModels) {
            if (nemoCircleCollModels != null) {
                if (mNemoDevice != null) {
                    setNemoAvatar(true);
                }
                if (currentUser.getId() == nemoCircle.getManager().getId() || loginUserHasPrivacy) {
                    avatar_nemo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener is attached for the manager or a privileged member, but
                            // it also needs isMyDevice or privacy at tap time, so both checks must
                            // pass.
                            if (!privacy && !isMyDevice)
                                return;
                            //请求存储读写权限
                            if(AndroidPermissionUtils.checkPermissionReadAndWriteStorage(NemoSettingActivity.this)) {
                                //允许修改有모头像，跳转有모头像选则页面
                                Intent intent = new Intent(NemoSettingActivity.this, NemoAvatarSettingActivity.class);
                                intent.putExtra(KEY_DEVICE_ID, mNemoId);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    addNemoHeadPic.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing without a service. A task is created each time because an AsyncTask instance
     * can run only once, and a still-running one is cancelled first.
     */
    protected void loadNemoCircle() {
        if (getAIDLService() == null) {
            return;
        }
        if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            mLoadTask.cancel(true);
        }
        mLoadTask = new LoadCirclesMemeberTask();
        mLoadTask.execute();
    }

    /**
     * Returns null when the service is missing or the call throws a RemoteException; the error is
     * logged.
     */
    private NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long mNemoId) {
        INemoCallService service = getAIDLService();
        if (service == null) {
            return null;
        }
        try {
            return service.getNettoolAdvice(mNemoId);
        } catch (RemoteException e) {
            L.e("error call hasUnreadNemoNettoolAdvice", e);
        }
        return null;
    }

    /**
     * Finds the current user's entry in the circle and returns its privacy flag, treating a null
     * flag as false. A null circle or no matching entry also gives false.
     */
    private boolean checkLoginUserHasPrivacy(NemoCircle circleDetail) {
        if (circleDetail != null) {
            for(UserNemoCircle up: circleDetail.getUsers()) {
                if(up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                }else if(up.getUser().getId() == currentUser.getId()) {
                    return up.getPrivacy() == null ? false : up.getPrivacy();
                }
            }
        }
       return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_allow_family_member) {
        } else if (v.getId() == R.id.action_else_setting) {
            //如果没有网络的时候点击需要判断
            if(!alertNoNetworkToast())
                return;
            //点击有모检测
            if(mNemoDevice != null && mNemoDevice.isDuerShow())
                DialogUtils.showDownloadDialog(this);
            else {
                // userType becomes 1 when the device id stored under "is_member_sp" counts as a
                // member and 0 otherwise; the stored id defaults to "" when none was saved. It
                // goes into the config web page address with the app version.
                String appVersion = CommonConfig.getVersionName(getApplicationContext());
                int userType;
                String curDeviceId = (String) SharePreferencesUtils.getSharePreferences("is_member_sp", "cur_device_id", "");
                if (MemberUtil.isMember((curDeviceId))) {
                    LOGGER.info("nemo setting is member");
                    userType = 1;
                } else {
                    LOGGER.info("nemo setting not member");
                    userType = 0;
                }

                IntentUtil.openWebPage(this, ServerUris.nemoConfigMemberUri(mNemoDevice.getId(), appVersion, userType).toString(), getString(R.string.device_detail_nemo_setting));
            }
        } else if (v.getId() == R.id.btn_exit_family_circle) {
            //如果没有网络的时候点击需要判断
            if(!alertNoNetworkToast())
                return;
            // The owner goes through the two-step unbind confirmation, while anyone else leaves
            // the circle after one confirmation.
            if (isMyDevice) {
                unbindDevice();
                RxBus.get().post(new StatIncrease("settings_dismiss_circle_click"));
            } else {
                exitCircle();
                RxBus.get().post(new StatIncrease("settings_remove_nemo"));
            }
        } else if (v.getId() == R.id.change_manager_layout) {
            Intent intent = new Intent(this, ChangeManagerActivity.class);
            intent.putExtra(KEY_DEVICE_ID, mNemoId);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_bind_baidu) { //绑定百度账号

            // The account cached on the device is used first; only when it is null is the service
            // asked, and the result is cached. appDeviceId is reset to 0 so a failed lookup does
            // not reuse an old id.
            BaiduAccount mBaiduAccount = mNemoDevice.getBaiduAccount();
            appDeviceId = 0;
            try {
                appDeviceId = getAIDLService().getCurrentDevice().getId();
                if(null == mBaiduAccount) {
                    mBaiduAccount = getAIDLService().getBaiduAccount(mNemoDevice.getId());
                    mNemoDevice.setBaiduAccount(mBaiduAccount);
                }
            }catch (Exception e) {
                LOGGER.warning("ll_bind_baidu:"+e);
            }
            // A missing or invalid account starts peer binding; a valid one opens the account page
            // with the app device id and the device.
            if(null == mBaiduAccount || !mBaiduAccount.isValid) {
                bdussManager.bindDuerAccountByPeer(mNemoDevice);
            }else {
                Intent intent = new Intent(this, DuerAccountActivity.class);
                intent.putExtra("key_app_device_id", appDeviceId);
                intent.putExtra("nemo_device", (Parcelable) mNemoDevice);
                startActivity(intent);
            }


        } else if (v.getId() == R.id.ll_iot) {//小度物联网
            // The row is hidden in onViewAndServiceReady, so this branch runs only if the row
            // becomes visible again.
            Intent iotIntent = new Intent(this, IotActivity.class);
            iotIntent.putExtra("IotActivity.key.device_id", mNemoId);
            startActivity(iotIntent);
        }
    }

    /**
     * Unbinding needs two confirmations. Only the second one calls doUnBindDevice, whose result
     * arrives in the handler as BS_UNBIND_DEVICE_RESPONSE.
     */
    private void unbindDevice() {
        new CustomAlertDialog(this).setMessage(getString(R.string.unbind_device_prompt))
                .setLeftText(getString(R.string.action_cancel)).setRightText(getString(R.string.sure))
                .setTitleText(getString(R.string.exit_family_circle))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog alertDialog, boolean isCanceled) {
                        if (isCanceled) {
                            RxBus.get().post(new StatIncrease("settings_dismiss_circle_first_alert_cancel"));
                        } else {
                            unbindDevice2();
                            RxBus.get().post(new StatIncrease("settings_dismiss_circle_first_alert_ok"));
                        }
                    }
                }).show();
    }

    private void unbindDevice2() {
        new CustomAlertDialog(this).setMessage(getString(R.string.unbind_device_prompt2))
                .setLeftText(getString(R.string.action_cancel)).setRightText(getString(R.string.sure))
                .setTitleText(getString(R.string.exit_family_circle))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog alertDialog, boolean isCanceled) {
                        if (isCanceled) {
                            RxBus.get().post(new StatIncrease("settings_dismiss_circle_second_alert_cancel"));
                        } else {
                            doUnBindDevice();
                            RxBus.get().post(new StatIncrease("settings_dismiss_circle_second_alert_ok"));
                        }
                    }
                }).show();
    }

    /**
     * Shows the loading dialog before the call. The reply handler closes it on a response, and a
     * RemoteException closes it here and shows the failure alert.
     */
    private void doUnBindDevice() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().removeMember(mNemoDevice.getId());
        } catch (RemoteException e) {
            hideDialog();
            AlertUtil.showAlert(R.string.unbind_device_failed);
        }
    }

    /**
     * 退出家庭组弹出层
     */
    private void exitCircle() {
        // The prompt text is filled with the device's display name.
        new CustomAlertDialog(this).setMessage(getString(R.string.exit_circle_prompt, mNemoDevice.getDisplayName()))
                .setLeftText(getString(R.string.action_cancel)).setRightText(getString(R.string.sure))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog alertDialog, boolean isCanceled) {
                        if (isCanceled) {
                            RxBus.get().post(new StatIncrease("exit_circle_nemo_cancel"));
                        } else {
                            doExitCircle();
                            RxBus.get().post(new StatIncrease("exit_circle_nemo_ok"));
                        }
                    }
                }).show();
    }

    /**
     * Leaving the circle is sent as a role change to "user"; the reply comes back to the handler
     * as BS_EXIT_CIRCLE_RESPONSE.
     */
    private void doExitCircle() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().updateMemberRole(mNemoDevice.getId(), "user");
        } catch (RemoteException e) {
            hideDialog();
            AlertUtil.showAlert(R.string.error_op);
        }
    }

    /**
     * 修改选中状态
     * 在onResume和服务就绪时调用
     */
    private void reloadData() {
        // Does nothing until both the config and the current profile exist, which also covers the
        // first onResume that comes before the service is ready.
        if (mUserDeviceConfig == null || currentUser == null)
            return;
        //当前有모是否可用于购物
        boolean canShopping = mUserDeviceConfig.isVoiceShoppingEnable();
        //系统是否开启购物
        boolean systemOpenShopping = mUserDeviceConfig.isVoiceShoppingOn();
        LOGGER.info("nemoId:" + String.valueOf(mNemoId) + " systemOpenShopping:" + systemOpenShopping);
        //是否开启刷脸购物
        boolean openFaceCheck = mUserDeviceConfig.isVoiceShoppingVeriOn();
        LOGGER.info("nemoId:" + String.valueOf(mNemoId) + "openFaceCheck : " + openFaceCheck);
        // When the device cannot shop, the whole shopping block and its divider lines are hidden
        // and no toggle is touched.
        if (!canShopping) {//不能购物，隐藏购物选项
            findViewById(R.id.layout_profile_name1).setVisibility(View.GONE);
            findViewById(R.id.v_shopping_line).setVisibility(View.GONE);
            findViewById(R.id.vi_shopping_line).setVisibility(View.GONE);
            findViewById(R.id.ll_trip_shopping).setVisibility(View.GONE);
            mItemAllowShopping.setVisibility(View.GONE);
        } else {
            //可以购物，开启了购物
            if (systemOpenShopping) {
                mAllowShoppingToggle.setChecked(true);
                setCheckFaceShopoingVisible();
                //如果开启了刷脸,显示刷脸成员列表
                if (openFaceCheck) {
                    setAllowFamilyMemberItemVisible();
                    mCheckFaceShoppingToggle.setChecked(true);
                } else {
                    //没有开启刷脸,隐藏刷脸成员列表
                    setAllowFamilyMemberItemGone();
                }
            }
        }
    }

    /**
     * Each of these helpers changes a row and its divider line together, so the two always share
     * the same visibility.
     */
    private void setAllowFamilyMemberItemGone() {
        mSelectFamilyMember.setVisibility(View.GONE);
        mLineAllowFamily.setVisibility(View.GONE);
    }

    private void setAllowFamilyMemberItemVisible() {
        mSelectFamilyMember.setVisibility(View.VISIBLE);
        mLineAllowFamily.setVisibility(View.VISIBLE);
    }

    private void setCheckFaceShopoingVisible() {
        mNemoCheckShoppingItem.setVisibility(View.VISIBLE);
        mLineSeeSendMsg.setVisibility(View.VISIBLE);
    }

    private void setCheckFaceShoppingGone() {
        mNemoCheckShoppingItem.setVisibility(View.GONE);
        mLineSeeSendMsg.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Refills the toggles from the config kept in memory; no new config is fetched here.
        super.onResume();
        reloadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.getLogger("MyandExplorerActivity").info("onRequestPermissionsResult#requestCode=" + requestCode);
        // Request code 1 belongs to the avatar picker. On grant it opens the picker, on denial it
        // shows a storage prompt, and every other code is left to the base class.
        switch (requestCode) {
            //这个是请求有모头像
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(NemoSettingActivity.this, NemoAvatarSettingActivity.class);
                    intent.putExtra(KEY_DEVICE_ID, mNemoId);
                    startActivity(intent);
                } else {
                    PromptDialogFragment.showPromptDialog(this.getFragmentManager(), getString(R.string.storage_permission),
                            R.string.dialog_alert_Known);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate, so no RxBus event reaches this activity
        // after it is destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        // Cleared first so that, if the call throws, the field stays null and reloadData and
        // setUserDeviceConfig treat the user as unknown.
        currentUser = null;
        try {
            currentUser = service.getCurrentProfile();
            LOGGER.info("currentUser: " + currentUser.toString() + ">>>>>>>>>>>>>>>>>>>>>>");
        } catch (RemoteException e) {
        }
        try {
            // This local shadows the nemoCircle field; only circleId, title and number are kept,
            // and the field itself is filled later by the load task.
            NemoCircle nemoCircle = service.getCircle(mNemoId);
            if (nemoCircle != null) {
                circleId = nemoCircle.getId();
                title = nemoCircle.getNemo().getDisplayName();
                nemoNumber = nemoCircle.getNemo().getNemoNumber();
                LOGGER.info("circle: " + nemoCircle.toString() + ">>>>>>>>>>>>>>>>>>>>>>");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        try {
            service.setDeviceAlias(mNemoId, "buyguard");
            mUserDeviceConfig = getAIDLService().getConfig(mNemoId);
        } catch (RemoteException e) {
        }
        // Runs after the config and profile are loaded, because reloadData returns at once without
        // them.
        reloadData();

        if (nemoNumber != null) {
            nemoNumberTV.setText(nemoNumber);
        }

        if (title != null) {
            nemoTitleTV.setText(title);
        }

        // The listeners are attached after the first reloadData, so that first pass sets the
        // shopping toggles before any listener is present.
        setListener();
        setUserDeviceConfig(mUserDeviceConfig);

        // Called after setUserDeviceConfig because the task reads isMyDevice to decide whether
        // member privacy flags are shown, and it needs circleId set above.
        loadNemoCircle();

        ll_iot.setVisibility(View.GONE);//小度物联网

        //处理是否绑定百度的账号
        if (isMyDevice) {
            if( !UpgradeDuerControler.getIns().isUserProfileUpgrade(mNemoDevice.getUserProfileID())) {
                findViewById(R.id.view_03).setVisibility(View.VISIBLE);
                ll_bind_baidu.setVisibility(View.VISIBLE); //绑定百度账号
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(int resultCode) {
        // -301 不提示
        if (-301 != resultCode) {
            if (3010 == resultCode) {
                AlertUtil.showMessage("对方不在线，请检查设备的网络设置");
            } else {
                AlertUtil.showMessage("网络异常,请稍后重试");
            }
        }
    }

    //老的有모绑定百度账号
    @Override
    public void onOldProcess() {
        // Uses the appDeviceId stored by the most recent bind-account click, which is 0 if that
        // lookup failed, together with the device id and serial.
        BindDuerAccountActivity.startActivityForResult(this, appDeviceId
                , mNemoDevice.getId(), mNemoDevice.getDeviceSN(), null, null);
    }
}
