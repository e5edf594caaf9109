/*
 * Adds a device by the number the user types, then binds an account to it if the server asks for
 * that. A search validates the number, shows a loading dialog and asks UpgradeDuerControler about
 * it. The share request then goes through the AIDL service, and onMessage turns the reply into
 * navigation, dialogs or a binding step. Binding runs either through BindDuerAccountActivity or
 * through BdussManager, whose callbacks and the returned activity results call addNemo again with
 * the stored recoverDevId. BdussManager is created, started and given this activity as callback in
 * onCreate, and destroyed in onDestroy. In guide mode the screen is styled differently and reports
 * results to its caller instead of going to the main screen.
 */
package com.valvirex.vulture.activity.business.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.DownloadPromptUtils;
import com.valvirex.android.utils.ServiceDialogHelper;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.RestoreNemoActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.BindDuerAccountActivity;
import com.valvirex.vulture.activity.business.NemoDetailActivity;
import com.valvirex.vulture.business.bduss.BdussManager;
import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.config.ServerUris;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Adds a device by the number the user types. The number is first checked through
 * UpgradeDuerControler, then sent to the AIDL service. Replies arrive in onMessage as what
 * BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE. BdussManager callbacks and activity results retry addNemo
 * after account binding.
 */
public class AddNemoActivity extends BaseActivity implements BdussManager.BdussHandler {
    private static final Logger LOGGER = Logger.getLogger("AddNemoActivity");
    /**
     * nemoNumber EditText
     */
    private EditText textNemoNumber;
    private TextView mTvTitle;

    /**
     * nemoNumber string
     */
    private String nemoNumber;

    /**
     * Search Button
     */
    private TextView searchBtn;
    /**
     * Read from the intent, 0 when missing, and only forwarded to NemoDetailActivity.
     */
    private long mRequesterId;
    /**
     * canAddNemo compares it with the DEVICEID and USERID request types, and it is also forwarded
     * to NemoDetailActivity.
     */
    private String mRequestType;
    /**
     * Id of the circle whose members canAddNemo checks when the request type is DEVICEID; 0 when
     * the extra is missing.
     */
    private long mCircleId;
    /**
     * Only the value nemoid, in any letter case, changes the input hint; null leaves the layout's
     * hint.
     */
    private String mCodeType;
    /**
     * Guide mode also changes how success ends: onMessage sets result 1 and finishes, and
     * goNemoDetail waits on request 1001.
     */
    private boolean mIsFromGuide;//是否是从init-guide绑定nemo过来的
    /**
     * Device id of the latest addNemo call or bind step; onSuccess, onOldProcess and result 10000
     * retry with it, and the bind calls pass it to BdussManager.
     */
    private long recoverDevId;
    /**
     * Set only from the result of request 100000 and passed on to BindDuerAccountActivity.
     */
    private String recoverDevSN;

    private View mSearchInputIcon;
    private TextView mSearchInputText;
    private Animation operatingAnim;

    private RelativeLayout mWhiteTitleLyt;
    private RelativeLayout mTransparentTitleLyt;

    private View line;
    private ImageView ivBg;

    /**
     * Starts as the intent's m_nemo_device extra and is replaced by the device returned for
     * request 100000 before binding with it.
     */
    private UserDevice mUserDevice;

    BdussManager bdussManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before content is set, so it precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nemo_new);

        // Missing long extras fall back to 0 and missing strings to null.
        mRequesterId = getIntent().getLongExtra("m_requester_id", 0L);
        mRequestType = getIntent().getStringExtra("m_request_type");
        mCircleId = getIntent().getLongExtra("m_circle_id", 0L);
        mCodeType = getIntent().getStringExtra("m_code_type");
        mUserDevice = getIntent().getParcelableExtra("m_nemo_device");
        mIsFromGuide = getIntent().getBooleanExtra("m_from_guide", false);
        textNemoNumber = findViewById(R.id.text_search_nemo_number);
        searchBtn = findViewById(R.id.search_phone_button);
        mWhiteTitleLyt = findViewById(R.id.white_title_layout);
        mTransparentTitleLyt = findViewById(R.id.transparent_title_layout);
        mTvTitle = findViewById(R.id.tv_title);
        mSearchInputText = findViewById(R.id.search_input_text);
        mSearchInputIcon = findViewById(R.id.search_input_icon);
        line = findViewById(R.id.line);
        ivBg = findViewById(R.id.iv_bg);

        // The two branches share the input text colour and the link colour, and differ in the hint
        // and line colours, background image, info icon and which title bar is visible.
        if (mIsFromGuide) {
            mWhiteTitleLyt.setVisibility(View.GONE);
            mTransparentTitleLyt.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            textNemoNumber.setTextColor(ContextCompat.getColor(this, R.color.white_100));
            textNemoNumber.setHintTextColor(ContextCompat.getColor(this, R.color.white_20));
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.white_20));
            mSearchInputText.setTextColor(ContextCompat.getColor(this, R.color.text_normal_orange_50disable_selector));
            ivBg.setImageResource(R.drawable.bg_add_nemo_no_title);
            mSearchInputIcon.setBackgroundResource(R.drawable.ic_i_white);
        } else {
            mWhiteTitleLyt.setVisibility(View.VISIBLE);
            mTransparentTitleLyt.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            textNemoNumber.setTextColor(ContextCompat.getColor(this, R.color.white_100));
            textNemoNumber.setHintTextColor(ContextCompat.getColor(this, R.color.white_60));
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.line_gray));
            mSearchInputText.setTextColor(ContextCompat.getColor(this, R.color.text_normal_orange_50disable_selector));
            ivBg.setImageResource(R.drawable.bg_add_nemo);
            mSearchInputIcon.setBackgroundResource(R.drawable.ic_i);
        }

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptAddNemo();
                // The statistic is posted even when attemptAddNemo rejects an empty number.
                RxBus.get().post(new StatIncrease("sidebar_add_nemo_search_by_number"));
            }
        });

        if (mCodeType != null && mCodeType.equalsIgnoreCase("nemoid")) {
            textNemoNumber.setHint(R.string.please_input_nemo_number);
        }

        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        mSearchInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page for finding the number in a browser or web view through
                // IntentUtil.
                String url = ServerUris.nemoNumberHelpUri().toString();
                IntentUtil.openWebPage(AddNemoActivity.this, url, null);
                RxBus.get().post(new StatIncrease("sidebar_add_nemo_click_how_view_nemonumber"));
            }
        });

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBackButton();
            }
        });

        findViewById(R.id.transparent_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBackButton();
            }
        });

        findViewById(R.id.parent_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the background closes the keyboard.
                hideSoftKeyboard();
            }
        });

        textNemoNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Any non-empty text enables the button, including spaces only; for example three
                // spaces enable it, attemptAddNemo trims them to an empty string, and the "please
                // input" alert appears.
                searchBtn.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 先初始化
        bdussManager = new BdussManager(this);
        // 然后开始
        bdussManager.init();
        // 然后设置异步处理回调
        bdussManager.setCallback(this);
    }

    @Override
    public void onSuccess() {
        // Retries the share request with the id kept by the last addNemo or bind step and without
        // sending a message.
        addNemo(this.recoverDevId, false);
    }

    @Override
    public void onFailure(int errorCode) {
        // -301 shows nothing, 3010 shows its own fixed text, and any other code shows the generic
        // unknown-error alert.
        if (-301 == errorCode) {
            // no alert for -301
        } else if (3010 == errorCode) {
            popupAlert("对方不在线，请检查设备的网络设置");
        } else {
            popupAlert(R.string.query_nemo_by_number_error_unknown);
        }
    }

    @Override
    public void onOldProcess() {
        // The old-process path retries the same way as onSuccess.
        addNemo(this.recoverDevId,false);
    }

    /**
     * bdussManager.isoldProcess picks the binding route: the old one opens BindDuerAccountActivity
     * for a result with the current profile id, the stored device id and serial, and the typed
     * number; the other lets BdussManager bind the number directly.
     */
    private void DuerOauthOper(Activity activity) {
        if (bdussManager.isoldProcess()) {
            try {
                // 绑定baidu帐号
                BindDuerAccountActivity.startActivityForResult(activity,
                        getAIDLService().getCurrentProfile().getId(), this.recoverDevId,
                        this.recoverDevSN, nemoNumber, null);
            } catch (Exception e) {
                // A failure, for example from the AIDL call, is only logged; the loading dialog
                // was already closed in onMessage, so the user gets no further prompt.
                LOGGER.warning("DuerOauthOper:" + e);
            }
        } else {
            bdussManager.setNemoId(this.recoverDevId);
            bdussManager.bindDuerAccountByNemoNumber(nemoNumber, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request and result code pair is tested with its own if, so the checks do not depend
        // on one another.
        Logger
                .getLogger("debug addNemoActivity")
                .info(
                        "onActivityResult requestCode : " + requestCode
                                + ", resultCode : " + resultCode + ", data : "
                                + (data != null ? data.toString() : null));
        //从init-guide绑定nemo返回，resultCode为2时把结果交给调用方并关闭
        if (requestCode == 1001 && resultCode == 2) {
            // Hands result code 2 from NemoDetailActivity on to whoever started this screen, then
            // closes.
            setResult(resultCode);
            finish();
        }
        if (requestCode == 10000 && resultCode == 10001) {
            // Retries the share request with the stored device id.
            addNemo(recoverDevId, false);
        }
        if (requestCode == 100000 && resultCode == 100001 && data != null) {
            // A missing id becomes 0. The returned device then replaces mUserDevice and is used
            // for the bind call instead of null.
            this.recoverDevId = data.getLongExtra("key_nemo_device_id", 0);
            this.recoverDevSN = data.getStringExtra("key_nemo_device_sn");
            mUserDevice = data.getParcelableExtra("key_nemo_device");
            bdussManager.setNemoId(this.recoverDevId);
            bdussManager.bindDuerAccountByNemoNumber(nemoNumber, mUserDevice);
        }
    }


    @Override
    protected void onClickBackButton() {
        // The keyboard is hidden first, while the window still holds the focused view the keyboard
        // needs.
        hideSoftKeyboard();
        super.onClickBackButton();
    }

    /**
     * Validates the trimmed number, then asks UpgradeDuerControler about it. The loading dialog is
     * dismissed in onMessage when a BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE reply arrives, or when the
     * upgrade screen opens.
     */
    private void attemptAddNemo() {

        // The trimmed number is kept in a field, because createShare, the bind calls and
        // canAddNemo all compare against it later; editing the text after a search does not change
        // an ongoing request.
        nemoNumber = textNemoNumber.getText().toString().trim();

        // Only the empty check is made; any non-empty trimmed text is sent as typed.
        boolean cancel = false;
        int errorMessageId = 0;
        View focusView = null;

        if (TextUtils.isEmpty(nemoNumber)) {
            errorMessageId = R.string.please_input_nemo_number;
            focusView = textNemoNumber;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            popupAlert(errorMessageId);
        } else {
            // The dialog is shown before the query starts, whichever callback runs.
            popupDialog(R.string.loading);

            // "yes" or a failed query adds the nemo, anything else leads to the upgrade download
            UpgradeDuerControler.getIns().isPufferByBindCode(nemoNumber, new IUpgradeDuerCallBack() {
                @Override
                public void requestSucc(Object isPuffer) {
                    // Comparing from the literal keeps a null reply in the upgrade branch without
                    // a NullPointerException.
                    if ("yes".equals(isPuffer)) {
                        checkVirtualNemo();
                    } else {
                        // No service reply follows in this branch, so the dialog has to be closed
                        // here.
                        hideDialog();
                        UpgradeDuerControler.getIns().goUpgradeAccountDownloadActivity(AddNemoActivity.this, false);
                    }
                }

                @Override
                public void requestFailed() {
                    // A failed check does not block adding; it goes on exactly like a yes.
                    checkVirtualNemo();
                }
            });
        }
    }

    private void checkVirtualNemo() {
        // The first request from a search uses device id 0 with sendMessage true, while the
        // retries from bind callbacks and results pass false.
        addNemo(0L, true);
    }

    private void popupAlert(int messageId) {
        popupAlert(getString(messageId));
    }

    /**
     * Shows a single re-enter button and no callback, so closing it returns the user to the input.
     */
    private void popupAlert(String msg) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setMessage(msg)
                .setLeftText(getString(R.string.button_text_reenter))
                .show();
    }


    private void goNemoDetail(SimpleNemoInfo simpleNemoInfo) {
        Intent intent = new Intent(this, NemoDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) simpleNemoInfo);
        intent.putExtra("m_requester_id", mRequesterId);
        intent.putExtra("m_request_type", mRequestType);
        // In guide mode the detail screen is started for result 1001 so onActivityResult can pass
        // result 2 back; otherwise it is started plainly.
        if (mIsFromGuide) {
            intent.putExtra("m_from_guide", true);
            startActivityForResult(intent, 1001);
        }else{
            startActivity(intent);
        }
    }

    /**
     * recoverDevId is overwritten here, so later bind callbacks retry with this same id. A
     * RemoteException hides the loading dialog and shows the generic error.
     */
    private void addNemo(long deviceId, boolean sendMessage) {
        // For example, after checkVirtualNemo this is 0, and a later onSuccess resends with 0 and
        // sendMessage false.
        recoverDevId = deviceId;
        // showProgress(true) only hides the keyboard.
        showProgress(true);
        // This phone's id from DeviceUtils goes along as the custom message of the request.
        String customMessage = DeviceUtils.getDeviceId(this);
        try {
            getAIDLService().createShare(nemoNumber, deviceId, customMessage, sendMessage);
        } catch (RemoteException e) {
            e.printStackTrace();
            hideDialog();
            popupAlert(R.string.query_nemo_by_number_error_unknown);
        }
    }

    /**
     * Decides whether the found device can still be added. False means the number is already in a
     * local circle and either the request type is USERID, or it is DEVICEID and the number is a
     * member of circle mCircleId or that circle is the local match. True covers no local match, no
     * details for mCircleId, other request types, and a RemoteException, which is printed before
     * falling through.
     */
    private boolean canAddNemo(SimpleNemoInfo simpleNemoInfo) {
        NemoCircle nemoCircle = isExistInLocalNemoCircle();
        if (nemoCircle != null) {
            if (mRequestType.equals(Notification.NemoRequestType.DEVICEID.getType())) {
                try {
                    NemoCircle curNemoCircle = getAIDLService().getCircleDetail(mCircleId);
                    if (curNemoCircle == null) {
                        return true;
                    }
                    Iterable<DeviceNemoCircle> dncs = curNemoCircle.getNemos();
                    boolean exist = false;
                    for(DeviceNemoCircle dnc :  dncs ) {
                        // Matches members by their device number against the typed number.
                        if ((dnc.getDevice().getNemoNumber()).equals(nemoNumber)) {
                            exist = true;
                            break;
                        }
                    }
                    if (exist) {
                        return false;
                    }

                    // Example: the number is found locally in circle 5 and mCircleId is 5 but its
                    // member list lacks the number; the ids match, so the result is false.
                    if (nemoCircle.getNemo().getNemoNumber().equals(nemoNumber)
                            && curNemoCircle.getId() == nemoCircle.getId()
                            ) {
                        return false;
                    } else {
                        return true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (mRequestType.equals(Notification.NemoRequestType.USERID.getType())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first local circle whose device number equals the typed number, or null when
     * none matches or when fetching the list throws a RemoteException.
     */
    private NemoCircle isExistInLocalNemoCircle() {
        NemoCircle nemoCircle = null;
        try {
            List<NemoCircle> nemoCircles = getAIDLService().getCircleList();
            for (NemoCircle circle : nemoCircles) {
                if (circle.getNemo().getNemoNumber().equals(nemoNumber)) {
                    nemoCircle = circle;
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nemoCircle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress(false);
    }

    private void showProgress(boolean inProgress) {
        if (inProgress) {
            hideSoftKeyboard();
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view has focus, because the focused view supplies the window
        // token.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Handles only what BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE. arg1 carries the status. At 200 the
     * type of obj picks the branch: Integer means bound, SimpleNemoInfo means a device to show,
     * anything else is a list of devices to restore.
     */
    @Override
    public void onMessage(Message msg) {
        // Every message is logged, including ones this screen ignores.
        Logger.getLogger("debug addNemoActivity").info("msg : " + msg.toString());
        if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {
            // The dialog from attemptAddNemo is closed for any status of this reply.
            hideDialog();

            // Statistic 12486 is posted for every reply, error statuses included, except one
            // carrying a SimpleNemoInfo.
            if (!(msg.obj instanceof SimpleNemoInfo)) {
                RxBus.get().post(new StatIncrease("12486"));
            }

            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                if (msg.obj instanceof Integer) {
                    if (mIsFromGuide) {
                        setResult(1);
                        finish();
                    }else {
                        AlertUtil.showAlert(R.string.bind_nemo_succeed);
                        goMainActivity();
                    }
                    RxBus.get().post(new StatIncrease("12488"));
                } else if (msg.obj instanceof SimpleNemoInfo) {
                    SimpleNemoInfo simpleNemoInfo = (SimpleNemoInfo) msg.obj;
                    // The flag is the negation of canAddNemo, so true marks a device that cannot
                    // be added again.
                    simpleNemoInfo.setExistInMyNemoCircle(!canAddNemo(simpleNemoInfo));
                    goNemoDetail(simpleNemoInfo);
                } else {
                    //弹出提示，恢复Nemo或者删除Nemo
                    final ArrayList<UserDevice> devList = (ArrayList<UserDevice>) msg.obj;
                    if (devList != null && devList.size() > 0) {
                        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                        alertDialog.setMessage(getString(R.string.prompt_device_virtualnemo_exist))
                                .setLeftText(getString(R.string.btn_restore_no))
                                .setRightText(getString(R.string.btn_restore_yes))
                                .setCallback(new AlertDialogCallback() {
                                    @Override
                                    public void customAlertDialogOnClick(CustomAlertDialog alertDialog, boolean isConfirm) {
                                        // The confirming answer resets the device id to 0 and
                                        // binds the number as a new device; the other answer opens
                                        // RestoreNemoActivity with the listed devices.
                                        if (isConfirm) {
                                            RxBus.get().post(new StatIncrease("11846"));
                                            AddNemoActivity.this.recoverDevId = 0;
                                            bdussManager.setNemoId(AddNemoActivity.this.recoverDevId);
                                            bdussManager.bindDuerAccountByNemoNumber(nemoNumber, null);
                                        } else {
                                            RxBus.get().post(new StatIncrease("11844"));
                                            RestoreNemoActivity.start(AddNemoActivity.this, devList);
                                        }
                                    }
                                }).show();
                    } else {
                        // With no devices listed, binding starts at once with device id 0 and no
                        // dialog.
                        this.recoverDevId = 0;
                        bdussManager.setNemoId(this.recoverDevId);
                        bdussManager.bindDuerAccountByNemoNumber(nemoNumber, null);
                    }
                }
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                // At status 400 the payload is a RestMessage, and its error code picks the
                // response.
                RestMessage message = (RestMessage) msg.obj;
                switch (message.getErrorCode()) {
                    case 4105: {
                        ServiceDialogHelper.showAddFailedDialog(this);
                        break;
                    }
                    case 4108:
                        DownloadPromptUtils.showDownloadPrompt(AddNemoActivity.this, this.getFragmentManager(), getString(R.string.scan_error_4108));
                        break;
                    case 4109:
                        // This code starts the account binding, which later calls addNemo again
                        // through a callback or a returned result.
                        DuerOauthOper(this);
                        break;
                    case 2037:
                        popupAlert(R.string.bind_nemo_error_2037);
                        break;
                    case 2038:
                        popupAlert(R.string.bind_nemo_error_2038);
                        break;
                    case 8001:
                        popupAlert(R.string.query_nemo_by_number_error_8001);
                        break;
                    case 8002: {
                        popupAlert(R.string.query_nemo_by_number_error_8002);
                        break;
                    }
                    default:
                        try {
                            // The generic alert appears when StaticValueHolder has no value or no
                            // network state, or when the state is active; for example a present
                            // but inactive state shows nothing. A RemoteException here is only
                            // printed.
                            if (null == StaticValueHolder.getValue() || null == StaticValueHolder.getValue().getNetworkState() || StaticValueHolder.getValue().getNetworkState().isActive())
                                popupAlert(R.string.query_nemo_by_number_error_unknown);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Every error code except the one that starts binding is reported, with the user,
                // developer and more-info messages joined by spaces.
                if(message.getErrorCode() != 4109){
                    RxBus.get().post(new StatEvent("12487", new String[]{message.getUserMessage() + " " + message.getDeveloperMessage() + " " + message.getMoreInfo()}));
                }
            } else if (msg.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                // At status 403 only code 4105 has its own dialog; every other code gets the
                // network-gated generic alert.
                RestMessage restMessage = (RestMessage) msg.obj;
                switch (restMessage.getErrorCode()) {
                    case 4105: {
                        ServiceDialogHelper.showAddFailedDialog(this);
                        break;
                    }
                    default:
                        try {
                            if (null == StaticValueHolder.getValue() || null == StaticValueHolder.getValue().getNetworkState() || StaticValueHolder.getValue().getNetworkState().isActive())
                                popupAlert(R.string.query_nemo_by_number_error_unknown);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            else {
                try {
                    // Any other status gets the same network-gated generic alert as the defaults
                    // above.
                    if (null == StaticValueHolder.getValue() || null == StaticValueHolder.getValue().getNetworkState() || StaticValueHolder.getValue().getNetworkState().isActive())
                        popupAlert(R.string.query_nemo_by_number_error_unknown);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        if (bdussManager != null) {
            // The manager is released before super.onDestroy; the null check covers a destroy
            // without a completed onCreate.
            bdussManager.destroy();
        }
        super.onDestroy();
    }

}
