/*
 * Builds and parses Duerlink messages: an 8-byte header followed by elements, each a tag byte, an
 * unsigned length byte and that many value bytes. Factory methods set the header's type, a version
 * taken from the static protocol versions and often an encryption mode, then append elements.
 * toBytes joins the elements, AES-encrypts them when the header asks for it and a key is set, then
 * rewrites the total length and the checksum. fromBytes checks the magic and the declared length,
 * decrypts with the same fixed IV and static key, and splits the body into elements. Versions and
 * key are static, shared by every message in the process.
 */
package com.baidu.duer.smartmate.duerlink.bean;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.duerlink.utils.CryptoUtils;
import com.baidu.duer.smartmate.duerlink.utils.DuerlinkMsgUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @brief A Util to Compose or Parse Duerlink Format Messages
 *          消息组成：固定消息头 + 可变元素，元素依次相连，直接将元素转化为bytes连接在一起。
 */
public class DuerlinkMsg {
    // Wifi配网协议版本
    public static final byte MSG_TYPE_GET_WIFI_CONFIG_PROTOCOL_VERSION_REQ = 0x01;
    public static final byte MSG_TYPE_GET_WIFI_CONFIG_PROTOCOL_VERSION_RESP = 0x02;

    // 随机数协议
    public static final byte MSG_TYPE_RANDOM_NUM_REQ = 0x03;
    public static final byte MSG_TYPE_RANDOM_NUM_RESP = 0x04;

    // 获取设备Id
    public static final byte MSG_TYPE_GET_DEVICE_ID_REQ = 0x05;
    public static final byte MSG_TYPE_GET_DEVICE_ID_RESP = 0x06;

    // Wifi配网消息
    public static final byte MSG_TYPE_CONFIG_WIFI_REQ = 0x07;
    public static final byte MSG_TYPE_CONFIG_WIFI_RESP = 0x08;

    // 局域网发现
    public static final byte MSG_TYPE_DISCOVERY_REQ = 0x09;
    public static final byte MSG_TYPE_DISCOVERY_RESP = 0x0a;

    // Device主动发给Client的在线通知
    public static final byte MSG_TYPE_ONLINE_NOTIFY = 0x0b;

    /**
     * Version values callers can pass to the static version setters; this class itself only reads
     * whatever values are currently stored.
     */
    public static final byte CONFIG_WIFI_PROTOCOL_V2 = 0x02;
    public static final byte CONFIG_WIFI_PROTOCOL_V3 = 0x03;

    public static final byte APPLICATION_PROTOCOL_V2 = 0x02;
    public static final byte APPLICATION_PROTOCOL_V3 = 0x03;

    /**
     * Header encryption-mode values; fromBytes returns null for any other mode, except when no key
     * is set, in which case the body is read as plain bytes whatever the mode.
     */
    public static final byte UNENCRYPTED = 0x0;
    public static final byte AES128_CBC = 0x01;

    /**
     * Both default to 2. Wi-Fi configuration factories read the first and discovery factories the
     * second, so a setter call changes the header version of every message built after it.
     */
    private static byte configWifiProtocolVersion = 0x02;
    private static byte applicationProtocolVersion = 0x02;

    // 配网密钥
    private static byte[] key = null;
    private static final int MAX_LENGTH = 1024;
    /**
     * Used when isLegalMsg reads the magic and length; little-endian means a 20-byte message
     * carries 0x14 then 0x00 in bytes 2 and 3.
     */
    public static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * 从byte数组中解析成一个DuerlinkMsg对象
     *
     * @param in 原始byte数组
     * @return 如果byte数组符合DLP，返回DuerlinkMsg对象，否则返回null
     */
    public static DuerlinkMsg fromBytes(byte[] in) {
        if (!isLegalMsg(in)) {
            return null;
        }
        // This local variable shares the class's name and obscures it, so the setHeader and
        // appendElement calls below go to the new instance, not to static members.
        DuerlinkMsg DuerlinkMsg = new DuerlinkMsg();
        // Only the first 8 bytes reach the header parser; a null header also rejects the whole
        // message.
        DuerlinkMsgHeader header = DuerlinkMsgHeader.fromBytes(Arrays.copyOf(in, 8));
        if (header == null) {
            return null;
        }
        DuerlinkMsg.setHeader(header);
        byte[] element;
        // With no key set, the body is taken as plain element bytes even when the header says
        // AES128_CBC, which mirrors toBytes skipping encryption when there is no key.
        if (header.getEncryptionMode() == UNENCRYPTED || getKey() == null) {
            element = Arrays.copyOfRange(in, 8, in.length);
        } else if (header.getEncryptionMode() == AES128_CBC) {
            byte[] encryptedContent = Arrays.copyOfRange(in, 8, in.length);
            // The ciphertext bytes become a String in the platform default charset because
            // decryptAes takes text; this matches toBytes, which sends encryptAes's result
            // converted with getBytes(). Any decryption exception is logged and rejects the
            // message.
            String encryptedString = new String(encryptedContent, 0, encryptedContent.length);
            try {
                element = CryptoUtils.decryptAes(encryptedString, getIv(), getKey());
            } catch (Exception e) {
                ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "解密错误，消息非法");
                return null;
            }

        } else {
            // Any encryption mode other than the two known values makes the message unreadable
            // while a key is set.
            return null;
        }

        int offset = 0;
        // An empty body, or a null decryption result, skips the loop and yields a message holding
        // only the header.
        while (element != null && offset < element.length) {
            // 将多个元素分别取出来解析，每个元素为1字节tag + 1字节长度 + 值
            if (offset + 2 > element.length) {
                ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "元素长度不足，消息非法");
                return null;
            }

            // Masking makes the length unsigned, so a length byte of 0xC8 means 200 rather than
            // -56, and lengths span 0 to 255.
            int len = element[offset + 1] & 0xFF;
            if (offset + 2 + len > element.length) {
                ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "元素val长度非法");
                return null;
            }

            // The copy keeps the tag and length bytes because DuerlinkMsgElement.fromBytes parses
            // the whole triple; a len of 3 at offset 4 copies bytes 4 through 8.
            byte[] elementByte = Arrays.copyOfRange(element, offset, offset + 2 + len);
            DuerlinkMsgElement elementParse = DuerlinkMsgElement.fromBytes(elementByte);
            if (elementParse == null) {
                return null;
            }
            DuerlinkMsg.appendElement(elementParse);
            offset += 2;
            offset += len;
            // A single byte left after the last element ends the loop without error. With a 7-byte
            // body holding a tag, length 4 and four value bytes, offset reaches 6, which equals 7
            // - 1, so the message is returned. Two or more leftover bytes must instead form a
            // complete element or the message is rejected.
            if (offset == element.length - 1) {
                break;
            }
        }
        return DuerlinkMsg;
    }

    public static byte getApplicationProtocolVersion() {
        return applicationProtocolVersion;
    }

    public static byte getConfigWifiProtocolVersion() {
        return configWifiProtocolVersion;
    }

    /**
     * 构造WiFi设置请求消息体
     *
     * @param ssid   WiFi名称
     * @param passwd WiFi密码
     * @return 构造WiFi设置请求消息体
     */
    public static DuerlinkMsg getConfigWifiReqMsg(String ssid, String passwd) {
        // Passes the values the full overload treats as absent (null bduss and identify value, -1
        // for auth mode, IP and port), so only the SSID and password elements are added.
        return getConfigWifiReqMsg(ssid, passwd, null, (byte) -1, null, -1, -1);
    }


    /**
     * 构造WiFi设置请求消息体
     *
     * @param ssid          WiFi名称
     * @param passwd        WiFi密码
     * @param bduss         用户登录信息
     * @return 构造WiFi设置请求消息体
     */
    public static DuerlinkMsg getConfigWifiReqMsg(String ssid, String passwd,
                                                  String bduss) {
        return getConfigWifiReqMsg(ssid, passwd, bduss, (byte) -1, null, -1, -1);
    }

    /**
     * 构造WiFi设置请求消息体
     *
     * @param ssid          WiFi名称
     * @param passwd        WiFi密码
     * @param bduss         用户登录信息
     * @param wifiAuthMode  WiFi加密方式
     * @param identifyValue 认证信息
     * @param udpServerIp   UDP服务器IP地址
     * @param udpServerPort UDP服务器端口
     * @return 构造WiFi设置请求消息体
     */
    public static DuerlinkMsg getConfigWifiReqMsg(String ssid, String passwd,
                                                  String bduss, byte wifiAuthMode, String identifyValue,
                                                  int udpServerIp, int udpServerPort) {

        // The header asks for AES128_CBC, but encryption happens only in toBytes, and only once
        // setKey has supplied a key.
        DuerlinkMsg msg = new DuerlinkMsg();
        DuerlinkMsgHeader duerlinkMsgHeader = new DuerlinkMsgHeader();
        duerlinkMsgHeader.setVersion(getConfigWifiProtocolVersion());
        duerlinkMsgHeader.setType(DuerlinkMsg.MSG_TYPE_CONFIG_WIFI_REQ);
        duerlinkMsgHeader.setEncryptionMode(DuerlinkMsg.AES128_CBC);
        msg.setHeader(duerlinkMsgHeader);
        msg.appendElement(DuerlinkMsgElement.getSsidElement(ssid));
        msg.appendElement(DuerlinkMsgElement.getWifiPasswordElement(passwd));
        // Optional elements follow SSID and password in a fixed order; each is skipped when its
        // argument holds the absent value.
        if (bduss != null) {
            msg.appendElement(DuerlinkMsgElement.getBdussElement(bduss));
        }
        // wifiAuthMode is a byte, so only values 0 to 127 are encoded; -1 and every other negative
        // byte leave the element out.
        if (wifiAuthMode >= 0) {
            msg.appendElement(DuerlinkMsgElement
                    .getWifiAuthModeElement(wifiAuthMode));
        }
        if (identifyValue != null) {
            msg.appendElement(DuerlinkMsgElement
                    .getIdentifyElement(identifyValue));
        }
        // Only exactly -1 skips the IP, because an IP held in an int can legitimately be negative.
        if (udpServerIp != -1) {
            msg.appendElement(DuerlinkMsgElement.getUdpServerIpElement(udpServerIp));
        }
        // Any port of 0 or more is encoded; the shorter overloads pass -1 to leave it out.
        if (udpServerPort >= 0) {
            msg.appendElement(DuerlinkMsgElement
                    .getUdpServerPortElement(udpServerPort));
        }

        return msg;
    }

    /**
     * 构造WiFi连接结果通知消息体
     * @param status WiFi连接结果状态
     * @return 构造WiFi连接结果通知消息体
     */
    public static DuerlinkMsg getConfigWifiRespMsg(byte status) {
        // A single result element carries the status; as with the request, AES applies in toBytes
        // only when a key is set.
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_CONFIG_WIFI_RESP);
        header.setEncryptionMode(DuerlinkMsg.AES128_CBC);
        DuerlinkMsgElement element = DuerlinkMsgElement.getResultElement(status);
        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(element);
        return duerlinkMsg;
    }

    /**
     * 构造获取设备ID请求消息体
     *
     * @return 构造获取设备ID请求消息体
     */
    public static DuerlinkMsg getDeviceIdReqMsg() {
        // This is a header-only message. Although AES128_CBC is set, toBytes takes its
        // empty-element branch, so nothing is encrypted and no checksum byte is written.
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_GET_DEVICE_ID_REQ);
        header.setEncryptionMode(DuerlinkMsg.AES128_CBC);

        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);

        return duerlinkMsg;
    }

    /**
     * 构造获取设备ID回应消息体
     *
     * @param deviceModuleId 设备ID
     * @return 构造获取设备ID回应消息体
     */
    public static DuerlinkMsg getDeviceIdRespMsg(String deviceModuleId) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_GET_DEVICE_ID_RESP);
        header.setEncryptionMode(DuerlinkMsg.AES128_CBC);

        DuerlinkMsgElement element = DuerlinkMsgElement
                .getDeviceIdElement(deviceModuleId);
        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(element);

        return duerlinkMsg;
    }

    /**
     * 构造局域网发现请求消息体
     *
     * @return 构造局域网发现请求消息体
     */
    public static DuerlinkMsg getDiscoveryReqMsg() {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        // Discovery messages use the application protocol version rather than the Wi-Fi
        // configuration one, and set no encryption mode, leaving the header's default.
        header.setVersion(DuerlinkMsg.getApplicationProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_DISCOVERY_REQ);

        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);

        return duerlinkMsg;
    }

    /**
     * 构造局域网发现回应消息体
     *
     * @param applicationProtocolVersion 支持的局域网发现协议版本
     * @param appId                      应用id
     * @param deviceId                   设备id
     * @param mac                        mac
     * @param ip                         设备的ip
     * @param tcpServerPort              设备的tcpServerPort
     * @return 构造局域网发现回应消息体
     */
    public static DuerlinkMsg getDiscoveryRespMsg(byte applicationProtocolVersion, String appId, String deviceId,
                                                  byte[] mac, int ip, int tcpServerPort) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        // The header version comes from the static field, while the element carries the parameter
        // of the same name, so the two can differ.
        header.setVersion(DuerlinkMsg.getApplicationProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_DISCOVERY_RESP);

        DuerlinkMsgElement applicationProtocolVersionElement = DuerlinkMsgElement
                .getApplicationProtocolVersionElement(applicationProtocolVersion);
        DuerlinkMsgElement appIdElement = DuerlinkMsgElement
                .getAppIdElement(appId);
        DuerlinkMsgElement deviceIdElement = DuerlinkMsgElement
                .getDeviceIdElement(deviceId);
        DuerlinkMsgElement macElement = DuerlinkMsgElement
                .getMacElement(mac);
        DuerlinkMsgElement ipElement = DuerlinkMsgElement.getIpElement(ip);
        DuerlinkMsgElement tcpServerPortElement = DuerlinkMsgElement.getPortElement(tcpServerPort);

        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(applicationProtocolVersionElement);
        duerlinkMsg.appendElement(appIdElement);
        duerlinkMsg.appendElement(deviceIdElement);
        duerlinkMsg.appendElement(macElement);
        duerlinkMsg.appendElement(ipElement);
        duerlinkMsg.appendElement(tcpServerPortElement);

        return duerlinkMsg;
    }

    private static byte[] getIv() {
        // A fixed 16-byte IV, one AES block, is used for every message in both directions; both
        // ends must use the same value to recover the plaintext.
        String iv = "1111111111111111";
        return iv.getBytes();
    }

    private static byte[] getKey() {
        // Null until setKey is called; while it is null, toBytes and fromBytes both treat bodies
        // as plain bytes.
        return key;
    }

    /**
     * 组一个随机数请求包
     */
    public static DuerlinkMsg getRandomNumReqMsg() {
        // Eight random bytes from DuerlinkMsgUtils form the single random-number element.
        byte[] random = DuerlinkMsgUtils.randomBytes(8);
        return getRandomNumReqMsg(random);
    }

    /**
     * 组一个随机数请求包
     *
     * @param random 随机数
     */
    public static DuerlinkMsg getRandomNumReqMsg(byte[] random) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_RANDOM_NUM_REQ);
        // Explicitly unencrypted, as is the response below, so this exchange is serialized in
        // clear even after a key has been set.
        header.setEncryptionMode(DuerlinkMsg.UNENCRYPTED);

        DuerlinkMsgElement element = DuerlinkMsgElement
                .getRandomNumElement(random);
        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(element);

        return duerlinkMsg;
    }

    /**
     * 组一个随机数返回包
     */
    public static DuerlinkMsg getRandomNumRespMsg() {
        byte[] random = DuerlinkMsgUtils.randomBytes(8);
        return getRandomNumRespMsg(random);
    }

    /**
     * 组一个随机数返回包
     *
     * @param random 随机数
     */
    public static DuerlinkMsg getRandomNumRespMsg(byte[] random) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_RANDOM_NUM_RESP);
        header.setEncryptionMode(DuerlinkMsg.UNENCRYPTED);

        DuerlinkMsgElement element = DuerlinkMsgElement
                .getRandomNumElement(random);
        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(element);

        return duerlinkMsg;
    }

    /**
     * 构造获取支持的Wifi协议版本请求消息体
     *
     * @return 构造获取支持的Wifi协议版本请求消息体
     */
    public static DuerlinkMsg getVersionReqMsg() {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        // Header-only, with no encryption mode set, so toBytes writes just the header.
        header.setType(DuerlinkMsg.MSG_TYPE_GET_WIFI_CONFIG_PROTOCOL_VERSION_REQ);

        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);

        return duerlinkMsg;
    }

    /**
     * 构造获取支持的Wifi协议版本回应消息体
     *
     * @param version 支持的Wifi协议版本
     * @return 构造获取支持的Wifi协议版本回应消息体
     */
    public static DuerlinkMsg getVersionRespMsg(byte version) {
        DuerlinkMsgHeader header = new DuerlinkMsgHeader();
        header.setVersion(DuerlinkMsg.getConfigWifiProtocolVersion());
        header.setType(DuerlinkMsg.MSG_TYPE_GET_WIFI_CONFIG_PROTOCOL_VERSION_RESP);
        header.setEncryptionMode(DuerlinkMsg.UNENCRYPTED);

        DuerlinkMsgElement element = DuerlinkMsgElement.
                getConfigWifiProtocolVersionElement(version);
        DuerlinkMsg duerlinkMsg = new DuerlinkMsg();
        duerlinkMsg.setHeader(header);
        duerlinkMsg.appendElement(element);

        return duerlinkMsg;
    }

    /**
     * 检测一条消息是否符合DLP协议
     *
     * @param message 原始byte数组
     * @return 消息合法返回true，否则返回false
     */
    private static boolean isLegalMsg(byte[] message) {
        // Each failed check is logged and returns false, which makes fromBytes return null.
        if (message == null) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "消息为空");
            return false;
        }
        // Eight bytes is the header size, so shorter input cannot hold the magic and the length.
        if (message.length < 8) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "消息长度小于最小长度，消息非法");
            return false;
        }
        int totalLength = message.length;
        // 计算checksum，结果未被使用
        DuerlinkMsgUtils.checksum(message, 0, totalLength);
        // 解析头部: 2字节的magic + 2字节的消息长度
        ByteBuffer buffer = ByteBuffer.wrap(message);
        // With little-endian order, the magic -26232 (0x9988) matches only when the message starts
        // with the bytes 0x88 then 0x99.
        buffer.order(DuerlinkMsg.DEFAULT_BYTE_ORDER);
        // 校验magic number
        if (buffer.getShort() != -26232) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "Magic Number不匹配，非DuerOS互联互通消息");
            return false;
        }
        // 校验消息长度和头部标称长度是否匹配
        short headerLength = buffer.getShort();
        // The declared length covers header and body together; for example, 12 bytes of elements
        // must be declared as 20. Because it is read as a signed short, input of 32768 bytes or
        // more can never match.
        if (totalLength != headerLength) {
            ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "消息头标称的长度和实际长度不匹配，消息非法");
            return false;
        }

        return true;
    }

    public static void setApplicationProtocolVersion(byte version) {
        // Process-wide: affects the header version of every discovery message built afterwards,
        // whoever builds it.
        applicationProtocolVersion = version;
    }

    public static void setConfigWifiProtocolVersion(byte version) {
        // Process-wide: affects the header version of every Wi-Fi configuration message built
        // afterwards, whoever builds it.
        configWifiProtocolVersion = version;
    }

    public static void setKey(byte[] key) {
        // Stores the given array itself, not a copy, and all encryption and decryption share it;
        // passing null turns both off.
        DuerlinkMsg.key = key;
    }

    private DuerlinkMsgHeader header;

    /**
     * Kept in append order, which is also the order toBytes serializes them in.
     */
    protected List<DuerlinkMsgElement> elements = new ArrayList<DuerlinkMsgElement>();

    public DuerlinkMsg() {
    }

    /**
     * Elements appended before setHeader are silently dropped, so the header must be set first.
     * Each append adds the element's length to the header's running total, cast to short.
     */
    public void appendElement(DuerlinkMsgElement element) {
        if (header != null) {
            header.setTotalLength((short) (header.getTotalLength() + element
                    .getTotalLength()));
            elements.add(element);
        }
    }

    /**
     * 根据一个元素Tag获得Message内部的对应内容
     *
     * @param tag 元素Tag
     * @return 如果找到对应元素，则返回指定元素，否则返回null
     */
    public DuerlinkMsgElement getElementByTag(byte tag) {
        // A linear scan returns the first element with the tag; with duplicate tags, later ones
        // are reachable only through getElements.
        for (DuerlinkMsgElement element : elements) {
            if (element.getTag() == tag) {
                return element;
            }
        }

        return null;
    }

    public List<DuerlinkMsgElement> getElements() {
        // Returns the internal list itself. Changes made through it bypass appendElement's length
        // update, though toBytes recomputes the length for non-empty messages.
        return elements;
    }

    public byte getMsgType() {
        // Throws NullPointerException when no header has been set.
        return header.getType();
    }

    public void setHeader(DuerlinkMsgHeader header) {
        this.header = header;
    }

    /**
     * Transform this message to bytes array. 采用整条加密，头部不加密
     */
    public byte[] toBytes() {
        // Messages with elements get a freshly computed length and checksum; header-only messages
        // are written as the header alone.
        if (!elements.isEmpty()) {
            int eleLength = 0;
            // Sums getTotalLength of each element to size a buffer that their toBytes outputs must
            // exactly fill.
            for (DuerlinkMsgElement element : elements) {
                eleLength += element.getTotalLength();
            }
            byte[] ele = new byte[eleLength];
            ByteBuffer byteBuffer = ByteBuffer.wrap(ele);
            for (DuerlinkMsgElement element : elements) {
                byteBuffer.put(element.toBytes());
            }
            // 加密消息体
            if (header.getEncryptionMode() == DuerlinkMsg.AES128_CBC && DuerlinkMsg.getKey() != null) {
                try {
                    // encryptAes's result is turned into bytes with getBytes(), which fromBytes
                    // reverses by building a String before calling decryptAes. A failure here
                    // makes the whole method return null, so callers must handle null.
                    ele = CryptoUtils.encryptAes(ele, DuerlinkMsg.getIv(), DuerlinkMsg.getKey()).getBytes();
                } catch (Exception e) {
                    ConsoleLogger.printDebugInfo(DuerlinkMsg.class, "加密错误: " + e);
                    return null;
                }
            }
            // Recomputed after encryption because the ciphertext length can differ from the
            // plaintext; 7 unencrypted element bytes give a total of 15.
            header.setTotalLength((short) (ele.length + 8));

            byte[] tmp = new byte[header.getTotalLength()];
            byteBuffer = ByteBuffer.wrap(tmp);
            // The header is written after its length is set, so it carries the final total; the +8
            // above and the body's position both assume header.toBytes() is 8 bytes long.
            byteBuffer.put(header.toBytes());
            byteBuffer.put(ele);

            // Byte 7, the header's last byte, is overwritten with a checksum over the whole buffer
            // as it stands, header and body included; it runs last so it sees the final bytes.
            byteBuffer.put(7, DuerlinkMsgUtils.checksum(tmp, 0, header.getTotalLength()));
            return tmp;
        } else {
            // No length update or checksum happens here; the header keeps whatever total it
            // already holds.
            return header.toBytes();
        }
    }
}
