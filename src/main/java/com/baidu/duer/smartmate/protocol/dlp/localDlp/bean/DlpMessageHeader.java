package com.baidu.duer.smartmate.protocol.dlp.localDlp.bean;

import com.baidu.duer.smartmate.protocol.dlp.localDlp.utils.TcpCommonUtils;

/**
 * The 8-byte head of a local DLP frame: magic 0x88 0x99, the message type (2 bytes) and the
 * frame's total length with the head (4 bytes), all big-endian.
 */
public class DlpMessageHeader {

    public static final byte MAGIC_0 = (byte) 0x88;
    public static final byte MAGIC_1 = (byte) 0x99;
    private static final int HEADER_LENGTH = 8;

    private final int type;
    private final int totalLength;

    public DlpMessageHeader(int type, int totalLength) {
        this.type = type;
        this.totalLength = totalLength;
    }

    public static int getHeaderLength() {
        return HEADER_LENGTH;
    }

    public int getType() {
        return type;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void writeTo(byte[] frame) {
        frame[0] = MAGIC_0;
        frame[1] = MAGIC_1;
        frame[2] = (byte) (type >>> 8);
        frame[3] = (byte) type;
        TcpCommonUtils.intToBytes(totalLength, frame, 4);
    }

    /**
     * The head at the start of frame, or null when the magic is wrong or the frame is short.
     */
    public static DlpMessageHeader readFrom(byte[] frame) {
        if (frame == null || frame.length < HEADER_LENGTH || frame[0] != MAGIC_0 || frame[1] != MAGIC_1) {
            return null;
        }
        int type = ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
        return new DlpMessageHeader(type, TcpCommonUtils.bytesToInt(frame, 4));
    }
}
