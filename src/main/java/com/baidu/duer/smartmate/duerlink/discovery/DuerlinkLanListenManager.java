package com.baidu.duer.smartmate.duerlink.discovery;

import android.os.Handler;
import android.os.Looper;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsg;
import com.baidu.duer.smartmate.duerlink.bean.DuerlinkMsgElement;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkCommonUtils;
import com.baidu.duer.smartmate.duerlink.utils.SocketUtils;
import com.baidu.duer.smartmate.out.DuerDevice;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.out.IDuerDeviceListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens on the LAN for the online announcements (discovery responses, type 10) that devices
 * send unasked, while at least one listener is registered; each announced device goes to the
 * listeners on the main thread.
 */
public class DuerlinkLanListenManager {

    /** UDP port this phone listens on for announcements. */
    public static final int LISTEN_PORT = 40010;

    private static final DuerlinkLanListenManager INSTANCE = new DuerlinkLanListenManager();

    private final List<IDuerDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DatagramSocket socket;

    public static DuerlinkLanListenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(IDuerDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!listeners.isEmpty() && socket == null) {
            startListening();
        }
    }

    public synchronized void unregisterListener(IDuerDeviceListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && socket != null) {
            socket.close();
            socket = null;
        }
    }

    private void startListening() {
        final DatagramSocket listenSocket;
        try {
            listenSocket = new DatagramSocket(null);
            try {
                listenSocket.setReuseAddress(true);
                listenSocket.bind(new InetSocketAddress(LISTEN_PORT));
            } catch (Exception bindError) {
                listenSocket.close();
                throw bindError;
            }
        } catch (Exception e) {
            ConsoleLogger.printException(DuerlinkLanListenManager.class, "listen socket", e);
            return;
        }
        socket = listenSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listenSocket.isClosed()) {
                    try {
                        DatagramPacket packet = SocketUtils.receivePacket(listenSocket);
                        DuerDevice device = toDevice(DuerlinkMsg.fromBytes(
                                Arrays.copyOf(packet.getData(), packet.getLength())));
                        if (device != null) {
                            notifyListeners(device);
                        }
                    } catch (Exception e) {
                        // a closed socket ends the loop; a bad packet is skipped
                    }
                }
            }
        }, "duerlink-lan-listen").start();
    }

    /**
     * The device an online notice (or a discovery response) describes, or null when it lacks the device id, address or
     * port.
     */
    static DuerDevice toDevice(DuerlinkMsg msg) {
        if (msg == null || (msg.getMsgType() != DuerlinkMsg.MSG_TYPE_ONLINE_NOTIFY
                && msg.getMsgType() != DuerlinkMsg.MSG_TYPE_DISCOVERY_RESP)) {
            return null;
        }
        DuerlinkMsgElement deviceIdElement = msg.getElementByTag((byte) 3);
        DuerlinkMsgElement ipElement = msg.getElementByTag((byte) 10);
        DuerlinkMsgElement portElement = msg.getElementByTag((byte) 11);
        if (deviceIdElement == null || deviceIdElement.getValue() == null || ipElement == null
                || ipElement.getValue() == null || portElement == null || portElement.getValue() == null
                || portElement.getValue().length < 2) {
            return null;
        }
        String deviceId = new String(deviceIdElement.getValue());
        DuerlinkMsgElement clientIdElement = msg.getElementByTag((byte) 12);
        String clientId = clientIdElement != null && clientIdElement.getValue() != null
                ? new String(clientIdElement.getValue()) : "";
        DuerDevice device = DuerSDK.getDuerDevice(deviceId, clientId);
        if (device == null) {
            return null;
        }
        byte[] port = portElement.getValue();
        device.setIp(DuerlinkCommonUtils.bytesToIpAddress(ipElement.getValue()));
        device.setPort(((port[1] & 0xFF) << 8) + (port[0] & 0xFF));
        return device;
    }

    private void notifyListeners(final DuerDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IDuerDeviceListener listener : listeners) {
                    listener.onListen(device);
                }
            }
        });
    }
}
