/*
 * Shows a device's profile (name, number, round avatar over a blurred copy, manager name) and lets
 * the user message it, start a video or audio call, or, as a manager, open the permission screen
 * to change the device's privacy. onCreate reads the device, circle id and manager flag from
 * intent extras and draws what it can at once. onViewAndServiceReady then fetches the circle and
 * the manager profile through the AIDL service and reruns updatePrivacy and updatePrivacyUI. A
 * privacy choice comes back through onActivityResult, which sends it to the service and posts an
 * RxBus event. The fields nemoCircle, mPrivacy and mNeedShowPrivacy carry state between these
 * steps.
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.model.NemoCircleMemberUpatePrivateModel;
import com.valvirex.android.prefs.LocalConfigPreferences;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.fragment.FragmentState;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.io.Serializable;
import java.util.logging.Logger;

public class DeviceInfoActivity extends BaseActivity  implements View.OnClickListener {

    private Logger LOGGER = Logger.getLogger("UserInfoActivity");

    /**
     * Intent extra keys the caller uses to pass the device, the manager flag, the device's circle
     * entry and the circle id.
     */
    public static final String M_DEVICE = "m_device";

    public static final String M_MANAGER = "m_manager";

    public static final String M_DEVICE_NEMO_CIRCLE = "m_deviceNemoCircle";

    public static final String M_CIRCLE_ID = "m_circleId";

    private ImageView mHeadView;

    private TextView mNameView;

    private  TextView mPhoneView;

    private UserDevice mDevice;

    /**
     * Read with a default of -1 when the extra is missing, then passed unchanged to
     * getCircleDetail.
     */
    private long mCircleId;

    private ImageView mBlurView;

    private LocalConfigPreferences localConfigPreference;

    private boolean mIsManager;

    private DeviceNemoCircle deviceNemoCircle;

    private TextView mPermissionView;

    private TextView mManagerView;

    /**
     * Starts empty, so updateManagerName leaves the manager view untouched until a name is
     * fetched.
     */
    private String mManagerName = "";

    private Boolean mPrivacy = false;

    /**
     * Cleared when the circle's own device is the device shown, which hides the privacy row.
     */
    private boolean mNeedShowPrivacy = true;

    /**
     * Stays null until onViewAndServiceReady loads it, so the privacy logic does nothing before
     * then.
     */
    private NemoCircle nemoCircle;

    /**
     * Shows the dialog only on a mobile network, with save mode off and the notify flag still set.
     * The flag is cleared before the dialog is shown, so it appears once even if the user
     * dismisses it. Only the right button turns save mode on.
     */
    private void alert34gSaveNetModeOnce() {
        if (isMobileNetType() && !localConfigPreference.isSaveNetMode() && localConfigPreference.isSaveNetModeNotify()) {
            localConfigPreference.setSaveNetModeNotify(false);
            (new CustomAlertDialog(this))
                    .setMessage(getString(R.string.save_net_diglog_prompt))
                    .setLeftText(getString(R.string.save_net_cancel))
                    .setRightText(getString(R.string.save_net_sure))
                    .setCallback(new AlertDialogCallback() {
                        @Override
                        public void customAlertDialogOnClick(CustomAlertDialog dialog,
                                                             boolean isLeftBtnClick) {
                            if (!isLeftBtnClick) {
                                updateLocalConfig(true, false);
                                AlertUtil.showAlert(R.string.save_net_promot);
                            }
                        }
                    }).show();
        }
    }

    private FragmentState getStateManager() {
        return FragmentState.getInstance();
    }

    /**
     * Returns false when there is no service, when the remote call throws, or when it reports no
     * state.
     */
    private boolean isMobileNetType() {
        NetworkState ns = null;
        if (getAIDLService() != null) {
            try {
                ns = getAIDLService().getNetworkState();
            } catch (RemoteException e) {
            }
            if (ns != null && ns.getType() == NetworkState.NetworkType.MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing but count the statistic if mDevice is null. A missing config leaves
     * disableReminder false, so the ring reminder extra is true. The state manager is paused
     * before CallActivity starts, and the remote URI is the device id typed as hardware.
     */
    private void makeCallForMode(CallMode mode) {
        RxBus.get().post(new StatIncrease("makecall_from_member_detail"));
        UserDevice userDevice = mDevice;
        if (userDevice != null) {
            alert34gSaveNetModeOnce();
            Config config = userDevice.getConfig();
            boolean disableReminder = false;
            if (config != null) {
                disableReminder = config.isDisableReminderIncall();
            }
            getStateManager().setPaused(true);
            L.e("NEMO_UI", "Going to CallActivity from DeviceListFragment.");
            Intent newAct = new Intent(this, CallActivity.class);
            CallIntent.putExtra(newAct, "com.eldeza.xiaodu.intent.action.call.out_call", null, userDevice, PeerType.PeerType_Peer,
                    mode, new RemoteUri(String.valueOf(userDevice.getId()), DeviceType.HARD),
                    "", "app_contact");
            newAct.putExtra("key_ring_reminder", !disableReminder);
            startActivity(newAct);
        }
    }

    /**
     * Assumes mDevice is set. device_id is added only once the circle has loaded.
     */
    private void openMessageActivity() {
        Intent intent = new Intent(this, MessageActivity.class);

        intent.putExtra("to_ep_id", mDevice.getId());
        intent.putExtra("to_ep_type", 2);
        intent.putExtra("to_name", mDevice.getDisplayName());
        intent.putExtra("to_picture", mDevice.getAvatar());
        intent.putExtra("device_type", mDevice.getDeviceType());
        intent.putExtra("to_collmodel", (Serializable) new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, mDevice, false));
        if (nemoCircle != null) {
            intent.putExtra("device_id", nemoCircle.getId());
        }
        startActivity(intent);

    }

    /**
     * Request code 10000 is the one onActivityResult matches. The current mPrivacy is passed so
     * the switch opens at that value.
     */
    private void openPermissionManager() {
        Intent intent = new Intent(this, PermissionManagerActivity.class);
        intent.putExtra(PermissionManagerActivity.HAS_PRIVATE, mPrivacy);
        startActivityForResult(intent, 10000);
    }

    /**
     * Needs a bound service; a RemoteException is dropped, so the local state and UI keep the new
     * value anyway.
     */
    private void requestOptPrivacy(long id, String newType, long mid, CommunityRules[] communityRules) {
        try {
            getAIDLService().updateCommunityRules(id, newType, mid, communityRules);
        } catch (RemoteException e) {
        }
    }

    /**
     * Stores checked as the save-net mode and passes the same value to the service's
     * setNotificationsEnabled. A RemoteException is only logged.
     */
    private void updateLocalConfig(boolean checked, boolean checkNeedNotify) {
        localConfigPreference.setSaveNetMode(checked);

        try {
            getAIDLService().setNotificationsEnabled(checked);
        } catch (android.os.RemoteException e) {
            L.e("aidl error");
        }
    }


    /**
     * Shows text such as "<manager label>:<name>" only when the name is non-empty. It never hides
     * the view again.
     */
    private void updateManagerName() {
        if (mManagerView != null) {
            if (!TextUtils.isEmpty(mManagerName)) {
                mManagerView.setVisibility(View.VISIBLE);
                mManagerView.setText(getText(R.string.prompt_nemo_manager) + ":" + mManagerName);
            }
        }
    }

    /**
     * Runs only once the circle has loaded and only for managers. It takes the privacy flag of the
     * first circle entry whose device id matches mDevice and skips entries without a device. If no
     * entry matches, mPrivacy keeps its earlier value.
     */
    private void updatePrivacy() {
        if (nemoCircle != null && mIsManager) {
            if (mDevice == null) {
                mDevice = (UserDevice) getIntent().getSerializableExtra(
                        DeviceInfoActivity.M_DEVICE);
            }
            for (DeviceNemoCircle up : nemoCircle.getNemos()) {
                if (up.getDevice() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                    continue;
                }
                if (up.getDevice().getId() == mDevice.getId()) {
                    mPrivacy = up.getPrivacy();
                    LOGGER.severe("contains#mPrivacy=" + mPrivacy);
                    break;
                }
            }
        }
    }

    /**
     * Returns early if the views are not bound yet. For non-managers whose privacy row is not
     * hidden, it changes nothing, so their row gets no click listener.
     */
    private void updatePrivacyUI() {
        if (mPermissionView == null) {
            return;
        }
        if (!mNeedShowPrivacy) {
            findViewById(R.id.permission_layout).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        } else if (mIsManager) {
            findViewById(R.id.permission_layout).setOnClickListener(this);
            mPermissionView.setText(mPrivacy ? R.string.allowd : R.string.closed);
        }
    }

    /**
     * Requires mDevice to be non-null; both images use the same avatar with different fallback
     * drawables.
     */
    private void updateUI() {
        mNameView.setText(mDevice.getDisplayName());
        mPhoneView.setText(getText(R.string.prompt_nemo_number_old) + ":"+ mDevice.getNemoNumber());
        updateManagerName();
        GlideHelper.setCircleImageResource(mHeadView,mDevice.getAvatar(),R.drawable.default_nemo_head,false,true,null);
        GlideHelper.setBlurImageResource(mBlurView,mDevice.getAvatar(),R.drawable.bg_nemo_member,false,50,0,null);

    }

    /**
     * Acts only on request 10000 with RESULT_CODE 200. If the user left the permission screen
     * without toggling, no result was set, so resultCode is RESULT_CANCELED and nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == PermissionManagerActivity.RESULT_CODE) {
            // Without the circle there is no id to send the rule to, so the choice is ignored.
            if (nemoCircle == null) {
                return;
            }
            mPrivacy = data.getBooleanExtra(PermissionManagerActivity.HAS_PRIVATE,
                    false);
            updatePrivacyUI();
            // A single PRIVACY rule carrying the new flag is sent for the circle's own device as
            // type "nemo", with this device as the member.
            CommunityRules[] communityRuleses = new CommunityRules[1];
            CommunityRules communityRules = new CommunityRules();
            communityRules.setAuthName("PRIVACY");
            communityRules.setAuthValue(mPrivacy);
            communityRuleses[0] = communityRules;
            requestOptPrivacy(nemoCircle.getNemo().getId(), "nemo", mDevice.getId(), communityRuleses);
            // Lets other screens update this member's open state without reloading the circle.
            NemoCircleMemberUpatePrivateModel upatePrivateModel = new NemoCircleMemberUpatePrivateModel();
            upatePrivateModel.setId(mDevice.getId());
            upatePrivateModel.setType(NemoCircleCollModel.Type.NEMO);
            upatePrivateModel.setOpen(mPrivacy);
            RxBus.get().post("circle_update_private", upatePrivateModel);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_lyt:
                // Devices that report isDuerShow get a download dialog instead of the message
                // screen.
                if (mDevice != null && mDevice.isDuerShow()) {
                    DialogUtils.showDownloadDialog(this);
                } else {
                    openMessageActivity();
                }
                break;
            case R.id.video_lyt:
                makeCallForMode(CallMode.CallMode_AudioVideo);
                break;
            case R.id.audio_lyt:
                makeCallForMode(CallMode.CallMode_AudioOnly);
                break;
            // Reachable only after updatePrivacyUI has set this listener, which it does for
            // managers only.
            case R.id.permission_layout:
                openPermissionManager();
                break;
        }
    }

    /**
     * Views are bound before updatePrivacyUI, which returns early without them. mDevice is read
     * before updateUI, which dereferences it. Here updatePrivacy is a no-op because nemoCircle is
     * still null, so managers first see the "closed" state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        localConfigPreference = new LocalConfigPreferences(this);
        mHeadView = (ImageView)findViewById(R.id.head_view);
        mNameView = (TextView)findViewById(R.id.name_view);
        mPhoneView = (TextView)findViewById(R.id.phone_view);
        mBlurView = (ImageView)findViewById(R.id.blur_background);
        mPermissionView = (TextView)findViewById(R.id.permission_view);
        mManagerView = (TextView)findViewById(R.id.manager_view);


        ((ImageView)findViewById(R.id.back_view)).setImageResource(R.drawable.navigation_back_white_new);
        mNameView.setTextColor(getResources().getColor(R.color.white_100));
        mPhoneView.setTextColor(getResources().getColor(R.color.white_40));
        mManagerView.setTextColor(getResources().getColor(R.color.white_40));

        if (getIntent().hasExtra(M_DEVICE_NEMO_CIRCLE)) {
            deviceNemoCircle = (DeviceNemoCircle) getIntent().getSerializableExtra(
                    M_DEVICE_NEMO_CIRCLE);
        }
        mDevice = (UserDevice) getIntent().getSerializableExtra(
                DeviceInfoActivity.M_DEVICE);
        // Reads the circle id with -1 as the default and the manager flag with false as the
        // default.
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, -1);
        mIsManager = getIntent().getBooleanExtra(M_MANAGER, false);
        updatePrivacy();
        updatePrivacyUI();

        findViewById(R.id.message_lyt).setOnClickListener(this);
        findViewById(R.id.video_lyt).setOnClickListener(this);
        findViewById(R.id.audio_lyt).setOnClickListener(this);

        updateUI();

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {

        try {
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
            if(nemoCircle == null){
                return;
            }
            if(mDevice == null) {
                mDevice = (UserDevice) getIntent().getSerializableExtra(
                        DeviceInfoActivity.M_DEVICE);
            }
            // Prefers the profile fetched by the device's user profile id. It falls back to the
            // admin name carried in the circle entry extra.
            UserProfile userProfile = getAIDLService().getUserProfile(mDevice.getUserProfileID());
            if(userProfile != null) {
                mManagerName = userProfile.getDisplayName();
            } else if(deviceNemoCircle != null ) {
                mManagerName = deviceNemoCircle.getAdminDisplayName();
            }
            updateManagerName();
            // A device that is itself the circle's device has no member privacy to manage.
            if (nemoCircle.getNemo().getId() == mDevice.getId()) {
                mNeedShowPrivacy = false;
            }
        } catch (RemoteException e) {
            // After a RemoteException, privacy is still refreshed with whatever state was loaded.
            e.printStackTrace();
        }
        updatePrivacy();
        updatePrivacyUI();
    }
}
