/*
 * Binds a Baidu account to a device by obtaining a temporary QR code, having the user confirm a QR
 * login through the BdussSDKUtils wrapper, fetching an OAuth token and uploading it to the server.
 * The code comes from the server (looked up by device serial or by number) or from the device over
 * the AIDL service, with the reply arriving as an RxBus event. Every outcome reaches the single
 * BdussHandler on the UI thread: onSuccess, onFailure with a numeric code, or onOldProcess when no
 * code is available. The isStart flag marks a bind in progress; sendSuccess, sendFailure and
 * sendOldProcess all clear it, and the bus handlers drop events while it is false. The owning
 * activity is held only weakly, and init/destroy register and unregister the instance on RxBus, so
 * destroy must run when the owner goes away.
 */
package com.valvirex.vulture.business.bduss;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.valvirex.android.rest.model.BdussUploadQueryModel;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.PassportPeerMessage;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.business.actions.BaiduLoginConfirmationActivity;
import com.valvirex.vulture.activity.business.actions.ScanQrCodeActivity;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.BdussTempCodeModel;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.eldeza.xiaodu.R;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.HttpClient;
import net.http.response.HttpResponse;
import net.http.request.GetRequest;
import net.http.request.PostRequest;

public class BdussManager {

    public String TAG = "BdussManager-";
    private Logger LOGGER = Logger.getLogger(TAG);

    private String nemoNumber;
    private String deviceSn;
    /**
     * True while a bind runs; it stops bindDuerAccountByPeer from starting a second bind and makes
     * the bus handlers ignore late events.
     */
    private boolean isStart;
    /**
     * Set only by the timeout runnable, so that a peer reply arriving after the 15-second failure
     * is dropped; a new number, QR or peer request clears it.
     */
    private boolean cancelPeer;
    /**
     * Set by changeAdmin and never reset here; in the peer flow it forces a fresh Baidu login, and
     * it is passed to the SDK in handleQrCode.
     */
    private boolean isChangeAdmin;
    private boolean isBaiduTokenInvalid; // true表示需要重新登录百度账号
    /**
     * Last code received; rxGoBdussLoginConfirmation mode 1 reuses it.
     */
    private String mQrCode;

    // 是否走旧流程
    private boolean oldProcess;

    /**
     * Only used as a field of the uploaded token; it stays 0 unless setNemoId is called.
     */
    private long nemoId;
    private UserDevice userDevice;

    /**
     * Login result from the peer flow; finishBaiduActivity(result) uses it to close that login
     * screen on failure, timeout or destroy, and it is cleared once the peer code arrives.
     */
    private WebAuthResult result;

    WeakReference<BaseActivity> activity;

    /**
     * Tied to the Looper of the constructing thread; it only runs the timeout runnable.
     */
    private Handler handler = new Handler();
    private boolean isRegister;
    /**
     * Time in milliseconds the peer flow waits for the device reply before failing with code 1.
     */
    private long FIFTEEN_SECOND = 15 * 1000;
    /**
     * Only created and dismissed inside runOnUiThread runnables, so that every access happens on
     * the UI thread.
     */
    ProgressDialog dialog;
    private BdussHandler callback;

    private ServerUris mUris;

    private DownloadCallback defBdussTempCodeCallback = new DownloadCallback() {
        @Override
        public void onDone(HttpResponse response) {
            ByteBuffer buf = response.getBody();

            LOGGER.info("getBdussTempCode ==> onDone " + " buf:" + new String(buf.array())
                    + " esponse.isSuccess():" + response.isSuccess());
            hideLoading();
            // A successful response is parsed into BdussTempCodeModel; an empty model means old
            // process, otherwise the code is kept in mQrCode and handed to the SDK. A non-success
            // response reports code 1 and an exception reports code 2.
            if (response.isSuccess()) {
                BdussTempCodeModel model = JsonUtil.fromJson(new String(buf.array()),
                        BdussTempCodeModel.class);
                // bdussTempCode为空时走旧流程
                if (model.isEmpty()) {
                    sendOldProcess();
                } else {
                    mQrCode = model.bdussTempCode;
                    handleQrCode(model.bdussTempCode, defBaiduLoginListener);
                }
            } else {
                sendFailure(1);
            }
        }

        @Override
        public void onException(Exception e) {
            LOGGER.info("getBdussTempCode==> Exception :" + e);
            hideLoading();
            sendFailure(2);
        }
    };

    /**
     * Receives the SDK outcome of handleQrCode. A fresh login goes straight to the confirmation
     * page; an existing login opens the confirmation page only when the token was flagged invalid,
     * and otherwise shows BaiduLoginConfirmationActivity.
     */
    private BdussSDKUtils.BaiduLoginListener defBaiduLoginListener = new BdussSDKUtils.BaiduLoginListener() {
        @Override
        public void loginSuccess(String qrCode, WebAuthResult result) {
            openQrLoginConfirmationPage(qrCode, defQrLoginCallback);
        }

        @Override
        public void alreadyLogin(String qrCode) {
            LOGGER.info("===> alreadyLogin");
            // With the owner gone nothing happens and no callback fires.
            if (activity.get() != null) {
                mQrCode = qrCode;
                if (isBaiduTokenInvalid) {
                    openQrLoginConfirmationPage(qrCode, defQrLoginCallback);
                } else {
                    startBaiduLoginConfirmationActivity();
                }
            }
        }

        @Override
        public void loginFailure(int type, String msg) {
            isStart = false;
            sendFailure(type);
            LOGGER.info("loginFailure ===> errorCode:" + type);
        }

        @Override
        public void qrCodeExpire(String qrCode) {
            // sendFailure itself clears isStart, so this path needs no separate reset.
            sendFailure(2);
        }

        @Override
        public void loginFinish(String obj) {

        }
    };

    /**
     * Result code 0 means the user confirmed the QR login, and the token fetch follows. Any other
     * code is reported as -301, which sendFailure leaves out of the statistics.
     */
    private QrLoginCallback defQrLoginCallback = new QrLoginCallback() {
        boolean isChange= false;

        @Override
        public void onLocalLogin(WebAuthResult webAuthResult) {

        }

        @Override
        public void onFinish(QrLoginResult qrLoginResult) {

            LOGGER.warning(" openQrLoginConfirmationPage ==> qrLoginResult:" + qrLoginResult.loginStatusChange + " isChange:" + isChange);
            if (qrLoginResult.getResultCode() == 0) { // 绑定成功

                getaccessToken(defSapiCallback);
            } else {
                isStart = false;
                sendFailure(-301);
            }
        }
    };

    /**
     * onStart and onFinish bracket the token request with the loading dialog. On success the
     * tokens are uploaded together with the current profile id from the AIDL service.
     */
    private SapiCallback<OAuthResult> defSapiCallback = new SapiCallback<OAuthResult>() {
        @Override
        public void onSuccess(OAuthResult oAuthResult) {
            LOGGER.info("getBdussTempCodeByBindCode ---getaccessToken ==> onSuccess result:" + oAuthResult.toString());
            // Any exception here becomes failure 1, including a NullPointerException when the
            // activity reference has already been cleared.
            try {

                uploadBdussToken(activity.get().getAIDLService().getCurrentProfile().getId(), nemoId, deviceSn, nemoNumber,
                        oAuthResult.accessToken, oAuthResult.refreshToken, oAuthResult.expiresIn);
            } catch (Exception  e) {
                e.printStackTrace();
                isStart = false;
                sendFailure(1);
                LOGGER.info("getBdussTempCodeByBindCode ===> getaccessToken ==> e:" + e);
            }
        }

        @Override
        public void onFailure(OAuthResult oAuthResult) {
            LOGGER.info("getBdussTempCodeByBindCode ---getaccessToken ==> onFailure result:" + oAuthResult.toString());
            isStart = false;
            sendFailure(1);
        }

        @Override
        public void onStart() {
            startLoading(activity.get());
        }

        @Override
        public void onFinish() {
            hideLoading();
        }
    };

    public BdussManager(BaseActivity activity) {
        // Replaces the public TAG with one suffixed by the owning activity's class name and
        // rebuilds LOGGER from it, so logs show which screen drives the bind.
        TAG = "BdussManager-" + activity.getClass().getSimpleName();
        LOGGER = Logger.getLogger(TAG);
        Log.e(TAG, " ==> new BdussManager");
        this.activity = new WeakReference<>(activity);
        mUris = new ServerUris();
        // Registers on RxBus right away; the owner must call destroy to undo this.
        init();
    }

    public void baiduTokenInvalid() {
        isBaiduTokenInvalid = true;
        LOGGER.info(" ===>baiduTokenInvalid:" + isBaiduTokenInvalid);
    }

    public void changeAdmin() {
        isChangeAdmin = true;
        LOGGER.info(" ===>changeAdmin:" + isChangeAdmin);
    }

    /**
     * Number flow: getBdussTempCode gets a null serial, so it takes the bind-code URI. deviceSn is
     * left as it is and is still sent with the token upload.
     */
    public void bindDuerAccountByNemoNumber(String nemoNumber, UserDevice userDevice) {
        Log.e(TAG, " ===> bindDuerAccountByNemoNumber nemoNumber:" + nemoNumber);
        cancelPeer = false;
        this.nemoNumber = nemoNumber;
        this.userDevice = userDevice;
        isStart = true;
        startLoading(activity.get());
        getBdussTempCode(null, nemoNumber, defBdussTempCodeCallback);

    }

    public void bindDuerAccountByPeer(UserDevice device) {
        Log.e(TAG, " ===> bindDuerAccountByPeer  device:" + device + " isStart:" + isStart);
        // Returns silently, without any callback, while a bind runs or when there is no device.
        if (isStart || (device == null)) {
            LOGGER.info(" ===> bindDuerAccountByPeer return");
            return;
        }

        if (!isPassportSupported(device)) {
            sendOldProcess();

        } else {
            // The peer flow always marks the token invalid, so an alreadyLogin result later opens
            // the confirmation page directly and the confirmation activity receives KEY_INVALID
            // true.
            baiduTokenInvalid();
            userDevice = device;
            deviceSn = device.getDeviceSN();
            isStart = true;
            // If already logged in and not changing admin, the user confirms on
            // BaiduLoginConfirmationActivity; otherwise the SDK login starts and is kept open
            // (auto-finish off) so it can be closed later through result.
            if (BdussSDKUtils.isLogin() && !isChangeAdmin) {
                startBaiduLoginConfirmationActivity();
            } else {
                BdussSDKUtils.setAutoFinshBaiduLoginActivity(false);
                BdussSDKUtils.startBaiduLogin(activity.get(), null, new BdussSDKUtils.BaiduLoginListener() {
                    @Override
                    public void loginSuccess(String qrCode, WebAuthResult result) {
                        // After login the 15-second timeout starts, the loading dialog is shown
                        // over the login screen (result.activity), and the device request goes
                        // out. Only the bus handlers, a failed request or destroy cancel the
                        // timeout.
                        BdussManager.this.result = result;
                        delayedSendFailure();
                        startLoading(result.activity);
                        getBdussTempCodeByPeer(userDevice.getId());
                    }

                    @Override
                    public void alreadyLogin(String qrCode) {

                    }

                    @Override
                    public void loginFailure(int type, String msg) {
                        isStart = false;
                        sendFailure(type);
                        LOGGER.info("loginFailure ===> errorCode:" + type);
                    }

                    @Override
                    public void qrCodeExpire(String qrCode) {

                    }

                    @Override
                    public void loginFinish(String obj) {

                    }
                });
            }
        }
    }

    /**
     * Each method is posted with runOnUiThread, and only while both the callback and the owning
     * activity exist; otherwise the outcome is just logged.
     */
    public interface BdussHandler {

        void onSuccess();

        void onFailure(int msg);

        void onOldProcess();
    }

    /**
     * 以遥控器屏幕的二维码方式
     */
    public void bindDuerAccountByQrCode(String sn, UserDevice userDevice) {
        Log.e(TAG, " ===> bindDuerAccountByQrCode sn:" + sn);
        cancelPeer = false;
        deviceSn = sn;
        this.userDevice = userDevice;
        isStart = true;
        // The loading dialog is not shown when the owner is ScanQrCodeActivity.
        if (!(activity.get() instanceof ScanQrCodeActivity)) {
            startLoading(activity.get());
        }
        getBdussTempCode(sn, null, defBdussTempCodeCallback);
    }

    public void destroy() {
        // Does nothing unless init registered the instance, so repeated calls are harmless; it
        // also cancels the timeout and closes any Baidu login screen held in result.
        if (!isRegister) {
            return;
        }
        try {
            Log.e(TAG, "destroy =====> isRegister:" + isRegister);
            isRegister = false;
            RxBus.get().unregister(this);
            removedelayedSendFailure();
        } catch (Exception e) {
            LOGGER.warning( "destroy ==>e:" + e);
        }
    }

    public void getBdussTempCode(String deviceSn, String nemoNumber,
            DownloadCallback getBdussTempCodeCallback) {
        Log.e(TAG, " ===> getBdussTempCode");
        // Fails with code 0 when the owner is gone, before any request is made.
        if (activity == null || activity.get() == null) {
            LOGGER.warning(" getBdussTempCode ==> activity is null");
            isStart = false;
            sendFailure(0);
            hideLoading();
            return;
        }
        URI uri = null;
        // A non-empty serial wins: a serial such as one from bindDuerAccountByQrCode selects the
        // temp-code URI, while a null or empty serial falls back to the bind-code URI built from
        // the number.
        if (!TextUtils.isEmpty(deviceSn)) {
            uri = mUris.bdussTempCodeUri(deviceSn);
        } else {
            uri = mUris.bdussBindCodeUri(nemoNumber);
        }
        LOGGER.info("getBdussTempCode ===> uri:" + uri.toString());
        HttpClient.execute(new GetRequest(uri), getBdussTempCodeCallback);
    }

    public void getBdussTempCodeByPeer(long deviceId) {
        Log.e(TAG, "==> getBdussTempCodeByPeer");
        // Cleared so that a reply to this new request is not mistaken for one that already timed
        // out.
        cancelPeer = false;
        try {
            activity.get().getAIDLService().removeShare(deviceId);
        } catch (Exception e) {
            LOGGER.info("getBdussTempCodeByPeer: ===> e:" + e);
            e.printStackTrace();
            handler.removeCallbacks(sendFailureRunnable);
            isStart = false;
            sendFailure(0);
        }
    }

    public void getaccessToken(SapiCallback<OAuthResult> sapiCallback) {
        Log.e(TAG, "==> getaccessToken");
        // Fails with code 0 when the owner is gone, without calling the SDK.
        if (activity == null || activity.get() == null) {
            LOGGER.warning(" handleQrCode ==> activity is null");
            isStart = false;
            sendFailure(0);
            return;
        }
        BdussSDKUtils.getaccessToken(sapiCallback);
    }

    public void handleQrCode(String qrcode, BdussSDKUtils.BaiduLoginListener baiduLoginListener) {
        Log.e(TAG, " handleQrCode ==> bdussTempCode:" + qrcode);
        // Fails with code 0 when the owner is gone; otherwise the SDK result comes back through
        // the given listener.
        if (activity == null || activity.get() == null) {
            LOGGER.warning(" handleQrCode ==> activity is null");
            isStart = false;
            sendFailure(0);
            return;
        }
        BdussSDKUtils.handleQrCode(activity.get(), isChangeAdmin, qrcode, baiduLoginListener);
    }

    public void init() {
        // The isRegister guard makes repeated calls harmless, so the instance is registered on
        // RxBus at most once.
        if (isRegister) {
            return;
        }
        try {
            Log.e(TAG, "init =====> isRegister:" + isRegister);
            this.isRegister = true;
            RxBus.get().register(this);
        } catch (Exception e) {
            LOGGER.warning( "init ==>e:" + e);
        }
    }

    public boolean isPassportSupported(UserDevice userDevice) {
        LOGGER.info( " ==>  isPassportSupported");
        // A null device counts as supported, and a device whose isPuffer is false does not.
        if (userDevice != null) {
            LOGGER.info("  isPassportSupported==> userDevice.isPuffer():" + userDevice.isPuffer());
            if (!userDevice.isPuffer()) {
                return false;
            }
            NemoVersion nemoVersion = userDevice.getNemoVersion();
            LOGGER.info("  isPassportSupported==> " + nemoVersion.toString() );
            try {
                // 版本号去掉"-"后缀和"."后按数字比较
                Integer clientVersion = new Integer(
                        nemoVersion.getClientVersion().split("-")[0].replace(".", "").trim());

                // The version is cut at the first "-" and its dots are removed. For example
                // "2.4.1-beta" becomes 241, which is below 580 and gives false; "5.8.0" becomes
                // 580 and falls through to true; 39999 gives true. A version that fails to parse
                // is logged and also gives true.
                LOGGER.info("  isPassportSupported==> clientVersion:" + clientVersion);
                if ((null != clientVersion && clientVersion == 39999)) {
                    return true;
                } else if (null != clientVersion && clientVersion < 580) {
                    return false;
                }
            } catch (Exception e) {
                LOGGER.info("  isPassportSupported==> e:" + e);
            }
        }
        return true;
    }

    /**
     * True only after sendOldProcess and until the next success or failure, unless setOldProcess
     * changes it.
     */
    public boolean isoldProcess() {
        return oldProcess;
    }

    public void openQrLoginConfirmationPage(String qrcode, QrLoginCallback qrloginCallback) {
        Log.e(TAG, " openQrLoginConfirmationPage ==> qrCode:" + qrcode);
        BdussSDKUtils.openQrLoginConfirmationPage(qrcode, qrloginCallback);
    }

    public void delayedSendFailure() {
        Log.e(TAG, "====> delayedSendFailure");
        // Each call posts the runnable again; removeCallbacks in removedelayedSendFailure removes
        // every pending copy.
        handler.postDelayed(sendFailureRunnable, FIFTEEN_SECOND);
    }

    public void removedelayedSendFailure() {
        Log.e(TAG, "====> removedelayedSendFailure");
        handler.removeCallbacks(sendFailureRunnable);
        // Besides cancelling the timeout, it closes the Baidu login screen kept in result.
        BdussSDKUtils.finishBaiduActivity(result);
    }

    private Runnable sendFailureRunnable = new Runnable() {
        @Override
        public void run() {
            // Sets cancelPeer so that a device reply arriving after this failure is ignored by
            // rluBdussTempCodeByPeer.
            isStart = false;
            cancelPeer = true;
            sendFailure(1);
        }
    };

    @Subscribe(
            tags = { @Tag("GET_BDUSS_TEMP_CODE_PEER") },
            thread = EventThread.MAIN_THREAD)
    public void rluBdussTempCodeByPeer(PassportPeerMessage msg) {
        Log.e(TAG, "==> rluBdussTempCodeByPeer");
        LOGGER.info("TYPE_BAIDU_PASSPORT ==> rluBdussTempCodeByPeer isStart:" + isStart
                + " cancelPeer:" + cancelPeer);
        // The loading dialog, and on ScanQrCodeActivity the activity's own dialog, are hidden
        // before the stale check, so a late reply still clears them.
        hideLoading();

        if (activity.get() != null && activity.get() instanceof ScanQrCodeActivity) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.get() != null) {
                        activity.get().hideDialog();
                    }
                }
            });
        }

        // 避免后于遥控器出现超时时返回了数据
        if (!isStart || cancelPeer) {
            return;
        }

        // The timeout is cancelled before the activity check, so a dead owner is reported once as
        // code 0 rather than also timing out.
        removedelayedSendFailure();
        if (activity == null || activity.get() == null) {
            LOGGER.warning(" handleQrCode ==> activity is null");
            isStart = false;
            sendFailure(0);
            return;
        }
        String qrCode = msg.getQRCodeContent();
        // No code means old process; when already logged in, the login screen is closed and result
        // cleared before the confirmation page opens; otherwise the SDK handles the code first.
        if (TextUtils.isEmpty(qrCode)) {
            sendOldProcess();
        } else if (BdussSDKUtils.isLogin()) {
            BdussSDKUtils.finishBaiduActivity(result);
            this.result = null;
            openQrLoginConfirmationPage(qrCode, defQrLoginCallback);
        } else {
            handleQrCode(qrCode, defBaiduLoginListener);
        }

    }

    @Subscribe(
            tags = { @Tag("DEVICE_NOT_ONLINE") },
            thread = EventThread.MAIN_THREAD)
    public void rluDeviceNotOnlineByPeer(RxNullArgs arg) {
        LOGGER.info( "====> rluDeviceNotOnlineByPeer isStart:" + isStart);
        // Only acts during a bind; it cancels the timeout and reports code 3010.
        if (!isStart) {
            return;
        }
        removedelayedSendFailure();
        sendFailure(3010);
    }

    @Subscribe(
            tags = {@Tag("GO_BDUSS_LOGIN_CONFIRMATION")
    }, thread = EventThread.MAIN_THREAD)
    public void rxGoBdussLoginConfirmation(Integer mode) {
        Log.e(TAG, "==> rxGoBdussLoginConfirmation");
        LOGGER.info("===> goBdussLoginConfirmation isBaiduTokenInvalid:" + isBaiduTokenInvalid
                + " mode:" + mode + " mQrCode:" + mQrCode);
        if (!isStart) {
            return;
        }
        // Mode 1 confirms with the stored code, mode 2 asks the device again with a new 15-second
        // timeout, and mode 3 fails with -301; any other value is ignored.
        switch (mode) {
            case 1:
                openQrLoginConfirmationPage(mQrCode, defQrLoginCallback);
                break;
            case 2:
                delayedSendFailure();
                getBdussTempCodeByPeer(userDevice.getId());
                break;
            case 3:
                isStart = false;
                sendFailure(-301);
                break;
            default:
                break;
        }
    }

    public void setCallback(BdussHandler callback) {
        this.callback = callback;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setOldProcess(boolean oldProcess) {
        this.oldProcess = oldProcess;
    }

    public void uploadBdussToken(long userId, long nemoId, String deviceSn, String nemoNumber,
            String accessToken, String refreshToken, long expiresIn) {
        Log.e(TAG, "==> uploadBdussToken");
        // The tokens are posted as JSON. Either completion clears isStart; only a successful
        // response reports onSuccess, and anything else reports code 1.
        URI uri = mUris.bdussCallbackUri();
        LOGGER.info(" ===> uploadBdussToken  uri:" + uri.toString());
        BdussUploadQueryModel bdussUploadQueryModel = new BdussUploadQueryModel(userId,
                nemoId, deviceSn, nemoNumber, accessToken, refreshToken, expiresIn);
        LOGGER.info(" ===> uploadBdussToken  userId:" + userId + " nemoId:" + nemoId
                + " deviceSn:" + deviceSn + " nemoNumber:" + nemoNumber);
        PostRequest postRequest = new PostRequest(uri);
        postRequest.setBody(JsonUtil.toJson(bdussUploadQueryModel));
        HttpClient.execute(postRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buf = response.getBody();

                LOGGER.info("uploadBdussToken ==> onDone " + " buf:" + new String(buf.array())
                        + " esponse.isSuccess():" + response.isSuccess());
                isStart = false;
                if (response.isSuccess()) {
                    sendSuccess();
                } else {
                    sendFailure(1);
                }
            }

            @Override
            public void onException(Exception e) {
                LOGGER.info("uploadBdussToken Exception :" + e);
                isStart = false;
                sendFailure(1);
            }
        });
    }

    private void hideLoading() {
        Log.e(TAG, "===> hideLoading: ");
        // When the owner is gone the dismissal is skipped and the dialog reference remains.
        if (activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            });
        }
    }

    /**
     * Every failure resets oldProcess, isStart and userDevice, hides loading, closes the Baidu
     * login screen, notifies the callback and, except for -301, posts a statistics event.
     */
    private void sendFailure(int msg) {
        oldProcess = false;
        LOGGER.info("==>sendFailure msg:" + msg);
        isStart = false;
        hideLoading();
        BdussSDKUtils.finishBaiduActivity(result);
        userDevice = null;
        if (callback != null && activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(msg);
                }
            });
        } else {
            LOGGER.warning("sendFailure e==> callback:" + callback + " activity.get():"
                    + activity.get());
        }
        // Codes without a case keep an empty reason; for example sendFailure(3010) posts
        // "sendFailure msg:3010 removedelayedSendFailure", and an SDK error type not in the switch
        // posts only its number.
        String reason = "";
        switch (msg) {
            case 0:
                reason = "activity is null";
                break;
            case 1:
                reason = "getaccessToken fail";
                break;
            case 2:
                reason = "getBdussTempCode fail";
                break;
            case 3010:
                reason = "removedelayedSendFailure";
                break;
        }
        // 用户取消(-301)不上报统计
        if (msg != -301) {
            RxBus.get()
                    .post(new StatEvent("12487",
                            new String[]{"sendFailure msg:" + msg + " " + reason}));
        }
    }

    private void sendOldProcess() {
        // The flag set here can be read through isoldProcess. Unlike sendFailure, this neither
        // hides the dialog nor closes the login screen.
        oldProcess = true;
        LOGGER.info( "==>sendOldProcess");
        isStart = false;
        userDevice = null;
        if (callback != null && activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onOldProcess();
                }
            });
        } else {
            LOGGER.warning("sendOldProcess e==> callback:" + callback + " activity.get():"
                    + activity.get());
        }
    }

    private void sendSuccess() {
        oldProcess = false;
        LOGGER.info( "==>sendSuccess");
        isStart = false;
        userDevice = null;
        if (callback != null && activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        } else {
            LOGGER.warning("sendSuccess e==> callback:" + callback + " activity.get():"
                    + activity.get());
        }
    }

    private void startBaiduLoginConfirmationActivity() {
        Log.e(TAG, " ==> startBaiduLoginConfirmationActivity: ");
        Intent intent = new Intent(activity.get(), BaiduLoginConfirmationActivity.class);
        // Extras are added only when a device is set; the cast requires UserDevice to be
        // Parcelable and throws ClassCastException otherwise.
        if (userDevice != null) {
            intent.putExtra("KEY_USERDEVICE", (Parcelable) userDevice);
            // 标识是否需要重新登录百度账号
            intent.putExtra("KEY_INVALID", isBaiduTokenInvalid);
        }
        activity.get().startActivity(intent);
    }

    /**
     * Any existing dialog is dismissed first, so at most one is shown. The dialog is built on the
     * given context (the login screen in the peer flow), while its text comes from the owning
     * activity's resources.
     */
    private void startLoading(final Context context) {
        Log.e(TAG, "===> startLoading: ");
        if (activity.get() != null) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = new ProgressDialog(context);
                    dialog.setIndeterminate(true);
                    // Not cancelable, so it stays up until hideLoading or the next startLoading
                    // removes it.
                    dialog.setCancelable(false);
                    dialog.setOnCancelListener(null);
                    dialog.setTitle("");
                    dialog.setMessage(
                            activity.get().getResources().getString(R.string.loading)
                    );

                    dialog.show();
                }
            });
        }
    }
}
