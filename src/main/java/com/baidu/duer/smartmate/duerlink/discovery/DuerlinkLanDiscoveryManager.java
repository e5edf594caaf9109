/*
 * Finds devices on the local network by sending a discovery request over UDP and parsing the
 * replies, and it also accepts devices announced through the listen manager. startDiscovery starts
 * a scan thread. That thread waits for Wi-Fi, or in SoftAp mode computes a subnet broadcast
 * address, and then opens one socket. On that socket a send thread repeats requests once per
 * second and a receive thread parses replies. Both reply paths feed addOrUpdateDevice, which
 * merges devices by device id. All listener callbacks are posted to a main-looper handler. The
 * volatile scanThread field marks the current scan, and worker threads compare their captured scan
 * thread with it so that a replaced scan ends without reporting.
 */
package com.baidu.duer.smartmate.duerlink.discovery;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.baidu.duer.smartmate.duerlink.bean.DuerlinkError;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsg;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgElement;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkCommonUtils;
import com.baidu.duer.smartmate.duerlink.utils.SocketUtils;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.IDuerDeviceListener;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 局域网设备发现+设备上线监听
 */
public class DuerlinkLanDiscoveryManager {
    // 默认的组播地址
    private static final String MULTICAST_ADDRESS = "239.255.255.250";
    /**
     * Rewritten by each scan thread: the multicast group when not in SoftAp mode, or the subnet
     * broadcast address from getBroadcastAddress in SoftAp mode. sendMulticast sends to whatever
     * value it holds.
     */
    private String broadcastAddress = MULTICAST_ADDRESS;
    private Context context = null;
    // 设备发现监听
    private IDuerlinkLanDiscoveryListener listener = null;
    // 设备发现模式(单播/组播/混合)
    private DuerlinkLanDiscoveryMode mode = DuerlinkLanDiscoveryMode.MULTICAST;
    // 扫描到的DuerDevice集合(有序)
    private List<DuerDevice> devices = null;
    // 设备扫描管理线程(专门用来控制发送请求线程的开启、超时时间、发现监听回调)
    private volatile Thread scanThread = null;
    // 发送请求线程
    private Thread sendThread = null;
    // 接收请求线程
    private Thread receiveThread = null;
    // 是否正在扫描设备
    private boolean scanning = false;
    // 是否停止设备发现任务
    private volatile boolean stopped = false;
    // 端口池
    private static final int[] discoveryPorts = new int[]{40000, 40001, 40002};

    /**
     * Listen监听设备
     */
    private IDuerDeviceListener deviceListener = new IDuerDeviceListener() {
        @Override
        public void onListen(DuerDevice device) {
            // Announced devices go into the same list as discovery replies, so a device seen both
            // ways is reported once. The list is assigned in startDiscovery before this listener
            // is registered.
            Log.d("LanDiscoveryManager", "设备上线声明:" + device.toString());
            addOrUpdateDevice(devices, device);
        }
    };

    // 耦合handler
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes are 1 device found, 2 discovery complete and 3 failure; with no
            // listener set, every message is dropped.
            if (listener != null) {
                switch (msg.what) {
                    case 1:
                        DuerDevice device = (DuerDevice) msg.obj;
                        listener.onDiscovery(device);
                        break;
                    case 2:
                        List<DuerDevice> devices = (List<DuerDevice>) msg.obj;
                        listener.onDiscoveryComplete(devices);
                        break;
                    case 3:
                        DuerlinkError error = (DuerlinkError) msg.obj;
                        listener.onDiscoveryFail(error);
                        break;
                    default:
                        break;
                }
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    /**
     * 构造方法
     *
     * @param context
     */
    public DuerlinkLanDiscoveryManager(Context context) {
        this.context = context;
    }

    public void setMode(DuerlinkLanDiscoveryMode mode) {
        this.mode = mode;
    }

    /**
     * 发起发现任务
     *
     * @param timeout  超时时间
     * @param listener 监听设备的回调
     */
    public void startDiscovery(final long timeout, IDuerlinkLanDiscoveryListener listener) {
        // A null listener starts nothing and registers nothing.
        if (listener == null) {
            return;
        }
        this.listener = listener;
        // While a scan is running, a second call only swaps the listener and registers the listen
        // listener again; the running scan keeps its original timeout.
        if (!scanning) {
            Log.d("LanDiscoveryManager", "开始扫描设备");
            scanning = true;
            stopped = false;
            // 开启设备扫描任务之前都应视为之前的任务将停止
            devices = new CopyOnWriteArrayList<>();
            scanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stays true in SoftAp mode, so the Wi-Fi wait below is skipped entirely.
                    boolean isWifiActive = true;
                    if (!isWifiApEnabled()) {
                        // 如果不是SoftAp模式，则判断WiFi是否连接上
                        broadcastAddress = MULTICAST_ADDRESS;
                        long startTime = System.currentTimeMillis();
                        Log.d("LanDiscoveryManager", "Waiting for wifi connection");
                        // Polls Wi-Fi once per second. A timeout of 0 waits with no limit; with
                        // 120000 the loop gives up after about 120 s of checks.
                        while (true) {
                            // A newer scan has replaced this one, so it ends without callbacks.
                            if (scanThread != null && scanThread != Thread.currentThread()) {
                                return;
                            }
                            // 任务被停止时同样视为WiFi未激活
                            if (stopped) {
                                // stopDiscovery sets stopped and clears scanThread, so this branch
                                // is reached and a stop during the wait is reported as
                                // LAN_DISCOVERY_WIFI_NOT_ACTIVE.
                                isWifiActive = false;
                                break;
                            }
                            //处于设备发现状态
                            if (timeout == 0 || (System.currentTimeMillis() - startTime <= timeout)) {
                                Log.d("LanDiscoveryManager", "DuerlinkCommonUtils.isWifiActive");
                                if (DuerlinkCommonUtils.isWifiActive(context)) {
                                    break;
                                }
                                try {
                                    // 如果wifi未激活，每1000ms循环一次检查wifi体制状态
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    // nothing to do
                                }
                            } else {
                                isWifiActive = false;
                                break;
                            }
                        }
                    } else {
                        // SoftAp模式下获取ip地址和广播地址
                        broadcastAddress = getBroadcastAddress();
                    }
                    // Both failure paths clear scanning, so a later startDiscovery can begin a new
                    // scan.
                    if (!isWifiActive) {
                        // 网络出错或超时
                        Log.d("LanDiscoveryManager", "Wifi is not active");
                        notifyDiscoveryFail(DuerlinkError.LAN_DISCOVERY_WIFI_NOT_ACTIVE);
                        scanning = false;
                    } else {
                        Log.d("LanDiscoveryManager", "Wifi is active");
                        // 创建发现请求的socket
                        DatagramSocket socket;
                        try {
                            // One socket on an ephemeral port is shared by sender and receiver, so
                            // replies addressed to the request's source port reach the receive
                            // loop.
                            socket = new DatagramSocket(); // Use System.allocate port
                            // A 512 KiB send buffer; unicast mode queues 255 packets per port on
                            // each pass.
                            socket.setSendBufferSize(524288);
                            // Broadcast must be enabled for the SoftAp subnet broadcast address
                            // such as x.x.x.255 to be sendable.
                            socket.setBroadcast(true);
                        } catch (SocketException e) {
                            //创建socket失败
                            notifyDiscoveryFail(DuerlinkError.LAN_DISCOVERY_SOCKET_EXCEPTION);
                            scanning = false;
                            return;
                        }
                        // Both helpers run on this scan thread and capture it as the identity of
                        // this scan.
                        startSending(socket, timeout);
                        startReceiving(socket, timeout);
                    }
                }
            });
            scanThread.start();
        }
        // 注册Listen监听
        DuerlinkLanListenManager.getInstance().registerListener(deviceListener);
    }

    private void startSending(final DatagramSocket socket, final long timeout) {
        // Captured so the loop can tell when a newer startDiscovery has replaced scanThread.
        final Thread scan = Thread.currentThread();
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 多次发送
                byte[] reqData = DuerlinkMsg.getDiscoveryReqMsg().toBytes();
                long sendThreadStartTime = System.currentTimeMillis();
                // The loop runs until stopped is set, until the scan is replaced, or until the
                // timeout measured from this thread's own start runs out. Each pass covers every
                // port and then sleeps one second.
                while (!stopped && scan == scanThread && (timeout == 0 || (System.currentTimeMillis() - sendThreadStartTime <= timeout))) {
                    try {
                        for (int discoveryPort : discoveryPorts) {
                            // Checked per port so that a stop takes effect in the middle of a
                            // pass.
                            if (!stopped) {
                                // MIXED sends both the multicast and the unicast form to every
                                // port.
                                if (mode == DuerlinkLanDiscoveryMode.MULTICAST || mode == DuerlinkLanDiscoveryMode.MIXED) {
                                    sendMulticast(socket, reqData, discoveryPort);
                                }
                                if (mode == DuerlinkLanDiscoveryMode.UNICAST || mode == DuerlinkLanDiscoveryMode.MIXED) {
                                    sendUnicast(socket, reqData, discoveryPort);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // if send failed, just ignore
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                // Closing the socket unblocks the receive thread, which sees isClosed and leaves
                // its loop.
                socket.close();
                // Completion fires on timeout and also after stopDiscovery, with whatever has been
                // collected, unless a newer scan has replaced this one.
                if (scanThread == null || scanThread == scan) {
                    notifyDiscoveryComplete(devices);
                    // Cleared only by the scan that still owns scanThread, so a replaced scan
                    // cannot reset the flag of its successor.
                    scanning = false;
                }
            }
        });
        sendThread.start();
    }

    /**
     * 单播方式发现设备
     *
     * @param socket
     * @param reqData
     * @param discoveryPort
     * @throws IOException
     */
    private void sendUnicast(DatagramSocket socket, byte[] reqData, int discoveryPort) throws IOException {
        // 遍历全网段
        Log.d("LanDiscoveryManager", "send lan discovery request " + "unicast port=" + discoveryPort);
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without DHCP info there is no subnet to sweep, so this port is skipped.
        DhcpInfo dhcpInfo = manager.getDhcpInfo();
        if (dhcpInfo == null) {
            return;
        }
        int netIp = dhcpInfo.ipAddress & 0xffffff;
        // Sweeps host numbers 1 through 255, including this device's own address and .255, and
        // checks stopped before each packet.
        for (int i = 1; i <= 0xff && !stopped; i++) {
            int hostIp = (i << 24) + netIp;
            String address = Formatter.formatIpAddress(hostIp);
            SocketUtils.sendPacketToHost(socket, reqData, address, discoveryPort);
        }
    }

    /**
     * 组播方式，发现设备
     *
     * @param socket
     * @param reqData
     * @param discoveryPort
     * @throws IOException
     */
    private void sendMulticast(DatagramSocket socket, byte[] reqData, int discoveryPort) throws IOException {
        // 组播
        Log.d("LanDiscoveryManager", "send lan discovery request " + "multicast port=" + discoveryPort);
        // The target is either the multicast group or the SoftAp subnet broadcast address,
        // depending on what the scan thread set.
        SocketUtils.sendPacketToHost(socket, reqData, broadcastAddress, discoveryPort);
    }

    /**
     * 添加或更新设备
     *
     * @param devices
     * @param newDevice
     */
    private synchronized void addOrUpdateDevice(List<DuerDevice> devices, DuerDevice newDevice) {
        for (DuerDevice device : devices) {
            // A stored device with a null id never matches, so a new device whose id is null is
            // always appended.
            if (device.getDeviceId() != null && device.getDeviceId().equals(newDevice.getDeviceId())) {
                // 更新ip、mac地址、端口和appId
                device.setIp(newDevice.getIp());
                device.setMacAddress(newDevice.getMacAddress());
                device.setPort(newDevice.getPort());
                device.setAppId(newDevice.getAppId());
                return;
            }
        }
        devices.add(newDevice);
        notifyDeviceFound(newDevice);
    }

    private void startReceiving(final DatagramSocket socket, final long timeout) {
        // Captured for the same replaced-scan check as in the send thread.
        final Thread scan = Thread.currentThread();
        receiveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 接收DISCOVERY_RESP
                long startTime = System.currentTimeMillis();
                // The receive thread times its own window, and also ends once the send thread
                // closes the socket.
                while (!stopped && scan == scanThread && (timeout == 0 || (System.currentTimeMillis() - startTime <= timeout))) {
                    DuerlinkMsg msg;
                    try {
                        DatagramPacket resPacket = SocketUtils.receivePacket(socket);
                        // The receive buffer can be larger than the packet, so it is cut to the
                        // received length before parsing.
                        byte[] resData = Arrays.copyOf(resPacket.getData(), resPacket.getLength());
                        // 解析响应消息
                        msg = DuerlinkMsg.fromBytes(resData);
                    } catch (Exception e) {
                        // A receive or parse failure moves on to the next packet, unless the
                        // socket has been closed.
                        if (socket.isClosed()) {
                            break;
                        }
                        continue;
                    }
                    // Only message type 10 is handled; other types and failed parses are ignored
                    // silently.
                    if (msg != null && msg.getMsgType() == 10) {
                        DuerlinkMsgElement protocolElement = msg.getElementByTag((byte) 9);
                        DuerlinkMsgElement appIdElement = msg.getElementByTag((byte) 8);
                        DuerlinkMsgElement clientIdElement = msg.getElementByTag((byte) 12);
                        DuerlinkMsgElement deviceIdElement = msg.getElementByTag((byte) 3);
                        DuerlinkMsgElement macAddressElement = msg.getElementByTag((byte) 7);
                        DuerlinkMsgElement ipAddressElement = msg.getElementByTag((byte) 10);
                        DuerlinkMsgElement portElement = msg.getElementByTag((byte) 11);
                        DuerlinkMsgElement encryptElement = msg.getElementByTag((byte) 17);
                        // 这五个字段一定要提供,且需要合法
                        if (protocolElement != null && deviceIdElement != null && macAddressElement != null
                                && ipAddressElement != null && portElement != null) {
                            // The protocol element needs at least 1 byte and the port element at
                            // least 2, because the code below reads index 0 of the first and
                            // indexes 0 and 1 of the second.
                            if (!hasLength(protocolElement, 1) || !hasLength(portElement, 2)
                                    || deviceIdElement.getValue() == null || macAddressElement.getValue() == null
                                    || ipAddressElement.getValue() == null) {
                                continue;
                            }
                            byte protocolVersion = protocolElement.getValue()[0];
                            String deviceId = new String(deviceIdElement.getValue());
                            // An empty device id cannot identify a device, so the reply is
                            // dropped.
                            if (TextUtils.isEmpty(deviceId)) {
                                continue;
                            }
                            byte[] macAddressBytes = macAddressElement.getValue();
                            byte[] ipAddressBytes = ipAddressElement.getValue();
                            // The port is little-endian: byte 0 is the low byte. For example,
                            // bytes {0x40, 0x9C} give 0x9C40 = 40000.
                            int port = (((int) portElement.getValue()[1] & 0x000000FF) << 8) + ((int) portElement.getValue()[0] & 0x000000FF);
                            String appId = null;
                            String clientId = null;

                            String macAddress = DuerlinkCommonUtils.bytesToMacAddress(macAddressBytes);
                            InetAddress inetAddress;
                            try {
                                // An address that cannot be parsed or resolved skips this reply.
                                inetAddress = InetAddress.getByName(DuerlinkCommonUtils.bytesToIpAddress(ipAddressBytes));
                            } catch (Exception e) {
                                continue;
                            }
                            if (null != inetAddress) {
                                // Version 2 requires appId and uses an empty clientId. Version 3
                                // requires clientId, treats appId as optional and reads the
                                // encrypt mode when present. Any other version is logged and
                                // ignored.
                                switch (protocolVersion) {
                                    case 2:
                                        if (appIdElement != null && appIdElement.getValue() != null) {
                                            appId = new String(appIdElement.getValue());
                                        } else {
                                            Log.d("LanDiscoveryManager", "缺少appId");
                                            continue;
                                        }
                                        DuerDevice duerDevice = DuerSDK.getDuerDevice(deviceId, "");
                                        // InetAddress.toString of a literal address has the form
                                        // "/a.b.c.d", so substring(1) drops the leading slash.
                                        duerDevice.setIp(inetAddress.toString().substring(1));
                                        duerDevice.setPort(port);
                                        duerDevice.setMacAddress(macAddress);
                                        duerDevice.setAppProtocolVersion(protocolVersion);
                                        duerDevice.setAppId(appId);
                                        addOrUpdateDevice(devices, duerDevice);
                                        break;
                                    case 3:
                                        // 优先需要clientId字段（deviceId+clientId才能确定唯一）
                                        if (clientIdElement != null && clientIdElement.getValue() != null) {
                                            clientId = new String(clientIdElement.getValue());
                                        } else {
                                            Log.d("LanDiscoveryManager", "缺少clientId");
                                            continue;
                                        }
                                        if (appIdElement != null && appIdElement.getValue() != null) {
                                            appId = new String(appIdElement.getValue());
                                        }
                                        DuerDevice newDevice = DuerSDK.getDuerDevice(deviceId, clientId);
                                        newDevice.setIp(inetAddress.toString().substring(1));
                                        newDevice.setPort(port);
                                        newDevice.setMacAddress(macAddress);
                                        newDevice.setAppProtocolVersion(protocolVersion);
                                        newDevice.setAppId(appId);
                                        // The encrypt mode is set only when the element carries at
                                        // least one byte.
                                        if (hasLength(encryptElement, 1)) {
                                            newDevice.setDlpEncryptMode(encryptElement.getValue()[0]);
                                        }
                                        addOrUpdateDevice(devices, newDevice);
                                        break;
                                    default:
                                        // 若版本号不合法,则继续
                                        Log.d("LanDiscoveryManager", "该版本不支持");
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        });
        receiveThread.start();
    }

    /**
     * A null element or null value counts as too short, so callers need no separate null check.
     */
    private boolean hasLength(DuerlinkMsgElement element, int minLength) {
        return element != null && element.getValue() != null && element.getValue().length >= minLength;
    }

    /**
     * 通知发现设备成功
     *
     * @param device
     */
    public void notifyDeviceFound(DuerDevice device) {
        Log.d("LanDiscoveryManager", device.toString());
        // obtainMessage reuses a pooled Message aimed at the main-looper handler, so the listener
        // runs on the main thread.
        Message msg = handler.obtainMessage(1);
        msg.obj = device;
        msg.sendToTarget();
    }

    /**
     * 通知发现任务完成
     *
     * @param devices 发现的设备集合
     */
    public void notifyDiscoveryComplete(List<DuerDevice> devices) {
        Message msg = handler.obtainMessage(2);
        // The listener receives the same CopyOnWriteArrayList that the scan and the listen
        // callback keep adding to.
        msg.obj = devices;
        msg.sendToTarget();
    }

    /**
     * 通知发现任务失败
     *
     * @param error
     */
    public void notifyDiscoveryFail(DuerlinkError error) {
        Message msg = handler.obtainMessage(3);
        msg.obj = error;
        msg.sendToTarget();
    }

    /**
     * 停止设备发现
     */
    public void stopDiscovery() {
        // The flags are set before the interrupts so that woken loops see stopped at once.
        scanning = false;
        stopped = true;
        if (scanThread != null) {
            scanThread.interrupt();
            // Clearing scanThread lets the send thread's completion check pass, so a stopped scan
            // still reports what it collected.
            scanThread = null;
        }
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        if (receiveThread != null) {
            receiveThread.interrupt();
            receiveThread = null;
        }
        // 解注册Listen监听
        DuerlinkLanListenManager.getInstance().unregisterListener(deviceListener);
    }

    /**
     * 发起发现任务
     *
     * @param listener 设备发现任务的监听回调
     */
    public void startDiscovery(IDuerlinkLanDiscoveryListener listener) {
        // The default timeout is 120000 ms, which is two minutes.
        startDiscovery(120000L, listener);
    }

    /**
     * WifiAp是否已开启
     *
     * @return
     */
    private boolean isWifiApEnabled() {
        // isWifiApEnabled is looked up by reflection; any failure, including a missing method,
        // counts as not in SoftAp mode.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SoftAp广播地址获取
     *
     * @return
     */
    public String getBroadcastAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                // Only interfaces whose name contains "wlan" are considered.
                if (!intf.getName().contains("wlan")) {
                    continue;
                }


                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                        String ipAddress = inetAddress.getHostAddress();
                        return ipAddress.substring(0, ipAddress.lastIndexOf('.') + 1) + 255;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        // This fallback is returned when no matching address is found or when enumeration throws a
        // SocketException.
        return "192.168.43.255";
    }


}
