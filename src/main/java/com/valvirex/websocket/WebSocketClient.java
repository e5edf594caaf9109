/*
 * Connects one connection thread to any number of WebSocketListener objects. connect replaces the
 * WebSocketThread held in an AtomicReference and starts it on its own thread, and the send methods
 * read that reference and silently drop data when there is no open connection. Callbacks from the
 * frame codec become listener events. Binary frames are unpacked as a category byte, an encoding
 * flag byte and UTF-8 text, the same layout sendMessage builds. Ping payloads are remembered so
 * onPong can match replies.
 */
package com.valvirex.websocket;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.valvirex.json.StringUtils;

/**
 * WebSocket client object. Received messages and connection events are
 * dispatched to the registered listeners.
 */
public class WebSocketClient implements WebSocketCallback {
    private static final Logger logger = Logger.getLogger(WebSocketClient.class.getName());

    /**
     * 101, the HTTP status with which a server accepts the WebSocket upgrade.
     */
    protected static final int switchingProtocols = 101;
    /**
     * Holds at most one connection; connect and close swap it atomically, and senders read it
     * without further locking.
     */
    private AtomicReference<WebSocketThread> connection = new AtomicReference<WebSocketThread>();
    /**
     * Copy-on-write set: a listener added twice is kept once, and dispatch loops iterate a
     * snapshot, so adding or removing a listener inside a callback does not throw.
     */
    private CopyOnWriteArraySet<WebSocketListener> listeners = new CopyOnWriteArraySet<WebSocketListener>();
    private static final byte ZERO_BYTE = (byte) 0;
    /**
     * Last ping payload sent; volatile because sendPing writes it outside the lock while onPong
     * reads it from whichever thread delivers frames.
     */
    private volatile byte[] pingPayload;
    private boolean debug = false;

    /**
     * Compares contents; null on either side counts as unequal, so a pong that arrives before any
     * ping is never matched.
     */
    private boolean bytesEqual(byte[] first, byte[] second){
        if(first == null || second == null)
        {
           return false;
        }
        if(first.length == second.length){
            for(int i = 0; i < first.length; ++i)
                if(first[i] != second[i])
                    return false;
            return true;
        }
        return false;
    }

    public WebSocketClient() {
    }

    /**
     * Shared by every client; if left null, SSLContext.init falls back to the platform's default
     * trust managers.
     */
    private static TrustManager[] trustManagers;

    public static void setTrustManagers(TrustManager[] tm) {
        trustManagers = tm;
    }

    /**
     * Builds a TLSv1.2 context with no key managers, so no client certificate, plus the configured
     * trust managers and the default random source.
     */
    static SSLSocketFactory createSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLSv1.2");
        sc.init(null, trustManagers, null);
        return sc.getSocketFactory();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valvirex.websocket.WebSocketCallback#onAddressResolved()
     */
    public synchronized void onAddressResolved(InetAddress address) {
        for(WebSocketListener listener : listeners){
            listener.onAddressResolved(address);
        }
    }

    public boolean removeListener(WebSocketListener listener) {
        return listeners.remove(listener);
    }

    public void addListener(WebSocketListener listener) {
        listeners.add(listener);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valvirex.websocket.WebSocketCallback#onError(java.lang.Exception)
     */
    public synchronized void onError(Exception e) {
        logger.severe(e.getMessage());
        // 0 stands for a plain error; only a WebSocketCloseException passes a real close code to
        // listeners.
        int close = 0;
        if (e instanceof WebSocketCloseException) {
            close = ((WebSocketCloseException) e).getCode();
        }
        for(WebSocketListener listener : listeners){
            listener.onError(close, e.getLocalizedMessage());
        }
    }

    /**
     * 发送ping
     */
    public void sendPing() {
        WebSocketThread thread = connection.get();
        if (thread == null || !thread.isOpen()) {
            return;
        } else {
            // The payload is the current time in milliseconds, big-endian: i = 0 shifts by 56 to
            // take the top byte, and i = 7 shifts by 0 to take the lowest.
            long time = System.currentTimeMillis();
            byte[] payload = new byte[8];
            for (int i = 0; i < 8; i++) {
                payload[i] = (byte) ((time >> 64 - (i + 1) * 8) & 0xFF);
            }
            // Stored before sending so a fast pong is compared with this ping; only the latest
            // payload is kept, so replies to older pings count as mismatches.
            pingPayload = payload;
            thread.sendPing(payload);
        }
    }


    @Override
    public void onPong(byte[] pingPayload) {
        // A pong whose payload differs from the last ping is only logged, and no listener hears of
        // it.
        if(!bytesEqual(pingPayload, this.pingPayload)) {
            logger.warning("receive timeout PONG");
        } else {
            for(WebSocketListener webSocketListener : listeners) {
                webSocketListener.onPong();
            }
        }
    }

    @Override
    public synchronized void onPing(byte[] pingPayload) {
        // Echoes the ping payload back as a pong while the connection is open; otherwise the ping
        // is dropped.
        WebSocketThread thread = connection.get();
        if (thread == null || !thread.isOpen()) {
            return;
        } else {
            thread.sendPong(pingPayload);
        }
    }

    /**
     * Close WS connection.
     */
    public synchronized void close() {
        // getAndSet(null) makes later senders see no connection, and a second close finds null and
        // does nothing; the old thread is detached from this callback before it is closed with
        // reason EOF.
        WebSocketThread wsConn = connection.getAndSet(null);
        if (wsConn != null)
            wsConn.detachCallback();
        if (wsConn != null && wsConn.isOpen())
            wsConn.close("EOF");
    }

    public synchronized void sendMessage(int category, String message) {
        if(message == null)
        {
            return;
        }
        // Debug logging skips any message containing "crypto".
        if (this.debug  && message.indexOf("crypto") < 0) {
            logger.info(String.format("send message category=%d, content=%s", category, message));
        }
        // Wire layout: one category byte, one zero flag byte meaning UTF-8, then the text, so
        // category 3 with "hi" becomes {3, 0, 'h', 'i'}. The category is cut to its low byte, and
        // an empty string yields no content and is not sent.
        byte[] content = WebSocketFrameCodec.encodeUtf8(message);
        if (content != null && content.length > 0) {
            ByteBuffer buf = ByteBuffer.allocateDirect(content.length + 2);
            buf.clear();
            buf.put((byte) category);
            buf.put(ZERO_BYTE);
            buf.put(content);
            buf.flip();
            byte[] arr = new byte[buf.limit()];
            buf.get(arr);
            // The connection is looked up only after the payload is built; if it is gone or
            // closed, the message is dropped without error.
            WebSocketThread conn = connection.get();
            if (conn == null || !conn.isOpen())
                return;
            conn.sendBinary(arr);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.valvirex.websocket.WebSocketCallback#onMessage(byte[])
     */
    public synchronized void onBinaryMessage(byte[] bytes) {
        // byte[] -> string
        int category = bytes[0] & 0xFF;
        // Only flag 0 (UTF-8 text, as sendMessage writes it) is decoded, and frames with any other
        // flag are dropped silently; blank text after the two header bytes is dropped too.
        int restrictedEncodingFlag = bytes[1] & 0xFF;
        if (restrictedEncodingFlag == 0) {
            try {
                String message = new String(bytes, 2, bytes.length - 2, "UTF-8");
                if(StringUtils.isBlank(message)) {
                    return;
                }
                if (this.debug && message.indexOf("crypto") < 0) {
                    logger.info(String.format("receive message category=%d, content=%s", category, message));
                }

                for (WebSocketListener listener : listeners) {
                    listener.onMessage2(category, message);
                }
            } catch (UnsupportedEncodingException e) {
                logger.log(Level.SEVERE,"ignore message because unspport utf-8:" ,e);
            }
        }
    }

    public synchronized void onTextMessage(String payload) {
        if (debug)
            logger.log(Level.WARNING, "ignoring received text message: " + payload);
        // Text frames reach listeners unchanged, with no category header.
        for (WebSocketListener listener : listeners){
            listener.onTextMessage(payload);
        }
    }

    public synchronized void onClose(int code, String reason) {
        logger.info("ws closed because of " + reason);
        for (WebSocketListener listener : listeners)
            listener.onClosed(code, reason);
    }

    /**
     * Send arbitrary text message
     *
     * @param payload text message
     */
    public synchronized void sendText(String payload) {
        // Null or empty text is not sent at all.
        if(payload == null || payload.isEmpty()) {
            return;
        }
        WebSocketThread conn = connection.get();
        if (conn == null || !conn.isOpen())
            return;
        conn.sendText(payload);
    }

    /**
     * Connect method using given transport.
     *
     * @param transport WebSocketTransport trasport which owns underlying socket
     * @param uri       server URI to connect
     * @param headers   WS request headers
     */
    public synchronized void connect(WebSocketTransport transport, URI uri, Map<String, String> headers) {
        // Closing first keeps the reference from ever holding two threads; the new thread is
        // stored before it starts, so sends or close called right after connect find it.
        close();
        WebSocketThread thread = new WebSocketThread(this, transport, uri);
        thread.headers = headers;
        connection.set(thread);
        new Thread(thread, "WebSocket Connection").start();
        logger.info("New connection thread start...");
    }

}
