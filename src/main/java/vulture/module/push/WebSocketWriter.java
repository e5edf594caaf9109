/*
 * Writes bytes to a socket on a dedicated handler thread. bindSocket creates the handler and
 * queues the socket, write queues byte arrays, and close queues a stop and drops the handler
 * reference. Everything goes through one queue in order, so the socket is set before queued writes
 * run, and writes queued before close are sent before the socket closes. Writes before bindSocket
 * or after close are dropped, as are writes while no socket is set; a failed write is logged and
 * skipped.
 */
package vulture.module.push;

import android.os.Handler;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.websocket.WebSocketTransport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writer of WebSocket.
 */
public class WebSocketWriter implements WebSocketTransport, Handler.Callback {

    private static final Logger LOG = Logger.getLogger(WebSocketWriter.class.getName());

    /**
     * what for handler while write message.
     */
    private static final int WHAT_WRITE = 0;
    /**
     * what for handler while bind socket.
     */
    private static final int WHAT_SET_SOCKET = 1;
    /**
     * what for handler while stop.
     */
    private static final int WHAT_STOP = 2;

    /**
     * threaded handler of WebSocketWriter.
     */
    private ThreadedHandler mHandler;
    /**
     * socket of WebSocketWriter.
     */
    private Socket mSocket;

    @Override
    public void bindSocket(Socket socket) {
        mHandler = ThreadedHandler.create("WebSokectWriter", -2, this);
        // The socket is handed over through the queue, so mSocket is only ever touched on the
        // handler's thread.
        mHandler.obtainMessage(WHAT_SET_SOCKET, socket).sendToTarget();
    }

    @Override
    public void close() {
        if (null != mHandler) {
            mHandler.obtainMessage(WHAT_STOP).sendToTarget();
            // Clearing the reference makes later write calls do nothing, while the stop already
            // queued still runs.
            mHandler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_WRITE:
                if (mSocket != null) {
                    try {
                        OutputStream outputStream = mSocket.getOutputStream();
                        // msg.obj is the byte array passed to write, the only sender of
                        // WHAT_WRITE.
                        outputStream.write((byte[]) msg.obj);
                        outputStream.flush();
                    } catch (IOException e) {
                        LOG.log(Level.SEVERE, "write message failed!", e);
                    }
                }
                break;

            case WHAT_SET_SOCKET:
                mSocket = (Socket) msg.obj;
                break;

            case WHAT_STOP:
                if (mSocket != null) {
                    try {
                        mSocket.close();
                    } catch (IOException ignore) {
                    }
                    mSocket = null;
                }
                ((ThreadedHandler) msg.getTarget()).stop();
                break;
            default:
                // Returning false for unknown codes lets the Handler fall back to its own
                // handleMessage.
                return false;
        }
        return true;
    }

    @Override
    public void write(byte[] data) {
        if (null != mHandler) {
            mHandler.obtainMessage(WHAT_WRITE, data).sendToTarget();
        }
    }
}
