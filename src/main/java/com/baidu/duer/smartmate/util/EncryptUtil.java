/*
 * Reversibly transforms text: encrypt inverts every bit of the UTF-8 bytes and Base64-encodes
 * them, and decrypt Base64-decodes and inverts them again. For example, the byte 0x41 becomes 0xBE
 * and then turns back into 0x41.
 */
package com.baidu.duer.smartmate.util;

import com.baidu.duer.smartmate.duerlink.utils.Base64Utils;
import com.duer.log.DuerLog;

import java.io.UnsupportedEncodingException;

/**
 * 加密以及解密工具类
 */
public class EncryptUtil {

    /**
     * Returns null when Base64 encoding throws, while a null content throws from getUtf8Bytes.
     */
    public static String encrypt(String content) {
        byte[] bytes = getUtf8Bytes(content);
        for (int i = 0; i < bytes.length; i++) {

            bytes[i] = (byte) (~bytes[i]);
        }
        String result = null;
        try {
            result = Base64Utils.encode(bytes);
        } catch (Exception e) {
            DuerLog.log("EncryptUtil", e.toString());
        }
        return result;
    }

    public static String decrypt(String content) {
        String result = null;
        byte[] bytes = null;
        // Input that cannot be Base64-decoded gives null rather than an exception.
        try {
            bytes = Base64Utils.decode(content);
        } catch (Exception e) {
            return null;
        }
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (~bytes[i]);
            }
        }
        result = new String(bytes);
        return result;
    }

    private static byte[] getUtf8Bytes(String input) {
        try {
            return input.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // Turns the checked UnsupportedEncodingException into an unchecked one, so callers
            // need no throws clause.
            throw new IllegalArgumentException("the charset is invalid");
        }
    }
}
