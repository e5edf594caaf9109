/*
 * Drives an account upgrade flow by calling server endpoints through HttpClient, reading the token
 * and username from the SapiAccountManager session, and keeping flags in PreferenceStore. Each
 * network method builds a GET or POST, sends JSON where needed, reports to an IUpgradeDuerCallBack
 * through requestSucc or requestFailed, and records StatUtil events. encryptBdussAndUpload and
 * appUploadBduss form a chain: fetch an encrypted token, then upload it. A failure at either step
 * reschedules the whole chain on a Handler, using one shared counter and one stored profile id.
 * The singleton from getIns holds that retry state, the cached service binder and the quiet-logout
 * flag.
 */
package com.valvirex.vulture.business.upgradeDuer;

import android.aidl.INemoCallService;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.json.JsonUtil;
import com.valvirex.vulture.activity.StaticValueHolder;
import com.valvirex.vulture.activity.account_upgrade.UpgradeAccountDownloadActivity;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.utils.BdussSDKUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.http.HttpClient;
import net.http.DownloadCallback;
import net.http.request.PostRequest;
import net.http.request.GetRequest;
import net.http.response.HttpResponse;

import org.json.JSONArray;

public class UpgradeDuerControler {

    private Logger mLogger = Logger.getLogger(this.getClass().getSimpleName());

    /**
     * Created on the first getIns call and reused after that, so every caller shares the retry
     * counter, the stored profile id and the quiet-logout flag.
     */
    public static UpgradeDuerControler instance;

    /**
     * Bound to the main Looper, so getIns may be called from any thread and retries run on the
     * main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled lazily by getService from StaticValueHolder. Once it is non-null it is kept and never
     * replaced.
     */
    private INemoCallService mService;

    /**
     * Counts attempts in the current encrypt-and-upload run. retryGetEncryptBdussAndUpload also
     * reads it to size the delay.
     */
    private int mEncryptBdussAndUploadRetryTime = 0;
    /**
     * Last id passed to encryptBdussAndUpload. The retry runnable reads it, so a new call with
     * another id redirects any pending retry to that id.
     */
    private long mEncryptBdussAndUploadUserProfileId = 0L;

    /**
     * Read and written only through the synchronized accessors below, which share the instance
     * monitor.
     */
    private boolean isLogoutQuietlyNow;

    public static UpgradeDuerControler getIns() {
        if (null == instance) {
            instance = new UpgradeDuerControler();
        }

        return instance;
    }

    /**
     * Asks the server whether the current login is valid for the current profile and the device of
     * the last login. The from tag goes into the URI.
     */
    public void checkLoginValid(final String from, final IUpgradeDuerCallBack callBack) {

        UserProfile userProfileReplace = null;
        LoginResponse mLoginResponse = null;
        // A RemoteException is only printed. Both values then stay null, so the check below
        // reports failure.
        try {
            userProfileReplace = getService().getCurrentProfile();
            mLoginResponse = getService().getLastLogin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (userProfileReplace == null || mLoginResponse == null) {
            mLogger.severe("checkLoginValid userProfileReplace or mLoginResponse is null");
            if (null != callBack) {
                callBack.requestFailed();
            }
            return;
        }

        UserDevice userDevice = mLoginResponse.getUserDevice();
        GetRequest httpGetRequest = new GetRequest(ServerUris.duerLoginValidUri(userProfileReplace.getId(), userDevice.getId(), from));

        HttpClient.execute(httpGetRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("checkLoginValid onDone " + httpResponse);
                // Both 200 and 204 count as valid. The body is handed to the caller as the raw
                // buffer, without parsing.
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK || httpResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    if (null != callBack) {
                        callBack.requestSucc(httpResponse.getBody());
                    }
                } else {
                    if (null != callBack) {
                        callBack.requestFailed();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("checkLoginValid onException " + e);
                if (null != callBack) {
                    callBack.requestFailed();
                }
            }
        });
    }

    /**
     * Registers the target profile on the server and sends the session token under the key bduss.
     * When there is no session, getBuduss supplies an empty string and that is sent instead.
     */
    public void duerRegister(UserProfile userProfileTarget, String requestFrom, final IUpgradeDuerCallBack upgradeDuerCallBack) {
        URI url = ServerUris.duerAccountRegisterUri(userProfileTarget.getId(), requestFrom);
        PostRequest httpPostRequest = new PostRequest(url);
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("bduss", getBuduss());
        httpPostRequest.setBody(JsonUtil.toJson(requestParam));
        mLogger.info("duerRegister userProfileId: " + userProfileTarget.getId());
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("duerRegister onDone " + new String(httpResponse.getBody().array()));

                // Success needs a 200 or 204 status and a body that parses into
                // DuerRegisterResult. A null parse falls through to the failure path below.
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK || httpResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    DuerRegisterResult duerRegisterResult = JsonUtil.fromBuffer(httpResponse.getBody(), DuerRegisterResult.class);
                    if (duerRegisterResult != null) {
                        if (upgradeDuerCallBack != null) {
                            upgradeDuerCallBack.requestSucc(duerRegisterResult);
                        }
                        StatUtil.statError("UPGRADE_APP_REGISTER_OK");
                        return;
                    }
                }

                if (upgradeDuerCallBack != null) {
                    upgradeDuerCallBack.requestFailed();
                }
                StatUtil.statErrorMsg("UPGRADE_APP_REGISTER_FAILED", httpResponse.toString());
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("duerRegister onException " + e);
                if (upgradeDuerCallBack != null) {
                    upgradeDuerCallBack.requestFailed();
                }
                StatUtil.statErrorMsg("UPGRADE_APP_REGISTER_FAILED", e.toString());
            }
        });
    }

    /**
     * Asks the server to move data from one profile to another. srcUid and targetUid go in the
     * JSON body as numbers, and the target id also goes into the URI.
     */
    public void duerTransfer(UserProfile userProfileFrom, UserProfile userProfileTarget, final IUpgradeDuerCallBack upgradeDuerCallBack) {
        URI url = ServerUris.duerAccountTransferUri(userProfileTarget.getId());
        PostRequest httpPostRequest = new PostRequest(url);
        Map<String, Object> requestParam = new HashMap();
        requestParam.put("srcUid", userProfileFrom.getId());
        requestParam.put("targetUid", userProfileTarget.getId());
        requestParam.put("bduss", getBuduss());
        httpPostRequest.setBody(JsonUtil.toJson(requestParam));
        mLogger.info("duerTransfer srcUid: " + userProfileFrom.getId() + " targetUid: " + userProfileTarget.getId());
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("duerTransfer onDone " + new String(httpResponse.getBody().array()));

                // The status code is not checked. The outcome depends only on the parsed
                // transferResult field.
                DuerTransferResult duerTransferResult = JsonUtil.fromBuffer(httpResponse.getBody(), DuerTransferResult.class);
                // The constant is compared first, so a null transferResult counts as failure
                // instead of throwing.
                if (duerTransferResult == null || !DuerTransferResult.TRANSFER_RESULT_SUCCESS.equals(duerTransferResult.transferResult)) {
                    if (upgradeDuerCallBack != null) {
                        upgradeDuerCallBack.requestFailed();
                    }
                    StatUtil.statErrorMsg("UPGRADE_APP_CIRCLE_TRANSFER_FAILED", httpResponse.toString());
                } else {
                    if (upgradeDuerCallBack != null) {
                        // On success the raw body buffer is passed on, not the parsed
                        // DuerTransferResult.
                        upgradeDuerCallBack.requestSucc(httpResponse.getBody());
                    }
                    StatUtil.statError("UPGRADE_APP_CIRCLE_TRANSFER_OK");
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("duerTransfer onException " + e);
                if (upgradeDuerCallBack != null) {
                    upgradeDuerCallBack.requestFailed();
                }
                StatUtil.statErrorMsg("UPGRADE_APP_CIRCLE_TRANSFER_FAILED", e.toString());
            }
        });
    }

    /**
     * Retries share one counter. Calls made with the counter at 0 to 3 send a request, and the
     * fifth call sees 4, resets the counter to 0 and stops. The counter is also reset after a
     * successful upload, so only failed attempts carry their count over to a later call.
     */
    public void encryptBdussAndUpload(final long userProfileId) {
        // Stored before the limit check so the retry runnable always reuses the latest id, even on
        // the call that stops the run.
        mEncryptBdussAndUploadUserProfileId = userProfileId;
        if (mEncryptBdussAndUploadRetryTime > 3) {
            mEncryptBdussAndUploadRetryTime = 0;
            return;
        }

        // Incremented before the request goes out. If the first attempt fails,
        // retryGetEncryptBdussAndUpload sees 1 and waits 10 seconds.
        mEncryptBdussAndUploadRetryTime++;
        mLogger.info("encryptBdussAndUpload >>> userProfileId: " + userProfileId + " mEncryptBdussAndUploadRetryTime: " + mEncryptBdussAndUploadRetryTime);

        // The session token and a true flag go to the PostRequest constructor. The JSON body
        // carries only the profile id, converted to a string, e.g. 42 becomes "42".
        PostRequest httpPostRequest = new PostRequest(ServerUris.encryptBdussUri(), true, getBuduss());
        Map<String, String> requestParam = new HashMap();
        requestParam.put("xiaoyuProfileId", String.valueOf(userProfileId));
        httpPostRequest.setBody(JsonUtil.toJson(requestParam));
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("getEncryptBduss onDone " + new String(httpResponse.getBody().array()));

                EncryptBdussResult encryptBdussResult = JsonUtil.fromBuffer(httpResponse.getBody(), EncryptBdussResult.class);
                // Any one of these triggers a delayed retry of the whole chain: an unparsable
                // body, a non-zero status, missing data, or an empty encryptBduss.
                if (encryptBdussResult == null || encryptBdussResult.status != 0 || encryptBdussResult.data == null || TextUtils.isEmpty(encryptBdussResult.data.encryptBduss)) {
                    retryGetEncryptBdussAndUpload();
                    StatUtil.statErrorMsg("UPGRADE_APP_GET_ENCRYPT_BDUSS_FAILED", httpResponse.toString());
                } else {
                    // Only a non-empty encrypted value reaches the upload step. From here,
                    // appUploadBduss either resets the counter or retries.
                    appUploadBduss(userProfileId, encryptBdussResult.data.encryptBduss);
                    StatUtil.statError("UPGRADE_APP_GET_ENCRYPT_BDUSS_OK");
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("getEncryptBduss onException " + e);
                retryGetEncryptBdussAndUpload();
                StatUtil.statErrorMsg("UPGRADE_APP_GET_ENCRYPT_BDUSS_FAILED", e.toString());
            }
        });
    }

    /**
     * Fetches whether the transfer feature is on for a profile and reports it without saving it.
     * isAccountTransferSwitch reads only the flag that setAccountTransferSwitch writes.
     */
    public void getAccountTransferSwitch(long profileId, String clientIp, final IUpgradeDuerCallBack callBack) {
        GetRequest httpGetRequest = new GetRequest(ServerUris.accountTransferSwitchUri(String.valueOf(profileId), clientIp));
        HttpClient.execute(httpGetRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("getAccountTransferSwitch onDone " + new String(httpResponse.getBody().array()));

                AccountTransferSwitch accountTransferSwitch = JsonUtil.fromBuffer(httpResponse.getBody(), AccountTransferSwitch.class);
                if (accountTransferSwitch == null || accountTransferSwitch.status != 0) {
                    callBack.requestFailed();
                    StatUtil.statErrorMsg("UPGRADE_APP_GET_TRANSFER_SWITCH_FAILED", httpResponse.toString());
                } else {
                    // A successful reply without data counts as off. For example, a reply of
                    // status 0 with no data object calls requestSucc(false).
                    boolean grayStatus = accountTransferSwitch.data != null ? accountTransferSwitch.data.grayStatus : false;
                    callBack.requestSucc(grayStatus);
                    StatUtil.statError("UPGRADE_APP_GET_TRANSFER_SWITCH_OK");
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("getAccountTransferSwitch onException " + e);
                callBack.requestFailed();
                StatUtil.statErrorMsg("UPGRADE_APP_GET_TRANSFER_SWITCH_FAILED", e.toString());
            }
        });
    }

    /**
     * Forwards only a successful user-info lookup. On failure or an expired token, the given
     * callback receives no call at all.
     */
    public void getBaiduAccountInfo(final BaiduAccountInfoCallback callback) {
        BdussSDKUtils.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                if (callback != null) {
                    callback.onSuccess(getUserInfoResult);
                }
            }

            // Left empty, so a failed lookup never reaches the caller's callback.
            @Override
            public void onFailure(GetUserInfoResult getUserInfoResult) {
            }

            @Override
            public void onBdussExpired(GetUserInfoResult getUserInfoResult) {
            }
        });
    }

    /**
     * Never returns null: a missing manager, a missing session or an empty token each yield an
     * empty string. getSession is called again for each check and for the final read.
     */
    public String getBuduss() {
        String buduss = "";

        SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        if (sapiAccountManager != null && sapiAccountManager.getSession() != null && !TextUtils.isEmpty(sapiAccountManager.getSession().bduss)) {
            buduss = sapiAccountManager.getSession().bduss;
        }

        return buduss;
    }

    /**
     * Posts a one-element JSON array holding the dialog id and type "2". It then reads
     * version.fishUIVersion from the first object of the reply array.
     */
    public void getFishUIVersion(long dialogId, IUpgradeDuerCallBack callBack){
        Map<String, String> requestParam = new HashMap<>();
        // Concatenating with an empty string turns the long into text, e.g. 7 becomes "7".
        requestParam.put("id", "" + dialogId);
        requestParam.put("type", "2");
        List<Map<String, String>> requestList = new ArrayList<>();
        requestList.add(requestParam);

        PostRequest httpPostRequest = new PostRequest(ServerUris.versionInfoUri());
        httpPostRequest.setBody(JsonUtil.toJson(requestList));
        mLogger.info("getVersionInfo " + JsonUtil.toJson(requestList));
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("getVersionInfo onDone " + httpResponse.getStatusCode());
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK || httpResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    // A body that is not an array, an empty array, or a missing version object or
                    // field each make the JSON calls throw. The catch below then reports failure.
                    try {
                        String fishUIVersion =new JSONArray(new String(httpResponse.getBody().array())).getJSONObject(0).getJSONObject("version").getString("fishUIVersion");
                        // With a null callBack the reply is parsed but nothing is logged or
                        // reported.
                        if (null != callBack) {
                            mLogger.info("getFishUIVersion >>> " + fishUIVersion );
                            if(null!=fishUIVersion) {
                                callBack.requestSucc(fishUIVersion);
                            } else{
                                callBack.requestFailed();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        if (null != callBack) {
                            callBack.requestFailed();
                        }
                    }

                } else {
                    if (null != callBack) {
                        callBack.requestFailed();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("getVersionInfo onException " + e);
                if (null != callBack) {
                    callBack.requestFailed();
                }
            }
        });
    }

    /**
     * Per-profile flag stored under the constant with the profile id appended. It stays false
     * until setHasUpgradeEncryptBduss runs, which appUploadBduss calls after a successful upload.
     */
    public boolean getHasUpgradeEncryptBduss(long profileId) {
        return PreferenceStore.INSTANCE.getBooleanValue(UpgradeConstants.HAS_UPGRADE_ENCRYPT_BDUSS + profileId, false);
    }

    /**
     * Follows the same fallback rules as getBuduss, but reads the session username.
     */
    public String getUserName() {
        String userName= "";
        SapiAccountManager sapiAccountManager = SapiAccountManager.getInstance();
        if (sapiAccountManager != null && sapiAccountManager.getSession() != null && !TextUtils.isEmpty(sapiAccountManager.getSession().username)) {
            userName = sapiAccountManager.getSession().username;
        }
        return userName;
    }

    /**
     * The activity must read the boolean under this exact extra key, so a rename has to change
     * both sides.
     */
    public void goUpgradeAccountDownloadActivity(Context context, boolean isXiaoDu) {
        Intent intent = new Intent(context, UpgradeAccountDownloadActivity.class);
        intent.putExtra("UpgradeAccountDownloadActivity_IS_XIAOD", isXiaoDu);
        context.startActivity(intent);
    }

    /**
     * Opens a fixed web page through IntentUtil, passing no extra options.
     */
    public void goXiaoduAppDownload(Context context) {
        IntentUtil.openWebPage(context, "https://assistant-app.example/superapp/operate.html#/download", null);
    }

    public void goXiaoyuAppDownload(Context context) {
        IntentUtil.openWebPage(context, "https://home-app.example/app", null);
    }

    /**
     * Reads only the locally saved flag. It returns false for any profile never passed to
     * setAccountTransferSwitch.
     */
    public boolean isAccountTransferSwitch(long profileId) {
        mLogger.info("isAccountTransferSwitch >>> profileId: " + profileId);
        return PreferenceStore.INSTANCE.getBooleanValue(UpgradeConstants.ACCOUNT_TRANSFER_SWITCH + profileId, false);
    }

    public synchronized boolean isLogoutQuietlyNow() {
        return isLogoutQuietlyNow;
    }

    /**
     * Looks up a bind code with a GET. Any reply that parses is reported with its result string as
     * is, whether that is RESULT_YES, RESULT_NO, another value or null. The status code is not
     * checked.
     */
    public void isPufferByBindCode(String bindCode, final IUpgradeDuerCallBack callBack) {

        GetRequest httpPostRequest = new GetRequest(ServerUris.duerPufferUri(bindCode));
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("isPufferByBindCode onDone " + new String(httpResponse.getBody().array()));

                // Only a null parse counts as failure here.
                IsPuffer isPuffer = JsonUtil.fromBuffer(httpResponse.getBody(), IsPuffer.class);
                if (isPuffer != null) {
                    if(callBack != null){
                        callBack.requestSucc(isPuffer.result);
                    }
                } else {
                    if(callBack != null){
                        callBack.requestFailed();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("isPufferByBindCode onException " + e);
                if(callBack != null){
                    callBack.requestFailed();
                }
            }
        });
    }

    /**
     * Works like isPufferByBindCode but is keyed by device serial.
     */
    public void isPufferByDeviceSn(String deviceSn, final IUpgradeDuerCallBack callBack) {

        // An empty or null serial fails at once, on the caller's thread, and no request is made.
        if(TextUtils.isEmpty(deviceSn)){
            callBack.requestFailed();
            return;
        }

        GetRequest httpPostRequest = new GetRequest(ServerUris.duerPufferDeviceUri(deviceSn));
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("isPufferByDeviceSn onDone " + new String(httpResponse.getBody().array()));

                IsPuffer isPuffer = JsonUtil.fromBuffer(httpResponse.getBody(), IsPuffer.class);
                if (isPuffer != null) {
                    if(callBack != null){
                        callBack.requestSucc(isPuffer.result);
                    }
                } else {
                    if(callBack != null){
                        callBack.requestFailed();
                    }
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("isPufferByDeviceSn onException " + e);
                if(callBack != null){
                    callBack.requestFailed();
                }
            }
        });
    }

    /**
     * Per-profile flag that defaults to false until setUserProfileUpgrade writes true for that id.
     */
    public boolean isUserProfileUpgrade(long profileId) {
        return PreferenceStore.INSTANCE.getBooleanValue(UpgradeConstants.UPGRADE_ACCOUNT_USER_PROFILE_UPGRADE + profileId, false);
    }

    /**
     * True only while the live session has a non-empty token. No saved value is consulted.
     */
    public boolean localHasBduss() {
        return !TextUtils.isEmpty(getBuduss());
    }

    /**
     * Always writes true. No method in this class sets the flag back to false.
     */
    public void setAccountTransferSwitch(long profileId) {
        mLogger.info("setAccountTransferSwitch >>> profileId: " + profileId);
        PreferenceStore.INSTANCE.putBoolean(UpgradeConstants.ACCOUNT_TRANSFER_SWITCH + profileId, true).apply();
        StatUtil.statError("UPGRADE_APP_SAVE_TRANSFER_SWITCH_OK");
    }

    /**
     * Global rather than per profile. Once written, showUpdradeAccountDialog returns false for
     * every profile, and nothing here sets it back.
     */
    public void setDontShowUpgradeAccountDialog() {
        PreferenceStore.INSTANCE.putBoolean(UpgradeConstants.UPGRADE_ACCOUNT_DIALOG_SHOW, false).apply();
    }

    /**
     * Writes under the same per-profile key that getHasUpgradeEncryptBduss reads.
     */
    public void setHasUpgradeEncryptBduss(long profileId) {
        PreferenceStore.INSTANCE.putBoolean(UpgradeConstants.HAS_UPGRADE_ENCRYPT_BDUSS + profileId, true).apply();
    }

    public synchronized void setLogoutQuietlyNow(boolean logoutQuietlyNow) {
        isLogoutQuietlyNow = logoutQuietlyNow;
    }

    public void setUserProfileUpgrade(long profileId) {
        PreferenceStore.INSTANCE.putBoolean(UpgradeConstants.UPGRADE_ACCOUNT_USER_PROFILE_UPGRADE + profileId, true).apply();
    }

    /**
     * Defaults to true, so it keeps returning true until setDontShowUpgradeAccountDialog has run.
     */
    public boolean showUpdradeAccountDialog() {
        return PreferenceStore.INSTANCE.getBooleanValue(UpgradeConstants.UPGRADE_ACCOUNT_DIALOG_SHOW, true);
    }

    /**
     * Delegates to BdussSDKUtils. Because the callback is a BaiduLoginCallback, callers only have
     * to supply loginSuccess.
     */
    public void startBaiduLoginActivity(Context context, final BaiduLoginCallback callback) {
        BdussSDKUtils.startBaiduLoginActivity(context, callback);
    }


    /**
     * Second step of the upload chain: posts the profile id and the encrypted token as the JSON
     * fields uid and bduss.
     */
    private void appUploadBduss(long uid, String encryptBduss) {
        PostRequest httpPostRequest = new PostRequest(ServerUris.duerAppBdussUri());
        Map<String, Object> requestParam = new HashMap();

        requestParam.put("uid", uid);
        requestParam.put("bduss", encryptBduss);

        httpPostRequest.setBody(JsonUtil.toJson(requestParam));
        mLogger.info("appUploadBduss uid: " + uid);
        HttpClient.execute(httpPostRequest, new DownloadCallback() {
            @Override
            public void onDone(HttpResponse httpResponse) {
                mLogger.info("appUploadBduss onDone " + httpResponse.getStatusCode());
                // Success marks the profile and resets the counter, so a later
                // encryptBdussAndUpload starts a fresh run of attempts.
                if (httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK || httpResponse.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    setHasUpgradeEncryptBduss(uid);
                    mEncryptBdussAndUploadRetryTime = 0;
                    StatUtil.statError("UPGRADE_APP_UPLOAD_BDUSS_OK");
                } else {
                    // A failed upload restarts from fetching a new encrypted value, not just the
                    // upload. It uses the counter as it stands, so both steps share one limit.
                    retryGetEncryptBdussAndUpload();
                    StatUtil.statErrorMsg("UPGRADE_APP_UPLOAD_BDUSS_FAILED", httpResponse.toString());
                }
            }

            @Override
            public void onException(Exception e) {
                mLogger.info("appUploadBduss onException " + e);
                retryGetEncryptBdussAndUpload();
                StatUtil.statErrorMsg("UPGRADE_APP_UPLOAD_BDUSS_FAILED", e.toString());
            }
        });
    }

    /**
     * Reads from the same per-uid key that setEncryptBduss writes. Returns an empty string when
     * nothing is saved.
     */
    private String getEncryptBduss(long uid) {
        return PreferenceStore.INSTANCE.getStringValue(UpgradeConstants.ENCRYPT_BDUSS + uid, "");
    }

    private INemoCallService getService() {
        if (mService == null) {
            mService = StaticValueHolder.getValue();
        }
        return mService;
    }

    /**
     * The delay grows with the counter. For example, a counter of 1 waits 10,000 ms, 2 waits
     * 20,000 and 4 waits 40,000; after that the next run sees 4 and stops. Removing any pending
     * runnable first keeps at most one retry queued.
     */
    private void retryGetEncryptBdussAndUpload() {
        int delayTime = mEncryptBdussAndUploadRetryTime * 10 * 1000;
        mHandler.removeCallbacks(mDecryptBdussAndUploadRunnable);
        mHandler.postDelayed(mDecryptBdussAndUploadRunnable, delayTime);
    }

    /**
     * Posted on mHandler. It re-enters encryptBdussAndUpload with the stored id, which applies the
     * limit check again.
     */
    private Runnable mDecryptBdussAndUploadRunnable = new Runnable() {
        @Override
        public void run() {
            encryptBdussAndUpload(mEncryptBdussAndUploadUserProfileId);
        }
    };

    /**
     * Stores an encrypted token per uid, in the key that getEncryptBduss reads.
     */
    private void setEncryptBduss(long uid, String encryptBduss) {
        PreferenceStore.INSTANCE.putString(UpgradeConstants.ENCRYPT_BDUSS + uid, encryptBduss).apply();
    }

    /**
     * Receives a result only when the lookup succeeds. Failures produce no call, as
     * getBaiduAccountInfo shows.
     */
    public interface BaiduAccountInfoCallback {
        /**
         * 获取用户信息回调
         */
        public void onSuccess(GetUserInfoResult result);
    }

    /**
     * Failure and finish handlers are empty by default, so subclasses need only implement
     * loginSuccess.
     */
    public static abstract class BaiduLoginCallback implements BdussSDKUtils.BaiduLoginHandler {
        /**
         * 登陆成功
         */
        @Override
        public abstract void loginSuccess(SapiAccount account, WebAuthResult webAuthResult);

        @Override
        public void loginFailure(WebAuthResult webAuthResult) {
        }

        @Override
        public void loginFinish() {
        }
    }

    /**
     * Reply shape for getAccountTransferSwitch. Only status 0 is treated as success, and data may
     * be absent.
     */
    public class AccountTransferSwitch {
        public int status;
        public String msg;
        public String logid;
        public Data data;

        public class Data {
            public boolean grayStatus;
        }

        @Override
        public String toString() {
            return "AccountTransferSwitch{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", logid='" + logid + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Reply of the encrypt endpoint. It is accepted only with status 0 and a non-empty
     * data.encryptBduss.
     */
    private class EncryptBdussResult {
        public int status;
        public String msg;
        public Data data;

        public class Data {
            public String encryptBduss;
        }

        @Override
        public String toString() {
            return "EncryptBdussResult{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Parsed register reply, passed whole to requestSucc.
     */
    public class DuerRegisterResult {
        public UserProfile userProfile;
        public String phone;

        @Override
        public String toString() {
            return "DuerRegisterResult{" +
                    "userProfile=" + userProfile +
                    ", phone='" + phone + '\'' +
                    '}';
        }
    }

    /**
     * The decision in duerTransfer compares only transferResult with TRANSFER_RESULT_SUCCESS.
     * reasonCode appears only in toString.
     */
    private class DuerTransferResult {
        public static final String TRANSFER_RESULT_SUCCESS = "success";
        public static final String TRANSFER_RESULT_FAILED = "failed";

        public static final int REASON_CODE_SUCCESS = 0;
        public static final int REASON_CODE_FAILED = 1;

        public int reasonCode;
        public String transferResult;

        @Override
        public String toString() {
            return "DuerTransferResult{" +
                    "transferResult='" + transferResult + '\'' +
                    ", reasonCode=" + reasonCode +
                    '}';
        }
    }

    /**
     * The two constants are values a caller can compare the reported result with. The lookups in
     * this class never check result against them.
     */
    public class IsPuffer {
        public static final String RESULT_YES = "yes";
        public static final String RESULT_NO = "no";
        public String result;

        @Override
        public String toString() {
            return "IsPuffer{" +
                    "result='" + result + '\'' +
                    '}';
        }
    }

}
