/*
 * Wraps the SAPI passport SDK for login, QR-code login confirmation, the account center, user-info
 * checks and OAuth, as static helpers that pass SDK callbacks on to optional caller listeners.
 * init has to run first: it builds the SapiConfiguration, initialises the SapiAccountManager
 * singleton and at once calls getUserInfo to check any stored session. Most helpers read the
 * current session from SapiAccountManager and pass its bduss to an SDK call. Two static flags are
 * shared: autoFinshBaiduLoginActivity decides whether the QR-driven login closes its own page on
 * success, and isCheckExpired records whether the last session check reached a result.
 */
package com.valvirex.vulture.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import android.aidl.INemoCallService;

import com.valvirex.android.utils.CommonConfig;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;

import java.util.Map;
import java.util.logging.Logger;

public final class BdussSDKUtils {

    public static final String TAG = "BdussSDKUtils";
    public static final Logger LOGGER = Logger.getLogger(TAG);
    /**
     * Used only in init, together with APPID and APP_SIGN_KEY, as the product line info of the SDK
     * configuration.
     */
    public static final String TPL = "xiaoduzaijia";
    public static final String APPID = "YOUR_APP_ID";
    public static final String APP_SIGN_KEY = "YOUR_APP_SIGN_KEY";
    /**
     * The two Sofire keys and SOFIRE_HOST_ID are only passed to sofireSdkConfig in init.
     */
    public static final String SOFIRE_APP_KEY = "YOUR_SOFIRE_APP_KEY";
    public static final String SOFIRE_SEC_KEY = "YOUR_SOFIRE_SEC_KEY";
    public static final int SOFIRE_HOST_ID = 500000;
    /**
     * When true, startBaiduLogin's onSuccess closes the login page itself, because that flow sets
     * finishActivityAfterSuc to false. Change it through setAutoFinshBaiduLoginActivity.
     */
    public static boolean autoFinshBaiduLoginActivity = true;

    /**
     * Set true when a session check ends with no session, an expired bduss or success. Set false
     * only when getUserInfo's request fails.
     */
    public static boolean isCheckExpired = false;

    public static void init(Application app) {
        Log.e(TAG,"BdussSDKUtils  ====> init");
        // The skin stylesheet comes from the app assets and depends on the product: the nemo theme
        // for family products, the duer theme otherwise.
        String siSkinUri = CommonConfig.isFamilyProduct() ? "file:///android_asset/sapi_theme/sapi_style_nemo.css" : "file:///android_asset/sapi_theme/sapi_style_duer.css";
        // Face login is switched off. Every helper below goes through the SapiAccountManager
        // singleton, so this configuration must be passed to it before any of them runs.
        SapiConfiguration configuration = new SapiConfiguration.Builder(app).setProductLineInfo(TPL, APPID, APP_SIGN_KEY).sofireSdkConfig(SOFIRE_APP_KEY, SOFIRE_SEC_KEY, SOFIRE_HOST_ID).skin(siSkinUri).setSupportFaceLogin(false).build();
        SapiAccountManager.getInstance().init(configuration);
        // Checks the stored session right away with no callback. The only effects are a logout on
        // an expired bduss and the update of isCheckExpired.
        getUserInfo(null);
    }

    public static boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public static void logoutBaiduAccount() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * Closes the login page both through the SDK's finishActivity and by finishing result.activity
     * directly when it is set. A null result is ignored.
     */
    public static void finishBaiduActivity(WebAuthResult result) {
        if (result != null) {
            result.finishActivity();
            if (result.activity != null) {
                result.activity.finish();
            }
        }
    }

    /**
     * Callback for startBaiduLoginActivity. loginSuccess gets the account captured in
     * beforeSuccess, which is null if the SDK did not call beforeSuccess first.
     */
    public static interface BaiduLoginHandler {
        public void loginFinish();

        public void loginFailure(WebAuthResult result);

        public void loginSuccess(SapiAccount mSession, WebAuthResult result);

    }

    /**
     * Callback for the QR-code flow of handleQrCode and startBaiduLogin. Each method receives the
     * original qrCode, so the caller can match the outcome to the scanned code.
     */
    public static interface BaiduLoginListener {
        public void loginFinish(String qrCode);

        public void loginFailure(int resultCode, String qrCode);

        public void loginSuccess(String qrCode, WebAuthResult result);

        public void alreadyLogin(String qrCode);

        public void qrCodeExpire(String qrCode);
    }

    /**
     * Starts a web login that joins with a third-party account for a scanned QR code. All outcomes
     * reach the listener with qrCode attached.
     */
    public static void startBaiduLogin(Context context, final String qrCode, final BaiduLoginListener listener) {
        Log.e(TAG, "====> startBaiduLogin ");

        PassportSDK passportSdk = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        // The SDK leaves its page open after success here. onSuccess closes it only when
        // autoFinshBaiduLoginActivity is true.
        webLoginDTO.finishActivityAfterSuc = false;
        // Lets the login page accept overseas phone numbers.
        webLoginDTO.extraParams.add(SapiWebView.EXTRA_SUPPORT_OVERSEAS_PHONE_NUMBER);
        webLoginDTO.loginType = "extra_join_login_with_third_account";
        passportSdk.startLogin(context, new WebAuthListener() {

            @Override
            public void beforeSuccess(SapiAccount session) {
                LOGGER.info("startBaiduLogin ===> login beforeSuccess()");
            }

            @Override
            public void onFailure(WebAuthResult result) {
                // The listener receives only the numeric result code; the result message is logged
                // and goes no further.
                LOGGER.info("startBaiduLogin ===> login onFailed()" + String.format("登录失败（%d:%s）", result.getResultCode(), result.getResultMsg()));

                if (listener != null) {
                    listener.loginFailure(result.getResultCode(), qrCode);
                }
            }

            @Override
            public void onFinish() {
                // The base listener's onFinish runs before the caller is told, keeping the SDK's
                // own finish handling.
                super.onFinish();
                LOGGER.info("startBaiduLogin ===>  login onFinish()");
                if (listener != null) {
                    listener.loginFinish(qrCode);
                }
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                // The page is closed before loginSuccess, so the listener runs after the login
                // page is gone.
                if (autoFinshBaiduLoginActivity) {
                    finishBaiduActivity(result);
                }
                LOGGER.info("startBaiduLogin ===> onSuccess");
                if (listener != null) {
                    listener.loginSuccess(qrCode, result);
                }
            }
        }, webLoginDTO);
    }

    /**
     * Opens the SDK's confirmation page for a QR login, but only when the code's parsed lp
     * parameter is pc. For any other value, or a missing one, nothing happens and qrLoginCallback
     * is never called.
     */
    public static void openQrLoginConfirmationPage(final String qrCode, final QrLoginCallback qrLoginCallback) {
        Log.e(TAG, "====> openQrLoginConfirmationPage ");
        LOGGER.info("openQrLoginConfirmationPage qrCode:" + qrCode);
        // Splits the QR string into key/value parameters. Writing "pc".equals(...) keeps the check
        // from failing when lp is absent and get returns null.
        Map<String, String> parameters = SapiUtils.parseQrLoginSchema(qrCode);
        if ("pc".equals(parameters.get("lp"))) {
            PassportSDK passportSdk = PassportSDK.getInstance();
            passportSdk.loadQrLogin(new QrLoginCallback() {

                @Override
                public void onFinish(QrLoginResult qrresult) {
                    LOGGER.info("openQrLoginConfirmationPage onFinish:" + qrresult.loginStatusChange);
                    if (qrLoginCallback != null) {
                        qrLoginCallback.onFinish(qrresult);
                    }
                }

                // Left empty, so onFinish is the only event the caller sees.
                @Override
                public void onLocalLogin(WebAuthResult result) {
                }
            }, qrCode);
        }
    }


    public static void setAutoFinshBaiduLoginActivity(boolean autoFinshBaiduLoginActivity) {
        BdussSDKUtils.autoFinshBaiduLoginActivity = autoFinshBaiduLoginActivity;
    }

    /**
     * Starts a username login page that the SDK closes by itself on success, because
     * finishActivityAfterSuc is true. autoFinshBaiduLoginActivity has no effect on this flow.
     */
    public static void startBaiduLoginActivity(Context context, final BaiduLoginHandler listener) {
        Log.e(TAG, "startBaiduLoginActivity#");
        PassportSDK passportSdk = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.finishActivityAfterSuc = true;
        webLoginDTO.extraParams.add(SapiWebView.EXTRA_SUPPORT_OVERSEAS_PHONE_NUMBER);
        webLoginDTO.loginType = "extra_login_with_username";
        passportSdk.startLogin(context, new WebAuthListener() {

            // Keeps the account from beforeSuccess so that onSuccess can hand it to loginSuccess.
            private SapiAccount mSession;

            @Override
            public void beforeSuccess(SapiAccount session) {
                LOGGER.info("startBaiduLoginActivity#beforeSuccess()");
                mSession = session;
            }

            @Override
            public void onFailure(WebAuthResult result) {
                LOGGER.info("startBaiduLoginActivity#login onFailed()" + String.format("登录失败（%d:%s）", result.getResultCode(), result.getResultMsg()));

                if (listener != null) {
                    listener.loginFailure(result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LOGGER.info("startBaiduLoginActivity#login onFinish()");
                if (listener != null) {
                    listener.loginFinish();
                }
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                LOGGER.info("startBaiduLoginActivity#onSuccess");
                if (listener != null) {
                    listener.loginSuccess(mSession, result);
                }
            }
        }, webLoginDTO);
    }

    /**
     * Opens the account center for the current session. With no session it first runs
     * startBaiduLoginActivity and, on success, calls itself again, and that second pass finds the
     * new session. If that login fails or is cancelled, the flow ends without telling
     * accountCenterCallback.
     */
    public static void gotoUserAccountCenter(final Activity activity,final AccountCenterCallback accountCenterCallback) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        if (manager.getSession() == null) {
            LOGGER.severe("gotoUserAccountCenter#manager.getSession() is null");
            startBaiduLoginActivity(activity, new BaiduLoginHandler() {
                @Override
                public void loginFinish() {
                }

                @Override
                public void loginFailure(WebAuthResult result) {
                }

                @Override
                public void loginSuccess(SapiAccount session, WebAuthResult result) {
                    // Closes the login page explicitly before the account center opens on top of
                    // it.
                    finishBaiduActivity(result);
                    gotoUserAccountCenter(activity,accountCenterCallback);
                }
            });

            // Stops here so that the account center is not loaded with a null session.
            return;
        }

        AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
        accountCenterDTO.refer = AccountCenterDTO.REFER_ACCOUNT_CENTER;
        // The current session's bduss tells the account center which account to show.
        accountCenterDTO.bduss = manager.getSession().bduss;
        PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
            @Override
            public void onSocialBind(String provider) {
                LOGGER.info("gotoUserAccountCenter#onSocialBind");
                if (accountCenterCallback != null) {
                    accountCenterCallback.onSocialBind(provider);
                }
            }

            @Override
            public void onBdussChange() {
                // The base onBdussChange runs before the change is passed on to the caller.
                super.onBdussChange();
                LOGGER.info("gotoUserAccountCenter#onBdussChange");
                if (accountCenterCallback != null) {
                    accountCenterCallback.onBdussChange();
                }
            }

            @Override
            public void onFinish(AccountCenterResult result) {
                LOGGER.info("gotoUserAccountCenter#onFinish");
                // A destroyed account stops the call service held in StaticValueHolder instead of
                // reporting onFinish. In that case the caller never gets onFinish, and a
                // RemoteException is only printed.
                if (result.isAccountDestory) {
                    try {
                        INemoCallService callService=StaticValueHolder.getValue();
                        callService.stopService();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }else{
                    if (accountCenterCallback!=null){
                        accountCenterCallback.onFinish(result);
                    }
                }

            }
        }, accountCenterDTO);
    }

    /**
     * Checks the stored session by asking the SDK for user info with its bduss. Each result goes
     * to the optional callback while isCheckExpired is updated. With no session there is no
     * request: the callback gets onBdussExpired(null) right away.
     */
    public static void getUserInfo(final GetUserInfoCallback getUserInfoCallback) {
        Log.e(TAG,"==> getUserInfo");
        SapiAccountManager manager = SapiAccountManager.getInstance();
        if (manager.getSession() == null) {
            LOGGER.info("getUserInfo ==>manager.getSession() is null");
            isCheckExpired = true;
            if (getUserInfoCallback != null) {
                getUserInfoCallback.onBdussExpired(null);
            }
            return;
        }
        String bduss = manager.getSession().bduss;
        manager.getAccountService().getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
                LOGGER.info("getUserInfo ==>onBdussExpired");
                // The expired session is logged out before the caller is told, so the callback
                // runs after the session has been cleared.
                SapiAccountManager.getInstance().logout();
                isCheckExpired = true;
                if (getUserInfoCallback != null) {
                    getUserInfoCallback.onBdussExpired(getUserInfoResult);
                }
            }

            @Override
            public void onStart() {
                LOGGER.info("getUserInfo ==>onStart");
                if (getUserInfoCallback != null) {
                    getUserInfoCallback.onStart();
                }
            }

            @Override
            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                LOGGER.info("getUserInfo ==>onSuccess");
                isCheckExpired = true;
                if (getUserInfoCallback != null) {
                    getUserInfoCallback.onSuccess(getUserInfoResult);
                }
            }

            @Override
            public void onFailure(GetUserInfoResult getUserInfoResult) {
                LOGGER.info("getUserInfo ==>onFailure");
                // A failed request counts as an unfinished check, unlike expiry or success.
                isCheckExpired = false;
                if (getUserInfoCallback != null) {
                    getUserInfoCallback.onFailure(getUserInfoResult);
                }
            }

            @Override
            public void onFinish() {
                LOGGER.info("getUserInfo ==>onFinish");
                if (getUserInfoCallback != null) {
                    getUserInfoCallback.onFinish();
                }
            }

        }, bduss);
    }

    /**
     * Syncs the web login state into a native session until it first succeeds. After a success the
     * NativeLoginSynchronous preference is stored as true, and later calls return early. Failure,
     * an empty bduss or an expired bduss leave the flag unset, so the next call tries again.
     */
    public static void web2NativeLogin() {
        Log.e(TAG,"==> web2NativeLogin");

        SapiAccountManager manager = SapiAccountManager.getInstance();
        boolean isNativeLoginSynchronous = PreferenceStore.INSTANCE.getBooleanValue("NativeLoginSynchronous", false);
        if (isNativeLoginSynchronous) {
            return;
        }

        Web2NativeLoginCallback loginWeb2NativeCallback = new Web2NativeLoginCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onFinish() {}

            @Override
            public void onFailure(Web2NativeLoginResult result) {}

            @Override
            public void onSuccess(Web2NativeLoginResult result) {
                PreferenceStore.INSTANCE.putBoolean("NativeLoginSynchronous", true).apply();
            }

            @Override
            public void onBdussEmpty(Web2NativeLoginResult result) {

            }

            @Override
            public void onBdussExpired(Web2NativeLoginResult result) {

            }
        };
        manager.getAccountService().web2NativeLogin(loginWeb2NativeCallback, true);
    }

    /**
     * Requests an OAuth result for the current session's bduss with a fixed client id, and
     * forwards each callback to sapiCallback when it is not null. It calls getSession() directly,
     * so a logged-in session is needed before calling.
     */
    public static void getaccessToken(SapiCallback<OAuthResult> sapiCallback) {
        Log.e(TAG,"====> getaccessToken ");

        SapiAccountManager manager = SapiAccountManager.getInstance();
        String bduss = manager.getSession().bduss;
        manager.getAccountService().oauth(new SapiCallback<OAuthResult>() {

            @Override
            public void onSuccess(OAuthResult oAuthResult) {
                LOGGER.info("getaccessToken ==> onSuccess");
                if (sapiCallback != null) {
                    sapiCallback.onSuccess(oAuthResult);
                }
            }

            @Override
            public void onStart() {
                if (sapiCallback != null) {
                    sapiCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (sapiCallback != null) {
                    sapiCallback.onFinish();
                }
            }

            @Override
            public void onFailure(OAuthResult oAuthResult) {
                LOGGER.info("getaccessToken ==> onFailure result:" + oAuthResult.toString());
                if (sapiCallback != null) {
                    sapiCallback.onFailure(oAuthResult);
                }
            }
        }, bduss, "YOUR_OAUTH_CLIENT_ID");
    }

    /**
     * Routes a scanned code. A string that is not a QR-login schema goes to qrCodeExpire. A valid
     * code with an existing login and isChangeAdmin false goes to alreadyLogin. Otherwise
     * startBaiduLogin runs; for example, isChangeAdmin true with a logged-in session still starts
     * a new login.
     */
    public static void handleQrCode(Context context, boolean isChangeAdmin, String qrCode, BaiduLoginListener loginListener) {
        Log.e(TAG,"==> handleQrCode");
        if (!SapiUtils.isQrLoginSchema(qrCode)) {
            LOGGER.info(" handleQrCode ===> isQrLoginSchema");

            if (loginListener != null) {
                loginListener.qrCodeExpire(qrCode);
            }
        } else {
            if (!isChangeAdmin && SapiAccountManager.getInstance().isLogin()) {
                LOGGER.info(" handleQrCode ===> isLogin =true");

                if (loginListener != null) {
                    loginListener.alreadyLogin(qrCode);
                }
            } else {
                LOGGER.info(" handleQrCode ===> isLogin =false isChangeAdmin:" + isChangeAdmin);
                startBaiduLogin(context, qrCode, loginListener);
            }
        }
    }


}
