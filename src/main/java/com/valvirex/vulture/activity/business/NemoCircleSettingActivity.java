/*
 * Shows and edits the settings of one device's circle: its name, number, avatar, manager, member
 * grid, notification switches, and unbinding or leaving the circle. onCreate binds views and
 * listeners from the intent's device id and device. onViewAndServiceReady then pulls the profile,
 * circle, config and device from the AIDL service, sets the owner-dependent UI, and starts
 * LoadCirclesMemeberTask, which builds the member models off the UI thread and applies them in
 * onPostExecute. Remote calls return at once; their outcomes arrive later as Msg.Business codes in
 * onMessage, which hides the loading dialog and updates state. Config changes also arrive over
 * RxBus, registered in onCreate and released in onDestroy.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.BlurTask;
import android.utils.image.ImageLoader;
import android.utils.image.AvatarLoader;
import android.utils.image.OnImageLoadedListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvirex.android.c.AlertDialogBuilder;
import com.valvirex.android.c.InputDialogBuilder;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.android.utils.AppUtils;
import com.valvirex.android.utils.PictureUtils;
import com.valvirex.android.utils.CharUtils;
import com.valvirex.android.utils.WebViewUtils;
import com.valvirex.android.utils.ToastUtils;
import com.valvirex.android.view.ExpandGridView;
import com.valvirex.b.JsonUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.ChangeManagerActivity;
import com.valvirex.vulture.activity.business.actions.NemoAvatarSettingActivity;
import com.valvirex.vulture.adapter.CircleMemberAdapter;
import com.valvirex.vulture.d.NettoolAdviceBuilder;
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

public class NemoCircleSettingActivity extends BaseActivity implements CircleMemberAdapter.OnMemberActionListener {
    /**
     * Intent extra carrying the device id; it is also forwarded to ChangeManagerActivity and
     * NemoAvatarSettingActivity under the same key.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    /**
     * Used as the request code when NemoCircleSelectMemberActivity is started for a result.
     */
    public static final int RESULT_CODE = 1;
    private static final Logger LOGGER = Logger.getLogger("NemoCircleSettingActivity");
    public static final String KEY_DEVICE = "key_device";
    /**
     * True while the grid shows per-member remove actions; setRemoveMode pushes it onto every
     * model.
     */
    private boolean removeMode = false;
    /**
     * Members picked for adding but not yet confirmed; on BS_NEMO_CIRCLE_SAVE_RESULT they are
     * merged into modelColls on success, and the list is cleared either way.
     */
    private ArrayList<NemoCircleCollModel> addedList = new ArrayList<NemoCircleCollModel>();
    private CircleMemberAdapter adapter;
    /**
     * The modelColls entry whose removal is pending; the delete-result branch of onMessage takes
     * this exact instance out of the list.
     */
    private NemoCircleCollModel toRemove = null;
    /**
     * Count of add results still awaited; the BS_ADD_CIRCLE_MEMBER_RESULT branch counts it down
     * and hides the dialog on the last one.
     */
    private int todoCount = 0;
    private ImageLoader imageLoader;
    private AvatarLoader nemoAvatarLoader;
    private long deviceId;
    /**
     * Stays 0 unless getCircle returns a circle, and is the id the load task passes to
     * getCircleDetail.
     */
    private long circleId;
    /**
     * Set only by LoadCirclesMemeberTask on its background thread; click handlers and onMessage
     * read it, so they depend on a load having finished.
     */
    private NemoCircle nemoCircle;
    /**
     * The list shown in the grid; it is refilled in place, never replaced, so the same object
     * handed to the adapter at construction stays in use.
     */
    private ArrayList<NemoCircleCollModel> modelColls;
    /**
     * Kept so a newer load can cancel one that is still running.
     */
    private LoadCirclesMemeberTask mLoadTask;
    private UserProfile loginUser = null;
    private TextView nemoAdminNameTextView;
    private ImageView nemoAdminPicImageView;
    private ImageView nemoAvatarImageView;
    private ImageView nemoAvatarBgImageView;
    /**
     * Model for the circle manager, shown in the admin row rather than in the grid.
     */
    private NemoCircleCollModel modelCollManager;
    /**
     * Whether the login user's own circle entry has its privacy flag set; it grants adding members
     * and opening avatar settings to someone who does not own the device.
     */
    private boolean loginUserHasPrivacy;
    private String nemoNumber;
    private ExpandGridView gridview;
    private TextView nemoCircleTitle;
    private TextView nemoCircleNumber;
    private ScrollView parentScrollView;
    private RelativeLayout optButton;
    private ImageView mEditorImageView;
    private TextView optButtonText;
    private String title;
    /**
     * True when the device's owner profile id equals the login user's id; it decides unbind versus
     * exit, the editor icon, name editing and which action cells the grid gets.
     */
    private boolean isMyDevice = false;
    private RelativeLayout mCallNotificationLayout;
    private RelativeLayout mObserverNotificationLayout;
    private SettingSlipButton mCallNotify;
    private SettingSlipButton mObserverNotify;
    /**
     * Local copy of the device config; the switch listeners change it at once, and
     * notifyNemoConfigChanged compares incoming configs against it.
     */
    private Config mUserDeviceConfig;
    private RelativeLayout mNemoSettingLayout;
    private ImageView mNemoSettingRedtipImageView;
    /**
     * Result of the unread-advice query; when non-null the red tip is shown and its id and type go
     * into the settings URL.
     */
    private NemoNettoolAdvice nemoNettoolAdvice;
    private LinearLayout changeManagerLayout;
    /**
     * Starts as the intent's parcelable and is replaced by the service's copy once the service is
     * ready.
     */
    private UserDevice mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_circle_setting);
        gridview = (ExpandGridView) findViewById(R.id.gridview);
        parentScrollView = (ScrollView) findViewById(R.id.parent_scrollview);
        nemoCircleTitle = (TextView) findViewById(R.id.nemo_circle_name);
        nemoCircleNumber = (TextView) findViewById(R.id.nemo_circle_number);
        optButton = (RelativeLayout) findViewById(R.id.optButton_layout);
        mEditorImageView = (ImageView) findViewById(R.id.editor);
        optButtonText = (TextView) findViewById(R.id.optButton);

        nemoAdminNameTextView = (TextView) findViewById(R.id.nemo_admin_name);
        nemoAdminPicImageView = (ImageView) findViewById(R.id.nemo_admin_pic);
        nemoAvatarImageView = (ImageView) findViewById(R.id.nemo_avatar);
        nemoAvatarBgImageView = (ImageView) findViewById(R.id.bg_Operation_background_black);
        changeManagerLayout = (LinearLayout) findViewById(R.id.change_manager_layout);

        // Falls back to 0 when the extra is missing.
        deviceId = this.getIntent().getLongExtra(KEY_DEVICE_ID, 0l);
        mDevice = getIntent().getParcelableExtra(KEY_DEVICE);
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarLoader.getInstance();
        // Passing false means an empty avatar sets no fallback icon yet, since that branch reads
        // nemoCircle and loginUser, which are not loaded at this point.
        if (mDevice != null) {
            setNemoAvatar(false);
        }
        modelColls = new ArrayList<NemoCircleCollModel>();
        adapter = new CircleMemberAdapter(this, modelColls);
        adapter.a(this);
        gridview.setAdapter(adapter);
        // A tap on an empty part of the grid always leaves remove mode.
        gridview.setOnTouchBlankPositionListener(new ExpandGridView.OnTouchBlankPositionListener() {
            @Override
            public boolean onTouchBlankPosition() {
                removeMode = false;
                setRemoveMode();
                return true;
            }
        });

        mCallNotificationLayout = (RelativeLayout) findViewById(R.id.call_notification_layout);
        mObserverNotificationLayout = (RelativeLayout) findViewById(R.id.observer_notification_layout);
        mNemoSettingLayout = (RelativeLayout) findViewById(R.id.nemo_setting);
        mNemoSettingRedtipImageView = (ImageView) findViewById(R.id.nemo_setting_redtip);
        mObserverNotify = (SettingSlipButton) findViewById(R.id.observer_notify);
        mCallNotify = (SettingSlipButton) findViewById(R.id.call_notify);
        // The cached config is updated before the remote write, so a later BS_CHANE_NEMO_CONFIG
        // broadcast carrying the same value raises no failure prompt.
        mObserverNotify.a(new SettingSlipButton.OnSwitchChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (mUserDeviceConfig != null) {
                    mUserDeviceConfig.setReceiveWatchNemoNotification(isChecked ? "true" : "false");
                }
                // The switch state is sent as a Boolean, while the cached config keeps it as the
                // string "true" or "false".
                updateUserDeviceConfig("receiveWatchNemoNotification", isChecked, deviceId);
            }
        });

        mCallNotify.a(new SettingSlipButton.OnSwitchChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                if (mUserDeviceConfig != null) {
                    mUserDeviceConfig.setReceiveCallNemoNotification(isChecked ? "true" : "false");
                }
                updateUserDeviceConfig("receiveCallNemoNotification", isChecked, deviceId);
            }
        });

        // Only the device owner can rename; for anyone else the tap does nothing.
        findViewById(R.id.layout_nemo_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyDevice) {
                    showInputDialog();
                }
            }
        });

        optButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyDevice) {
                    unbindDevice();
                } else {
                    exitCircle();
                }
            }
        });


        mNemoSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lang = AppUtils.a(getApplicationContext());
                // When an unread advice exists, its id and its type as a decimal string go into
                // the URL; otherwise both are empty strings. The nemo id comes from nemoCircle as
                // loaded by the task.
                String targetUrl = nemoNettoolAdvice != null ? NettoolAdviceBuilder.a(nemoCircle.getNemo().getId(), lang, nemoNettoolAdvice.getId(),
                        Integer.toString(nemoNettoolAdvice.getAdviceType())).toString()
                        : NettoolAdviceBuilder.a(nemoCircle.getNemo().getId(), lang, "", "").toString();

                // Marks the advice read, which also hides the red tip, before the web page opens.
                updateNemoNettoolAdvice2HasRead();
                WebViewUtils.a(NemoCircleSettingActivity.this, targetUrl, getString(R.string
                        .device_detail_nemo_setting));
            }
        });

        // The change-manager row is only visible to the owner; onViewAndServiceReady sets that
        // visibility.
        changeManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NemoCircleSettingActivity.this, ChangeManagerActivity.class);
                intent.putExtra(KEY_DEVICE_ID, deviceId);
                startActivity(intent);
            }
        });
        // Receives BS_CHANE_NEMO_CONFIG events in notifyNemoConfigChanged until onDestroy
        // unregisters.
        RxBus.get().register(this);
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // The unbind runs only when the listener reports cancelOrSure as false.
        new AlertDialogBuilder(this)
                .b(getString(R.string.unbind_device_prompt))
                .c(getString(R.string.action_cancel))
                .d(getString(R.string.sure)).a(new AlertDialogBuilder.OnDialogClickListener() {
            @Override
            public void customAlertDialogOnClick(AlertDialogBuilder v, boolean cancelOrSure) {
                if (!cancelOrSure) {
                    doUnBindDevice();
                }
            }
        }).show();
    }

    private void doUnBindDevice() {
        try {
            // The loading dialog stays up until the BS_UNBIND_DEVICE_RESPONSE branch of onMessage
            // calls hideDialog.
            popupDialog(R.string.loading);
            getAIDLService().removeMember(mDevice.getId());
        } catch (RemoteException e) {
        }
    }

    /**
     * 退出nemo
     */
    private void exitCircle() {
        // The prompt embeds the title as currently shown, and doExitCircle runs only when
        // cancelOrSure is false.
        new AlertDialogBuilder(this)
                .b(getString(R.string.exit_circle_prompt, nemoCircleTitle.getText()))
                .c(getString(R.string.action_cancel))
                .d(getString(R.string.sure)).a(new AlertDialogBuilder.OnDialogClickListener() {
            @Override
            public void customAlertDialogOnClick(AlertDialogBuilder v, boolean cancelOrSure) {
                if (!cancelOrSure) {
                    doExitCircle();
                }
            }
        }).show();
    }

    private void doExitCircle() {
        try {
            // The dialog stays up until onMessage handles a result, for example
            // BS_EXIT_CIRCLE_RESPONSE, which calls hideDialog.
            popupDialog(R.string.loading);
            // Leaving is sent as a role change of this device's membership to the literal "user".
            getAIDLService().updateMemberRole(mDevice.getId(), "user");
        } catch (RemoteException e) {
        }
    }

    /**
     * Wraps one setting as a single-element list of maps with name, value and a fixed reboot of
     * false; for example, a call switch turned on gives name receiveCallNemoNotification, value
     * true, reboot false. The list goes through JsonUtils.a and the string is sent with the device
     * id as nemoId.
     */
    private void updateUserDeviceConfig(String key, Object value, long nemoId) {

        try {
            List<Map> userConfigs = new ArrayList<Map>();
            Map keyMap = new HashMap();
            keyMap.put("name", key);
            keyMap.put("value", value);
            keyMap.put("reboot", false);
            userConfigs.add(keyMap);
            getAIDLService().setExpiry(JsonUtils.a(userConfigs), nemoId);
        } catch (RemoteException e) {
        }
    }


    private void showInputDialog() {
        // The field is pre-filled with the device's current display name, which the
        // BS_UPDATE_NEMO_NAME handler keeps current after a rename.
        new InputDialogBuilder(NemoCircleSettingActivity.this)
                .a(getString(R.string.prompt_apply_for_nemo_name))
                .b(getString(R.string.prompt_apply_for_new_nemo_name)).a(InputType.TYPE_CLASS_TEXT)
                .f(mDevice.getDisplayName())
                .b(20).a(new InputDialogBuilder.OnInputDialogClickListener() {
            @Override
            public void customAlertDialogOnClick(InputDialogBuilder editText, boolean cancelOrSure,
                                                 String value) {
                // Only a false cancelOrSure proceeds; the CharUtils.b check runs first, then the
                // empty check, and only input that passes both shows the loading dialog and is
                // sent.
                if (!cancelOrSure) {
                    if (CharUtils.b(value)) {
                        ToastUtils.a(R.string.check_exist_illegal_char_toast);
                    } else {
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.a(R.string.prompt_apply_for_new_nemo_name);
                        } else {
                            popupDialog(R.string.loading);
                            try {
                                // The new name reaches the UI only when BS_UPDATE_NEMO_NAME
                                // reports HTTP 200; a RemoteException here sends nothing.
                                getAIDLService().setStartTime(value, mDevice.getId());
                            } catch (RemoteException e) {
                            }
                        }
                    }
                }
            }
        }).a().show();
    }

    /**
     * Every model gets the flag, action cells included, and then the whole list is handed back to
     * the adapter.
     */
    private void setRemoveMode() {
        for (NemoCircleCollModel item : modelColls) {
            item.setActionRemoveMode(removeMode);
        }
        adapter.a(modelColls);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService aidlService) {
        // Each remote call has its own try, so one failed call does not skip the ones after it.
        try {
            loginUser = aidlService.getCurrentProfile();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            // This local circle shadows the field; the field itself is filled only by
            // LoadCirclesMemeberTask.
            NemoCircle nemoCircle = aidlService.getCircle(deviceId);
            if (nemoCircle != null) {
                circleId = nemoCircle.getId();
                title = nemoCircle.getNemo().getDisplayName();
                nemoNumber = nemoCircle.getNemo().getNemoNumber();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        try {
            mUserDeviceConfig = getAIDLService().getConfig(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        try {
            // The service's copy of the device replaces the intent's, so the owner check below
            // reads current data and needs both mDevice and loginUser non-null.
            mDevice = getAIDLService().getUserDevice(deviceId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // update Setting ui
        isMyDevice = mDevice.getUserProfileID() == loginUser.getId();
        // isMyDevice, computed just above, must be set before loadNemoCircle runs at the end,
        // because the task reads it to decide privacy flags and action cells.
        changeManagerLayout.setVisibility(isMyDevice ? View.VISIBLE : View.GONE);
        optButtonText.setText(isMyDevice ? getString(R.string.unbind_device) : getString(R.string.exit_device));
        try {
            // Both notification rows are shown or hidden together from this single boolean.
            boolean hasNotification = aidlService.k(deviceId);
            if (!hasNotification) {
                mCallNotificationLayout.setVisibility(View.GONE);
                mObserverNotificationLayout.setVisibility(View.GONE);
            } else {
                mCallNotificationLayout.setVisibility(View.VISIBLE);
                mObserverNotificationLayout.setVisibility(View.VISIBLE);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // For someone who does not own the device, the editor icon goes and the title is
        // re-anchored to the right edge with a 35-pixel right margin, taking the icon's place.
        if (!isMyDevice) {
            mEditorImageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 35, 0);
            nemoCircleTitle.setLayoutParams(params);
        } else {
            mEditorImageView.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            nemoCircleTitle.setText(title);
        }
        if (nemoNumber != null) {
            nemoCircleNumber.setText(nemoNumber);
        }
        // The switches are set from the fetched config before the member load starts; a null
        // config leaves them unchanged.
        setUserDevcieConfig(mUserDeviceConfig);
        loadNemoCircle();
    }

    /**
     * Only the circle manager sees the device settings row; nemoCircle must be loaded, so
     * onPostExecute calls this.
     */
    private void setNemoConfigSettingVisibility() {
        if (loginUser.getId() == nemoCircle.getManager().getId()) {
            mNemoSettingLayout.setVisibility(View.VISIBLE);

        } else {
            mNemoSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the service is not bound. A running task is cancelled, and AsyncTask then
     * calls onCancelled instead of onPostExecute, so only the newest load updates the UI.
     */
    protected void loadNemoCircle() {
        if (getAIDLService() != null) {
            if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                mLoadTask.cancel(true);
            }
            mLoadTask = new LoadCirclesMemeberTask();
            mLoadTask.execute();
        }
    }

    /**
     * A flag counts as on only when its string equals "true" ignoring case, so "TRUE" is on, and
     * null or any other text is off.
     */
    private void setUserDevcieConfig(Config config) {
        if (config != null) {
            if (config.getReceiveCallNemoNotification() != null && config.getReceiveCallNemoNotification().equalsIgnoreCase("true")) {
                mCallNotify.a(true);
            } else {
                mCallNotify.a(false);
            }

            if (config.getReceiveWatchNemoNotification() != null && config.getReceiveWatchNemoNotification().equalsIgnoreCase("true")) {
                mObserverNotify.a(true);
            } else {
                mObserverNotify.a(false);
            }
        }
    }

    /**
     * With exactly one pending member, updateCommunity is called for it and one result is awaited.
     * With more, the whole membership is sent in a single setPassword call. An empty list sends
     * nothing.
     */
    private void addNewMembers() {
        if (addedList.size() == 1) {
            todoCount = addedList.size();
            popupDialog(R.string.loading);
            for (NemoCircleCollModel item : addedList) {
                try {
                    getAIDLService().updateCommunity(nemoCircle.getNemo().getId(), item.getDataId(), item.getTypeString(), null);
                } catch (RemoteException e) {
                }
            }
        } else if (addedList.size() > 1) {
            // The id lists combine the new members with those already in the grid, so the request
            // carries the full membership; for example, added users 7 and 8, plus existing user 3
            // and nemo 5, give users [7, 8, 3] and nemos [5].
            todoCount = addedList.size();
            ArrayList<Long> addedUserIds = new ArrayList<Long>();
            ArrayList<Long> addedNemoIds = new ArrayList<Long>();
            for (NemoCircleCollModel item : addedList) {
                // Type strings are compared ignoring case; any entry that is neither USER nor
                // NEMO, such as an action cell, goes into neither list.
                if (item.getTypeString().equalsIgnoreCase("USER")) {
                    addedUserIds.add(item.getDataId());
                } else {
                    if (item.getTypeString().equalsIgnoreCase("NEMO")) {
                        addedNemoIds.add(item.getDataId());
                    }
                }
            }
            for (NemoCircleCollModel item : modelColls) {
                if (item.getTypeString().equalsIgnoreCase("USER")) {
                    addedUserIds.add(item.getDataId());
                } else {
                    if (item.getTypeString().equalsIgnoreCase("NEMO")) {
                        addedNemoIds.add(item.getDataId());
                    }
                }
            }
            // The nemo and manager ids are sent as strings, while the member ids stay as Long
            // lists.
            Map testParams = new HashMap();
            testParams.put("nemo", Long.toString(nemoCircle.getNemo().getId()));
            testParams.put("manager", Long.toString(nemoCircle.getManager().getId()));
            testParams.put("users", addedUserIds);
            testParams.put("nemos", addedNemoIds);
            String jsonValue = JsonUtils.a(testParams);
            try {
                getAIDLService().setPassword(nemoCircle.getNemo().getId(), jsonValue);
            } catch (RemoteException e) {
            }
            popupDialog(R.string.loading);
        }
    }

    @Override
    public void onRemoveClick(NemoCircleCollModel item) {
        toRemove = null;
        // The match is made on data id alone. The instance kept is the one held in modelColls, so
        // the BS_DELETE_CIRCLE_MEMBER_RESULT handler can take it out with remove(), which compares
        // by equality.
        for (NemoCircleCollModel cModel : modelColls) {
            if (cModel.getDataId() == item.getDataId()) {
                toRemove = cModel;
                break;
            }
        }
        // With no match nothing is sent and toRemove stays null, so a later delete result removes
        // nothing from the grid.
        if (toRemove != null) {
            popupDialog(R.string.loading);
            try {
                getAIDLService().inviteMember(nemoCircle.getNemo().getId(), toRemove.getDataId(), toRemove.getTypeString());
            } catch (RemoteException e) {
            }
        }
    }


    /**
     * Opens the detail screen with request type 5 for a user. Each caller in this class passes
     * true for isReceiveNotification, and nemoCircle must already be loaded.
     */
    private void goUserOperation(UserProfile up, boolean myUp, boolean meAdmin, boolean isReceiveNotification) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) up);
        intent.putExtra("m_is_self", myUp);
        intent.putExtra("m_is_admin", meAdmin);
        intent.putExtra("m_is_view_call", isReceiveNotification);
        intent.putExtra("m_requestType", 5);
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", circleId);
        startActivity(intent);
    }

    /**
     * Request type 6 marks a device; the matching DeviceNemoCircle entry is attached only if one
     * has the same device id.
     */
    private void goNemoOperation(UserDevice dp) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) dp);
        intent.putExtra("m_requestType", 6);
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", circleId);
        DeviceNemoCircle info = null;
        for (DeviceNemoCircle dnc : nemoCircle.getNemos()) {
            if (dp.getId() == dnc.getDevice().getId()) {
                info = dnc;
                break;
            }
        }
        if (info != null) {
            intent.putExtra("m_deviceNemoCircle", (Parcelable) info);
        }
        startActivity(intent);
    }


    @Override
    public void onItemClick(NemoCircleCollModel item) {
        // Any user entry opens the detail screen, with flags saying whether it is the login user
        // and whether the login user manages the circle. Device entries open only for the manager,
        // and action cells do nothing here.
        if (item.getType() == NemoCircleCollModel.Type.USER) {
            UserProfile up = item.getUserProfile();
            boolean myUp = false;
            boolean meAdmin = false;
            if (up.getId() == loginUser.getId()) {
                myUp = true;
            }
            if (loginUser.getId() == nemoCircle.getManager().getId()) {
                meAdmin = true;
            }
            goUserOperation(up, myUp, meAdmin, true);
        } else if (item.getType() == NemoCircleCollModel.Type.NEMO) {
            if (nemoCircle.getManager().getId() == loginUser.getId()) {
                goNemoOperation(item.getUserDevice());
            }
        }
    }

    private void setNemoName(String name) {
        nemoCircleTitle.setText(name);
    }


    @Override
    public void onActionClick(NemoCircleCollModel item) {
        // Only the owner or a user with privacy can open the picker, but remove mode is cleared in
        // every ADD case.
        if (item.getActionType() == NemoCircleCollModel.ActionType.ADD) {
            if (isMyDevice || loginUserHasPrivacy) {
                Intent intent = new Intent(NemoCircleSettingActivity.this, NemoCircleSelectMemberActivity.class);
                // The picker gets a copy of the grid plus an entry for this circle's own device,
                // which the grid leaves out.
                ArrayList<NemoCircleCollModel> selectList = new ArrayList<NemoCircleCollModel>(modelColls);
                selectList.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemoCircle.getNemo(), item.isActionPrivacyMode()));
                intent.putParcelableArrayListExtra("key_data_list", selectList);
                intent.putExtra("m_requester_id", nemoCircle.getNemo().getId());
                intent.putExtra("m_nemo_device", (Parcelable) nemoCircle.getNemo());
                intent.putExtra("m_circle_id", nemoCircle.getId());
                startActivityForResult(intent, RESULT_CODE);
            }
            removeMode = false;
            setRemoveMode();
        } else if (item.getActionType() == NemoCircleCollModel.ActionType.DELETE) {
            removeMode = true;
            setRemoveMode();
        }
    }


    /**
     * Returns the privacy flag of the first entry whose user id matches the login user. Entries
     * with no user are skipped, a null flag counts as false, and a null circle or no match gives
     * false.
     */
    private boolean checkLoginUserHasPrivacy(NemoCircle nemoCircle) {
        if (nemoCircle != null) {
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                    continue;
                }
                if (up.getUser().getId() == loginUser.getId()) {
                    return up.getPrivacy() == null ? false : up.getPrivacy().booleanValue();
                }
            }
        }
        return false;
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // This check stands apart from the else-if chain below, but since the codes differ only
        // one branch acts on a message.
        if (msg.what == Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT) {
            {
                LOGGER.info("receive msg on activity, msg:4123,msg.arg1" + msg.arg1);
                // On HTTP 200 the pending instance is removed by equality and the adapter
                // refreshed; any other status only shows a toast, and the dialog is hidden in both
                // cases.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    if (toRemove != null) {
                        modelColls.remove(toRemove);
                        adapter.a(modelColls);
                        L.d("handle msg on activity, msg:4123");
                    }
                } else {
                    ToastUtils.a(R.string.delete_members_failed);
                }
                hideDialog();
                L.d("handle msg on activity finished, msg:4123");
            }
        }
        if (msg.what == Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                loadNemoCircle();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage rm = (RestMessage) msg.obj;
                switch (rm.getErrorCode()) {
                    case 7003:
                        ToastUtils.a(R.string.error_7003);
                        break;
                    default:
                        ToastUtils.a(R.string.add_members_failed);
                        break;
                }
            } else {
                ToastUtils.a(R.string.add_members_failed);
            }

            if (todoCount > 1) {
                todoCount--;
            } else {
                hideDialog();
            }
        } else if (msg.what == Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE) {
            loadNemoCircle();
        } else if (msg.what == Msg.Business.BS_NEMO_CIRCLE_SAVE_RESULT) {
            {
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    // New members are inserted ahead of the last two entries, which in the owner's
                    // list are the ADD and DELETE cells; with five entries they go in at index 3.
                    modelColls.addAll(modelColls.size() - 2, addedList);
                    adapter.a(modelColls);
                    addedList.clear();
                    hideDialog();
                } else {
                    addedList.clear();
                    hideDialog();
                    ToastUtils.a(R.string.add_members_failed);
                }
            }
        } else if (msg.what == Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH) {
            loadNemoCircle();
        } else if (msg.what == Msg.Business.BS_ADD_NEMO_BY_NUMBER) {
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                loadNemoCircle();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage rm = (RestMessage) msg.obj;
                switch (rm.getErrorCode()) {
                    // Error 4108 is handled without any toast.
                    case 4108:
                        break;
                    default:
                        ToastUtils.a(R.string.add_members_failed);
                        break;
                }
            } else {
                ToastUtils.a(R.string.add_members_failed);
            }

        } else if (msg.what == Msg.Business.BS_UNBIND_DEVICE_RESPONSE) {
            LOGGER.info("BS_UNBIND_DEVICE_RESPONSE:" + msg);
            hideDialog();
            // On success or on a non-400 failure the user is taken back to the main screen; only
            // HTTP 400 stays here, showing text picked from the error code in arg2.
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                ToastUtils.a(R.string.unbind_device_succeed);
                goMainActivity();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                String alertTxt = null;
                switch (msg.arg2) {
                    case 2008:
                        alertTxt = "Invalid Device SN.";
                        break;
                    case 4002:
                        alertTxt = "Device this device binded to other user.";
                        break;
                    case 4003:
                        alertTxt = "Device not binded.";
                        break;
                }
                ToastUtils.a(alertTxt);
            } else {
                ToastUtils.a(R.string.unbind_device_failed);
                goMainActivity();
            }
        } else if (msg.what == Msg.Business.BS_UPDATE_NEMO_NAME) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // obj holds the new name; updating mDevice too makes the next rename dialog start
                // from it.
                String newname = (String) msg.obj;
                setNemoName(newname);
                mDevice.setDisplayName(newname);
                ToastUtils.a(R.string.prompt_nemo_name_changed);
            } else {
                ToastUtils.a(R.string.prompt_nemo_name_changed_failed);
            }
        } else if (msg.what == Msg.Business.BS_EXIT_CIRCLE_RESPONSE) {
            hideDialog();
            // Success returns to the main screen, while HTTP 400 shows text picked from arg2; any
            // other status only hides the dialog.
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                ToastUtils.a(R.string.exit_circle_succeed);
                goMainActivity();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                String alertTxt = null;
                switch (msg.arg2) {
                    case 1001:
                        alertTxt = "Invalid parameter";
                        break;
                    case 5001:
                        alertTxt = "nemoId not exist.";
                        break;
                }
                ToastUtils.a(alertTxt);
            }
        } else if (msg.what == Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE || msg.what == Msg.Business.BS_NEMO_AVATAR_CHANGED_RESPONSE) {
            // Upload and change results are handled the same way, but only when the bundle's
            // nemoId matches this screen's device and the status is 200.
            if (msg.arg1 == HttpURLConnection.HTTP_OK && msg.getData().getLong("nemoId") == deviceId) {
                String avatar = msg.getData().getString("avatar");
                mDevice.setAvatar(avatar);
                setNemoAvatar(true);
            }
        }

    }


    /**
     * Returns null when the service is not bound or the call throws; the load task calls this on
     * its background thread.
     */
    private NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        NemoNettoolAdvice soft = null;
        INemoCallService aidlService = getAIDLService();
        if (aidlService != null) {
            try {
                soft = aidlService.getNettoolAdvice(nemoId);
            } catch (RemoteException e) {

                L.e("error call hasUnreadNemoNettoolAdvice", e);
            }
        }
        return soft;
    }

    /**
     * The red tip is hidden even when the remote call throws, but stays if the service is not
     * bound.
     */
    private void updateNemoNettoolAdvice2HasRead() {
        INemoCallService aidlService = getAIDLService();
        if (aidlService != null) {
            try {
                aidlService.setEndTime(deviceId);
            } catch (RemoteException e) {

                L.e("error call hasUnreadNemoNettoolAdvice", e);
            }
            mNemoSettingRedtipImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the circle detail and builds the grid models off the UI thread. It writes shared
     * fields such as nemoCircle, title and loginUserHasPrivacy there, and onPostExecute reads them
     * back on the main thread.
     */
    private class LoadCirclesMemeberTask extends AsyncTask<Void, Void, ArrayList<NemoCircleCollModel>> {
        @Override
        protected ArrayList<NemoCircleCollModel> doInBackground(Void... params) {
            try {
                nemoCircle = getAIDLService().getCircleDetail(circleId);
            } catch (RemoteException e) {
            }
            // A missing circle closes the screen, and the null result makes onPostExecute skip all
            // UI work.
            if (nemoCircle == null) {
                finish();
                return null;
            }
            loginUserHasPrivacy = checkLoginUserHasPrivacy(nemoCircle);
            nemoNettoolAdvice = queryUnreadNemoNettoolAdvice(deviceId);
            title = nemoCircle.getNemo().getDisplayName();
            nemoNumber = nemoCircle.getNemo().getNemoNumber();
            // The manager gets its own model for the admin row, and the loop below leaves the
            // manager out of the grid.
            modelCollManager = new NemoCircleCollModel(NemoCircleCollModel.Type.USER, nemoCircle.getManager(), true, false);

            ArrayList<NemoCircleCollModel> modelColls = new ArrayList<NemoCircleCollModel>();
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                    continue;
                }
                if (up.getUser().getId() != nemoCircle.getManager().getId()) {
                    // Someone who does not own the device sees every user with privacy off; the
                    // owner sees each user's real flag, with null counting as off.
                    if (!isMyDevice) {//Users privacy mode are invisible
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), false));
                    } else {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, up.getUser(), up.getPrivacy() != null && up.getPrivacy().booleanValue()));
                    }
                }
            }
            for (DeviceNemoCircle dp : nemoCircle.getNemos()) {
                if (dp.getDevice() == null) {
                    L.e("dp is null !, dp:" + dp.toString());
                    continue;
                }
                // The circle's own device is skipped, since it is the subject of this screen
                // rather than a member.
                if (dp.getDevice().getId() != nemoCircle.getNemo().getId()) {
                    if (!isMyDevice) {//NEMOs privacy mode is invisible to anyone but the owner
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dp.getDevice(), false));
                    } else {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, dp.getDevice(), dp.getPrivacy().booleanValue()));
                    }
                }
            }
            // Action cells go last: ADD then DELETE for the owner, ADD alone for a user with
            // privacy, none otherwise. For example, an owner with manager M, users A and B, and
            // another device N gets [A, B, N, ADD, DELETE].
            if (isMyDevice) {
                modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.ADD));
                modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.DELETE));
            } else {
                if (loginUserHasPrivacy) {
                    modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.ACTION, NemoCircleCollModel.ActionType.ADD));
                }
            }


            return modelColls;
        }

        @Override
        protected void onPostExecute(ArrayList<NemoCircleCollModel> modelColls) {
            // Besides the manager, only a user with privacy gets an avatar tap that opens avatar
            // settings; everyone else gets an empty listener that replaces any earlier one.
            if (modelColls != null) {
                setNemoAvatar(true);
                if (loginUser.getId() != nemoCircle.getManager().getId()) {
                    if (!loginUserHasPrivacy) {
                        nemoAvatarImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        nemoAvatarImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NemoCircleSettingActivity.this, NemoAvatarSettingActivity.class);
                                intent.putExtra(KEY_DEVICE_ID, deviceId);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    nemoAvatarImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NemoCircleSettingActivity.this, NemoAvatarSettingActivity.class);
                            intent.putExtra(KEY_DEVICE_ID, deviceId);
                            startActivity(intent);
                        }
                    });
                }

                setNemoConfigSettingVisibility();
                mNemoSettingRedtipImageView.setVisibility((nemoNettoolAdvice != null) ? View.VISIBLE : View.GONE);

                if (title != null) {
                    nemoCircleTitle.setText(title);
                }
                if (nemoNumber != null) {
                    nemoCircleNumber.setText(nemoNumber);
                }
                // The admin row shows the manager's name and picture; tapping the picture opens
                // the manager's detail with the flags recomputed at tap time.
                nemoAdminNameTextView.setText(modelCollManager.getUserProfile().getDisplayName());
                imageLoader.a(PictureUtils.a(modelCollManager.getUserProfile().getProfilePicture()), nemoAdminPicImageView, 0);
                nemoAdminPicImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goUserOperation(modelCollManager.getUserProfile(), modelCollManager.getUserProfile().getId() == loginUser.getId(), loginUser.getId() == nemoCircle.getManager().getId(), true);
                    }
                });

                if (modelColls.size() >= 0) {
                    // The field list is cleared and refilled rather than reassigned, since the
                    // parameter shadows the field name.
                    NemoCircleSettingActivity.this.modelColls.clear();
                    NemoCircleSettingActivity.this.modelColls.addAll(modelColls);
                    adapter.a(NemoCircleSettingActivity.this.modelColls);
                }
                // The scroll reset is posted so it runs on a later pass of the main thread, after
                // the refreshed grid has been handed over.
                parentScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollView.scrollTo(0, 0);
                    }
                });
            }
        }
    }

    /**
     * A non-empty avatar loads into the background view with a gray placeholder. The loaded bitmap
     * is blurred through BlurTask on API 18 and above, or set as-is below that, and only then is
     * the foreground avatar shown.
     */
    private void setNemoAvatar(boolean load) {
        String alawaysUrl = mDevice.getAvatar();
        if (!TextUtils.isEmpty(alawaysUrl)) {
            imageLoader.display(alawaysUrl, nemoAvatarBgImageView, R.drawable.bg_contact_top_gray, new OnImageLoadedListener<ImageView>() {
                @Override
                public void onLoaded(String uri, final ImageView view, Bitmap loadedBitmap) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        new BlurTask(getApplicationContext(), 20) {
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                view.setImageBitmap(bitmap);
                            }
                        }.execute(loadedBitmap);
                    } else {
                        view.setImageBitmap(loadedBitmap);
                    }

                    nemoAvatarLoader.display(NemoCircleSettingActivity.this, mDevice.getAvatar(), nemoAvatarImageView, R.drawable.ic_nemo_online, R.drawable.ic_set_nemo_avatar);
                }
            });
        } else {
            // With no avatar, a fallback icon is set only when load is true; this reads nemoCircle
            // and loginUser, and the set-avatar icon goes to the manager or a user with privacy.
            if (TextUtils.isEmpty(mDevice.getAvatar()) && load) {
                if (loginUser.getId() != nemoCircle.getManager().getId() && !loginUserHasPrivacy) {
                    nemoAvatarImageView.setImageResource(R.drawable.ic_nemo_online);
                } else {
                    nemoAvatarImageView.setImageResource(R.drawable.ic_set_nemo_avatar);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops further RxBus deliveries to this activity once it is
        // being destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("BS_CHANE_NEMO_CONFIG")
            }
    )
    public void notifyNemoConfigChanged(Config config) {
        // Only a config with the same id as the cached one is applied. The cache already holds
        // what the switches last set, so if either incoming notification flag differs, the failure
        // prompt shows; for example, call turned on locally but "false" received shows the prompt
        // and turns the switch back off.
        if (mUserDeviceConfig != null && config != null && config.getId() == mUserDeviceConfig.getId()) {
            if (!TextUtils.equals(config.getReceiveCallNemoNotification(), mUserDeviceConfig.getReceiveCallNemoNotification())
                    || !TextUtils.equals(config.getReceiveWatchNemoNotification(), mUserDeviceConfig.getReceiveWatchNemoNotification())) {
                ToastUtils.a(R.string.device_detail_config_prompt_failed);
            }
            setUserDevcieConfig(config);
            mUserDeviceConfig = config;
        }
    }
}
