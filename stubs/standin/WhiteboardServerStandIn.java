package com.eldeza.xiaodu.host;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the whiteboard sharing server of a call (a server that relays a board between the
 * parties of a call, not rebuilt), which the call engine's stand-in names to the app when the app
 * starts a whiteboard: a local WebSocket endpoint on 127.0.0.1 that answers the standard upgrade
 * handshake (RFC 6455), answers each ping with its pong, and sends each text that a party sends
 * to every party of the board, the sender too. It keeps no board of its own.
 */
final class WhiteboardServerStandIn implements AutoCloseable {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<OutputStream> parties = new CopyOnWriteArrayList<>();

    WhiteboardServerStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "whiteboard server stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The board's address, with the query that the app adds its own id to. */
    String address(int callIndex) {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/board?call=" + callIndex;
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread party = new Thread(() -> relay(socket), "whiteboard server stand-in connection");
                party.setDaemon(true);
                party.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String key = null;
            String line;
            while (!(line = headerLine(in)).isEmpty()) {
                if (line.regionMatches(true, 0, "Sec-WebSocket-Key:", 0, 18)) {
                    key = line.substring(18).trim();
                }
            }
            if (key == null) {
                return;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            parties.add(out);
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0f;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 0x1) {
                    for (OutputStream party : parties) {
                        send(party, 0x1, payload);
                    }
                } else if (opcode == 0x9) {
                    send(out, 0xA, payload);
                } else if (opcode == 0x8) {
                    send(out, 0x8, payload);
                    return;
                }
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            parties.remove(out);
        }
    }

    /** One line of the upgrade request, read byte by byte so that no frame after it is taken. */
    private static String headerLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.readUnsignedByte()) != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** One unmasked frame, as a server sends it. */
    private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift));
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (OutputStream party : parties) {
            party.close();
        }
    }
}
