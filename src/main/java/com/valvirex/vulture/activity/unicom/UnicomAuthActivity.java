/*
 * Receives Unicom login details in its intent extras and decides where to send the user once the
 * service connection is ready. onViewAndServiceReady runs handleUnicomAuth, which parses the
 * extras into a UnicomAppInfo and asks the AIDL service whether it is active. When it is active,
 * an authorization request is sent, and onMessage turns a successful reply's temporary key into
 * loginAgain. When it is not, the logged-in phone number is compared with the Unicom one to open
 * either the splash screen or the multi-account chooser. appInfo and tmpSk carry state between
 * these steps.
 */
package com.valvirex.vulture.activity.unicom;

import android.aidl.INemoCallService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UnicomAuthRes;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.vulture.activity.BaseActivity;
import com.valvirex.vulture.activity.MainActivityHandler;
import com.valvirex.vulture.bridge.unicom.UnicomAppInfo;
import com.eldeza.xiaodu.R;
import com.valvirex.shared.Msg;
import java.net.HttpURLConnection;

import java.util.logging.Logger;

public class UnicomAuthActivity extends BaseActivity {

    private static final Logger logger = Logger.getLogger("UnicomAuthActivity");

    private UnicomAppInfo appInfo = null;
    private String tmpSk;

    /**
     * 解析应用信息
     *
     * @param bundle 应用信息Bundle
     * @return 应用信息
     */
    private UnicomAppInfo parseAppInfo(Bundle bundle) {

        // The version is always copied, and getLong gives 0 when the key is absent. Each of the
        // five string fields is set only when non-empty; otherwise it is logged and left at
        // UnicomAppInfo's default.
        UnicomAppInfo appInfo = new UnicomAppInfo();
        appInfo.setVer(bundle.getLong("ver"));
        if (!TextUtils.isEmpty(bundle.getString("tenant_id"))) {
            appInfo.setTenantId(bundle.getString("tenant_id"));
        } else {
            logger.info("getAppInfo tenant_id is empty");
        }

        if (!TextUtils.isEmpty(bundle.getString("product_id"))) {
            appInfo.setProductId(bundle.getString("product_id"));
        } else {
            logger.info("getAppInfo product_id is empty");
        }

        if (!TextUtils.isEmpty(bundle.getString("username"))) {
            appInfo.setUsername(bundle.getString("username"));
        } else {
            logger.info("getAppInfo username is empty");
        }

        if (!TextUtils.isEmpty(bundle.getString("token"))) {
            appInfo.setToken(bundle.getString("token"));
        } else {
            logger.info("getAppInfo token is empty");
        }

        if (!TextUtils.isEmpty(bundle.getString("check_code"))) {
            appInfo.setCheckCode(bundle.getString("check_code"));
        } else {
            logger.info("getAppInfo check_code is empty");
        }

        return appInfo;
    }

    /**
     * 回到duer主界面
     */
    private void backToMainScreen() {

        // The same main-screen jump as in the chooser: NEW_TASK with CLEAR_TASK, then this
        // activity finishes.
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void goMultiAccountActivity(UnicomAppInfo appInfo) {

        logger.info("goMultiAccountActivity");

        // SINGLE_TOP with CLEAR_TOP reuses a chooser already in the task and clears anything above
        // it; that instance receives onNewIntent and rereads the "appInfo" extra.
        Intent multiAccountIntent = new Intent("intent.nemo.unicom.MULTI_ACCOUNT");
        multiAccountIntent.putExtra("appInfo", appInfo);
        multiAccountIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(multiAccountIntent);
    }

    private void goSplashActivity() {

        logger.info("goSplashActivity");
        // The FromUnicom extra is set to true for the splash screen; this method does not finish,
        // so each caller decides that.
        Intent intent = new Intent("intent.nemo.activity.SPLASH_ACTIVITY");
        intent.putExtra("FromUnicom", true);
        startActivity(intent);
    }

    /**
     * 处理联通ID来的认证信息
     */
    private void handleUnicomAuth() {

        // The flag is written with commit, synchronously, before the bundle check, so it is set
        // even when the intent has no extras.
        SharedPreferences preferences = getSharedPreferences("splash", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("duer_version", true);
        editor.commit();

        Bundle bundle = getIntent().getExtras();
        logger.info("handleUnicomAuth bundle: " + bundle);
        // Without extras the activity does nothing further and stays open.
        if (bundle == null) {
            return;
        }

        appInfo = parseAppInfo(bundle);
        logger.info("handleUnicomAuth appInfo: " + appInfo);

        boolean isActive = false;
        try {
            // A RemoteException leaves isActive false, which sends the flow into the
            // phone-comparison branch.
            isActive = getAIDLService().isActive();
            logger.info("handleUnicomAuth needLogin:" + isActive);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // The comparison number is "+86-" plus the username, e.g. username "12345678901" gives
        // "+86-12345678901", which must equal the logged-in cell phone exactly.
        StringBuffer phoneBuilder = new StringBuffer("+86-");
        String phoneNumber = new String(phoneBuilder.append(appInfo.getUsername()));
        if (isActive) {

            // With an active service, the authorization request is sent and the under-verify alert
            // shown; onMessage handles BS_VERIFY_UNICOM_AUTH_RESPONSE.
            UnicomAuthReq authReq = new UnicomAuthReq(appInfo.getUsername(), "", appInfo.getVer(),
                    appInfo.getTenantId(), appInfo.getProductId(), appInfo.getCheckCode(),
                    appInfo.getToken());
            try {

                logger.info("handleUnicomAuth verifyUnicomAuth authReq:" + authReq);
                getAIDLService().authorizeUnicom(authReq);
                AlertUtil.showAlert(R.string.unicom_under_verify);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {

            LoginResponse loginResponse = null;
            try {
                loginResponse = getAIDLService().getLoginResponse2();

                String loginPhoneNumber = loginResponse.getUserProfile().getCellPhone();
                logger.info("handleUnicomAuth loginPhoneNumber: " + loginPhoneNumber);
                // A match means the Unicom account is the one already logged in, so the splash
                // screen opens; a different number opens the chooser with appInfo. Both branches
                // finish this activity.
                if (loginPhoneNumber.equals(phoneNumber)) {
                    goSplashActivity();
                    finish();

                } else {

                    goMultiAccountActivity(appInfo);
                    finish();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 处理连接异常
     *
     * @param e 异常
     */
    private void handleLoginException(Exception e) {

        L.w(e.getMessage());
        AlertUtil.showAlert(R.string.http_connect_failure_exception);
    }

    /**
     * 处理账号登录错误
     *
     * @param message 错误信息
     */
    private void handleLoginError(RestMessage message) {

        // Unlike in the chooser, 4104 here shows the same message as 2001, and messages go through
        // showMessage instead of a dialog; unknown codes fall back to the connection-failure
        // alert.
        switch (message.getErrorCode()) {
            case 2001:
                AlertUtil.showMessage(getResources().getString(
                        R.string.login_failure_accound_pwd_no_match));
                break;

            case 4103:
                AlertUtil.showMessage(getResources().getString(
                        R.string.login_failure_4103));
                break;

            case 4104:

                AlertUtil.showMessage(getResources().getString(
                        R.string.login_failure_accound_pwd_no_match));
                break;

            default:
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * 调联通登录
     */
    private void loginWithUnicom() {

        // The same guards and request as the chooser's loginWithUnicom: nothing is sent until a
        // verification reply has stored tmpSk and appInfo has been parsed.
        if (TextUtils.isEmpty(tmpSk)) {
            logger.info("unicomLogin tmpSk is empty");
            return;
        }

        if (appInfo == null) {
            logger.info("unicomLogin appInfo is empty");
            return;
        }

        logger.info("unicomLogin with tmpSk");
        CpuInfoPreferences cpuInfo = new CpuInfoPreferences(this);

        ActivityMessenger activityMessenger = new ActivityMessenger(this);
        try {
            getAIDLService().loginAgain(new LoginParams("+86-" + appInfo.getUsername(),
                    tmpSk, cpuInfo.getCpuFrequency(), cpuInfo.getCpuCoreCount(), cpuInfo
                    .getCpuName(), DeviceUtils.getDeviceId(this), 1, activityMessenger
                    .getLastVersionCode()));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Messenger getMessenger() {
        // A new Messenger backed by a MainActivityHandler for this activity is built on every
        // call.
        return new Messenger(new MainActivityHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // No layout is set; all the work waits for onViewAndServiceReady.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onMessage(Message msg) {

        logger.info("handleMessage msg.what=" + msg.what);
        switch (msg.what) {
            case Msg.Business.BS_LOGIN_RESPONSE:
                logger.info("BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                Object resObj = msg.obj;
                // A 410 or a LoginResponse goes to the main screen. Exceptions and RestMessage
                // errors only alert and leave this activity open, and any other object also opens
                // the splash screen without finishing.
                if (msg.arg1 == HttpURLConnection.HTTP_GONE) {
                    backToMainScreen();
                } else if (resObj instanceof Exception) {
                    handleLoginException((Exception) resObj);

                } else if (resObj instanceof RestMessage) {
                    handleLoginError((RestMessage) resObj);

                } else if (resObj instanceof LoginResponse) {
                    backToMainScreen();

                } else {
                    AlertUtil.showAlert(R.string.http_connect_failure_exception);
                    goSplashActivity();
                }

                break;

            case Msg.Business.BS_VERIFY_UNICOM_AUTH_RESPONSE:
                logger.info("BS_VERIFY_UNICOM_AUTH_RESPONSE:" + msg.what + "--" + msg.obj);
                // As in the chooser, a 200 reply with a non-empty key stores tmpSk, then logs in
                // through loginWithUnicom if the service is active or stops the service if not.
                // Any other status alerts, opens the splash screen and finishes.
                if (msg.arg1 == HttpURLConnection.HTTP_OK) {
                    UnicomAuthRes authRes = (UnicomAuthRes) msg.obj;
                    if (!TextUtils.isEmpty(authRes.getTmpSk())) {
                        tmpSk = authRes.getTmpSk();
                        try {
                            boolean active = getAIDLService().isActive();
                            if (active) {
                                loginWithUnicom();
                            } else {
                                getAIDLService().stopService();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    AlertUtil.showAlert(R.string.unicom_verify_fail);
                    goSplashActivity();
                    finish();
                }

                break;

            case Msg.Business.BS_LOGOUT:
                logger.info("BS_LOGOUT:" + msg.what + "--" + msg.obj + "--" + msg.arg1);
                // Alerts and retries the login with the stored key; before any successful
                // verification, the guards in loginWithUnicom make the retry do nothing.
                AlertUtil.showAlert(R.string.unicom_under_login);
                loginWithUnicom();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onViewAndServiceReady(INemoCallService service) {
        super.onViewAndServiceReady(service);
        // The flow starts only once the service is available, since handleUnicomAuth calls
        // getAIDLService directly.
        handleUnicomAuth();
    }
}
