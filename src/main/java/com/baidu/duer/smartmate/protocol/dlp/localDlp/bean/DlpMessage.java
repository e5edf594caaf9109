package com.baidu.duer.smartmate.protocol.dlp.localDlp.bean;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One frame of the local DLP channel: a head and a UTF-8 JSON body. Type 1 carries the body in
 * plain text, type 2 encrypted with AES-128-CBC (the 16-byte key also serves as IV); 1001 and
 * 1002 are the heartbeat request and reply, without a body.
 */
public class DlpMessage {

    public static final int TYPE_DATA = 1;
    public static final int TYPE_DATA_ENCRYPTED = 2;
    public static final int TYPE_HEARTBEAT_REQ = 1001;
    public static final int TYPE_HEARTBEAT_RESP = 1002;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final DlpMessageHeader header;
    private final String body;

    private DlpMessage(int type, String body, int totalLength) {
        this.header = new DlpMessageHeader(type, totalLength);
        this.body = body;
    }

    /**
     * A data message; encryptMode 0 sends it in plain text, any other value encrypted.
     */
    public static DlpMessage create(String body, byte encryptMode) {
        return new DlpMessage(encryptMode == 0 ? TYPE_DATA : TYPE_DATA_ENCRYPTED, body, 0);
    }

    public static DlpMessage heartbeatMessage() {
        return new DlpMessage(TYPE_HEARTBEAT_REQ, null, DlpMessageHeader.getHeaderLength());
    }

    public DlpMessageHeader getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    /**
     * The frame without encryption (a heartbeat, or a plain data message).
     */
    public byte[] toBytes() {
        return frame(header.getType(), body == null ? new byte[0] : body.getBytes(UTF8));
    }

    public byte[] encode(byte[] key) {
        byte[] payload = body == null ? new byte[0] : body.getBytes(UTF8);
        if (header.getType() == TYPE_DATA_ENCRYPTED) {
            payload = crypt(Cipher.ENCRYPT_MODE, payload, key);
            if (payload == null) {
                return new byte[0];
            }
        }
        return frame(header.getType(), payload);
    }

    /**
     * The message in frame (head included), or null when the frame is not a whole valid message.
     */
    public static DlpMessage decode(byte[] frame, byte[] key) {
        DlpMessageHeader head = DlpMessageHeader.readFrom(frame);
        if (head == null || head.getTotalLength() != frame.length) {
            return null;
        }
        byte[] payload = Arrays.copyOfRange(frame, DlpMessageHeader.getHeaderLength(), frame.length);
        if (head.getType() == TYPE_DATA_ENCRYPTED) {
            payload = crypt(Cipher.DECRYPT_MODE, payload, key);
            if (payload == null) {
                return null;
            }
        }
        String text = payload.length == 0 ? null : new String(payload, UTF8);
        return new DlpMessage(head.getType(), text, frame.length);
    }

    private static byte[] frame(int type, byte[] payload) {
        int total = DlpMessageHeader.getHeaderLength() + payload.length;
        byte[] frame = new byte[total];
        new DlpMessageHeader(type, total).writeTo(frame);
        System.arraycopy(payload, 0, frame, DlpMessageHeader.getHeaderLength(), payload.length);
        return frame;
    }

    private static byte[] crypt(int mode, byte[] data, byte[] key) {
        try {
            byte[] key16 = Arrays.copyOf(key, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key16, "AES"), new IvParameterSpec(key16));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
