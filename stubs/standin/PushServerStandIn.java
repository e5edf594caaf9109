/*
 * Stand-in for the app's push server (a server that commands other machines, not rebuilt): a
 * WebSocket endpoint on this run's loopback address that answers the standard upgrade handshake
 * (RFC 6455) and then reads what the app sends, answering its pings and its close. Of its own it
 * sends only what the app server stand-in hands it for a login's connection (by its security key),
 * as a binary message of the app's push format (category byte, zero byte, UTF-8 text). The app
 * server stand-in names it as accessServer in the server config, so that after a login the push
 * module comes up and the call module takes calls.
 */
package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServerStandIn implements AutoCloseable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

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
            InputStream in = s.getInputStream();
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1), 1);
            String key = null;
            String line = lines.readLine();
            Matcher login = line == null ? null : Pattern.compile("[?&]securityKey=([^& ]+)").matcher(line);
            String securityKey = login != null && login.find() ? login.group(1) : "";
            while ((line = lines.readLine()) != null && !line.isEmpty()) {
                if (line.regionMatches(true, 0, "Sec-WebSocket-Key:", 0, 18)) {
                    key = line.substring(18).trim();
                }
            }
            if (key == null) {
                return;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\n"
                    + "Upgrade: websocket\r\n"
                    + "Connection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            upgrades++;
            connections.put(securityKey, out);
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                int opcode = frames.readUnsignedByte() & 0x0F;
                int second = frames.readUnsignedByte();
                long length = second & 0x7F;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                framesRead++; // what the app sends is dropped; a ping is answered, a close ends
                if (opcode == 0x9 || opcode == 0x8) {
                    synchronized (out) {
                        out.write(0x80 | (opcode == 0x9 ? 0xA : 0x8));
                        out.write(payload.length); // control frames carry at most 125 bytes
                        out.write(payload);
                        out.flush();
                    }
                    if (opcode == 0x8) {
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
        int length = content.length + 2;
        try {
            synchronized (out) {
                out.write(0x82);
                if (length < 126) {
                    out.write(length);
                } else if (length < 0x10000) {
                    out.write(126);
                    out.write(length >> 8);
                    out.write(length & 0xFF);
                } else {
                    out.write(127);
                    for (int shift = 56; shift >= 0; shift -= 8) {
                        out.write((int) ((long) length >> shift) & 0xFF);
                    }
                }
                out.write(category);
                out.write(0);
                out.write(content);
                out.flush();
            }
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
