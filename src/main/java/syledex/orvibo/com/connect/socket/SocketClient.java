/*
 * Singleton TCP client for the device link. connect2 opens a channel, send2 writes framed command
 * bytes, and incoming bytes are collected until a whole packet is present. A frame is a 42-byte
 * header followed by a body passed through CodecUtils. Results and received data are posted to a
 * Handler on the main looper, so handleMessage, packet parsing and every SocketCallback call run
 * on the main thread. send2 only writes after a successful connect2 and otherwise reports onError.
 * release closes the channel, selector and executor and drops the singleton.
 */
package syledex.orvibo.com.connect.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SocketClient implements Handler.Callback {
    /**
     * Fixed header length. It is also the smallest packet length that appendAndParse accepts.
     */
    public static final int HEADER_SIZE = 42;

    /**
     * Codes posted to the handler. handleMessage turns each one into one SocketCallback call,
     * except MSG_DATA, whose byte array goes to appendAndParse.
     */
    private static final int MSG_CLOSED = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_DATA = 3;
    private static final int MSG_READY = 4;
    private static final int MSG_CONNECTED = 5;
    private static final int MSG_STOPPED = 6;
    /**
     * Written as the first two ASCII bytes of every outgoing header; incoming packets are not
     * checked for it.
     */
    private static final String MAGIC = "hd";

    /**
     * Created lazily by getInstance and cleared by release, so the next getInstance after a
     * release builds a fresh client.
     */
    private static SocketClient instance;
    /**
     * Set only at the end of a successful connect2 and cleared by markDisconnected; send2 reads it
     * to decide between writing and reporting an error.
     */
    private boolean connected = false;
    private SocketCallback listener;

    private SocketChannel socketChannel;
    Selector selector;
    /**
     * Received bytes not yet used up as a whole packet. It is null until the first data arrives,
     * and is reset to empty by send2 and by an invalid length field.
     */
    private byte[] receiveBuffer;
    /**
     * Created on the first successful connect2 and reused across reconnects until release shuts it
     * down.
     */
    private ThreadPoolExecutor executor;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        if (instance == null)
            instance = new SocketClient();

        return instance;
    }

    // 连接到服务器则返回true，否则返回false。
    public boolean connect2(String ip, int port) {
        try {

            InetSocketAddress addr = new InetSocketAddress(ip, port);

            // Closes any earlier channel and selector first, so a reconnect does not leave the old
            // ones open.
            closeResources();
            // SocketChannel.open(addr) connects in blocking mode, so the call waits for the TCP
            // connection. The switch to non-blocking mode and the OP_READ registration happen only
            // afterwards.
            socketChannel = SocketChannel.open(addr);

            Log.d(TAG, "connect()-ip:" + ip);
            socketChannel.socket().setKeepAlive(true);
            socketChannel.configureBlocking(false);
            selector = Selector.open();
            socketChannel.register(selector, SelectionKey.OP_READ);
            connected = true;
            if (executor == null) {
                // Two core threads, at most four, and a queue of three tasks. When the queue is
                // full, the oldest queued task is dropped to make room for the new one.
                executor = new ThreadPoolExecutor(2, 4, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3), new ThreadPoolExecutor.DiscardOldestPolicy());
            }

            // Reading starts only after the channel has been registered with the new selector.
            executor.execute(new ReceiveTask(this));

            handler.sendEmptyMessage(MSG_CONNECTED);
        } catch (AssertionError err) {
            err.printStackTrace();
            closeResources();

            markDisconnected();
        } catch (Exception e) {
            e.printStackTrace();
            closeResources();
            markDisconnected();
        }
        return connected;
    }

    public void send2(byte[] data) {
        if (!connected) {
            handler.sendEmptyMessage(MSG_ERROR);
        } else {
            try {
                //删除之前的消息记录
                receiveBuffer = new byte[0];

                // The channel is non-blocking, so a single write may take only part of the buffer.
                // Looping until nothing remains pushes out every byte.
                ByteBuffer buffer = ByteBuffer.wrap(data);
                while (buffer.hasRemaining()) {
                    socketChannel.write(buffer);
                }
                Log.d(TAG, "send()-sendData:" + CodecUtils.bytesToHex(data));
            } catch (Exception e) {
                e.printStackTrace();
                // A failed write reports onError but leaves connected true.
                handler.sendEmptyMessage(MSG_ERROR);
            }
        }
    }

    static final String TAG = SocketClient.class.getSimpleName();

    /**
     * Bound to the main looper with this object as its callback, so every posted code is handled
     * on the main thread whatever thread posts it.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        // The listener is read when the message is delivered, so callbacks posted before
        // removeListener are dropped once the listener is cleared. Returning true marks the
        // message as handled.
        switch (msg.what) {
            case MSG_CLOSED:
                if (listener != null)
                    listener.onDisconnected();

                break;
            case MSG_ERROR:
                if (listener != null)
                    listener.onError();
                break;
            case MSG_DATA:
                byte[] data = (byte[]) msg.obj;
                if (msg.obj != null) {
                    appendAndParse(data);
                }
                break;
            case MSG_CONNECTED:
                if (listener != null)
                    listener.onConnected();
                break;
            case MSG_READY:
                if (listener != null)
                    listener.onSocketReady();
                break;
            case MSG_STOPPED:
                if (listener != null)
                    listener.onTimeout();
                break;
        }
        return true;
    }

    public void setListener(SocketCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only if the same instance is passed in; passing any other listener
     * leaves the current one in place.
     */
    public void removeListener(SocketCallback listener) {
        if (this.listener == listener)
            this.listener = null;
    }

    /**
     * Appends the new bytes to receiveBuffer, then takes at most one packet and calls itself with
     * null to look for more. Bytes 2 and 3 give the total packet length, header included. Example:
     * for a 70-byte buffer with length 48, the first 48 bytes are handled and the remaining 22
     * wait for further data. Any exception is printed and leaves the buffer as it was.
     */
    private void appendAndParse(byte[] newBytes) {
        try {
            if (newBytes != null) {
                if (receiveBuffer == null) {
                    receiveBuffer = newBytes;
                } else {
                    byte[] temp = new byte[receiveBuffer.length + newBytes.length];
                    System.arraycopy(receiveBuffer, 0, temp, 0, receiveBuffer.length);
                    System.arraycopy(newBytes, 0, temp, receiveBuffer.length, newBytes.length);
                    receiveBuffer = temp;
                }
            }

            // The length field can't be read before four bytes are present, so the bytes stay
            // buffered until more arrive.
            if (receiveBuffer == null || receiveBuffer.length < 4)
                return;

            int valid_length = CodecUtils.readUnsignedShort(receiveBuffer, 2);
            // A length below the header size cannot describe a packet, so everything buffered is
            // discarded and parsing starts again from the next bytes received.
            if (valid_length < HEADER_SIZE) {
                Log.e(TAG, "appendAndParse()-invalid packet length:" + valid_length);
                receiveBuffer = new byte[0];
                return;
            }
            // The packet is incomplete, so the buffer is kept until later bytes complete it.
            if (receiveBuffer.length < valid_length)
                return;

            byte[] packet = Arrays.copyOfRange(receiveBuffer, 0, valid_length);
            handlePacket(packet);
            // Keeps only the bytes after this packet; the recursive call with null then parses
            // them without appending anything.
            receiveBuffer = Arrays.copyOfRange(receiveBuffer, valid_length, receiveBuffer.length);
            appendAndParse(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns message into UTF-8 bytes, runs them through CodecUtils.encrypt, and frames the result
     * with a header holding its CRC32. cmd must have at least two characters, because only the
     * first two are written and a shorter string throws. Example: a 10-byte body gives a 52-byte
     * command. Returns null when encrypt returns null.
     */
    public static byte[] buildCommand(String message, String cmd) {
        byte[] bytes = new byte[0];
        try {
            bytes = message.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] jsonBytes = CodecUtils.encrypt(bytes);
        if (jsonBytes != null) {
            String crc32Hex = CodecUtils.crc32Hex(jsonBytes);
            int validLength = jsonBytes.length + HEADER_SIZE;
            byte[] headerBytes = buildHeader(validLength, cmd, crc32Hex, null);
            byte[] byteData = new byte[validLength];
            System.arraycopy(headerBytes, 0, byteData, 0, HEADER_SIZE);
            System.arraycopy(jsonBytes, 0, byteData, HEADER_SIZE, jsonBytes.length);
            return byteData;
        }
        Log.e(TAG, "getCommand()-jsonBytes is empty after encrypt.");
        return null;
    }

    /**
     * Order matters here: sockets close first, the singleton is dropped, and MSG_STOPPED reaches
     * the current listener as onTimeout. shutdownNow then interrupts any running tasks and
     * discards queued ones.
     */
    public void release() {
        closeResources();
        instance = null;
        handler.sendEmptyMessage(MSG_STOPPED);
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * The fields are not cleared, so a later call closes the same objects again, which has no
     * effect on an already closed channel or selector.
     */
    private void closeResources() {
        try {
            if (socketChannel != null) {
                socketChannel.close();
            }
            if (selector != null) {
                selector.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Header layout: bytes 0–1 hold the magic, 2–3 the big-endian total length, 4–5 the first two
     * characters of cmd, 6–9 the four CRC bytes decoded from the eight hex digits, and 10–41 the
     * version. A null or empty version becomes 32 spaces, and a version longer than 32 UTF-8 bytes
     * would not fit and would throw.
     */
    private static byte[] buildHeader(int validLength, String cmd, String crc32Hex, String version) {
        byte[] headerByte = new byte[HEADER_SIZE];
        char[] magicChars = MAGIC.toCharArray();
        headerByte[0] = (byte) magicChars[0];
        headerByte[1] = (byte) magicChars[1];
        // Only the low 16 bits of the length are stored. For example, 300 becomes 0x01 then 0x2C.
        headerByte[2] = (byte) ((validLength >> 8) & 0xFF);
        headerByte[3] = (byte) validLength;
        char[] cmdChars = cmd.toCharArray();
        headerByte[4] = (byte) cmdChars[0];
        headerByte[5] = (byte) cmdChars[1];
        byte[] crc32Body = CodecUtils.hexToBytes(crc32Hex);
        System.arraycopy(crc32Body, 0, headerByte, 6, crc32Body.length);

        if (TextUtils.isEmpty(version)) {
            version = "";
            for (int i = 0; i < 32; ++i) {
                version += " ";
            }
        }

        byte[] bytes = new byte[0];
        try {
            bytes = version.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.arraycopy(bytes, 0, headerByte, 10, bytes.length);
        return headerByte;
    }

    /**
     * Reported to the listener as onDisconnected through the main-looper handler.
     */
    private void markDisconnected() {
        connected = false;
        handler.sendEmptyMessage(MSG_CLOSED);
    }

    /**
     * Compares the hex of bytes 6–9 with a CRC32 computed over the body. On a mismatch it logs and
     * drops the packet without calling the listener. Otherwise the body goes through
     * CodecUtils.decrypt and the listener receives the UTF-8 string untrimmed, since the trim is
     * applied only in the log line.
     */
    private void handlePacket(byte[] rawData) {
        String crc = CodecUtils.bytesToHexRange(rawData, 6, 4);
        byte[] jsonBytes = Arrays.copyOfRange(rawData, SocketClient.HEADER_SIZE, rawData.length);
        String crc32Hex = CodecUtils.crc32Hex(jsonBytes);
        if (crc == null || !crc.equalsIgnoreCase(crc32Hex)) {
            Log.e(TAG, "receiveData()-receiveCrc isn't equal crc:" + crc32Hex + ", receiveCrc:" + crc);
            return;
        }
        jsonBytes = CodecUtils.decrypt(jsonBytes);
        if (jsonBytes != null) {
            String jsonString = null;
            try {
                jsonString = new String(jsonBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (jsonString != null) {
                Log.d(TAG, "receiveData()-after decrypt json" + jsonString.trim());
            }
            if (listener != null) {
                listener.onMessage(jsonString);
            }
        } else {
            Log.e(TAG, "receiveData()-jsonBytes is null after decrypt.");
        }
    }
}
