/*
 * Runs Wi-Fi provisioning through one of three back-end managers (AP, BLE, and BLE acting as
 * central), each created lazily and given an inner listener. The inner listener stores the
 * reported device in mApDevice or mBleDevice and posts a message to a main-thread Handler. The
 * message code picks which caller callback runs; failures carry the DuerlinkError in msg.obj. On
 * success the device id is first reported to the app-wide device manager. The caller's listener is
 * held in one field per transport and read only when a message is handled, so a later start
 * changes which listener receives results already posted. stopConfig stops and drops all three
 * back-ends, so the next start builds fresh ones.
 */
package com.baidu.duer.smartmate.duerlink.config.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;

/**
 * Wifi配置类
 */
@NotProguard
public class DuerlinkWifiManager {

    /** Context object passed to the configuration managers */
    private Context mContext = null;

    /** AP device information */
    private DuerApDevice mApDevice = null;

    /** BLE device information */
    private DuerBleDevice mBleDevice = null;

    /** AP进度监听器 */
    private IDuerlinkApWifiListener mApListener = null;

    /** 蓝牙进度监听器 */
    private IDuerlinkBleWifiListener mBleListener = null;

    /** Duerlink AP配网管理器 */
    private DuerlinkApWifiManager mDuerlinkApWifiManager = null;

    /** Duerlink BLE配网管理器 */
    private DuerlinkBleWifiManager mDuerlinkBleWifiManager = null;

    /** Duerlink BLE configuration manager, act as central device */
    private DuerlinkBleCentralWifiManager mDuerlinkBleCentralWifiManager = null;

    /**
     * Message codes shared by the single handler; AP and BLE use distinct values so one callback
     * can route both, and both BLE paths (plain and central) post the same BLE codes.
     */
    private static final int FLAG_AP_SUCCESS = 0x01;
    private static final int FLAG_AP_FAIL = 0x02;

    private static final int FLAG_BLE_SUCCESS = 0x03;
    private static final int FLAG_BLE_FAIL = 0x04;

    /**
     * Bound to the main looper so caller callbacks run on the UI thread whatever thread the
     * back-end reports from; the device passed on comes from the field set just before posting,
     * not from the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_AP_SUCCESS: // 成功
                    if (mApListener != null) {
                        mApListener.onSuccess(mApDevice);
                    }
                    break;
                case FLAG_BLE_SUCCESS:
                    if (mBleListener != null) {
                        mBleListener.onSuccess(mBleDevice);
                    }
                    break;
                case FLAG_AP_FAIL: // 失败
                    if (mApListener != null) {
                        // The error was attached as msg.obj by the inner listener's onFail, so
                        // this cast matches what FLAG_AP_FAIL messages always carry.
                        DuerlinkError error = (DuerlinkError) msg.obj;
                        mApListener.onFail(mApDevice, error);
                    }
                    break;
                case FLAG_BLE_FAIL:
                    if (mBleListener != null) {
                        DuerlinkError error = (DuerlinkError) msg.obj;
                        mBleListener.onFail(mBleDevice, error);
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which on a plain Handler
            // does nothing.
            return false;
        }
    });

    /**
     * Construct method
     * @param context Application's context
     */
    public DuerlinkWifiManager(Context context) {
        // Stored as given and handed to each back-end manager when it is first constructed.
        mContext = context;
    }

    /**
     * Adapter between a back-end's callbacks and the handler; it never calls the caller's listener
     * directly, so delivery always goes through the main thread.
     */
    private class DuerlinkApWifiListenerImpl implements IDuerlinkApWifiListener {

        @Override
        public void onFail(DuerApDevice device, DuerlinkError error) {
            mApDevice = device;
            Message msg = handler.obtainMessage(FLAG_AP_FAIL);
            msg.obj = error;
            msg.sendToTarget();
        }

        @Override
        public void onSuccess(DuerApDevice device) {
            // Reports the configured device id to the device manager on the back-end's calling
            // thread, before the caller is notified.
            DuerApp.getInstance().getDeviceManager().onDeviceConfigured(device.getDeviceId());
            mApDevice = device;
            // No payload is attached; the handler reads the device back from mApDevice.
            handler.obtainMessage(FLAG_AP_SUCCESS).sendToTarget();
        }
    }

    private class DuerlinkBleWifiListenerImpl implements IDuerlinkBleWifiListener {

        @Override
        public void onFail(DuerBleDevice device, DuerlinkError error) {
            mBleDevice = device;
            Message msg = handler.obtainMessage(FLAG_BLE_FAIL);
            msg.obj = error;
            msg.sendToTarget();
        }

        @Override
        public void onSuccess(DuerBleDevice device) {
            // Same order as the AP path: register the device id, store the device, then post.
            DuerApp.getInstance().getDeviceManager().onDeviceConfigured(device.getDeviceId());
            mBleDevice = device;
            handler.obtainMessage(FLAG_BLE_SUCCESS).sendToTarget();
        }

    }

    /**
     * 开始配网
     * 
     * @param device 待配置的AP设备信息
     * @param apSsid 配网的上级AP的SSID
     * @param apPassword 上级AP的SSID对应的密码
     * @param listener 进度监听器
     */
    public void startConfig(DuerApDevice device, String apSsid, String apPassword,
            IDuerlinkApWifiListener listener) { // SUPPRESS CHECKSTYLE
        // Created once and reused across calls until stopConfig sets it back to null.
        if (mDuerlinkApWifiManager == null) {
            mDuerlinkApWifiManager = new DuerlinkApWifiManager(mContext);
        }
        // A null device or null listener returns silently with no callback at all, though the
        // back-end has already been created above.
        if (device != null) {
            if (listener != null) {
                mApListener = listener;
                // A new inner listener is made for every call; the AP back-end is started through
                // startConfig2.
                mDuerlinkApWifiManager.startConfig2(device, apSsid, apPassword, new DuerlinkApWifiListenerImpl());
            } else {
                // Do nothing
            }
        } else {
            // Do nothing
        }
    }

    /**
     * 开始配网
     * 
     * @param device 待配置的BLE设备信息
     * @param apSsid 配网的上级AP的SSID
     * @param apPassword 上级AP的SSID对应的密码
     * @param listener 进度监听器
     */
    public void startConfig(DuerBleDevice device, String apSsid, String apPassword,
            IDuerlinkBleWifiListener listener) { // SUPPRESS CHECKSTYLE
        // Lazily created BLE back-end, reused until stopConfig.
        if (mDuerlinkBleWifiManager == null) {
            mDuerlinkBleWifiManager = new DuerlinkBleWifiManager(mContext);
        }
        if (device != null) {
            if (listener != null) {
                mBleListener = listener;
                mDuerlinkBleWifiManager.startConfig(device, apSsid, apPassword, new DuerlinkBleWifiListenerImpl());
            } else {
                // Do nothing
            }
        } else {
            // Do nothing
        }
    }

    /**
     * Start wifi configuration using BLE central manager
     * 
     * @param ssid Wifi's ssid
     * @param password Wifi's password
     * @param listener Progress listener
     */
    public void startConfigBleCentral(String ssid, String password, byte retryCount, String keyPassPhrase,
            int timeoutSeconds, int keyMgmt, IDuerlinkBleWifiListener listener) { // SUPPRESS CHECKSTYLE
        // Unlike the other starts there is no device to check; only a null listener stops the
        // call, and ssid and password pass through unchecked.
        if (mDuerlinkBleCentralWifiManager == null) {
            mDuerlinkBleCentralWifiManager = new DuerlinkBleCentralWifiManager(mContext);
        }
        if (listener != null) {
            // Shares mBleListener with the plain BLE path, so starting one BLE mode replaces the
            // listener of the other.
            mBleListener = listener;
            mDuerlinkBleCentralWifiManager.startWifiConfig(ssid, password, retryCount, keyPassPhrase, timeoutSeconds,
                    keyMgmt, new DuerlinkBleWifiListenerImpl());
        } else {
            // Do nothing
        }
    }

    /**
     * Start wifi configuration using BLE central manager
     * 
     * @param ssid Wifi's ssid
     * @param password Wifi's password
     * @param listener Progress listener
     */
    public void startConfigBleCentral(String ssid, String password, IDuerlinkBleWifiListener listener) {
        // Passes -1 for retry count, timeout and key management and a null passphrase to the full
        // overload.
        startConfigBleCentral(ssid, password, (byte) -1, null, -1, -1, listener);
    }

    /**
     * 停止配网
     */
    public void stopConfig() {
        // Each back-end is stopped by its own method (stopMonitoring, stop, reset) and dropped;
        // the caller listeners are not cleared, so messages already queued still reach them.
        if (mDuerlinkApWifiManager != null) {
            mDuerlinkApWifiManager.stopMonitoring();
            mDuerlinkApWifiManager = null;
        }
        if (mDuerlinkBleWifiManager != null) {
            mDuerlinkBleWifiManager.stop();
            mDuerlinkBleWifiManager = null;
        }
        if (mDuerlinkBleCentralWifiManager != null) {
            mDuerlinkBleCentralWifiManager.reset();
            mDuerlinkBleCentralWifiManager = null;
        }
    }
}
