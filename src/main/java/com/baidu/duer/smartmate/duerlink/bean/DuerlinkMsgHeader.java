/*
 * Holds the fixed eight-byte message header and converts it to and from bytes in
 * DuerlinkMsg.DEFAULT_BYTE_ORDER. The wire layout is magic (2 bytes), length (2), version, type,
 * encryption mode and checksum (1 byte each). fromBytes and toBytes use the same order, so the two
 * round-trip.
 */
package com.baidu.duer.smartmate.duerlink.bean;

import com.baidu.duer.libcore.util.ConsoleLogger;

import java.nio.ByteBuffer;

/**
 * @Title: DuerlinkMsgHeader
 * @Description:
 * 消息的头部，长度是固定的
 */
public class DuerlinkMsgHeader {

    // 消息头部的魔法数是0x9988
    public static final short MAGIC = (short)0x9988;
    // 消息头的长度，8个字节
    public static final byte HEADER_LENGTH = 8;

    /**
     * These fields default to 0. The declaration order is not the wire order: version comes before
     * type in the bytes.
     */
    private byte type, version, encryptionMode, checksum;
    /**
     * A new header starts with MAGIC and a length equal to the header size alone; the length field
     * is a signed short on the wire.
     */
    private short magic = MAGIC, length = HEADER_LENGTH;

    /**
     * 将字节数组转变为DuerlinkMsgHeader对象
     * 
     * @param bytes 字节数组
     * @return DuerlinkMsgHeader对象
     */
    public static DuerlinkMsgHeader fromBytes(byte[] bytes) {
        // Only an exact 8-byte array is accepted, so a caller holding a whole message must slice
        // off the first 8 bytes; any other size returns null.
        if (bytes.length != HEADER_LENGTH) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "消息头长度非法");
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        DuerlinkMsgHeader duerlinkMsgHeader = new DuerlinkMsgHeader();
        // Values are stored as read: magic is not compared with MAGIC here and the checksum is not
        // verified.
        duerlinkMsgHeader.magic = buffer.getShort();
        duerlinkMsgHeader.length = buffer.getShort();
        duerlinkMsgHeader.version = buffer.get();
        duerlinkMsgHeader.type = buffer.get();
        duerlinkMsgHeader.encryptionMode = buffer.get();
        duerlinkMsgHeader.checksum = buffer.get();
        return duerlinkMsgHeader;
    }

    public byte getChecksum() {
        return checksum;
    }

    public byte getEncryptionMode() {
        return encryptionMode;
    }

    public short getMagic() {
        return magic;
    }

    /**
     * Returns the 2-byte length field read from offset 2, not the fixed HEADER_LENGTH.
     */
    public short getTotalLength() {
        return length;
    }

    public byte getType() {
        return type;
    }

    public byte getVersion() {
        return version;
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    public void setEncryptionMode(byte encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setMagic(short magic) {
        this.magic = magic;
    }

    public void setTotalLength(short totalLength) {
        this.length = totalLength;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    /**
     * Always returns a new 8-byte array filled in the same field order that fromBytes reads.
     */
    public byte[] toBytes() {
        byte[] data = new byte[HEADER_LENGTH];
        ByteBuffer mByteBuffer = ByteBuffer.wrap(data);
        mByteBuffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        mByteBuffer.putShort(magic);
        mByteBuffer.putShort(length);
        mByteBuffer.put(version);
        mByteBuffer.put(type);
        mByteBuffer.put(encryptionMode);
        mByteBuffer.put(checksum);
        return data;
    }
}
