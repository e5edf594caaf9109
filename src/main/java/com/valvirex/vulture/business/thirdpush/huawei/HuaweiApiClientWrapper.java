/*
 * Keeps one HMS client for Huawei push and drives its lifecycle. init builds the client, connect
 * starts the connection against an activity, and the client's callbacks come back to this same
 * object. On connection success a token request is issued and its result is logged. Failures go to
 * HuaweiApiAvailability for resolution a limited number of times. Every public method is gated by
 * a manufacturer and API-level check made once in the constructor, so on other devices they do
 * nothing.
 */
package com.valvirex.vulture.business.thirdpush.huawei;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public class HuaweiApiClientWrapper implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {

    private static final Logger LOGGER = Logger.getLogger("HuaweiApiClientWrapper");

    /**
     * Request code passed to resolveError when HMS is asked to resolve a connection failure on the
     * stored activity.
     */
    public static final int REQUEST_CODE = 11111;

    private HuaweiApiClient mHuaweiApiClient;
    private static HuaweiApiClientWrapper mHuaweiApiClientWrapper;
    /**
     * Weak, so this static singleton does not keep a finished activity reachable. Set by connect
     * and read by onConnectionFailed.
     */
    private WeakReference<Activity> mActivity;
    private int resolveErrorCount = 0;
    private boolean isHuaWei = false;


    private HuaweiApiClientWrapper() {
        boolean isMatchHuaWei = android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (isMatchHuaWei) {
            isHuaWei = true;
        }
    }

    public static synchronized HuaweiApiClientWrapper getInstance() {
        if (mHuaweiApiClientWrapper == null) {
            mHuaweiApiClientWrapper = new HuaweiApiClientWrapper();
        }
        return mHuaweiApiClientWrapper;
    }

    public void init (Context context) {
        // Builds the client at most once. The builder registers this object for both the
        // connection-success and failure callbacks.
        if (mHuaweiApiClient == null && isHuaWei) {
            mHuaweiApiClient = new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
    }

    public void connect(Activity activity) {
        LOGGER.info("connect");
        if (activity != null && isHuaWei) {
            mActivity = new WeakReference<Activity>(activity);
            if (mHuaweiApiClient != null) {
                LOGGER.info("do connect");
                mHuaweiApiClient.connect(activity);
            }
        }
    }

    public void disconnect() {
        LOGGER.info("disconnect");
        if (isHuaWei && mHuaweiApiClient != null) {
            LOGGER.info("do disconnect");
            mHuaweiApiClient.disconnect();
        }
    }

    //HuaweiApiClient 连接成功回调
    @Override
    public void onConnected() {
        LOGGER.info ("HuaweiApiClient 连接成功"  );
        getTokenAsyn();
    }

    //HuaweiApiClient 连接被断开
    @Override
    public void onConnectionSuspended(int i) {
        LOGGER.info ( "HuaweiApiClient 连接断开"  );
    }

    //HuaweiApiClient 连接错误
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LOGGER.info ("HuaweiApiClient连接失败，错误码：" + result.getErrorCode());
        HuaweiApiAvailability availability = HuaweiApiAvailability.getInstance();

        // Resolution is tried for at most two consecutive failures. Failures 1 and 2 raise the
        // count to 1 and 2 and call resolveError; failure 3 resets it to 0 without resolving, so
        // failure 4 tries again. This relies on connect having set mActivity first.
        if(availability !=null && mActivity.get()!=null && resolveErrorCount < 2) {
            resolveErrorCount++;

            availability.resolveError(mActivity.get(), result.getErrorCode(), REQUEST_CODE);
        } else {
            resolveErrorCount = 0;
        }
    }

    //异步接口获取push token
    private void getTokenAsyn() {
        // Called only from onConnected, so the client exists. If it is no longer connected, no
        // token is requested.
        if (!mHuaweiApiClient.isConnected()) {
            LOGGER.info ("获取token失败，原因：HuaweiApiClient未连接");
        } else {
            LOGGER.info ("异步接口获取push token");
            HuaweiPush.HuaweiPushApi.getToken(mHuaweiApiClient).setResultCallback(tokenResultCallback);
        }
    }

    //token 回调
    private ResultCallback<TokenResult> tokenResultCallback = new ResultCallback<TokenResult>() {
        @Override
        public void onResult(TokenResult result) {
            LOGGER.info ( "TokenResulttoken =" +
                    result.getTokenRes ().getToken () + "code = " +
                    result.getTokenRes ().getRetCode ()
            );
        }
    };
}
