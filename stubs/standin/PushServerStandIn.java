/*
 * Stand-in for the app's push server (a server that commands other machines, not rebuilt): a
 * WebSocket endpoint on this run's loopback address that answers the standard upgrade handshake
 * (RFC 6455) and then reads what the app sends, answering its pings and its close. Of its own it
 * sends only what the app server stand-in hands it for a login's connection (by its security key),
 * as a binary message of the app's push format (category byte, zero byte, UTF-8 text). The app
 * server stand-in names it as accessServer in the server config, so that after a login the push
 * module comes up and the call module takes calls, a device's call among them (category 1).
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServerStandIn implements AutoCloseable {
    private final ServerSocket server;
    private volatile int upgrades;
    private volatile int framesRead;
    // the open connections by the security key that their upgrade request carried
    private final Map<String, OutputStream> connections = new ConcurrentHashMap<>();

    public PushServerStandIn(InetAddress address) throws IOException {
        server = new ServerSocket(0, 5, address);
        Thread thread = new Thread(this::serve, "push server stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The address to give the app as its access server. */
    public String address() {
        return "ws://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** How many connections have been upgraded to WebSocket so far. */
    public int upgrades() {
        return upgrades;
    }

    /** Whether anything has come from the app over an upgraded connection yet. */
    public boolean heardFromApp() {
        return framesRead > 0;
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> answer(socket), "push server stand-in connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = WebSockets.handshake(in, out);
            if (requestLine == null) {
                return;
            }
            Matcher login = Pattern.compile("[?&]securityKey=([^& ]+)").matcher(requestLine);
            String securityKey = login.find() ? login.group(1) : "";
            upgrades++;
            connections.put(securityKey, out);
            while (true) {
                WebSockets.Frame frame = WebSockets.read(in);
                framesRead++; // what the app sends is dropped; a ping is answered, a close ends
                if (frame.opcode == 0x9 || frame.opcode == 0x8) {
                    WebSockets.send(out, frame.opcode == 0x9 ? 0xA : 0x8, frame.payload);
                    if (frame.opcode == 0x8) {
                        connections.remove(securityKey, out);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // the connection ends
        }
    }

    /**
     * Sends a message of the app's push format to the connection of a login, as one binary frame;
     * false when that login has no connection open.
     */
    boolean send(String securityKey, int category, String text) {
        OutputStream out = securityKey == null ? null : connections.get(securityKey);
        if (out == null) {
            return false;
        }
        byte[] content = text.getBytes(StandardCharsets.UTF_8);
        byte[] message = new byte[content.length + 2];
        message[0] = (byte) category;
        System.arraycopy(content, 0, message, 2, content.length);
        try {
            WebSockets.send(out, 0x2, message);
            return true;
        } catch (IOException e) {
            connections.remove(securityKey, out);
            return false;
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
