/*
 * Byte and string helpers for the socket framing. They convert between bytes and hex in both
 * directions, produce a fixed-width CRC32 string, read a big-endian 16-bit value, and add or strip
 * surrounding double quotes. Two wrappers pass a body through the security library and return null
 * if that call throws.
 */
package syledex.orvibo.com.connect.socket;

import android.text.TextUtils;

import syledex.orvibo.com.securitylibrary.Security;

import java.util.Locale;
import java.util.zip.CRC32;

/**
 * @description:编解码辅助类
 */
public class CodecUtils {
    /**
     * Returns the result of Security.b for the given bytes, or null if it throws. handlePacket
     * checks for null before using it.
     */
    public static byte[] decrypt(byte[] jsonBytes) {
        byte[] jasonBytes = null;
        try {
            jasonBytes = Security.b(jsonBytes, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jasonBytes;
    }

    /**
     * Copies length bytes starting at from and hex-encodes them. A range past the end of bytes
     * throws, and a length of 0 gives null from bytesToHex.
     */
    public static String bytesToHexRange(byte[] bytes, int from, int length) {
        byte[] data = new byte[length];
        System.arraycopy(bytes, from, data, 0, length);
        return bytesToHex(data);
    }

    /**
     * Reads two characters per byte, high nibble first, so "0a1B" becomes {0x0A, 0x1B}. A trailing
     * odd character is ignored, and null or empty input gives null. Upper-casing first lets
     * lower-case digits match the table in hexCharToByte.
     */
    public static byte[] hexToBytes(String commandHexMsg) {

        if (commandHexMsg == null || commandHexMsg.equals("")) {
            return null;
        }
        commandHexMsg = commandHexMsg.toUpperCase(Locale.getDefault());
        int length = commandHexMsg.length() / 2;
        char[] commandCharValue = commandHexMsg.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            byte b = (byte) (hexCharToByte(commandCharValue[pos]) << 4 | hexCharToByte(commandCharValue[pos + 1]));
            bytes[i] = b;
        }
        return bytes;
    }

    /**
     * Wraps str in double quotes unless it already starts and ends with one. Null or empty input
     * is returned unchanged, and a single quote character becomes three quotes, because the length
     * check needs at least two characters.
     */
    public static synchronized String addQuotes(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.length() > 1 && str.startsWith("\"") && str.endsWith("\"")) {
            return str;
        }
        return "\"" + str + "\"";
    }

    /**
     * Returns the CRC32 of data as exactly eight upper-case hex digits, padded on the left with
     * zeros. For example, a value of 0x1A2B gives "00001A2B". The fixed width is what lets
     * hexToBytes turn the string into the four CRC bytes of a header. Null data gives null.
     */
    public static String crc32Hex(byte[] data) {
        if (data != null) {
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            long mLong = crc32.getValue();
            String sLong = Long.toHexString(mLong).toUpperCase();
            StringBuilder sb = new StringBuilder();
            int length = 8;
            int dif = length - sLong.length();
            for (int i = 0; i < dif; i++) {
                sb.append("0");
            }
            sb.append(sLong);
            return sb.toString();
        }
        return null;
    }

    /**
     * Writes two upper-case hex digits per byte. Masking with 0xFF stops negative bytes from
     * sign-extending, so {0x0F, (byte) 0xA0} gives "0FA0". Null or empty input gives null, not an
     * empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Strips one pair of surrounding double quotes only when the string has at least two
     * characters and both ends are quotes. A lone quote character is returned as it is.
     */
    public static synchronized String removeQuotes(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length();
        if (length > 1 && str.charAt(0) == '"' && str.charAt(length - 1) == '"') {
            return str.substring(1, length - 1);
        }
        return str;
    }

    /**
     * Returns the result of Security.a for the given bytes, or null if it throws. buildCommand
     * treats null as a failure.
     */
    public static byte[] encrypt(byte[] jsonBytes) {
        byte[] encryptJsonBytes = null;
        try {
            encryptJsonBytes = Security.a(jsonBytes, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptJsonBytes;
    }

    /**
     * Reads two bytes as a big-endian value, masked so the result is always 0 to 65535. For
     * example, bytes 0x01 and 0x2C give 300.
     */
    public static int readUnsignedShort(byte[] mBytes, int startPos) {
        int length = ((mBytes[startPos] << 8) & 0xFF00) | (mBytes[startPos + 1] & 0xFF);
        return length;
    }

    /**
     * Returns the index in the upper-case digit table, so '7' gives 7 and 'F' gives 15. A
     * character not in the table gives -1.
     */
    private static byte hexCharToByte(char hexChar) {
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }
}
