/*
 * Shows one request notification about a contact and lets the user act on it. onCreate reads the
 * contact, notification, has-NEMO flag and request type from the Intent extras. From the contact's
 * state and the request type it chooses which buttons and lists to show, and wires each button to
 * a call on the AIDL service. onViewAndServiceReady then fills whichever device or circle list is
 * needed. onMessage receives the results of those calls as Message objects and closes the loading
 * dialog, shows alerts, and finishes or opens the main screen. mNemoCircleOptCount is set by the
 * circle confirm click and counted down by onMessage.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.utils.image.ImageLoader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.intent.CallIntent;
import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.model.ContactDetailNemoCircleModel;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.BooleanChangeListener;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.SettingSlipButton;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.PeerType;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.call.CallActivity;
import com.valvirex.vulture.adapter.ContactDetailDeviceAdapter;
import com.valvirex.vulture.adapter.NemoCircleAdapter;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import vulture.debugsettings.DebugPreferences;

/**
 * Handle NEMOREQUEST notifiction.
 */
public class NemoNotificationDetailActivity extends BaseActivity {
    
    /**
     * Set in onCreate from the ImageLoader singleton.
     */
    public ImageLoader imageLoader;
    /**
     * Per-instance logger, used once in onCreate to record that the screen was created.
     */
    private Logger LOGGER = Logger.getLogger("NemoNotificationDetailActivity");
    
    /**
     * Required extra: if it is absent, onCreate finishes at once. getState picks the layout
     * branch, and getId is the user id passed to the service calls.
     */
    private UserProfile mContact;
    
    /**
     * Gives the requester's NEMO name and number, the requestee device id, the request type for
     * the upload call and the id sent when agreeing to a friend request.
     */
    private Notification mNotification;
    
    /**
     * Defaults to true when the extra is missing, and is read only in the state 4 branch for
     * REQUEST_TYPE_NEMO_OPT.
     */
    private boolean mHasNemo;
    
    private TextView mUserNameText;
    private TextView mNemoNumberText;
    private TextView mNemoNameText;
    
    private DeviceAvatarView userHeader;
    private TextView mSureButton;//绑定NEMO
    private TextView mAddToFrendsButton;//添加为好友
    private TextView mAgreeFrendsButton;//同意请求添加为好友
    private TextView mRequestBindNemoButton;//申请绑定nemo
    private TextView mRequestBindNemoText;
    private TextView mNoNemoText;
    
    private View mNemoListLayout;
    private ListView mNemoList;
    
    private View mNemoCircleListLayout;
    private ListView mNemoCircleList;
    
    /**
     * Bound to nemoListData in onCreate. Its checked device ids are sent when agreeing to or
     * requesting friendship.
     */
    private ContactDetailDeviceAdapter nemoListAdapter;
    private List<ContactDetailDeviceModel> nemoListData = new ArrayList<ContactDetailDeviceModel>();
    
    /**
     * Stays null until onViewAndServiceReady gets a non-empty device list, so getMyNemoByDeviceID
     * finds nothing before that.
     */
    private List<UserDevice> myDevices;
    
    private NemoCircleAdapter nemoCircleListAdapter;
    /**
     * Number of circle operations still waiting for a result. The confirm click sets it to checked
     * plus unchecked circles, and onMessage counts it down.
     */
    private int mNemoCircleOptCount;
    
    /**
     * One model per circle, flagged as selected when the contact is already a user of that circle.
     */
    private List<ContactDetailNemoCircleModel> nemocircleListData = 
            new ArrayList<ContactDetailNemoCircleModel>();
    
    /**
     * Keys of the Intent extras that onCreate reads.
     */
    public static final String M_CONTACT = "m_contact";
    public static final String M_HASNEMO = "m_hasnemo";
    public static final String M_NOTIFICATION = "m_notification";
    public static final String M_REQUEST_TYPE = "m_requestType";//NEMOREQEST type, 1:call，2：NEMO

    /* NEMOREQUEST type for call, friend, or bind NEMO.*/
    public static final int REQUEST_TYPE_CALL = 1;

    /**
     * Compared with mRequestType in the state 4 branch to choose the circle confirm flow.
     */
    public static final int REQUEST_TYPE_NEMO_OPT = 2;

    public static final int REQUEST_ADD_FRIEND = 3;

    /**
     * In the state 0 branch, selects the bind request button over the add friend button.
     */
    public static final int REQUEST_BIND_NEMO = 4;



    /**
     * Defaults to -1 when the extra is missing, which matches none of the request type constants.
     */
    private int mRequestType;//NEMOREQUEST type, 1:call，2：NEMO
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before findViewById is called below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemoreq_detail);
        LOGGER.info("NemoNotificationDetailActivity call");
        
        // When the contact is missing, the activity finishes and returns before any view is bound
        // or RxBus registration happens.
        mContact = (UserProfile) getIntent().getSerializableExtra(M_CONTACT);

        if (mContact == null) {
            this.finish();
            return;
        }

        mNotification = (Notification) getIntent().getSerializableExtra(M_NOTIFICATION);
        // A missing flag counts as having a NEMO.
        mHasNemo = getIntent().getBooleanExtra(M_HASNEMO, true);
        mRequestType = getIntent().getIntExtra(M_REQUEST_TYPE, -1);
        setTitle(mContact.getDisplayName());
        imageLoader = ImageLoader.getInstance();
        
        mUserNameText = (TextView) findViewById(R.id.contact_detail_user_name_text);
        
        mNemoNameText = (TextView)findViewById(R.id.prompt_nemo_name_text);
        mNemoNumberText = (TextView)findViewById(R.id.prompt_nemo_number_text);
        
        mSureButton = (TextView)findViewById(R.id.contact_detail_sure_button);
        mAddToFrendsButton = (TextView)findViewById(R.id.contact_detail_add_button);
        mRequestBindNemoButton = (TextView)findViewById(R.id.contact_detail_request_bind_nemo_button);
        mRequestBindNemoText = (TextView)findViewById(R.id.requst_bind_nemo_prompt);
        mNoNemoText = (TextView)findViewById(R.id.no_nemo_prompt);
        
        mAgreeFrendsButton = (TextView)findViewById(R.id.contact_detail_agree_button);
        
        userHeader = (DeviceAvatarView)findViewById(R.id.user_header);
        
        mNemoListLayout = findViewById(R.id.nemo_list_layout);
        TextView mNemoListPrompt = (TextView) findViewById(R.id.nemo_list_prompt);
        // The device list prompt and the circle list prompt both use prompt_nemo_list filled with
        // the contact's display name.
        mNemoListPrompt.setText(getString(R.string.prompt_nemo_list, mContact.getDisplayName()));
        mNemoList = (ListView) findViewById(R.id.nemo_list);
        
        mNemoCircleListLayout = findViewById(R.id.nemocircle_list_layout);
        TextView mNemoCircleListPrompt = (TextView) findViewById(R.id.nemocircle_list_prompt);
        mNemoCircleListPrompt.setText(getString(R.string.prompt_nemo_list, mContact.getDisplayName()));
        mNemoCircleList = (ListView) findViewById(R.id.nemocircle_list);
        
        mNemoNameText.setText(mNotification.getRequesterNemoDisplayName());
        // The label, a full-width colon and the requester's NEMO number are joined into one
        // string.
        mNemoNumberText.setText(getText(R.string.prompt_nemo_number_old) + "：" + mNotification.getRequesterNemoNumber());
        mUserNameText.setText(getText(R.string.prompt_nemo_invitor) + "：" + mContact.getDisplayName());
        // Both adapters start on empty lists, which onViewAndServiceReady refills in place.
        nemoListAdapter = new ContactDetailDeviceAdapter(this, nemoListData);
        mNemoList.setAdapter(nemoListAdapter);
        nemoCircleListAdapter = new NemoCircleAdapter(this, nemocircleListData);
        mNemoCircleList.setAdapter(nemoCircleListAdapter);

        // Subscribes this activity to RxBus events; onDestroy unregisters it.
        RxBus.get().register(this);
        
        // State 4 hides the agree friends button. The request type then chooses between the circle
        // confirm flow and the agree NEMO button.
        if (mContact.getState() == 4) {
            mAgreeFrendsButton.setVisibility(View.INVISIBLE);
            if (mRequestType == REQUEST_TYPE_NEMO_OPT) {
                mSureButton.setVisibility(View.VISIBLE);
                // Without a NEMO the confirm button only opens the main screen, and no circle call
                // is made.
                if (!mHasNemo) {
                    mNoNemoText.setVisibility(View.VISIBLE);
                    mSureButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goMainActivity();
                        }
                    });
                } else {
                    // Showing this layout here is what makes onViewAndServiceReady load the
                    // circles, because it checks this visibility.
                    mNemoCircleListLayout.setVisibility(View.VISIBLE);
                    mSureButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          //添加至NemoCircle
                            long[] checkedNemoCircleIds = nemoCircleListAdapter.getCheckedNemoIds();
                            long[] uncheckedNemoCircleIds = nemoCircleListAdapter.getUncheckedNemoIds();
                            // For example, 2 checked and 1 unchecked circles give 3, so three
                            // results must count down in onMessage. With 0 the count stays 0 and
                            // no dialog or call follows.
                            mNemoCircleOptCount = checkedNemoCircleIds.length 
                                    + uncheckedNemoCircleIds.length;
                            if (mNemoCircleOptCount > 0) {
                                popupDialog(R.string.loading);
                            }
                            //选中产生邀请
                            if (checkedNemoCircleIds.length > 0) {
                                // Checked circles go through updateCommunity. A RemoteException on
                                // one circle closes the dialog and reports the failure, and the
                                // remaining circles are still sent.
                                for (long nemoCircleId : checkedNemoCircleIds) {
                                    try {
                                        getAIDLService().updateCommunity(nemoCircleId, 
                                                mContact.getId(), "user", null);
                                    } catch (RemoteException e) {
                                        hideDialog();
                                        AlertUtil.showAlert(R.string.add_members_failed);
                                    }
                                }
                            }
                            //未选中的取消订阅邀请
                            if (uncheckedNemoCircleIds.length > 0) {
                                // Unchecked circles go through inviteMember, with the same
                                // per-circle handling of RemoteException.
                                for (long nemoCircleId : uncheckedNemoCircleIds) {
                                    try {
                                        getAIDLService().inviteMember(nemoCircleId, mContact.getId(), 
                                                "user");
                                    } catch (RemoteException e) {
                                        hideDialog();
                                        AlertUtil.showAlert(R.string.add_members_failed);
                                    }
                                }
                            }
                        }
                    });
                }
                
            } else {
                // For any other request type in state 4, the agree NEMO button runs the upload
                // flow of onAgreeAddNemosButtonPressed.
                TextView mAgreeNemoButton = (TextView)findViewById(R.id.contact_detail_agree_nemo_button);
                mAgreeNemoButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAgreeAddNemosButtonPressed();
                    }
                });
            }
        } else if (mContact.getState() == 0) {
            // State 0 shows either the bind request flow or the add friend flow, depending on the
            // request type.
            if (mRequestType == REQUEST_BIND_NEMO) {
                mRequestBindNemoButton.setVisibility(View.VISIBLE);
                // The title set from the contact's name above is replaced by a fixed bind request
                // title.
                setTitle(R.string.prompt_send_requst_bind_nemo_title);
                mRequestBindNemoText.setText(getResources().getString(R.string.prompt_bind_nemo_msg,
                        mContact.getDisplayName()));
                mRequestBindNemoText.setVisibility(View.VISIBLE);
                mRequestBindNemoButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBindNemoDialog();
                    }
                });
            } else {
                // The device list layout becomes INVISIBLE rather than VISIBLE, so
                // onViewAndServiceReady loads no devices in this branch.
                mAddToFrendsButton.setVisibility(View.VISIBLE);
                mNemoListLayout.setVisibility(View.INVISIBLE);
                mAddToFrendsButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInputDialog();
                    }
                });
                
            }
        } else if (mContact.getState() == 1) {
            // State 1 offers only agreeing to the friend request. The click also posts a StatEvent
            // on RxBus.
            mAgreeFrendsButton.setVisibility(View.VISIBLE);
            mNemoListLayout.setVisibility(View.INVISIBLE);
            mAgreeFrendsButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgreeFriendButtonPressed();
                    RxBus.get().post(new StatEvent("11340"));
                }
            });
        } else if(mContact.getState() == 8){
            // Declared final because the switch and click listeners below use them.
            final TextView mAgreeAddNemosButton = (TextView) findViewById(R.id.contact_detail_agree_nemo_button);
            final TextView back = (TextView) findViewById(R.id.contact_detail_back);

            mAgreeAddNemosButton.setVisibility(View.VISIBLE);
            findViewById(R.id.layout_device_detail_of_nemo_number).setVisibility(View.VISIBLE);
            TextView nemoPrompt = (TextView) findViewById(R.id.nemo_prompt_of_nemo_number);
            // This prompt is filled with the notification title, not the contact name.
            nemoPrompt.setText(getString(R.string.prompt_nemo_list, mNotification.getTitle()));
            findViewById(R.id.layout_device_detail_of_nemo_number_prompt).setVisibility(View.VISIBLE);
            findViewById(R.id.view_device_detail_of_nemo_number).setVisibility(View.VISIBLE);

            TextView nemoCircleNameText = (TextView) findViewById(R.id.layout_new_invite_msg2);
            nemoCircleNameText.setText(getString(R.string.new_invite_msg2, mNotification.getRequesteeNemoCircleName()));

            SettingSlipButton addSomeOneToNemoCircle = (SettingSlipButton) findViewById(R.id.add_someone_home);
            // Starting checked matches the agree button being made visible above.
            addSomeOneToNemoCircle.setChecked(true);
            // The agree button is shown when the switch is checked, and the back button when it
            // is unchecked.
            addSomeOneToNemoCircle.setOnChangeListener(new BooleanChangeListener() {
                @Override
                public void onChanged(boolean check) {
                    if (check) {
                        mAgreeAddNemosButton.setVisibility(View.VISIBLE);
                        back.setVisibility(View.GONE);
                    } else {
                        back.setVisibility(View.VISIBLE);
                        mAgreeAddNemosButton.setVisibility(View.GONE);
                    }
                }
            });

            mAgreeAddNemosButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAgreeAddNemosButtonPressed();
                }
            });
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            
        }
        if (mNotification != null && mNotification.getPicture() != null) {
            // The avatar is set only when the notification and its picture are non-null. The URL
            // comes from getAvatar and the device type from the device model.
            userHeader.setAvatar(DeviceUtils.getAvatarUrl(mNotification.getAvatar()), UserDevice.getDeviceType(mNotification.getDeviceModel()));
        }
        
        
        // The back view closes the activity without any service call.
        findViewById(R.id.back_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreate.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg) {
        // A null obj means the request went through. A RestMessage carries an error code mapped to
        // a message, and an Exception is only logged.
        if (Msg.Business.BS_ADD_FREND_RESPONSE == msg.what) {
            hideDialog();
            if (msg.obj == null) {
                addFriendSent();
            } else if (msg.obj instanceof RestMessage) {
                // The same StatIncrease is posted for both the RestMessage and the Exception
                // failure.
                RxBus.get().post(new StatIncrease("10269"));
                RestMessage response = (RestMessage) msg.obj;
                if (response != null) {
                    int error = response.getErrorCode();
                    switch (error) {
                        case 3060:
                            AlertUtil.showMessage("Already be friends");
                            break;
                        case 3061:
                            AlertUtil.showMessage("Invalid user id");
                            break;
                        case 7003:
                            AlertUtil.showAlert(R.string.error_7003);
                            break;
                        default:
                            AlertUtil.showMessage("add friend fail");
                            break;
                    }
                }
            } else if (msg.obj instanceof Exception) {
                RxBus.get().post(new StatIncrease("10269"));
                L.e("failure with exception, unknown.", (Exception) msg.obj);
            }

        } else if (Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                AlertUtil.showAlert(R.string.prompt_friend_removed);
                finish();
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                AlertUtil.showAlert(R.string.prompt_friend_removed_failed);
            }
        }
        else if (Msg.Business.BS_AGREE_FRIEND_RESPONSE == msg.what) {
            hideDialog();
            // On success, NOTIFICATION_CHANGED is posted with RxNullArgs so RxBus subscribers can
            // refresh, and then the screen closes.
            if(msg.arg1 == HttpURLConnection.HTTP_OK){
          //send update msg
                RxBus.get().post("NOTIFICATION_CHANGED", RxNullArgs.Instance);
                finish();
            }else if(msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST){
                // On 400 the obj is cast to RestMessage, and its error code picks the message.
                RestMessage restMsg = (RestMessage)msg.obj;
                switch(restMsg.getErrorCode()){
                    case 2062:
                        AlertUtil.showMessage("No valid friend request.");
                        break;
                    case 3061:
                        AlertUtil.showMessage("Invalid user id.");
                        break;
                    case 7003:
                        AlertUtil.showAlert(R.string.error_7003);
                        break;
                    default:
                        AlertUtil.showAlert(R.string.error_op);
                        break;
                }
            }else{
                AlertUtil.showMessage("Agree error.");
            }
        }else if(Msg.Business.BS_REMOVE_FREND_RESPONSE == msg.what){
            // Only a 400 result shows an alert; other codes just close the dialog.
            hideDialog();
            if(msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST){
                AlertUtil.showAlert(R.string.prompt_friend_removed_failed);
            }
        }else if(Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT == msg.what){
            // Every BS_DELETE_CIRCLE_MEMBER_RESULT counts down, whatever its arg1. When the count
            // reaches zero the dialog closes, the done alert shows and the main screen opens.
            mNemoCircleOptCount--;
            if (mNemoCircleOptCount <= 0) {
                hideDialog();
                AlertUtil.showAlert(R.string.prompt_nemocircle_opt_done);
                goMainActivity();
            }
        }else if(Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT == msg.what){
            //添加至nemocircle
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                mNemoCircleOptCount--;
                if (mNemoCircleOptCount <= 0) {
                    hideDialog();
                    AlertUtil.showAlert(R.string.prompt_nemocircle_opt_done);
                    goMainActivity();
                }
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                hideDialog();
                RestMessage error = (RestMessage) msg.obj;
                switch (error.getErrorCode()) {
                    case 7003:
                        AlertUtil.showAlert(R.string.error_7003);
                        break;
                    default:
                        AlertUtil.showAlert(R.string.add_members_failed);
                        break;
                }
            } else {
                hideDialog();
                AlertUtil.showAlert(R.string.add_members_failed);
            }
        }
    }
    
    private void onAgreeAddNemosButtonPressed() {
        // The loading dialog opens first, so each failure path below must close it.
        try {
            popupDialog(R.string.loading);
            // Looks for the user's own device matching the requestee device id. This needs
            // myDevices, which onViewAndServiceReady loads for state 8.
            UserDevice myNemo = getMyNemoByDeviceID(mNotification.getRequesteeNemoDeviceId());
            if (myNemo == null) {
                hideDialog();
                AlertUtil.showAlert(R.string.error_op);
                return;
            }
            String nemoNumberNew = myNemo.getNemoNumber();
            // Sends the notification's request type, the user's own NEMO number and the
            // requester's id.
            getAIDLService().uploadCommunityFile(mNotification.getNemoRequestType(), nemoNumberNew, mNotification.getRequesterId(),null);
        } catch (RemoteException error) {
            L.e("NEMO_UI", "aidl error", error);
            hideDialog();
            AlertUtil.showAlert(R.string.error_op);
        }
    }
    
    private UserDevice getMyNemoByDeviceID(long deviceId) {
        // Returns null when the list is null or empty, or when no device has the id. The first
        // device with a matching id wins.
        if (myDevices == null || myDevices.size() == 0) {
            return null;
        }
        for(UserDevice elem: myDevices){
            if(elem.getId() == deviceId){
                return elem;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The Menu.FIRST item asks to remove the contact, and the super call still runs for every
        // item.
        case Menu.FIRST:
            removeFriend(mContact.getDisplayName(), mContact.getId());
            break;
        default:
            break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Asks for confirmation, then sends the contact's id through requestCallback. The friendID
     * parameter is not read; mContact.getId() is used instead.
     */
    private void removeFriend(final String friendName, final long friendID) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setMessage(getString(R.string.prompt_sure_delete, friendName))
        .setLeftText(getString(R.string.action_cancel))
        .setRightText(getString(R.string.action_delete))
        .setCallback(new AlertDialogCallback() {
            @Override
            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean which) {
                // which is false for the action taken here, the side labelled action_delete by
                // setRightText.
                if (!which) {
                    try {
                        popupDialog(R.string.loading);
                        getAIDLService().requestCallback(mContact.getId());
                    } catch (RemoteException e) {
                        hideDialog();
                        AlertUtil.showAlert(R.string.prompt_friend_removed_failed);
                    }
                }
            }
        }).show();
        
    } 
    
    /**
     * Agrees to the friend request with the contact id as a string, the checked device ids and the
     * notification id without its first two characters.
     */
    private void onAgreeFriendButtonPressed() {
        try {
            popupDialog(R.string.loading);
            //加为好友
            getAIDLService().setMemberList(String.valueOf(mContact.getId()), nemoListAdapter.getCheckedDeviceIds(), mNotification.getId().substring(2, mNotification.getId().length()));
            
        } catch (RemoteException error) {
            L.e("NEMO_UI", "aidl error", error);
            hideDialog();
            AlertUtil.showAlert(R.string.error_op);
        }
    }


    /**
     * Opens a text input for a verification message. Confirming sends it as the alias in an add
     * friend request together with the checked device ids.
     */
    private void showInputDialog() {
        
        CustomInputDialog dialog = new CustomInputDialog(this);
        dialog.setTitle(getString(R.string.prompt_apply_for_verification_title))
        .setContent(getString(R.string.prompt_apply_for_verification_content))
        .setInputType(InputType.TYPE_CLASS_TEXT).setListener(
                new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog dialog,
                            boolean which, String inputContent) {
                        // which true is the cancel side, so nothing is sent.
                        if (which) {
                            //don't confirm
                        } else {
                            requestAddFriend(mContact.getId(), inputContent, nemoListAdapter.getCheckedDeviceIds(), null);
                        }
                    }
                    
                }).setDefaultButtonTexts().show();
    }
    
    /**
     * Same flow as showInputDialog with bind NEMO titles: confirming sends the same
     * requestAddFriend call.
     */
    private void showBindNemoDialog() {
        CustomInputDialog dialog = new CustomInputDialog(this);
        dialog.setTitle(getString(R.string.prompt_apply_for_bind_nemo_title))
                .setContent(getString(R.string.prompt_apply_for_bindnemo_content))
                .setInputType(InputType.TYPE_CLASS_TEXT).setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog dialog,
                            boolean which, String inputContent) {
                        if (which) {
                            // don't confirm
                        } else {
                            // 申请绑定
                            requestAddFriend(mContact.getId(), inputContent,
                                    nemoListAdapter.getCheckedDeviceIds(), null);
                        }
                    }

                }).setDefaultButtonTexts().show();
    }

    /**
     * The dialog opens only after updatePrivacy returns, so a RemoteException has no dialog to
     * close and shows a message instead.
     */
    private void requestAddFriend(long userID, String alias, long[] deviceId, NemoPrivacy deviceNickNameList)  {
        try {
            getAIDLService().updatePrivacy(userID, alias, deviceId, deviceNickNameList);
            popupDialog(R.string.loading);
        } catch (RemoteException error) {
            AlertUtil.showMessage("add friend fail");
        }
    }
    
    
    /**
     * Called when the add friend response has a null obj: it confirms the request was sent and
     * opens the main screen.
     */
    private void addFriendSent() {
        AlertUtil.showAlert(R.string.prompt_add_friend_request_sent);
        goMainActivity();
    }
    
    private void onCallButtonPressed() {
        DebugPreferences preferences = new DebugPreferences(this);
        // Audio-video is the default mode, and the debug preference switches it to tel mode.
        CallMode callMode = CallMode.CallMode_AudioVideo;
        if (preferences.isTelEnabled()) {
            callMode = CallMode.CallMode_Tel;
        }
        Intent intent = new Intent(this, CallActivity.class);
        // The remote URI is built from the contact's id with device type SOFT, and the contact's
        // cell phone number is passed along.
        CallIntent.putExtra(intent, "com.eldeza.xiaodu.intent.action.call.out_call", mContact,
                null, PeerType.PeerType_Peer, callMode, new RemoteUri(
                        String.valueOf(mContact.getId()), DeviceType.SOFT),
                mContact.getCellPhone(), "app_contact");
        startActivity(intent);
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        if (mNemoListLayout.getVisibility() == View.VISIBLE
                || mContact.getState() == 8) {
            List<UserDevice> devices = null;
            try {
                devices = service.getDeviceList();
                // An empty or null list hides the layout and leaves myDevices as it was.
                if(devices == null || devices.size() == 0){
                    mNemoListLayout.setVisibility(View.GONE);
                }else{
                    myDevices = devices;
                    nemoListData.clear();
                    for (UserDevice elem : devices) {
                        // Each device starts with the true flag in its model.
                        ContactDetailDeviceModel item = new ContactDetailDeviceModel(elem, true);
                        nemoListData.add(item);
                    }
                    nemoListAdapter.setDevices(nemoListData);
                }
            } catch (RemoteException error) {
                
            }
        }
        
        // Only the state 4, REQUEST_TYPE_NEMO_OPT, has-NEMO branch of onCreate makes this layout
        // visible.
        if (mNemoCircleListLayout.getVisibility() == View.VISIBLE) {
            List<NemoCircle> circles = null;
            try {
                circles = service.getCircles();
                if (circles == null || circles.size() == 0) {
                    mNemoCircleListLayout.setVisibility(View.GONE);
                } else {
                    nemocircleListData.clear();
                    boolean selected = false;
                    for (NemoCircle elem : circles) {
                        for (UserNemoCircle e : elem.getUsers()) {
                            if (e.getUser().getId() == mContact.getId()) {
                                selected = true;
                                break;
                            }
                        }
                        ContactDetailNemoCircleModel item = new ContactDetailNemoCircleModel(elem,
                                selected);
                        nemocircleListData.add(item);
                        // Resetting the flag after each circle stops one circle's membership
                        // carrying over. For example, a contact in circle A but not B gives A
                        // selected and B unselected.
                        selected = false;
                    }
                    nemoCircleListAdapter.setCircles(nemocircleListData);
                }
            } catch (RemoteException error) {

            }
        }
    }
    
}
