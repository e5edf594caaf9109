/*
 * Shows a request notification passed in through the intent and lets the user agree to it.
 * onCreate reads the Notification and requester UserProfile extras and picks the USER or NEMO
 * layout from the notification's request type. onViewAndServiceReady then loads the user's
 * devices, the login profile and the matching circle through the remote service. Pressing the
 * button opens a loading dialog and sends the agreement with the current mPrivacy value, and
 * onMessage receives the result and either closes the screen or shows an error. mPrivacy is shared
 * state, written from the notification, from the permission screen result and from CHANGE_PRIVACY
 * bus events.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.utils.ConvertUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.DownloadPromptUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.personaldeatail.PermissionManagerActivity;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.CustomLinearLayout;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Displays detail of a operational notification.
 */
public class NotificationDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; within this class only M_NOTIFICATION, M_USER and M_NEMO_AVATAR are read,
     * all in onCreate.
     */
    public static final String M_USER = "m_user";
    public static final String M_NEMO_INFO = "m_nemoInfo";
    public static final String M_NEMO = "m_nemo";
    public static final String M_NOTIFICATION = "m_notification";
    public static final String M_REQUEST_TYPE = "m_requestType";
    public static final String M_CIRCLE_ID = "m_circleId";
    public static final String M_REQUESTER_ID = "m_requesterId";
    public static final String M_REQUESTEE_ID = "m_requesteeId";
    public static final String M_NEMO_AVATAR = "m_nemo_avatar";
    public static final String M_REQUEST_NEMO = "m_requestNemo";
    /**
     * Request type values; this class does not compare against them itself, it branches on the
     * notification's NemoRequestType instead.
     */
    public static final int REQUEST_TYPE_ADD_NEMO_CIRCLE = 1;
    public static final int REQUEST_TYPE_DEL_NEMO_CIRCLE = 2;
    public static final int REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE = 3;
    public static final int REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE = 4;
    public static final int REQUEST_TYPE_OPT_USER_AUTH = 5;
    public static final int REQUEST_TYPE_OPT_NEMO_AUTH = 6;

    private TextView mNemoNameText, mNemoNumberText;
    private TextView mNemoManager;

    private TextView mButton;//run the action of the notification

    private DeviceAvatarView mAvatarView;
    private long mCircleId;

    /**
     * Device id of the requestee, copied from the notification in onCreate; onViewAndServiceReady
     * uses it to find the circle whose device has the same id.
     */
    private Long mRequesteeId;
    private UserDevice mMyDevice;
    private UserDevice mDevice;
    private UserProfile mUser;
    private SimpleNemoInfo mNemoInfo;
    private Notification mNotification;
    /**
     * Filled in onViewAndServiceReady; until then it is null, so getMyNemoByDeviceID returns null
     * and agreeing sends nothing.
     */
    private List<UserDevice> myDevices;
    private LinearLayout mRootView;
    private ImageView mPictureBgMark;
    private TextView mUserNameText;
    private TextView mUserPhoneText;
    private int mRequestType;
    /**
     * Set in onCreate from the request type; it stays null when the type is neither DEVICEID nor
     * USERID, in which case no avatar is set up and the button posts stat event 11336.
     */
    private Type mType;
    private String mNemoAvatar;
    private TextView mPermissionView;
    private ImageView mContatctBorder;
    /**
     * Value sent as the PRIVACY rule. It is overwritten by the notification in onCreate, by the
     * permission screen result and by CHANGE_PRIVACY events, and the last write wins.
     */
    private Boolean mPrivacy = true;
    private DialogFragment inputDialog;
    private List<Long> mNemoIds = new ArrayList<>();
    private Logger LOGGER = Logger.getLogger("NotificationDetailActivity");
    private NemoPrivacy mRule;
    /**
     * Circle whose device id equals mRequesteeId, found in onViewAndServiceReady; authorityChange
     * ignores events until it is set.
     */
    private NemoCircle mNemoCircle;
    private UserProfile mLoginUser;

    /**
     * Kind of requester shown: NEMO for a device request, USER for a user request; it selects the
     * layout, the avatar source and the stat event of the button.
     */
    private enum Type {
        USER, NEMO
    }

    /**
     * Sends the agreement with one PRIVACY rule that carries the current mPrivacy choice. If the
     * requestee device is not among the user's own devices, it returns without sending anything.
     * The result arrives later as message BS_AGREE_ADD_NEMO_REQ in onMessage.
     */
    private void agreeNemoRequest() {
        CommunityRules[] rules = new CommunityRules[1];
        rules[0] = new CommunityRules();
        rules[0].setAuthName("PRIVACY");
        rules[0].setAuthValue(mPrivacy);

        UserDevice device;
        // The requestee must be one of the logged-in user's own devices, because the request
        // carries that device's nemo number rather than its id.
        device = getMyNemoByDeviceID(mNotification.getRequesteeNemoDeviceId());
        if (device == null) {
            LOGGER.info("device is null request return");
            // No response message will come for an unsent request, so the loading dialog opened by
            // onOperationButtonPressed is closed here.
            hideDialog();
            return;
        }

        String code = device.getNemoNumber();
        try {
            LOGGER.info("agreeNemoRequest is send");
            getAIDLService().uploadCommunityFile(mNotification.getNemoRequestType(), code, mNotification.getRequesterId(), rules);
        } catch (RemoteException e) {
            // A failed remote call also yields no response message, so the dialog is closed here
            // and a generic error is shown instead.
            hideDialog();
            AlertUtil.showAlert(R.string.error_op);
        }
    }

    /**
     * Linear search of myDevices by id, returning null when the list is not loaded, is empty or
     * has no match. Example: with devices 7 and 9 loaded, id 9 returns the second entry and id 5
     * returns null.
     */
    private UserDevice getMyNemoByDeviceID(long deviceId) {
        if (myDevices == null || myDevices.size() == 0) {
            LOGGER.info("mydevices is null or myDevices size is zero");
            return null;
        }
        for (UserDevice device : myDevices) {
            if (device.getId() == deviceId) {
                LOGGER.info("is get deviceid");
                return device;
            }
        }
        LOGGER.info("is get devices null");
        return null;
    }

    /**
     * Runs on the main thread for AUTHORITY_RULES_CHANGE events. It acts only after
     * onViewAndServiceReady has set mLoginUser and mNemoCircle, only when the login user manages
     * the circle, and only when the event's member is not the requester shown here. Each rule's
     * value then shows or hides the privacy row in turn, so with several rules the last one
     * decides.
     */
    @Subscribe(tags = {@Tag("AUTHORITY_RULES_CHANGE")}, thread = EventThread.MAIN_THREAD)
    public void authorityChange(NotificationContent notificationContent) {

        if (notificationContent != null && mLoginUser != null && mNemoCircle != null) {
            boolean isManager = false;
            if ((mLoginUser.getId()) == (mNemoCircle.getManager().getId())) {
                isManager = true;
            }
            for (CommunityRules rule : notificationContent.getAuthorityRules()) {
                Logger.getLogger("NotificationDetailActivity").info("authorityChange>rule.getAuthValue()=" + rule.getAuthValue());
                if (isManager) {
                    if (notificationContent.getMemberId() != mUser.getId()) {
                        initPrivacy(rule.getAuthValue());
                    }
                }
            }
        }
    }

    /**
     * True shows the privacy row; false sets it to GONE, so it takes no space in the layout.
     */
    private void initPrivacy(boolean authValue) {
        if (authValue) {
            findViewById(R.id.ll_privacy).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_privacy).setVisibility(View.GONE);
        }
    }


    /**
     * Replaces mPrivacy and posts stat event 11337 tagged "private" or "contact"; the permission
     * label text is not updated here.
     */
    @Subscribe(tags = {@Tag("CHANGE_PRIVACY")})
    public void changePrivacy(Boolean privacy) {
        mPrivacy = privacy;
        RxBus.get().post(new StatEvent("11337", new String[]{mPrivacy ? "private" : "contact"}));
    }

    /**
     * Copies mNemoIds into a primitive array, unboxing each element in list order.
     */
    public long[] getNemosId() {
        long[] result = new long[mNemoIds.size()];
        for (int i = 0; i < mNemoIds.size(); i++) {
            result[i] = mNemoIds.get(i);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers from the permission screen started with request code 10000 and returning
        // result code 200 are taken; has_private, defaulting to false, replaces mPrivacy and the
        // label.
        if (requestCode == 10000 && resultCode == 200) {
            mPrivacy = data.getBooleanExtra("has_private", false);
            mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so that bus events can reach authorityChange and
        // changePrivacy; onDestroy unregisters it.
        RxBus.get().register(this);
        LOGGER.info("OperationDetailActivity call");
        setContentView(R.layout.activity_notification_detail);
        mRootView = findViewById(R.id.main_view);
        // The item and action views are stacked in a CustomLinearLayout, and its outer layout, not
        // the layout itself, is what gets added to main_view.
        CustomLinearLayout layout = new CustomLinearLayout(this);
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.base_background_color));
        View itemView = LayoutInflater.from(this).inflate(R.layout.notification_detail_item, layout, false);
        layout.addView(itemView);
        // add action view to the layout
        layout.setBackgroundColor(ContextCompat.getColor(this, R.color.base_background_color));
        View actionView = LayoutInflater.from(this).inflate(R.layout.notification_detail_action, layout, false);
        layout.addView(actionView);
        mRootView.addView(layout.getOuterLayout());
        // The notification extra is required: it is dereferenced on the next line, so starting
        // without it throws.
        mNotification = (Notification) getIntent().getSerializableExtra(M_NOTIFICATION);
        mPrivacy = mNotification.isPrivacy();
        Logger.getLogger("xxx").info("mPrivacy=" + mPrivacy);
        mUser = (UserProfile) getIntent().getSerializableExtra(M_USER);
        mNemoAvatar = ConvertUtils.toStringOr(getIntent().getStringExtra(M_NEMO_AVATAR), "");
        mRequesteeId = mNotification.getRequesteeNemoDeviceId();
        mUserNameText = itemView.findViewById(R.id.contact_name);
        mUserPhoneText = itemView.findViewById(R.id.contact_phone);
        mAvatarView = itemView.findViewById(R.id.nemo_capture);
        mPictureBgMark = itemView.findViewById(R.id.bg_Operation_background_black);
        mNemoManager = itemView.findViewById(R.id.contact_detail_user_name_text);
        itemView.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPermissionView = itemView.findViewById(R.id.permission_view);
        // The label starts from the notification's privacy flag; onActivityResult updates it
        // later.
        if (mPrivacy) {
            mPermissionView.setText(R.string.allowd);
        } else {
            mPermissionView.setText(R.string.closed);
        }
        // DEVICEID means the requester is a device, so its circle name and nemo number are shown;
        // USERID shows the requester's name and phone from the M_USER extra.
        if (mNotification.getNemoRequestType().equals(Notification.NemoRequestType.DEVICEID.getType())) {
            mUserNameText.setText(mNotification.getRequesterNemoCircleName());
            mUserPhoneText.setText(getString(R.string.prompt_nemo_number_old) + "：" + mNotification.getRequesterNemoNumber());
            mType = Type.NEMO;
        } else if (mNotification.getNemoRequestType().equals(Notification.NemoRequestType.USERID.getType())) {
            mUserNameText.setText(mUser.getDisplayName());
            mUserPhoneText.setText(getString(R.string.prompt_phone) + "：" + mUser.getCellPhone());
            mType = Type.USER;
        }

        mButton = actionView.findViewById(R.id.operation_button);
        mButton.setText(R.string.agree);
        mButton.setVisibility(View.VISIBLE);
        // Each press posts a stat event by requester kind, 11340 for NEMO and 11336 otherwise,
        // before starting the request.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == Type.NEMO) {
                    RxBus.get().post(new StatEvent("11340"));
                } else {
                    RxBus.get().post(new StatEvent("11336"));
                }
                onOperationButtonPressed();
            }
        });

        // NEMO layout: the invitor line shows the M_USER display name, and the avatar style
        // follows the notification's device model.
        if (mType == Type.NEMO) {
            mPictureBgMark.setVisibility(View.VISIBLE);
            mButton.setText(R.string.agree_link_nemo);
            mNemoManager.setVisibility(View.VISIBLE);
            mNemoManager.setText(getString(R.string.prompt_nemo_invitor) + "：" + mUser.getDisplayName());
            LOGGER.info("");
            if (mNotification != null) {
                mAvatarView.setStyle(UserDevice.getDeviceType(mNotification.getDeviceModel()));
            } else {
                mAvatarView.setStyle(3);
            }
            // fall back to the notification's picture when no usable avatar was passed in
            String defaultNemoAvatar = mNemoAvatar;
            if ((TextUtils.isEmpty(defaultNemoAvatar) || defaultNemoAvatar.equals("default")) && mNotification != null) {
                defaultNemoAvatar = mNotification.getPicture();
            }
            // A non-empty avatar goes into the avatar view and, blurred (20.0F), into the
            // background; without one, only device type 2 gets a default blurred background and
            // others keep the layout's.
            if (!TextUtils.isEmpty(defaultNemoAvatar)) {
                mAvatarView.loadAvatar(defaultNemoAvatar);
                GlideHelper.setBlurImageResource(mPictureBgMark, defaultNemoAvatar, R.drawable.bg_nemo_member,
                        false, 20.0F, 0, null);
            } else {
                if (mNotification != null && UserDevice.getDeviceType(mNotification.getDeviceModel()) == 2) {
                    GlideHelper.setBlurImageResource(mPictureBgMark, R.drawable.def_puffer_image, 20.0F);
                }
            }
        } else if (mType == Type.USER) {
            // USER layout: the avatar comes from the profile picture URL, and the blurred
            // background (50.0F) is set only when a profile picture exists.
            mAvatarView.setAvatar(DeviceUtils.getAvatarUrl(mUser.getProfilePicture()), 0);
            if (!TextUtils.isEmpty(mUser.getProfilePicture())) {
                GlideHelper.setBlurImageResource(mPictureBgMark, DeviceUtils.getAvatarUrl(mUser.getProfilePicture()),
                        R.drawable.bg_nemo_member, false, 50.0F, 0, null);
            }
        }

        // Opens PermissionManagerActivity with the current choice; its answer comes back through
        // onActivityResult under request code 10000.
        findViewById(R.id.ll_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationDetailActivity.this, PermissionManagerActivity.class);
                intent.putExtra("has_private", mPrivacy);
                startActivityForResult(intent, 10000);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onMessage(Message msg) {
        LOGGER.info("msg is receiver :::msg is " + msg.what);
        if (Msg.Business.BS_AGREE_ADD_NEMO_REQ == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                finish();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage message = (RestMessage) msg.obj;
                switch (message.getErrorCode()) {
                    case 4108:
                        DownloadPromptUtils.showDownloadPrompt(NotificationDetailActivity.this, getFragmentManager(), getString(R.string.scan_error_4108));
                        break;
                    case 8003:
                        // For 8003 the notification is marked finished and read, its action button
                        // hidden and its content replaced, then handed to the service for removal;
                        // the screen closes as on success, even when the removal call fails.
                        try {
                            Notification curNotification = mNotification;
                            curNotification.setType("NEMO_REQ_FINISHED");
                            curNotification.setReadStatus(1);
                            curNotification.setActionText("");
                            curNotification.setContent(getString(R.string.prompt_nemo_connect_succed, mNotification.getRequesteeNemoCircleName()));
                            curNotification.setDisplayActionButton(false);
                            curNotification.setNeedSysNotify(true);
                            getAIDLService().removeNotificationItem(curNotification);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        finish();
                        break;
                    case 8004:
                        AlertUtil.showMessage("Invalid nemo request type");
                        break;
                    case 8005:
                        AlertUtil.showMessage("Invalid nemo request");
                        break;
                    // Unlisted error codes fall back to the generic operation error.
                    default:
                        AlertUtil.showAlert(R.string.error_op);
                        break;
                }
            } else {
                AlertUtil.showMessage("Agree error.");
            }
        }
    }

    /**
     * The loading dialog opens before the request call. It is hidden when message
     * BS_AGREE_ADD_NEMO_REQ reaches onMessage, or when no request could be sent.
     */
    private void onOperationButtonPressed() {
        LOGGER.info("onOperationButtonPressed");
        popupDialog(R.string.loading);
        agreeNemoRequest();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService remoteService) {
        try {
            myDevices = remoteService.getDeviceList();
            mLoginUser = getAIDLService().getCurrentProfile();
            List<NemoCircle> circles = getAIDLService().getCircles();
            if (circles != null) {
                for (NemoCircle nemoCircle : circles) {
                    if (nemoCircle.getNemo().getId() == mRequesteeId) {
                        mNemoCircle = nemoCircle;
                        initPrivacy(mNemoCircle.getPrivacy());
                        break;
                    }
                }
            }
        } catch (RemoteException e) {
            LOGGER.info("get devices is exception ");
        }
    }

}
