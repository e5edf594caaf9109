/*
 * Turns a byte stream into WebSocket frames and builds frames for sending. readFrames drives a
 * five-state parser (0 header byte, 1 length byte, 2 extended length, 3 mask key, 4 payload),
 * whose fields carry one frame's header from state to state. Each completed frame goes to
 * processFrame, which unmasks it, joins fragments in messageBuffer and reports to the
 * WebSocketCallback in the shared AtomicReference. That reference is re-read on every call, so its
 * owner can swap or clear it. buildFrame works the other way: it always sends data as one final
 * frame, masked with a fresh random key. Because the parser keeps state between calls, one
 * instance should read one stream.
 */
package com.valvirex.websocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

/**
 * WebSocket frame encoder/decoder class.
 */
public class WebSocketFrameCodec {
    private static final Logger logger = Logger.getLogger(WebSocketFrameCodec.class.getName());
    public static final int OPCODE_CONTINUATION = 0x0;
    public static final int OPCODE_TEXT = 0x1;
    public static final int OPCODE_BINARY = 0x2;
    public static final int OPCODE_CLOSE = 0x8;
    public static final int OPCODE_PING = 0x9;
    public static final int OPCODE_PONG = 0xA;

    private static final byte[] EMPTY_BYTES = new byte[0];
    private static final List<Integer> VALID_OPCODES = Arrays.asList(OPCODE_CONTINUATION, OPCODE_TEXT, OPCODE_BINARY,
            OPCODE_CLOSE, OPCODE_PING, OPCODE_PONG);
    private static final List<Integer> FRAGMENTABLE_OPCODES = Arrays.asList(OPCODE_CONTINUATION, OPCODE_TEXT,
            OPCODE_BINARY);

    /**
     * Top bit of the first header byte; MASK_BIT is the same bit in the length byte.
     */
    private static final int FIN_BIT = 128;
    /**
     * Passed as closeCode for frames without a close code; buildFrame treats any value of 0 or
     * less the same way.
     */
    public static final int NO_CLOSE_CODE = -1;
    private static final int MASK_BIT = 128;

    private static final int PAYLOAD_LENGTH_MASK = 0x7F;
    private static final int BYTE_MASK = 0xFF;
    private static final int MODE_TEXT = 1;
    private static final int MODE_BINARY = 2;
    private static final int OPCODE_MASK = 0x0F;
    private static final int RSV1_BIT = 0x40;
    private static final int RSV2_BIT = 0x20;
    private static final int RSV3_BIT = 0x10;

    /**
     * Parser state from 0 to 4; it starts at 0, so the first byte read is taken as a frame header.
     */
    private int state;
    /**
     * Type of the fragmented message being collected: 0 when there is none, else MODE_TEXT or
     * MODE_BINARY. A non-final text or binary frame sets it, and resetMessage clears it.
     */
    private int dataType;
    private boolean fin;
    private int opcode;
    /**
     * Starts true, so every frame buildFrame makes carries a mask key, as frames sent by a client
     * must.
     */
    private boolean maskOutgoing = true;

    private byte[] payload = EMPTY_BYTES;
    /**
     * Collects fragment payloads until a final continuation frame arrives.
     */
    private ByteArrayOutputStream messageBuffer = new ByteArrayOutputStream();

    private AtomicReference<WebSocketCallback> handler;

    // input parsing
    private boolean masked;
    /**
     * Length of the current frame's payload, taken from the 7-bit field or from the extended
     * length.
     */
    private int payloadLength;
    /**
     * 2 or 8: how many extended length bytes state 2 reads.
     */
    private int extendedLengthSize;
    private byte[] maskKey = EMPTY_BYTES;

    public WebSocketFrameCodec(AtomicReference<WebSocketCallback> the) {
        handler = the;
    }

    private String decodeUtf8(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encodeUtf8(String data) {
        try {
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Example: 0x85 sets masked and length 5 and moves to state 3; 0x7E gives 126, so two extended
     * length bytes follow in state 2, and 127 asks for eight.
     */
    private void parseLengthByte(byte lengthByte) {
        masked = (lengthByte & MASK_BIT) == MASK_BIT;
        payloadLength = (lengthByte & BYTE_MASK) & PAYLOAD_LENGTH_MASK;
        if (payloadLength < 0 || payloadLength > 125) {
            extendedLengthSize = payloadLength == 126 ? 2 : 8;
            state = 2;
        } else if (masked)
            state = 3;
        else
            state = 4;
    }

    private int parseLength(byte[] bytes) throws WebSocketProtocolException {
        long l = readBigEndian(bytes, 0, bytes.length);
        // Refuses lengths a Java array cannot hold, ending parsing with a protocol exception.
        boolean outsideIntegerRange = l < 0 || l > Integer.MAX_VALUE;
        if (outsideIntegerRange) {
            throw new WebSocketProtocolException("Bad integer: " + l);
        }
        return (int) l;
    }

    /**
     * Reads length bytes from off as an unsigned big-endian number: {0x01, 0x2C} gives 256 + 44 =
     * 300.
     */
    private static long readBigEndian(byte[] b, int off, int length) {
        if (b.length < length) {
            throw new IllegalArgumentException("length must be less than or equal to b.length");
        }
        long value = 0;
        for (int i = 0; i < length; i++) {
           int shift = (length - 1 - i) * 8;
           value += (b[i + off] & BYTE_MASK) << shift;
        }
        return value;
    }

    private void readExtendedLength(byte[] bytes) throws WebSocketProtocolException {
        payloadLength = parseLength(bytes);
        if (masked)
            state = 3;
        else
            state = 4;
    }

    private void parseHeaderByte(byte headerByte) throws WebSocketProtocolException {
        // Any RSV bit set is refused.
        boolean rsv1 = (headerByte & RSV1_BIT) == RSV1_BIT;
        boolean rsv2 = (headerByte & RSV2_BIT) == RSV2_BIT;
        boolean rsv3 = (headerByte & RSV3_BIT) == RSV3_BIT;
        if (rsv1 || rsv2 || rsv3) {
            throw new WebSocketProtocolException("RSV not zero");
        }
        fin = (headerByte & FIN_BIT) == FIN_BIT;
        opcode = headerByte & OPCODE_MASK;

        // Unmasked frames skip state 3, so without this reset they would be XORed with the
        // previous frame's key.
        maskKey = EMPTY_BYTES;
        payload = EMPTY_BYTES;

        if (!VALID_OPCODES.contains(opcode)) {
            throw new WebSocketProtocolException("Bad opcode");
        }
        // Close, ping and pong frames may not be fragmented, so they must have FIN set.
        if (!FRAGMENTABLE_OPCODES.contains(opcode) && !fin) {
            throw new WebSocketProtocolException("Expected non-final packet");
        }

        state = 1;
    }

    private void resetMessage() {
        dataType = 0;
        messageBuffer.reset();
    }

    /**
     * XORs the bytes with the 4-byte key, starting the key index at off. Because XOR undoes
     * itself, the same routine masks outgoing frames. It works in place and returns the same
     * array, and an empty key leaves the bytes as they are.
     */
    private static byte[] unmask(byte[] bytes, byte[] mask, int off) {
        if (mask.length == 0)
            return bytes;
        for (int i = 0; i < bytes.length - off; i++)
            bytes[off + i] ^= mask[i % 4];
        return bytes;
    }

    private void processFrame() throws IOException {
        byte[] actualPayload = unmask(payload, maskKey, 0);

        switch (opcode) {
            case OPCODE_PING:
                // Control frame payloads are limited to 125 bytes; a larger ping stops parsing
                // with an exception.
                if (actualPayload.length > 125)
                    throw new WebSocketProtocolException("Ping payload too large");
                logger.info("on ping and sending pong!! message: " + decodeUtf8(actualPayload));
                // The handler answers the ping; WebSocketClient echoes the payload back as a pong.
                if (handler.get() != null)
                    handler.get().onPing(actualPayload);
                break;
            case OPCODE_PONG:
                if (handler.get() != null) {
                    handler.get().onPong(actualPayload);
                }
                break;
            case OPCODE_CONTINUATION:
                // A continuation frame with no text or binary fragment before it is a protocol
                // error.
                if (dataType == 0)
                    throw new WebSocketProtocolException("Mode was not set.");
                messageBuffer.write(actualPayload);
                // On the final fragment, the joined bytes are delivered with the type of the first
                // fragment, and the buffer is then cleared for the next message.
                if (fin) {
                    byte[] bytes = messageBuffer.toByteArray();
                    if (dataType == MODE_TEXT) {
                        if (handler.get() != null)
                            handler.get().onTextMessage(decodeUtf8(bytes));
                    } else {
                        if (handler.get() != null)
                            handler.get().onBinaryMessage(bytes);
                    }
                    resetMessage();
                }
                break;
            case OPCODE_TEXT:
                // A non-final text frame starts a fragmented message; a final one is a whole
                // message, delivered at once without touching the buffer.
                if (!fin) {
                    dataType = MODE_TEXT;
                    messageBuffer.write(actualPayload);
                } else {
                    String messageText = decodeUtf8(actualPayload);
                    if (handler.get() != null)
                        handler.get().onTextMessage(messageText);
                }
                break;
            case OPCODE_BINARY:
                if (!fin) {
                    dataType = MODE_BINARY;
                    messageBuffer.write(actualPayload);
                } else {
                    if (handler.get() != null)
                        handler.get().onBinaryMessage(actualPayload);
                }
                break;
            case OPCODE_CLOSE:
                // The status code is the first two bytes, big-endian, or 0 when absent: {0x03,
                // 0xE8} gives 1000 with a null reason. Any bytes after the code are the UTF-8
                // reason.
                int code = actualPayload.length < 2 ? 0
                        : (actualPayload[0] & BYTE_MASK) * 0x100 + (actualPayload[1] & BYTE_MASK);
                String reason = actualPayload.length > 2 ? decodeUtf8(sliceFrom(actualPayload, 2)) : null;
                if (handler.get() != null)
                    handler.get().onClose(code, reason);
                break;
            default:
                break;
        }
    }

    private byte[] sliceFrom(byte[] bytes, int off) {
        return Arrays.copyOfRange(bytes, off, bytes.length);
    }

    /**
     * 组装数据帧
     * @param closeCode nagative if not used
     */
    public byte[] buildFrame(byte[] bytes, int opcode, int closeCode) {
        // A closeCode of 0 or less means no code; otherwise two bytes of code come before the
        // payload and count toward the length.
        int closeCodeSize = closeCode > 0 ? 2 : 0;
        int rawlen = closeCodeSize + bytes.length;
        int lenbytes, fullLength;
        // lenbytes counts the first header byte plus the length field. A 7-bit length fits in the
        // second byte; up to 65535 takes marker 126 and two more bytes; anything larger takes 127
        // and eight bytes.
        if (rawlen <= 125) {
            lenbytes = 2;
        } else if (rawlen <= 65535) {
            lenbytes = 4;
        } else {
            lenbytes = 10;
        }
        // Example: a masked 200-byte payload gives lenbytes 4, dataOffset 8 and a 208-byte frame,
        // with frame[1] = 0xFE, frame[2] = 0 and frame[3] = 200.
        int dataOffset = lenbytes + (maskOutgoing ? 4 : 0);
        int maskBit = maskOutgoing ? 0x80 : 0x00;
        fullLength = dataOffset + rawlen;
        byte[] frame = new byte[fullLength];
        // FIN is always set, so each outgoing message is a single frame.
        frame[0] = (byte) (0x80 | (byte) opcode);

        if (rawlen > 125) {
            if (rawlen > 65535) {
                frame[1] = (byte) (maskBit | 0x7f);
                // Dividing by powers of two writes the length big-endian across eight bytes; for
                // an int length, the top four bytes come out 0.
                frame[2] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 56))) & 0xFF);
                frame[3] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 48))) & 0xFF);
                frame[4] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 40))) & 0xFF);
                frame[5] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 32))) & 0xFF);
                frame[6] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 24))) & 0xFF);
                frame[7] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 16))) & 0xFF);
                frame[8] = (byte) (((int) Math.floor(rawlen / Math.pow(2, 8))) & 0xFF);
                frame[9] = (byte) (rawlen & 0xFF);
            } else {
                frame[1] = (byte) (maskBit | 0x7e);
                frame[2] = (byte) ((rawlen / 256) & 0xFF);
                frame[3] = (byte) (rawlen & 0xFF);
            }
        } else {
            frame[1] = (byte) (maskBit | rawlen);
        }
        if (closeCode > 0) {
            frame[dataOffset] = (byte) ((closeCode / 256) & 0xFF);
            frame[dataOffset + 1] = (byte) (closeCode & 0xFF);
        }
        System.arraycopy(bytes, 0, frame, closeCodeSize + dataOffset, bytes.length);
        if (maskOutgoing) {
            byte rand0 = (byte) Math.floor(Math.random() * 0x100);
            byte rand1 = (byte) Math.floor(Math.random() * 0x100);
            byte rand2 = (byte) Math.floor(Math.random() * 0x100);
            byte rand3 = (byte) Math.floor(Math.random() * 0x100);
            byte[] mask = { rand0, rand1, rand2, rand3 };
            // The key goes right after the length field, and the XOR covers the whole data area
            // from dataOffset, close code included.
            System.arraycopy(mask, 0, frame, lenbytes, mask.length);
            unmask(frame, mask, dataOffset);
        }
        return frame;
    }

    public byte[] encodeText(String message) {
        return buildFrame(encodeUtf8(message), OPCODE_TEXT, NO_CLOSE_CODE);
    }

    public byte[] encodeBinary(byte[] data) {
        return buildFrame(data, OPCODE_BINARY, NO_CLOSE_CODE);
    }

    public byte[] encodeStringFrame(String message, int opcode, int closeCode) {
        return buildFrame(encodeUtf8(message), opcode, closeCode);
    }

    /**
     * Each loop step consumes one header part or one whole payload. readByte and readFully block
     * until data arrives and throw EOFException when the stream ends; that exception leaves this
     * method without the final onClose call.
     */
    public void readFrames(WebSocketInputStream stream) throws IOException {
        while (stream.available() != -1) {
            switch (state) {
            case 0:
                parseHeaderByte(stream.readByte());
                break;
            case 1:
                parseLengthByte(stream.readByte());
                break;
            case 2:
                readExtendedLength(stream.readBytes(extendedLengthSize));
                break;
            case 3:
                maskKey = stream.readBytes(4);
                state = 4;
                break;
            case 4:
                payload = stream.readBytes(payloadLength);
                processFrame();
                // The parser returns to state 0 only after processFrame, so the next byte is read
                // as a new header.
                state = 0;
                break;
            default:
                logger.warning("unhandled bit " + state);
            }
            logger.fine("Get some bit from WS!");
        }

        // Reports the end of input as close code 0 with reason "Read EOF".
        if (handler.get() != null) {
            handler.get().onClose(0, "Read EOF");
        }
    }
}
