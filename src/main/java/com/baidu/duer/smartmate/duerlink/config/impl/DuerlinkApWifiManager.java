/*
 * Provisions a device's Wi-Fi through the open access point it broadcasts: it joins that AP, opens
 * a TCP socket to the gateway address, and runs a fixed request/response exchange to negotiate
 * protocol version, build a session key, read the device id and send the SSID and password. The
 * constructor enables Wi-Fi and registers a network-state receiver whose events feed
 * checkConnectedWifi, which shares connectionState, targetSsid and retryCount with the worker
 * thread that startConfig2 starts. Results reach the caller only through the listener's onSuccess
 * or onFail. stopMonitoring should be called when done, because the receiver stays registered with
 * the context until then.
 */
package com.baidu.duer.smartmate.duerlink.config.impl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.duer.libcore.module.permission.PermissionHelper;
import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.duerlink.bean.DuerApDevice;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsg;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgElement;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgHeader;
import com.baidu.duer.smartmate.duerlink.utils.DuWifiManager;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkCommonUtils;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkMsgUtils;
import com.baidu.duer.smartmate.duerlink.utils.SocketUtils;
import com.baidu.duer.smartmate.statistic.StatisticHelper;
import com.baidu.duer.smartmate.util.DuUtils;
import com.baidu.duer.smartmate.util.Tools;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DuerlinkApWifiManager {
    /**
     * Progress of joining the device AP; checkConnectedWifi acts only while the state is
     * START_CONNECTING_TO_DUEROS_DEVICE, and startConfig2 sets that state before it starts
     * connecting.
     */
    public enum ConnectionState {
        INIT,
        START_CONNECTING_TO_DUEROS_DEVICE,
        CONNECTED_TO_DUEROS_DEVICE,
        CONFIGURE_SSID_AND_PWD_SUCCEED,
        CONFIGURE_SSID_AND_PWD_FAILED
    }

    private DuWifiManager wifiManager;
    private IDuerlinkApWifiListener listener;
    private NetworkStateBroadcastReceiver networkStateReceiver;
    private DuerApDevice device = null;
    private Context context;
    private Socket socket = null;
    /**
     * Tried round-robin by connectToServer, one port per connection attempt.
     */
    private static final int[] serverPorts = new int[] {50000, 50001, 50002};
    /**
     * Written by the bind callback and polled by the loop in bindSocketToWifi; volatile so the
     * poll sees the write if the callback runs on another thread.
     */
    private volatile boolean socketBound = false;
    /**
     * SSID of the device AP, set on the worker thread and compared against each connected network
     * reported to the receiver.
     */
    private String targetSsid = null;
    /**
     * Last SSID reported by a CONNECTED broadcast, kept in the form WifiInfo returns; in this
     * class it is only written and logged.
     */
    private String connectedSsid = null;
    /**
     * Registering the receiver here means monitoring starts as soon as the object exists, before
     * any configuration is requested.
     */
    public DuerlinkApWifiManager(Context context) {
        this.context = context;
        wifiManager = new DuWifiManager(context);
        connectionState = ConnectionState.INIT;
        retryCount = 0;
        targetSsid = null;
        connectedSsid = "";
        wifiManager.enableWifi();
        registerWifiReceiver();
    }
    public void stopMonitoring() {
        stopMonitoringWifiState();
    }
    /**
     * Reads one framed message: an 8-byte header whose total length covers header plus payload,
     * then exactly the remaining bytes. Example: a total length of 300 exceeds the 256-byte
     * buffer, so a 300-byte buffer is made, the header copied into it, and 292 bytes read at
     * offset 8; a total length of 8 reads no payload. Returns null on a short read, a bad length,
     * a timeout or any exception.
     */
    private DuerlinkMsg readMsg(Socket socket, int timeout) {
        byte[] buf = new byte[256] ;
        try {
            socket.setSoTimeout(timeout);
            if (!Tools.readFully(socket.getInputStream(), buf, 0, 8)) {
                ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "readDuerlinkMsg():  DuerlinkMsg header长度异常");
                return null;
            }
            DuerlinkMsgHeader header = DuerlinkMsgHeader.fromBytes(Arrays.copyOf(buf, 8));
            // A total below 8 could not even hold the header and would make the payload count
            // negative.
            if (header == null || header.getTotalLength() < 8) {
                ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "readDuerlinkMsg(): DuerlinkMsg 数据包总长度异常");
                return null;
            }
            if (header.getTotalLength() > buf.length) {
                byte[] newbuf = new byte[header.getTotalLength()];
                System.arraycopy(buf, 0, newbuf, 0, 8);
                buf = newbuf;
            }
            int readByteCount = header.getTotalLength() - 8;
            if (readByteCount > 0) {
                if (!Tools.readFully(socket.getInputStream(), buf, 8, readByteCount)) {
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "readDuerlinkMsg(): DuerlinkMsg 读取剩余payload异常");
                    return null;
                }
            }
            return DuerlinkMsg.fromBytes(Arrays.copyOf(buf, header.getTotalLength()));
        } catch (Exception e) {
            ConsoleLogger.printException(DuerlinkApWifiManager.class, "readDuerlinkMsg() ", e);
            return null;
        }
    }
    /**
     * Polls every 300 ms until the bind callback fires or the timeout passes; with the 1 000 ms
     * used by connectToServer that is about four checks. On timeout the socket is closed and null
     * returned.
     */
    private Socket bindSocketToWifi(int timeout) {
        ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Socket binding to Wi-Fi network...");
        Socket socket = new Socket();
        socketBound = false;
        SocketUtils.IBindSocketListener listener = new SocketUtils.IBindSocketListener() {
            @Override
            public void onBindSuccess() {
                socketBound = true;
            }
            @Override
            public void onBindFailure() {
            }
        };
        // The bind outcome arrives only through the listener; onBindFailure does nothing, so a
        // failed bind shows up here only as the timeout.
        SocketUtils.bindSocketToWifi(context, socket, listener);
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < timeout) {
            if (socketBound) {
                ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Socket bind to Wi-Fi network");
                return socket;
            }
            DuerlinkCommonUtils.sleep(300L);
        }
        ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Socket binding to Wi-Fi network timeout");
        try {
            socket.close();
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Records which reply type was missing or malformed; the byte is masked so a type such as 0xF0
     * logs as 240 rather than a negative number.
     */
    private void reportStatistic(byte msgType) {
        Map<String, String> params = new HashMap();
        params.put("message_type", Integer.toString(msgType & 0xFF));
        String pageid = DuerApp.getInstance().getPageId("RD_AP_6");
        StatisticHelper.logEvent(context, "RD_AP_6", pageid, 1, params);
    }
    /**
     * Returns silently when device or listener is null; when a permission check fails,
     * checkPermissions has already reported it to the listener. All network work runs on a new
     * thread, so listener callbacks arrive on that thread, not the caller's.
     */
    public void startConfig2(final DuerApDevice device, final String ssid, final String password, final IDuerlinkApWifiListener listener) {
        if (device == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        this.device = device;
        this.listener = listener;
        if (!checkPermissions()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                targetSsid = device.getSsid();
                retryCount = 0;
                // Set before connecting so CONNECTED broadcasts during connectOpenNetwork are
                // checked against targetSsid and can trigger retries.
                connectionState = ConnectionState.START_CONNECTING_TO_DUEROS_DEVICE;
                boolean isConnected = wifiManager.connectOpenNetwork(targetSsid, 60_000);
                if (!isConnected) {
                    notifyFail(DuerlinkError.WIFI_CONFIG_AP_CONNECT_FAIL);
                    return;
                }
                try {
                    // On the device AP the gateway address is where the device's server is
                    // expected; a failed connect within 20 s ends the run.
                    if (!connectToServer(getGatewayIp(), serverPorts, 20_000)) {
                        notifyFail(DuerlinkError.WIFI_CONFIG_AP_CONNECT_SOCKET_FAIL);
                        return;
                    }
                    // The version request is encoded with protocol 2 because the device's version
                    // is not yet known.
                    DuerlinkMsg.setConfigWifiProtocolVersion((byte)2);
                    DuerlinkMsg msg = DuerlinkMsg.getVersionReqMsg();
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "获取版本号:" + DuerlinkCommonUtils.bytesToHexString(msg.toBytes()));
                    SocketUtils.writeBytes(socket, msg.toBytes());
                    msg = readMsg(socket, 10_000);
                    if (msg == null || msg.getMsgType() != 2) {
                        reportStatistic((byte) 2);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    DuerlinkMsgElement element = msg.getElementByTag((byte) 1);
                    if (element == null) {
                        reportStatistic((byte) 2);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    // The first byte of tag 1 is the device's protocol version; only 2 and 3 are
                    // handled by the rest of this method.
                    byte version = element.getValue()[0];
                    if (version != 0x2 && version != 0x3) {
                        notifyFail(DuerlinkError.WIFI_CONFIG_PROTOCOL_VERSION_NOT_SUPPORTED);
                        return;
                    }
                    DuerlinkApWifiManager.this.device.setVersion(version);
                    // The version and, below, the key are set through static DuerlinkMsg methods,
                    // so every message built after these calls uses them.
                    DuerlinkMsg.setConfigWifiProtocolVersion(version);
                    // Eight client random bytes, sent to the device and also kept as the first
                    // half of the key.
                    byte[] guid = DuerlinkMsgUtils.randomBytes(8);
                    msg = DuerlinkMsg.getRandomNumReqMsg(guid);
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "交换随机数:" + DuerlinkCommonUtils.bytesToHexString(msg.toBytes()));
                    SocketUtils.writeBytes(socket, msg.toBytes());
                    msg = readMsg(socket, 10_000);
                    if (msg == null || msg.getMsgType() != 4) {
                        reportStatistic((byte) 4);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    element = msg.getElementByTag((byte) 2);
                    if (element == null) {
                        reportStatistic((byte) 4);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    byte[] bytes = element.getValue();
                    // The device must return exactly 8 bytes, so the combined key is always 16
                    // bytes.
                    if (bytes.length != 8) {
                        reportStatistic((byte) 4);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    // The session key is the client's random bytes followed by the device's
                    byte[] key = new byte[guid.length + bytes.length];
                    System.arraycopy(guid, 0, key, 0, guid.length);
                    System.arraycopy(bytes, 0, key, guid.length, bytes.length);
                    DuerlinkMsg.setKey(key);
                    // Built after setKey so this request and all later ones are encoded with the
                    // new key.
                    msg = DuerlinkMsg.getDeviceIdReqMsg();
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "获取device id:" + DuerlinkCommonUtils.bytesToHexString(msg.toBytes()));
                    SocketUtils.writeBytes(socket, msg.toBytes());
                    msg = readMsg(socket, 10_000);
                    if (msg == null || msg.getMsgType() != 6) {
                        reportStatistic((byte) 6);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    // Version 3 replies must also carry a client id in tag 12; it is read before
                    // the device id, and its absence fails the run.
                    if (DuerlinkApWifiManager.this.device.getVersion() == 0x3) {
                        element = msg.getElementByTag((byte) 12);
                        if (element == null) {
                            notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                            return;
                        }
                        DuerlinkApWifiManager.this.device.setClientId(new String(element.getValue()));
                    }
                    element = msg.getElementByTag((byte) 3);
                    if (element == null) {
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    DuerlinkApWifiManager.this.device.setDeviceId(new String(element.getValue()));
                    // Version 2 sends only SSID and password; version 3 also sends the value from
                    // getBduss and fails with NOT_LOGIN if it is empty, before anything is
                    // written.
                    if (DuerlinkApWifiManager.this.device.getVersion() != 0x3) {
                        msg = DuerlinkMsg.getConfigWifiReqMsg(ssid, password);
                    } else {
                        if (TextUtils.isEmpty(DuerApp.getInstance().getBduss())) {
                            notifyFail(DuerlinkError.NOT_LOGIN);
                            return;
                        }
                        msg = DuerlinkMsg.getConfigWifiReqMsg(ssid, password, DuerApp.getInstance().getBduss());
                    }
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "startConfig()::配置ssid和password");
                    SocketUtils.writeBytes(socket, msg.toBytes());
                    msg = readMsg(socket, 10_000);
                    if (msg == null || msg.getMsgType() != 8) {
                        reportStatistic((byte) 8);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    element = msg.getElementByTag((byte) 6);
                    if (element == null) {
                        reportStatistic((byte) 8);
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                        return;
                    }
                    // The version variable is reused for the status byte of tag 6; only 0 counts
                    // as success, any other value is reported as an unexpected response.
                    version = element.getValue()[0];
                    if (version == 0x0) {
                        notifySuccess();
                    } else {
                        notifyFail(DuerlinkError.WIFI_CONFIG_UNEXPECTED_RESPONSE);
                    }
                } catch (Exception e) {
                    ConsoleLogger.printException(DuerlinkApWifiManager.class, "startConfig()", e);
                    notifyFail(DuerlinkError.WIFI_CONFIG_AP_SOCKET_EXCEPTION);
                } finally {
                    // Runs after every early return as well, so the socket is closed whatever the
                    // outcome.
                    try {
                        socket.close();
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Both fields are written by the worker thread in startConfig2 and read or changed by
     * checkConnectedWifi from the receiver.
     */
    private int retryCount = 0;
    private ConnectionState connectionState = ConnectionState.INIT;

    /**
     * WifiInfo reports an SSID in double quotes, so targetSsid is quoted before comparing. A match
     * resets the retry count and marks the AP as joined; a mismatch asks the Wi-Fi helper to
     * prepare the open network again, at most 10 times per configuration run, after which further
     * mismatches are ignored.
     */
    private void checkConnectedWifi(WifiInfo wifiInfo) {
        if (connectionState == ConnectionState.START_CONNECTING_TO_DUEROS_DEVICE) {
            if (wifiInfo.getSSID().equals(DuerlinkCommonUtils.toQuotedSsid(targetSsid))) {
                retryCount = 0;
                connectionState = ConnectionState.CONNECTED_TO_DUEROS_DEVICE;
                return;
            }
            if (retryCount >= 10) {
                return;
            }
            retryCount++;
            wifiManager.prepareOpenNetwork(targetSsid);
        }
    }
    /**
     * Copies the listener to a local so the null check and the call see the same reference.
     */
    private void notifyFail(DuerlinkError err) {
        IDuerlinkApWifiListener l = listener;
        if (l != null) {
            l.onFail(device, err);
        }
    }
    /**
     * Cycles through the ports until a connect succeeds or timeout ms pass. count starts at -1 so
     * the first attempt uses index 0: with three ports attempts go 50000, 50001, 50002, 50000 and
     * so on. Each attempt can take up to 1 s to bind plus 2 s to connect, and a failure adds 300
     * ms. The connected socket is left in the field for startConfig2 to use.
     */
    private boolean connectToServer(String serverIp, int[] ports, int timeout) {
        int count = -1;
        ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Connecting to server socket...");
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < timeout) {
            count += 1;
            count %= ports.length;
            try {
                ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "server ip " + serverIp + " " + ports[count]);
                // From Lollipop on, the socket is bound to the Wi-Fi network so traffic goes to
                // the device AP rather than another default network.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    socket = bindSocketToWifi(1_000);
                } else {
                    socket = new Socket();
                }
                socket.connect(new InetSocketAddress(serverIp, ports[count]), 2_000);
                if (socket.isConnected()) {
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Connected to server socket");
                    return true;
                }
            } catch (Exception e) {
                // A failed attempt closes its socket before the next one creates a fresh socket.
                try {
                    socket.close();
                } catch (Exception err) {
                }
                DuerlinkCommonUtils.sleep(300L);
            }
        }
        ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Connecting to server socket timeout");
        return false;
    }

    /**
     * Every check runs even after one fails, so one call can send several onFail callbacks, one
     * per failed condition. The write-settings check applies only to API 23 with release string
     * 6.0.
     */
    private boolean checkPermissions() {
        boolean permissionsOk = true;
        if(!PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionsOk = false;
            notifyFail(DuerlinkError.NO_ACCESS_COARSE_LOCATION_PERMISSION);
        }
        if(!DuUtils.isLocationEnabled(context)) {
            permissionsOk = false;
            notifyFail(DuerlinkError.LOCATION_NOT_ENABLED);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "6.0".equals(Build.VERSION.RELEASE)) {
            if (!Settings.System.canWrite(context)) {
                permissionsOk = false;
                notifyFail(DuerlinkError.NO_WRITE_SETTINGS_PERMISSION);
            }
        }
        // Reads the platform WifiManager directly, shadowing the DuWifiManager field, to check
        // that Wi-Fi is on.
        WifiManager wifiManager = (WifiManager)(context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        if(!wifiManager.isWifiEnabled()) {
            permissionsOk = false;
            notifyFail(DuerlinkError.WIFI_NOT_ENABLED);
        }
        return permissionsOk;
    }

    private void registerWifiReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkStateReceiver = new NetworkStateBroadcastReceiver();
        context.registerReceiver(networkStateReceiver, intentFilter);
    }
    /**
     * Unregister errors, such as a receiver already unregistered, are swallowed, and the field is
     * nulled so repeated calls do nothing.
     */
    private void stopMonitoringWifiState() {
        ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "stopMonitoringWifiState");
        if(networkStateReceiver != null) {
            try {
                context.unregisterReceiver(networkStateReceiver);
            } catch (Exception e) {
            }
        }
        networkStateReceiver = null;
    }
    private void notifySuccess() {
        IDuerlinkApWifiListener l = listener;
        if (l != null) {
            l.onSuccess(device);
        }
    }
    /**
     * The gateway of the currently joined network, which after joining the device AP is the
     * address connectToServer targets.
     */
    private String getGatewayIp() {
        return wifiManager.getGatewayAddress();
    }
    /**
     * Handles only network-state changes that reach CONNECTED and carry WifiInfo; other states and
     * events without the extras are ignored.
     */
    public class NetworkStateBroadcastReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NetworkInfo netInfo;
            if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                if((netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)) == null) {
                    return;
                }
                if(netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                    if(wifiInfo == null) {
                        return;
                    }
                    connectedSsid = wifiInfo.getSSID();
                    ConsoleLogger.printInfo(DuerlinkApWifiManager.class, "Wi-Fi Connected. SSID:" + connectedSsid
                            + " BSSID:" + wifiInfo.getBSSID()
                            + " IP:" + DuerlinkCommonUtils.intToIpAddress(wifiInfo.getIpAddress()));
                    checkConnectedWifi(wifiInfo);
                }
            }
        }
    }
}
