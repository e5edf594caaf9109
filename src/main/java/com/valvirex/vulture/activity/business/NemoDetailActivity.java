/*
 * Shows the details of one device circle passed in the launching intent and lets the user ask to
 * join it. onCreate reads the SimpleNemoInfo extra and fills in the name, number, manager, avatar
 * and blurred background. It hides the add button when the circle is already joined. Tapping add
 * opens an input dialog; confirming sends createCommunity through the AIDL service and shows a
 * loading dialog. The reply arrives later in onMessage as BS_ADD_NEMO_BY_NUMBER: a String payload
 * matching the number means success, a RestMessage carries an error code, and anything else is
 * treated as a generic or network error.
 */
package com.valvirex.vulture.activity.business;

import android.aidl.INemoCallService;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.dialog.CustomInputDialog;
import com.valvirex.android.dialog.CustomInputDialogListener;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DownloadPromptUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.utils.glide.GlideHelper;
import com.valvirex.vulture.view.DeviceAvatarView;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.util.logging.Logger;

public class NemoDetailActivity extends BaseActivity {

    public enum CodeType {
        NEMO_ID_ONLY,
        NEMO_ID_AND_ACTIVE_CODE

    }

    /**
     * Keys for the launching intent's extras; onCreate reads M_NEMO, M_REQUESTER_ID,
     * M_REQUEST_TYPE and M_FROM_GUIDE.
     */
    public static final String M_NEMO = "m_nemo";
    public static final String M_FROM_GUIDE = "m_from_guide";
    public static final String M_CIRCLE_ID = "m_circle_id";
    public static final String M_REQUESTER_ID = "m_requester_id";
    public static final String M_REQUEST_TYPE = "m_request_type";
    public static final String M_CODE_TYPE = "m_code_type";

    public static final String M_NEMO_DEVICE = "m_nemo_device";
    public static final String M_USERDEVICE = "m_user_devcie";

    private ImageView nemoAvatarBgImageView;
    private DeviceAvatarView nemoAvatarView;
    private TextView mNemoName;
    private TextView mNemoNumber;
    private TextView mNemoAdminDisplayName;
    private TextView mAddNemoButton;
    private SimpleNemoInfo mNemo;
    private long mRequesterId;
    private String mRequestType;

    /**
     * Chooses where addNemoSent goes after a successful request: back to the caller, or on to the
     * main activity.
     */
    private boolean mIsFromGuide;

    /**
     * Runs only from onMessage once the server echoes this nemo's number. From the guide it
     * returns result code 2 to the caller and closes; otherwise it navigates to the main activity.
     */
    private void addNemoSent(){
        AlertUtil.showAlert(R.string.prompt_add_nemo_request_sent);
        Logger.getLogger("janedoe").info("addNemoSent");
        if (mIsFromGuide){
            setResult(2);
            finish();
        }else{
            goMainActivity();
        }
    }
    /**
     * The service call is asynchronous, so the loading dialog shown here is closed later by
     * hideDialog in onMessage. If the call throws, no dialog is shown and only an error alert
     * appears.
     */
    private void requestAddNemo(long requesterId, String requestTitle, String requestDest, String requestType){
       try {
           getAIDLService().createCommunity(requesterId, requestTitle, requestDest, requestType, null);
           popupDialog(R.string.loading);
       } catch (RemoteException e) {
           e.printStackTrace();
           AlertUtil.showAlert(R.string.error_op);
       }
    }

    /**
     * Builds a local text notification whose id is "a_" plus a number from 0 to 99999; for example
     * Math.random() of 0.123456 gives r 12345 and id "a_12345". The id is returned even when the
     * service update fails.
     */
    private String showChatBot(final String message){
        String id = "";
        try {
            Notification notification = new Notification();
            int r = (int)(100000*Math.random());
            id = "a_"+r;
            notification.setId(id);
            notification.setTitle(message);
            notification.setDeviceId(-1L);
            notification.setReadStatus(0);
            notification.setType("TEXT_MESSAGE");
            getAIDLService().updateNotification(notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }

    private void showInputDialog(){
        new CustomInputDialog(this)
                .setTitle(getString(R.string.prompt_apply_for_verification_title))
                .setContent(getString(R.string.prompt_apply_nemo_for_verification_content))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setListener(new CustomInputDialogListener() {
                    @Override
                    public void customAlertDialogOnClick(CustomInputDialog dialog, boolean buttonIndex, String result) {
                        // Only a false button index sends the request. The typed text becomes the
                        // request title and the nemo number the destination.
                        if (!buttonIndex) {
                            requestAddNemo(mRequesterId, result, mNemo.getNemoNumber(), mRequestType);
                        }
                    }
                }).setDefaultButtonTexts()
                .show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_detail);
        // Finishing and returning on a missing extra lets every later method use mNemo without a
        // null check.
        mNemo = getIntent().getParcelableExtra(M_NEMO);
        if (mNemo == null){
            finish();
            return;
        }
        // The requester id defaults to 0 when absent, and the request type is null when absent;
        // both are passed unchanged to createCommunity.
        mRequesterId = getIntent().getLongExtra(M_REQUESTER_ID,0);
        mRequestType = getIntent().getStringExtra(M_REQUEST_TYPE);
        mIsFromGuide =  getIntent().getBooleanExtra(M_FROM_GUIDE, false);

        mNemoName = (TextView) findViewById(R.id.nemo_circle_name);
        mNemoNumber = (TextView) findViewById(R.id.nemo_circle_number);
        mNemoAdminDisplayName = (TextView) findViewById(R.id.nemo_circle_manager);

        mAddNemoButton = (TextView)findViewById(R.id.optButton);
        mNemoName.setText(mNemo.getCircleName());
        // A full-width colon separates each label from its value.
        mNemoNumber.setText(getText(R.string.prompt_nemo_number_old) + "\uff1a"+ mNemo.getNemoNumber());
        mNemoAdminDisplayName.setText(getText(R.string.prompt_nemo_manager) + "\uff1a" + mNemo.getAdmin());
        nemoAvatarView = (DeviceAvatarView) findViewById(R.id.nemo_avatar);
        nemoAvatarBgImageView = (ImageView)findViewById(R.id.bg_Operation_background_black);
        nemoAvatarView.setAvatar(mNemo.getNemoAvatar(), UserDevice.getDeviceType(mNemo.getDeviceModel()));

        // With an avatar URL the background is a blur of that image with radius argument 50.
        // Without one, only device type 2 gets a default image blurred at 20; other types keep the
        // layout's background.
        if (!TextUtils.isEmpty(mNemo.getNemoAvatar())) {
            GlideHelper.setBlurImageResource(nemoAvatarBgImageView, mNemo.getNemoAvatar(),
                    R.drawable.bg_nemo_member, false, 50, 0 , null);
        } else {

            if(UserDevice.getDeviceType(mNemo.getDeviceModel()) == 2){
                GlideHelper.setBlurImageResource(nemoAvatarBgImageView,R.drawable.def_puffer_image, 20);
            }

        }


        // Hiding the button for an already-joined circle stops a duplicate join request.
        if (mNemo.isExistInMyNemoCircle()){
            mAddNemoButton.setVisibility(View.GONE);
        } else {
            mAddNemoButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAddNemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();

            }
        });
    }

    @Override
    protected void onViewAndServiceReady(INemoCallService iNemoCallService) {
        super.onViewAndServiceReady(iNemoCallService);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what){
            case Msg.Business.BS_ADD_NEMO_BY_NUMBER:
                // The loading dialog is closed first, whatever the outcome.
                hideDialog();
                // Success is recognised only when the payload string equals this nemo's number. A
                // string for a different number falls through to the final else and is shown as an
                // error.
                if (msg.obj instanceof String && msg.obj.equals(mNemo.getNemoNumber())){
                    addNemoSent();
                } else if(msg.obj instanceof RestMessage){

                    RestMessage restMessage = (RestMessage)msg.obj;

                    if(restMessage != null){

                        switch (restMessage.getErrorCode()){

                            case 8003:
                                AlertUtil.showMessage("Already be friends");
                                break;

                            case 8004:
                                AlertUtil.showMessage("Invalid request type");
                                break;

                            case 4108:
                                DownloadPromptUtils.showDownloadPrompt(this, getFragmentManager(), getString(R.string.scan_error_4108));
                                break;

                            // Any error code not listed above shows the same generic alert.
                            default:
                                AlertUtil.showAlert(R.string.error_4108);
                                break;
                        }
                    }
                } else {
                    // The no-network toast appears only when the holder and its network state both
                    // exist and the state is inactive; otherwise the generic error alert is shown.
                    // A RemoteException from the state query is only logged, so no alert appears.
                    try {
                        if (StaticValueHolder.getValue() != null
                                && StaticValueHolder.getValue().getNetworkState() != null
                                && !StaticValueHolder.getValue().getNetworkState().isActive()){
                            AlertUtil.showNoNetworkToast();
                        }
                        else {
                            AlertUtil.showAlert(R.string.error_op);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

}
