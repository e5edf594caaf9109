/*
 * Runs a QR scanner screen and acts on what it decodes: opens plain download links in the browser,
 * and decrypts other payloads into a device serial, a contact phone, a nemo number or an owner.
 * Each payload starts a different request to the bound AIDL service. The answers arrive later in
 * onMessage, which shows errors, opens detail screens or binds the device. The scanned serial,
 * device type and recoverDevId are kept in fields so that later callbacks can repeat bindNemo with
 * the same values: onMessage, the BdussHandler callbacks and onActivityResult. Messages are
 * dropped while the screen is paused.
 */
package com.valvirex.vulture.activity.business.actions;

import android.app.Activity;
import android.content.Intent;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.utils.AesCipher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvirex.android.dialog.AlertDialogCallback;
import com.valvirex.android.dialog.CustomAlertDialog;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.android.utils.ServiceDialogHelper;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.RestoreNemoActivity;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.business.BindDuerAccountActivity;
import com.valvirex.vulture.activity.business.ContactDetailActivity;
import com.valvirex.vulture.activity.business.NemoDetailActivity;
import com.valvirex.vulture.business.bduss.BdussManager;
import com.valvirex.vulture.business.upgradeDuer.IUpgradeDuerCallBack;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.hwangjr.rxbus.RxBus;
import com.fenletro.app.zxing.view.MipcaCaptureView;
import com.fenletro.app.zxing.view.ResultListener;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

/**
 * Implements BdussManager.BdussHandler so that the account step started in DuerOauthOper reports
 * back through onSuccess, onOldProcess and onFailure.
 */
public class ScanQrCodeActivity extends BaseActivity implements BdussManager.BdussHandler {

    private static final Logger LOGGER = Logger.getLogger("ScanQrCodeActivity");

    /**
     * Matched with contains anywhere in the raw scan, together with an http or https check, so it
     * works as a substring marker rather than a full address.
     */
    public static final String XIAODU_APP_DOWNLOAD_URL = "dwz";

    /**
     * Each key below is found with contains and its value is taken with substring after the key.
     * Apart from the sn/deviceType pair, which is split on '&', a value runs to the end of the
     * string.
     */
    public static final String SN_KEY = "sn=";
    public static final String KEY_DEVICE_TYPE = "deviceType=";

    public static final String NEMO_ONWER = "owner=";
    public static final String CONTACT_KEY = "cellphone=";
    public static final String NEMO_NUMBER = "nemoNumber=";
    public static final String OBJ = "obj=";

    private MipcaCaptureView scanView = null;
    private Button nemoNotHandyTextView = null;
    /**
     * Starts at -1 and is set to 3 for a contact scan or 4 for a nemo number or owner scan.
     * goContactDetail passes it on to the next screen.
     */
    private int RequestType;
    private boolean mIsFromGuide;
    private RelativeLayout mWhiteTitleLyt;
    private RelativeLayout mTransparentTitleLyt;
    /**
     * Set in onPause and cleared in onResume; while it is true, onMessage returns at once, so
     * replies that arrive in the background are lost.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);
    private BdussManager bdussManager;

    /**
     * Built once in onCreate and used only by parseDecryptString to decrypt the Base64 payload
     * after "obj=".
     */
    private byte[] encryptKey;

    /**
     * Device id used when binding: 0 for a fresh bind, or the id returned by the restore flow in
     * onActivityResult. bindNemo overwrites it, so retries from the callbacks reuse the last
     * value.
     */
    private long recoverDevId;


    /**
     * Serial and type from the last device scan. They outlive the scan so that later callbacks can
     * bind the same device. An empty serial makes bindNemo do nothing.
     */
    private String devSN = "";
    private String deviceType = "";
    private UserDevice mUserDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or Android rejects the window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        mIsFromGuide = getIntent().getBooleanExtra("m_from_guide", false);
        RequestType = -1;
        encryptKey = AesCipher.paddedKey();
        scanView = (MipcaCaptureView) findViewById(R.id.scan_view);
        scanView.setResultListener(new ResultListener() {

            @Override
            public void onResult(Intent result) {
                // The statistic is posted for every result, including a null Intent, before the
                // result is checked.
                RxBus.get().post(new StatIncrease("sidebar_add_nemo_qrcode"));
                if (result != null) {
                    String resultString = result.getStringExtra("result_string");
                    onScanResult(resultString);
                }
            }
        });

        nemoNotHandyTextView = (Button) findViewById(R.id.scan_view_button);
        nemoNotHandyTextView.setVisibility(View.VISIBLE);
        nemoNotHandyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.get().post(new StatIncrease("sidebar_add_nemo_click_input_number"));
                Intent intent = new Intent(ScanQrCodeActivity.this,
                        AddNemoActivity.class);
                // getCurrentUserId gives 0 when the profile cannot be read, so the manual-entry
                // screen may get 0 as its requester.
                intent.putExtra("m_requester_id", getCurrentUserId());
                intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
                startActivity(intent);
                // Going to manual entry tears down the account manager here. onDestroy later
                // checks it for null and destroys it again.
                if (bdussManager != null) {
                    bdussManager.destroy();
                }
            }
        });
        mWhiteTitleLyt = (RelativeLayout) findViewById(R.id.white_title_layout);
        mTransparentTitleLyt = (RelativeLayout) findViewById(R.id.transparent_title_layout);

        // Guide mode shows the transparent title bar and hides the white one. Normal mode does the
        // reverse. Both bars have back buttons that just finish.
        if (mIsFromGuide) {
            mWhiteTitleLyt.setVisibility(View.GONE);
            mTransparentTitleLyt.setVisibility(View.VISIBLE);
        } else {
            mWhiteTitleLyt.setVisibility(View.VISIBLE);
            mTransparentTitleLyt.setVisibility(View.GONE);
        }

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.transparent_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created last, with this activity as its callback. onResume calls init on it and
        // onDestroy releases it and sets it to null.
        bdussManager = new BdussManager(this);
        bdussManager.setCallback(this);
    }

    /**
     * Falls back to 0 when the holder is null or when reading the profile throws.
     */
    private long getCurrentUserId() {
        long result = 0;
        try {
            if (StaticValueHolder.getValue() != null) {
                result = StaticValueHolder.getValue().getCurrentProfile().getId();
            }
        } catch (Exception e) {
            // falls back to 0 when the user cannot be read
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Scans are tried in a fixed order: a web download link, then an encrypted payload checked for
     * sn=, cellphone=, nemoNumber= and owner=, in that order. A payload holding several keys takes
     * the first branch that matches. Each handled branch returns early; anything else reaches the
     * scan-error alert at the end.
     */
    private void onScanResult(String decryptData) {
        L.i("ScanQR onScanResult:value: " + decryptData);
        // Both tests are needed: the marker text alone is not enough unless isWebUrl also sees an
        // http(s) scheme with a host.
        if (!TextUtils.isEmpty(decryptData) && (decryptData.contains(XIAODU_APP_DOWNLOAD_URL) || decryptData.contains("QRCodeDownloadApp"))
                && isWebUrl(decryptData)) {
            IntentUtil.openWebPage(this, decryptData, null);
            finish();
        } else {
            // Any other scan has to carry an encrypted payload after "obj=". A null result here
            // skips straight to the error alert.
            decryptData = parseDecryptString(decryptData);
            if (decryptData != null) {
                if (decryptData.contains(SN_KEY)) {
                    if (decryptData.contains(KEY_DEVICE_TYPE)) {
                        // For example, "sn=A1&deviceType=7" splits into "sn=A1" and
                        // "deviceType=7", which gives devSN "A1" and deviceType "7".
                        String[] devDetails = decryptData.split("&");
                        for (int i = 0; i < devDetails.length; i++) {
                            String snAndType = devDetails[i];
                            if (snAndType.contains(SN_KEY)) {
                                devSN = snAndType.substring(snAndType.indexOf(SN_KEY) + SN_KEY.length());
                            }
                            if (snAndType.contains(KEY_DEVICE_TYPE)) {
                                deviceType = snAndType.substring(snAndType.indexOf(KEY_DEVICE_TYPE) + KEY_DEVICE_TYPE.length());
                            }
                        }
                    } else {
                        // With no deviceType key, the serial is everything after "sn=", and
                        // deviceType keeps whatever it already held (initially empty).
                        devSN = decryptData.substring(decryptData.indexOf(SN_KEY) + SN_KEY.length());
                    }
                    L.i("sn:" + devSN + ", deviceType:" + deviceType);
                    // The result of this check arrives through the callback. Both failure and "yes"
                    // go on to the virtual device query, whose answer comes back as message
                    // BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE. Any other answer hands off to the
                    // upgrade/download screen.
                    UpgradeDuerControler.getIns().isPufferByDeviceSn(devSN, new IUpgradeDuerCallBack() {
                        @Override
                        public void requestFailed() {
                            checkVirtualNemo();

                        }

                        @Override
                        public void requestSucc(Object ret) {
                            if ("yes".equals(ret)) {
                                checkVirtualNemo();
                            } else {
                                UpgradeDuerControler.getIns().goUpgradeAccountDownloadActivity(ScanQrCodeActivity.this, false);
                            }
                        }
                    });
                    // Posted right after the asynchronous check starts, without waiting for its
                    // outcome.
                    RxBus.get().post(new StatIncrease("12485"));
                    return;
                }
                if (decryptData.contains(CONTACT_KEY)) {
                    RequestType = 3;
                    // The phone value is the rest of the decrypted string after "cellphone=".
                    String userPhone = decryptData.substring(decryptData.indexOf(CONTACT_KEY) + CONTACT_KEY.length());
                    if (getAIDLService() != null) {
                        popupDialog(R.string.loading);
                        try {
                            getAIDLService().deleteUploadFile2(userPhone);
                            // On success the loading dialog stays up and the method returns. If
                            // the service is missing or the call throws, control falls through to
                            // the scan-error alert.
                            return;
                        } catch (RemoteException e) {
                            L.e("aidl error", e);
                        }
                    }

                } else if (decryptData.contains(NEMO_NUMBER)) {
                    RequestType = 4;
                    // The number is everything after "nemoNumber=". It and this handset's serial
                    // are captured as finals for the callback.
                    final String nemoNuber = decryptData.substring(decryptData.indexOf(NEMO_NUMBER) + NEMO_NUMBER.length());
                    final String mobileSn = DeviceUtils.getDeviceSn(this);

                    popupDialog(R.string.loading);
                    // The loading dialog is already showing. The "yes" and failure paths query by
                    // number and the dialog is hidden when BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE
                    // arrives. The other path hides it here because no
                    // BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE will arrive.
                    UpgradeDuerControler.getIns().isPufferByBindCode(nemoNuber, new IUpgradeDuerCallBack() {
                        @Override
                        public void requestFailed() {
                            try {
                                getAIDLService().createShare(nemoNuber, -1L, mobileSn, false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void requestSucc(Object ret) {
                            if ("yes".equals(ret)) {
                                try {
                                    getAIDLService().createShare(nemoNuber, -1L, mobileSn, false);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                UpgradeDuerControler.getIns().goUpgradeAccountDownloadActivity(ScanQrCodeActivity.this, false);
                                hideDialog();
                            }
                        }
                    });
                    return;
                } else if (decryptData.contains(NEMO_ONWER)) {
                    RequestType = 4;
                    String userPhone = decryptData.substring(decryptData.indexOf(NEMO_ONWER) + NEMO_ONWER.length());
                    if (getAIDLService() != null) {
                        popupDialog(R.string.loading);
                        try {
                            getAIDLService().deleteUploadFile2(userPhone);
                            return;
                        } catch (RemoteException e) {
                            L.e("aidl error", e);
                        }
                    }
                }
            }
            // Reached when decryption fails, when no key matches, or when the contact or owner
            // request could not be sent.
            alertScanErrorMsg(R.string.prompt_scan_data_error);
        }
    }

    private static boolean isWebUrl(String value) {
        Uri uri = Uri.parse(value.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * Dispatches on msg.what. Each branch first hides the loading dialog that the matching request
     * showed. Kicked-out messages also close the screen.
     */
    @Override
    public void onMessage(Message msg) {
        Logger.getLogger("devlog").info(" msg : " + msg.toString());
        if (paused.get()) {
            return;
        }
        // Bind reply. 200 either returns result 1 to the guide flow or goes to the main screen.
        // 400 maps each server error code to a message or a follow-up flow.
        if (Msg.Business.BS_BIND_DEVICE_RESPONSE == msg.what) {
            hideDialog();
            LOGGER.info("BS_BIND_DEVICE_RESPONSE##, msg.arg1=" + msg.arg1);
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                if (mIsFromGuide) {
                    setResult(1);
                    finish();
                } else {
                    goMainActivity("com.eldeza.xiaodu.intent.nemo.bind.success");
                }
                RxBus.get().post(new StatIncrease("12488"));
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                // With status 400, msg.obj is cast to RestMessage without a type check.
                RestMessage rm = (RestMessage) msg.obj;
                LOGGER.info("BS_BIND_DEVICE_RESPONSE## onErrorCode=" + rm.getErrorCode());
                switch (rm.getErrorCode()) {
                    case 2008:
                        alertScanErrorMsg(R.string.bind_nemo_error_2008);
                        break;
                    case 4001:
                        alertScanErrorMsg(R.string.bind_nemo_error_4001);
                        break;
                    case 4002:
                        alertScanErrorMsg(R.string.bind_nemo_error_4002);
                        break;
                    case 4105:
                        ServiceDialogHelper.showAddFailedDialog(this);
                        break;
                    case 4108:
                        alertDialogForCrossWorldScan();
                        break;
                    case 4109:
                        // This code starts the account step. Its outcome later repeats bindNemo
                        // through the BdussHandler callbacks or onActivityResult.
                        DuerOauthOper(this);
                        break;
                    default:
                        alertScanErrorMsg(R.string.bind_nemo_error_unknown);
                        break;
                }
                // 4109 is left out of the failure statistic because it leads on to the account
                // step rather than ending the bind.
                if(rm.getErrorCode() != 4109) {
                    RxBus.get().post(new StatEvent("12487",
                            new String[]{rm.getUserMessage() + " " + rm.getDeveloperMessage() + " " + rm.getMoreInfo()}));
                }
            }
        } else if (Msg.Business.BS_QUERY_USER_RESPONSE == msg.what) {
            hideDialog();
            if (msg.obj instanceof UserProfile) {
                UserProfile contact = (UserProfile) msg.obj;
                goContactDetail(contact);
            } else if (msg.obj instanceof RestMessage) {
                RestMessage rm = (RestMessage) msg.obj;
                if (rm != null) {
                    int errorCode = rm.getErrorCode();
                    if (errorCode == 2070) {
                        alertScanErrorMsg(R.string.prompt_scan_not_found_user);
                        return;
                    }
                }
            } else if (msg.obj instanceof Exception) {
                Exception e = (Exception) msg.obj;
                L.e("failure with exception, unknown.", e);
            }

        } else if (Msg.Push.WS_KICKED_OUT == msg.what) {
            hideDialog();
            finish();
        } else if (Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                final ArrayList devList = (ArrayList) msg.obj;
                if (devList != null && devList.size() > 0) {
                    new CustomAlertDialog(this).setCallback(new AlertDialogCallback() {
                        @Override
                        public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeftButton) {
                            // The left button is the "no" choice and binds fresh with id 0. The
                            // right button opens the restore screen with the found devices.
                            if (isLeftButton) {
                                RxBus.get().post(new StatIncrease("11846"));
                                bindNemo(0, devSN, deviceType);
                            } else {
                                RxBus.get().post(new StatIncrease("11844"));
                                RestoreNemoActivity.start(ScanQrCodeActivity.this, devList);
                            }
                        }
                    }).setLeftText(getString(R.string.btn_restore_no)).setRightText(getString(R.string.btn_restore_yes))
                            .setMessage(getString(R.string.prompt_device_virtualnemo_exist)).show();
                } else {
                    recoverDevId = 0;
                    bindNemo(0, devSN, deviceType);
                }
            } else {
                recoverDevId = 0;
                bindNemo(0, devSN, deviceType);
            }
        } else if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {
            hideDialog();
            if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                SimpleNemoInfo nemoInfo = (SimpleNemoInfo) msg.obj;
                nemoInfo.setExistInMyNemoCircle(isExistInLocalNemoCircle(nemoInfo));
                goNemoDetailActivity(nemoInfo);
            } else if (msg.arg1 == HttpURLConnection.HTTP_BAD_REQUEST) {
                RestMessage rm = (RestMessage) msg.obj;
                switch (rm.getErrorCode()) {
                    case 8001: {
                        alertScanErrorMsg(R.string.query_nemo_by_number_error_8001);
                        break;
                    }
                    case 4108:
                        alertDialogForCrossWorldScan();
                        break;
                    case 8002: {
                        alertScanErrorMsg(R.string.query_nemo_by_number_error_8002);
                        break;
                    }
                    default:
                        try {
                            // The generic error is shown unless a network state exists and reports
                            // inactive. When the network is known to be down, the dialog just
                            // closes with no alert.
                            if (StaticValueHolder.getValue() == null || StaticValueHolder.getValue().getNetworkState() == null || StaticValueHolder.getValue().getNetworkState().isActive()) {
                                alertScanErrorMsg(R.string.query_nemo_by_number_error_unknown);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else if (msg.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                RestMessage rm = (RestMessage) msg.obj;
                switch (rm.getErrorCode()) {
                    case 4105:
                        ServiceDialogHelper.showAddFailedDialog(this);
                        break;
                    default:
                        try {
                            if (StaticValueHolder.getValue() == null || StaticValueHolder.getValue().getNetworkState() == null || StaticValueHolder.getValue().getNetworkState().isActive()) {
                                alertScanErrorMsg(R.string.query_nemo_by_number_error_unknown);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                try {
                    if (StaticValueHolder.getValue() == null || StaticValueHolder.getValue().getNetworkState() == null || StaticValueHolder.getValue().getNetworkState().isActive()) {
                        alertScanErrorMsg(R.string.query_nemo_by_number_error_unknown);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chooses the account-binding route from the manager's flag. The old route opens
     * BindDuerAccountActivity with the current profile id, recoverDevId and devSN. The other route
     * hands recoverDevId, devSN and mUserDevice to the manager. Any exception on the old route is
     * only logged.
     */
    private void DuerOauthOper(Activity act) {
        if (bdussManager.isoldProcess()) {
            try {
                BindDuerAccountActivity.startActivityForResult(act, getAIDLService().getCurrentProfile().getId(), recoverDevId, devSN, null, null);
            } catch (Exception e) {
                LOGGER.warning("DuerOauthOper:" + e);
            }
        } else {
            bdussManager.setNemoId(recoverDevId);
            bdussManager.bindDuerAccountByQrCode(devSN,mUserDevice);
        }
    }

    /**
     * Clears the manager's old-route flag, which DuerOauthOper later reads through isoldProcess,
     * then asks the service to resume sync. A RemoteException is recorded as a failure statistic.
     */
    private void checkVirtualNemo() {
        try {
            bdussManager.setOldProcess(false);
            getAIDLService().resumeSync();
        } catch (RemoteException e) {
            e.printStackTrace();
            RxBus.get().post(new StatEvent("12487",new String[]{"getVirtualNemos RemoteException"}));
        }
    }

    /**
     * Shows a single rescan button. Clicking it restarts the camera preview so the user can scan
     * again without leaving the screen.
     */
    private void alertScanErrorMsg(int msgId) {

        new CustomAlertDialog(this).setMessage(getString(msgId))
                .setLeftText(getString(R.string.button_text_rescan)).setCallback(new AlertDialogCallback() {

            @Override
            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeftButton) {
                scanView.restartPreview();
            }
        }).show();

    }

    /**
     * The left button opens the download page in a browser. The right button only restarts the
     * preview.
     */
    private void alertDialogForCrossWorldScan() {
        new CustomAlertDialog(this).setCallback(new AlertDialogCallback() {

            @Override
            public void customAlertDialogOnClick(CustomAlertDialog dialog, boolean isLeftButton) {
                if (isLeftButton) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-download.example/app"));
                    startActivity(intent);
                } else {
                    scanView.restartPreview();
                }

            }
        }).setLeftText(getString(R.string.go_download)).setRightText(getString(R.string.action_cancel))
                .setMessage(getString(R.string.scan_error_4108)).show();
    }

    /**
     * Stores devId in recoverDevId first, so that later retries from onSuccess, onOldProcess or
     * onActivityResult bind the same target. Nothing is sent when the service is missing or the
     * serial is empty. Otherwise it shows the loading dialog and calls setGroupLabel with the id,
     * serial and type. A failed call only prints the trace and leaves the dialog up.
     */
    private void bindNemo(long devId, String deviceSn, String type) {
        recoverDevId = devId;
        L.i("bindNemo devId:" + devId + " deviceSn:" + deviceSn + " type:" + type);
        if (getAIDLService() != null && !TextUtils.isEmpty(deviceSn)) {
            try {
                popupDialog(R.string.loading);
            } catch (Exception e) {
                L.e("aidl error", e);
            }
            try {
                getAIDLService().setGroupLabel(devId, deviceSn, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In guide mode it starts the detail screen for request 1001. onActivityResult passes result 2
     * from that screen back up and finishes this one.
     */
    private void goNemoDetailActivity(SimpleNemoInfo nemoInfo) {
        Intent intent = new Intent(this, NemoDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) nemoInfo);
        intent.putExtra("m_requester_id", getCurrentUserId());
        intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
        if (mIsFromGuide) {
            intent.putExtra("m_from_guide", true);
            startActivityForResult(intent, 1001);
        } else {
            startActivity(intent);
        }
    }

    /**
     * RequestType travels with the contact: 3 after a cellphone scan, or 4 after an owner scan.
     */
    private void goContactDetail(UserProfile contact) {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        intent.putExtra("m_contact", (Parcelable) contact);
        intent.putExtra("m_requestType", RequestType);
        startActivity(intent);
    }

    /**
     * Compares nemo numbers by equals against each circle's nemo. It returns false when nothing
     * matches or the service call throws.
     */
    private boolean isExistInLocalNemoCircle(SimpleNemoInfo nemoInfo) {
        try {
            List<NemoCircle> nemoCircles = getAIDLService().getCircleList();
            for (NemoCircle circle : nemoCircles) {
                if (circle.getNemo().getNemoNumber().equals(nemoInfo.getNemoNumber())) {
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes the Base64 payload after "obj=" and decrypts it; returns null when there is none or it cannot be decrypted.
     */
    private String parseDecryptString(String qrStr) {
        String decryptedString = null;
        // indexOf(OBJ) > 0 needs at least one character before "obj=". For example, "x?obj=QUJD"
        // yields "QUJD", but a payload that starts with "obj=" gives null.
        if (qrStr != null && qrStr.indexOf(OBJ) > 0) {
            String base64Str = qrStr.substring(qrStr.indexOf(OBJ) + OBJ.length());
            byte[] in = null;
            try {
                // Any failure in Base64 decoding or in decryption is caught and logged. That
                // leaves in as null, so the method returns null.
                byte[] decoded = Base64.decode(base64Str, Base64.DEFAULT);
                in = AesCipher.decrypt(encryptKey, decoded);
            } catch (Exception e) {
                L.e("Base64 dec error", e);
            }
            if (in != null) {
                try {
                    decryptedString = new String(in, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    L.e("String to byte error", e);
                }
            }
        }
        return decryptedString;
    }

    /**
     * The account step succeeded, so the bind is repeated with the stored id, serial and type.
     */
    @Override
    public void onSuccess() {
        bindNemo(recoverDevId, devSN, deviceType);

    }

    /**
     * The manager reports the old route. The bind is repeated with the same stored values.
     */
    @Override
    public void onOldProcess() {
        bindNemo(recoverDevId, devSN, deviceType);

    }

    /**
     * Code -301 is ignored without any message. 3010 shows the generic alert and also a short
     * toast. Every other code shows only the generic alert.
     */
    @Override
    public void onFailure(int responseCode) {
        if (-301 != responseCode) {
            if (3010 == responseCode) {
                alertScanErrorMsg(R.string.query_nemo_by_number_error_unknown);
                Toast.makeText(this, "对方不在线，请检查设备的网络设置", Toast.LENGTH_SHORT).show();
            } else {
                alertScanErrorMsg(R.string.query_nemo_by_number_error_unknown);
            }
        }
    }

    /**
     * Restarts the camera preview, accepts messages again and re-initialises the account manager
     * before the base class resumes.
     */
    @Override
    protected void onResume() {
        LOGGER.info("onResume : " + scanView);
        if (scanView != null) {
            scanView.onResume();
            scanView.restartPreview();
        }
        paused.set(false);
        if (null != bdussManager) {
            bdussManager.init();
        }
        super.onResume();
    }

    /**
     * Pauses the camera and sets the flag that makes onMessage drop replies until the next resume.
     */
    @Override
    protected void onPause() {
        LOGGER.info("scanView : " + scanView);
        if (scanView != null) {
            scanView.onPause();
        }
        paused.set(true);
        super.onPause();
    }

    /**
     * Releases the camera view, then destroys the account manager and sets it to null so the null
     * checks in onResume and onDestroy skip it.
     */
    @Override
    protected void onDestroy() {
        LOGGER.info("onDestroy : " + scanView);
        if (scanView != null) {
            scanView.onDestroy();
        }
        if (null != bdussManager) {
            bdussManager.destroy();
            bdussManager = null;
        }
        super.onDestroy();
    }

    /**
     * Handles three results. Result 2 from the detail screen (request 1001) is passed up and the
     * screen closes. 10001 for request 10000 repeats the bind with the stored id. 100001 for
     * request 100000 takes a new device id and device from the data, then binds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.getLogger("devlog ScanQrCodeActivity").info("onActivityResult requestCode : " + requestCode + ", resultCode : " + resultCode + ", data : " + (data != null ? data.toString() : null));
        if (requestCode == 1001 && resultCode == 2) {
            setResult(resultCode);
            finish();
        }
        if (requestCode == 10000 && resultCode == 10001) {
            bindNemo(recoverDevId, devSN, deviceType);
        }
        if (requestCode == 100000 && resultCode == 100001 && data != null) {
            // A missing id extra defaults to 0, which binds as a fresh device.
            recoverDevId = data.getLongExtra("key_nemo_device_id", 0);
            mUserDevice = data.getParcelableExtra("key_nemo_device");
            bindNemo(recoverDevId, devSN, deviceType);
        }
    }
}
