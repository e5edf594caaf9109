/*
 * Wraps a lower-level websocket connection and turns its callbacks into ThreadedHandler messages,
 * tracking state in three atomic flags: connected, connecting and stopped. connect clears stopped
 * and starts an attempt, onConnected marks success, and handleDisconnected either settles after
 * abortConnect or schedules a reconnect on cycling delays. A heartbeat loop reposts itself every
 * 30 s, pings only while connected, and arms a 25 s timeout message; handleKeepAliveTimeout posts
 * a disconnect if no pong has arrived by then. A separately bound raw Socket serves write and
 * close, independent of the websocket.
 */
package com.valvirex.vulture.constants;

import android.log.L;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.websocket.WebSocketListener;
import com.valvirex.websocket.WebSocketTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handler message codes: 1 send heartbeat, 2 heartbeat timeout, 3 disconnected,
 * 4 reconnect, 5 address resolved, 6 text message ready.
 */
public class WebSocketClient implements WebSocketTransport, WebSocketListener {
    private final static String TAG = WebSocketClient.class.getSimpleName();
    /**
     * The 25 s pong window is shorter than the 30 s ping interval, so each timeout check comes
     * before the next ping sets awaitingPong again.
     */
    private static final int HEARTBEAT_INTERVAL_MS = 30 * 1000;
    private static final int PONG_TIMEOUT_MS = 25 * 1000;
    /**
     * stopped starts true, so reconnectIfNeeded does nothing until connect has been called once.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean connecting = new AtomicBoolean(false);
    private AtomicBoolean stopped = new AtomicBoolean(true);

    private ThreadedHandler handler;
    /**
     * Fully qualified because it shares this class's simple name; it does the websocket I/O and
     * reports back through the listener methods below.
     */
    private com.valvirex.websocket.WebSocketClient connection;

    /**
     * Set by each ping and cleared by a timely onPong; it starts true, but handleKeepAliveTimeout
     * also requires connected, so it cannot fire before a connection exists.
     */
    private boolean awaitingPong = true;
    private boolean retryEnabled = true;
    private boolean hasError = false;

    /**
     * Reconnect attempt counter; cycles 1 to 4 in handleDisconnected and resets to 0 in
     * onConnected.
     */
    private int retryCount = 0;

    private long lastPingTime = 0L;

    private int lastErrorCode = -1;
    private String lastErrorMessage = "";


    /**
     * Raw socket handed in through bindSocket; only write and close use it, and neither touches
     * the websocket connection.
     */
    private Socket socket = null;
    /**
     * Last non-null URI given to connect; reconnect and reconnectIfNeeded reuse it.
     */
    private URI uri;

    /**
     * Registers itself as listener before any connect, then schedules the first heartbeat 10 s
     * out; removeMessages(1) first keeps only one heartbeat pending.
     */
    public WebSocketClient(ThreadedHandler handler) {
        this.handler = handler;
        connection = new com.valvirex.websocket.WebSocketClient();
        connection.addListener(this);
        Message keepAliveTimeout = Message.obtain();
        keepAliveTimeout.what = 1;
        handler.removeMessages(1);
        handler.sendMessageDelayed(keepAliveTimeout, 10000L);
    }

    /**
     * Maps attempt numbers to seconds and returns milliseconds: 1 gives 2000, 2 gives 5000, 4
     * gives 20000, and 3 or any other value falls to the default of 10000.
     */
    private long retryDelayMillis(int attempt) {
        long delay = 10; // 10s
        switch (attempt) {
            case 1:
                delay = 2;// 2s
                break;
            case 2:
                delay = 5; // 5s
                break;
            case 4:
                delay = 20; // 20s
                break;
            default:
                break;
        }
        return delay * 1000L;
    }


    /**
     * Message 2 is posted by sendHeartbeat 25 s after each ping; if awaitingPong is still set then
     * and the link is up, this records error -2 and posts message 3 so the disconnect path runs.
     */
    public void handleKeepAliveTimeout() {
        if (awaitingPong && connected.get() && handler != null) {
            lastErrorCode = -2;
            lastErrorMessage = "nemo keep-alive timeout.";

            Message disconnected = Message.obtain();
            disconnected.what = 3;
            disconnected.obj = "websocket keep-alive timeout";
            handler.sendMessage(disconnected);
        }
    }

    @Override
    public void onAddressResolved(InetAddress resolvedAddress) {
        // The resolved address is dropped, so handler code learns only that resolution finished.
        Message resolved = Message.obtain();
        resolved.what = 5;
        handler.sendMessage(resolved);

    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onClosed(int code, String message) {

        // The close code and message are not forwarded; message 3 goes out with no obj, unlike the
        // keep-alive timeout, which sets one.
        Message error = Message.obtain();
        error.what = 3;
        handler.sendMessage(error);
    }

    @Override
    public void onPong() {
        // we use a 30 seconds ping interval with the server and set awaitingPong to true while waiting for the pong message,
        // if the pong happened after 25 seconds we ignore this.
        if ((System.currentTimeMillis() - lastPingTime) > PONG_TIMEOUT_MS) {

        } else {
            awaitingPong = false;
            L.i(TAG, "received Pong!");
        }

    }

    @Override
    public void onTextMessage(String payload) {
        // Null and empty payloads stop here, so handler code receiving message 6 gets a non-empty
        // String in obj.
        if (payload != null && !payload.isEmpty()) {
            L.i(TAG, "recv text " + payload);
            Message messageReady = Message.obtain();
            messageReady.what = 6;
            messageReady.obj = payload;
            handler.sendMessage(messageReady);
        }
    }

    @Override
    public void onMessage2(int code, String data) {

    }

    /**
     * Resets the backoff so the next failure waits 2 s again, and removes any queued reconnect
     * message 4 so a stale retry cannot start a second connection.
     */
    public void onConnected() {
        retryCount = 0;
        handler.removeMessages(4);
        connected.set(true);
        connecting.set(false);
        retryEnabled = true;
        hasError = false;
    }

    public void handleDisconnected() {
        // After abortConnect, stopped takes priority: state is cleared and no retry is queued.
        if (stopped.get()){
            L.i(TAG,"disconnect succeed");
            handler.removeMessages(4);
            connected.set(false);
            connecting.set(false);
            return;
        }
        // Only a drop from a live or pending connection schedules a retry; a disconnect while
        // already idle is only logged, so duplicate close signals do not stack reconnects.
        if (isConnected() || connecting.get()){
            L.i(TAG, "WEB_SOCKET_DISCONNECTED received!");
            connected.set(false);
            connecting.set(false);
            // The modulo and increment cycle the count 1,2,3,4,1: at 4 it becomes 0 and then 1,
            // giving a 2000 ms delay.
            retryCount = retryCount % 4;
            retryCount++;
            long delay = retryDelayMillis(retryCount);
            L.i(TAG, "delay " + delay + "s to retry connect websocket");
            handler.removeMessages(4);
            handler.sendEmptyMessageDelayed(4, delay);


        }else {
            L.i(TAG,"DISCONNECTED is received when I am in DISCONNECTED");
        }

    }

    @Override
    public void close() {
        // Closes only the raw socket from bindSocket, not the websocket connection; nulling it
        // turns later write calls into no-ops.
        if (socket != null) {
            try {

                socket.close();
            } catch (IOException e) {
                // ignore
            }
            socket = null;
        }

    }

    /**
     * Clears both flags after closing, so connect inside reconnectIfNeeded sees the link as
     * inactive and proceeds even for the same URI; it still does nothing if stopped is set or no
     * URI was ever given.
     */
    public void reconnect() {
        if (connection != null) {
            connection.close();
        }
        connected.set(false);
        connecting.set(false);
        reconnectIfNeeded();
    }

    /**
     * Sets stopped before closing, so any later disconnect reaching handleDisconnected schedules
     * no retry.
     */
    public void abortConnect() {
        stopped.set(true);
        handler.removeMessages(4);
        connected.set(false);
        connecting.set(false);
        if (connection!=null) {
            connection.close();
        }
    }

    public boolean isStopped() {
        return stopped.get();
    }

    public boolean isConnected() {
        return connected.get();
    }

    public void reconnectIfNeeded() {
        if (uri != null && !stopped.get()){
            connect(uri);
        }
    }

    /**
     * Always reposts message 1 for 30 s later, so the loop keeps running while disconnected; only
     * when connected does it ping and replace any pending timeout message 2 with a fresh 25 s one.
     */
    public void sendHeartbeat() {
        if (connected.get()) {
            lastPingTime = System.currentTimeMillis();
            awaitingPong = true;
            connection.sendPing();
            handler.removeMessages(2);
            Message heartbeat = Message.obtain();
            heartbeat.what = 2;
            handler.sendMessageDelayed(heartbeat, PONG_TIMEOUT_MS);

        }
        Message heartBeatMessage = Message.obtain();
        heartBeatMessage.what = 1;
        handler.removeMessages(1);
        handler.sendMessageDelayed(heartBeatMessage, HEARTBEAT_INTERVAL_MS);
    }

    public void sendText(String text) {
        L.i(TAG, "sendText " + text);
        // A newline is appended to every outgoing text, and there is no connected check.
        connection.sendText(text + "\n");
    }


    /**
     * Returns true only when an attempt starts: a non-null URI while nothing is active, or a
     * different URI even while connected. Example: connected to A, connect(A) returns false;
     * connect(B) returns true and calls connection.connect without closing first here. Any call,
     * even with null, clears stopped.
     */
    public boolean connect(URI uri) {
        boolean ifUriChanged = uri != null && !uri.equals(this.uri);
        boolean isWSActive = isConnected() || connecting.get();
        stopped.set(false);
        if (uri != null && !uri.equals(this.uri)){
            this.uri = uri;
        }
        if (uri != null && (!isWSActive || ifUriChanged)) {
            connecting.set(true);
            connection.connect(this, uri, null);
            L.i(TAG,"trying to connect to websocket."+ uri);
            return true;
        }else {
            L.i(TAG,"ignore this connect request , isWSActive:"+connected.get()+", isConnecting:"+connecting.get()+", uri : "+uri);
            return false;
        }

    }

    @Override
    public void write(byte[] data) {
        // With no bound socket the bytes are dropped; a write failure is logged and not rethrown,
        // so callers cannot tell a failed write from a successful one.
        if (socket != null) {
            try {

                OutputStream clientOutput = socket.getOutputStream();
                clientOutput.write(data);
                clientOutput.flush();
            } catch (IOException e) {
                L.e(TAG, "write message failed!", e);
            }
        }
    }

    @Override
    public void bindSocket(Socket connect) {
        // Replaces any earlier socket reference without closing it.
        socket = connect;
    }

}
