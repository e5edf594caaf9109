/*
 * Models one tag-length-value element of a message extension: a one-byte tag, a one-byte value
 * length read as unsigned 0 to 255, and the value bytes. fromBytes parses a buffer holding exactly
 * one element, and toBytes writes one back in the same layout, so the two round-trip. The static
 * factories build outgoing elements by pairing a tag constant with an encoded value. Strings are
 * encoded with String.getBytes() and numbers through a ByteBuffer in
 * DuerlinkMsg.DEFAULT_BYTE_ORDER. The stored valueLength, not value.length, decides how many bytes
 * are read or written, so the two must agree.
 */
package com.baidu.duer.smartmate.duerlink.bean;

import com.baidu.duer.libcore.util.ConsoleLogger;

import java.nio.ByteBuffer;

/**
 * @Title: DuerlinkMsgElement
 * @Description:
 * 消息里扩展部分的元素(TLV部分)，里面包含元素的标签、值长度和值
 */
public class DuerlinkMsgElement {

    /**
     * Java bytes are signed, so every length calculation masks valueLength with 0xFF; a stored
     * 0xC8 is -56 as a byte but means 200 value bytes.
     */
    private byte tag, valueLength;
    private byte[] value;

    // 元素类型定义
    public static final byte ELEMENT_TYPE_CONFIG_WIFI_PROTOCOL_VERSION = 0x0001;
    /**
     * The literals are written as 16-bit hex but the fields are bytes, so each tag takes one byte
     * on the wire; all of them are below 0x80, so getTag returns them without sign change.
     */
    public static final byte ELEMENT_TYPE_RANDOM_NUM = 0x0002;
    public static final byte ELEMENT_TYPE_DEVICE_ID = 0x0003;
    public static final byte ELEMENT_TYPE_SSID = 0x0004;
    public static final byte ELEMENT_TYPE_WIFI_PASSWORD = 0x0005;
    public static final byte ELEMENT_TYPE_RESULT = 0x0006;
    public static final byte ELEMENT_TYPE_MAC = 0x0007;
    public static final byte ELEMENT_TYPE_APPID = 0x0008;
    public static final byte ELEMENT_TYPE_APPLICATION_PROTOCOL_VERSION = 0x0009;
    public static final byte ELEMENT_TYPE_TCP_SERVER_IP = 0x000A;
    public static final byte ELEMENT_TYPE_TCP_SERVER_PORT = 0x000B;
    public static final byte ELEMENT_TYPE_CLIENT_ID = 0x000C;
    public static final byte ELEMENT_TYPE_WIFI_AUTH_MODE = 0x000D;
    public static final byte ELEMENT_TYPE_IDENTITY = 0x000E;
    public static final byte ELEMENT_TYPE_UDP_SERVER_IP = 0x000F;
    public static final byte ELEMENT_TYPE_UDP_SERVER_PORT = 0X0010;
    public static final byte ELEMENT_TYPE_DLP_ENCRYPT_MODE = 0x0011;
    public static final byte ELEMENT_TYPE_BDUSS = 0x0012;

    // 元素的最小长度：2个字节的标签和值长度
    public static final byte ELEMENT_MIN_LENGTH = 2;

    /**
     * 将字节数组转变为DuerlinkMsgElement对象，TLV格式
     *
     * @param bytes 字节数组
     * @return DuerlinkMsgElement对象
     */
    public static DuerlinkMsgElement fromBytes(byte[] bytes) {
        // Anything shorter than the tag and length bytes is rejected with null, as is an empty
        // array.
        if (bytes.length < ELEMENT_MIN_LENGTH) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "元素长度不足");
            return null;
        }
        byte tag = bytes[0];
        byte valueLength = bytes[1];
        // The buffer must hold exactly one element with nothing after it; for {0x04, 0x03, 'a',
        // 'b', 'c'} the check is 3 + 2 == 5, but one extra trailing byte makes it fail.
        if ((valueLength & 0x0FF) + 2 != bytes.length) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "元素val长度非法");
            return null;
        }
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(tag);
        duerlinkMsgElement.setValueLength(valueLength);
        // The value is copied out, so the returned element does not share the caller's buffer; in
        // the example above it becomes {'a', 'b', 'c'} with tag 0x04.
        byte[] value = new byte[valueLength & 0x0FF];
        System.arraycopy(bytes, 2, value, 0, valueLength & 0x0FF);
        duerlinkMsgElement.setValue(value);
        return duerlinkMsgElement;
    }


    // 以下方法是封装各种类型元素对象的必要信息
    public static DuerlinkMsgElement getConfigWifiProtocolVersionElement(byte protocolVersion) {
        byte[] value = {protocolVersion};
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_CONFIG_WIFI_PROTOCOL_VERSION);
        duerlinkMsgElement.setValueLength((byte) 1);
        duerlinkMsgElement.setValue(value);
        return duerlinkMsgElement;
    }

    /**
     * The caller's array is stored by reference, so later writes to it change this element's
     * value.
     */
    public static DuerlinkMsgElement getRandomNumElement(byte[] randomNum) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_RANDOM_NUM);
        duerlinkMsgElement.setValueLength((byte) randomNum.length);
        duerlinkMsgElement.setValue(randomNum);
        return duerlinkMsgElement;
    }

    /**
     * The string is encoded twice with the platform default charset. The cast keeps only the low
     * eight bits of the length, so the encoded value must be at most 255 bytes; 300 bytes would
     * record a length of 44 and toBytes would emit only 44 of them.
     */
    public static DuerlinkMsgElement getDeviceIdElement(String deviceId) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_DEVICE_ID);
        duerlinkMsgElement.setValueLength((byte) deviceId.getBytes().length);
        duerlinkMsgElement.setValue(deviceId.getBytes());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getSsidElement(String ssid) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_SSID);
        duerlinkMsgElement.setValueLength((byte) ssid.getBytes().length);
        duerlinkMsgElement.setValue(ssid.getBytes());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getWifiPasswordElement(String password) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_WIFI_PASSWORD);
        duerlinkMsgElement.setValueLength((byte) password.getBytes().length);
        duerlinkMsgElement.setValue(password.getBytes());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getResultElement(byte result) {
        byte[] value = {result};
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_RESULT);
        duerlinkMsgElement.setValueLength((byte) value.length);
        duerlinkMsgElement.setValue(value);
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getMacElement(byte[] mac) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_MAC);
        duerlinkMsgElement.setValueLength((byte) mac.length);
        duerlinkMsgElement.setValue(mac);
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getAppIdElement(String appId) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_APPID);
        duerlinkMsgElement.setValueLength((byte) appId.getBytes().length);
        duerlinkMsgElement.setValue(appId.getBytes());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getApplicationProtocolVersionElement(byte protocolVersion) {
        byte[] value = {protocolVersion};
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_APPLICATION_PROTOCOL_VERSION);
        duerlinkMsgElement.setValueLength((byte) 1);
        duerlinkMsgElement.setValue(value);
        return duerlinkMsgElement;
    }

    /**
     * The int is written as 4 bytes in DuerlinkMsg.DEFAULT_BYTE_ORDER and tagged as the TCP server
     * IP, so it carries a fixed value length of 4.
     */
    public static DuerlinkMsgElement getIpElement(int ip) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        buffer.putInt(ip);
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_TCP_SERVER_IP);
        duerlinkMsgElement.setValueLength((byte) buffer.array().length);
        duerlinkMsgElement.setValue(buffer.array());
        return duerlinkMsgElement;
    }

    /**
     * Same 4-byte encoding as getIpElement, differing only in the UDP server IP tag.
     */
    public static DuerlinkMsgElement getUdpServerIpElement(int ip) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        buffer.putInt(ip);
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_UDP_SERVER_IP);
        duerlinkMsgElement.setValueLength((byte) buffer.array().length);
        duerlinkMsgElement.setValue(buffer.array());
        return duerlinkMsgElement;
    }

    /**
     * The port is narrowed to 16 bits, so 65535 is written as 0xFFFF but 65536 becomes 0; the
     * value length is always 2.
     */
    public static DuerlinkMsgElement getUdpServerPortElement(int port) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        buffer.putShort((short) port);
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_UDP_SERVER_PORT);
        duerlinkMsgElement.setValueLength((byte) buffer.array().length);
        duerlinkMsgElement.setValue(buffer.array());
        return duerlinkMsgElement;
    }



    /**
     * Same 2-byte encoding as getUdpServerPortElement, tagged as the TCP server port.
     */
    public static DuerlinkMsgElement getPortElement(int port) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        buffer.putShort((short) port);
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_TCP_SERVER_PORT);
        duerlinkMsgElement.setValueLength((byte) buffer.array().length);
        duerlinkMsgElement.setValue(buffer.array());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getWifiAuthModeElement(byte authMode) {
        byte[] value = {authMode};
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_WIFI_AUTH_MODE);
        duerlinkMsgElement.setValueLength((byte) 1);
        duerlinkMsgElement.setValue(value);
        return duerlinkMsgElement;
    }

    /**
     * The string is encoded with the platform default charset and stored under the identity tag,
     * with the same 255-byte limit as the other string elements.
     */
    public static DuerlinkMsgElement getIdentifyElement(String identify) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_IDENTITY);
        duerlinkMsgElement.setValueLength((byte) identify.getBytes().length);
        duerlinkMsgElement.setValue(identify.getBytes());
        return duerlinkMsgElement;
    }

    public static DuerlinkMsgElement getBdussElement(String bduss) {
        DuerlinkMsgElement duerlinkMsgElement = new DuerlinkMsgElement();
        duerlinkMsgElement.setTag(ELEMENT_TYPE_BDUSS);
        duerlinkMsgElement.setValueLength((byte) bduss.getBytes().length);
        duerlinkMsgElement.setValue(bduss.getBytes());
        return duerlinkMsgElement;
    }
    /**
     * The widening to short keeps the sign, so a tag byte of 0x80 would come back as -128 rather
     * than 128.
     */
    public short getTag() {
        return (short) tag;
    }

    /**
     * The value length is read as unsigned and the 2 header bytes are added; a length byte of 0xC8
     * gives 200 + 2 = 202.
     */
    public short getTotalLength() {
        return (short) ((0x0FF & valueLength) + 2);
    }

    public byte[] getValue() {
        return value;
    }

    /**
     * Returns the raw signed byte; callers need & 0xFF to get the real count.
     */
    public byte getValueLength() {
        return valueLength;
    }

    public void setTag(byte tag) {
        this.tag = tag;
    }

    /**
     * Setters do not keep value and valueLength in sync; a caller using them directly must set
     * both.
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setValueLength(byte valueLength) {
        this.valueLength = valueLength;
    }

    /**
     * Allocates tag + length + value bytes and copies valueLength bytes from value. The value must
     * be non-null and at least that long, or System.arraycopy throws.
     */
    public byte[] toBytes() {
        byte[] ret = new byte[getTotalLength()];
        ret[0] = tag;
        ret[1] = valueLength;
        System.arraycopy(value, 0, ret, 2, valueLength & 0x0FF);
        return ret;
    }
}
