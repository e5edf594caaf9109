/*
 * Shows and edits one device's child protection settings: screen-time limits, the viewing-distance
 * warning, content switches and face unlock. The device id and UserDevice come in through the
 * starting Intent. The current profile, the device Config and the face metadata arrive later
 * through the AIDL service, the Messenger handler and the RxBus config event, and each arrival
 * leads into reloadData or updateFaceList to redraw the screen. Each user change that passes
 * alertNoNetworkToast is sent as a JSON list of name/value/reboot maps through setExpiry.
 * mRecognizeType is shared state, resolved from the device config first, then local preferences,
 * then the "adult" default.
 */
package com.valvirex.vulture.activity.business.child;

import android.aidl.INemoCallService;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.FaceMetaData;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.BooleanChangeListener;
import com.valvirex.android.utils.ChildUserAgreementUtils;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.WebPageActivity;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.PickerView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import net.http.HttpClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ChildProtectionActivity extends BaseActivity {

    private static final Logger LOGGER = Logger.getLogger(ChildProtectionActivity.class.getSimpleName());
    /**
     * Intent extra holding the parcelable UserDevice. A missing extra leaves mUserDevice null, and
     * isPufferDevice then returns false.
     */
    public static final String KEY_DEVICE = "ep_device";
    /**
     * Intent extra holding the device id as a long. A missing extra yields 0, which is then used
     * for every preference lookup, navigation extra and config write.
     */
    public static final String KEY_DEVICE_ID = "ep_id";

    private View mLyTimeLimitSwtich;
    private TextView mTvTimeLimitInfo;
    private View mLyTimeLimitEveryday;
    private TextView mTvTimeLimitInfoEveryday;
    private TextView mTvWatchTotal;
    private View mThirdAppView;
    private View mWatchRemindLy;
    private View mSwitchChildProtect;
    private View mDistanceLayout;
    private TextView distanceContentTv;

    private ViewGroup dialogView;
    private Dialog mDialog;
    private PickerView pickerView;
    private TextView cancelTv, confirmTv;

    private SettingSlipButton mMusicSwitch;
    private SettingSlipButton mVideoSwitch;
    private SettingSlipButton mDurationSwitch;
    private SettingSlipButton mShoppingSwitch;
    private SettingSlipButton mQuestionSwitch;
    private SettingSlipButton mThirdpartySwitch;
    private SettingSlipButton mChildProtectSwitch;
    private TextView distanceTv;
    private TextView mDistanceSetting;
    private TextView watchProtectTv;

    /**
     * Local store used as the fallback source for the face-unlock recognize type, keyed by
     * mNemoId.
     */
    private LocalConfigPreferences configPreference;

    private long mNemoId;

    /**
     * Set in onViewAndServiceReady. reloadData does nothing while this or mUserDeviceConfig is
     * null, so a failed profile fetch leaves the controls unfilled.
     */
    private UserProfile currentUser;
    /**
     * Device settings snapshot. It is null until getConfig returns, and it is replaced by
     * onNemoconfigNotify when a config with the same id is posted.
     */
    private Config mUserDeviceConfig;

    private UserDevice mUserDevice;

    /**
     * Request code passed when starting FaceUnlockActivity, so its result can be matched to this
     * request.
     */
    public static final int FACE_UNLOCK_REQUEST_CODE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LOGGER.info("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_protection);

        Intent intent = getIntent();
        mNemoId = intent.getLongExtra(KEY_DEVICE_ID, 0);
        mUserDevice = intent.getParcelableExtra(KEY_DEVICE);

        mLyTimeLimitSwtich = findViewById(R.id.ll_action_item_time_limit_switch);
        mTvTimeLimitInfo = (TextView) findViewById(R.id.tv_action_item_time_limit_info);
        mLyTimeLimitEveryday = findViewById(R.id.ll_action_item_time_limit_everyday);
        mTvTimeLimitInfoEveryday = (TextView) findViewById(R.id.tv_action_item_time_limit_info_everyday);
        mTvWatchTotal = (TextView) findViewById(R.id.tv_watch_total);
        mThirdAppView = findViewById(R.id.action_item_third_part);
        mWatchRemindLy = findViewById(R.id.action_item_screen_duration);
        mSwitchChildProtect = findViewById(R.id.action_item_child_protect);
        mDistanceLayout = findViewById(R.id.action_item_screen_distance);

        distanceTv = (TextView) findViewById(R.id.screen_distance_label);
        mDistanceSetting = (TextView) findViewById(R.id.screen_distance_settings);
        watchProtectTv = (TextView) findViewById(R.id.watch_protect_tv);

        distanceContentTv = (TextView) findViewById(R.id.screen_distance_content);

        mMusicSwitch = ((SettingSlipButton) findViewById(R.id.music_switch));
        mVideoSwitch = (SettingSlipButton) findViewById(R.id.video_switch);
        mDurationSwitch = ((SettingSlipButton) findViewById(R.id.screen_duration_switch));
        mShoppingSwitch = ((SettingSlipButton) findViewById(R.id.shopping_switch));
        mQuestionSwitch = ((SettingSlipButton) findViewById(R.id.question_switch));
        mThirdpartySwitch = ((SettingSlipButton) findViewById(R.id.third_party_switch));
        mChildProtectSwitch = (SettingSlipButton) findViewById(R.id.child_protect_switch);

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.face_unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the device id. The current face metadata list is added only when at least
                // one face is known, so the next screen can show it.
                Intent intent = new Intent(ChildProtectionActivity.this, FaceUnlockActivity.class);
                intent.putExtra("key_device_id", mNemoId);

                if(mFaceList != null && mFaceList.size() > 0){
                    intent.putParcelableArrayListExtra("key_users", mFaceList);
                }
                startActivityForResult(intent, FACE_UNLOCK_REQUEST_CODE);

                RxBus.get().post(new StatIncrease("child_protection_faces_entry"));

            }
        });

        mDistanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the device config has loaded, because the picker is
                // seeded from its distance-warning value.
                if (mUserDeviceConfig != null) {
                    showDialog(mUserDeviceConfig.getDistanceWarn());
                    StatUtil.statClick("distance_warn_click");
                }
            }
        });

        mLyTimeLimitSwtich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation and the statistics calls run only while the row is clickable.
                if (v.isClickable()) {
                    skip2TimeLimit();
                    RxBus.get().post(new StatIncrease("12309"));
                    StatUtil.statClick("duration_once_click");
                }
            }
        });

        mLyTimeLimitEveryday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isClickable()) {
                    skip2TimeLimitEveryday();
                    StatUtil.statClick("duration_everyday_click");
                }
            }
        });

        // Created before anything reads mRecognizeType or calls reloadData, because both consult
        // this store.
        configPreference = new LocalConfigPreferences(this);
        // Until the device config arrives, the recognize type comes from local preferences,
        // falling back to "adult" when nothing is stored.
        mRecognizeType = configPreference.getFaceUnlockRecognizeType(mNemoId);
        LOGGER.info("get from config preference mRecognizeType:" + mRecognizeType);
        if (mRecognizeType.equals("") || TextUtils.isEmpty(mRecognizeType)) {
            mRecognizeType = "adult";
        }
        // Registered here and unregistered in onDestroy, so onNemoconfigNotify only receives
        // events during this activity's lifetime.
        RxBus.get().register(this);
        initClickSpan();

        // Shows a toast only when offline. The boolean result is not used here.
        alertNoNetworkToast();

        initChildProtectView();
        createDistancePickerView();

        checkPrivacyAccredit();

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("BS_CHANE_NEMO_CONFIG")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onNemoconfigNotify(Config config) {

        // Only a config whose id matches the loaded one is accepted. Updates for other devices,
        // and any that arrive before the first getConfig result, are dropped.
        if (mUserDeviceConfig != null && config != null && config.getId() == mUserDeviceConfig.getId()) {
            mUserDeviceConfig = config;

            reloadData();
        }
    }

    @Override
    protected void onResume() {

        LOGGER.info("onResume");
        super.onResume();

        // Refreshes from the cached config each time the screen returns. Before the service has
        // supplied both the config and the profile, this does nothing.
        reloadData();
    }

    /**
     * Maps the stored distance-warning value onto a picker index: "true" gives 0, "allTrue" gives
     * 1, and anything else, including "false" or an unknown value, gives 2. The label order below
     * must stay in step with this mapping and with the reverse one in the confirm handler; for
     * example, "allTrue" selects the second label.
     */
    private void initPick(String item) {
        List<String> list = new ArrayList<String>();
        int itemIndex = 0;
        if (item.equals("true")) {
            itemIndex = 0;
        } else if (item.equals("allTrue")) {
            itemIndex = 1;
        } else {
            itemIndex = 2;
        }
        list.add(getString(R.string.distance_true));
        list.add(getString(R.string.distance_all_true));
        list.add(getString(R.string.distance_false));
        pickerView.setItems(list, itemIndex);
    }

    /**
     * Returns false, after a toast, only when the network state is known and inactive. A null
     * holder or a null state counts as online, and a RemoteException is printed and also reported
     * as online. Callers treat false as a reason to abort a write or a navigation.
     */
    private boolean alertNoNetworkToast() {
        try {
            if (StaticValueHolder.getValue() != null && StaticValueHolder.getValue().getNetworkState() != null && !StaticValueHolder.getValue().getNetworkState().isActive()) {
                AlertUtil.showNoNetworkToast();
                return false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void initClickSpan() {
        findViewById(R.id.tv_quick_qa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2Span();
            }
        });
    }


    /**
     * Opens the guide page in WebPageActivity only when online. The page gets a fixed title and is
     * told to keep it.
     */
    private void skip2Span() {

        if (!alertNoNetworkToast()) {
            return;
        }

        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", ServerUris.kidsGuardUrl());
        intent.putExtra("webpageactivity.key.title", getResources().getString(R.string.quick_unlock_explain));
        intent.putExtra("webpageactivity.key.title.is.permanent", true);
        startActivity(intent);

        RxBus.get().post(new StatIncrease("child_protection_unlock_guide"));
    }

    /**
     * Builds the picker dialog only once. Later calls keep the existing dialog, so the button
     * listeners are bound a single time.
     */
    private void createDistancePickerView() {
        if (mDialog == null) {
            dialogView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.child_pickview, null);
            mDialog = new Dialog(this, R.style.custom_dialog2);
            mDialog.setContentView(dialogView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            // Outside taps do not close the sheet; only the cancel and confirm buttons dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
            cancelTv = (TextView) dialogView.findViewById(R.id.picker_cancel_tv);
            confirmTv = (TextView) dialogView.findViewById(R.id.picker_confirm_tv);
            pickerView = (PickerView) dialogView.findViewById(R.id.pickerView);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses initPick's mapping: position 0 writes "true", position 1 writes
                    // "allTrue", and any other position writes "false".
                    int position = pickerView.getPosition();
                    String value = "";
                    if (position == 0) {
                        value = "true";
                    } else if (position == 1) {
                        value = "allTrue";
                    } else {
                        value = "false";
                    }
                    // When offline the handler returns before dismiss, so the dialog stays open
                    // and the choice is not sent.
                    if (!alertNoNetworkToast()) {
                        return;
                    }

                    // The on-screen label is not changed here. It only updates when a new config
                    // reaches reloadData and updateDistanceWarn.
                    updateUserDeviceConfig("kgdistanceWarn", value, mNemoId);

                    RxBus.get().post(new StatEvent("app_child_protection_distance_on_off", new String[]{value}));

                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Does nothing if the dialog was never built. After show(), the dialog window is widened to
     * the display's full width, which together with the bottom gravity set at creation lays it
     * along the bottom edge.
     */
    private void showDialog(String item) {
        if (null != mDialog) {
            initPick(item);
            mDialog.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            attributes.width = d.getWidth();
            mDialog.getWindow().setAttributes(attributes);
        }
    }

    /**
     * Both time-limit screens receive the device id under the "nemoId" extra.
     */
    private void skip2TimeLimit() {
        Intent intent = new Intent(this, ChildModeTimeLimitActivity.class);
        intent.putExtra("nemoId", mNemoId);
        startActivity(intent);
    }

    private void skip2TimeLimitEveryday() {
        Intent intent = new Intent(this, ChildModeTimeLimitEverydayActivity.class);
        intent.putExtra("nemoId", mNemoId);
        startActivity(intent);
    }

    /**
     * A missing UserDevice counts as not a puffer device.
     */
    private  boolean isPufferDevice() {
        return mUserDevice != null ? mUserDevice.isPuffer() : false;
    }

    /**
     * Shows the single-session time-limit row and the child-protect switch and hides the
     * watch-reminder row for every device type; the device itself is only logged.
     */
    private void initChildProtectView(){

        if(mUserDevice != null){
            LOGGER.info("initChildProtectView, UserDevice=" + mUserDevice + ", isPuffer=" + mUserDevice.isPuffer());
        }
        mLyTimeLimitSwtich.setVisibility(View.VISIBLE);
        mWatchRemindLy.setVisibility(View.GONE);

        mSwitchChildProtect.setVisibility(View.VISIBLE);

    }



    /**
     * Receives service replies for this activity. Only message BS_GET_FACE_META carrying a
     * FaceMetaResponse is handled. Everything else is ignored.
     */
    private static final class MessageHandler extends SafeHandler<ChildProtectionActivity> {

        private MessageHandler(ChildProtectionActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(ChildProtectionActivity activity, Message msg) {
            // BS_GET_FACE_META: face metadata of the device's users
            if(Msg.Business.BS_GET_FACE_META == msg.what
                    && (msg.obj instanceof FaceMetaResponse)){
                LOGGER.info("handleMessage");
                // Passes the payload's data to updateFaceList, which also stores it in mFaceList
                // for the face-unlock screen.
                activity.updateFaceList(((FaceMetaResponse)msg.obj).getData());
            }
        }
    }

    /**
     * The Messenger and its handler are created on first request and reused afterwards, so every
     * reply reaches the same handler bound to this activity.
     */
    private Messenger messenger;
    @Override
    protected Messenger getMessenger() {
        if (messenger == null){
            messenger = new Messenger(new MessageHandler(this));
        }
        return messenger;
    }

    /**
     * Latest face metadata from the service. It is null until the first BS_GET_FACE_META reply.
     */
    private ArrayList<FaceMetaData> mFaceList;
    /**
     * Only "adult" and "unlockParent" change the face views in updateFaceList; any other value
     * leaves them as they were.
     */
    private String mRecognizeType = "";

    /**
     * Adds one round face image, loaded from the device's face URL, to the stacked row. The view
     * is added before its layout params are read, because addView supplies the RelativeLayout
     * params that the cast relies on. The image is fixed at 90 by 90 pixels and set in from the
     * end edge by margin.
     */
    private void setFaceImg(FaceMetaData faceMetaData, RelativeLayout listView, int margin){
        ImageView imageView = new ImageView(ContextUtil.getContext());
        URI uri = HttpClient.buildUri(ServerUris.faceGetUri(mNemoId, faceMetaData.getId()), null);
        LOGGER.info("uri=" + uri.toString() + ", name=" + faceMetaData.getDisplayName());
        GlideHelper.setCircleImageResource(imageView, uri.toString());
        listView.addView(imageView);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_END);

        layoutParams.width = 90;
        layoutParams.height = 90;
        layoutParams.setMarginEnd(margin);
        imageView.setLayoutParams(layoutParams);
    }

    private void updateFaceList(ArrayList<FaceMetaData> faceList){
        LOGGER.info("updateFaceList");
        LOGGER.info("mRecognizeType:" + mRecognizeType);
        LOGGER.info("faceList: " + faceList);
        // The list is stored first, so even when the type matches neither branch, the face-unlock
        // screen still receives the newest list.
        this.mFaceList = faceList;

        TextView adultTextView = (TextView) findViewById(R.id.face_unlock_settings);
        RelativeLayout listView = (RelativeLayout)findViewById(R.id.face_unlock_parent_list);

        // In "adult" mode only the text label shows, and the face row is hidden.
        if (mRecognizeType.equals("adult")) {
            adultTextView.setText(ContextUtil.getContext().getString(R.string.remote_face_unlock_setting_adult));
            adultTextView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if (mRecognizeType.equals("unlockParent")) {
            // Collects the entries whose isEnabled() is false. A null list yields an empty
            // selection.
            List<FaceMetaData> parentFaceList = new ArrayList<>(this.mFaceList == null ? 0 :this.mFaceList.size());
            if(this.mFaceList != null){
                for(FaceMetaData faceMeta : this.mFaceList){
                    if(!faceMeta.isEnabled()){
                        parentFaceList.add(faceMeta);
                    }
                }
            }

            // With no matching faces, both views keep their previous visibility and content.
            if (parentFaceList.size() > 0) {

                // Cleared first because reloadData calls this on every refresh, and the row would
                // otherwise collect duplicate images.
                listView.removeAllViews();
                // Up to three faces are shown with end margins 0, 70 and 140. Each image is 90
                // pixels wide, so the steps of 70 make neighbours overlap by 20 pixels.
                if(parentFaceList.size() == 1){
                    setFaceImg(parentFaceList.get(0), listView, 0);
                }else if(parentFaceList.size() == 2){
                    setFaceImg(parentFaceList.get(0), listView, 0);
                    setFaceImg(parentFaceList.get(1), listView, 70);
                }else if(parentFaceList.size() == 3){
                    setFaceImg(parentFaceList.get(0), listView, 0);
                    setFaceImg(parentFaceList.get(1), listView, 70);
                    setFaceImg(parentFaceList.get(2), listView, 140);
                }else if(parentFaceList.size() > 3){

                    // "more" marker, followed by the last two faces
                    ImageView imageView = new ImageView(ContextUtil.getContext());
                    imageView.setImageResource(R.drawable.face_unlock_more);
                    listView.addView(imageView);
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.alignWithParent = true;
                    layoutParams.addRule(RelativeLayout.ALIGN_END);

                    layoutParams.width = 90;
                    layoutParams.height = 90;
                    imageView.setLayoutParams(layoutParams);

                    setFaceImg(parentFaceList.get(parentFaceList.size() - 2), listView, 70);
                    setFaceImg(parentFaceList.get(parentFaceList.size() - 1), listView, 140);
                }
                adultTextView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }


        }

    }

    /**
     * Redraws every control from mUserDeviceConfig, but only once both the config and currentUser
     * are present.
     */
    private void reloadData(){

        LOGGER.info("reloadData mUserDeviceConfig ------" + mUserDeviceConfig);
        if (mUserDeviceConfig != null && currentUser != null) {

            // Resolves the recognize type from the device config, then the local preference, then
            // "adult". When both sources are empty, "adult" is pushed to the device if online and
            // stored locally either way, so the next pass finds it in preferences.
            mRecognizeType = mUserDeviceConfig.getKeyChildModeRecognize();
            LOGGER.info("get from device config mRecognizeType:" + mRecognizeType);
            if (mRecognizeType.equals("") || TextUtils.isEmpty(mRecognizeType)) {
                mRecognizeType = configPreference.getFaceUnlockRecognizeType(mNemoId);
                if (mRecognizeType.equals("") || TextUtils.isEmpty(mRecognizeType)) {
                    if(alertNoNetworkToast()){
                        updateUserDeviceConfig("kgChildModeRecognizeType", "adult", mNemoId);
                    }
                    mRecognizeType = "adult";
                    configPreference.setFaceUnlockRecognizeType(mNemoId, mRecognizeType);
                    LOGGER.info("get from preference mRecognizeType:" + configPreference.getProtectedShopping(mNemoId));
                }
            }
            LOGGER.info("mRecognizeType:" + mRecognizeType);

            // Reapplies the face views with the newly resolved type and the last known face list.
            updateFaceList(mFaceList);

            // These switches are on when the matching feature is disabled on the device
            mDurationSwitch.setChecked(mUserDeviceConfig.isWatchdurationwarn());
            // The matching listeners in onViewAndServiceReady write !isChecked back, so the
            // inversion holds in both directions. The duration and child-protect switches are not
            // inverted on either side.
            mMusicSwitch.setChecked(!mUserDeviceConfig.isMusicsearch());
            mVideoSwitch.setChecked(!mUserDeviceConfig.isVideosearch());
            mShoppingSwitch.setChecked(!mUserDeviceConfig.isPurchasing());
            mQuestionSwitch.setChecked(!mUserDeviceConfig.isPhotoexamsearch());
            mThirdpartySwitch.setChecked(!mUserDeviceConfig.isThirdpartyappsetting());
            mChildProtectSwitch.setChecked(mUserDeviceConfig.isKgKidsGuardModeEnable());
            String kgwatchDuration = mUserDeviceConfig.getKgwatchDuration();
            String kgwatchInterval = mUserDeviceConfig.getKgwatchInterval();
            // A session duration of "0" is shown as unlimited. Otherwise, the duration and the
            // interval fill the format string's two placeholders in that order.
            if ("0".equals(kgwatchDuration)) {
                mTvTimeLimitInfo.setText(getText(R.string.un_limit));

            } else {
                String timeInfo = String.format(getString(R.string.settings_child_pattern_duration_switch_setting_tips), kgwatchDuration, kgwatchInterval);
                mTvTimeLimitInfo.setText(timeInfo);
            }

            String distanceWarn = mUserDeviceConfig.getDistanceWarn();
            updateDistanceWarn(distanceWarn);

            String kgKidsProtectWorkDaysWatchDuration = mUserDeviceConfig.getKgKidsProtectWorkDaysWatchDuration();
            String kgKidsProtectHolidaysWatchDuration = mUserDeviceConfig.getKgKidsProtectHolidaysWatchDuration();
            String kgKidsProtectDaysWatchedDuration = mUserDeviceConfig.getKgKidsProtectDaysWatchedDuration();

            // Both values "0" means no limit, and both "-1" means viewing is blocked. Any other
            // pair, including a mixed one such as "0" and "60", is described separately for
            // workdays and weekends through getDurationDesc.
            if("0".equals(kgKidsProtectWorkDaysWatchDuration) && "0".equals(kgKidsProtectHolidaysWatchDuration)) {
                mTvTimeLimitInfoEveryday.setText("不限制");
            } else if ("-1".equals(kgKidsProtectWorkDaysWatchDuration) && "-1".equals(kgKidsProtectHolidaysWatchDuration)) {
                mTvTimeLimitInfoEveryday.setText("禁看");
            } else {
                String timeDesc = "工作日" + ChildModeTimeLimitEverydayActivity.getDurationDesc(kgKidsProtectWorkDaysWatchDuration) + "，周末" + ChildModeTimeLimitEverydayActivity.getDurationDesc(kgKidsProtectHolidaysWatchDuration);
                mTvTimeLimitInfoEveryday.setText(timeDesc);
            }

            // The watched total is written only for a non-null, non-zero value; otherwise the view
            // keeps whatever it showed before.
            if(kgKidsProtectDaysWatchedDuration != null) {
                if(!"0".equals(kgKidsProtectDaysWatchedDuration))
                    mTvWatchTotal.setText("今天已看" + kgKidsProtectDaysWatchedDuration + "分钟");
            }

            LOGGER.info("reloadData# mUserDeviceConfig=" + mUserDeviceConfig);

        }
    }


    /**
     * Uses the same value mapping as initPick: "true", "allTrue", and any other value falling back
     * to the off label.
     */
    private void updateDistanceWarn(String item) {
        if (item.equals("true")) {
            mDistanceSetting.setText(getString(R.string.distance_true));
        } else if (item.equals("allTrue")) {
            mDistanceSetting.setText(getString(R.string.distance_all_true));
        } else {
            mDistanceSetting.setText(getString(R.string.distance_false));
        }
    }

    /**
     * Loads the profile, sets the device alias and fetches the config, then fills the screen
     * before any switch listener is attached, so that first fill cannot reach a listener.
     */
    @Override
    protected void onViewAndServiceReady(INemoCallService nemoCallService) {

        LOGGER.info("onViewAndServiceReady");
        // A RemoteException leaves currentUser null, and reloadData then skips all updates.
        try {
            currentUser = nemoCallService.getCurrentProfile();
        } catch (RemoteException e) {

        }

        try {
            nemoCallService.setDeviceAlias(mNemoId, "kidguard");
        } catch (RemoteException e) {

        }

        try {
            // A failed fetch leaves mUserDeviceConfig null, which also disables the distance
            // picker and makes onNemoconfigNotify ignore every event.
            mUserDeviceConfig = getAIDLService().getConfig(mNemoId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }



        reloadData();

        // Every listener checks the network first. When offline it returns without sending the
        // change or posting a statistic.
        mDurationSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {

                if (!alertNoNetworkToast()) {
                    return;
                }

                // Not inverted: a checked switch turns the duration warning on.
                updateUserDeviceConfig("kgwatchDurationWarn", isChecked, mNemoId);

                RxBus.get().post(new StatEvent("app_child_protection_duration_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mMusicSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {

                if (!alertNoNetworkToast()) {
                    return;
                }


                // Inverted write: checking the switch sends false, turning music search off.
                updateUserDeviceConfig("kgmusicSearch", !isChecked, mNemoId);

                // The statistic records the switch state, not the inverted value that was sent.
                RxBus.get().post(new StatEvent("app_child_protection_music_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mVideoSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (!alertNoNetworkToast()) {
                    return;
                }


                updateUserDeviceConfig("kgvideoSearch", !isChecked, mNemoId);

                RxBus.get().post(new StatEvent("app_child_protection_search_video_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mShoppingSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (!alertNoNetworkToast()) {
                    return;
                }


                updateUserDeviceConfig("kgpurchasing", !isChecked, mNemoId);

                RxBus.get().post(new StatEvent("app_child_protection_shopping_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mQuestionSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (!alertNoNetworkToast()) {
                    return;
                }


                updateUserDeviceConfig("kgphotoExamSearch", !isChecked, mNemoId);

                RxBus.get().post(new StatEvent("app_child_protection_question_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mThirdpartySwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (!alertNoNetworkToast()) {
                    return;
                }


                updateUserDeviceConfig("kgthirdPartyAppSetting", !isChecked, mNemoId);

                RxBus.get().post(new StatEvent("app_child_protection_third_app_on_off", new String[]{String.valueOf(isChecked)}));
            }
        });

        mChildProtectSwitch.setOnChangeListener(new BooleanChangeListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (!alertNoNetworkToast()) {
                    return;
                }

                // Puffer devices get the flag through the list-based helper and other devices
                // through the single-key one. Both paths send a change list with one entry.
                if(isPufferDevice()){
                    List<String> keyList = new LinkedList<>();
                    keyList.add("kgKidsGuardModeEnable");

                    List<Object> valueList = new LinkedList<>();
                    valueList.add(isChecked);
                    updateUserDeviceConfigs(keyList, valueList, mNemoId);

                } else {
                    updateUserDeviceConfig("kgKidsGuardModeEnable", isChecked, mNemoId);
                }

                RxBus.get().post(new StatEvent("12308", new String[]{String.valueOf(isChecked)}));

                if(isChecked) {
                    StatUtil.statClick("child_protect_enable_click");
                } else  {
                    StatUtil.statClick("child_protect_disable_click");
                }
            }
        });
    }

    /**
     * Wraps one setting as a single-entry list of maps with name, value and reboot=false,
     * serialises it with JsonUtil and sends it through setExpiry for the given device. A
     * RemoteException is caught and ignored, so the caller gets no sign of failure.
     */
    private void updateUserDeviceConfig(String key, Object value, long nemoId) {

        try {
            List<Map<String, Object>> changes = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("name", key);
            map.put("value", value);
            map.put("reboot", false);
            changes.add(map);
            getAIDLService().setExpiry(JsonUtil.toJson(changes), nemoId);
        } catch (RemoteException e) {

        }
    }


    /**
     * Batch form that pairs keys and values by index into the same map shape. If either list is
     * null, or the lengths differ, it logs and sends nothing; for example, two keys with one value
     * send nothing.
     */
    private void updateUserDeviceConfigs(List<String> keys, List<Object> values, long nemoId) {

        if (keys != null && values != null) {
            if (keys.size() != values.size()) {
                LOGGER.info("updateUserDeviceConfigs keys.length != values.length");
                return;
            }

            List<Map<String, Object>> changes = new ArrayList<>();
            for (int index = 0; index < keys.size(); index++) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", keys.get(index));
                map.put("value", values.get(index));
                map.put("reboot", false);
                changes.add(map);
            }
            try {
                getAIDLService().setExpiry(JsonUtil.toJson(changes), nemoId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            LOGGER.info("updateUserDeviceConfigs keys == null || values == null");
        }
    }

    /**
     * Returns at once if the agreement is already accepted. Otherwise it shows the agreement
     * dialog 500 ms later, using a Handler on the calling thread's looper, which is the main
     * thread because onCreate calls this. A callback with ok true finishes this activity.
     */
    private void checkPrivacyAccredit() {

        if(ChildUserAgreementUtils.isChildUserAgreement()){
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChildUserAgreementUtils.showChildUserAgreementDialog(ChildProtectionActivity.this, ChildProtectionActivity.this.getAIDLService(),
                        new AlertDialogCallback() {
                            @Override
                            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean ok) {
                                if (ok) {
                                    finish();
                                }
                            }
                        }).show();
            }
        }, 500);

    }

}
