/*
 * Shows a circle member's profile from a UserProfile passed in the launching Intent and offers
 * message, audio-call and video-call actions. For circle managers it also shows and edits that
 * member's privacy flag. The circle detail is fetched over the AIDL service once it is ready, and
 * the member's flag is copied from the circle's user list into mPrivacy. mPrivacy then drives the
 * permission text and is handed to PermissionManagerActivity. A returned choice is sent back
 * through updateCommunityRules and posted on RxBus under "circle_update_private".
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.NemoCircleMemberUpatePrivateModel;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.message.MessageActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.utils.DialogUtils;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys read in onCreate; M_USER must hold a UserProfile, because updateUI reads
     * it without a null check.
     */
    public static final String M_CIRCLE_ID = "m_circleId";
    public static final String M_MANAGER = "m_manager";
    public static final String M_USER = "m_user";

    private ImageView mHeadView;
    private TextView mNameView;
    private TextView mPhoneView;
    private ImageView mBlurView;
    private UserProfile mUser;
    private boolean mIsManager;
    private TextView mPermissionView;
    private long mCircleId;
    private Logger LOGGER = Logger.getLogger("UserInfoActivity");
    /**
     * Set only in onViewAndServiceReady and null until then; the privacy paths, the result handler
     * and the message device lookup all check it first.
     */
    private NemoCircle nemoCircle;

    /**
     * Starts false, so the permission row reads "closed" until a matching circle entry says
     * otherwise.
     */
    private Boolean mPrivacy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        mHeadView = (ImageView) findViewById(R.id.head_view);
        mNameView = (TextView) findViewById(R.id.name_view);
        mPhoneView = (TextView) findViewById(R.id.phone_view);
        mBlurView = (ImageView) findViewById(R.id.blur_background);
        mPermissionView = (TextView) findViewById(R.id.permission_view);
        ((ImageView)findViewById(R.id.back_view)).setImageResource(R.drawable.navigation_back_white_new);

        mNameView.setTextColor(getResources().getColor(R.color.white_100));
        mPhoneView.setTextColor(getResources().getColor(R.color.white_40));

        mUser = (UserProfile) getIntent().getSerializableExtra(M_USER);
        // Becomes -1 when the extra is absent, and is passed unchanged to getCircleDetail.
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID,-1);
        mIsManager = getIntent().getBooleanExtra(M_MANAGER, false);

        // nemoCircle is still null here, so this call returns at once; the real read happens in
        // onViewAndServiceReady.
        updatePrivacy();

        // Non-managers get the permission row and its divider hidden and no click listener, so
        // openPermissionManager can only be reached by managers.
        if (!mIsManager){
            findViewById(R.id.permission_layout).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }else {
            findViewById(R.id.permission_layout).setOnClickListener(this);
            updatePrivacyUI();
        }

        findViewById(R.id.message_lyt).setOnClickListener(this);
        findViewById(R.id.video_lyt).setOnClickListener(this);
        findViewById(R.id.audio_lyt).setOnClickListener(this);

        updateUI();
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Runs once the view and the AIDL service are ready. A RemoteException is printed and the
     * privacy refresh still runs; updatePrivacy then returns early because the circle is still
     * null.
     */
    @Override protected void onViewAndServiceReady(INemoCallService service) {
        try {
            nemoCircle = getAIDLService().getCircleDetail(mCircleId);
            if (nemoCircle != null) {
                LOGGER.severe("nemoCircle.getPrivacy=" + nemoCircle.getPrivacy());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        updatePrivacy();
        updatePrivacyUI();
    }

    private void updateUI(){
        mNameView.setText(mUser.getDisplayName());
        mPhoneView.setText(mUser.getCellPhone());

        // Loads the same picture twice: circle-cropped into the head view with a default-head
        // placeholder, and as a blurred copy behind it with a background fallback.
        GlideHelper.setCircleImageResource(mHeadView,mUser.getProfilePicture(),R.drawable.defalut_head,false, true, null);
        GlideHelper.setBlurImageResource(mBlurView,mUser.getProfilePicture(),R.drawable.bg_nemo_member,false, 50, 0, null);
    }

    /**
     * Copies this member's privacy flag from the circle's member list, matching on user id.
     * Entries with a null user are skipped. If no entry matches, mPrivacy keeps its previous value
     * (false at start). Non-managers and an unloaded circle never reach the loop.
     */
    private void updatePrivacy(){
        if (nemoCircle == null || !mIsManager){
            return;
        }

        // Falls back to the Intent extra if mUser is null, so the id comparison below has a
        // profile to read.
        if (mUser == null){
            mUser = (UserProfile) getIntent().getSerializableExtra(M_USER);
        }
        Iterable<UserNemoCircle> users = nemoCircle.getUsers();
        for (UserNemoCircle up : users){
            if (up.getUser() == null) {
                L.e("up.getUser() is null !, up:"+up);
                continue;
            }

            if (up.getUser().getId() == mUser.getId()){
                mPrivacy = up.getPrivacy();
                LOGGER.severe("contains#mPrivacy=" + mPrivacy);
                break;
            }
        }
    }

    private void updatePrivacyUI(){
        // Returns early when the permission view was not found.
        if (mPermissionView == null){
            return;
        }
        mPermissionView.setText(mPrivacy?R.string.allowd:R.string.closed);
    }

    /**
     * Passes the current flag as "has_private"; request code 10000 must match the check in
     * onActivityResult.
     */
    private void openPermissionManager(){
        Intent intent = new Intent(this, PermissionManagerActivity.class);
        intent.putExtra("has_private", mPrivacy);
        startActivityForResult(intent, 10000);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 10000 is handled; any other result, such as a cancelled
        // screen (RESULT_CANCELED, 0), leaves the flag and the text unchanged.
        if (requestCode == 10000 && resultCode == 200) {
            // Without a loaded circle there is no nemo id to update, so the returned choice is
            // dropped and the text is not refreshed.
            if (nemoCircle == null) {
                return;
            }
            // Falls back to false when the extra is missing.
            mPrivacy = data.getBooleanExtra("has_private", false);
            updatePrivacyUI();
            // Builds a single "PRIVACY" rule carrying the new flag. It is sent for the "user"
            // type, keyed by the circle's nemo id and this member's id. The same change is then
            // posted as a model on RxBus under "circle_update_private".
            CommunityRules rules[] = {
                new CommunityRules()
            };
            rules[0].setAuthName("PRIVACY");
            rules[0].setAuthValue(mPrivacy);

            requestOptPrivacy(nemoCircle.getNemo().getId(), "user", mUser.getId(), rules);
            NemoCircleMemberUpatePrivateModel model = new NemoCircleMemberUpatePrivateModel();
            model.setId(mUser.getId());
            model.setType(NemoCircleCollModel.Type.USER);
            model.setOpen(mPrivacy);
            RxBus.get().post("circle_update_private", model);
        }
    }

    private void requestOptPrivacy(long nemoId, String userType, long userid, CommunityRules[] rules) {
        try {
            // A RemoteException is caught with no action, so the text update and the RxBus post in
            // the caller go ahead whatever the outcome.
            getAIDLService().updateCommunityRules(nemoId, userType, userid, rules);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.permission_layout:
                openPermissionManager();
                break;
            case R.id.message_lyt:
                try {
                    // The device is looked up by circle id only when the circle is loaded. A
                    // device flagged isDuerShow gets a download dialog instead of messaging. If
                    // the lookup throws, the message screen is opened anyway.
                    UserDevice userDevice = nemoCircle == null ? null : StaticValueHolder.getValue().getUserDevice(nemoCircle.getId());
                    if(userDevice != null && userDevice.isDuerShow()){
                        DialogUtils.showDownloadDialog(this);
                        return;
                    }
                    openMessageActivity();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    openMessageActivity();
                }
                break;
            case R.id.audio_lyt:
                makeCallForMode(CallMode.CallMode_AudioOnly);
                break;
            case R.id.video_lyt:
                makeCallForMode(CallMode.CallMode_AudioVideo);
                break;
        }
    }

    private void openMessageActivity(){
        Intent intent = new Intent(UserInfoActivity.this, MessageActivity.class);
        intent.putExtra("to_ep_id", mUser.getId());
        // The endpoint type 1 and device type 0 are fixed values; device_id is added only when the
        // circle has loaded.
        intent.putExtra("to_ep_type", 1);
        intent.putExtra("to_name", mUser.getDisplayName());
        intent.putExtra("to_picture", mUser.getProfilePicture());
        intent.putExtra("device_type", 0);
        intent.putExtra("to_collmodel", (Serializable) new NemoCircleCollModel(NemoCircleCollModel.Type.USER, mUser, false));
        if (nemoCircle != null){
            intent.putExtra("device_id", nemoCircle.getId());
        }
        startActivity(intent);
    }

    private void makeCallForMode(CallMode callMode) {
        // Posts a usage stat and builds a call record with fixed type 2 and status 1. Its remote
        // URI is made from the member id as a SOFT device. The record is passed to
        // saveOrUpdateCallRecord before CallActivity is started.
        RxBus.get().post(new StatIncrease("makecall_from_member_detail"));
        CallRecord callRecord = new CallRecord();
        callRecord.setCallType(2);
        callRecord.setDisplayName(mUser.getDisplayName());
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setUserPictureUrl(mUser.getProfilePicture());
        callRecord.setDeviceId(mUser.getId());
        callRecord.setCallStatus(1);
        callRecord.setRemoteUrl(RemoteUri.generateUri(String.valueOf(mUser.getId()), DeviceType.SOFT));
        callRecord.setDailNumber(mUser.getCellPhone());
        saveOrUpdateCallRecord(callRecord);

        Intent i = new Intent(this, CallActivity.class);
        // Starts an outgoing peer call in the chosen mode to the member's SOFT endpoint, with the
        // cell phone as the dial number and "app_contact" as the source.
        CallIntent.putExtra(i, "com.eldeza.xiaodu.intent.action.call.out_call", mUser, null, PeerType.PeerType_Peer,
            callMode, new RemoteUri(String.valueOf(mUser.getId()), DeviceType.SOFT),
            mUser.getCellPhone(), "app_contact");
        startActivity(i);
    }

    private void saveOrUpdateCallRecord(CallRecord callRecord) {
    }
}
