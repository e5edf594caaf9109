/*
 * Bridges an external start request into a login flow run by a separate bound service, reached
 * through an AIDL stub. onCreate binds that service, and onStartCommand reads sign-in details from
 * extras tagged with source "sdunicom" into appInfo. Those details are handled at once if the
 * binding is live, or later from onServiceConnected. Requests go out as remote calls, and their
 * answers come back as Messages to the registered Messenger. Its main-thread handler turns an
 * authorization reply into a login call, and ends by opening the main screen, an account chooser
 * or an alert.
 */
package com.valvirex.vulture.bridge;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import android.aidl.INemoCallService;
import android.aidl.ServiceStub;
import com.valvirex.android.prefs.CpuInfoPreferences;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.prefs.ActivityMessenger;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UnicomAuthReq;
import com.valvirex.android.rest.model.UnicomAuthRes;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DeviceUtils;
import com.valvirex.shared.Msg;
import com.valvirex.vulture.bridge.unicom.UnicomAppInfo;
import com.eldeza.xiaodu.R;

public class NemoAppBridgeService extends Service {

    private static final String TAG = "NemoAppBridgeService";

    /**
     * Holds the details of the latest start request. It stays set after use, so onServiceConnected
     * replays it on a reconnect and unicomLogin reads it later. Each new "sdunicom" start replaces
     * it.
     */
    private UnicomAppInfo appInfo = null;

    private Messenger messenger = null;

    /**
     * Created lazily and cached, so the same Messenger instance is both registered and
     * unregistered with the remote service; the remote side posts its replies through it to
     * handler.
     */
    Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(handler);

        }
        return messenger;
    }

    /**
     * Binding gets no interface; work arrives only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Bound to the main looper, so the alerts and activity starts in these branches run on the
     * main thread. what selects the reply type and arg1 carries its status code.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (Msg.Business.BS_VERIFY_UNICOM_AUTH_RESPONSE == msg.what) {
                L.i(TAG, "BS_VERIFY_UNICOM_AUTH_RESPONSE:" + msg.what + "--" + msg.obj);
                // Only a 200 status whose reply has a non-null temporary key moves on to login; a
                // 200 without a key does nothing.
                if (msg.arg1 == 200) {
                    UnicomAuthRes authRes = (UnicomAuthRes) msg.obj;
                    if (authRes.getTmpSk() != null) {
                        unicomLogin(authRes.getTmpSk());
                    }
                } else {
                    AlertUtil.showAlert(R.string.unicom_verify_fail);
                }
            } else if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
                L.i(TAG, "BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                Object obj = msg.obj;
                // Status 410 is checked before the payload type, so it opens the main screen
                // whatever obj holds. Otherwise the payload class picks the branch, and a null or
                // unknown payload gets the generic connection alert.
                if (msg.arg1 == 410) {
                    startMainActivity();
                } else if (obj instanceof Exception) {
                    handleLoginException((Exception) obj);
                } else if (obj instanceof RestMessage) {
                    handleLoginError((RestMessage) obj);
                } else if (obj instanceof LoginResponse) {
                    startMainActivity();
                } else {
                    AlertUtil.showAlert(R.string.http_connect_failure_exception);
                }
            } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
                // Non-200 statuses are ignored here; failures arrive as the separate *_FAIL
                // messages handled below.
                if (msg.arg1 == 200) {
                    // success.
                    startMainActivity();
                }
            } else if (Msg.Business.BS_DEVICE_SEEN_RESPONSE == msg.what) {
                if (msg.arg1 == 200) {
                    startMainActivity();
                }
            } else if (Msg.Business.BS_DEVICE_SEEN_RESPONSE_FAIL == msg.what
                    || Msg.Business.BS_SERVER_CONFIG_RESPONSE_FAIL == msg.what) {
                AlertUtil.showAlert(R.string.http_connect_failure_exception);
            }
        }
    };
    private INemoCallService nemoService = null;
    private boolean bound;

    /**
     * createExplicitFromImplicitIntent gives null when the action can't be resolved. bound records
     * whether bindService was called, so onDestroy only unbinds a binding it made.
     */
    private void bindNemoService() {
        Intent intent = IntentActions.Service.createExplicitFromImplicitIntent(getApplicationContext(),
                new Intent(IntentActions.Service.getNemoService()));
        bound = intent != null;
        if (bound) {
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            // The Messenger is registered before the replayed request below, so replies to that
            // request can reach handler.
            nemoService = ServiceStub.asInterface(service);
            try {
                nemoService.registerMessenger(getMessenger());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (appInfo != null) {
                handleSdUnicomAuth(appInfo);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                nemoService.unregisterMessenger(getMessenger());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // With nemoService cleared, onStartCommand stores new details without acting on them;
            // they are processed once onServiceConnected runs again.
            nemoService = null;
            handler = null;
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        bindNemoService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        // a restarted sticky service is handed a null intent
        String source = intent != null ? intent.getStringExtra("source") : null;
        // Any other or missing source leaves appInfo unchanged and only runs the default start
        // handling.
        if (!TextUtils.isEmpty(source) && source.equals("sdunicom")) {
            Bundle bundle = intent.getExtras();
            appInfo = new UnicomAppInfo();
            appInfo.setVer(bundle.getLong("ver"));
            appInfo.setTenantId(bundle.getString("tenant_id"));
            appInfo.setProductId(bundle.getString("product_id"));
            appInfo.setUsername(bundle.getString("username"));
            appInfo.setToken(bundle.getString("token"));
            appInfo.setCheckCode(bundle.getString("check_code"));
            L.i(TAG, "onStartCommand appInfo: " + appInfo);
            // When not yet connected, onServiceConnected picks up appInfo instead.
            if (nemoService != null) {
                handleSdUnicomAuth(appInfo);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped after a disconnect, when nemoService is already null.
        if (nemoService != null) {
            try {
                nemoService.unregisterMessenger(getMessenger());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (bound) {
            unbindService(serviceConnection);
        }
        L.i(TAG, "onDestroy");
    }

    /**
     * Picks the route from isActive. True sends the details for authorization. False compares the
     * phone of the last login with "+86-" plus the incoming username; for example, username
     * "5550100" gives "+86-5550100". A match opens the main screen and a mismatch opens the
     * account chooser. A RemoteException from isActive leaves needLogin false, so the comparison
     * path runs.
     */
    public void handleSdUnicomAuth(UnicomAppInfo unicomAppInfo) {
        // Do unicom authorized, after check need login or not?
        boolean needLogin = false;
        try {
            needLogin = nemoService.isActive();
            L.i(TAG, "needLogin:" + needLogin);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer("+86-");
        String phone = new String(sb.append(unicomAppInfo.getUsername()));
        if (needLogin) {
            // need login, do verify unicom auth directly.
            verifyUnicomAuth(unicomAppInfo);
        } else {
            // no need to login, check phone login or not?
            try {
                String loginPhoneNumber = nemoService.getLastLogin().getUserProfile().getCellPhone();
                L.i(TAG, "handleSDUnicomAuth loginPhoneNumber: " + loginPhoneNumber);
                if (phone.equals(loginPhoneNumber)) {
                    // directly start MainActivity.
                    startMainActivity();
                } else {
                    L.i(TAG, "goUnicomActivity");
                    goUnicomActivity(unicomAppInfo);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the details as an authorization request, with an empty string in the second position;
     * the outcome returns later as BS_VERIFY_UNICOM_AUTH_RESPONSE. A null service or null details
     * sends nothing.
     */
    private void verifyUnicomAuth(UnicomAppInfo unicomAppInfo) {
        if (nemoService != null && unicomAppInfo != null) {
            L.i(TAG, "verifyUnicomAuth");
            UnicomAuthReq unicomAuthReq = new UnicomAuthReq(unicomAppInfo.getUsername(), "", unicomAppInfo
                    .getVer(), unicomAppInfo.getTenantId(), unicomAppInfo.getProductId(),
                    unicomAppInfo.getCheckCode(), unicomAppInfo.getToken());

            try {
                nemoService.authorizeUnicom(unicomAuthReq);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Logs in using the temporary key from the authorization reply as the credential, along with
     * the same "+86-" user name form, CPU details and the device id. The result comes back as
     * BS_LOGIN_RESPONSE. Nothing is sent while appInfo is null.
     */
    private void unicomLogin(String tmpSk) {
        if (appInfo != null) {
            L.i(TAG, "unicomLogin");
            CpuInfoPreferences cpuInfoPreference = new CpuInfoPreferences(this);
            ActivityMessenger appInfoProvider = new ActivityMessenger(this);
            // un+phone as initial user name.
            String userName = "+86-" + appInfo.getUsername();
            LoginParams loginParams = new LoginParams(userName, tmpSk, cpuInfoPreference
                    .getCpuFrequency(), cpuInfoPreference.getCpuCoreCount(), cpuInfoPreference
                    .getCpuName(), DeviceUtils.getDeviceId(this),
                    1, appInfoProvider
                            .getLastVersionCode());
            try {
                nemoService.loginAgain(loginParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleLoginException(Exception exception) {
        L.w(exception.getMessage());
        AlertUtil.showAlert(R.string.http_connect_failure_exception);
    }

    /**
     * Maps the error code to a message. BS_DEVICE_PRESENCE_UPDATE shows nothing, and unlisted
     * codes get the generic connection alert.
     */
    private void handleLoginError(RestMessage result) {
        int errorCode = result.getErrorCode();
        switch (errorCode) {
        case Msg.Network.NW_NO_NETWORK:
            AlertUtil.showMessage(getResources().getString(R.string.login_failure_accound_pwd_no_match));
            break;
        case Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE:
            AlertUtil.showMessage(getResources().getString(R.string.login_failure_4103));
            break;
        case Msg.Business.BS_DEVICE_PRESENCE_UPDATE:
            break;
        default:
            AlertUtil.showAlert(R.string.http_connect_failure_exception);
            break;
        }
    }

    /**
     * The action is matched only within this app's package. FLAG_ACTIVITY_NEW_TASK is required
     * because a Service context has no task of its own.
     */
    private void startMainActivity() {
        L.i(TAG, "startMainActivity");
        Intent intent = new Intent("com.eldeza.xiaodu.intent.nemo.main.activity");
        intent.setPackage(getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The details travel to the chooser as a Serializable extra under "appInfo".
     */
    private void goUnicomActivity(UnicomAppInfo unicomAppInfo) {
        Intent intent = new Intent("intent.nemo.MultiAccountChooseActivity");
        intent.setPackage(getApplication().getPackageName());
        intent.putExtra("appInfo", unicomAppInfo);
        // setFlags replaces any earlier flags. CLEAR_TOP with SINGLE_TOP brings an existing
        // chooser to the front and hands it this intent, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
