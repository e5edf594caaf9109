/*
 * Wraps the app's server REST endpoints behind one object that reports every outcome to a single
 * listener. Most public methods build a URI from ServerUris, serialize their arguments with
 * JsonUtil into a GET, PUT, POST or DELETE request, and pass it to HttpClient with a
 * DownloadCallback. That callback fills a pooled android.os.Message and calls the listener. Simple
 * calls share the sendRequest overloads, which turn failures into a RestMessage through
 * createRestMessageWithResponse, while IM traffic goes through sendIMRequest. Commands for a
 * device wrap a PeerMessage from the current user and post it to one forwarding endpoint, taking
 * the sender id from the static ServerUris state that configUri sets, so configUri has to run
 * before those calls carry the right sender.
 */
package com.valvirex.vulture.business.rest;

import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvirex.android.rest.model.AddAddressBookData;
import com.valvirex.android.rest.model.BaiduAccount;
import com.valvirex.android.rest.model.BdussUploadQueryModel;
import com.valvirex.android.rest.model.BindPeerMessage;
import com.valvirex.android.rest.model.CallDelayMessage;
import com.valvirex.android.rest.model.CallMiss;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.CameraStatusMessage;
import com.valvirex.android.rest.model.CheckNumberModel;
import com.valvirex.android.rest.model.Classroom;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.FaceMetaResponse;
import com.valvirex.android.rest.model.KidsGuardStatusMessage;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MemberInfo;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.NemoCircleDelMsgReq;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.NemoVersion;
import com.valvirex.android.rest.model.PassportPeerMessage;
import com.valvirex.android.rest.model.PeerMessage;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.RemoteBaiduDuerSkillStoreLoginParams;
import com.valvirex.android.rest.model.RemoteBaiduDuerToken;
import com.valvirex.android.rest.model.RemoteControlCancel;
import com.valvirex.android.rest.model.RemoteControlExist;
import com.valvirex.android.rest.model.RemoteControlReply;
import com.valvirex.android.rest.model.RemoteControlRequest;
import com.valvirex.android.rest.model.RemoteVolume;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.SpaceBean;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UnicomAuthRes;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.UserRed;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.YouzanBean;
import com.valvirex.android.utils.PreferenceStore;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.DeviceType;
import com.valvirex.shared.Msg;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.shared.call.RemoteUri;
import com.valvirex.shared.call.ReportEvent;
import com.valvirex.vulture.activityproxy.StatsModule;
import com.valvirex.vulture.api.business.CallRecord;
import com.valvirex.vulture.business.upgradeDuer.UpgradeDuerControler;
import com.valvirex.vulture.business.utils.MemberUtil;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.rest.model.BdussTempCodeModel;
import com.valvirex.vulture.rest.model.resp.FeedbackModuleResp;
import com.valvirex.vulture.rest.model.resp.FriendResp;
import com.valvirex.vulture.rest.model.resp.IMSimpleAckResp;
import com.valvirex.vulture.rest.model.resp.ImPullAllUnreadResp;
import com.valvirex.vulture.rest.model.resp.ImPullUnreadResp;
import com.valvirex.vulture.rest.model.resp.ImSendMsgResp;
import com.valvirex.vulture.rest.model.resp.VoiceHistoryModuleResp;
import com.valvirex.vulture.stat.StatUtil;
import com.valvirex.vulture.utils.ContextUtil;
import com.valvirex.vulture.utils.FeedbackUtils;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.obvovik.cdr.AppCdrReport;
import com.obvovik.cdr.CallRecordReport;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.http.DownloadCallback;
import net.http.FileDownloader;
import net.http.HttpClient;
import net.http.response.HttpResponse;
import net.http.request.DeleteRequest;
import net.http.request.GetRequest;
import net.http.request.HttpRequest;
import net.http.request.PostRequest;
import net.http.request.PutRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.call.sdk.stat.RtcStatSdk;

/**
 * Issues REST calls through HttpClient and reports results to one RestApiListener as
 * android.os.Message objects. Most calls share one shape. what names the call. arg1 is 200 on
 * success, the HTTP status on failure, or 500 when the request throws. obj is the parsed result, a
 * RestMessage parsed from the error body, or the Exception. Calls routed through sendRequest or
 * sendIMRequest use what 4900 instead and carry their own event code in arg2. Some calls report
 * only through RxBus, preferences or MemberUtil, and a few report nothing.
 */
public class RestApiAccessor {

    /**
     * java.util.logging logger used for request and response traces; the android.log.L helper
     * carries the rest of the logging, and the two are mixed freely across methods.
     */
    private static final Logger LOGGER = Logger.getLogger("RestApiAccessor");
    /**
     * URI builder owned by this accessor. The security key and current user id set in configUri
     * are static on ServerUris, so every accessor and every static ServerUris call sees the same
     * values.
     */
    private ServerUris mUris;
    /**
     * Sole receiver of reported results. Callbacks call it with no null check, so it must be
     * non-null for any call that reports through it.
     */
    private RestApiListener mListener;

    /**
     * Single entry point for all results: callers switch on what, and for shared responses on
     * arg2, to find which request finished. The Message comes from Message.obtain, so it starts
     * with zero arg fields and a null obj before the callback fills it.
     */
    public interface RestApiListener {
        void onRestApiResult(Message msg);
    }

    /**
     * constructor
     *
     * @param listener
     */
    public RestApiAccessor(RestApiListener listener) {
        // Each accessor gets its own ServerUris instance, but nothing is sent and no static URI
        // state is touched until configUri or a request method runs.
        mUris = new ServerUris();
        mListener = listener;
    }

    /**
     * configure the uris with the security key and user of the login response
     *
     * @param accountResponse
     */
    public void configUri(LoginResponse accountResponse) {
        // The key is stored whatever the response holds. The user id is replaced only when a
        // profile is present, so a login response without a profile leaves the previous id in
        // place for the sender field of forwarded peer messages.
        ServerUris.setSecurityKey(accountResponse.getSecurityKey());
        if (accountResponse.getUserProfile() != null) {
            ServerUris.setCurrentUserId(accountResponse.getUserProfile().getId());
        }
    }

    /**
     * Builds the error object for the sendRequest overloads. It parses the body as a RestMessage.
     * When the body is null, parsing throws, or parsing yields null, it builds a bare RestMessage
     * whose error code is the HTTP status, so a 404 with no body reports error code 404. It never
     * returns null.
     */
    private RestMessage createRestMessageWithResponse(HttpResponse response) {
        RestMessage restMessage = null;
        ByteBuffer body = response.getBody();
        if (body != null) {
            try {
                restMessage = JsonUtil.fromBuffer(body, RestMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Covers both the exception path, where restMessage stays null, and a parse that returns
        // null, so the caller can always call toString on the result.
        if (restMessage == null) {
            restMessage = new RestMessage();
            restMessage.setErrorCode(response.getStatusCode());
        }
        return restMessage;
    }

    /**
     * Reads the device id from the telephony service. It returns null when the service is missing
     * or when READ_PHONE_STATE is not granted, so callers must handle a null id.
     */
    private String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) ContextUtil.getContext()
                .getSystemService("phone");
        if (telephonyManager != null) {
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when the permission is held;
            // any other value stops here before getDeviceId, which needs that permission.
            if (ActivityCompat.checkSelfPermission(ContextUtil.getContext(),
                    "android.permission.READ_PHONE_STATE") != 0) {
                return null;
            }
            return telephonyManager.getDeviceId();
        }
        return null;
    }

    /**
     * Returns the user-visible release string of the running Android version, such as the value
     * shown in system settings, not the numeric API level.
     */
    private String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * do register
     *
     * @param request
     */
    public void register(RegisterParams request) {
        // The params object builds its own JSON body. Because sendRequest gets no result class and
        // no echo object, a successful registration reaches the listener with arg2
        // BS_REGISTRATION_RESPONSE and a null obj.
        String regRequest = request.toRegisterParamsJson();
        URI uri = mUris.registerUri();

        LOGGER.info("jordanpike uri : " + uri.toString() + ", regRequest : " + regRequest);
        PostRequest req = new PostRequest(uri);
        req.setBody(regRequest);
        sendRequest(req, Msg.Business.BS_REGISTRATION_RESPONSE, null);
    }

    /**
     * login
     *
     * @param params
     */
    public void login(final LoginParams params) {

        // Login is reported directly, not through sendRequest, so what is BS_LOGIN_RESPONSE itself
        // rather than the shared response code. unicomLogin and duerLogin use the same what, so
        // the listener cannot tell the three apart by what alone.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_LOGIN_RESPONSE;
        URI uri = mUris.loginUri();

        String loginRequest = params.getLoginRequestJson();
        // Login is sent as a PUT with the JSON produced by LoginParams.
        PutRequest request = new PutRequest(uri);
        request.setBody(loginRequest);

        LOGGER.info("login " + uri + " : " + params);
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.i("DatabaseAccessor login onException", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("DatabaseAccessor onDone:", response.toString());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    LOGGER.info("login response received");
                    message.arg1 = 200;
                    // The body is turned into a String with the platform default charset before
                    // parsing into LoginResponse.
                    LoginResponse login = JsonUtil.fromJson(new String(
                            buffer.array()), LoginResponse.class);
                    LOGGER.info("LoginResponse " + login.toString());
                    // The response is tagged with the identity taken from the request params
                    // before delivery, so the listener gets it on the LoginResponse itself.
                    login.setIndentity(params.getIndentity());
                    message.obj = login;
                } else {

                    // On an HTTP failure arg1 is the real status and obj is whatever RestMessage
                    // the error body parses into.
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * 联通流量鉴权
     *
     * @param unicomParam
     */
    public void verifyUnicomAuth(final UnicomAuthReq unicomParam) {
        // Posts the caller's request object as JSON. On success obj is the parsed UnicomAuthRes.
        // On failure it is the error body as RestMessage. On an exception it is the exception with
        // arg1 500.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_VERIFY_UNICOM_AUTH_RESPONSE;
        URI uri = mUris.unicomeAuthUri();

        String param = JsonUtil.toJson(unicomParam);
        PostRequest request = new PostRequest(uri);
        request.setBody(param);

        LOGGER.info("caseyholt verifyUnicomAuth " + uri + " : " + unicomParam);
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.i("caseyholt verifyUnicomAuth onException", e);
                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("caseyholt verifyUnicomAuth onDone:", response.toString());

                ByteBuffer buffer = response.getBody();

                // Only a successful response is decoded into the result type. The raw body is also
                // logged here before parsing.
                if (response.isSuccess()) {
                    LOGGER.info("caseyholt verifyUnicomAuth " + new String(
                            buffer.array()));
                    msg.arg1 = 200;

                    UnicomAuthRes unicomAuthRes = JsonUtil.fromJson(new String(
                            buffer.array()), UnicomAuthRes.class);
                    LOGGER.info("caseyholt UnicomAuthRes " + unicomAuthRes.toString());
                    msg.obj = unicomAuthRes;
                } else {

                    int code = response.getStatusCode();
                    msg.arg1 = code;

                    RestMessage res = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    msg.obj = res;
                }
                mListener.onRestApiResult(msg);
            }
        });

    }

    /**
     * unicomLogin
     *
     * @param params
     */
    public void unicomLogin(final LoginParams params) {

        // Same flow as login, including the identity tagging, but sent to a different URI. Its
        // result uses BS_LOGIN_RESPONSE as well, so login handling code serves both paths.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_LOGIN_RESPONSE;
        URI uri = mUris.unicomeLoginUri();

        String loginRequest = params.getLoginRequestJson();
        PutRequest request = new PutRequest(uri);
        request.setBody(loginRequest);

        LOGGER.info("unicomLogin " + uri + " : " + params);
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.i("DatabaseAccessor login onException", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("DatabaseAccessor onDone:", response.toString());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    LOGGER.info("unicomLogin response received");
                    message.arg1 = 200;
                    LoginResponse login = JsonUtil.fromJson(new String(
                            buffer.array()), LoginResponse.class);
                    LOGGER.info("LoginResponse " + login.toString());
                    login.setIndentity(params.getIndentity());
                    message.obj = login;
                } else {

                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    @SuppressWarnings("unchecked")
    public void getInstructionVersion() {

        // Fetches the guide version. On success the result goes into the message Bundle rather
        // than obj, which stays null.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_INSTRUCTION_VERSION;
        URI uri = mUris.guideVersionUri();

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.i("DatabaseAccessor login onException", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("DatabaseAccessor onDone:", response.toString());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // The body is read as a flat string-to-string map through the cached map Type,
                    // so numeric JSON values arrive as strings and must be parsed below.
                    Map<String, String> map = (Map<String, String>) JsonUtil.fromBufferWithType(buffer,
                            getTypeMapStringType());
                    // The version comes as a string and is parsed to int. A body of version "12"
                    // and strVersion "1.2" gives version_code 12 and version_code_string "1.2". A
                    // missing or non-numeric version makes parseInt throw inside onDone before the
                    // listener is called.
                    message.getData().putInt("version_code", Integer.parseInt(map.get("version")));
                    message.getData().putString("version_code_string", map.get("strVersion"));
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * Cached reflective Type for Map<String, String>, created on first use by getTypeMapStringType
     * and reused for every later instruction-version parse.
     */
    private static Type TYPE_MAP_STRING = null;

    /**
     * Builds the Type once through a Gson TypeToken subclass, which keeps the generic arguments at
     * runtime, and returns the cached value afterwards.
     */
    private static Type getTypeMapStringType() {
        if (TYPE_MAP_STRING == null) {
            TYPE_MAP_STRING = new TypeToken<Map<String, String>>() {
            }.getType();
        }
        return TYPE_MAP_STRING;
    }

    /**
     * logout
     *
     * @param deviceToken
     */
    public void logout(String deviceToken) {

        // Sends the device token in a PUT body shaped as deviceToken mapped to the given value.
        // The outcome is only logged and never reaches the listener, so callers cannot wait on
        // logout.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceToken", deviceToken);
        String body = JsonUtil.toJson(params);
        URI uri = mUris.logoutUri();
        PutRequest request = new PutRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.i("logout onException", e);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("logout onDone: " + response.getStatusCode());
            }
        });

    }

    /**
     * Change password
     *
     * @param oldPass
     * @param newPass
     * @param account
     */
    public void changePassword(String oldPass, String newPass, String account) {

        // The body carries the account, the current password under password, and the new one under
        // newPassword. The reset flow below sends to the same URI but puts a verification code in
        // place of the old password.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("password", oldPass);
        params.put("newPassword", newPass);
        String body = JsonUtil.toJson(params);
        URI uri = mUris.passwordUri();
        PutRequest request = new PutRequest(uri);
        request.setBody(body);
        // With no result class or echo object, success leaves obj null and failure carries a
        // RestMessage built from the error body.
        sendRequest(request, Msg.Business.BS_CHANGE_PWD_RESPONSE, null);

    }

    /**
     * get Vod storage space
     */
    public void syncVodStorageSpace() {

        // Reports under what BS_SYNC_VODSTORAGE_SPACE. HttpClient.prefetch is called on the same
        // URI right before the GET is executed.
        Message message = Message.obtain();
        message.what = Msg.Business.BS_SYNC_VODSTORAGE_SPACE;
        URI uri = mUris.userVodDurationUri();
        HttpClient.prefetch(uri, null);
        HttpClient.execute(new GetRequest(uri), new SyncVodStorageSpaceCallback(message));

    }

    /**
     * Named callback used by syncVodStorageSpace. It writes into the message passed in, so each
     * request needs its own instance and Message.
     */
    private class SyncVodStorageSpaceCallback implements DownloadCallback {

        private Message msg;

        public SyncVodStorageSpaceCallback(Message msg) {
            this.msg = msg;
        }

        @Override
        public void onException(Exception e) {
            L.e("http error", e);
            msg.arg1 = 500;
            msg.obj = e;
            mListener.onRestApiResult(msg);
        }

        @Override
        public void onDone(HttpResponse response) {
            ByteBuffer body = response.getBody();
            if (response.isSuccess()) {
                msg.arg1 = 200;
                // The body is parsed with the Type held by TypeDefine.TYPE_STORAGE_SPACE and cast
                // to VodStorageSpace.
                VodStorageSpace vodStorageSpace = (VodStorageSpace) JsonUtil.fromBufferWithType(body,
                        TypeDefine.TYPE_STORAGE_SPACE.getType());
                if (vodStorageSpace != null) {
                    // Whenever parsing yields an object its id is set to 1. A null parse result is
                    // passed through unchanged as obj.
                    vodStorageSpace.setId(1L);
                }
                msg.obj = vodStorageSpace;

            } else {
                // On HTTP failure only arg1 is set; unlike most calls no RestMessage is parsed, so
                // obj stays null.
                msg.arg1 = response.getStatusCode();
            }
            mListener.onRestApiResult(msg);
        }
    }

    /**
     * update birth day
     *
     * @param id
     * @param birthday
     */
    public void updateBirthday(final long id, long birthday) {
        // The nemoId and birthday are put in the Bundle before sending, so the listener gets them
        // on success, failure and exception alike.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_UPDATE_BIRTHDAY_RESPONSE;
        msg.getData().putLong("nemoId", id);
        msg.getData().putLong("birthday", birthday);
        msg.arg1 = 200;

        // Builds the profile update body: a fields collection holding one map with name birthday
        // and value the millisecond count as a string. updateDisplayName uses the same shape with
        // the displayName field.
        Map<String, Object> params = new HashMap<String, Object>();
        Set<Map<String, String>> param_array = new HashSet<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "birthday");
        map.put("value", String.valueOf(birthday));
        param_array.add(map);
        params.put("fields", param_array);
        String body = JsonUtil.toJson(params);

        LOGGER.info("--------------" + body);
        URI uri = mUris.userProfileUri();
        PutRequest request = new PutRequest(uri);
        request.setBody(body);
        // The PUT goes to the user profile URI, the same one updateDisplayName writes to.
        HttpClient.execute(request,
                new UpdateBirthdayCallback(msg, id));
    }

    /**
     * Callback for updateBirthday that only reports the outcome status. It never parses the body,
     * so obj is set only on exception.
     */
    private class UpdateBirthdayCallback implements DownloadCallback {

        private Message msg;

        public UpdateBirthdayCallback(Message msg, long id) {
            this.msg = msg;

        }

        @Override
        public void onException(Exception e) {
            L.e("get vod url error.", e.getMessage());
            msg.arg1 = 500;
            msg.obj = e;
            mListener.onRestApiResult(msg);
        }

        @Override
        public void onDone(HttpResponse response) {
            // Any success reports 200 regardless of the actual 2xx code; any other status is
            // copied into arg1 and logged.
            if (response.isSuccess()) {
                msg.arg1 = 200;
            } else {
                LOGGER.info("-----getCode:::" + response.getStatusCode());
                msg.arg1 = response.getStatusCode();
            }
            mListener.onRestApiResult(msg);
        }
    }

    /**
     * Reset the password
     *
     * @param account
     * @param verificationCode
     * @param newPass
     */
    public void changePasswordReset(String account, String verificationCode,
                                    String newPass) {

        // Unlike changePassword, this body proves the caller with verificationCode instead of the
        // old password. Both go to the same password URI with PUT.
        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("verificationCode", verificationCode);
        params.put("newPassword", newPass);
        String body = JsonUtil.toJson(params);
        URI uri = mUris.passwordUri();
        PutRequest request = new PutRequest(uri);
        request.setBody(body);
        sendRequest(request, Msg.Business.BS_RESET_PWD_RESPONSE, null);

    }

    /**
     * checkVerificationCode
     *
     * @param phoneNumber
     * @param verificationCode
     */
    public void checkVerificationCode(String phoneNumber, String verificationCode) {
        L.d("RestApiAccessor, checkVerificationCode, phone:" + phoneNumber + ", code:"
                + verificationCode);
        // The phone number and code are carried in the URI of a GET, so no body is sent.
        URI uri = mUris.verificationUri(phoneNumber, verificationCode);
        sendRequest(new GetRequest(uri), Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE, null);
    }

    /**
     * check the password of a conference
     *
     * @param number
     * @param pwd
     * @param isConference
     */
    public void checkConferencePwd(final String number, final String pwd, boolean isConference) {
        // The isConference flag is echoed in the Bundle so the listener knows which dial path
        // asked for the check.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CHECK_NUMBER_PWD_RESPONSE;
        message.getData().putBoolean("isConference", isConference);
        Map<String, String> params = new HashMap<String, String>();
        params.put("number", number);
        params.put("passwd", pwd);
        String body = JsonUtil.toJson(params);
        // The number and password are carried both in the URI, built by a static ServerUris
        // method, and again in the PUT body.
        URI uri = ServerUris.cloudMeetingValidationUri(number, pwd);
        PutRequest request = new PutRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // On success the listener gets a CallRecord prefilled with the dialed number
                    // and room password, ready for the next dialing step.
                    CallRecord record = new CallRecord();
                    record.setDailNumber(number);
                    record.setRoompwd(pwd);
                    message.obj = record;
                } else {
                    // Every non-success status, whatever it is, is reported as 402, and obj stays
                    // null, so the listener cannot see the real status code.
                    message.arg1 = 402;
                }
                L.i("checkConferencePwd: number = " + number);
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * send remote control request
     *
     * @param nemoId
     */
    public void requestRemoteControl(long nemoId) {
        // Builds a peer request from the current user, marked as the app side, to the given
        // device. It posts it to the shared forwarding URI and reports through sendRequest under
        // BS_SEND_REMOTE_CONTROL_REQUEST with a null obj on success.
        URI uri = mUris.p2pForwardUri();
        RemoteControlRequest req = new RemoteControlRequest();
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("requestRemoteControl " + uri + " " + body);
        sendRequest(request, Msg.Business.BS_SEND_REMOTE_CONTROL_REQUEST, null);
    }

    /**
     * checkRemoteControl exist
     *
     * @param nemoId
     */
    public void existRemoteControl(long nemoId) {
        Message message = Message.obtain();
        message.what = Msg.Business.BS_SEND_REMOTE_CONTROL_EXIT;
        // Same forwarding pattern as requestRemoteControl but with a RemoteControlExist payload.
        // The result reports through sendRequest with arg2 BS_SEND_REMOTE_CONTROL_EXIT.
        URI uri = mUris.p2pForwardUri();
        RemoteControlExist req = new RemoteControlExist();
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("existRemoteControl " + uri + " " + body);
        sendRequest(request, Msg.Business.BS_SEND_REMOTE_CONTROL_EXIT, null);
    }

    /**
     * cancel remote control
     *
     * @param nemoId
     */
    public void cancelRemoteControl(long nemoId) {
        // Forwards a RemoteControlCancel payload to the device through the same p2p endpoint as
        // the other remote-control commands.
        URI uri = mUris.p2pForwardUri();
        RemoteControlCancel req = new RemoteControlCancel();
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("cancelRemoteControl " + uri + " " + body);
        // This call reports with the literal event code 5007 in arg2 rather than a named Msg
        // constant, so the listener must match that number.
        sendRequest(request, 5007, null);
    }

    /**
     * replyRemoteControl
     *
     * @param nemoId
     * @param status
     * @param reason
     */
    public void replyRemoteControl(long nemoId, boolean status, int reason) {
        // Carries the user's accept flag and reason code back to the device in a
        // RemoteControlReply.
        URI uri = mUris.p2pForwardUri();
        RemoteControlReply req = new RemoteControlReply();
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);
        req.setAccept(status);
        req.setReason(reason);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("replyRemoteControl " + uri + " " + body);
        sendRequest(request, Msg.Business.BS_SEND_REMOTE_CONTROL_REPLY, null);
    }

    /**
     * volumeRemoteControl
     *
     * @param nemoId
     * @param volume
     * @param isAdjust
     * @param isClick
     */
    public void adjustedRemoteVolume(long nemoId, float volume, boolean isAdjust, boolean isClick) {
        // The volume value and the two flags go into the RemoteVolume constructor before it is
        // addressed to the device.
        URI uri = mUris.p2pForwardUri();
        RemoteVolume req = new RemoteVolume(volume, isAdjust, isClick);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("adjustedRemoteVolume " + uri + " " + body);
        // The request object is passed as the echo object, so on success obj is this RemoteVolume
        // and the listener can see which adjustment was confirmed.
        sendRequest(request, Msg.Business.BS_SEND_REMOTE_VOLUME_ADJUST, null, req);
    }

    public void requestBaiduDuerSkillStoreLoginParams(long nemoId) {
        URI uri = mUris.p2pForwardUri();
        // The constructor argument 0 is passed as given; the request object is echoed back in obj
        // on success like the other forwarded messages.
        RemoteBaiduDuerSkillStoreLoginParams req = new RemoteBaiduDuerSkillStoreLoginParams(0);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        L.i("baiduduer", "baiduduer requestLoginParams 开始 发送 : " + nemoId);
        sendRequest(request, Msg.Business.BS_REQUEST_BAIDU_DUER_SKILL_STORE_LOGIN_PARAMS, null,
                req);
    }

    public void syncBaiduDuerToken(long nemoId, String token) {
        URI uri = mUris.p2pForwardUri();
        // Sends the token to the device inside a forwarded peer message. On success the listener
        // gets the same request object back in obj.
        RemoteBaiduDuerToken req = new RemoteBaiduDuerToken(token);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        L.i("baiduduer", "baiduduer syncToken 开始 发送 : " + nemoId);
        sendRequest(request, Msg.Business.BS_SYNC_BAIDU_DUER_TOKEN, null, req);
    }

    /**
     * send delay message
     *
     * @param nemoId
     * @param message
     * @param offlineTimer
     */
    public void sendDelayMessage(long nemoId, String message, int offlineTimer) {
        // The text goes into the CallDelayMessage constructor, and the offline timer is set as its
        // delay before it is serialized.
        URI uri = mUris.p2pForwardUri();
        CallDelayMessage req = new CallDelayMessage(message);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);
        req.setDelay(offlineTimer);
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("requestCallDelay " + uri + " " + body);
        // The local flag is set after the JSON body has been built, so the flag cannot affect what
        // was sent. It does mark the object echoed back in obj on success.
        req.setLocal(true);
        sendRequest(request, Msg.Business.BS_RCV_CALL_DELAY, null, req);
    }

    public void addAddressBook(String displayName, String cellPhone, long nemoId) {
        // Posts a contact, made of the display name and cell phone, to the device's contact list.
        // The result reports directly under BS_APP_ADD_ADDRESS_LIST.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_APP_ADD_ADDRESS_LIST;
        Map<String, String> params = new HashMap<String, String>();
        params.put("displayName", displayName);
        params.put("cellPhone", cellPhone);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.contactAddMemberUri(nemoId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                // Both branches parse the body as RestMessage, so success and failure differ only
                // in arg1, 200 against the HTTP status.
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    public void getAddedaAddressBookData(long nemoId) {
        // Loads the contacts already added to a device. On success obj is the parsed
        // AddAddressBookData, and on failure it is the error RestMessage.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_APP_GET_ADDED_ADDRESS_LIST;
        URI uri = mUris.contactNemoUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    AddAddressBookData d = JsonUtil.fromBuffer(buffer, AddAddressBookData.class);
                    message.obj = d;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    public void deleteAddressBookMember(long id, final long nemoId) {
        // Reports what 6052. On success obj is nemoId, which the caller fills with the id of the deleted member.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_APP_DELETE_ADDED_ADDRESS_MEMBER;
        URI uri = mUris.contactMemberUri(id, nemoId);
        LOGGER.info("deleteAlbumItem " + uri.toString());
        // The member is removed with an HTTP DELETE on a URI built from both the member id and the
        // nemoId.
        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = nemoId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    ByteBuffer buffer = response.getBody();
                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);

            }
        });
    }

    public void appCDRReport(AppCdrReport appCdrReport, boolean isRetry) {
        // The report's refer field must hold a CallRecordReport; anything else makes this cast
        // throw before any request is built.
        CallRecordReport record = (CallRecordReport) appCdrReport.refer;
        // An empty local URI is filled from the current user id with the SOFT device type. The
        // record object is changed in place, so the filled value stays on the report passed back
        // in obj.
        if (TextUtils.isEmpty(record.localUri)) {
            String userId = "" + ServerUris.getCurrentUserId();
            record.localUri = RemoteUri.generateUri(userId, DeviceType.SOFT);
        }

        // Wraps the record for the stats server: index video_call_trace, collection APP_CDR,
        // client ANDROID, the send time in milliseconds, and the meeting id as the document id.
        Map<String, Object> statsData = new HashMap<String, Object>();
        statsData.put("index", "video_call_trace");
        statsData.put("timestamp", System.currentTimeMillis());
        statsData.put("content", record);
        statsData.put("id", record.meetingId);
        statsData.put("collection", "APP_CDR");
        statsData.put("client", "ANDROID");
        URI uri = StatsModule.getStatsServerUri();
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(statsData);
        LOGGER.info(body);
        request.setBody(body);

        // obj is the report itself and arg2 is 1 for a retry, 0 otherwise. The listener gets back
        // what it needs to resend and knows whether this was already a retry.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_APP_CDR_RESULT;
        message.arg2 = isRetry ? 1 : 0;
        message.obj = appCdrReport;

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                // Unlike most calls, an exception leaves obj as the report and puts the exception
                // text in the Bundle under exception. arg1 holds a BS_RESTAPI_RESPONSE constant
                // rather than an HTTP code.
                message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_EXCEPTION;
                message.getData().putString("exception", e.toString());
                L.e("RestApiAccessor.appCDRReport, " + "onException:" + e.toString());
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    // Results use the BS_RESTAPI_RESPONSE_SUCCESS and FAIL constants instead of
                    // 200 or the status, so this message must be read differently from the common
                    // HTTP-code messages.
                    message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;
                    L.i("RestApiAccessor.appCDRReport, onSuccess " + message.arg2);
                } else {
                    message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_FAIL;
                    L.w("RestApiAccessor.appCDRReport, onFail " + message.arg2);
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * Sends a copy of a call event to the stats server under index video_call_log, using the
     * event's own id and collection. It is only called from reportEvent, right after the
     * event-report POST.
     */
    private void newCDRReport(ReportEvent event) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("index", "video_call_log");
        params.put("timestamp", System.currentTimeMillis());
        params.put("content", event.getContentOrg());
        params.put("id", event.getId());
        params.put("collection", event.getCollection());
        URI uri = StatsModule.getStatsServerUri();
        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(params);
        request.setBody(body);

        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CDR_RESULT;
        // arg2 carries the event id so the listener can match the result to the event; obj is
        // never set on this message.
        message.arg2 = event.getId();
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_EXCEPTION;
                message.getData().putString("exception", e.toString());
                L.e("RestApiAccessor.newCDRReport, " + "onException:" + e.toString());
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;
                    L.i("RestApiAccessor.newCDRReport, onSuccess " + message.arg2);
                } else {
                    message.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_FAIL;
                    L.w("RestApiAccessor.newCDRReport, onFail " + message.arg2);
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * report a call event and send it to the stats server as well
     *
     * @param event
     */
    public void reportEvent(ReportEvent event) {
        // Two requests go out for one event: the event JSON to the event-report URI, and the stats
        // copy through newCDRReport. Only the stats copy reports to the listener, under
        // BS_CDR_RESULT.
        Message message = Message.obtain();
        message.what = Msg.Business.BS_CDR_RESULT;
        message.arg2 = event.getId();
        L.i("RestApiAccessor.CDRReport, id=" + message.arg2);
        URI uri = mUris.eventReportUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(JsonUtil.toJson(event));
        // Both callback methods are empty, so the outcome of this first POST is neither logged nor
        // reported.
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
            }

            @Override
            public void onDone(HttpResponse response) {
            }
        });
        // Sent right after the first request is handed to HttpClient, without waiting for its
        // outcome.
        newCDRReport(event);
    }

    /**
     * report an already serialized event
     *
     * @param body
     */
    public void reportEvent(String body) {
        // Posts an already serialized event body to the same event-report URI as
        // reportEvent(ReportEvent), with no stats copy.
        URI uri = mUris.eventReportUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(body);
        // No callback is given, so nothing is logged or reported for this request here.
        HttpClient.execute(request, null);
    }

    /**
     * addFriend
     *
     * @param userId
     * @param message
     * @param nemoIds
     * @param rules
     */
    public void addFriend(long userId, String message, long[] nemoIds, NemoPrivacy rules) {
        L.d("RestApiAccessor, addFriend, friendUserId:" + userId + ", nemoIds:" + nemoIds);
        // Builds the friend request body. The device ids go in as the raw long array under nemos.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("message", message);
        params.put("nemos", nemoIds);
        // authorityRules is left out of the body entirely when rules is null, rather than sent as
        // a null entry.
        if (rules != null) {
            params.put("authorityRules", rules);
        }
        String body = JsonUtil.toJson(params);

        URI uri = mUris.friendReqContactUri(userId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_ADD_FREND_RESPONSE, null);
    }

    /**
     * addNemoByNumber
     *
     * @param userId
     * @param message
     * @param nemoNumber
     */
    public void addNemoByNumber(long userId, String message, final String nemoNumber, String force,
            CommunityRules[] rules) {
        // Requests access to a device by its number. Success puts the number itself in obj, so the
        // listener knows which request was accepted.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_ADD_NEMO_BY_NUMBER;

        // The force string is passed into the URI as given, together with the number.
        URI uri = mUris.nemoReqNumberUri(nemoNumber, force);
        PostRequest request = new PostRequest(uri);
        // The body names the requesting user under requesterId and carries the message. Authority
        // rules are added only when given.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("message", message);
        params.put("requesterId", userId);
        if (rules != null) {
            params.put("authorityRules", rules);
        }

        String body = JsonUtil.toJson(params);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {

                L.i("addNemoByNumber onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    msg.arg1 = 200;
                    msg.obj = nemoNumber;
                } else {
                    int code = response.getStatusCode();
                    msg.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    msg.obj = m;
                }
                mListener.onRestApiResult(msg);
            }
        });
    }

    /**
     * agreeAddNemoReq
     *
     * @param userId
     * @param nemoNumber
     */
    public void agreeAddNemoReq(long userId, final String nemoNumber, String force,
            CommunityRules[] rules) {
        // Mirrors addNemoByNumber with the same body shape but an empty message, sent to the
        // number-lookup URI instead. Success also echoes the number in obj.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_AGREE_ADD_NEMO_REQ;
        URI uri = mUris.nemoNumberLookupUri(nemoNumber, force);
        PostRequest request = new PostRequest(uri);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("message", "");
        params.put("requesterId", userId);
        if (rules != null) {
            params.put("authorityRules", rules);
        }

        String body = JsonUtil.toJson(params);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {

                L.i("agreeAddNemoReq onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    msg.arg1 = 200;
                    msg.obj = nemoNumber;
                } else {
                    int code = response.getStatusCode();
                    msg.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    msg.obj = m;
                }
                mListener.onRestApiResult(msg);
            }
        });
    }

    /**
     * @param content
     */
    public void sendIMAckRequest(String content) {

        LOGGER.info("IM sendIMAckRequest content = " + content);

        // Acks always use IM type 1 with device id 0 for the URI. The caller's content string is
        // posted as the raw body.
        URI uri = mUris.imUri(1, 0L);
        PostRequest request = new PostRequest(uri);
        request.setBody(content);

        // Passing no result class makes a successful ack deliver the raw response ByteBuffer in
        // obj, and seq 0 is what obj holds until then.
        RestApiAccessor.this.sendIMRequest(request, Msg.Business.BS_IM_ACK_RESPONSE, null,
                0);
    }

    /**
     * @param content
     * @param seq
     * @param type
     * @param deviceId
     */
    public void sendIMDataRequest(String content, int seq, int type, long deviceId) {

        LOGGER.info("IM sendIMDataRequest seq = " + seq + " type = " + type + " content = "
                + content + " deviceID = " + deviceId);

        // The URI is chosen by the IM type and target device id; the same type also picks the
        // response class below.
        URI uri = mUris.imUri(type, deviceId);
        PostRequest request = new PostRequest(uri);
        request.setBody(content);

        Class clazz;
        // Type 0 parses to ImSendMsgResp, 1 to IMSimpleAckResp, 2 to ImPullAllUnreadResp and 3 to
        // ImPullUnreadResp.
        switch (type) {
            case 0:
                clazz = ImSendMsgResp.class;
                break;
            case 1:
                clazz = IMSimpleAckResp.class;
                break;
            case 2:
                clazz = ImPullAllUnreadResp.class;
                break;
            case 3:
                clazz = ImPullUnreadResp.class;
                break;
            // Any other type returns before anything is sent, so no message reaches the listener
            // for it.
            default:
                return;
        }
        // The event code is BS_IM_RESPONSE_BEGIN plus the type, so type 2 reports as
        // BS_IM_RESPONSE_BEGIN + 2 with an ImPullAllUnreadResp on success.
        RestApiAccessor.this.sendIMRequest(request, Msg.Business.BS_IM_RESPONSE_BEGIN + type,
                clazz, new Integer(seq));
    }

    /**
     * send IM Request
     *
     * @param request
     * @param eventCode
     * @param clazz     result class
     * @param seq       request key info
     * @return
     */
    public <T> T sendIMRequest(HttpRequest request, int eventCode, final Class<T> clazz,
            Integer seq) {
        L.i("IM sendIMRequest seq = ", seq + " request = " + request);

        // IM results share what BS_COMMON_RESPONSE with sendRequest and are told apart by the
        // event code in arg2.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_COMMON_RESPONSE;
        message.arg2 = eventCode;
        // obj starts as the sequence number and keeps it on exception and HTTP failure, so the
        // listener can match a failure to its request. Only success replaces it.
        message.obj = seq;

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                // Unlike sendRequest, the exception is not put in obj; arg1 500 with the seq still
                // in obj is all the listener gets.
                L.e("IM response error", e);
                message.arg1 = 500;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    L.i("IM response isSuccess");
                    message.arg1 = 200;
                    // A String class delivers the body as raw text, another class delivers the
                    // parsed object, and no class delivers the ByteBuffer itself.
                    if (clazz != null) {
                        if (clazz == String.class) {
                            String res = new String(response.getBody().array());
                            message.obj = res;
                        } else {
                            T obj = JsonUtil.fromBuffer(response.getBody(), clazz);
                            message.obj = obj;
                        }
                    } else {
                        message.obj = buffer;
                    }
                } else {
                    // No RestMessage is parsed for IM failures; arg1 carries the status and obj
                    // keeps the seq.
                    L.i("IM response failed");
                    int code = response.getStatusCode();
                    message.arg1 = code;
                }
                mListener.onRestApiResult(message);
            }
        });

        // The result is delivered only through the listener; the return value is always null.
        return null;
    }

    /**
     * Decodes the buffer's remaining bytes as UTF-8. The decoder reports malformed input as an
     * exception, which is caught along with a null buffer, and either case returns an empty
     * string. Decoding moves the buffer's position to its limit.
     */
    public String decode(ByteBuffer byteBuffer) {
        try {
            return Charset.forName("UTF-8").newDecoder().decode(byteBuffer).toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Same UTF-8 decoding as decode, but it reads through a read-only view whose position is
     * independent. The caller's buffer keeps its position and can still be parsed afterwards.
     */
    public String ByteBuffer2String(ByteBuffer byteBuffer) {
        try {
            return Charset.forName("UTF-8").newDecoder().decode(byteBuffer.asReadOnlyBuffer())
                    .toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * agree invitation
     *
     * @param userId
     * @param msgId
     */
    public void agreeFriendReq(String userId, String msgId) {
        L.d("RestApiAccessor, agreeFriendReq, friendUserId:" + userId + "+msgId:" + msgId);

        // Accepts a friend request identified by msgId. The friend's user id goes into the URI and
        // only the message id goes in the body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgId", msgId);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.friendAcceptUri(userId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_AGREE_FRIEND_RESPONSE, null);
    }

    /**
     * inviteFriend
     *
     * @param identifier
     * @param nemoIds
     * @param rules
     */
    public void inviteFriend(String identifier, long[] nemoIds, NemoPrivacy rules) {
        L.d("RestApiAccessor, inviteFriend, friendUserId:" + identifier + ", nemoIds:" + nemoIds);
        // The invitation is addressed by a free-form identifier rather than a user id. The device
        // list and optional rules are sent just as in addFriend.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("identifier", identifier);
        params.put("nemos", nemoIds);
        if (rules != null) {
            params.put("authorityRules", rules);
        }
        String body = JsonUtil.toJson(params);

        URI uri = mUris.friendInviteSelfUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_INVITE_FREND_RESPONSE, null);
    }

    /**
     * agree to the friend request
     *
     * @param user
     */
    public void agreeInviteReq(String user) {
        L.d("RestApiAccessor, agreeInviteReq, friendUserId:" + user);
        // The body holds a single nemos entry mapped to null. What reaches the server depends on
        // how JsonUtil serializes null map values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("nemos", null);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.friendInviteMethodUri(user);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_AGREE_INVITE_FREND_RESPONSE, null);
    }

    /**
     * doRemoveFriend
     *
     * @param friendUserId
     */
    public void doRemoveFriend(final long friendUserId) {
        L.d("RestApiAccessor, doRemoveFriend, friendUserId:" + friendUserId);
        // Removes a friend with a DELETE on the friend's contact URI. On success obj is the
        // removed user id boxed as Long.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_REMOVE_FREND_RESPONSE;
        URI uri = mUris.friendContactUri(friendUserId);
        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = friendUserId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    ByteBuffer buffer = response.getBody();
                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * send Activation Code
     *
     * @param phoneNumber
     * @param deviceToken
     * @param sessionId
     */
    public void sendActivationCode(String phoneNumber, String deviceToken, String sessionId) {
        L.d("RestApiAccessor, sendActivationCode, phoneNumber:" + phoneNumber + "deviceSn:"
                + deviceToken);

        // Asks the server to send a registration code. The phone number and device token go in the
        // body and the session id goes in the URI.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        params.put("deviceSn", deviceToken);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.registerVerificationCodeUri(sessionId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE, null);
    }

    /**
     * send Activation Code For ResetPwd
     *
     * @param phoneNumber
     * @param deviceToken
     * @param sessionId
     */
    public void sendActivationCodeForResetPwd(String phoneNumber, String deviceToken,
            String sessionId) {
        L.d("RestApiAccessor, sendActivationCodeForResetPwd, phoneNumber:" + phoneNumber
                + ", deviceSn:" + deviceToken);

        // Same body as sendActivationCode, sent to the password-reset URI and reported under its
        // own event code.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        params.put("deviceSn", deviceToken);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.resetPwdVerificationCodeUri(sessionId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE, null);
    }

    /**
     * doBindDeviceByCode
     *
     * @param bindCode
     */
    public void doBindDeviceByCode(String bindCode, long id, String deviceToken) {
        L.d("RestApiAccessor, doBindDeviceByCode, deviceCode:" + bindCode + "deviceSn:" + deviceToken);

        // The numeric device id is sent as a string in the body alongside the bind code and device
        // token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bindCode", bindCode);
        params.put("deviceSn", deviceToken);
        params.put("deviceId", id + "");
        String body = JsonUtil.toJson(params);

        URI uri = mUris.bindDeviceByCodeUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_BIND_DEVICE_BY_CODE_RESPONSE, null);
    }

    /**
     * get NemoId From Code
     *
     * @param code
     */
    @SuppressWarnings("unchecked")
    public void doAddOrBindNemoByCode(String code, long id, String deviceToken,
            final boolean isCheckVirtualNemo) {
        L.d("RestApiAccessor, doAddOrBindNemoByCode, code:" + code + "deviceId:" + id
                + "mobileSn:" + deviceToken);
        // Adds or binds a device from a code. A successful response can carry either a device list
        // or a single device record, and obj and arg2 below tell the listener which one arrived.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("mobileSn", deviceToken);
        params.put("deviceId", id + "");
        // The flag is sent as the string true or false, and the same flag decides below whether
        // the body is first tried as a list.
        params.put("checkVirtualNemo",
                isCheckVirtualNemo ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        String body = JsonUtil.toJson(params);

        URI uri = mUris.addOrBindNemoUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("doAddOrBindNemoByCode onDone, response code:" + response.getStatusCode() + ", "
                        + isCheckVirtualNemo);
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    msg.arg1 = 200;
                    List<UserDevice> nemos = null;
                    if (isCheckVirtualNemo) {
                        // If the list parse throws, the catch block rewinds the buffer. The cast
                        // binds the call to Buffer.rewind, which puts the position back to 0, so
                        // the SimpleNemoInfo fallback below reads the body from its start.
                        try {
                            String resp = new String(buffer.array());
                            LOGGER.info("add nemo json ; " + resp);

                            Type listType = new TypeToken<List<UserDevice>>() {
                            }.getType();
                            nemos = (List<UserDevice>) JsonUtil.fromBufferWithType(buffer, listType);
                            msg.obj = nemos;
                            // arg2 marks a list result, so the listener can tell obj is a
                            // List<UserDevice> here rather than a SimpleNemoInfo.
                            msg.arg2 = Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE;
                        } catch (Exception e) {
                            ((Buffer) buffer).rewind();
                            L.e("failed to converto to List<UserDevice>", e);
                        }
                    }

                    // A non-empty list wins. A null or empty list, or the unchecked path, falls
                    // through to reading the body as one SimpleNemoInfo.
                    if (nemos == null || nemos.size() == 0) {
                        SimpleNemoInfo nemo = JsonUtil.fromBuffer(buffer, SimpleNemoInfo.class);
                        // No admin (null or an empty string) is reported as obj Integer 0 with the
                        // same arg2 marker. A device with an admin is reported as obj
                        // SimpleNemoInfo, and arg2 is not set by this branch.
                        if (nemo.getAdmin() == null || nemo.getAdmin().equals("")) {
                            msg.obj = new Integer(0);
                            msg.arg2 = Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE;
                        } else {
                            msg.obj = nemo;
                        }
                    }
                } else {
                    int code = response.getStatusCode();
                    msg.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(response.getBody(), RestMessage.class);
                    msg.obj = m;
                }
                mListener.onRestApiResult(msg);
            }
        });

    }

    /**
     * get NemoId From Number
     *
     * @param number
     */
    public void queryNemoByNumber(String number, final boolean isFromDail) {
        // Looks a device up by number. The isFromDail flag is carried onto the parsed result, so
        // the listener knows whether the lookup came from the dialer.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_NEMO_BY_NUMBER;
        URI uri = mUris.nemoNumberUri(number);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("queryUser onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    SimpleNemoInfo user = JsonUtil.fromBuffer(buffer, SimpleNemoInfo.class);
                    // The flag is written onto the parsed object, so a null parse result would
                    // throw here before the listener is called.
                    user.setFromDail(isFromDail);
                    message.obj = user;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    public void queryUserPhone(String number) {
        // Looks up a phone number and reports the parsed FriendResp in obj on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_USER_PHONE_RESPONSE;
        URI uri = mUris.queryPhoneUri(number);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("queryUser onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    FriendResp nemo = JsonUtil.fromBuffer(buffer, FriendResp.class);
                    message.obj = nemo;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * queryUser
     *
     * @param number
     */
    public void queryUser(final String number) {
        // Looks a user up by number. On success obj is the parsed UserProfile, and on failure it
        // is the error RestMessage.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_USER_RESPONSE;
        URI uri = mUris.userQueryUri(number);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("queryUser onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    UserProfile user = JsonUtil.fromBuffer(buffer, UserProfile.class);
                    message.obj = user;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * address book
     */
    @SuppressWarnings("unchecked")
    public void syncContact() {
        // Fetches the buddy list. Success delivers it through the Bundle under
        // business.response.list.data, not obj, so obj is null on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CONTACT_RESPONSE;
        URI uri = mUris.buddyListUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {

                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_CONTACT_LIST.getType();
                    // The parsed list is stored as a parcelable ArrayList, so its elements must be
                    // Parcelable for the Bundle to carry them.
                    ArrayList contactsList = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    message.getData().putParcelableArrayList("business.response.list.data",
                            contactsList);

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * get shared friends
     */
    @SuppressWarnings("unchecked")
    public void syncFriendInvitation() {
        // Loads the invitations this user has received. The list goes in the Bundle under the
        // shared list key, and only when parsing yields a list.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE;
        URI uri = mUris.friendInviteRequestedUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("syncContactsRequested onDone:" + response);
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_FRIENDREQ_LIST.getType();
                    ArrayList reqs = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    // With a null parse result the key is absent from the Bundle, so listeners
                    // must treat a missing key as no data.
                    if (reqs != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                reqs);
                    }
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * get friend requests
     */
    @SuppressWarnings("unchecked")
    public void syncContactsRequested() {
        // Loads pending friend requests into the shared Bundle list key.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CONTACT_REQUESTED_RESPONSE;
        URI uri = mUris.friendReqListUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                // The StatIncrease counter 10294 is posted on the exception path and again on HTTP
                // failure, but never on success.
                RxBus.get().post(new StatIncrease("10294"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("syncContactsRequested onDone:" + response);
                ByteBuffer buffer = response.getBody();

                LOGGER.info("====syncContactsRequested onDone:=======>" + new String(buffer.array()));

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_FRIENDREQ_LIST.getType();
                    ArrayList reqs = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    if (reqs != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                reqs);
                    }
                } else {
                    RxBus.get().post(new StatIncrease("10294"));
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * get nemo requests
     */
    @SuppressWarnings("unchecked")
    public void syncNemosRequested() {
        // Loads pending device requests with the device-list Type. It posts the same 10294 counter
        // on exception and failure as the friend-request sync.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_NEMO_REQUESTED_RESPONSE;
        URI uri = mUris.nemoReqUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                RxBus.get().post(new StatIncrease("10294"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("syncNemosRequested onDone:" + response);
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_NEMO_LIST.getType();
                    ArrayList reqs = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    if (reqs != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                reqs);
                    }
                } else {
                    RxBus.get().post(new StatIncrease("10294"));
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * syncAlbum
     */
    public void syncAlbum(final long nemoId) {
        // Loads a device's album records. Unlike the list syncs above, the list goes in obj rather
        // than the Bundle.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_NEMO_ALBUM_LOADED;
        URI uri = mUris.albumRecordsUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type albumType = TypeDefine.TYPE_ALBUM_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer, albumType);
                    message.obj = list;
                    // arg2 holds the nemoId narrowed to int, which keeps only the low 32 bits, so
                    // 4294967297 becomes 1. It is set only on success.
                    message.arg2 = (int) nemoId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                L.i("ai sa rp : " + nemoId);
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * sync favorite files
     *
     * @param nemoId
     */
    @SuppressWarnings("unchecked")
    public void syncFavoriteFiles(final long nemoId) {
        // Loads a device's favorite files into the Bundle list key. arg2 carries the nemoId
        // narrowed to int on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_RECORDING_FILE_RESPONSE;
        URI uri = mUris.favoritesUri(nemoId);

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.arg2 = (int) nemoId;
                    Type favoriteFileType = TypeDefine.TYPE_VOD_FILE_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer,
                            favoriteFileType);
                    if (list != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                list);
                    }

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                L.i("ai srf rp : " + nemoId);
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * sync Nemo key events
     */
    @SuppressWarnings("unchecked")
    public void syncNemoKeyEvents() {
        // Loads key events as a list of strings. The counter 10257 is posted on success and 10258
        // on exception or HTTP failure.
        final Message message = Message.obtain();
        message.what = Msg.Business.SYNC_NEMO_KEY_EVENTS_RESP;
        URI uri = mUris.recordListUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                RxBus.get().post(new StatIncrease("10258"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    RxBus.get().post(new StatIncrease("10257"));
                    message.arg1 = 200;
                    Type type = TypeDefine.TYPE_STRING_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer, type);
                    if (list != null) {
                        // A list of strings goes in with putStringArrayList under the same key the
                        // parcelable lists use.
                        message.getData().putStringArrayList("business.response.list.data",
                                list);
                    }
                } else {
                    RxBus.get().post(new StatIncrease("10258"));
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * sync device list
     */
    @SuppressWarnings("unchecked")
    public void syncDevicesList() {
        // Loads the user's devices, caches each device's UI version in preferences, and delivers
        // the list in the Bundle.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_DEVICE_SEEN_RESPONSE;
        URI uri = mUris.userNemosUri();
        LOGGER.info("syncDevicesList uri : " + uri.toString());
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                LOGGER.info("http error : " + e.getMessage());
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("syncDevicesList buf " + new String(buffer.array()));
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type type = TypeDefine.TYPE_DEVICE_LIST.getType();
                    ArrayList<UserDevice> list = (ArrayList<UserDevice>) JsonUtil.fromBufferWithType(buffer, type);
                    LOGGER.info("syncDevicesList res size : " + list.size());
                    // For every device that has version info, its UI version is written to
                    // PreferenceStore under the device id as the key, so device 42 stores its
                    // version under "42". Each write is committed on its own.
                    for (UserDevice userDevice : list) {
                        NemoVersion version = userDevice.getNemoVersion();
                        if (version != null) {
                            LOGGER.info("syncDevicesList id : " + userDevice.getId() + "=="
                                    + userDevice.getNemoVersion().getFishUIVersion());
                            PreferenceStore.INSTANCE.putString(String.valueOf(userDevice.getId()),
                                    userDevice.getNemoVersion().getFishUIVersion()).commit();

                            version.setFishUIVersion(userDevice.getNemoVersion().getFishUIVersion());
                        }
                    }
                    if (list != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                list);
                    }
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * unbind devices
     */
    public void doUnBindDevice(final long deviceId, String deviceToken) {
        LOGGER.info("RestApiAccessor, doUnBindDevice, deviceId:" + deviceId + ", deviceSn:"
                + deviceToken);
        // Unbinds this device by its token. The deviceId is used only as a guard and is echoed in
        // obj on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UNBIND_DEVICE_RESPONSE;
        // The request is sent only for a real device id (not -1) with a non-empty token.
        if (deviceId != -1L && !TextUtils.isEmpty(deviceToken)) {
            URI uri = mUris.unbindDeviceUri(deviceToken);

            HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

                @Override
                public void onException(Exception e) {
                    LOGGER.info("http error " + e);
                    message.arg1 = 500;
                    message.obj = e;
                    mListener.onRestApiResult(message);
                }

                @Override
                public void onDone(HttpResponse response) {
                    LOGGER.info("doUnBindDevice(), response:" + response.toString());
                    if (response.isSuccess()) {
                        message.arg1 = 200;
                        message.obj = deviceId;
                    } else {
                        int code = response.getStatusCode();
                        message.arg1 = code;

                        RestMessage msg = JsonUtil.fromBuffer(response.getBody(),
                                RestMessage.class);
                        message.obj = msg;
                    }
                    mListener.onRestApiResult(message);
                }
            });
        } else {
            // A missing id or token reports at once without any request. The listener gets what
            // BS_UNBIND_DEVICE_RESPONSE with arg1 0 and a null obj, which differs from both 200
            // and every HTTP status.
            mListener.onRestApiResult(message);
        }
    }

    /**
     * doBindDevice
     *
     * @param deviceId
     * @param deviceSn
     * @param areaName
     */
    public void doBindDevice(long deviceId, String deviceSn, String areaName) {
        L.d("RestApiAccessor, doBindDevice, deviceId:" + deviceId + " ,deviceSn:" + deviceSn);
        // The device id, serial number and area name all go into the URI of a GET; the result
        // reports through sendRequest with a null obj on success.
        URI uri = mUris.bindDeviceUri(deviceId, deviceSn, areaName);
        sendRequest(new GetRequest(uri), Msg.Business.BS_BIND_DEVICE_RESPONSE, null);
    }

    /**
     * doExitCircle
     *
     * @param deviceId
     */
    public void doExitCircle(final long deviceId, String circleId) {
        L.d("RestApiAccessor, doExitCircle, deviceId:" + deviceId);
        // Leaves a circle with a DELETE on a URI built from the device id and circle id. On
        // success obj is the device id.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_EXIT_CIRCLE_RESPONSE;
        URI uri = mUris.pageDetailUri(deviceId, circleId);
        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = deviceId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage msg = JsonUtil.fromBuffer(response.getBody(), RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * get nemo circle data
     *
     * @param nemoId
     */
    public void syncNemoCircle(final long nemoId) {
        // Loads a device's circle. The counter 10266 is posted on success and 10267 on exception
        // or failure, and obj is the parsed NemoCircleRestData on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_NEMO_CIRCLE_LOADED;
        URI uri = mUris.circleUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                RxBus.get().post(new StatIncrease("10267"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("onDone HttpResponse: " + response);
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    RxBus.get().post(new StatIncrease("10266"));
                    message.arg1 = 200;
                    NemoCircleRestData nemoCircleRestData = JsonUtil.fromBuffer(buffer,
                            NemoCircleRestData.class);
                    message.obj = nemoCircleRestData;
                } else {
                    RxBus.get().post(new StatIncrease("10267"));
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                L.i("ai snc rp : " + nemoId);
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * changes own faces
     *
     * @param nemoId
     * @param fileId
     * @param delFileId
     */
    public void referenceFace(long nemoId, String fileId, long delFileId) {
        // referenceFace and unreferenceFace both pass the nemoId, file id and file id to delete in
        // the URI of a GET and report through sendRequest with a null obj.
        URI uri = mUris.faceReferenceUri(nemoId, fileId, delFileId);
        sendRequest(new GetRequest(uri), Msg.Business.BS_REFERENCE_FACE, null);
    }

    /**
     * cancels own faces
     *
     * @param nemoId
     * @param fileId
     * @param delFileId
     */
    public void unreferenceFace(long nemoId, String fileId, long delFileId) {
        URI uri = mUris.faceUnreferenceUri(nemoId, fileId, delFileId);
        sendRequest(new GetRequest(uri), Msg.Business.BS_UNREFERENCE_FACE, null);
    }

    /**
     * get face meta
     *
     * @param nemoId
     * @param fileId
     */
    public void getFaceMeta(final long nemoId, String fileId) {
        URI uri = mUris.faceMetaUri(nemoId, fileId);
        // Passing FaceMetaResponse as the class makes sendRequest parse a successful body into
        // that type and put it in obj.
        sendRequest(new GetRequest(uri), Msg.Business.BS_GET_FACE_META, FaceMetaResponse.class);
    }

    /**
     * get Promotion
     */
    public void syncPromotion() {
        // Shares the operation-activity URI with syncOperationActivity but keeps only the first
        // promotion from the list.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_PROMOTION_RESPONSE;
        URI uri = mUris.operationActivityUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                RxBus.get().post(new StatIncrease("10294"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    L.i("TYPE_PROMOTION_LIST success");
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_PROMOTION_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    // An empty list leaves obj null while arg1 is still 200, so the listener has
                    // to treat a null obj as no promotion.
                    if (!list.isEmpty()) {
                        L.i("TYPE_PROMOTION_LIST success1");
                        message.obj = list.get(0);
                    }
                } else {
                    RxBus.get().post(new StatIncrease("10294"));
                    L.i("TYPE_PROMOTION_LIST false");
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * get Operation Activity
     */
    @SuppressWarnings("unchecked")
    public void syncOperationActivity() {
        // Reads the same URI as syncPromotion with a different list Type, and delivers the whole
        // list in the Bundle instead of one item.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_OPERATION_ACTIVITY_RESPONSE;
        URI uri = mUris.operationActivityUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_OPERATION_ACTIVITY_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    if (list != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                list);
                    }
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * change nemo name
     *
     * @param newValue
     * @param nemoId
     */
    public void updateNemoName(String newValue, final long nemoId) {
        L.d("RestApiAccessor, updateNemoName, nemoName:" + newValue + ", nemoId:" + nemoId);
        // Renames a device with a PUT. On success the nemoId and new name come back in the Bundle,
        // not obj.
        final Message message = Message.obtain();
        final String nemoName = newValue;
        message.what = Msg.Business.BS_UPDATE_NEMO_NAME;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("displayName", nemoName);
        String body = JsonUtil.toJson(params);
        URI uri = mUris.nemoDisplayNameUri(nemoId);
        PutRequest request = new PutRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.getData().putLong("nemoId", nemoId);
                    message.getData().putString("nemoName", nemoName);
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    ByteBuffer buffer = response.getBody();
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }

                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * unreferenced friendMetaData
     *
     * @param id
     */
    public void removeMetadata(long id) {
        L.d("RestApiAccessor, removeMetadata, metadataId:" + id);
        // Because id is a long, this call binds to the sendRequest overload taking a long. On
        // success obj is the metadata id as Long, and on failure the id is stored in the Bundle
        // under the key nemoId.
        URI uri = mUris.removeMetadataUri(id);
        sendRequest(new DeleteRequest(uri), Msg.Business.BS_REMOVE_METADATA, null, id);
    }

    public void finishGuide(int deviceId) {
        // Marks the guide finished for the given device with a GET; the int id is passed straight
        // to the URI builder.
        URI uri = mUris.finishGuideUri(deviceId);
        sendRequest(new GetRequest(uri), Msg.Business.BS_FINISH_GUIDE_RESPONSE, null);
    }

    /**
     * send push notification token
     *
     * @param pushToken
     * @param deviceId
     */
    public void sendPushNotificationToken(final String pushToken, final long deviceId, String pushType, String version) {
        L.d("RestApiAccessor, sendPushNotificationToken, token:" + pushToken);
        // The push token and device id are carried in the URI. The body holds the push type and
        // version.
        URI uri = mUris.deviceTokenUploadUri(pushToken, deviceId);
        PostRequest request = new PostRequest(uri);
        Map<String, String> param = new HashMap<String, String>();
        param.put("pushType", pushType);
        param.put("version", version);
        request.setBody(JsonUtil.toJson(param));
        sendRequest(request, Msg.Business.BS_REGISTER_PUSH_NOTIFICATION_RESPONSE, null);
    }

    /**
     * upload profile picture
     *
     * @param data
     */
    public void uploadProfilePicture(byte[] data) {

        // Uploads image bytes as the body. On success obj is the response body text, which the
        // server returns as the picture path.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE;
        URI uri = mUris.profilePictureUri();
        PostRequest request = new PostRequest(uri);
        // The content type is fixed to image/png whatever format the bytes hold.
        request.getHeaders().put("Content-Type", "image/png");
        request.setBody(data);

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String path = new String(buffer.array());
                    message.obj = path;
                } else {
                    message.arg1 = response.getStatusCode();
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * upload profile picture facade
     *
     * @param data
     */
    public void uploadProfilePictureFacade(byte[] data) {

        // Same upload as uploadProfilePicture with the same header and result handling, sent to
        // the facade URI under its own what code.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UPLOAD_PROFILE_PICTURE_FACADE_RESPONSE;
        URI uri = mUris.profilePictureFacadeUri();
        PostRequest request = new PostRequest(uri);
        request.getHeaders().put("Content-Type", "image/png");
        request.setBody(data);

        LOGGER.info("uploadProfilePictureFacade uri : " + uri);

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();

                LOGGER.info("uploadProfilePictureFacade resp  : " + new String(buffer.array()));

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String path = new String(buffer.array());
                    message.obj = path;
                } else {
                    message.arg1 = response.getStatusCode();
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * uploadNemoAvatar
     *
     * @param nemoId
     * @param data
     */
    public void uploadNemoAvatar(final long nemoId, byte[] data) {
        // Uploads a device avatar. On success the nemoId and the returned path come back in the
        // Bundle under nemoId and avatar, and obj stays null.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE;
        URI uri = mUris.avatarUri(nemoId);
        PostRequest request = new PostRequest(uri);
        request.getHeaders().put("Content-Type", "image/png");
        request.setBody(data);

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String path = new String(buffer.array());
                    message.getData().putLong("nemoId", nemoId);
                    message.getData().putString("avatar", path);
                } else {
                    message.arg1 = response.getStatusCode();
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * update user display name
     *
     * @param newValue
     */
    public void updateDisplayName(String newValue) {
        L.d("RestApiAccessor, updateDisplayName, newDisplayName:" + newValue);
        // Updates the user's display name. On success the new name is echoed in obj.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE;

        final String displayName = newValue;

        // Uses the same single-entry fields body as updateBirthday, here naming the displayName
        // field.
        Map<String, Object> params = new HashMap<String, Object>();
        Set<Map<String, String>> param_array = new HashSet<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", "displayName");
        map.put("value", displayName);
        param_array.add(map);
        params.put("fields", param_array);
        String body = JsonUtil.toJson(params);
        URI uri = mUris.userProfileUri();
        PutRequest request = new PutRequest(uri);
        request.setBody(body);
        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = displayName;
                } else {
                    message.arg1 = response.getStatusCode();
                    RestMessage msg = JsonUtil.fromBuffer(response.getBody(), RestMessage.class);
                    message.obj = msg;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * updateNemoCircle
     *
     * @param nemoId
     * @param body
     */
    public void updateNemoCircle(long nemoId, String body) {
        L.d("RestApiAccessor, updateNemoCircle, nemoId:" + nemoId + ", nemoCircleData:" + body);
        // The caller supplies the complete circle JSON, which is sent unchanged as a PUT to the
        // same circle URI that syncNemoCircle reads with GET.
        URI uri = mUris.circleUri(nemoId);
        PutRequest request = new PutRequest(uri);
        request.setBody(body);
        sendRequest(request, Msg.Business.BS_NEMO_CIRCLE_SAVE_RESULT, null);
    }

    /**
     * updateFavoriteName
     *
     * @param nemoId
     * @param fileId
     * @param displayName
     */
    public void updateFavoriteName(final long nemoId, final long fileId, final String displayName) {
        // Renames a favorite with a PUT to the favorites URI, the same URI that syncFavoriteFiles
        // reads and requestFavorities posts to. On success all three inputs are echoed in the
        // Bundle.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UPDATE_FAVO_NAME;
        URI uri = mUris.favoritesUri(nemoId);
        PutRequest request = new PutRequest(uri);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fileId", fileId);
        params.put("nemoId", nemoId);
        params.put("displayName", displayName);

        String body = JsonUtil.toJson(params);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.getData().putLong("fileId", fileId);
                    message.getData().putLong("nemoId", nemoId);
                    message.getData().putString("displayName", displayName);

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * renameFavorite
     *
     * @param nemoId
     * @param favoriteId
     * @param displayName
     * @param fileId
     * @param operatorId
     */
    public void renameFavorite(long nemoId, final long favoriteId, final String displayName,
            final long fileId, long operatorId) {
        L.i("RestApiAccessor, renameFavorite fileId:" + fileId + ",operatorId:" + operatorId);
        // Renames a favorite through the operator URI built from the file id and operator id. Only
        // the new name is sent in the body.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_RENAME_FAVORITE_RESULT;
        // nemoId is put in the Bundle before sending, so it is present in success, failure and
        // exception messages alike.
        message.getData().putLong("nemoId", nemoId);
        URI uri = mUris.favoritesOperatorUri(fileId, operatorId);
        PutRequest request = new PutRequest(uri);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("displayName", displayName);
        request.setBody(JsonUtil.toJson(params));

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("renameFavorite, onException:" + e.toString());
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // The success obj is a three-element list in fixed order: favorite id, file
                    // id, and display name. Listeners read it by position.
                    List<Object> list = new ArrayList<Object>();
                    list.add(favoriteId);
                    list.add(fileId);
                    list.add(displayName);
                    message.obj = list;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * requestFavorities
     *
     * @param nemoId
     * @param fileId
     * @param displayName
     * @param openToCircle
     */
    public void requestFavorities(long nemoId, final long fileId, final String displayName,
            final boolean openToCircle) {
        // Adds a file to a device's favorites, optionally open to its circle. The new favorite id
        // comes back from the server.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_SET_FAVORITY_RESPONSE;
        URI uri = mUris.favoritesUri(nemoId);
        PostRequest request = new PostRequest(uri);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fileId", fileId);
        params.put("displayName", displayName);
        params.put("openToCircle", openToCircle);
        String body = JsonUtil.toJson(params);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                // The counter 10256 is posted on exception and on HTTP failure, never on success.
                RxBus.get().post(new StatIncrease("10256"));
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    // The success body is parsed as a bare Long holding the new favorite id, which
                    // goes in the Bundle with the request values.
                    long favoriteId = JsonUtil.fromBuffer(buffer, Long.class).longValue();
                    message.arg1 = 200;
                    message.getData().putLong("fileId", fileId);
                    message.getData().putLong("favoriteId", favoriteId);
                    message.getData().putString("displayName", displayName);
                    message.getData().putBoolean("openToCircle", openToCircle);

                } else {
                    RxBus.get().post(new StatIncrease("10256"));
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * album Items
     *
     * @param nemoId
     */
    public URI getUploadAlbumFileUri(long nemoId) {
        // Only builds the album upload URI through the static ServerUris method; nothing is sent.
        return ServerUris.albumItemsUri(nemoId);
    }

    /**
     * get Access Tokens
     *
     * @param channelId
     */
    public void getAccessTokens(final String channelId) {
        // Fetches access tokens and hands the first one, with the channel id, to loginBaiduPush.
        // Nothing is reported to the listener on any outcome.
        URI uri = mUris.baiduTokensUri();
        LOGGER.info("getAccessTokens uri ==>" + uri.toString());

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                LOGGER.info("getAccessTokens ==> exception:" + e.toString());
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("getAccessTokens ==> onDone");

                try {
                    // The body must be a JSON array of objects. Only the first element's
                    // accessToken is used; optString gives an empty string when that key is
                    // missing.
                    JSONArray jsonArray = new JSONArray(new String(buffer.array()));
                    String accessToken = jsonArray.getJSONObject(0).optString("accessToken");
                    LOGGER.info("getAccessTokens ==> accessToken received");
                    RestApiAccessor.this.loginBaiduPush(accessToken, channelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * login Baidu Push
     */
    public void loginBaiduPush(String accessToken, String channelId) {

    }

    /**
     * logout Baidu Push
     */
    public void logoutBaiduPush() {

    }

    /**
     * hand up
     *
     * @param nemoId
     */
    public void handup(String nemoId) {
        // Posts a raise-hand request for the given device, with no body. Success sets only arg1,
        // and obj stays null.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_HANDUP;
        URI uri = mUris.pageHandupUri(nemoId);

        HttpClient.execute(new PostRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    L.i("handup resp: " + new String(buffer.array()));
                    message.arg1 = 200;
                } else {
                    message.arg1 = response.getStatusCode();
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * hand down
     *
     * @param nemoId
     */
    public void handdown(String nemoId) {
        // Counterpart of handup on its own URI. Only arg1 tells the listener the outcome, and the
        // exception goes in obj.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_HANDDOWN;
        URI uri = mUris.handDownUri(nemoId);

        HttpClient.execute(new PostRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    L.i("handdown resp: " + new String(buffer.array()));
                    message.arg1 = 200;
                } else {
                    message.arg1 = response.getStatusCode();
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * change manager
     *
     * @param nemoId
     * @param authId
     * @param callId
     */
    public void changeManager(long nemoId, final long authId, long callId) {
        // The calling user goes in the body as requesterId, and the device and the new admin id go
        // in the URI.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requesterId", callId);
        String body = JsonUtil.toJson(params);

        URI uri = mUris.nemoAdminUri(nemoId, authId);
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        sendRequest(request, Msg.Business.BS_CHANGE_MANAGER_RESULT, null);
        // The change_manager StatEvent is posted as soon as the request is handed off, before and
        // regardless of its result.
        RxBus.get().post(new StatEvent("change_manager", new String[]{
                authId + ""
        }));
    }

    /**
     * create or delete the public url of a vod file
     *
     * @param favoriteId
     * @param vodFileId
     * @param nemoId
     * @param isDelete
     */
    public void requestGenVodPublicUrl(final long favoriteId, final long vodFileId,
            final long nemoId, final boolean isDelete) {
        // Creates or removes the public link of a vod file. The same URI is used for both, and
        // isDelete picks the HTTP method and the what code.
        L.d("RestApiAccessor, requestGenVodPublicUrl, vodFileId:" + vodFileId);
        final Message message = Message.obtain();

        if (isDelete) {
            message.what = Msg.Business.BS_REMOVE_VOD_PUBLIC_URL;
        } else {
            message.what = Msg.Business.BS_GEN_VOD_PUBLIC_URL;
        }

        URI uri = mUris.publicLinkUri(vodFileId, nemoId);
        // DELETE removes the link and POST creates it.
        HttpClient.execute(isDelete ? new DeleteRequest(uri) : new PostRequest(uri),
                new DownloadCallback() {
                    @Override
                    public void onException(Exception e) {
                        L.e("http error", e);
                        message.arg1 = 500;
                        message.obj = e;
                        mListener.onRestApiResult(message);
                    }

                    @Override
                    public void onDone(HttpResponse response) {
                        ByteBuffer buffer = response.getBody();
                        if (response.isSuccess()) {
                            message.arg1 = 200;
                            // Only creation returns a URL, so publicUrl is in the Bundle only when
                            // isDelete is false. Both ids are returned either way.
                            if (!isDelete) {
                                String publicUrl = new String(buffer.array());
                                message.getData().putString("publicUrl", publicUrl);
                            }

                            message.getData().putLong("vodFileId", vodFileId);
                            message.getData().putLong("favoriteId", favoriteId);
                        } else {
                            int code = response.getStatusCode();
                            message.arg1 = code;
                            RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                            message.obj = m;

                        }
                        mListener.onRestApiResult(message);
                    }
                });

    }

    /**
     * change memember auth
     *
     * @param nemoId
     * @param type
     * @param id
     * @param rules
     */
    public void requestOptPrivacy(final long nemoId, final String type, final long id,
            final CommunityRules[] rules) {
        // Sets the authority rules of one circle member. The result goes both to the listener and
        // to RxBus under AUTHORITY_SET.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH;
        URI uri = mUris.authorityUri(nemoId, type, id);
        PostRequest request = new PostRequest(uri);
        // The body is the rules array serialized directly, not wrapped in a map.
        request.setBody(JsonUtil.toJson(rules));
        L.i("change memember auth onDone, response code:uri=" + uri);
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);

                // Subscribers to AUTHORITY_SET get null on exception and HTTP failure, and the
                // NemoCircleOptRestData only on success.
                RxBus.get().post("AUTHORITY_SET", null);

            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("change memember auth onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    NemoCircleOptRestData optRestData = new NemoCircleOptRestData();
                    optRestData.setMemberId(id);
                    optRestData.setMemberType(type);
                    optRestData.setNemoId(nemoId);
                    optRestData.setRules(rules);
                    message.obj = optRestData;
                    // On success the RxBus event is posted before the listener runs, so bus
                    // subscribers see the new rules first.
                    RxBus.get().post("AUTHORITY_SET", optRestData);

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                    RxBus.get().post("AUTHORITY_SET", null);

                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * removeNemoCircleMember
     *
     * @param nemoId
     * @param memberId
     * @param type
     */
    public void deleteNemoCircleMember(long nemoId, long memberId, String type) {
        L.d("RestApiAccessor, deleteNemoCircleMember, nemoId:" + nemoId + ", memberId:" + memberId
                + ", type:" + type);
        // Removes one member with a DELETE on the member URI, which takes the nemoId, member id
        // and member type. The result reports through sendRequest under
        // BS_DELETE_CIRCLE_MEMBER_RESULT.
        URI uri = mUris.circleMemberUri(nemoId, memberId, type);
        sendRequest(new DeleteRequest(uri), Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT,
                null);
    }

    /**
     * add memember
     *
     * @param nemoId
     * @param id
     * @param type
     * @param rules
     */
    public void addNemoCircleMember(final long nemoId, final long id, final String type,
            final CommunityRules[] rules) {
        L.d("RestApiAccessor, addNemoCircleMember, nemoId:" + nemoId + ", memberId:" + id
                + ", type:" + type);

        // Adds a circle member by posting the rules to the same member URI the delete uses. Unlike
        // requestOptPrivacy, nothing is posted on RxBus.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT;

        URI uri = mUris.circleMemberUri(nemoId, id, type);
        PostRequest request = new PostRequest(uri);
        request.setBody(JsonUtil.toJson(rules));

        LOGGER.info("=yy===========uri==>" + request.getUri());

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("change memember auth onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    NemoCircleOptRestData optRestData = new NemoCircleOptRestData();
                    optRestData.setMemberId(id);
                    optRestData.setMemberType(type);
                    optRestData.setNemoId(nemoId);
                    optRestData.setRules(rules);
                    // On success the listener gets the request values rebuilt as
                    // NemoCircleOptRestData, not anything parsed from the response.
                    message.obj = optRestData;

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * notify bind nemo
     *
     * @param nemoId
     */
    public void sendBindHjq(long nemoId) {
        // Forwards a BindPeerMessage built with false to the device. On success the request object
        // is echoed in obj.
        URI uri = mUris.p2pForwardUri();
        BindPeerMessage req = new BindPeerMessage(false);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("sendBindHjq " + uri + " " + body);
        sendRequest(request, Msg.Business.BS_SEND_BIND_HJQ, null, req);
    }

    /**
     * query camera status
     *
     * @param nemoId
     * @param deviceSn
     */
    public void queryCameraStatus(long nemoId, String deviceSn) {
        // Asks a device for its camera state through the forwarding endpoint. The status message
        // is built with 0 and echoed in obj on success.
        URI uri = mUris.p2pForwardUri();
        CameraStatusMessage statusMsg = new CameraStatusMessage(0);
        statusMsg.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        // Unlike the other forwarded messages, the target here is given by nemoId and serial
        // number instead of the device type constant.
        statusMsg.setTo(nemoId, deviceSn);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(statusMsg);
        request.setBody(body);
        sendRequest(request, Msg.Business.BS_SEND_CAMERA_STATUS_QUERY, null, statusMsg);
    }

    /**
     * push Miss Call
     *
     * @param nemoId
     * @param userId
     */
    public void pushMissCallMessage(long nemoId, long userId, String displayName, String avatar,
            String number) {
        // Pushes a missed-call notice to a user or a device. The fields come from the arguments
        // and the current user, and the result is not routed to any named event.
        URI uri = mUris.missedCallUri();

        Map<String, Object> otherData = new HashMap<String, Object>();
        // type 133 and persistent true are sent as given in the notice envelope.
        otherData.put("type", 133);
        otherData.put("persistent", true);
        CallMiss miss = new CallMiss();
        miss.missTime = System.currentTimeMillis();
        miss.displayName = displayName;
        // The caller URI is the current user id with @SOFT appended, so user 1001 becomes
        // 1001@SOFT.
        miss.callUri = ServerUris.getCurrentUserId() + "@" + "SOFT";
        miss.avatar = avatar;
        miss.number = number;
        // The CallMiss is serialized to a JSON string first and then embedded as a string value,
        // so content reaches the server as JSON inside JSON.
        otherData.put("content", JsonUtil.toJson(miss));
        // deviceType is 1 when a user id is given and 2 otherwise. userId and deviceId are
        // included only when positive, so userId 0 with nemoId 55 sends deviceType 2 and deviceId
        // 55.
        otherData.put("deviceType", userId > 0 ? 1 : 2);
        if (userId > 0) {
            otherData.put("userId", userId);
        }
        if (nemoId > 0) {
            otherData.put("deviceId", nemoId);
        }

        PostRequest req = new PostRequest(uri);
        String body = JsonUtil.toJson(otherData);
        LOGGER.info("pushMissCallMessage: " + req.getUri() + ", " + body);
        req.setBody(body);

        // The event code is 0 and the null echo object selects the Object overload, so the
        // listener gets arg2 0 with a null obj on success.
        sendRequest(req, 0, null, null);
    }

    /**
     * send unlock kids guard message
     *
     * @param nemoId
     * @param status
     */
    public void sendUnlockKidsGuard(long nemoId, int status) {
        // Sends the new status to the device in a KidsGuardStatusMessage created with false. On
        // success the request is echoed in obj.
        URI uri = mUris.p2pForwardUri();
        KidsGuardStatusMessage req = new KidsGuardStatusMessage(status, false);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        LOGGER.info("sendUnlockKidsGuard " + uri + " " + body);
        sendRequest(request, Msg.Business.BS_SEND_UNLOCK_KIDSGUARD, null, req);
    }

    /**
     * feedback App Problem
     *
     * @param tag
     */
    public void sendFeedbackAppProblem(String tag, List<String> screenshotIds, String describe,
            int revisit) {
        // Posts a problem report with its tag, screenshot ids, description and revisit value. The
        // outcome is only logged and never reported.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("tag", tag);
        params.put("screenshotIds", screenshotIds);
        params.put("describe", describe);
        params.put("revisit", revisit);
        String body = JsonUtil.toJson(params);
        LOGGER.info("sendFeedbackAppProblem:" + body);

        URI uri = ServerUris.problemFeedbackUri();
        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                LOGGER.info("sendFeedbackAppProblem Exception");
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("sendFeedbackAppProblem " + new String(buffer.array()));
            }
        });
        LOGGER.info("sendFeedbackAppProblem uri : " + uri);
    }

    public void getFeedbackTags() {
        // Loads the feedback tags. On success the parsed FeedbackModuleResp is posted on RxBus
        // under feedback_sidebar_about. Failures and exceptions are only logged.
        URI uri = ServerUris.feedbackTagsUri();

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("getFeedbackTags Exception");
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("getFeedbackTags: " + new String(buffer.array()));

                if (response.isSuccess()) {
                    FeedbackModuleResp result = JsonUtil.fromBuffer(buffer,
                            FeedbackModuleResp.class);
                    RxBus.get().post("feedback_sidebar_about", result);
                }
            }
        });
        LOGGER.info("getFeedbackTags uri : " + uri);
    }

    /**
     * Delete Favorite file
     *
     * @param nemoId
     * @param favoriteId
     * @param fileId
     * @param operatorId
     */
    public void deleteRecordFile(long nemoId, final long favoriteId, final long fileId, long operatorId) {
        L.d("RestApiAccessor, deleteRecordFile," + "nemoId:" + nemoId + " fileId:" + fileId
                + ",favoriteId:" + favoriteId);
        // Deletes a favorite file with a DELETE on the URI built from the nemoId, file id and
        // operator id.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_DELETE_RECORD_FILE_RESULT;
        URI uri = mUris.favoritesFileUri(nemoId, fileId, operatorId);

        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // The success obj is a two-element list: the favorite id first, then the file
                    // id.
                    List<Long> list = new ArrayList<Long>();
                    list.add(favoriteId);
                    list.add(fileId);
                    message.obj = list;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * Delete Album Item
     *
     * @param albumItemId
     * @param nemoId
     */
    public void deleteAlbumItem(final String albumItemId, long nemoId) {
        // Deletes one album item. On success obj is the item id string so the listener can drop it
        // locally.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_DELETE_ALBUM_ITEM;
        URI uri = mUris.albumItemUri(albumItemId, nemoId);
        LOGGER.info("deleteAlbumItem " + uri.toString());
        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                LOGGER.info("deleteAlbumItem exception: " + e.getMessage());
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {

                ByteBuffer buffer = response.getBody();
                LOGGER.info("deleteAlbumItem result " + response.getStatusCode());

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = albumItemId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);

            }
        });
    }

    /**
     * Delete remote Album
     *
     * @param userId
     * @param albumId
     * @param nemoId
     */
    public void deleteAlbumFromNemo(final long userId, final String albumId, long nemoId) {
        // Deletes an album on the device. The user id is used only to build the URI, and on
        // success obj is the album id.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_DELETE_ALBUM_FROM_NEMO;

        URI uri = mUris.albumUri(userId, albumId, nemoId);
        HttpClient.execute(new DeleteRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {

                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = albumId;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * Delete Nemo Circle Members
     *
     * @param nemoId
     * @param deletedData
     */
    public void deleteNemoCircleMembers(long nemoId, List<NemoCircleCollModel> deletedData) {

        // Deletes several circle members in one POST. The nemoId and the deleted models are put in
        // the Bundle up front, so every outcome tells the listener which members were involved.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_DELETE_CIRCLE_MEMBERS_RESULT;
        message.getData().putLong("nemoId", nemoId);
        // The list is cast to Serializable, so callers must pass a serializable List such as an
        // ArrayList or this line throws.
        message.getData().putSerializable("del", (Serializable) deletedData);

        URI uri = ServerUris.circleDeleteMembersUri(String.valueOf(nemoId));
        List<NemoCircleDelMsgReq> reqCollection = new ArrayList<NemoCircleDelMsgReq>();
        // Each model becomes an id and type pair: a USER model sends its profile id with type
        // user, and any other type sends its device id with type nemo.
        for (NemoCircleCollModel collModel : deletedData) {
            NemoCircleDelMsgReq msgReq = new NemoCircleDelMsgReq();
            if (collModel.getType() == NemoCircleCollModel.Type.USER) {
                msgReq.setId(String.valueOf(collModel.getUserProfile().getId()));
                msgReq.setType("user");
            } else {
                msgReq.setId(String.valueOf(collModel.getUserDevice().getId()));
                msgReq.setType("nemo");
            }
            reqCollection.add(msgReq);
        }

        PostRequest request = new PostRequest(uri);
        request.setBody(JsonUtil.toJson(reqCollection));
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);

            }

            @Override
            public void onDone(HttpResponse response) {

                // Only arg1 reports the outcome; no RestMessage is parsed on failure, and obj
                // stays null except for the exception.
                if (response.isSuccess()) {
                    message.arg1 = 200;
                } else {
                    message.arg1 = response.getStatusCode();
                }
                mListener.onRestApiResult(message);

            }
        });

    }

    /**
     * send Request
     *
     * @param request
     * @param evenCode
     * @param clazz
     * @return
     */
    public <T> T sendRequest(HttpRequest request, int evenCode, final Class<T> clazz) {
        // Passing null as the last argument selects the Object overload, since a null cannot bind
        // to the long overload.
        return sendRequest(request, evenCode, clazz, null);
    }

    /**
     * send Request
     *
     * @param request
     * @param evenCode
     * @param clazz
     * @param obj      returned as the result when no result class is given
     * @return
     */
    public <T> T sendRequest(final HttpRequest request, int evenCode, final Class<T> clazz,
            final Object obj) {

        // Every call routed here shares what BS_COMMON_RESPONSE, and the caller's event code goes
        // in arg2 for the listener to switch on.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_COMMON_RESPONSE;
        message.arg2 = evenCode;

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();

                // The whole body is read as text for logging before success is checked; parsing
                // below reads the body again from the response.
                final String bodyText = new String(response.getBody().array());

                LOGGER.info("path: " + request.getUri().toString() + " arg1: " + message.arg1
                        + " rest msg: " + bodyText);

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // A String class delivers the raw text and any other class delivers the parsed
                    // object.
                    if (clazz != null) {
                        if (clazz == String.class) {
                            String result = new String(response.getBody().array());
                            message.obj = result;

                            LOGGER.info("________--------+" + request.getMethod());
                            LOGGER.info("path: " + request.getUri().toString() + " arg1: "
                                    + message.arg1 + " rest msg: " + result);

                        } else {
                            LOGGER.info("path: " + request.getUri().toString() + " arg1: "
                                    + message.arg1 + " rest msg: " + new String(response.getBody().array()));
                            T obj1 = JsonUtil.fromBuffer(response.getBody(), clazz);
                            message.obj = obj1;
                        }
                    } else {
                        // With no class, a non-null echo object becomes obj, so forwarded peer
                        // calls get their request back; with a null echo obj stays null.
                        if (obj != null) {
                            message.obj = obj;
                        }
                    }

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    // Failures get a RestMessage that always exists: the parsed error body, or the
                    // HTTP status as error code when the body cannot be parsed.
                    RestMessage m = createRestMessageWithResponse(response);
                    LOGGER.info("path: " + request.getUri().toString() + " arg1: "
                            + message.arg1 + " rest msg: " + m.toString());
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });

        return null;
    }

    /**
     * send Request
     *
     * @param request
     * @param evenCode
     * @param clazz
     * @param nemoId
     * @return
     */
    public <T> T sendRequest(final HttpRequest request, int evenCode, final Class<T> clazz, final long nemoId) {

        // Same flow as the Object overload, but the long is echoed. With no result class, success
        // puts it in obj as a Long. With a class, and on failure, it goes in the Bundle under
        // nemoId. Exceptions carry neither.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_COMMON_RESPONSE;
        message.arg2 = evenCode;

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    if (clazz != null) {
                        if (clazz == String.class) {
                            String result = new String(response.getBody().array());
                            message.obj = result;
                            message.getData().putLong("nemoId", nemoId);
                            LOGGER.info("________--------+" + request.getMethod());
                            LOGGER.info("path: " + request.getUri().toString() + " arg1: "
                                    + message.arg1 + " rest msg: " + result);

                        } else {
                            T obj1 = JsonUtil.fromBuffer(response.getBody(), clazz);
                            message.obj = obj1;
                            message.getData().putLong("nemoId", nemoId);
                        }
                    } else {
                        // Here the long is boxed into obj and no Bundle entry is written, so the
                        // listener has to read it from obj on this path.
                        message.obj = (nemoId);
                    }

                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = createRestMessageWithResponse(response);
                    LOGGER.info("path: " + request.getUri().toString() + " arg1: "
                            + message.arg1 + " rest msg: " + m.toString());
                    message.obj = m;

                    message.getData().putLong("nemoId", nemoId);
                }
                mListener.onRestApiResult(message);
            }
        });

        // As with the other overload, the result arrives only through the listener and the return
        // value is always null.
        return null;
    }

    /**
     * get Space Area
     */
    public void getGallerySpace(final long nemoId) {
        // Fetches a device's cloud space and caches it; nothing goes to the listener on any
        // outcome.
        URI uri = mUris.cloudSpaceUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("======Exception===>" + e);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess() && buffer != null) {
                    SpaceBean bean = JsonUtil.fromBuffer(buffer, SpaceBean.class);
                    LOGGER.info("======SpaceBean===>" + bean);
                    if (bean != null) {
                        // The value is stored as space in use and quota joined by a comma, under a
                        // key ending in the nemoId, so device 42 uses KEY_GALLERY_SPACE_BEAN_42.
                        // The refresh event is posted only after the commit.
                        PreferenceStore.INSTANCE
                                .putString("KEY_GALLERY_SPACE_BEAN_" + nemoId,
                                        bean.spaceInUse + "," + bean.spaceQuato).commit();
                        RxBus.get().post("KEY_GALLERY_SPACE_BEAN_REFRESH", RxNullArgs.Instance);
                    }
                }
            }
        });
    }

    public void getClassroomList() {
        // Loads the course list. On success obj is the parsed Classroom, and on failure it is the
        // error RestMessage.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CLASSROOM_LIST;
        URI uri = mUris.introCourseUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("queryUser onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Classroom classroom = JsonUtil.fromBuffer(buffer, Classroom.class);
                    message.obj = classroom;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * 获取用户状态的红点提示
     */
    public void getUserRedState() {
        // Fetches red-dot flags, keeps for each key only entries newer than the stored ones, and
        // signals changed keys on RxBus. Nothing goes to the listener.
        URI uri = mUris.statusInfoRedUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("======Exception===>" + e);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                // decode returns an empty string for a null or undecodable body, and the
                // empty-string check below then skips all processing.
                String resp = RestApiAccessor.this.decode(buffer);
                LOGGER.info("======getUserRedState===>" + resp);
                if (response.isSuccess() && buffer != null && !TextUtils.isEmpty(resp)) {

                    try {
                        JSONObject jsonObject = new JSONObject(resp);

                        // Each top-level key names one flag, and its value is the JSON text of a
                        // UserRed parsed on its own.
                        Iterator<String> keys = jsonObject.keys();            //获取所有的key
                        while (keys.hasNext()) {
                            String key = keys.next();                //获取key属性
                            String value = jsonObject.getString(key);
                            LOGGER.info("=====key==value=>"
                                    + key + "===" + value);

                            UserRed redBean = JsonUtil.fromJson(value, UserRed.class);
                            if (redBean != null) {
                                // The stored value is a timestamp and flag joined by a comma, and
                                // its first part is the last seen timestamp. With nothing stored
                                // the default 0,0 gives 0, so any positive timestamp counts as
                                // new.
                                long lastTime = Long.valueOf(PreferenceStore.INSTANCE.getStringValue("KEY_USER_RED_STATE_" + key, "0,0").split(",")[0]);
                                // Only a strictly newer timestamp is stored and signalled. If 1800
                                // is stored, 1800 again is ignored while 1900 is saved as 1900
                                // with its flag and posts the event for that key.
                                if (redBean.timestamp > lastTime) {
                                    PreferenceStore.INSTANCE.putString("KEY_USER_RED_STATE_" + key,
                                            redBean.timestamp + "," + redBean.flag).commit();
                                    RxBus.get().post("KEY_USER_RED_STATE_" + key, RxNullArgs.Instance);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void postUserRedState(String resp) {
        // Posts the caller's red-state JSON as given. The reply is decoded only for logging.
        URI uri = mUris.statusInfoRedUri();

        PostRequest request = new PostRequest(uri);
        request.setBody(resp);
        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("======Exception===>" + e);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                String resp = RestApiAccessor.this.decode(buffer);
                LOGGER.info("======userRed===>" + resp);
            }
        });
    }

    /**
     * 获得游戏玩伴虚拟Nemo数据
     */
    @SuppressWarnings("unchecked")
    public void getVirtualNemos() {
        // Loads the virtual devices of the current user. On success obj is a List<UserDevice>, not
        // a Bundle entry.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_VIRTUAL_NEMO_BY_USERID_RESPONSE;
        URI uri = mUris.vnemoListUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("getVirtualNemos onDone, response code:" + response.getStatusCode());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    // The TypeToken subclass keeps the List<UserDevice> element type at runtime,
                    // so the parser builds UserDevice objects instead of generic maps.
                    Type listType = new TypeToken<List<UserDevice>>() {
                    }.getType();
                    List<UserDevice> nemos = (List<UserDevice>) JsonUtil.fromBufferWithType(buffer, listType);
                    message.obj = nemos;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * requestCMRShareUrl
     *
     * @param cmrId
     */
    public void requestCmrShareUrl(final String cmrId) {
        // Fetches the share URL of a cloud meeting room. The raw body text and the room id both go
        // in the Bundle on success.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_REQUEST_CMR_SHARE_URL;
        URI uri = mUris.cloudShareUri(cmrId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String shareUrl = new String(buffer.array());
                    message.getData().putString("shareUrl", shareUrl);
                    message.getData().putString("cmrId", cmrId);
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * syncCmrList
     */
    @SuppressWarnings("unchecked")
    public void syncCmrList() {
        // Loads the cloud meeting rooms into the shared Bundle list key on success, leaving it out
        // when parsing yields null.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CMR_RESPONSE;
        URI uri = mUris.cloudMeetingRoomsUri();

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    Type listType = TypeDefine.TYPE_CLOUD_MEETING_ROOM_LIST.getType();
                    ArrayList list = (ArrayList) JsonUtil.fromBufferWithType(buffer, listType);
                    if (list != null) {
                        message.getData().putParcelableArrayList("business.response.list.data",
                                list);
                    }
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);

            }
        });
    }

    public void getCallUrlInfo(final String number, final int eventCode) {
        // Looks up how to call a number. The caller's eventCode goes in arg2 on every outcome, so
        // one response handler can route lookups started for different purposes.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_NUMBER_RESPONSE;
        message.arg2 = eventCode;
        URI uri = ServerUris.nemoPhoneCallUrlUri(number);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("http error" + e);
                // The MakeCallAssert stat with 21002 is recorded on exception here and again on
                // HTTP failure below, but not on success.
                RtcStatSdk.statWithEvent("MakeCallAssert", 21002);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    CallUrlInfoRestData callUrlInfoRestData = JsonUtil
                            .fromBuffer(buffer, CallUrlInfoRestData.class);
                    // The dialed number is copied onto the parsed result, so the listener has it
                    // without tracking the request.
                    callUrlInfoRestData.setDialNumber(number);
                    message.obj = callUrlInfoRestData;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                    RtcStatSdk.statWithEvent("MakeCallAssert", 21002);
                }
                LOGGER.info("getCallUrlInfo: number = " + number + ", arg2 = " + eventCode);
                mListener.onRestApiResult(message);
            }
        });
    }

    public void getYouzanAuth(String userId) {
        // Posts the user profile id under userProfileId. On success obj is the parsed auth bean,
        // and on failure the error RestMessage.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_YOUZAN_AUTH;
        URI uri = ServerUris.youzanAuthUri();
        LOGGER.info("==getYouzanAuth===>" + uri.toString());
        LOGGER.info("==getYouzanAuth===>" + userId);

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("userProfileId", userId);

        String body = JsonUtil.toJson(params);

        PostRequest request = new PostRequest(uri);
        request.setBody(body);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    YouzanBean restData = JsonUtil.fromBuffer(buffer, YouzanBean.class);
                    message.obj = restData;
                    LOGGER.info("==getYouzanAuth====restData==>" + message.obj);
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                    LOGGER.info("==getYouzanAuth====msg==>" + message.obj);
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * voice history
     */
    public void getVoiceHistory(long id, int eventCode, long sendID) {
        // Loads voice history and reports only on RxBus: BS_VOICE_HISTORY with the parsed result
        // on success, or feedback_load_voice_history_failed with an empty string on exception or
        // HTTP failure.
        URI uri = ServerUris.voiceHistoryUri(id, eventCode, sendID);
        LOGGER.info("getVoiceHistory uri : " + uri);

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                RxBus.get().post("feedback_load_voice_history_failed", "");
                LOGGER.info("getVoiceHistory Exception");
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("getVoiceHistory: " + new String(buffer.array()));

                if (response.isSuccess()) {
                    VoiceHistoryModuleResp result = JsonUtil.fromBuffer(buffer,
                            VoiceHistoryModuleResp.class);
                    RxBus.get().post("BS_VOICE_HISTORY", result);
                } else {
                    RxBus.get().post("feedback_load_voice_history_failed", "");
                }
            }
        });
    }

    public void voiceFeedback(long id, int type, String correct, String version, long eventCode) {
        // Sends feedback on one voice entry. clientInfo is Android- followed by the version, so
        // version 3.2 gives Android-3.2.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("voiceId", id);
        params.put("type", type);
        params.put("correct", correct);
        params.put("appVersion", version);
        params.put("clientInfo", "Android-" + version);

        URI uri = ServerUris.voiceFeedbackUri(eventCode);
        PostRequest request = new PostRequest(uri);
        request.setBody(JsonUtil.toJson(params));

        LOGGER.info("getVoiceHistory uri : " + uri);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                LOGGER.info("voiceFeedback Exception");
                RxBus.get().post("voice_history_feedback_failed", "");
            }

            @Override
            public void onDone(HttpResponse response) {
                LOGGER.info("voiceFeedback: onDone");
                // Any response that arrives, whatever its status, posts
                // voice_history_feedback_succ; only an exception posts the failure event.
                RxBus.get().post("voice_history_feedback_succ", "");
            }
        });
    }

    public void downloadVoiceHistoryFile(long id, final String pcmPath, final String path) {
        // Downloads a voice file to pcmPath and converts it to a WAV file at path, reporting only
        // on RxBus.
        URL url = null;

        try {
            URI uri = ServerUris.voiceFileUri(id);
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        LOGGER.info("downloadVoiceHistoryFile uri " + url);

        // A malformed URL leaves url null, and the method then ends without any download or event.
        if (url != null) {

            FileDownloader.download(url, pcmPath, new DownloadCallback() {

                @Override
                public void onException(Exception e) {
                    RxBus.get().post("feedback_download_voice_history_failed", "");
                    LOGGER.info("downloadVoiceHistoryFile onFailed " + e.getMessage());
                }

                @Override
                public void onDone(HttpResponse response) {
                    LOGGER.info("downloadVoiceHistoryFile onSucceed 1" + " code = "
                            + response.getStatusCode());
                    // Only status 200 starts the PCM to WAV conversion; any other status posts the
                    // download-failed event.
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        // The success event carries the WAV path and is posted only when
                        // conversion completes and path is not null.
                        FeedbackUtils.startPcmToWav(pcmPath, path, new FeedbackUtils.CallBack() {

                            @Override
                            public void complete() {
                                if (path != null) {
                                    RxBus.get().post("feedback_download_file_succ", path);
                                }
                            }
                        });
                    } else {
                        RxBus.get().post("feedback_download_voice_history_failed", "");
                    }
                }
            });
        }
    }

    /**
     * baidu user profile upgrade
     */
    public void duerLogin(final LoginParams params) {
        // Logs in with a token-bearing request and reports under BS_LOGIN_RESPONSE like login. It
        // also updates the upgrade controller and records stats on each outcome.
        LOGGER.info("UpgradeDuerControler duerLogin " + params);

        final Message message = Message.obtain();
        message.what = Msg.Business.BS_LOGIN_RESPONSE;
        URI uri = ServerUris.duerAccountLoginUri();

        // The body comes from a separate LoginParams builder from the one plain login uses, and it
        // goes to a static ServerUris URI.
        String loginRequest = params.getLoginRequestWithBdussJson();

        PutRequest request = new PutRequest(uri);
        request.setBody(loginRequest);

        HttpClient.execute(request, new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("UpgradeDuerControler duerLogin onException " + e);

                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
                StatUtil.statErrorMsg("UPGRADE_APP_LOGIN_FAILED", e.toString());
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();

                LOGGER.info("UpgradeDuerControler duerLogin onDone " + response.getStatusCode());

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    LoginResponse login = JsonUtil.fromJson(new String(
                            buffer.array()), LoginResponse.class);
                    login.setIndentity(params.getIndentity());

                    message.obj = login;

                    // The upgrade controller is given the new user id only after a successful
                    // parse; a response without a profile would throw here before the listener
                    // runs.
                    UpgradeDuerControler.getIns().setUserProfileUpgrade(
                            login.getUserProfile().getId());
                    StatUtil.statError("UPGRADE_APP_LOGIN_OK");

                } else {

                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage msg = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = msg;
                    StatUtil.statErrorMsg("UPGRADE_APP_LOGIN_FAILED", response.toString());
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * get the bduss temp code by serial number or by bind code
     *
     * @param s
     * @param nemoId
     */
    public void getBdussTempCode(final String s, String nemoId) {
        // An empty s selects the bind-code URI built from nemoId with what
        // BS_BDUSS_TEMP_CODE_BINDCODE. Otherwise s itself builds the serial-number URI with what
        // BS_BDUSS_TEMP_CODE_SN. The same test picks the log name used in every trace.
        final String logName;
        if (TextUtils.isEmpty(s)) {
            logName = "getBdussTempCodeByBindCode";
        } else {
            logName = "getBdussTempCodeSN";
        }
        LOGGER.info(" ===> " + logName + " ");
        URI uri;
        final Message message = Message.obtain();
        if (!TextUtils.isEmpty(s)) {
            uri = ServerUris.bdussTempCodeUri(s);
            message.what = Msg.Business.BS_BDUSS_TEMP_CODE_SN;
        } else {
            uri = ServerUris.bdussBindCodeUri(nemoId);
            message.what = Msg.Business.BS_BDUSS_TEMP_CODE_BINDCODE;
        }

        LOGGER.info(" ===> " + logName + "  uri:" + uri.toString());

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                LOGGER.info(logName + " Exception :" + e);

                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info(logName + " ==> onDone  buf:" + new String(buffer.array())
                        + " esponse.isSuccess():" + response.isSuccess());

                if (response.isSuccess()) {
                    message.arg1 = 200;

                    BdussTempCodeModel tempCodeBean = JsonUtil.fromJson(new String(
                            buffer.array()), BdussTempCodeModel.class);
                    message.obj = tempCodeBean;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                LOGGER.info(logName + " ==> onDone  message.arg1:" + message.arg1 + " message.what:"
                        + message.what);

                mListener.onRestApiResult(message);
            }
        });
    }

    /**
     * upload the bduss token
     */
    public void uploadBdussToken(long deviceId, long userId, String bduss, String account,
            String deviceSn, String appId, long timestamp) {
        // Uploads a token record built from the arguments. On success obj is the raw response
        // text, and on failure the error RestMessage.
        URI uri = ServerUris.duerAppBdussUri();
        LOGGER.info(" ===> uploadBdussToken  uri:" + uri.toString());
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_UPLOAD_BDUSS_TOEKN;
        // The user id is boxed with Long.valueOf to fit the model constructor. The JSON is built
        // twice, once for the log and once for the body.
        BdussUploadQueryModel model = new BdussUploadQueryModel(deviceId, Long.valueOf(userId), bduss,
                account, deviceSn, appId, timestamp);
        LOGGER.info(" ===> uploadBdussToken  bdussUploadQueryModel:" + JsonUtil.toJson(model));
        PostRequest request = new PostRequest(uri);
        request.setBody(JsonUtil.toJson(model));

        HttpClient.execute(request, new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                LOGGER.info("uploadBdussToken Exception :" + e);

                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                LOGGER.info("uploadBdussToken ==> onDone  buf:" + new String(buffer.array())
                        + " esponse.isSuccess():" + response.isSuccess());

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = new String(buffer.array());
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                LOGGER.info("uploadBdussToken ==> onDone  message.arg1:" + message.arg1
                        + " message.what:" + message.what);

                mListener.onRestApiResult(message);
            }
        });
    }

    public void syncNemoDuerToken(final long nemoId) {
        // Refreshes a device's token. On success obj is the parsed account, and on failure the
        // nemoId is added to the Bundle so the listener knows which device failed.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_NEMO_DUER_TOKEN_LOADED;
        URI uri = ServerUris.baiduTokenRefreshUri(nemoId);
        LOGGER.info("syncNemoDuerToken uri : " + uri);

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.warning("syncNemoDuerToken error: " + e);

                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    BaiduAccount baiduAccount = JsonUtil.fromBuffer(buffer, BaiduAccount.class);
                    message.obj = baiduAccount;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;

                    message.getData().putLong("nemoId", nemoId);

                }
                LOGGER.info("syncNemoDuerToken nemoId: " + nemoId + " result:" + message.obj);
                mListener.onRestApiResult(message);
            }
        });
    }

    public void getBaiduDuertrSkillStoreAppSwitch() {
        // Reads a feature switch. On success obj is the raw body text, left unparsed for the
        // listener to interpret.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_BAIDU_DUER_SKILL_STORE_APP_SWITCH;
        URI uri = mUris.skillStoreSwitchUri();
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("getBaiduDuertrSkillStoreAppSwitch onDone, response code:"
                        + response.getStatusCode());
                ByteBuffer buffer = response.getBody();

                L.i("getBaiduDuertrSkillStoreAppSwitch onDone, buf:" + new String(buffer.array()));

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    message.obj = new String(buffer.array());
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }

    public void getBaiduDuerBdussFromServer(long nemoId) {
        // Fetches the stored token of a device. Both success and failure put the raw body text in
        // obj, so a failure does not carry a RestMessage.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_GET_BAIDU_DUER_BDUSS_FROM_SERVER;
        L.e("baiduduer", "baiduduer getBaiduDuerBdussFromServer 开始 发送 : " + nemoId);
        URI uri = mUris.baiduInfoAccountUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                L.e("baiduduer",
                        "baiduduer getBaiduDuerBdussFromServer 收到 : " + response.getStatusCode());
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String token = new String(buffer.array());
                    message.obj = token;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    String m = new String(buffer.array());
                    message.obj = m;
                }

                mListener.onRestApiResult(message);
            }
        });
    }

    public void operateRemoteControlPanel(long nemoId) {
        // Forwards a plain PeerMessage built with 1 and 6 to the device. On success the request is
        // echoed in obj under BS_OPERATE_REMOTE_CONTROL_PANEL.
        URI uri = mUris.p2pForwardUri();

        PeerMessage req = new PeerMessage(1, 6);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        L.i("operateRemoteControlPanel", "operateRemoteControlPanel 开始 发送 : " + nemoId);
        sendRequest(request, Msg.Business.BS_OPERATE_REMOTE_CONTROL_PANEL,
                null, req);
    }

    public void getQRCodeContentbyPeer(long nemoId) {
        // Asks the device for QR code content through a PassportPeerMessage built with 1, and
        // reports under BS_BDUSS_TEMP_CODE_PEER with the request echoed.
        URI uri = mUris.p2pForwardUri();

        PassportPeerMessage req = new PassportPeerMessage(1);
        req.setFrom(ServerUris.getCurrentUserId(), PeerMessage.TYPE_APP);
        req.setTo(nemoId, PeerMessage.TYPE_NEMO);

        PostRequest request = new PostRequest(uri);
        String body = JsonUtil.toJson(req);
        request.setBody(body);
        L.i("TYPE_BAIDU_PASSPORT", "getQRCodeContentby  Passport 开始 发送 : " + nemoId);
        sendRequest(request, Msg.Business.BS_BDUSS_TEMP_CODE_PEER, null, req);
    }

    public void getAdvertUrl(final String cmrId) {
        // Fetches the advert URL of a meeting room. On success obj is the raw body text.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_GET_ADVERT_URL_RESPONSE;
        URI uri = ServerUris.cloudMeetingRoomUri(cmrId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {
            @Override
            public void onException(Exception e) {
                L.e("http error", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                L.i("DatabaseAccessor onDone:", response.toString());

                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String s = new String(buffer.array());
                    message.obj = s;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });
    }


    public void getTmpKey(String deviceToken) {
        // Fetches a temporary key for the device token. On success the body is parsed as a JSON
        // String rather than taken as raw text as the URL calls do.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_QUERY_TMPKEY_RESPONSE;
        URI uri = mUris.deviceTmpKeyUri(deviceToken);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                L.i("DatabaseAccessor login onException", e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                L.i("DatabaseAccessor onDone:", response.toString());
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    message.arg1 = 200;
                    String s = JsonUtil.fromBuffer(buffer, String.class);
                    message.obj = s;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;
                    RestMessage m = JsonUtil.fromBuffer(buffer, RestMessage.class);
                    message.obj = m;
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    /**
     * checkNumber
     *
     * @param number
     */
    public void checkNumber(String number) {
        // Checks a number. arg2 is set to BS_CHECK_NUMBER on success and HTTP failure, but stays 0
        // on exception.
        final Message message = Message.obtain();
        message.what = Msg.Business.BS_CHECK_NUMBER;
        URI uri = mUris.checkNemoNumberUri(number);

        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                LOGGER.info("CHECK_NUMBER => exception:" + e);
                message.arg1 = 500;
                message.obj = e;
                mListener.onRestApiResult(message);
            }

            @Override
            public void onDone(HttpResponse response) {
                LOGGER.info("CHECK_NUMBER => RestApi#checkNumber#esponse.getCode():"
                        + response.getStatusCode() + " data:" + response.getBody().toString());
                if (response.isSuccess()) {
                    final ByteBuffer buffer = response.getBody();

                    message.arg1 = 200;
                    CheckNumberModel data = JsonUtil.fromBuffer(buffer, CheckNumberModel.class);
                    message.obj = data;
                    message.arg2 = Msg.Business.BS_CHECK_NUMBER;
                } else {
                    int code = response.getStatusCode();
                    message.arg1 = code;

                    RestMessage m = JsonUtil.fromBuffer(response.getBody(), RestMessage.class);
                    message.obj = m;
                    message.arg2 = Msg.Business.BS_CHECK_NUMBER;
                }
                mListener.onRestApiResult(message);
            }
        });

    }

    public URI getIMUriForType(int type) {
        // Returns the IM URI for a type with device id -1, the value used when no device is
        // targeted; nothing is sent.
        return mUris.imUri(type, -1L);
    }

    public void syncMember(final long nemoId, final String deviceType) {
        // Loads a device's membership info and stores it through MemberUtil under the nemoId
        // string and device type. Exception and HTTP failure both store null.
        URI uri = mUris.vipInfoUri(nemoId);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                L.i("member info: " + nemoId);
                L.e("http error", e);
                MemberUtil.setMemberInfo(nemoId + "", deviceType, null);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    Type memberType = TypeDefine.TYPE_MEMBER_INFO.getType();
                    MemberInfo info = (MemberInfo) JsonUtil.fromBufferWithType(buffer, memberType);
                    L.i("member info: " + info);
                    MemberUtil.setMemberInfo(nemoId + "", deviceType, info);
                } else {
                    L.i("member info: " + nemoId);
                    MemberUtil.setMemberInfo(nemoId + "", deviceType, null);
                }
            }
        });
    }

    /**
     * query the remote uri info and hand it on together with the given contact data
     *
     * @param result
     * @param isSent
     * @param receivedFromNemo
     * @param contactsIndex
     * @param displayName
     * @param remoteUri
     */
    public void getRemoteUriInfoToDB(final String result, final boolean isSent, final boolean receivedFromNemo, final long contactsIndex, final String displayName, final String remoteUri) {
        // Looks up a remote party and carries the caller's contact data along in the Bundle, with
        // the contact index stored under deviceId.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_GET_REMOTE_URI_INFO_TO_DB_RESPONSE;
        Bundle bundle = new Bundle();
        bundle.putLong("deviceId", contactsIndex);
        bundle.putString("displayName", displayName);
        bundle.putString("remoteUri", remoteUri);
        msg.setData(bundle);
        URI uri = mUris.nemoOrProfileUri(result, isSent, receivedFromNemo);
        LOGGER.warning("==yy=======111>:" + uri);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {
                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    // isSent selects the profile parse with arg2 1, and otherwise the device parse
                    // with arg2 2, so the listener knows obj's type.
                    if (isSent) {
                        UserProfile userProfile = JsonUtil.fromBuffer(buffer, UserProfile.class);
                        msg.obj = userProfile;
                        LOGGER.warning("==yy=======>, onSuccess." + userProfile);
                        msg.arg2 = 1;
                    } else {
                        UserDevice userDevice = JsonUtil.fromBuffer(buffer, UserDevice.class);
                        msg.obj = userDevice;
                        LOGGER.warning("==yy=======>, onSuccess." + userDevice);
                        msg.arg2 = 2;
                    }
                    // Completed responses report with the BS_RESTAPI_RESPONSE constants, while the
                    // exception path above reports 500, so arg1 mixes both schemes.
                    msg.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;
                } else {
                    msg.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_FAIL;
                    LOGGER.warning("==yy=======>, onFail.");

                }
                // Results for lookups received from a device go to RxBus under
                // BS_GET_REMOTE_URI_INFO_RESPONSE and others go to the listener. An exception
                // always goes to the listener.
                if (receivedFromNemo) {
                    RxBus.get().post("BS_GET_REMOTE_URI_INFO_RESPONSE", msg);
                } else {
                    mListener.onRestApiResult(msg);
                }
            }
        });

    }


    /**
     * query the remote uri info
     *
     * @param result
     * @param isSent
     * @param receivedFromNemo
     * @param eventName
     */
    public void getRemoteUriInfo(String result, final boolean isSent, final boolean receivedFromNemo, final String eventName) {
        // Same lookup as getRemoteUriInfoToDB without contact data or an arg2 type marker. The
        // caller picks the RxBus event name for results received from a device.
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_GET_REMOTE_URI_INFO_RESPONSE;
        URI uri = mUris.nemoOrProfileUri(result, isSent, receivedFromNemo);
        LOGGER.info("==yy=======>:" + uri);
        HttpClient.execute(new GetRequest(uri), new DownloadCallback() {

            @Override
            public void onException(Exception e) {

                msg.arg1 = 500;
                msg.obj = e;
                mListener.onRestApiResult(msg);
            }

            @Override
            public void onDone(HttpResponse response) {
                ByteBuffer buffer = response.getBody();
                if (response.isSuccess()) {
                    if (isSent) {
                        UserProfile userProfile = JsonUtil.fromBuffer(buffer, UserProfile.class);
                        msg.obj = userProfile;
                        LOGGER.info("==yy=======>, onSuccess." + userProfile);
                    } else {
                        UserDevice userDevice = JsonUtil.fromBuffer(buffer, UserDevice.class);
                        msg.obj = userDevice;
                        LOGGER.info("==yy=======>, onSuccess." + userDevice);
                    }
                    msg.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_SUCCESS;
                } else {
                    msg.arg1 = Msg.Business.BS_RESTAPI_RESPONSE_FAIL;
                    LOGGER.warning("==yy=======>, onFail.");

                }
                if (receivedFromNemo) {
                    // An empty or null eventName falls back to BS_GET_REMOTE_URI_INFO_RESPONSE, so
                    // both lookup methods can feed the same subscriber.
                    RxBus.get().post(TextUtils.isEmpty(eventName) ? "BS_GET_REMOTE_URI_INFO_RESPONSE" : eventName, msg);
                } else {
                    mListener.onRestApiResult(msg);
                }
            }
        });

    }
}
