package com.valvirex.vulture.qqmusic;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.valvirex.android.dialog.QqMusicLoginDialog;
import com.valvirex.android.events.LoginEvents;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.json.JsonUtil;
import com.valvirex.shared.RxNullArgs;
import com.valvirex.vulture.activity.CurrentDeviceHolder;
import com.valvirex.vulture.config.ServerUris;
import com.valvirex.vulture.qqmusic.bean.QQUserInfo;
import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the user's devices, the Baidu access token of each device (by device SN) and the QQ Music
 * account each device plays with, fetched from the device account's user info.
 */
public class MusicManager {
    private static final Logger LOGGER = Logger.getLogger("MusicManager");

    private static final MusicManager INSTANCE = new MusicManager();

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Map<String, QQUserInfoBean> qqUserInfoMap = new ConcurrentHashMap<>();
    private volatile List<UserDevice> userDevices;
    private volatile Map<String, String> snTokenMap = new HashMap<>();
    private QqMusicLoginDialog loginDialog;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logged in when the server answered code "0" and the device does not play with the default
     * account.
     */
    static boolean isLogin(QQUserInfoBean bean) {
        return bean != null && TextUtils.equals(bean.code, "0") && bean.data != null
                && bean.data.userInfo != null && !bean.data.userInfo.isDefault;
    }

    public void clear() {
        userDevices = null;
        snTokenMap = new HashMap<>();
        qqUserInfoMap.clear();
    }

    public void setUserDevices(List<UserDevice> userDevices) {
        this.userDevices = userDevices;
    }

    public List<UserDevice> getUserDevices() {
        return userDevices;
    }

    public void setSnTokenMap(HashMap<String, String> snTokenMap) {
        this.snTokenMap = snTokenMap;
    }

    /**
     * The Baidu access token of each of the user's devices, by device SN.
     */
    public Map<String, String> getSnTokenMap() {
        return snTokenMap;
    }

    public void putQqUserInfo(String deviceSn, QQUserInfoBean qqUserInfoBean) {
        if (deviceSn != null && qqUserInfoBean != null) {
            qqUserInfoMap.put(deviceSn, qqUserInfoBean);
        }
    }

    /**
     * The QQ Music account of the current device, or null when none has been fetched for it.
     */
    public QQUserInfo getCurrentQQUserInfo() {
        UserDevice currentDevice = CurrentDeviceHolder.getCurrentDevice();
        if (currentDevice == null || currentDevice.getDeviceSN() == null) {
            return null;
        }
        QQUserInfoBean bean = qqUserInfoMap.get(currentDevice.getDeviceSN());
        return bean == null ? null : new QQUserInfo(bean, isLogin(bean));
    }

    /**
     * Fetches the account of every device that has a token; each answer is kept under its device
     * SN and announced with LOGIN_GET_USER_INFO_SUCCEED.
     */
    public void updateUserInfos() {
        for (Map.Entry<String, String> entry : snTokenMap.entrySet()) {
            final String deviceSn = entry.getKey();
            requestCurrentDeviceUserInfo(deviceSn, entry.getValue(), new UserInfoCallback() {
                @Override
                public void onLoginResult(boolean isLogined) {
                    LOGGER.info("updateUserInfos deviceSn:" + deviceSn + ", isLogined:" + isLogined);
                }

                @Override
                public void onUserInfoReceived(QQUserInfoBean qqUserInfoBean) {
                    putQqUserInfo(deviceSn, qqUserInfoBean);
                    RxBus.get().post(LoginEvents.LoginGetUserInfoSucceed, RxNullArgs.Instance);
                }
            });
        }
    }

    /**
     * Asks the device account's user info for the QQ Music account of one device. A failed or
     * unreadable answer only reports onLoginResult(false).
     */
    public void requestCurrentDeviceUserInfo(String deviceSn, String accessToken, final UserInfoCallback callback) {
        if (TextUtils.isEmpty(deviceSn) || TextUtils.isEmpty(accessToken)) {
            LOGGER.info("requestCurrentDeviceUserInfo deviceSn or accessToken is empty");
            callback.onLoginResult(false);
            return;
        }
        HttpUrl url = HttpUrl.get(ServerUris.duerUserInfoUri()).newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("deviceSn", deviceSn)
                .build();
        httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOGGER.info("requestCurrentDeviceUserInfo onFailure:" + e);
                callback.onLoginResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                QQUserInfoBean bean = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        bean = JsonUtil.fromJson(response.body().string(), QQUserInfoBean.class);
                    }
                } catch (Exception e) {
                    LOGGER.info("requestCurrentDeviceUserInfo parse Exception:" + e);
                } finally {
                    response.close();
                }
                callback.onLoginResult(isLogin(bean));
                if (bean != null) {
                    callback.onUserInfoReceived(bean);
                }
            }
        });
    }

    /**
     * Shows the music login dialog of the given type (QqMusicLoginDialog.TYPE_1 / TYPE_2) unless
     * one is already showing.
     */
    public void showMusicLoginDialog2(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        final QqMusicLoginDialog dialog = new QqMusicLoginDialog(activity, type);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (loginDialog == dialog) {
                    loginDialog = null;
                }
            }
        });
        loginDialog = dialog;
        dialog.show();
    }

    /**
     * Forgets the login dialog and the fetched accounts, e.g. when the main screen goes away.
     */
    public void resetLoginStatus2() {
        loginDialog = null;
        qqUserInfoMap.clear();
    }
}
