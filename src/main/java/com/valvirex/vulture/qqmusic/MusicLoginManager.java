package com.valvirex.vulture.qqmusic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvirex.vulture.config.ServerUris;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts a music login with a QQ account or a QQ Music account. The account is first authorized
 * by the QQ sign-in; then the authorization is logged in on the voice-assistant cloud as the music
 * account of each of the user's devices, with the device's Baidu access token that
 * {@link MusicManager} holds. The listener hears each step on the main thread: the authorization's
 * success or failure, then whether the devices took the login.
 */
public class MusicLoginManager {
    private static final Logger LOGGER = Logger.getLogger("MusicLoginManager");

    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_QQ_MUSIC = 1;

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private static final MusicLoginManager INSTANCE = new MusicLoginManager();

    private final OkHttpClient httpClient = new OkHttpClient();

    public static MusicLoginManager getInstance() {
        return INSTANCE;
    }

    public void qqLogin(Activity activity, LoginStatusListener listener) {
        login(activity, LOGIN_TYPE_QQ, listener);
    }

    public void qqmusicLogin(Activity activity, LoginStatusListener listener) {
        login(activity, LOGIN_TYPE_QQ_MUSIC, listener);
    }

    private void login(Activity activity, final int loginType, final LoginStatusListener listener) {
        LOGGER.info("login loginType:" + loginType + ", activity:" + activity);
        if (listener == null || activity == null) {
            return;
        }
        Tencent tencent = new Tencent(QQ_APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = response instanceof JSONObject ? (JSONObject) response : null;
                if (json == null || json.optString("openid").isEmpty() || json.optString("access_token").isEmpty()) {
                    LOGGER.info("login authorization without open id or token:" + response);
                    tell(listener, loginType, Step.AUTHORIZATION_FAIL);
                    return;
                }
                tell(listener, loginType, Step.AUTHORIZATION_SUCCESS);
                loginDevices(loginType, json, listener);
            }

            @Override
            public void onError(UiError error) {
                LOGGER.info("login authorization error:" + error);
                tell(listener, loginType, Step.AUTHORIZATION_FAIL);
            }

            @Override
            public void onCancel() {
                LOGGER.info("login authorization cancelled");
                tell(listener, loginType, Step.AUTHORIZATION_FAIL);
            }
        });
    }

    /**
     * Logs the authorization in for every device that has a token. The login succeeds when at
     * least one device took it; the devices' accounts are then fetched again.
     */
    private void loginDevices(final int loginType, JSONObject authorization, final LoginStatusListener listener) {
        Map<String, String> snTokenMap = new HashMap<>(MusicManager.getInstance().getSnTokenMap());
        if (snTokenMap.isEmpty()) {
            LOGGER.info("loginDevices no device has a Baidu access token");
            tell(listener, loginType, Step.LOGIN_FAIL);
            return;
        }
        final AtomicInteger pending = new AtomicInteger(snTokenMap.size());
        final AtomicInteger succeeded = new AtomicInteger();
        for (Map.Entry<String, String> entry : snTokenMap.entrySet()) {
            final String deviceSn = entry.getKey();
            FormBody body = new FormBody.Builder()
                    .add("access_token", entry.getValue())
                    .add("deviceSn", deviceSn)
                    .add("login_type", loginType == LOGIN_TYPE_QQ ? "qq" : "qqmusic")
                    .add("open_id", authorization.optString("openid"))
                    .add("third_token", authorization.optString("access_token"))
                    .add("expires_in", authorization.optString("expires_in"))
                    .build();
            Request request = new Request.Builder().url(ServerUris.duerMusicLoginUri().toString()).post(body).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LOGGER.info("loginDevices deviceSn:" + deviceSn + " onFailure:" + e);
                    done();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String text = response.body() == null ? "" : response.body().string();
                        if (response.isSuccessful() && new JSONObject(text).optInt("status", -1) == 0) {
                            succeeded.incrementAndGet();
                        } else {
                            LOGGER.info("loginDevices deviceSn:" + deviceSn + " refused:" + response.code() + " " + text);
                        }
                    } catch (Exception e) {
                        LOGGER.info("loginDevices deviceSn:" + deviceSn + " parse Exception:" + e);
                    } finally {
                        response.close();
                        done();
                    }
                }

                private void done() {
                    if (pending.decrementAndGet() == 0) {
                        if (succeeded.get() > 0) {
                            MusicManager.getInstance().updateUserInfos();
                            tell(listener, loginType, Step.LOGIN_SUCCESS);
                        } else {
                            tell(listener, loginType, Step.LOGIN_FAIL);
                        }
                    }
                }
            });
        }
    }

    private enum Step {
        AUTHORIZATION_FAIL, AUTHORIZATION_SUCCESS, LOGIN_FAIL, LOGIN_SUCCESS
    }

    private void tell(final LoginStatusListener listener, final int loginType, final Step step) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (step) {
                    case AUTHORIZATION_FAIL:
                        listener.authorizationFail(loginType);
                        break;
                    case AUTHORIZATION_SUCCESS:
                        listener.authorizationSuccess(loginType);
                        break;
                    case LOGIN_FAIL:
                        listener.loginBaiduFail(loginType);
                        break;
                    default:
                        listener.loginBaiduSuccess(loginType);
                        break;
                }
            }
        });
    }
}
