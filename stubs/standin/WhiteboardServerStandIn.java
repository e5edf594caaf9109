/*
 * Stand-in for the whiteboard sharing server of a call (a server that relays a board between the
 * parties of a call, not rebuilt), which the call engine's stand-in names to the app when the app
 * starts a whiteboard: a local WebSocket endpoint on 127.0.0.1 that answers the standard upgrade
 * handshake (RFC 6455), answers each ping with its pong, and sends each text that a party sends
 * to every party of the board, the sender too. It keeps no board of its own.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WhiteboardServerStandIn implements AutoCloseable {
    private final ServerSocket server;
    private final List<OutputStream> parties = new CopyOnWriteArrayList<>();

    public WhiteboardServerStandIn() throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "whiteboard server stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    /** The board's address, with the query that the app adds its own id to. */
    public String address(int callIndex) {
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
            if (WebSockets.handshake(in, s.getOutputStream()) == null) {
                return;
            }
            out = s.getOutputStream();
            parties.add(out);
            while (true) {
                WebSockets.Frame frame = WebSockets.read(in);
                if (frame.opcode == 0x1) {
                    for (OutputStream party : parties) {
                        WebSockets.send(party, 0x1, frame.payload);
                    }
                } else if (frame.opcode == 0x9) {
                    WebSockets.send(out, 0xA, frame.payload);
                } else if (frame.opcode == 0x8) {
                    WebSockets.send(out, 0x8, frame.payload);
                    return;
                }
            }
        } catch (Exception e) {
            // the connection ends
        } finally {
            parties.remove(out);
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
