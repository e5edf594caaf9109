/*
 * Represents one device that can be reached over two message channels, a local LAN client and a
 * remote server client, and merges their connection events into one status for listeners. connect
 * resets the retry state and calls reconnect, which starts each enabled channel. The local path
 * uses a known ip and port on the first attempt and LAN discovery otherwise; the remote path
 * requires a login or an access token. Per-channel listeners record each channel's status and pass
 * it to the notify methods, which report connected, failed or disconnected at most once per round
 * and hold back a failure while the other channel is still connecting or connected. An internal
 * listener, registered at construction and re-added whenever listeners are cleared, schedules
 * delayed retries on the main thread up to a set limit. Incoming messages from either channel go
 * through onMessage, which drops duplicates by message id when both channels are up, before the
 * controller manager dispatches them.
 */
package com.baidu.duer.smartmate.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.libcore.util.ToastUtil;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.discovery.DuerlinkDiscoveryManager;
import com.baidu.duer.smartmate.duerlink.discovery.IDuerlinkLanDiscoveryListener;
import com.baidu.duer.smartmate.home.data.HomeApi;
import com.baidu.duer.smartmate.out.oauth.IOauthCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseCallback;
import com.baidu.duer.smartmate.out.oauth.IResponseWithParamCallback;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.LocalDlpClient;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.RemoteDlpClient;
import com.baidu.duer.smartmate.protocol.dlp.remoteDlp.bean.ServerStatus;
import com.baidu.duer.smartmate.proxy.ConnectionStatus;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.IMessageListener;
import com.baidu.duer.smartmate.proxy.IUnbindListener;
import com.baidu.duer.smartmate.proxy.SendMessageStatus;
import com.baidu.duer.smartmate.proxy.controller.ControllerManager;
import com.baidu.duer.smartmate.proxy.inter.ISendMessageHandler;
import com.baidu.duer.smartmate.proxy.parser.ToClientDataParser;
import com.baidu.duer.smartmate.web.utils.WebUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备类
 */
@NotProguard
public class DuerDevice {

    /**
     * Milliseconds between a failure or disconnect and the automatic retry posted by the internal
     * listener.
     */
    private static final int RECONNECT_DELAY = 2000;
    /**
     * Timeout in milliseconds used by the connect overloads that take no timeout and by every
     * automatic retry.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 10000;
    /**
     * Milliseconds unoauth waits after starting the unauthorization before it disconnects both
     * channels.
     */
    private static final int DISCONNECT_DELAY = 2000;

    /**
     * Capacity of mLastMessageIds; once the list holds this many ids, the oldest is dropped before
     * a new one is added.
     */
    private static int MAX_CACHED_MESSAGE_ID_NUM = 100;

    /**
     * Set by connect to the application context, so that delayed retries, which may run after the
     * caller's context is gone, still have a context to use.
     */
    private Context mApplicationContext = null;
    private ControllerManager mControllerManager = null;

    private String deviceId;
    private String appId;
    private String clientId;
    private String ip;
    private int port;
    private String macAddress;
    private byte appProtocolVersion;
    private byte configNetworkVersion;
    
    private byte dlpEncryptMode;
    
    /**
     * Upper bound on automatic retries; 0, the default and the value after reset, disables them.
     */
    private int mMaxReconnectTimes = 0;
    /**
     * Counts automatic retries since the last connect; connectLocal also treats a value of 0 as
     * the signal to connect directly instead of running discovery.
     */
    private int mCurrentReconnectTimes = 0;
    /**
     * Set by disconnect and cleared by connect and reset; while it is true, the internal listener
     * schedules no retries.
     */
    private boolean isRequestToDisconnect = false;

    /**
     * Bound to the main looper, so retries and the delayed disconnect in unoauth run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Most recent message ids, newest first, used by onMessage to drop the second copy of a
     * message that arrives on both channels.
     */
    private List<String> mLastMessageIds = new CopyOnWriteArrayList<>();

    private LocalDlpClient mLocalDlpClient = null;
    private RemoteDlpClient mRemoteDlpClient = null;

    private DuerlinkDiscoveryManager mDuerlinkDiscoveryManager = null;

    /**
     * Created lazily by registerConnectionListener; the notify methods iterate it under its own
     * lock, and the copy-on-write list lets listeners be added or removed while it is being
     * iterated.
     */
    private volatile List<IConnectionListener> mConnectionListeners = null;

    /**
     * Both switches start true and no member of this class changes them; the notify, reconnect and
     * isConnected logic branch on them.
     */
    private boolean mLocalSwitch = true;
    private boolean mRemoteSwitch = true;
    
    /**
     * Merged status returned by getLastStatus and getLastConnectionStatus; each channel's own
     * status is kept in the two fields below.
     */
    private ConnectionStatus mLastStatus = ConnectionStatus.NONE;
    private ConnectionStatus mLastLocalStatus = ConnectionStatus.NONE;
    private ConnectionStatus mLastRemoteStatus = ConnectionStatus.NONE;
    
    /**
     * Once-per-round flags: reconnect clears all three, so connected, failed and disconnected are
     * each reported to listeners at most once between connection attempts.
     */
    private boolean mOnConnectedNotified = false;
    private boolean mOnConnectionFailedNotified = false;
    private boolean mOnDisconnectedNotified = false;

    /**
     * Registered in the constructor and re-registered by unregisterAllConnectionListeners, so the
     * retry policy survives a listener reset.
     */
    private IConnectionListener mInternalConnectionListener = new IConnectionListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onLocalConnected() {

        }

        @Override
        public void onConnectionFailed() {
            // Retries only while the counter is below the limit and no disconnect was requested.
            // For example, with a limit of 2, the first two failures schedule retries and the
            // third is left alone. The counter is incremented before posting, so a retry that is
            // still pending already counts.
            if (mCurrentReconnectTimes < mMaxReconnectTimes && !isRequestToDisconnect) {
                mCurrentReconnectTimes++;

                // reconnect uses the stored application context and the default timeout, not the
                // values passed to the original connect call.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect(mApplicationContext, DEFAULT_CONNECTION_TIMEOUT_MS);
                    }
                }, RECONNECT_DELAY);
            }
        }

        // Treats a lost connection like a failed one, drawing on the same retry budget.
        @Override
        public void onDisconnected() {
            if (mCurrentReconnectTimes < mMaxReconnectTimes && !isRequestToDisconnect) {
                mCurrentReconnectTimes++;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect(mApplicationContext, DEFAULT_CONNECTION_TIMEOUT_MS);
                    }
                }, RECONNECT_DELAY);
            }
        }
    };

    /**
     * Receives events from the local client and records them in mLastLocalStatus before merging;
     * only this channel also raises onLocalConnected.
     */
    private IConnectionListener mLocalConnectionListener = new IConnectionListener() {
        @Override
        public void onConnected() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "local onConnected");
            // The status must be stored before notifying, because notifyConnectionFailed and
            // notifyDisconnected read both channel statuses to decide whether to hold back.
            mLastLocalStatus = ConnectionStatus.CONNECTED;

            notifyConnected();
            notifyLocalConnected();
        }

        @Override
        public void onLocalConnected() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "local onLocalConnected");
        }

        @Override
        public void onConnectionFailed() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "local onConnectionFailed");
            mLastLocalStatus = ConnectionStatus.CONNECTION_FAILED;

            notifyConnectionFailed();
        }

        @Override
        public void onDisconnected() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "local onDisconnected");
            mLastLocalStatus = ConnectionStatus.DISCONNECTED;

            notifyDisconnected();
        }
    };

    /**
     * Remote counterpart of the local listener; it reports only plain connected events and never
     * onLocalConnected.
     */
    private IConnectionListener mRemoteConnectionListener = new IConnectionListener() {
        @Override
        public void onConnected() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "remote onConnected");
            mLastRemoteStatus = ConnectionStatus.CONNECTED;

            notifyConnected();
        }

        @Override
        public void onLocalConnected() {

        }

        @Override
        public void onConnectionFailed() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "remote onConnectionFailed");
            mLastRemoteStatus = ConnectionStatus.CONNECTION_FAILED;

            notifyConnectionFailed();
        }

        @Override
        public void onDisconnected() {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "remote onDisconnected");
            mLastRemoteStatus = ConnectionStatus.DISCONNECTED;

            notifyDisconnected();
        }
    };

    /**
     * Shared by both clients, so messages from either channel reach onMessage.
     */
    private IMessageListener mMessageListener = new IMessageListener() {
        @Override
        public void onMessage(String message) {
            DuerDevice.this.onMessage(message);
        }
    };

    /**
     * DuerDevice
     * @param deviceId 设备id
     * @param clientId clientId
     */
    DuerDevice(@NonNull String deviceId, @NonNull String clientId) {
        this.deviceId = deviceId;
        this.clientId = clientId;
        // The internal retry listener is registered before any caller listener, and the controller
        // manager is bound to this device id.
        registerConnectionListener(mInternalConnectionListener);

        mControllerManager = new ControllerManager(deviceId);
    }

    /**
     * 关闭授权页面
     */
    public static void closeOauthView() {
        DuerApp.getInstance().closeOauthView();
    }

    /**
     * 连接远程服务
     * @param context context
     * @param serverUrl 服务器地址
     * @param timeout 超时时间
     * @param listener 连接监听器
     * @return true/false
     */
    private boolean connectRemote(Context context,
                                  String serverUrl,
                                  int timeout,
                                  IConnectionListener listener) {
        // A null context makes this return false without changing any status or notifying any
        // listener.
        if (context == null) {
            return false;
        }

        ConsoleLogger.printInfo(DuerDevice.class, "Remote connecting to " + this.toString());

        // Either a logged-in session or a stored access token is enough to open the remote
        // channel.
        if (DuerApp.getInstance().isLogin() || DuerApp.getInstance().hasAccessToken()) {
            // A previous client that is still connected is closed before it is replaced, so only
            // one remote client stays in use.
            if (mRemoteDlpClient != null && mRemoteDlpClient.isConnected()) {
                mRemoteDlpClient.closeResponse();
            }

            // The token passed here comes from getAccessToken and is null when the auth cookie is
            // missing or too short.
            mRemoteDlpClient = new RemoteDlpClient(getAccessToken(), clientId, deviceId,
                    serverUrl, timeout, true, listener);
            mRemoteDlpClient.setMessageListener(mMessageListener);
            mRemoteDlpClient.connect();
        } else {
            ConsoleLogger.printErrorInfo(DuerDevice.class, "please login or set accessToken");
            // Reports failure through the merged path, which may hold it back if the local channel
            // is connected or connecting.
            notifyConnectionFailed();

            return false;
        }

        return true;
    }

    /**
     * Returns the auth cookie without its first seven characters. A null cookie, or one of seven
     * characters or fewer, gives null; an eight-character cookie yields only its last character.
     */
    private String getAccessToken() {
        String cookie = WebUtils.getAuthCookie();
        if (cookie == null || cookie.length() <= 7) {
            return null;
        }

        return cookie.substring(7);
    }

    /**
     * Reports connected once per round, whichever channel gets there first; a second channel that
     * connects later only logs.
     */
    private void notifyConnected() {
        if (!mOnConnectedNotified) {
            ConsoleLogger.printInfo(DuerDevice.class, "notifyConnected");
            mOnConnectedNotified = true;
            mLastStatus = ConnectionStatus.CONNECTED;

            if (mConnectionListeners != null) {
                synchronized (mConnectionListeners) {
                    for (IConnectionListener connectionListener : mConnectionListeners) {
                        connectionListener.onConnected();
                    }
                }
            }
        } else {
            ConsoleLogger.printInfo(DuerDevice.class, "ignore notifyConnected");
        }
    }

    private void notifyConnectionFailed() {
        if (!mOnConnectionFailedNotified) {
            // Holds back a failure while the other channel could still succeed. For example, if
            // local fails while remote is CONNECTING, nothing is sent; when remote then fails,
            // both statuses are CONNECTION_FAILED and listeners hear one failure.
            if (mLocalSwitch && mRemoteSwitch && (mLastLocalStatus == ConnectionStatus.CONNECTED ||
                    mLastLocalStatus == ConnectionStatus.CONNECTING ||
                    mLastRemoteStatus == ConnectionStatus.CONNECTED ||
                    mLastRemoteStatus == ConnectionStatus.CONNECTING
                    )) {
                ConsoleLogger.printInfo(DuerDevice.class, "ignore notifyConnectionFailed");
            } else {
                ConsoleLogger.printInfo(DuerDevice.class, "notifyConnectionFailed");
                // The flag is set only when listeners are actually notified, so a held-back
                // failure can still be reported later in the same round.
                mOnConnectionFailedNotified = true;
                mLastStatus = ConnectionStatus.CONNECTION_FAILED;

                if (mConnectionListeners != null) {
                    synchronized (mConnectionListeners) {
                        for (IConnectionListener connectionListener : mConnectionListeners) {
                            connectionListener.onConnectionFailed();
                        }
                    }
                }
            }
        } else {
            ConsoleLogger.printInfo(DuerDevice.class, "ignore notifyConnectionFailed");
        }
    }

    private void notifyDisconnected() {
        if (!mOnDisconnectedNotified) {
            // Same rule as for failure: losing one channel while the other is connected or
            // connecting is not reported as a disconnect.
            if (mLocalSwitch && mRemoteSwitch && (mLastLocalStatus == ConnectionStatus.CONNECTED ||
                    mLastLocalStatus == ConnectionStatus.CONNECTING ||
                    mLastRemoteStatus == ConnectionStatus.CONNECTED ||
                    mLastRemoteStatus == ConnectionStatus.CONNECTING
                    )) {
                ConsoleLogger.printInfo(DuerDevice.class, "ignore notifyDisconnected");
            } else {
                ConsoleLogger.printInfo(DuerDevice.class, "notifyDisconnected");
                mOnDisconnectedNotified = true;
                mLastStatus = ConnectionStatus.DISCONNECTED;

                if (mConnectionListeners != null) {
                    synchronized (mConnectionListeners) {
                        for (IConnectionListener connectionListener : mConnectionListeners) {
                            connectionListener.onDisconnected();
                        }
                    }
                }
            }
        } else {
            ConsoleLogger.printInfo(DuerDevice.class, "ignore notifyDisconnected");
        }
    }

    /**
     * Unlike the other notify methods, this has no once-per-round flag. It fires every time the
     * local channel reports connected or reconnect finds it already connected.
     */
    private void notifyLocalConnected() {
        ConsoleLogger.printInfo(DuerDevice.class, "notifyLocalConnected");
        mLastStatus = ConnectionStatus.CONNECTED;

        if (mConnectionListeners != null) {
            synchronized (mConnectionListeners) {
                for (IConnectionListener connectionListener : mConnectionListeners) {
                    connectionListener.onLocalConnected();
                }
            }
        }
    }

    /**
     * Starts a new round: clears the once-flags, marks the merged status CONNECTING, then handles
     * each enabled channel in turn. A channel that is already connected is announced again at once
     * instead of being reconnected. It always returns true; the results of connectLocal and
     * connectRemote are not passed on.
     */
    private boolean reconnect(Context context, int timeout) {
        mOnConnectedNotified = false;
        mOnConnectionFailedNotified = false;
        mOnDisconnectedNotified = false;

        mLastStatus = ConnectionStatus.CONNECTING;

        if (mLocalSwitch) {
            if (mLocalDlpClient == null || !mLocalDlpClient.isConnected()) {
                // The channel is marked CONNECTING before it starts, so that a quick failure on
                // the other channel is held back by the notify rules.
                mLastLocalStatus = ConnectionStatus.CONNECTING;
                connectLocal(context, timeout, mLocalConnectionListener);
            } else {
                notifyConnected();
                notifyLocalConnected();
            }
        }

        if (mRemoteSwitch) {
            if (mRemoteDlpClient == null || !mRemoteDlpClient.isConnected()) {
                mLastRemoteStatus = ConnectionStatus.CONNECTING;
                connectRemote(context, DuerApp.getInstance().getDlpServerUrl(context), timeout, mRemoteConnectionListener);
            } else {
                notifyConnected();
            }
        }

        return true;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 异步设置设备名
     * @param context context
     * @param deviceName 设备名
     * @param responseCallback 回调
     */
    public void asyncSetDeviceName(Context context, String deviceName, IResponseCallback responseCallback) {
        // Delegates to DuerApp with this device's client and device ids; the result arrives
        // through responseCallback.
        DuerApp.getInstance().setDeviceName(context, deviceName, getClientId(), getDeviceId(), responseCallback);
    }

    /**
     * 默认超时等待时间为10秒，连接成功与失败会通过已注册的连接监听器回调通知
     * @param context 传入的Context最好用Application的context
     * @return 是否发起连接
     */
    public boolean connect(Context context) {
        return connect(context, null, DEFAULT_CONNECTION_TIMEOUT_MS);
    }

    /**
     * 默认超时等待时间为10秒，连接成功与失败会通过参数listener回调告知，同时也会通过已注册的连接监听器回调通知
     * @param context 传入的Context最好用Application的context
     * @param listener 监听连接结果
     * @return 是否发起连接
     */
    public boolean connect(Context context, IConnectionListener listener) {
        return connect(context, listener, DEFAULT_CONNECTION_TIMEOUT_MS);
    }

    /**
     * 自定义超时等待时间，可用于手动尝试连接设备
     * @param context 传入的Context最好用Application的context
     * @param listener 监听连接结果
     * @param timeout 超时时间
     * @return 是否发起连接
     */
    public boolean connect(Context context, IConnectionListener listener, int timeout) {
        // A null context or a negative timeout returns false before any listener is registered or
        // any state changes; a timeout of 0 is accepted.
        if (context == null) {
            return false;
        }

        if (timeout < 0) {
            return false;
        }

        if (listener != null) {
            // Registration ignores duplicates, so calling connect repeatedly with the same
            // listener adds it only once.
            registerConnectionListener(listener);
        }

        ConsoleLogger.printDebugInfo(DuerDevice.class, "connect to server");

        mApplicationContext = context.getApplicationContext();

        isRequestToDisconnect = false;

        // Resetting the count also makes connectLocal try the stored ip and port directly rather
        // than running discovery.
        this.mCurrentReconnectTimes = 0;

        return reconnect(context, timeout);
    }

    /**
     * 尝试在局域网中查找并连接设备，连接结果会回调通知listener
     * @param context 传入的Context最好用Application的context
     * @param timeout 超时时间
     * @param listener 回调通知连接结果
     * @return 是否发起连接
     */
    public boolean connectLocal(Context context, int timeout, final IConnectionListener listener) {
        if (context == null) {
            return false;
        }

        ConsoleLogger.printInfo(DuerDevice.class, "Local connecting to " + this.toString());

        // A direct connection is used only on the first attempt and only when an ip and a positive
        // port are known; every automatic retry goes through LAN discovery instead.
        if (mCurrentReconnectTimes == 0 && ip != null && port > 0) {
            ConsoleLogger.printDebugInfo(DuerDevice.class, "Try to connect without discovery");
            if (mLocalDlpClient != null && mLocalDlpClient.isConnected()) {
                mLocalDlpClient.close();
            }

            mLocalDlpClient = new LocalDlpClient(ip, port, listener);
            mLocalDlpClient.setMessageListener(mMessageListener);
            mLocalDlpClient.setVersion(getDlpEncryptMode());
            // The key given to the client is the device id's bytes in the platform default
            // charset.
            mLocalDlpClient.setKey(deviceId.getBytes());
            mLocalDlpClient.start();
        } else {
            // The discovery manager is created once and reused across attempts.
            if (mDuerlinkDiscoveryManager == null) {
                mDuerlinkDiscoveryManager = new DuerlinkDiscoveryManager(context);
            }

            mDuerlinkDiscoveryManager.startLanDiscovery(timeout, new IDuerlinkLanDiscoveryListener() {
                @Override
                public void onDiscovery(DuerDevice device) {
                    // Only a discovered device with the same id starts the connection, and
                    // discovery is stopped first so no further matches arrive.
                    if (device.getDeviceId().equals(deviceId)) {
                        if (mDuerlinkDiscoveryManager != null) {
                            mDuerlinkDiscoveryManager.stopLanDiscovery();
                        }
                        ConsoleLogger.printInfo(DuerDevice.class, "device discovered:" + device.toString());
                        mLocalDlpClient = new LocalDlpClient(device.getIp(), device.getPort(), listener);
                        mLocalDlpClient.setMessageListener(mMessageListener);
                        mLocalDlpClient.setVersion(getDlpEncryptMode());
                        mLocalDlpClient.setKey(deviceId.getBytes());
                        mLocalDlpClient.start();
                    }
                }

                @Override
                public void onDiscoveryComplete(List<DuerDevice> deviceList) {
                    // If the device is in the final list, its connection was already started from
                    // onDiscovery. Otherwise, including when the list is null, the local attempt
                    // counts as failed.
                    boolean discovered = false;

                    if (deviceList != null) {
                        for (DuerDevice device : deviceList) {
                            if (device.getDeviceId().equals(deviceId)) {
                                discovered = true;
                                break;
                            }
                        }
                    }

                    if (!discovered) {
                        notifyConnectionFailed();
                    }
                }

                @Override
                public void onDiscoveryFail(DuerlinkError error) {
                    // Any discovery error is reported as a connection failure, subject to the
                    // merged rules.
                    notifyConnectionFailed();
                }
            });
        }

        return true;
    }

    /**
     * 断开本地和远程连接
     * @return 是否发起断开成功
     */
    public boolean disconnect() {
        // Set before the channels are closed, so that the disconnect events they raise do not
        // schedule retries.
        isRequestToDisconnect = true;

        if (mLocalDlpClient != null) {
            mLocalDlpClient.disconnect();
        }

        if (mRemoteDlpClient != null) {
            mRemoteDlpClient.reconnect();
        }

        return true;
    }

    /**
     * Devices are equal when their device ids match, whatever their ip, port or other fields;
     * hashCode uses the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DuerDevice device = (DuerDevice) o;
        return deviceId.equals(device.deviceId);
    }

    public String getAppId() {
        return appId;
    }

    public byte getAppProtocolVersion() {
        return appProtocolVersion;
    }

    public String getClientId() {
        return clientId;
    }

    public byte getConfigNetworkVersion() {
        return configNetworkVersion;
    }

    /**
     * 获取ControllerManager，可以自行获取一些控制器来进行音量控制、文字输入、语音输入等控制器
     * @return controller管理器
     */
    public ControllerManager getControllerManager() {
        return mControllerManager;
    }

    /**
     * 获取当前重连次数
     * @return 重连次数
     */
    public int getCurrentReconnectTimes() {
        return mCurrentReconnectTimes;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public byte getDlpEncryptMode() {
        return dlpEncryptMode;
    }

    /**
     * Without a login or an access token, the callback is never called; the caller only sees a log
     * line and a toast.
     */
    public void getDlpServerStatus(Context context,
                                   IResponseWithParamCallback<ServerStatus> callback) {
        if (DuerApp.getInstance().isLogin() || DuerApp.getInstance().hasAccessToken()) {
            new HomeApi().getServerStatus(context, clientId, deviceId, callback);
        } else {
            ConsoleLogger.printErrorInfo(DuerSDK.class, "please login or set accessToken");
            ToastUtil.toastWarnning(context, "please login or set accessToken");
        }
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns the same merged status as getLastStatus.
     */
    public ConnectionStatus getLastConnectionStatus() {
        return mLastStatus;
    }

    public ConnectionStatus getLastStatus() {
        return mLastStatus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    /**
     * 若连接局域网或者广域网任一dlp通路，则视为连接成功
     * @return 是否连接成功
     */
    public boolean isConnected() {
        // With both switches on, either channel being connected is enough. The later checks apply
        // only when a switch is off, and then the first enabled channel that has a client decides
        // alone.
        if (mLocalSwitch && mRemoteSwitch) {
            if (mLocalDlpClient != null && mLocalDlpClient.isConnected()) {
                return true;
            }

            if (mRemoteDlpClient != null && mRemoteDlpClient.isConnected()) {
                return true;
            }
        }

        if (mLocalSwitch && mLocalDlpClient != null) {
            return mLocalDlpClient.isConnected();
        }

        if (mRemoteSwitch && mRemoteDlpClient != null) {
            return mRemoteDlpClient.isConnected();
        }

        return false;
    }

    /**
     * Informs the per-call handler, if one is given, and then every send handler registered on the
     * controller manager.
     */
    public void notifySendMessageStatus(ISendMessageHandler sendMsgHandler,
                                        SendMessageStatus status, String message) {
        if (sendMsgHandler != null) {
            sendMsgHandler.onStatus(status, message);
        }

        getControllerManager().notifySendMessageHandlers(status, message);
    }

    /**
     * 设备授权
     * @param activity Activity
     * @param oauthParam OauthParam
     * @param callback OauthCallback
     */
    public void oauthDevice(Activity activity, OauthParam oauthParam,
                            IOauthCallback callback) {

        // A null activity returns without calling back; a null or empty param reports error 2001
        // through the callback.
        if (activity == null) {
            return;
        }
        if (oauthParam == null || oauthParam.isParamEmpty()) {
            callback.onError(2001, "oauth param is illegal");
            return;
        }
        DuerApp.getInstance().oauthDevice(activity, oauthParam, callback);
    }

    public void onMessage(String message) {
        // Deduplication runs only while both channels are connected; with a single channel, every
        // message goes straight to dispatch.
        if (mLocalDlpClient != null && mLocalDlpClient.isConnected() &&
                mRemoteDlpClient != null && mRemoteDlpClient.isConnected()) {
            try {
                ToClientDataParser parser = new ToClientDataParser(message);
                // In this mode, messages without a second header, and any that fail to parse, are
                // dropped rather than dispatched.
                if (parser.getHeader2() == null) {
                    return;
                }
                String messageId = parser.getHeader2().getMessageId();
                if (mLastMessageIds.contains(messageId)) {
                    // 本地和远程dlp通道同时连接，会收到两份同样的数据，一条丢弃
                    return;
                }

                // For example, with 100 ids held, index 99, the oldest, is removed and the new id
                // is inserted at index 0, keeping the list at 100.
                if (mLastMessageIds.size() == MAX_CACHED_MESSAGE_ID_NUM) {
                    mLastMessageIds.remove(MAX_CACHED_MESSAGE_ID_NUM - 1);
                }
                mLastMessageIds.add(0, messageId);
            } catch (Exception e) {
                ConsoleLogger.printException(DuerDevice.class, "parser json error: " + message, e);
                return;
            }
        }

        getControllerManager().dispatch(message);
    }

    /**
     * 特权授权，需已登录
     * @param context Context
     * @param callback IResponseCallback
     */
    public void privilegeOauth(Context context, IResponseCallback callback) {
        // Each guard returns silently, so the callback is used only when the user is logged in,
        // the context is non-null and both ids are non-empty.
        if (DuerSDK.isLogin()) {
            if (context == null) {
                return;
            }
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(deviceId)) {
                return;
            }
            DuerApp.getInstance().privilegeOauth(context, this, callback);
        }
    }

    /**
     * 注册连接监听器，注意注册的监听器需要在不使用时注销，否则可能会有内存泄露问题
     * @param listener 要注册的监听器
     */
    public void registerConnectionListener(IConnectionListener listener) {
        // The list is created on first use, and a listener already present is not added a second
        // time.
        if (mConnectionListeners == null) {
            mConnectionListeners = new CopyOnWriteArrayList<>();
        }

        if (!mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
    }

    /**
     * 重置该DuerDevice，其中包括断开连接，删除消息回复，删除连接监听器等工作
     */
    public void reset() {
        // Zeroing the retry limit and counter stops automatic retries before disconnect runs at
        // the end.
        mMaxReconnectTimes = 0;
        mCurrentReconnectTimes = 0;
        isRequestToDisconnect = false;
        configNetworkVersion = 0;
        dlpEncryptMode = 0;

        // Leaves only the internal listener registered.
        unregisterAllConnectionListeners();

        if (mControllerManager != null) {
            mControllerManager.unregisterAllObservers();
            mControllerManager.removeAllMsgSendCallback();
        }

        // disconnect sets isRequestToDisconnect again right after it was cleared above, so any
        // channel events it triggers schedule no retry.
        disconnect();
    }

    /**
     * Reports DISCONNECTED without sending when isConnected is false. Otherwise the local client
     * is tried first; when a remote client exists, the message also goes to the server, and the
     * result is SUCCESS if either channel succeeded. For example, a failed local send with a
     * server SUCCESS gives SUCCESS, while two failures give UNKNOWN.
     */
    public void sendMessage(final String message, final ISendMessageHandler sendMsgHandler) {
        if (isConnected()) {
            boolean sent = false;

            if (mLocalDlpClient != null) {
                sent = mLocalDlpClient.send(message);
            }
            // Without a remote client, the local send result alone decides between SUCCESS and
            // UNKNOWN.
            if (mRemoteDlpClient == null) {
                if (!sent) {
                    notifySendMessageStatus(sendMsgHandler, SendMessageStatus.UNKNOWN, message);
                } else {
                    notifySendMessageStatus(sendMsgHandler, SendMessageStatus.SUCCESS, message);
                }
            } else {
                // Copied into a final local so the anonymous handler can read it after the server
                // responds.
                final boolean finalSent = sent;
                mRemoteDlpClient.sendToServer(message, new ISendMessageHandler() {
                    @Override
                    public void onStatus(SendMessageStatus status, String responseMessage) {
                        // A failed local send combined with any non-success server status maps to
                        // UNKNOWN, so the server's own status is not passed through.
                        if (finalSent || status == SendMessageStatus.SUCCESS) {
                            notifySendMessageStatus(sendMsgHandler, SendMessageStatus.SUCCESS, message);
                        } else {
                            notifySendMessageStatus(sendMsgHandler, SendMessageStatus.UNKNOWN, message);
                        }
                    }
                });
            }
        } else {

            notifySendMessageStatus(sendMsgHandler, SendMessageStatus.DISCONNECTED, message);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppProtocolVersion(byte appProtocolVersion) {
        this.appProtocolVersion = appProtocolVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setConfigNetworkVersion(byte configNetworkVersion) {
        this.configNetworkVersion = configNetworkVersion;
    }

    public void setDlpEncryptMode(byte dlpEncryptMode) {
        this.dlpEncryptMode = dlpEncryptMode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * 设置连接失败或断开后最大的自动重连次数
     * @param mMaxReconnectTimes 最大的重连次数
     */
    public void setMaxReconnectTimes(int mMaxReconnectTimes) {
        // Takes effect on the next failure or disconnect; reset sets it back to 0.
        this.mMaxReconnectTimes = mMaxReconnectTimes;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVerifySucc() {
        if (mControllerManager != null) {
            mControllerManager.setVerifySucc(true);
        }
    }

    public String syncGetDeviceName(Context context) {
        return DuerApp.getInstance().getDeviceName(context, getClientId(), getDeviceId());
    }

    /**
     * Used in the connection log lines; it leaves out dlpEncryptMode.
     */
    @Override
    public String toString() {
        return "DuerDevice{" +
                "deviceId='" + deviceId + '\'' +
                ", appId='" + appId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", macAddress='" + macAddress + '\'' +
                ", appProtocolVersion=" + appProtocolVersion +
                ", configNetworkVersion=" + configNetworkVersion +
                '}';
    }

    /**
     * 请使用 unoauth()
     * @param unbindListener IUnbindListener
     */
    @Deprecated
    public void unbind(final IUnbindListener unbindListener) {
        // A null listener makes this return without unauthorizing.
        if (unbindListener == null) {
            return;
        }
        unoauth(new IResponseCallback() {
            @Override
            public void onSuccess() {
                unbindListener.onSuccess();
            }

            @Override
            public void onError(long errorCode, String errorMsg) {
                // The long error code is narrowed to int for the older listener interface.
                unbindListener.onFail((int) errorCode, errorMsg);
            }
        });
    }

    public void unoauth(IResponseCallback callback) {
        // With a null callback nothing happens at all: no reset, no unauthorization and no
        // disconnect.
        if (callback == null) {
            return;
        }
        // The controller is hard-reset and the unauthorization starts immediately. Disconnect
        // follows after DISCONNECT_DELAY on the main thread, whatever the unauthorization result.
        getControllerManager().hardReset();
        DuerApp.getInstance().unoauth(this, callback);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        }, DISCONNECT_DELAY);
    }

    /**
     * Clears every listener, then re-adds the internal one so automatic retries keep working.
     */
    public void unregisterAllConnectionListeners() {
        if (mConnectionListeners != null) {
            mConnectionListeners.clear();
        }

        registerConnectionListener(mInternalConnectionListener);
    }

    public void unregisterConnectionListener(IConnectionListener listener) {
        if (mConnectionListeners == null) {
            return;
        }

        // Removing a listener that is absent, or calling this before any list exists, does
        // nothing.
        if (mConnectionListeners.contains(listener)) {
            mConnectionListeners.remove(listener);
        }
    }

    /**
     * 验证用户
     */
    public void verifyUser() {
        DuerApp.getInstance().verifyUser(this);
    }
}
