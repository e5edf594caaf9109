/*
 * Keeps one TCP connection to a host and port, exchanging DlpMessage frames on three threads
 * launched by start(). The connect thread retries for up to 18 s and reports the outcome. It then
 * writes a heartbeat every 5 s and disconnects after more than 10 s without a decoded message. The
 * send thread drains the queue filled by send(), and the receive thread reassembles frames and
 * refreshes the activity time. Listener callbacks run through a main-looper Handler, and close()
 * stops all loops through the shared running flag.
 */
package com.baidu.duer.smartmate.protocol.dlp.localDlp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.bean.DlpMessage;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.bean.DlpMessageHeader;
import com.baidu.duer.smartmate.protocol.dlp.localDlp.utils.TcpCommonUtils;
import com.baidu.duer.smartmate.util.Tools;
import com.baidu.duer.smartmate.proxy.IConnectionListener;
import com.baidu.duer.smartmate.proxy.IMessageListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class LocalDlpClient {
    private String host = "";
    private int port = -1;
    private Thread connectThread;
    private Thread sendThread;
    private Thread receiveThread;
    private int heartbeatTimeout;
    /**
     * Set on connect and on every decoded inbound message, heartbeat replies included; the connect
     * thread compares it with heartbeatTimeout.
     */
    private long lastActivityTime;
    /**
     * Built once and written unchanged on each heartbeat, made by toBytes() rather than by
     * encode(key) as queued messages are.
     */
    private byte[] heartbeatBytes;
    private byte version;
    /**
     * Capacity 20; when it is full, send() waits up to 1 s and then returns false.
     */
    private BlockingQueue<String> sendQueue = new ArrayBlockingQueue<String>(20);

    private boolean running;
    private byte[] key = new byte[16];
    /**
     * Replaced by a new Socket after each failed connect attempt and set to null by close().
     */
    private Socket socket = new Socket();
    private IMessageListener messageListener;
    private IConnectionListener connectionListener;

    public LocalDlpClient(String host, int port, IConnectionListener connectionListener) {
        this.host = host;
        this.port = port;
        heartbeatBytes = DlpMessage.heartbeatMessage().toBytes();
        heartbeatTimeout = 10 * 1000;
        this.connectionListener = connectionListener;
    }

    /**
     * sleep util
     *
     * @param millis sleep time millis
     */
    private void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Dispatches on msg.what: 0 connected, 1 connection failed, 2 disconnected, 3 inbound message
     * whose body is in the Bundle under ON_MESSAGE; the listener travels in msg.obj, so callbacks
     * run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    IConnectionListener listener = (IConnectionListener) msg.obj;
                    if (listener != null) {
                        listener.onConnected();
                    }
                    break;
                case 1:
                    listener = (IConnectionListener) msg.obj;
                    if (listener != null) {
                        listener.onConnectionFailed();
                    }
                    break;
                case 2:
                    listener = (IConnectionListener) msg.obj;
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                    break;
                case 3:
                    IMessageListener messageListener = (IMessageListener) msg.obj;
                    String messageBody = msg.getData().getString("ON_MESSAGE");
                    if (messageListener != null) {
                        messageListener.onMessage(messageBody);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Each notify helper puts the listener in msg.obj with its what code, so worker threads never
     * call listeners directly.
     */
    private void notifyConnected(IConnectionListener listener) {
        Message msg = handler.obtainMessage(0);
        msg.obj = listener;
        handler.sendMessage(msg);
    }

    private void notifyMessage(String body, IMessageListener listener) {
        Message msg = handler.obtainMessage(3);
        msg.obj = listener;
        Bundle bundle = new Bundle();
        bundle.putString("ON_MESSAGE", body);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void notifyConnectionFailed(IConnectionListener listener) {
        Message msg = handler.obtainMessage(1);
        msg.obj = listener;
        handler.sendMessage(msg);
    }

    private void notifyDisconnected(IConnectionListener listener) {
        Message msg = handler.obtainMessage(2);
        msg.obj = listener;
        handler.sendMessage(msg);
    }

    /***
     * create connect thread
     *
     * @return thread
     */
    private Thread createConnectThread() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                ConsoleLogger.printInfo(LocalDlpClient.class,
                        "serverIp:" + host + " serverPort: " + port);
                // A null host or a negative port, such as the default -1, fails without trying to
                // connect.
                if (host == null || port < 0) {
                    failConnection();
                    return;
                }

                // Retries until 18 s have passed since start; for example, attempts that each time
                // out after 5 s begin at about 0, 5.1, 10.2 and 15.3 s, so the last one ends past
                // 20 s.
                long start = System.currentTimeMillis();
                while (!((System.currentTimeMillis() - start) >= 18000L)) {
                    if (!running) {
                        break;
                    }

                    try {
                        socket.connect(new InetSocketAddress(host, port), 5000);
                        if (socket.isConnected()) {
                            break;
                        }
                    } catch (Exception e) {
                        // A 100 ms pause keeps fast refusals from spinning.
                        socket = new Socket();
                        sleepQuietly(100);
                    }
                }

                if (socket == null || !socket.isConnected()) {
                    ConsoleLogger.printInfo(LocalDlpClient.class, "connection timeout");
                    failConnection();
                    return;
                }

                ConsoleLogger.printInfo(LocalDlpClient.class, "connected to socket server");
                lastActivityTime = System.currentTimeMillis();
                notifyConnected(connectionListener);
                while (running) {
                    // Local copy, so the checks and the write below use the same object even if
                    // close() nulls the field meanwhile.
                    Socket current = socket;
                    if (current != null && !current.isConnected()) {
                        ConsoleLogger.printInfo(LocalDlpClient.class, "tcp socket disconnected");
                        disconnect();
                        return;
                    }

                    // Example: with the last decoded message at time t, the first pass after t +
                    // 10000 ms disconnects, which reports onDisconnected rather than
                    // onConnectionFailed.
                    if ((System.currentTimeMillis() - lastActivityTime) > heartbeatTimeout) {
                        ConsoleLogger.printInfo(LocalDlpClient.class, "heartbeat timeout");
                        disconnect();
                        return;
                    }

                    try {
                        ConsoleLogger.printDebugInfo(LocalDlpClient.class, "send heartbeat req");
                        if (current != null) {
                            // This write and the send thread's write both hold the client's
                            // monitor, so a heartbeat cannot land inside a half-written message
                            // frame.
                            synchronized (LocalDlpClient.this) {
                                current.getOutputStream().write(heartbeatBytes, 0, heartbeatBytes.length);
                                current.getOutputStream().flush();
                            }
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    sleepQuietly(5 * 1000);
                }

            }
        });
        return th;
    }

    /**
     * create send thread
     *
     * @return thread instance
     */
    private Thread createSendThread() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    String message;
                    try {
                        // Blocks until a message is queued; an interrupt from close() throws here,
                        // and the loop then exits because running is already false.
                        message = sendQueue.take();
                    } catch (Exception e) {
                        sleepQuietly(100);
                        continue;
                    }

                    // The version and key are read at encode time, so calls to setVersion or
                    // setKey take effect from the next dequeued message.
                    DlpMessage dlpMessage = DlpMessage.create(message, version);
                    ConsoleLogger.printInfo(LocalDlpClient.class, "send msg: " + message);

                    byte[] buff = dlpMessage.encode(key);
                    try {
                        if (socket != null) {
                            synchronized (LocalDlpClient.this) {
                                socket.getOutputStream().write(buff, 0, buff.length);
                                socket.getOutputStream().flush();
                            }
                        }
                    } catch (Exception e) {
                        // The message whose write failed is dropped, not requeued.
                        sleepQuietly(100);
                        ConsoleLogger.printException(LocalDlpClient.class, "send error", e);
                    }
                }
            }
        });
        return th;
    }

    /**
     * create receive thread
     *
     * @return thread instance
     */
    private Thread createReceiveThread() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts at 64 KiB and grows only for larger frames; a grown array is kept for
                // later frames.
                byte[] buffer = new byte[65536];
                while (running) {
                    try {
                        if (socket == null) {
                            continue;
                        }

                        // frame: magic 0x88 0x99, 2 more bytes, then the 4-byte total length
                        int left = 8;
                        int pos = 8;
                        // Reads byte by byte to hunt for the magic; a mismatched byte is discarded
                        // and scanning restarts.
                        if (socket.getInputStream().read(buffer, 0, 1) != 1
                                || buffer[0] != (byte) 0x88) {
                            continue;
                        }

                        if (socket.getInputStream().read(buffer, 1, 1) != 1
                                || (buffer[1] & 0x0ff) != 0x99) {
                            continue;
                        }

                        // When Tools.readFully reports false, the partly read frame is abandoned
                        // and scanning restarts at the magic.
                        if (!Tools.readFully(socket.getInputStream(), buffer, 2, 2)) {
                            continue;
                        }

                        if (!Tools.readFully(socket.getInputStream(), buffer, 4, 4)) {
                            continue;
                        }

                        // Total frame length, including the 8 bytes already read; anything shorter
                        // than a header is skipped.
                        int len = TcpCommonUtils.bytesToInt(buffer, 4);
                        if (len < DlpMessageHeader.getHeaderLength()) {
                            continue;
                        }

                        int total = len;
                        // Bytes still to read: a frame with length 40 needs 32 more after the 8
                        // already in the buffer.
                        len = len - left;
                        while (len > 0) {
                            // Example: for a 100000-byte frame the buffer fills at pos 65536 and
                            // grows to min(100000, 131072) = 100000, so memory grows only as bytes
                            // actually arrive.
                            if (pos == buffer.length) {
                                // grow only as the frame data actually arrives
                                int newSize = (int) Math.min((long) total, (long) buffer.length * 2);
                                buffer = Arrays.copyOf(buffer, newSize);
                            }
                            int count = socket.getInputStream().read(buffer, pos,
                                    Math.min(len, buffer.length - pos));
                            if (count > 0) {
                                pos += count;
                                len -= count;
                            } else {
                                // A read of 0 or -1 ends this frame; the catch below pauses 100 ms
                                // and resumes scanning.
                                throw new IOException();
                            }
                        }

                        byte[] dataBuff = Arrays.copyOf(buffer, pos);

                        DlpMessage message = DlpMessage.decode(dataBuff, key);
                        if (message != null) {
                            // Any decoded message refreshes the activity time; type 1002 is
                            // treated as a heartbeat reply and only logged, while every other type
                            // goes to the current message listener.
                            lastActivityTime = System.currentTimeMillis();
                            if (message.getHeader().getType() != 1002) {
                                ConsoleLogger.printInfo(LocalDlpClient.class,
                                        "recv msg: " + message.getBody());
                                notifyMessage(message.getBody(), messageListener);
                            } else {
                                ConsoleLogger.printDebugInfo(LocalDlpClient.class,
                                        "recv heartbeat resp");
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from reads or decode skip the frame; the loop pauses 100 ms
                        // and keeps running.
                        sleepQuietly(100);
                        continue;
                    }
                }

            }
        });
        return th;
    }

    /**
     * Used only by the connect thread, so a failed connect reports onConnectionFailed and also
     * stops the other two threads.
     */
    private void failConnection() {
        close();
        notifyConnectionFailed(connectionListener);
    }

    public void start() {
        connectThread = createConnectThread();
        sendThread = createSendThread();
        receiveThread = createReceiveThread();

        running = true;
        connectThread.start();
        sendThread.start();
        receiveThread.start();
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setMessageListener(IMessageListener listener) {
        messageListener = listener;
    }

    /**
     * Copies at most 16 bytes into the existing array: a longer key is cut to its first 16 bytes,
     * a shorter one overwrites only the leading bytes and leaves the rest as before, and null is
     * ignored.
     */
    public void setKey(byte[] newkey) {
        if (newkey != null) {
            if (newkey.length <= key.length) {
                System.arraycopy(newkey, 0, key, 0, newkey.length);
            } else {
                System.arraycopy(newkey, 0, key, 0, key.length);
            }
        }

    }

    /**
     * Only enqueues the message: true means it was accepted for sending, not that it reached the
     * peer. Returns false after close(), when the queue stays full for 1 s, or on interrupt.
     */
    public boolean send(String msg) {
        try {
            if (socket == null) {
                return false;
            }
            if (!socket.isConnected()) {
                return false;
            }
            if (!running) {
                return false;
            }
            return sendQueue.offer(msg, 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        }

    }

    public void disconnect() {
        close();
        notifyDisconnected(connectionListener);
    }


    /**
     * Clears running first so every loop exits at its next check; the interrupt wakes the send
     * thread from take(), and closing the socket makes a blocked read in the receive thread throw.
     * The null socket then makes send() and isConnected() return false.
     */
    public void close() {
        try {
            running = false;
            if (connectThread != null) {
                connectThread.interrupt();
            }
            if (sendThread != null) {
                sendThread.interrupt();
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
            }
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (Exception e) {
            // do nothing
        }
    }

    public boolean isConnected() {
        if (socket == null) {
            return false;
        }
        return socket.isConnected();
    }
}
