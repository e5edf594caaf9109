/*
 * Provisions a device onto the user's Wi-Fi over SoftAP or BLE, then confirms that the device came
 * online. DuerlinkWifiManager handles the credential hand-off, and its listener callbacks choose a
 * follow-up by device version. For version 2, the phone rejoins the target network and LAN
 * discovery matches the device against currDeviceId. For version 3, the code polls internet
 * reachability, and BLE central mode reports success at once. Every outcome is posted as a Message
 * to a main-looper Handler that calls the listener, so callers get callbacks on the main thread.
 * mSsid, mPassword, currDeviceId and mConfigListener are shared between the start methods, the
 * worker threads and the discovery callbacks.
 */
package com.baidu.duer.smartmate.duerlink.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerBleDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.config.impl.DuerlinkWifiManager;
import com.baidu.duer.smartmate.duerlink.config.impl.IDuerlinkApWifiListener;
import com.baidu.duer.smartmate.duerlink.config.impl.IDuerlinkBleWifiListener;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkLanDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkLanDiscoveryMode;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkLanDiscoveryListener;
import com.baidu.duer.smartmate.duerlink.utils.DuWifiManager;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.util.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * @ClassName DuerlinkConfigManager
 * @Description Duerlink配网管理类
 */
@NotProguard
public class DuerlinkConfigManager {

    // 配网成功标识
    private static final int CONFIG_SUCCESS = 200;
    // 配网失败标识
    private static final int CONFIG_FAIL = 100;
    // 连接到SoftAp标识
    private static final int CONNECTED_TO_TARGET_AP = 1;
    // 发现Duer设备
    private static final int FOUND_TARGET_DEVICE = 2;
    // wifi配置成功
    private static final int WIFI_CONFIGURED = 0;

    // 连接热点超时
    private static final int WIFI_CONNECTION_TIMEOUT = 60000;
    // 等待连接网路超时
    private static final int NETWORK_AVAILABLE_TIMEOUT = 60000;
    // 局域网搜索设备超时(默认搜索时长)
    private static final int UDP_DISCOVER_TIMEOUT = 240000;

    // 上下文环境
    private Context mContext = null;
    //配网监听器
    private IDuerlinkConfigListener mConfigListener = null;
    // 局域网设备发现管理器
    private DuerlinkLanDiscoveryManager lanDiscoveryManager = null;
    // wifi管理器
    private DuerlinkWifiManager wifiWrapper = null;
    // 当前热点ssid
    private String mSsid = null;
    // 当前wifi密码
    private String mPassword = null;
    // 当前设备id
    private String currDeviceId = null;
    // 默认方式
    private DuerlinkLanDiscoveryMode mDiscoveryMode = DuerlinkLanDiscoveryMode.MULTICAST;
    /**
     * Set only by startConfigBleCentral and cleared only by stopConfig. While it is true, the BLE
     * success path reports CONFIG_SUCCESS at once, so a plain BLE startConfig that follows a
     * central run without stopConfig also takes that shortcut.
     */
    private boolean mIsBleCentral = false;

    // handler对象，用于回调监听器
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // Runs on the main thread because the Handler uses the main looper. msg.obj must match
        // msg.what: a DuerDevice for CONFIG_SUCCESS, a DuerlinkError for CONFIG_FAIL, and a
        // DuerlinkConfigState for the three progress codes.
        @Override
        public boolean handleMessage(Message msg) {

            // The listener is read when the message is delivered, not when it is posted, so
            // messages still queued after stopConfig nulls it are dropped without a callback.
            if (mConfigListener != null) {
                switch (msg.what) {
                    case CONFIG_SUCCESS: {
                        DuerDevice device = (DuerDevice) msg.obj;
                        mConfigListener.onSuccess(device);
                        break;
                    }
                    case CONFIG_FAIL: {
                        DuerlinkError error = (DuerlinkError) msg.obj;
                        mConfigListener.onFail(error);
                        break;
                    }
                    case CONNECTED_TO_TARGET_AP:
                    case WIFI_CONFIGURED:
                    case FOUND_TARGET_DEVICE: {
                        DuerlinkConfigState state = (DuerlinkConfigState) msg.obj;
                        mConfigListener.onStateChanged(state);
                        break;
                    }
                    default:
                        break;
                }
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here because the Handler is not subclassed.
            return false;
        }
    });

    /**
     * 构造器
     *
     * @param context
     */
    public DuerlinkConfigManager(Context context) {
        // Only the application context is kept, so the worker threads and helpers created later
        // hold no reference to a caller's Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 网络是否可用
     */
    private boolean isNetworkAvailable(Context context) {
        // Returns true only when a one-packet ping with a 5-second deadline to a fixed external
        // host exits with status 0; an IOException or interrupt gives false. It blocks for up to
        // about 5 seconds, so it is called only from worker threads.
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("ping -c 1 -w 5 www.baidu.com");
            InputStream process_in = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(process_in));
            String line = null;
            StringBuffer buffer_for_ping_result = new StringBuffer();
            // Output is drained before waitFor and used only for the debug log.
            while ((line = in.readLine()) != null) {
                buffer_for_ping_result.append(line);
            }
            ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "ping return ============" + buffer_for_ping_result.toString());
            return p.waitFor() == 0;
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes all three streams and destroys the process in every
            // outcome, including exceptions, because the version 3 loop may start a new ping every
            // second.
            if (p != null) {
                Tools.closeQuietly(p.getInputStream());
                Tools.closeQuietly(p.getErrorStream());
                Tools.closeQuietly(p.getOutputStream());
                p.destroy();
            }
        }
        return false;
    }

    /**
     * 设置局域网设备发现方式，默认为组播。
     *
     * @param mode 局域网设备发现方式
     */
    public void setDiscoveryMode(DuerlinkLanDiscoveryMode mode) {
        // Applied only when the discovery manager is first created on a version 2 path; after
        // that, the manager keeps the mode it got, and later calls have no effect on it.
        mDiscoveryMode = mode;
    }

    /**
     * 开始配置wifi
     *
     * @param apDevice 待配网设备
     * @param ssid     配置设备的wifi
     * @param password 配置设备的wifi密码
     * @param listener 配网监听器
     */
    public void startConfig(DuerApDevice apDevice, String ssid, String password, IDuerlinkConfigListener listener) {
        // Created lazily and reused, so all three start methods and stopConfig act on one
        // DuerlinkWifiManager.
        if (wifiWrapper == null) {
            wifiWrapper = new DuerlinkWifiManager(mContext);
        }
        // Credentials are kept in fields because the version 2 follow-up rejoins this same network
        // after the device reports that Wi-Fi is configured.
        mSsid = ssid;
        mPassword = password;
        mConfigListener = listener;
        // A new listener instance per run; its callbacks go through mHandler, so they reach the
        // caller on the main thread whatever thread fires them.
        wifiWrapper.startConfig(apDevice, mSsid, mPassword, new DuerlinkApWifiListenerImpl());
    }

    /**
     * BLE variant of startConfig; it leaves mIsBleCentral unchanged, so the flag's current value
     * decides which success branch runs.
     */
    public void startConfig(DuerBleDevice bleDevice, String ssid, String password, IDuerlinkConfigListener listener) {
        if (wifiWrapper == null) {
            wifiWrapper = new DuerlinkWifiManager(mContext);
        }
        mSsid = ssid;
        mPassword = password;
        mConfigListener = listener;
        wifiWrapper.startConfig(bleDevice, mSsid, mPassword, new DuerlinkBleWifiListenerImpl());
    }

    /**
     * Marks the run as BLE central, so success is posted as soon as DuerlinkWifiManager reports
     * it, with no network wait or discovery. channel, netId, timeout and retryCount are passed
     * through unchanged.
     */
    public void startConfigBleCentral(String ssid, String password, byte channel, String netId, int timeout, int retryCount, IDuerlinkConfigListener listener) {
        if (wifiWrapper == null) {
            wifiWrapper = new DuerlinkWifiManager(mContext);
        }
        mSsid = ssid;
        mPassword = password;
        mConfigListener = listener;
        mIsBleCentral = true;
        wifiWrapper.startConfigBleCentral(mSsid, mPassword, channel, netId, timeout, retryCount, new DuerlinkBleWifiListenerImpl());
    }

    public void startConfigBleCentral(String ssid, String password, IDuerlinkConfigListener listener) {
        // Passes -1 for channel, timeout and retryCount and null for netId; how these are treated
        // is up to DuerlinkWifiManager.startConfigBleCentral.
        startConfigBleCentral(ssid, password, (byte) -1, null, -1, -1, listener);
    }

    /**
     * 停止配网
     */
    public void stopConfig() {
        // Stops the hand-off and any LAN discovery, then clears the listener and the central flag.
        // Worker threads already started by a success callback keep running, and their later
        // messages are dropped in handleMessage.
        if (wifiWrapper != null) {
            wifiWrapper.stopConfig();
        }
        if (lanDiscoveryManager != null) {
            lanDiscoveryManager.stopDiscovery();
        }
        mConfigListener = null;
        mIsBleCentral = false;
    }

    /**
     * Receives the SoftAP hand-off result. A failure is forwarded as it is, and a success starts
     * the follow-up that matches the device's version.
     */
    private class DuerlinkApWifiListenerImpl implements IDuerlinkApWifiListener {

        @Override
        public void onFail(DuerApDevice device, DuerlinkError error) {
            // The wifi manager's error reaches the listener's onFail unchanged.
            Message message = mHandler.obtainMessage(CONFIG_FAIL);
            message.obj = error;
            message.sendToTarget();
        }

        @Override
        public void onSuccess(final DuerApDevice apDevice) {
            //暂存当前设备id
            currDeviceId = apDevice.getDeviceId();
            // currDeviceId is stored before any follow-up starts, because both discovery callbacks
            // compare against it.
            ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "config wifi success, currDeviceId = " + currDeviceId);
            // WIFI_CONFIGURED is posted from this thread before any worker starts, so the listener
            // always sees it before CONNECTED_TO_TARGET_AP or the final result.
            Message message = mHandler.obtainMessage(WIFI_CONFIGURED);
            message.obj = DuerlinkConfigState.WIFI_CONFIGURED;
            message.sendToTarget();

            // Only versions 2 and 3 have a follow-up. For any other version, nothing is posted
            // after WIFI_CONFIGURED, and the listener gets no final success or failure.
            if (apDevice.getVersion() == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DuWifiManager duWifiManager = new DuWifiManager(mContext);
                        // Blocks for up to WIFI_CONNECTION_TIMEOUT (60000 ms) while the phone
                        // joins mSsid, which is why this runs on its own thread; a false result
                        // ends the run with WIFI_CONNECT_AP_FAIL.
                        boolean result = duWifiManager.connectWpaNetwork(mSsid, mPassword, WIFI_CONNECTION_TIMEOUT);
                        if (!result) {
                            Message message = mHandler.obtainMessage(CONFIG_FAIL);
                            message.obj = DuerlinkError.WIFI_CONNECT_AP_FAIL;
                            message.sendToTarget();
                            return;
                        } else {
                            Message message = mHandler.obtainMessage(CONNECTED_TO_TARGET_AP);
                            message.obj = DuerlinkConfigState.CONNECTED_TO_TARGET_AP;
                            message.sendToTarget();
                            // Created once with the mDiscoveryMode current at that moment, and
                            // reused by every later version 2 run.
                            if (lanDiscoveryManager == null) {
                                lanDiscoveryManager = new DuerlinkLanDiscoveryManager(mContext);
                                lanDiscoveryManager.setMode(mDiscoveryMode);
                            }
                            // Searches for up to UDP_DISCOVER_TIMEOUT (240000 ms);
                            // DuerlinkLanDiscoveryListenerImpl decides success or failure by
                            // matching currDeviceId.
                            lanDiscoveryManager.startDiscovery(UDP_DISCOVER_TIMEOUT, new DuerlinkLanDiscoveryListenerImpl());
                        }
                    }
                }).start();
            } else if (apDevice.getVersion() == 3) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass costs up to about 5 s of ping plus a 1 s sleep, so the 60000
                        // ms window allows roughly ten attempts. For example, if the fourth ping
                        // succeeds at about 20 s, isTimeout becomes false and the loop exits. A
                        // ping started just before the deadline may end after it.
                        long currTime = System.currentTimeMillis();
                        ConsoleLogger.printInfo(DuerlinkConfigManager.class, "wait network available");
                        boolean isTimeout = true;
                        while (System.currentTimeMillis() - currTime < NETWORK_AVAILABLE_TIMEOUT) {
                            if (isNetworkAvailable(mContext)) {
                                isTimeout = false;
                                break;
                            }
                            // An interrupted sleep is ignored, and polling goes on until the
                            // deadline.
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                        if (isTimeout) {
                            Message messageTimeout = mHandler.obtainMessage(CONFIG_FAIL);
                            messageTimeout.obj = DuerlinkError.NETWORK_NOT_AVAILABLE;
                            messageTimeout.sendToTarget();
                            return;
                        }
                        ConsoleLogger.printInfo(DuerlinkConfigManager.class, "network is available");
                        Message messageConfigSuccess = mHandler.obtainMessage(CONFIG_SUCCESS);
                        // The device object comes from the SDK using the AP device's ids. Its
                        // config-network version is the device version (3 here), and its app
                        // protocol version is fixed at 3.
                        DuerDevice mDuerDevice = DuerSDK.getDuerDevice(apDevice.getDeviceId(), apDevice.getClientId());
                        mDuerDevice.setConfigNetworkVersion(apDevice.getVersion());
                        mDuerDevice.setAppProtocolVersion((byte) 3);
                        messageConfigSuccess.obj = mDuerDevice;
                        messageConfigSuccess.sendToTarget();
                    }
                }).start();
            }
        }
    }

    /**
     * Same flow as the SoftAP listener, plus the BLE central shortcut.
     */
    private class DuerlinkBleWifiListenerImpl implements IDuerlinkBleWifiListener {

        @Override
        public void onSuccess(final DuerBleDevice bleDevice) {
            //暂存当前设备id
            currDeviceId = bleDevice.getDeviceId();
            ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "config wifi success, currDeviceId = " + currDeviceId);
            Message message = mHandler.obtainMessage(WIFI_CONFIGURED);
            message.obj = DuerlinkConfigState.WIFI_CONFIGURED;
            message.sendToTarget();

            // Central mode skips both the version 2 and version 3 follow-ups, so no
            // CONNECTED_TO_TARGET_AP state is posted. Unlike the other branches, no config-network
            // version is set on the device.
            if (mIsBleCentral) {
                Message result = mHandler.obtainMessage(CONFIG_SUCCESS);
                // A device that sent no client id gets "", as LAN discovery gives a version 2 device.
                DuerDevice duerDevice = DuerSDK.getDuerDevice(bleDevice.getDeviceId(),
                        bleDevice.getClientId() != null ? bleDevice.getClientId() : "");
                duerDevice.setAppProtocolVersion((byte) 3);
                result.obj = duerDevice;
                result.sendToTarget();
            } else {
                // Outside central mode, these branches match the SoftAP listener step for step,
                // including posting nothing for versions other than 2 and 3.
                if (bleDevice.getVersion() == 2) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DuWifiManager duWifiManager = new DuWifiManager(mContext);
                            boolean result = duWifiManager.connectWpaNetwork(mSsid, mPassword, WIFI_CONNECTION_TIMEOUT);
                            if (!result) {
                                Message message = mHandler.obtainMessage(CONFIG_FAIL);
                                message.obj = DuerlinkError.WIFI_CONNECT_AP_FAIL;
                                message.sendToTarget();
                                return;
                            } else {
                                Message message = mHandler.obtainMessage(CONNECTED_TO_TARGET_AP);
                                message.obj = DuerlinkConfigState.CONNECTED_TO_TARGET_AP;
                                message.sendToTarget();
                                if (lanDiscoveryManager == null) {
                                    lanDiscoveryManager = new DuerlinkLanDiscoveryManager(mContext);
                                    lanDiscoveryManager.setMode(mDiscoveryMode);
                                }
                                lanDiscoveryManager.startDiscovery(UDP_DISCOVER_TIMEOUT, new DuerlinkLanDiscoveryListenerImpl());
                            }
                        }
                    }).start();
                } else if (bleDevice.getVersion() == 3) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long currTime = System.currentTimeMillis();
                            ConsoleLogger.printInfo(DuerlinkConfigManager.class, "wait network available");
                            boolean isTimeout = true;
                            while (System.currentTimeMillis() - currTime < NETWORK_AVAILABLE_TIMEOUT) {
                                if (isNetworkAvailable(mContext)) {
                                    isTimeout = false;
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {
                                }
                            }
                            if (isTimeout) {
                                Message messageTimeout = mHandler.obtainMessage(CONFIG_FAIL);
                                messageTimeout.obj = DuerlinkError.NETWORK_NOT_AVAILABLE;
                                messageTimeout.sendToTarget();
                                return;
                            }
                            ConsoleLogger.printInfo(DuerlinkConfigManager.class, "network is available");
                            Message messageConfigSuccess = mHandler.obtainMessage(CONFIG_SUCCESS);
                            // Unlike the central branch, the client id is passed as it is, even
                            // when null.
                            DuerDevice mDuerDevice = DuerSDK.getDuerDevice(bleDevice.getDeviceId(), bleDevice.getClientId());
                            mDuerDevice.setConfigNetworkVersion(bleDevice.getVersion());
                            mDuerDevice.setAppProtocolVersion((byte) 3);
                            messageConfigSuccess.obj = mDuerDevice;
                            messageConfigSuccess.sendToTarget();
                        }
                    }).start();
                }
            }
        }

        /**
         * BLE hand-off errors reach onFail unchanged.
         */
        @Override
        public void onFail(DuerBleDevice device, DuerlinkError error) {
            Message message = mHandler.obtainMessage(CONFIG_FAIL);
            message.obj = error;
            message.sendToTarget();
        }
    }

    /**
     * Compares each device found on the LAN against currDeviceId, which the version 2 success path
     * set before discovery started.
     */
    private class DuerlinkLanDiscoveryListenerImpl implements IDuerlinkLanDiscoveryListener {
        @Override
        public void onDiscovery(DuerDevice device) {
            ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "Discovery " + device.toString());
            ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "currDeviceId = " + currDeviceId);
            if (device != null) {
                // Devices with another id are ignored, and discovery keeps running until a match
                // arrives or it completes.
                if (device.getDeviceId().equals(currDeviceId)) {
                    // Only the version 2 paths start discovery, so a matched device is marked with
                    // config-network version 2.
                    device.setConfigNetworkVersion((byte) 2);
                    // 找到设备，直接关闭udp广播接收
                    if (lanDiscoveryManager != null) {
                        // Discovery is stopped as soon as the target is seen, whether or not its
                        // protocol version is accepted.
                        lanDiscoveryManager.stopDiscovery();
                    }
                    // 仅支持协议版本2和3
                    if (device.getAppProtocolVersion() != 2 && device.getAppProtocolVersion() != 3) {
                        Message message = mHandler.obtainMessage(CONFIG_FAIL);
                        message.obj = DuerlinkError.WIFI_CONFIG_PROTOCOL_VERSION_NOT_SUPPORTED;
                        message.sendToTarget();
                        return;
                    }

                    // FOUND_TARGET_DEVICE and CONFIG_SUCCESS are sent in turn from the same
                    // thread, so the listener gets the state change first and the discovered
                    // device second.
                    Message message = mHandler.obtainMessage(FOUND_TARGET_DEVICE);
                    message.obj = DuerlinkConfigState.FOUND_TARGET_DEVICE;
                    message.sendToTarget();

                    ConsoleLogger.printDebugInfo(DuerlinkConfigManager.class, "found target device");

                    Message messageConfigSuccess = mHandler.obtainMessage(CONFIG_SUCCESS);
                    messageConfigSuccess.obj = device;
                    messageConfigSuccess.sendToTarget();
                }
            }
        }

        /**
         * A discovery error becomes a config failure and reaches the listener as it is.
         */
        @Override
        public void onDiscoveryFail(DuerlinkError error) {
            Message message = mHandler.obtainMessage(CONFIG_FAIL);
            message.obj = error;
            message.sendToTarget();
        }

        /**
         * Posts failure only when the final list lacks currDeviceId; a null list counts as not
         * found. A match here posts nothing, because success is reported only from onDiscovery.
         */
        @Override
        public void onDiscoveryComplete(List<DuerDevice> devices) {
            boolean found = false;
            if (devices != null) {
                for (DuerDevice device : devices) {
                    if (device.getDeviceId().equals(currDeviceId)) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                Message message = mHandler.obtainMessage(CONFIG_FAIL);
                message.obj = DuerlinkError.LAN_DISCOVERY_TARGET_DEVICE_NOT_FOUND;
                message.sendToTarget();
            }
        }
    }
}
