/*
 * Handles the sockets used over Wi-Fi: bindSocketToWifi routes a TCP socket through a Wi-Fi
 * network, and thin wrappers send and receive UDP datagrams and write to a TCP stream.
 * bindSocketToWifi works asynchronously: it asks ConnectivityManager for a Wi-Fi network and
 * reports the outcome later through IBindSocketListener, so the socket should be used only after
 * onBindSuccess. The other methods are synchronous and block on the socket or on name lookup.
 */
package com.baidu.duer.smartmate.duerlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.baidu.duer.libcore.util.ConsoleLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

public class SocketUtils {

    /**
     * 绑定socket到wifi上
     *
     * @param context  上下文
     * @param socket   需要绑定的socket
     * @param listener 绑定的结果信息回调
     */
    public static void bindSocketToWifi(Context context, Socket socket, final IBindSocketListener listener) {
        ConsoleLogger.printDebugInfo(SocketUtils.class, "bindSocketToWifiNetwork enter");
        final Socket finalSocket = socket;
        // Network binding needs API 21, so below that failure is reported at once on the calling
        // thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                final ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Removing TRUSTED and INTERNET lets a Wi-Fi network without internet access still
                // satisfy the request.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                ConnectivityManager.NetworkCallback networkCallback =
                        new ConnectivityManager.NetworkCallback() {
                            // Runs on a ConnectivityManager callback thread once a matching
                            // network appears. The callback is unregistered after one bind
                            // attempt, so later network changes do not rebind. If no matching
                            // network ever appears, neither listener method is called.
                            @Override
                            public void onAvailable(Network network) {
                                ConsoleLogger.printDebugInfo(SocketUtils.class, "bindSocketToWifiNetwork onAvailable");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    try {
                                        // bindSocket throws an IOException for a socket that is
                                        // already connected, so the socket must be bound before it
                                        // connects.
                                        network.bindSocket(finalSocket);
                                    } catch (IOException e) {
                                        ConsoleLogger.printException(SocketUtils.class, e);
                                        listener.onBindFailure();
                                        connectivityManager.unregisterNetworkCallback(this);
                                        return;
                                    }
                                    listener.onBindSuccess();
                                    connectivityManager.unregisterNetworkCallback(this);
                                }
                            }
                        };

                // Exceptions thrown here, such as a SecurityException when the app lacks the
                // needed permission, reach onBindFailure synchronously.
                connectivityManager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                listener.onBindFailure();
                ConsoleLogger.printException(SocketUtils.class, "bindSocketToWifiNetwork", e);
            }
        } else {
            listener.onBindFailure();
        }
    }

    /**
     * 接收数据包
     *
     * @param socket 目标端口
     * @return 数据包
     * @throws IOException 异常
     */
    public static DatagramPacket receivePacket(DatagramSocket socket) throws IOException {
        // Datagrams longer than 1024 bytes are cut to fit, so use getLength on the result for the
        // bytes actually received. The call blocks until a packet arrives or the socket's timeout
        // expires.
        byte[] bytes = new byte[1024];
        DatagramPacket reply = new DatagramPacket(bytes, bytes.length);
        socket.receive(reply);
        return reply;
    }

    /**
     * 发送数据包
     *
     * @param socket  目标端口
     * @param bytes   数据源
     * @param length  数据源长度
     * @param address 目的地址
     * @param port    目的端口
     * @throws IOException 异常
     */
    public static void sendPacket(DatagramSocket socket, byte[] bytes, int length, InetAddress address, int port)
            throws IOException {
        // Only the first length bytes of bytes are sent, so length must not exceed bytes.length.
        DatagramPacket request = new DatagramPacket(bytes, length, address, port);
        socket.send(request);
    }

    /**
     * 发送数据包到指定主机
     *
     * @param host   目标主机
     * @param port   端口号
     * @param socket 端口
     * @param bytes  数据
     * @throws IOException 异常
     */
    public static void sendPacketToHost(DatagramSocket socket, byte[] bytes, String host, int port)
            throws IOException {
        // host may be a literal address or a name; a name lookup can block, and a failed one
        // throws UnknownHostException, which is an IOException.
        InetAddress address = InetAddress.getByName(host);
        sendPacket(socket, bytes, bytes.length, address, port);
    }

    /**
     * 依照指定的socket连接向外发送数据包
     *
     * @param socket 目标socket
     * @param bytes  需要发送的数据
     * @throws IOException 异常
     */
    public static void writeBytes(Socket socket, byte[] bytes) throws IOException {
        writeBytes(socket, bytes, bytes.length);
    }

    /**
     * 依照指定的socket连接向外发送数据包
     *
     * @param socket 目标socket
     * @param bytes  需要发送的数据
     * @param len    数据长度
     * @throws IOException 异常
     */
    public static void writeBytes(Socket socket, byte[] bytes, int len) throws IOException {
        // Flushes after every write; the catch rethrows the same exception, so any IOException
        // reaches the caller unchanged.
        try {
            socket.getOutputStream().write(bytes, 0, len);
            socket.getOutputStream().flush();
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Callbacks from bindSocketToWifi arrive either on the calling thread or on a system callback
     * thread, so implementations should not assume the UI thread.
     */
    public interface IBindSocketListener {
        void onBindSuccess();

        void onBindFailure();
    }
}
