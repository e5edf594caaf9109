/*
 * Shows a phone number from a search (with a name when one is passed) and lets the user either add
 * it to a device's member list or invite the person. onCreate reads the phone, optional name,
 * device and flags from the intent, and the FROM extra decides whether the add button or the call
 * and invite controls are shown. Adding goes through the bound service's sendMessageTo and
 * completes in onMessage when BS_APP_ADD_ADDRESS_LIST arrives. Inviting opens a bottom popup for a
 * WeChat share or an SMS, and each choice records a pending invitation. The next onStart then asks
 * for confirmation before pushing the privacy rule built from mPrivacy to the service.
 */
package com.valvirex.vulture.activity.business.personaldeatail;

import android.aidl.INemoCallService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.thirdparty.ShareHelper;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.valvirex.vulture.view.alphaview.AlphaLinearLayout;
import com.valvirex.vulture.view.alphaview.AlphaTextView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *　搜索不到结果页
 */
public class SearchNotFoundActivity extends BaseActivity {


    /**
     * Intent extra keys read in onCreate: the phone, an optional display name, the parcelable
     * UserDevice, and two booleans that pick the prompt text and decide whether the permission row
     * is shown.
     */
    public static final String M_PHONE = "m_phone";
    public static final String M_NAME = "m_name";
    public static final String M_REQUEST_NEMO = "m_device";
    public static final String M_IN_DIFFENT_WORLD = "m_in_diffent_world";
    public static final String M_ENABLE_PERMISSION = "m_permission";

    /**
     * FROM carries the entry mode, and only IS_ADDED is compared, so any other value, including
     * IS_NOT_ADDED or none, gets the add-button layout.
     */
    public static final String FROM = "from";
    public static final String IS_ADDED = "is_added";
    public static final String IS_NOT_ADDED = "is_not_added";
    /**
     * Pending invitation state, set by saveInviteFriend when a share starts and used by the
     * confirm dialog shown from onStart; inviteContact is reset after either dialog button.
     */
    private long[] inviteCheckNemo;
    private String inviteContact;
    private UserDevice device;
    /**
     * True from the moment a WeChat or SMS share is launched until the confirm dialog is answered;
     * while it is true, every onStart shows that dialog again.
     */
    private boolean hadSendInvitation = false;
    private NemoPrivacy mRules;
    private String phone;
    private String name;
    private String from;
    private boolean isPhoneContact;
    /**
     * Privacy choice returned by PermissionManagerActivity; it is sent back to that screen as
     * has_private and copied into the PRIVACY rule when an invitation is saved.
     */
    private Boolean mPrivacy = false;
    /**
     * Holds the id of the device from M_REQUEST_NEMO, or nothing when no device was passed;
     * getNemosId turns it into the array stored with an invitation.
     */
    private List<Long> mPrivacyNemoId = new ArrayList<>();
    private TextView mNamePromptText;
    private TextView mPhonePromptText;
    private AlphaTextView addButton;
    private AlphaLinearLayout call_Button;
    private TextView invitationRegisterText;
    private boolean mInDiffentWorld;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_not_found);
        phone = getIntent().getStringExtra(M_PHONE);
        name = getIntent().getStringExtra(M_NAME);
        from = getIntent().getStringExtra(FROM);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A name in the intent marks the entry as a phone contact, which decides the name line
        // below; the add button checks name directly instead, so a name typed later in the dialog
        // doesn't change this flag.
        isPhoneContact = name != null;
        device = getIntent().getParcelableExtra(M_REQUEST_NEMO);
        mInDiffentWorld = getIntent().getBooleanExtra(M_IN_DIFFENT_WORLD, false);
        if (device != null) {
            mPrivacyNemoId.add(device.getId());
        }

        mNamePromptText = (TextView) findViewById(R.id.name_view);
        mPhonePromptText = (TextView) findViewById(R.id.phone_view);
        addButton = (AlphaTextView) findViewById(R.id.add_button);
        call_Button = (AlphaLinearLayout) findViewById(R.id.call_lyt);
        invitationRegisterText = (TextView) findViewById(R.id.nemo_invitation_register);

        if (IS_ADDED.equals(from)) {
            addButton.setVisibility(View.GONE);
            call_Button.setVisibility(View.VISIBLE);
            invitationRegisterText.setVisibility(View.VISIBLE);
            invitationRegisterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invitationPopwindow();
                }
            });

            call_Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dials directly with ACTION_CALL and posts a stat event, while a missing or
                    // empty phone does nothing.
                    if (phone != null && !phone.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                        RxBus.get().post(new StatIncrease("12211"));
                    }
                }
            });
        } else {
            addButton.setVisibility(View.VISIBLE);
            call_Button.setVisibility(View.GONE);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a name the user must first type one in the input dialog, which then
                    // calls addFriend itself.
                    if (name == null) {
                        showAddNemoInputDialog();
                    } else {
                        addFriend();
                    }

                }
            });
        }
        TextView headText = (TextView) findViewById(R.id.head_text);
        DeviceAvatarView nemoCapture = (DeviceAvatarView) findViewById(R.id.nemo_capture);
        // The avatar is either the first character of the name, for example "A" from "Anna", or,
        // with no name, the device avatar view.
        if (name == null) {
            headText.setVisibility(View.GONE);
            nemoCapture.setVisibility(View.VISIBLE);
            nemoCapture.loadAvatar("");
        } else {
            headText.setVisibility(View.VISIBLE);
            nemoCapture.setVisibility(View.GONE);
            headText.setText(name.substring(0, 1));
        }
        mPermissionView = (TextView) findViewById(R.id.permission_view);
        if (isPhoneContact) {
            mNamePromptText.setText(name);
        } else {
            // Unknown contacts get one of two prompts, chosen by M_IN_DIFFENT_WORLD.
            mNamePromptText.setText(mInDiffentWorld ? R.string.search_user_not_open_family_account : R.string.search_not_found_name_unknown);
        }
        mPhonePromptText.setText(phone);
        findViewById(R.id.permission_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchNotFoundActivity.this, PermissionManagerActivity.class);
                intent.putExtra("has_private", mPrivacy);
                // Request code 10000 is matched in onActivityResult, which reads the chosen
                // privacy only when the result code is 200.
                startActivityForResult(intent, 10000);
            }
        });

        // The permission row and its divider are hidden unless the caller sets
        // M_ENABLE_PERMISSION.
        if (!getIntent().getBooleanExtra(M_ENABLE_PERMISSION, false)) {
            findViewById(R.id.permission_layout).setVisibility(View.GONE);
            findViewById(R.id.permission_line).setVisibility(View.GONE);
        }
    }


    @Override
    public void onMessage(Message msg) {

        // For BS_INVITE_FREND_RESPONSE with arg1 400, only error code 3100 shows an alert; other
        // codes are silent.
        if (Msg.Business.BS_INVITE_FREND_RESPONSE == msg.what) {
            if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                switch (((RestMessage) msg.obj).getErrorCode()){
                    case 3100:
                        AlertUtil.showAlert(R.string.invite_frend_error_3100);
                        break;
                }
            }

        } else if (Msg.Business.BS_APP_ADD_ADDRESS_LIST == msg.what) {
            // Closes the loading dialog opened by addFriend, whatever the outcome.
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                // On success the caller receives result code 10501 with the added phone under
                // add_new_member_phone, and this screen closes.
                Intent intent = new Intent();
                intent.putExtra("add_new_member_phone", phone);
                setResult(10501, intent);
                finish();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage errorBody = (RestMessage) msg.obj;
                // Two server error codes get their own failure dialog; other 400 codes and other
                // statuses only close the loading dialog.
                if (errorBody.getErrorCode() == 7005) {
                    new CustomAlertDialog(this)
                            .setTitleText(getString(R.string.add_failed))
                            .setMessage(getString(R.string.nemo_new_menber_add_fail))
                            .show();
                } else if (errorBody.getErrorCode() == 7002) {
                    new CustomAlertDialog(this)
                            .setTitleText(getString(R.string.add_failed))
                            .setMessage(getString(R.string.nemo_new_mcircle_enber_add_fail))
                            .show();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A share from the invitation popup leaves this activity, and returning to it lands here,
        // so the confirmation is asked once the user is back from the share app.
        if (hadSendInvitation) {
            showInvitationAlert();
        }
    }

    private void inviteFriend() {
        // Nothing is sent unless an invitation was recorded; the rule built by saveInviteFriend
        // goes to the service together with the contact and device ids, and a remote failure is
        // only logged.
        if (hadSendInvitation && inviteContact != null) {
            try {
                if (getAIDLService() != null) {
                    getAIDLService().updateMemberPrivacy(inviteContact, inviteCheckNemo, mRules);
                }
            } catch (RemoteException e) {
                L.d("inviteFriend exception" + e);
            }
        }
    }


    /**
     * 保存邀请信息和privacy设置
     */
    private void saveInviteFriend(String inviteContact, long[] inviteCheckNemo) {
        this.inviteContact = inviteContact;
        this.inviteCheckNemo = inviteCheckNemo;
        hadSendInvitation = true;
        // Builds a single PRIVACY rule from the current mPrivacy, keyed by the passed device's id,
        // so changing the permission after this call doesn't change the saved invitation.
        CommunityRules rule = new CommunityRules();
        rule.setAuthName("PRIVACY");
        rule.setAuthValue(mPrivacy);
        List<CommunityRules> rules = new ArrayList<>();
        rules.add(rule);
        mRules = new NemoPrivacy();
        mRules.put(device.getId(), rules);
    }


    /**
     * 添加好友
     */
    private void addFriend() {
        // The loading dialog stays up until message BS_APP_ADD_ADDRESS_LIST reaches onMessage.
        popupDialog(R.string.loading);
        try {
            // Sends the name, phone and device id, and the reply arrives later as a message; only
            // a RemoteException here closes the dialog and shows a failure at once.
            getAIDLService().sendMessageTo(name, phone, device.getId());
            RxBus.get().post(new StatIncrease("12212"));
        } catch (RemoteException e) {
            e.printStackTrace();
            hideDialog();
            AlertUtil.showAlert(R.string.add_failed);
        }
    }

    /**
     * 输入名称dialog
     */
    private void showAddNemoInputDialog() {
        new CustomInputDialog(this)
                .setTitle(getString(R.string.add_display_name))
                .setHint(getString(R.string.unbind_input_facename))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMaxLength(20)
                .setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog dialog, boolean isLeftBtn, String text) {
                        // The left button cancels and the right one validates: empty text, or text
                        // containing a digit or a listed symbol, only shows an alert, and anything
                        // else is stored as the name before the add request is sent.
                        if (!isLeftBtn) {
                            if (TextUtils.isEmpty(text)) {
                                AlertUtil.showAlert(R.string.no_display_name);
                            } else if (isSpecialChar(text)) {
                                AlertUtil.showAlert(R.string.unbind_input_facename);
                            } else {
                                name = text;
                                addFriend();
                            }
                        }
                    }
                })
                .setDefaultButtonTexts()
                .show();
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService nemoCallService) {
        // The last login's display name fills userName, which the invitation texts insert; it
        // stays null if the call fails or returns nothing.
        if (nemoCallService == null) {
            return;
        }
        LoginResponse loginResponse = null;
        try {
            loginResponse = getAIDLService().getLastLogin();
        } catch (RemoteException e) {
            // ignore
        }
        if (loginResponse != null) {
            userName = loginResponse.getUserProfile().getDisplayName();
        }
    }

    /**
     * 邀请dialog
     */
    private void showInvitationAlert() {
        new CustomAlertDialog(this)
                .setTitleText(getString(R.string.prompt_invite_friend_title))
                .setMessage(getString(R.string.prompt_invite_friend, phone))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setCallback(new AlertDialogCallback() {
                    @Override
                    public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeftBtn) {
                        // Both buttons clear the pending invitation so the next onStart doesn't
                        // ask again, and only confirm sends the privacy update and goes to the
                        // main activity.
                        if (isLeftBtn) {
                            hadSendInvitation = false;
                            inviteContact = "";
                        } else {
                            inviteFriend();
                            hadSendInvitation = false;
                            inviteContact = "";
                            goMainActivity();
                        }
                    }
                }).show();
    }

    /**
     * Copies the list into a primitive array, which has one element when a device was passed and
     * length 0 otherwise.
     */
    public long[] getNemosId() {
        long temp[] = new long[mPrivacyNemoId.size()];
        for (int i = 0; i < mPrivacyNemoId.size(); i++) {
            temp[i] = mPrivacyNemoId.get(i);
        }
        return temp;
    }

    private String userName;
    private TextView mPermissionView;

    private void invitationPopwindow() {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindow = mLayoutInflater.inflate(
                R.layout.popwindow_invitation_layout, null);
        // The popup spans the full display width at its content's height and is placed at the
        // bottom of the window, using the phone text view for its window.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        final PopupWindow mPopupWindow = new PopupWindow(popupWindow, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style); // 设置加载动画

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());


        // Dims the activity to half opacity while the popup is open, and the dismiss listener sets
        // it back to 1.
        BackgroundAlpha(SearchNotFoundActivity.this, 0.5f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // These later calls override the earlier ones, so the popup ends up focusable and
        // touchable with outside-touchable set to false.
        mPopupWindow.setOutsideTouchable(false);
        //在dismiss中恢复透明度
        mPopupWindow.setOnDismissListener(new popupwindowdismisslistener());
        mPopupWindow.showAtLocation(mPhonePromptText, Gravity.BOTTOM, 0, 0);  //设置layout在PopupWindow中显示的位置


        final LinearLayout mWeiXinInvite = (LinearLayout) popupWindow.findViewById(R.id.weixin_invite);
        final LinearLayout mSMSInvite = (LinearLayout) popupWindow.findViewById(R.id.SMS_invite);
        AlphaTextView context_menu_cancel = (AlphaTextView)popupWindow.findViewById(R.id.context_menu_cancel);

        mWeiXinInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatIncrease("family_member_join_invite_wechat"));
                String body;
                // Both share buttons build the same body: one of two templates picked by
                // mInDiffentWorld, filled with userName and followed by the app download link.
                if (mInDiffentWorld) {
                    body = getResources().getString(R.string.family_invit_body_not_regist, userName) + ServerUris.appDownloadUri().toString();
                } else {
                    body = getResources().getString(R.string.family_invit_body_not_open_family, userName) + ServerUris.appDownloadUri().toString();
                }
                // The invitation is recorded before the share starts, so onStart finds it when the
                // user comes back.
                if (phone != null) {
                    saveInviteFriend(phone, getNemosId());
                    ShareHelper.shareToWeixinWithResource(SearchNotFoundActivity.this, R.drawable.ic_launcher_app_list, false, ServerUris.appDownloadUri().toString(), getString(R.string.app_name), body);
                }
            }
        });
        mSMSInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String body;
                if (mInDiffentWorld) {
                    body = getResources().getString(R.string.family_invit_body_not_regist, userName) + ServerUris.appDownloadUri().toString();
                } else {
                    body = getResources().getString(R.string.family_invit_body_not_open_family, userName) + ServerUris.appDownloadUri().toString();
                }
                RxBus.get().post(new StatIncrease("family_member_join_invite_sms"));
                // The SMS is composed only when there is a phone number, while the stat event
                // above is posted either way.
                if (phone != null && body != null) {
                    saveInviteFriend(phone, getNemosId());
                    ShareHelper.sendSms(SearchNotFoundActivity.this, phone, body);
                }
            }
        });

        context_menu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Restores full window opacity whenever the popup closes, whether through the cancel item or
     * any other dismissal.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            BackgroundAlpha(SearchNotFoundActivity.this, 1f);
        }
    }


    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    public void BackgroundAlpha(Activity context, float bgAlpha) {
        // Changes the given activity's window attributes: alpha sets the opacity of the whole
        // window, and FLAG_DIM_BEHIND is added on each call and never cleared here.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private boolean isSpecialChar(String str) {
        // Matches a space, an underscore, listed ASCII or full-width punctuation, a newline, a
        // carriage return, a tab or any digit; find succeeds on the first match anywhere, so "Ann"
        // passes but "Ann2" and "Ann!" are rejected.
        String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t|[0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from request 10000 is accepted, and the returned flag both sets
        // mPrivacy and switches the label between allowed and closed.
        if (requestCode == 10000 && resultCode == 200) {
            mPrivacy = data.getBooleanExtra("has_private", false);
            if (mPrivacy) {
                mPermissionView.setText(R.string.allowd);
            } else {
                mPermissionView.setText(R.string.closed);
            }
        }
    }
}
