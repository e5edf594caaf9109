package com.valvirex.websocket;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldeza.xiaodu.host.AndroidCaStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WebSocketHandshakeTest {

    /** A server that answers one upgrade request with that status line and accept header name. */
    private static ServerSocket server(String statusLine, String acceptName) throws Exception {
        return server(statusLine, acceptName, new LinkedBlockingQueue<>());
    }

    /** As above, keeping each line of the upgrade request in request. */
    private static ServerSocket server(String statusLine, String acceptName, BlockingQueue<String> request)
            throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), ISO_8859_1));
                String key = null;
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    request.add(line);
                    if (line.startsWith("Sec-WebSocket-Key: ")) {
                        key = line.substring(19).trim();
                    }
                }
                byte[] digest = MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(ISO_8859_1));
                s.getOutputStream().write((statusLine + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" + acceptName
                        + ": " + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").getBytes(ISO_8859_1));
                s.getOutputStream().flush();
                in.read(); // until the client goes
            } catch (Exception e) {
                // the connection ends
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** Connects as the push module does; returns what the listener hears first. */
    private static String connect(ServerSocket server) throws Exception {
        return connect(server, null);
    }

    /** As above, with these request headers. */
    private static String connect(ServerSocket server, Map<String, String> headers) throws Exception {
        AndroidCaStore.install();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        WebSocketClient client = new WebSocketClient();
        client.addListener(new WebSocketListener() {
            @Override public void onTextMessage(String message) { }
            @Override public void onClosed(int code, String message) { heard.add("closed " + message); }
            @Override public void onError(int errCode, String message) { heard.add("error " + message); }
            @Override public void onAddressResolved(InetAddress address) { heard.add("connected"); }
            @Override public void onMessage2(int category, String message) { }
            @Override public void onPong() { }
        });
        client.connect(new WebSocketTransport() {
            private Socket socket;
            @Override public void close() { }
            @Override public void bindSocket(Socket socket) { this.socket = socket; }
            @Override public void write(byte[] message) {
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(message);
                } catch (Exception e) {
                    // the connection is gone
                }
            }
        }, URI.create("ws://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort()
                + "/websocket/message?securityKey=0a1b2c"), headers);
        try {
            return heard.poll(2, TimeUnit.MINUTES);
        } finally {
            client.close();
            server.close();
        }
    }

    @Test
    public void acceptHeaderNamedInLowerCaseCompletesTheHandshake() throws Exception {
        assertEquals("connected", connect(server("HTTP/1.1 101 Switching Protocols", "sec-websocket-accept")));
    }

    @Test
    public void statusLineWithoutReasonPhraseCompletesTheHandshake() throws Exception {
        assertEquals("connected", connect(server("HTTP/1.1 101", "Sec-WebSocket-Accept")));
    }

    @Test
    public void requestHeadersGivenToConnectGoOutWithTheUpgradeRequest() throws Exception {
        BlockingQueue<String> request = new LinkedBlockingQueue<>();
        assertEquals("connected", connect(server("HTTP/1.1 101 Switching Protocols", "Sec-WebSocket-Accept", request),
                Collections.singletonMap("Authorization", "Bearer 0a1b2c")));
        assertTrue(request.toString(), request.contains("Authorization: Bearer 0a1b2c"));
    }
}
